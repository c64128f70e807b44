/*
 * Three-level address tree read by ResidentSelector: each building holds units, each unit holds
 * rooms. The title fields are the names shown in the pick lists; building, unit, floor and room
 * are the values copied into the posted 住户住址 list.
 */
package com.example.registrytool.custom.selector;

import java.util.List;

/**
 * 住址选择数据：楼座（名称、楼座 id）→ 单元 CityBean → 房间 AreaBean（楼层、房号）。
 */
public class JsonBean {
    private String title;
    /**
     * Becomes the fourth entry of the 住户住址 list.
     */
    private String building;
    /**
     * Must be non-null once the building is picked, since ResidentSelector iterates it without a
     * check.
     */
    private List<CityBean> city;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    /** 单元：名称（如 1单元）和单元号。 */
    public static class CityBean {
        private String title;
        /**
         * Becomes the fifth list entry.
         */
        private String unit;
        /**
         * Likewise must be non-null when the unit is picked.
         */
        private List<AreaBean> area;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public List<AreaBean> getArea() {
            return area;
        }

        public void setArea(List<AreaBean> area) {
            this.area = area;
        }

        /** 房间：名称（如 305）、楼层和房号。 */
        public static class AreaBean {
            private String title;
            /**
             * Floor and room are the sixth and seventh entries, kept as strings.
             */
            private String floor;
            private String room;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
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
