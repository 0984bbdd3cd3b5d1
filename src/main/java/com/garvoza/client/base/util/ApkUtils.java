/*
 * Downloads a URL to a fixed file in external storage, reporting progress in kilobytes to the
 * given ProgressDialog. It returns the file, or null when external storage is not mounted. Network
 * and I/O errors propagate to the caller through the declared Exception.
 */
package com.garvoza.client.base.util;

import android.app.ProgressDialog;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkUtils {

    public static File getFileFromServer(String path, ProgressDialog dialog) throws Exception {

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            // The maximum uses the same kilobyte units as the progress below. An unknown length of
            // -1 becomes 0 through integer division.
            dialog.setMax(conn.getContentLength() / 1024);

            InputStream is = conn.getInputStream();
            // The name is fixed and the stream is not opened in append mode, so each download
            // overwrites the previous file.
            File file = new File(Environment.getExternalStorageDirectory(), "groupoa_updata.apk");
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);

            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                // Progress is reported in whole kilobytes, so 3,500 bytes read so far shows as 3.
                dialog.setProgress(total / 1024);
            }

            fos.close();
            bis.close();
            is.close();
            return file;

        } else {
            return null;
        }
    }
}
