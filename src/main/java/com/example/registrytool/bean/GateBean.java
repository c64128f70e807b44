/*
 * Response model shared by two gate endpoints: data.gateList holds each gate's id and name.
 */
package com.example.registrytool.bean;

import java.util.List;

/**
 * 门岗列表 (admin/adminBindgate, admin/gateList)
 */
public class GateBean extends BaseBean {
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
        private List<GateListBean> gateList;

        public List<GateListBean> getGateList() {
            return gateList;
        }

        public void setGateList(List<GateListBean> gateList) {
            this.gateList = gateList;
        }

        public static class GateListBean {
            /**
             * AdminChangeGateBean and LoginBean.AdminBean describe a gate the same way, as gateId
             * and gateName.
             */
            private int id;
            private String name;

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
        }
    }
}
