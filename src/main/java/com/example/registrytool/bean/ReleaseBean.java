/*
 * Holds the parsed admin/releaseList reply: data wraps releaseList, and each ReleaseListBean is
 * one released record with getters and setters only. Nothing is checked or converted here. When
 * filled through GsonUtils.gsonToBean, JSON keys are matched to these field names, and absent keys
 * leave objects and strings null and ints 0.
 */
package com.example.registrytool.bean;

import java.util.List;

/**
 * 已放行列表 (admin/releaseList)
 */
public class ReleaseBean extends BaseBean {
    /**
     * Null when the reply carries no data object, so check it before reading releaseList.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * May be null or empty; callers should treat both as no rows.
         */
        private List<ReleaseListBean> releaseList;

        public List<ReleaseListBean> getReleaseList() {
            return releaseList;
        }

        public void setReleaseList(List<ReleaseListBean> releaseList) {
            this.releaseList = releaseList;
        }

        /**
         * One row; when mapped by Gson, each field name is its JSON key, so renaming a field stops
         * it being filled.
         */
        public static class ReleaseListBean {
            private int id;
            private String name;
            /**
             * Full number as received; DataUtils.getSafeCallNumber masks it for display, e.g.
             * 13812345678 → 138****5678.
             */
            private String mobile;
            private String address;
            private String reason;
            private String type;
            /**
             * Numeric codes kept as received; this class applies no meaning to them.
             */
            private int userType;
            private int createType;
            private String createName;
            /**
             * Plain count as received; 0 when the key is absent.
             */
            private int regHistoryNum;
            private String releaseName;
            // yyyy-MM-dd HH:mm:ss
            private String releaseTime;
            // 标记内容，空为未标记
            private String tag;
            // 标记图片，逗号分隔
            private String images;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public int getUserType() {
                return userType;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }

            public int getCreateType() {
                return createType;
            }

            public void setCreateType(int createType) {
                this.createType = createType;
            }

            public String getCreateName() {
                return createName;
            }

            public void setCreateName(String createName) {
                this.createName = createName;
            }

            public int getRegHistoryNum() {
                return regHistoryNum;
            }

            public void setRegHistoryNum(int regHistoryNum) {
                this.regHistoryNum = regHistoryNum;
            }

            public String getReleaseName() {
                return releaseName;
            }

            public void setReleaseName(String releaseName) {
                this.releaseName = releaseName;
            }

            /**
             * Stays a string; FormatUtil.formatTime12 accepts exactly this pattern and returns the
             * text unchanged when it does not parse.
             */
            public String getReleaseTime() {
                return releaseTime;
            }

            public void setReleaseTime(String releaseTime) {
                this.releaseTime = releaseTime;
            }

            /**
             * A missing key leaves null rather than empty, so TextUtils.isEmpty covers both
             * untagged cases.
             */
            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            /**
             * Split on commas to get each image; an empty string split this way still yields one
             * empty element.
             */
            public String getImages() {
                return images;
            }

            public void setImages(String images) {
                this.images = images;
            }
        }
    }
}
