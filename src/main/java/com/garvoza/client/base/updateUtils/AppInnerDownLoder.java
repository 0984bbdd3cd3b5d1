/*
 * One static call that queues an apk download with the system DownloadManager and tells the user
 * by toast whether the download started.
 */
package com.garvoza.client.base.updateUtils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.garvoza.client.base.R;
import com.garvoza.client.lib.widget.MToast;

/**
 * Downloads a new apk through the system DownloadManager (shown in the notification bar).
 */
public class AppInnerDownLoder {

    public static void downLoadApk(Activity activity, String url, String title) {
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // A missing download service or a null url ends with the failure toast, and nothing is
        // queued.
        if (manager == null || url == null) {
            MToast.showToast(activity, R.string.base_download_fail);
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file goes to the public Downloads folder, named after the title: a title of app
        // gives app.apk. The notification stays visible after the download completes.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title + ".apk");
        manager.enqueue(request);
        MToast.showToast(activity, R.string.base_downloading);
    }
}
