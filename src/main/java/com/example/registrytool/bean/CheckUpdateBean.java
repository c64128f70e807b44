/*
 * Response model for the update check. Here a non-zero code is the case that carries a newer build
 * in data, so this response does not follow BaseBean's plain success rule.
 */
package com.example.registrytool.bean;

/**
 * 检查更新 (admin/checkUpdate)，code 非 0 时 data 为新版本
 */
public class CheckUpdateBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * versionCode is the numeric value suited to comparing builds, and versionName is its text
         * form.
         */
        private int versionCode;
        private String versionName;
        // 更新说明
        private String content;
        // 下载地址
        private String downloadUrl;

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * The address to fetch the new build from; it can be null when no update data came back.
         */
        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }
    }
}
