/*
 * One registration reason with an on/off flag; title is fixed at construction and only type can
 * change, like one key and value of DistrictDetailBean.reasons.
 */
package com.example.registrytool.bean;

/**
 * 登记事由：type 1 开启，0 关闭
 */
public class RegisterBean {
    private String title;
    private int type;

    public RegisterBean(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
