/*
 * Holds one entry of a building's keeper JSON text; id and name match that text's keys.
 */
package com.example.registrytool.bean;

/**
 * 楼座的管家 (BuildingListBean.keeper 的元素)
 */
public class KeeperBean {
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
