/*
 * Response model for the registration list and search calls: data.registryList holds one
 * RegistryListBean per visit. Each entry carries the visitor, address, reason, visit type,
 * creator, releaser, status code, the visitor's tag map, and this visit's tag and image text. The
 * meanings of userType, createType and status are noted on the fields. Registry is the
 * serializable form that passes between screens.
 */
package com.example.registrytool.bean;

import java.util.List;
import java.util.Map;

/**
 * 登记列表 (admin/registryList, admin/registrySearch)
 */
public class RegistryBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Stays null when the response carries no list.
         */
        private List<RegistryListBean> registryList;

        public List<RegistryListBean> getRegistryList() {
            return registryList;
        }

        public void setRegistryList(List<RegistryListBean> registryList) {
            this.registryList = registryList;
        }

        public static class RegistryListBean {
            /**
             * The visit id as an int; Registry holds it as a String, so 42 becomes "42" there.
             */
            private int id;
            private String name;
            private String mobile;
            private String address;
            private String reason;
            // 来访类型，如 单次
            private String type;
            // 1 车辆
            private int userType;
            // 1 访客 2 管家 3 门卫 其他 业主
            private int createType;
            private String createName;
            // 历史来访次数
            private int regHistoryNum;
            // 0 待放行 2 待审核
            private int status;
            /**
             * releaseName and releaseTime are plain text; this class does not parse releaseTime
             * into a date.
             */
            private String releaseName;
            private String releaseTime;
            // 访客标记，键为标记名
            private Map<String, Object> tags;
            // 本次来访的标记及标记图片
            private String tag;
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

            /**
             * Only 1 is given a meaning, vehicle; a missing value reads as 0.
             */
            public int getUserType() {
                return userType;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }

            /**
             * Every value other than 1, 2 and 3 counts as an owner, so 4 and a missing 0 both read
             * as owner.
             */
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

            /**
             * An int count here, but a String in Registry.
             */
            public int getRegHistoryNum() {
                return regHistoryNum;
            }

            public void setRegHistoryNum(int regHistoryNum) {
                this.regHistoryNum = regHistoryNum;
            }

            /**
             * Only 0 and 2 are named; other values have no stated meaning, and Registry stores
             * status as a String.
             */
            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getReleaseName() {
                return releaseName;
            }

            public void setReleaseName(String releaseName) {
                this.releaseName = releaseName;
            }

            public String getReleaseTime() {
                return releaseTime;
            }

            public void setReleaseTime(String releaseTime) {
                this.releaseTime = releaseTime;
            }

            /**
             * Only the keys, which are tag names, have a stated meaning; the values are plain
             * Objects whose type depends on how the response was parsed.
             */
            public Map<String, Object> getTags() {
                return tags;
            }

            public void setTags(Map<String, Object> tags) {
                this.tags = tags;
            }

            /**
             * tag and images are each free text in a single field, separate from the tags map;
             * this class defines no format for them.
             */
            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getImages() {
                return images;
            }

            public void setImages(String images) {
                this.images = images;
            }
        }
    }
}
