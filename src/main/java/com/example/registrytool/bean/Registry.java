/*
 * Serializable snapshot of one registration, passed between detail screens through a Bundle. The
 * constructors fill the text fields, and the longer one also sets status. tag, images and the
 * image list are filled later through setters. It mirrors RegistryListBean but holds id,
 * regHistoryNum and status as Strings.
 */
package com.example.registrytool.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 登记详情页之间传递的一条登记 (Bundle "registry")
 */
public class Registry implements Serializable {
    private String id;
    private int createType;
    private String name;
    private String vehicleName;
    private String mobile;
    private String address;
    private String reason;
    private String type;
    private String regHistoryNum;
    private String createName;
    private String releaseName;
    private String releaseTime;
    private int userType;
    /**
     * Stays null when the 13-argument constructor is used.
     */
    private String status;
    private String tag;
    private String images;
    /**
     * Declared as ArrayList, which is Serializable, so the whole object can go into a Bundle. It
     * starts empty, so getArrayList returns null only after setArrayList(null).
     */
    private ArrayList<String> arrayList = new ArrayList<>();

    public Registry(String id, int createType, String name, String vehicleName, String mobile, String address,
                    String reason, String type, String regHistoryNum, String createName, String releaseName,
                    String releaseTime, int userType) {
        this.id = id;
        this.createType = createType;
        this.name = name;
        this.vehicleName = vehicleName;
        this.mobile = mobile;
        this.address = address;
        this.reason = reason;
        this.type = type;
        this.regHistoryNum = regHistoryNum;
        this.createName = createName;
        this.releaseName = releaseName;
        this.releaseTime = releaseTime;
        this.userType = userType;
    }

    public Registry(String id, int createType, String name, String vehicleName, String mobile, String address,
                    String reason, String type, String regHistoryNum, String createName, String releaseName,
                    String releaseTime, int userType, String status) {
        // Reuses the 13-argument constructor so that both constructors assign fields the same way;
        // only status is added.
        this(id, createType, name, vehicleName, mobile, address, reason, type, regHistoryNum, createName,
                releaseName, releaseTime, userType);
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public int getCreateType() {
        return createType;
    }

    public String getName() {
        return name;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getReason() {
        return reason;
    }

    public String getType() {
        return type;
    }

    public String getRegHistoryNum() {
        return regHistoryNum;
    }

    public String getCreateName() {
        return createName;
    }

    public String getReleaseName() {
        return releaseName;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public int getUserType() {
        return userType;
    }

    public String getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    /**
     * Returns the live list rather than a copy, so callers that add images change this object.
     */
    public ArrayList<String> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<String> arrayList) {
        this.arrayList = arrayList;
    }
}
