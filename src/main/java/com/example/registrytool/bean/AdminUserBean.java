/*
 * Response model for the staff list: data.adminUserList holds one AdminUserListBean per staff
 * member, with contact details, avatar, role and review state. Role and review state arrive as int
 * codes, whose meanings are noted on the fields.
 */
package com.example.registrytool.bean;

import java.util.List;

/**
 * 员工列表 (admin/adminUserList)
 */
public class AdminUserBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Stays null when the response carries no list, which is a different case from an empty
         * list.
         */
        private List<AdminUserListBean> adminUserList;

        public List<AdminUserListBean> getAdminUserList() {
            return adminUserList;
        }

        public void setAdminUserList(List<AdminUserListBean> adminUserList) {
            this.adminUserList = adminUserList;
        }

        public static class AdminUserListBean {
            /**
             * The staff id as an int; BindingSelectionBean keeps a staff id as a String in its
             * code field.
             */
            private int id;
            private String name;
            private String mobile;
            private String headUrl;
            // 1 门卫 2 管家 3 管理员 4 主管
            private int type;
            // 0 待审核 1 通过 2 拒绝
            private int status;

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

            public String getHeadUrl() {
                return headUrl;
            }

            public void setHeadUrl(String headUrl) {
                this.headUrl = headUrl;
            }

            /**
             * Uses the same role codes as LoginBean.AdminBean.type; a missing value reads as 0,
             * which is none of the four listed roles.
             */
            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            /**
             * This is an int, while LoginBean.AdminBean carries review state as a String, so
             * checks written for one type do not carry over to the other.
             */
            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
