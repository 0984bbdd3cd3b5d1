/*
 * Plain holder with getters and setters: getData returns null until data is set, and an unset
 * isForced reads as 0.
 */
package com.garvoza.client.base.bean;

/** Answer of the update check: data.version, data.isForced (1 forced), data.download (apk url). */
public class VersionInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String version;
        /**
         * This is an int, so an answer without the field leaves it at 0 rather than null.
         */
        private int isForced;
        private String download;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public int getIsForced() {
            return isForced;
        }

        public void setIsForced(int isForced) {
            this.isForced = isForced;
        }

        public String getDownload() {
            return download;
        }

        public void setDownload(String download) {
            this.download = download;
        }
    }
}
