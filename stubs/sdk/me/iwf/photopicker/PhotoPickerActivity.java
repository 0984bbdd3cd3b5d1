// Stand-in for me.iwf.photopicker's picker screen: lists the photos offered (PhotoPicker.setPhotos, else the image
// files in the Pictures dir); tapping picks one, and with a crop ratio the centre of that ratio is saved to the cache dir.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickerActivity extends Activity {
    private final ArrayList<String> mPicked = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> photos = PhotoPicker.sPhotos != null ? PhotoPicker.sPhotos : pictures();
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, photos));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(photos.get(position));
            }
        });
        setContentView(list);
    }

    private static List<String> pictures() {
        List<String> paths = new ArrayList<>();
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().toLowerCase().matches(".*\\.(jpe?g|png|webp|gif|bmp)")) paths.add(f.getPath());
            }
        }
        return paths;
    }

    private void pick(String path) {
        if (mPicked.contains(path)) return;
        mPicked.add(path);
        // Unlike the library's picker, where taps toggle a selection that the user confirms with a
        // done button, this stub ends as soon as the number of distinct picks reaches the max
        // count (9 by default), and a pick can't be undone.
        if (mPicked.size() < getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9)) return;
        String first = mPicked.get(0);
        if (getIntent().hasExtra(PhotoPicker.EXTRA_CROP_X)) {
            first = crop(first, getIntent().getIntExtra(PhotoPicker.EXTRA_CROP_X, 1), getIntent().getIntExtra(PhotoPicker.EXTRA_CROP_Y, 1));
            if (first == null) {
                mPicked.remove(path);
                return;
            }
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, mPicked)
                .putExtra(PhotoPicker.KEY_CAMERA_PATH, first));
        finish();
    }

    /** Saves the largest centred x:y part of the image as a JPEG; null when it can't be read or written. */
    private String crop(String path, int x, int y) {
        Bitmap src = BitmapFactory.decodeFile(path);
        if (src == null) return null;
        int w = src.getWidth(), h = src.getHeight();
        if ((long) w * y > (long) h * x) w = h * x / y;
        else h = w * y / x;
        Bitmap out = Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, Math.max(1, w), Math.max(1, h));
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            return null;
        }
        return file.getPath();
    }
}
