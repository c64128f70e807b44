/*
 * Response model for the building list. Each BuildingListBean gives one building's id, name, its
 * unit, floor and per-floor room counts, and its keepers as embedded JSON text. KeeperBean mirrors
 * one element of that keeper array.
 */
package com.example.registrytool.bean;

import java.util.List;

/**
 * 楼座列表 (admin/buildingList)
 */
public class BuildingBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<BuildingListBean> buildingList;

        public List<BuildingListBean> getBuildingList() {
            return buildingList;
        }

        public void setBuildingList(List<BuildingListBean> buildingList) {
            this.buildingList = buildingList;
        }

        public static class BuildingListBean {
            /**
             * DistrictUserListBean.building refers to this id, but holds it as a String.
             */
            private int id;
            private String name;
            // 单元数
            private int unit;
            // 楼层数
            private int floor;
            // 每层户数
            private int room;
            // 管家，JSON 数组文本 [{"id":1,"name":"..."}]
            private String keeper;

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

            /**
             * The three counts are ints, so any count missing from the response reads as 0.
             */
            public int getUnit() {
                return unit;
            }

            public void setUnit(int unit) {
                this.unit = unit;
            }

            public int getFloor() {
                return floor;
            }

            public void setFloor(int floor) {
                this.floor = floor;
            }

            public int getRoom() {
                return room;
            }

            public void setRoom(int room) {
                this.room = room;
            }

            /**
             * Returns the raw JSON text without parsing it; each element of the array maps onto a
             * KeeperBean with the same id and name keys.
             */
            public String getKeeper() {
                return keeper;
            }

            public void setKeeper(String keeper) {
                this.keeper = keeper;
            }
        }
    }
}
