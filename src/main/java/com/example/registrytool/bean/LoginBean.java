/*
 * Response model shared by the login, admin-info and district-creation calls. data carries the
 * signed-in admin, the district's settings and two pending-review counts. AdminBean holds the
 * session token, identity, role, review state, district, duty flag and gate. DistrictDetailBean
 * holds the district's contacts, notice, cover, registration reasons and owner options. Several
 * values arrive as text that needs more parsing: the pending counts, the keeper phone list and the
 * reasons object.
 */
package com.example.registrytool.bean;

/**
 * 登录 / 管理员信息 (admin/Login, admin/getAdminInfo, admin/districtAdd)
 */
public class LoginBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Stays null if the response has no admin object, and calling getAdmin().getToken() would
         * then throw.
         */
        private AdminBean admin;
        private DistrictDetailBean districtDetail;
        // 待审核员工数、住户数
        private String toVerifyAdmin;
        private String toVerifyUser;

        public AdminBean getAdmin() {
            return admin;
        }

        public void setAdmin(AdminBean admin) {
            this.admin = admin;
        }

        public DistrictDetailBean getDistrictDetail() {
            return districtDetail;
        }

        public void setDistrictDetail(DistrictDetailBean districtDetail) {
            this.districtDetail = districtDetail;
        }

        /**
         * The counts arrive as Strings, so a badge needs Integer.parseInt: "3" becomes 3, while
         * null or non-numeric text makes parseInt throw NumberFormatException.
         */
        public String getToVerifyAdmin() {
            return toVerifyAdmin;
        }

        public void setToVerifyAdmin(String toVerifyAdmin) {
            this.toVerifyAdmin = toVerifyAdmin;
        }

        public String getToVerifyUser() {
            return toVerifyUser;
        }

        public void setToVerifyUser(String toVerifyUser) {
            this.toVerifyUser = toVerifyUser;
        }

        public static class AdminBean {
            /**
             * The session token sent back with the login data; the other fields describe the same
             * admin.
             */
            private String token;
            private String name;
            private String headUrl;
            // 1 门卫 2 管家 3 管理员 4 主管
            private int type;
            // 审核状态 "0" 待审核 "1" 通过 "2" 拒绝
            private String status;
            private String reason;
            /**
             * districtId and districtName identify the admin's district, and DistrictDetailBean
             * carries that district's full settings.
             */
            private int districtId;
            private String districtName;
            // 0 下岗 1 上岗
            private int isPost;
            /**
             * Holds the same gate values that AdminChangeGateBean reports after a gate switch.
             */
            private int gateId;
            private String gateName;

            public String getToken() {
                return token;
            }

            public void setToken(String token) {
                this.token = token;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public void setHeadUrl(String headUrl) {
                this.headUrl = headUrl;
            }

            /**
             * The role code as an int; a missing value reads as 0, which is none of the four
             * listed roles.
             */
            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            /**
             * Status is text here but an int in AdminUserListBean, so compare with
             * "1".equals(getStatus()), which also returns false for null.
             */
            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public int getDistrictId() {
                return districtId;
            }

            public void setDistrictId(int districtId) {
                this.districtId = districtId;
            }

            public String getDistrictName() {
                return districtName;
            }

            public void setDistrictName(String districtName) {
                this.districtName = districtName;
            }

            /**
             * The same 0/1 duty flag that AdminChangeStatusBean returns after a switch.
             */
            public int getIsPost() {
                return isPost;
            }

            public void setIsPost(int isPost) {
                this.isPost = isPost;
            }

            public int getGateId() {
                return gateId;
            }

            public void setGateId(int gateId) {
                this.gateId = gateId;
            }

            public String getGateName() {
                return gateName;
            }

            public void setGateName(String gateName) {
                this.gateName = gateName;
            }
        }

        /**
         * Settings of one district as returned with the login data; the getters hand back raw text
         * without conversion.
         */
        public static class DistrictDetailBean {
            private int id;
            private String name;
            private String address;
            private String mobile;
            private String notice;
            // 管家电话，逗号分隔
            private String keeperMobiles;
            // 封面对象名与完整地址
            private String cover;
            private String coverUrl;
            // 登记事由，JSON 对象文本 {"事由":1,...}
            private String reasons;
            private String ownerVerify;
            private String ownerCondition;
            private String ownerFrequency;
            private String ownerNight;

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

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getNotice() {
                return notice;
            }

            public void setNotice(String notice) {
                this.notice = notice;
            }

            /**
             * Returns the raw list; splitting on "," gives the separate numbers, so "1001,1002"
             * becomes "1001" and "1002".
             */
            public String getKeeperMobiles() {
                return keeperMobiles;
            }

            public void setKeeperMobiles(String keeperMobiles) {
                this.keeperMobiles = keeperMobiles;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            /**
             * coverUrl is the address to load the image from, while setCover takes the object
             * name, like the one HomeActivity.upCover returns.
             */
            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            /**
             * Returns raw JSON object text. Each key is a reason title and each value is an on/off
             * flag like RegisterBean.type, so {"送货":1} turns that reason on.
             */
            public String getReasons() {
                return reasons;
            }

            public void setReasons(String reasons) {
                this.reasons = reasons;
            }

            /**
             * The four owner settings are held as raw text; this class attaches no format to them.
             */
            public String getOwnerVerify() {
                return ownerVerify;
            }

            public void setOwnerVerify(String ownerVerify) {
                this.ownerVerify = ownerVerify;
            }

            public String getOwnerCondition() {
                return ownerCondition;
            }

            public void setOwnerCondition(String ownerCondition) {
                this.ownerCondition = ownerCondition;
            }

            public String getOwnerFrequency() {
                return ownerFrequency;
            }

            public void setOwnerFrequency(String ownerFrequency) {
                this.ownerFrequency = ownerFrequency;
            }

            public String getOwnerNight() {
                return ownerNight;
            }

            public void setOwnerNight(String ownerNight) {
                this.ownerNight = ownerNight;
            }
        }
    }
}
