/*
 * Read-only holder for one candidate in a binding picker, with id, name and avatar address, all
 * set at construction.
 */
package com.example.registrytool.bean;

/**
 * 绑定关系的候选人：code 为员工 id
 */
public class BindingSelectionBean {
    /**
     * Held as a String, unlike the int id in AdminUserListBean.
     */
    private String code;
    private String name;
    private String headUrl;

    public BindingSelectionBean(String code, String name, String headUrl, String state) {
        this.code = code;
        this.name = name;
        this.headUrl = headUrl;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }
}
