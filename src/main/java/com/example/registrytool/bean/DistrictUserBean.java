/*
 * Response model for the resident list: data.districtUserList holds one DistrictUserListBean per
 * resident, with contact details, avatar, review state and home. The home is given twice: as free
 * address text, and as building, unit, floor and room strings, where building refers to a
 * BuildingListBean id.
 */
package com.example.registrytool.bean;

import java.util.List;

/**
 * 住户列表 (admin/districtUserList)
 */
public class DistrictUserBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<DistrictUserListBean> districtUserList;

        public List<DistrictUserListBean> getDistrictUserList() {
            return districtUserList;
        }

        public void setDistrictUserList(List<DistrictUserListBean> districtUserList) {
            this.districtUserList = districtUserList;
        }

        public static class DistrictUserListBean {
            /**
             * The resident id is an int, while all the location fields below are Strings.
             */
            private int id;
            private String name;
            private String mobile;
            private String address;
            /**
             * A String here, unlike the int role codes in AdminUserListBean; this class defines no
             * values for it.
             */
            private String type;
            // 头像地址
            private String head;
            // 0 待审核 1 通过 2 拒绝
            private int status;
            // 楼座 id
            private String building;
            /**
             * unit, floor and room are Strings, while BuildingListBean gives its counts as ints,
             * so comparing the two needs a parse; for example "3" becomes 3.
             */
            private String unit;
            private String floor;
            private String room;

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

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * head holds what the other models call headUrl.
             */
            public String getHead() {
                return head;
            }

            public void setHead(String head) {
                this.head = head;
            }

            /**
             * Uses the same three review codes as AdminUserListBean.status, also as an int; a
             * missing value reads as 0, pending.
             */
            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            /**
             * Returns the building id as text, so compare it with
             * String.valueOf(BuildingListBean.getId()) rather than with the int.
             */
            public String getBuilding() {
                return building;
            }

            public void setBuilding(String building) {
                this.building = building;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getFloor() {
                return floor;
            }

            public void setFloor(String floor) {
                this.floor = floor;
            }

            public String getRoom() {
                return room;
            }

            public void setRoom(String room) {
                this.room = room;
            }
        }
    }
}
