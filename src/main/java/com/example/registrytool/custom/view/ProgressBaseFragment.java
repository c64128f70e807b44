/*
 * Tab fragments get their view from initView and forward requests, dialogs, permission checks and
 * screen changes to the hosting activity, which does the work. onCreateView fills mContext and
 * mapParam before calling initView, so subclasses can use both there. The host must be a
 * MyProgressBaseActivity, since each forwarding call casts getActivity() to it.
 */
package com.example.registrytool.custom.view;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.registrytool.custom.dialog.BaseDialog;
import com.example.registrytool.custom.dialog.BottomDialogBottom;
import com.example.registrytool.custom.dialog.BottomDialogCenter;

import java.util.Map;

/**
 * Base of the tabs: reaches the network, the dialogs and the screen changes through its
 * activity, a MyProgressBaseActivity, and shares that activity's mapParam.
 */
public abstract class ProgressBaseFragment extends Fragment {
    protected Context mContext;
    protected Map<String, Object> mapParam;
    protected BaseDialog mDialog;
    /**
     * Each fragment builds its own dialog helpers when it is created, separate from any the
     * activity holds.
     */
    protected BottomDialogCenter bottomDialogCenter = new BottomDialogCenter();
    protected BottomDialogBottom bottomDialogBottom = new BottomDialogBottom();

    /** The same callback the activity's requests take. */
    public interface RequestCallbackData extends MyProgressBaseActivity.RequestCallbackData {
    }

    /** Builds and returns the fragment's view. */
    public abstract View initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // Takes the activity's map itself rather than a copy, so keys a tab puts in stay for the
        // activity's later requests too.
        mapParam = activity().mapParam;
        // The view initView returns is what the fragment shows; the inflater and container given
        // here are not passed on.
        return initView();
    }

    /**
     * Casts on every call; getActivity() is null before attach and after detach, so the helpers
     * below work only while attached.
     */
    private MyProgressBaseActivity activity() {
        return (MyProgressBaseActivity) getActivity();
    }

    protected void requestGet(String url, Map<String, Object> map, boolean isShowDialog, MyProgressBaseActivity.RequestCallbackData callback) {
        activity().requestGet(url, map, isShowDialog, callback);
    }

    protected void requestPut(String url, Map<String, Object> map, boolean isShowDialog, MyProgressBaseActivity.RequestCallbackData callback) {
        activity().requestPut(url, map, isShowDialog, callback);
    }

    protected void exit() {
        // Calls the static exit on BaseActivity directly rather than through the host.
        BaseActivity.exit();
    }

    protected void enterActivity(Class<?> cls) {
        activity().enterActivity(cls);
    }

    protected void enterActivity(Bundle bundle, Class<?> cls) {
        activity().enterActivity(bundle, cls);
    }

    protected boolean checkSelfPermission(String[] permissions) {
        return activity().checkSelfPermission(permissions);
    }

    public void showDialog() {
        activity().showDialog();
    }

    public void dismissDialog() {
        activity().dismissDialog();
    }
}
