// Stand-in for me.iwf.photopicker's PhotoPicker (with crop): starts PhotoPickerActivity for request code 101;
// the result carries the picked paths under KEY_SELECTED_PHOTOS and the (cropped) first one under "CAMEAR_PATH".
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.Arrays;
import java.util.List;

public class PhotoPicker {
    public static final int REQUEST_CODE = 101;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    public static final String KEY_CAMERA_PATH = "CAMEAR_PATH";
    static final String EXTRA_MAX_COUNT = "MAX_COUNT", EXTRA_CROP_X = "CROP_X", EXTRA_CROP_Y = "CROP_Y";

    static List<String> sPhotos;

    /** The photos the picker offers, for tests; null offers the image files in the Pictures dir. */
    public static void setPhotos(String... paths) {
        sPhotos = paths == null ? null : Arrays.asList(paths);
    }

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        private int count = 9, cropX = 1, cropY = 1;
        private boolean crop;

        public PhotoPickerBuilder setPhotoCount(int count) {
            this.count = count;
            return this;
        }

        public PhotoPickerBuilder setPreviewEnabled(boolean enabled) {
            return this;
        }

        public PhotoPickerBuilder setCrop(boolean crop) {
            this.crop = crop;
            return this;
        }

        /** Aspect ratio of the crop. */
        public PhotoPickerBuilder setCropXY(int x, int y) {
            cropX = x;
            cropY = y;
            return this;
        }

        public PhotoPickerBuilder setCropColors(int toolbarColor, int statusBarColor) {
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class).putExtra(EXTRA_MAX_COUNT, count);
            if (crop) intent.putExtra(EXTRA_CROP_X, cropX).putExtra(EXTRA_CROP_Y, cropY);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
