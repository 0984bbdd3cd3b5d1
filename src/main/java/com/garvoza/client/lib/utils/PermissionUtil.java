package com.garvoza.client.lib.utils;

public final class PermissionUtil {

    private PermissionUtil() {
    }

    /** The answer to a runtime permission request. */
    public interface PermissionCallBack {
        void onGranted(int requestCode);

        void onDenied(int requestCode);

        void showRationale(String[] permissions, int requestCode);
    }
}
