/*
 * Response model for a gate switch: BaseBean supplies code and msg, and data.admin carries the
 * gate that the admin now has.
 */
package com.example.registrytool.bean;

/**
 * 切换门岗 (admin/adminChangeGate)
 */
public class AdminChangeGateBean extends BaseBean {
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
            /**
             * gateId and gateName describe the same gate and match the gateId and gateName held in
             * LoginBean.AdminBean. If the response omits them, the int stays 0 and the String
             * stays null.
             */
            private int gateId;
            private String gateName;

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
    }
}
