/*
 * Common base of the response models here: subclasses add their own data field, and callers read
 * code and msg from this class.
 */
package com.example.registrytool.bean;

/**
 * 接口返回的公共部分：code 为 0 表示成功，msg 为提示信息
 */
public class BaseBean {
    /**
     * With Java's default of 0, a response that omits code reads as success.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
