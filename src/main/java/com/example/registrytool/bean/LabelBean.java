/*
 * Selectable release tag: title is fixed at construction, and code changes between selected and
 * not.
 */
package com.example.registrytool.bean;

/**
 * 放行标记选项：code 1 为已选
 */
public class LabelBean {
    private int code;
    private String title;

    public LabelBean(int code, String title) {
        this.code = code;
        this.title = title;
    }

    public int getCode() {
        return code;
    }

    /**
     * Any code other than 1 counts as not selected.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }
}
