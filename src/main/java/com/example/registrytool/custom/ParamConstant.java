/*
 * Holds app-wide static values: string keys for saved data and logout, a set of open Activities,
 * the current gate selection, a string list and an upload picture index. The non-final fields are
 * plain mutable statics shared by all code in the process without synchronization, and they reset
 * only when the class is loaded again.
 */
package com.example.registrytool.custom;

import android.app.Activity;

import com.example.registrytool.bean.GateBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 放一些需要静态存储的参数
 */
public final class ParamConstant {

    // LoginPasswordBean 存放登录对象
    public static final String LoginBean = "loginBean";
    //Phone
    public static final String PHONE = "phone";
    //TOKEN
    public static final String TOKEN = "TOKEN";
    //存储退出类
    public static final HashSet<Activity> hashSet = new HashSet<>();
    //退出登录的key 值
    public static final String logout = "logout";
    public static String FragmentView = "登记";
    /**
     * Non-null from class load as an empty bean, so reads before any gate is assigned see default
     * field values instead of a null reference.
     */
    public static GateBean.DataBean.GateListBean gateListBean = new GateBean.DataBean.GateListBean();
    public static List<String> arrayListAll = new ArrayList<>();

    //记录上传图片角标
    public static int pictureSubscript = 0;
    // 话术
    public static final String Statement = "Statement";
    // BackupPrompt
    public static final String BackupPrompt = "BackupPrompt";


}
