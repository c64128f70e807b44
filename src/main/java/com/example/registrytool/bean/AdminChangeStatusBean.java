/*
 * Response model for switching an admin on or off duty: BaseBean gives code and msg, and
 * data.admin.isPost holds the resulting state.
 */
package com.example.registrytool.bean;

/**
 * 切换上下岗 (admin/adminChangeStatus)
 */
public class AdminChangeStatusBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private AdminBean admin;

        public AdminBean getAdmin() {
            return admin;
        }

        public void setAdmin(AdminBean admin) {
            this.admin = admin;
        }

        public static class AdminBean {
            // 0 下岗 1 上岗
            private int isPost;

            /**
             * This is an int, so a response that omits the value reads as 0, the same as off duty.
             */
            public int getIsPost() {
                return isPost;
            }

            public void setIsPost(int isPost) {
                this.isPost = isPost;
            }
        }
    }
}
