package com.example.registrytool.custom.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.dialog.BottomDialogBottom;
import com.example.registrytool.custom.dialog.BottomDialogCenter;

import java.util.ArrayList;

/**
 * Base of every screen: keeps itself in ParamConstant.hashSet so that exit() can close it, and
 * holds the context and the dialog helpers the screens use.
 */
public class BaseActivity extends Activity {
    /** The screen in front, set on resume; dialogs given no context show on it. */
    public static Activity current;

    protected Context mContext;
    protected BottomDialogCenter bottomDialogCenter = new BottomDialogCenter();
    protected BottomDialogBottom bottomDialogBottom = new BottomDialogBottom();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ParamConstant.hashSet.add(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        current = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ParamConstant.hashSet.remove(this);
        if (current == this) {
            current = null;
        }
    }

    /**
     * 跳转页面
     */
    protected void enterActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * 带参数跳转页面
     */
    protected void enterActivity(Bundle bundle, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 退出所有的activity
     */
    public static void exit() {
        for (Activity activity : new ArrayList<>(ParamConstant.hashSet)) {
            activity.finish();
        }
        ParamConstant.hashSet.clear();
    }

    /**
     * True only when every permission in the list is granted.
     */
    protected boolean checkSelfPermission(String[] permissions) {
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
