/*
 * Response model for the residential district list: data.districtList holds each district's id,
 * name, address and distance.
 */
package com.example.registrytool.bean;

import java.util.List;

/**
 * 小区列表 (admin/districtList)
 */
public class DistrictBean extends BaseBean {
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
        private List<DistrictListBean> districtList;

        public List<DistrictListBean> getDistrictList() {
            return districtList;
        }

        public void setDistrictList(List<DistrictListBean> districtList) {
            this.districtList = districtList;
        }

        public static class DistrictListBean {
            private int id;
            private String name;
            private String address;
            // 距离，米
            private double distance;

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

            /**
             * A missing distance reads as 0.0, the same as a district at distance zero, so the
             * value alone cannot tell these cases apart.
             */
            public double getDistance() {
                return distance;
            }

            public void setDistance(double distance) {
                this.distance = distance;
            }
        }
    }
}
