/*
 * Runs an AsyncTask whose four steps are all forwarded to one listener, and drops the final result
 * when its host Activity is finishing or its Fragment is no longer added. Call init and build,
 * chained, before execute, because every step dereferences listener.
 */
package com.example.registrytool.custom;

import android.app.Activity;
import android.app.Fragment;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * 后台任务：init 传入所属页面（Activity 或 Fragment），build 传入各步回调，再 execute()。
 * 页面已关闭时不再回调 onPostExecute。
 */
public class MyAsyncTask extends AsyncTask<Object, Object, Object> {

    /**
     * Weak, so a pending task does not keep a closed screen in memory.
     */
    private WeakReference<Object> host;
    private MyAsyncTaskListener<Object, Object, Object> listener;

    public interface MyAsyncTaskListener<Params, Progress, Result> {
        void onPreExecute();

        Result doInBackground(Params... params);

        void onProgressUpdate(Progress... values);

        void onPostExecute(Result result);
    }

    public MyAsyncTask init(Object host) {
        this.host = new WeakReference<>(host);
        return this;
    }

    public MyAsyncTask build(MyAsyncTaskListener<Object, Object, Object> listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onPreExecute() {
        listener.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object... params) {
        return listener.doInBackground(params);
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        listener.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(Object result) {
        // A null owner, or a host that is neither an Activity nor an android.app.Fragment, matches
        // neither check, so the listener runs.
        Object owner = host == null ? null : host.get();
        if (owner instanceof Activity && ((Activity) owner).isFinishing()) {
            return;
        }
        if (owner instanceof Fragment && !((Fragment) owner).isAdded()) {
            return;
        }
        listener.onPostExecute(result);
    }
}
