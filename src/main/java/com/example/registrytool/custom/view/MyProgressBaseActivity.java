/*
 * Base activity for screens that call the registry HTTP API through OkGo, with one shared client,
 * a loading dialog and one response-handling flow. onCreate must run before any request, since it
 * creates the parameter maps, installs the client and builds the dialog. Each helper (PUT, GET,
 * DELETE and two POST variants) checks its inputs and builds the address from api() plus a path.
 * It copies File and String parameters and runs the call. On start it can show the loading dialog,
 * and it closes it after a 500 ms delay. Bodies that are empty or not JSON objects end in a toast.
 * Codes 501, 601 and 602 clear the session or move to another screen, and every other code reaches
 * the caller's onSuccess.
 */
package com.example.registrytool.custom.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.dialog.BaseDialog;
import com.example.registrytool.custom.dialog.BottomDialogCenter;
import com.example.registrytool.login.DisbandCommunityActivity;
import com.example.registrytool.login.LoginPhoneActivity;
import com.example.registrytool.login.RegisteredIdentityActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;

public class MyProgressBaseActivity extends BaseActivity {
    /**
     * Built once in onCreate and shared by every request of this activity, so overlapping requests
     * show a single dialog.
     */
    private AlertDialog loadingDialog;
    /**
     * Created with the activity, so its delayed dismissals run on the main looper; showDialog
     * empties its queue and dismissDialog fills it.
     */
    private final Handler dialogHandler = new Handler();
    protected static final String TAG = MyProgressBaseActivity.class.getSimpleName();
    /**
     * Null until onCreate; enableComplexMapKeySerialization makes Gson write a map whose keys are
     * objects as an array of key-value pairs instead of using each key's toString.
     */
    protected Gson gson;

    /**
     * Both maps exist only after onCreate. mapParam is cleared by the success path of every
     * helper, even when the request was given a different map, and it is kept after an error.
     * mapParamPhone is created here, and none of these helpers clears it.
     */
    protected Map<String, Object> mapParam = null;
    protected Map<String, Object> mapParamPhone = null;

    /**
     * All three are milliseconds: 60 * 1000 = 60000 ms, which is 60 seconds each for connecting,
     * reading and writing.
     */
    public static final int CONNECT_TIMEOUT = 60 * 1000;
    public static final int READ_TIMEOUT = 60 * 1000;
    public static final int WRITE_TIMEOUT = 60 * 1000;

    /**
     * Closed and set to null only by cancelDialog.
     */
    protected BaseDialog mDialog;

    /** The API base address: the registry.api setting, by default the service's own address. */
    public static String api() {
        // Read on each call, so a changed registry.api setting applies to the next request.
        // Helpers append the path with no separator, so the base should end in "/" and paths
        // should not start with one.
        return System.getProperty("registry.api", "https://api.registry.example/");
    }

    /**
     * One client per activity instance, but OkGo keeps a single global instance, so the client
     * installed by the most recently created activity serves all requests.
     */
    OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
            .build();

    /**
     * Must run before any request helper. Until it runs, mapParam, gson and loadingDialog are
     * null, and OkGo has not been given this client with its 60-second timeouts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapParam = new HashMap<>();
        mapParamPhone = new HashMap<>();
        OkGo.getInstance().setOkHttpClient(mOkHttpClient);
        // Always logs 0, because the map was created on the line above.
        Log.e(TAG, "map size==" + mapParam.size());
        gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        // Inflated with no parent, because the dialog becomes the view's host through setView.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_progress, null);
        loadingDialog = new AlertDialog.Builder(this, R.style.ProgressDialog)
                .setView(dialogView).setCancelable(false).create();
        // Whenever the dialog closes, by any route, this calls dismissDialog, which queues another
        // dismissal only if the dialog still reports that it is showing.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissDialog();
            }
        });
    }

    /**
     * The dialog is shown only when it is not already visible and mContext is set. Cancelable is
     * forced off each time, so the back key cannot close it; only dismissDialog or onDestroy does.
     * A dismissal still pending from an earlier request is cancelled, as this request needs it.
     */
    public void showDialog() {
        dialogHandler.removeCallbacksAndMessages(null);
        // If the dialog is already up from another request, nothing changes, so the first
        // request's delayed dismissal can close it while a later request is still running.
        if (loadingDialog != null && !loadingDialog.isShowing()&& mContext!=null) {
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
    }

    /**
     * Closes the dialog at once instead of through the 500 ms delay. Runnables already queued on
     * dialogHandler stay queued, and when they run later they meet a closed dialog.
     */
    @Override
    protected void onDestroy() {
        //防止销毁时dialog没有关闭的的问题
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Only a showing mDialog is dismissed and released. A non-null mDialog that is hidden keeps
     * its reference, so a later call can still close it.
     */
    public void cancelDialog(){
        if (mDialog != null&&mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * The loading dialog closes 500 ms later on the main looper, so it stays up that long after
     * the response. isShowing is checked when this is called, not when the delay ends.
     * The success and finish paths can therefore both queue a dismissal; the second finds the
     * dialog already closed, which has no effect. The catch covers a dismiss that fails because
     * the window is gone by then.
     */
    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            dialogHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadingDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 500);
        }
    }

    /**
     * 修改方法
     *
     * @param url
     * @param map
     * @param isShowDialog 是否需要请求框
     */
    protected void requestPut(String url, Map<String, Object> map, boolean isShowDialog, RequestCallbackData callback) {
        // Each guard returns silently: no dialog, no toast and no callback when the url is empty,
        // the map is null or the callback is null. An empty map passes and sends the request with
        // no parameters.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (map == null) {
            return;
        }

        if (callback == null) {
            return;
        }
        Log.e(TAG, "post map size==" + map.size());
        // For example, a url of "house/update" becomes the api() base followed directly by
        // "house/update".
        PutRequest<String> putRequest = OkGo.put(api() + url);
        // The token comes from stored preferences under "TOKEN" and defaults to "". A 501 response
        // stores "" there, so later requests carry an empty header until a new token is saved.
        putRequest.headers("token", (String) SPUtil.getData(mContext, "TOKEN", ""));
        // Only File and String values are sent. Integers, booleans, nulls and any other type are
        // skipped without a log line, so callers must turn numbers into Strings first.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            if (entry.getValue() instanceof File) {
                File value = (File) entry.getValue();
                putRequest.params(key, value);
                Log.e(TAG, "请求参数：\t" + "key=" + key + "\t" + "value=" + value.getPath());
            } else if (entry.getValue() instanceof String) {
                String value = (String) entry.getValue();
                putRequest.params(key, value);
                Log.e(TAG, "请求参数：\t" + "key=" + key + "\t" + "value=" + value);
            }
        }
        // OkGo calls onStart before the call, then onSuccess or onError, then onFinish. The dialog
        // is shown in the first step and closed in the later ones.
        putRequest.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                if (isShowDialog) {
                    showDialog();
                }
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (isShowDialog) {
                    dismissDialog();
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e(TAG, "onError:\n" + response.body());
                if (isShowDialog) {
                    dismissDialog();
                }
                // The same fixed toast is shown for every failure. callback.onError receives no
                // status or body, so the caller cannot tell one failure from another.
                ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启");
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (isShowDialog) {
                    dismissDialog();
                }
                // Cleared before the body is checked, so even an empty or unreadable response
                // empties the shared map. The error path does not clear it, so its values remain
                // for a retry.
                if (mapParam != null) {
                    mapParam.clear();
                }

                // With an empty body the callback gets neither onSuccess nor onError, only
                // onFinish afterwards.
                if (TextUtils.isEmpty(response.body())) {
                    ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启");
                    return;
                }

                String body = response.body();

                // A body containing "DOCTYPE html" is an HTML page, and any other body that is
                // not a JSON object cannot be read either, so both are stopped here before
                // fastjson parses them.
                if (body.contains("DOCTYPE html") || !JSON.isValidObject(body)) {
                    ToastUtil.showToast(mContext, "网络连接失败，请联系网络服务商");
                    return;
                }
                // Only the code and the message of the parsed BaseBean are used here. The caller
                // parses the raw text again for its own fields.
                BaseBean baseBean = JSON.parseObject(body, BaseBean.class);
                int code = baseBean.getCode();
                // The token and the saved login are cleared at once, before the user taps, so any
                // request sent while the prompt is up goes out with an empty token. The server's
                // message is shown as HTML.
                if (code == 501) {
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    // bottomDialogCenter is a shared field replaced on each prompt. The click
                    // handler reads the field when the tap happens, so it dismisses whichever
                    // prompt was created last.
                    bottomDialogCenter  = new BottomDialogCenter();
                    bottomDialogCenter.onPromptDialog(mContext, "温馨提示", (Html.fromHtml(baseBean.getMsg())), "我知道了")
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    enterActivity(LoginPhoneActivity.class);
                                    BaseActivity.exit();
                                }
                            });
                } else if (baseBean.getCode() == 601) {
                    bottomDialogCenter  = new BottomDialogCenter();
                    // Unlike 501, the stored session is kept. With no saved bean the district name
                    // stays "", and the sentence is shown with an empty coloured span.
                    LoginBean.DataBean loginBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                    String districtName = "";
                    if (loginBean != null) {
                        districtName = loginBean.getAdmin().getDistrictName();
                    }
                    bottomDialogCenter.onPromptDialog(mContext, "温馨提示", (Html.fromHtml("您已从" + "<font color='#319BD5'>" + districtName + "</font>" + "小区离开")), "我知道了")
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    enterActivity(RegisteredIdentityActivity.class);
                                    BaseActivity.exit();
                                }
                            });
                } else if (baseBean.getCode() == 602) {
                    // No prompt and no clearing of the stored session: the screen changes right
                    // away, and BaseActivity.exit follows.
                    enterActivity(DisbandCommunityActivity.class);
                    BaseActivity.exit();
                } else {
                    // Codes other than 501, 601 and 602 all land here, error codes included, so
                    // the callback must check the code itself. A JSONException it throws is
                    // printed and reported through onError; onFinish still follows.
                    try {
                        callback.onSuccess(response.body());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError();
                    }
                }
            }

        });

    }

    /**
     * 请求工具类post
     *
     * @param url      地址
     * @param map      参数
     * @param callback 回调
     */
    protected void requestPostToken(String url, Map<String, Object> map, boolean isShowDialog, RequestCallbackData callback) {
        // Same guards, token header, parameter copying and response routing as requestPut, sent as
        // POST. The difference is that onError here leaves closing the dialog to onFinish.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (map == null) {
            return;
        }

        if (callback == null) {
            return;
        }
        Log.e(TAG, "post map size==" + map.size());
        PostRequest<String> postRequest = OkGo.post(api() + url);
        postRequest.headers("token", (String) SPUtil.getData(mContext, "TOKEN", ""));
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            if (entry.getValue() instanceof File) {
                File value = (File) entry.getValue();
                postRequest.params(key, value);
                Log.e(TAG, "请求参数：\t" + "key=" + key + "\t" + "value=" + value.getPath());
            } else if (entry.getValue() instanceof String) {
                String value = (String) entry.getValue();
                postRequest.params(key, value);
                Log.e(TAG, "请求参数：\t" + "key=" + key + "\t" + "value=" + value);
            }
        }
        postRequest.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                Log.e(TAG, "onStart");

                if (isShowDialog) {
                    showDialog();
                }
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Log.e(TAG, "onFinish:");
                if (isShowDialog) {
                    dismissDialog();
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }

            // The dialog is not dismissed here; onFinish, which follows onError, queues the
            // dismissal.
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e(TAG, "onError:\n" + response.body());
                ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启");
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (isShowDialog) {
                    dismissDialog();
                }
                if (mapParam != null) {
                    mapParam.clear();
                }

                if (TextUtils.isEmpty(response.body())) {
                    ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启");
                    return;
                }
                String body = response.body();

                if (body.contains("DOCTYPE html") || !JSON.isValidObject(body)) {
                    ToastUtil.showToast(mContext, "网络连接失败，请联系网络服务商");
                    return;
                }
                BaseBean baseBean = JSON.parseObject(body, BaseBean.class);
                int code = baseBean.getCode();
                if (code == 501) {
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    bottomDialogCenter  = new BottomDialogCenter();
                    bottomDialogCenter.onPromptDialog(mContext, "温馨提示", (Html.fromHtml(baseBean.getMsg())), "我知道了")
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    enterActivity(LoginPhoneActivity.class);
                                    BaseActivity.exit();
                                }
                            });
                } else if (baseBean.getCode() == 601) {
                    bottomDialogCenter  = new BottomDialogCenter();
                    LoginBean.DataBean loginBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                    String districtName = "";
                    if (loginBean != null) {
                        districtName = loginBean.getAdmin().getDistrictName();
                    }
                    bottomDialogCenter.onPromptDialog(mContext, "温馨提示", (Html.fromHtml("您已从" + "<font color='#319BD5'>" + districtName + "</font>" + "小区离开")), "我知道了")
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    enterActivity(RegisteredIdentityActivity.class);
                                    BaseActivity.exit();
                                }
                            });
                } else if (baseBean.getCode() == 602) {
                    enterActivity(DisbandCommunityActivity.class);
                    BaseActivity.exit();
                } else {
                    // Only JSONException is caught. Any other exception thrown from the caller's
                    // onSuccess leaves this callback unhandled.
                    try {
                        callback.onSuccess(response.body());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError();
                    }
                }
            }

        });
    }
    /**
     * 请求工具类get
     *
     * @param url      地址
     * @param map      参数
     * @param callback 回调
     */
    protected void requestGet(String url, Map<String, Object> map, boolean isShowDialog, RequestCallbackData callback) {
        // Same guards and token header as requestPut. OkGo puts a GET request's parameters into
        // the query string, not into a body.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (map == null) {
            return;
        }

        if (callback == null) {
            return;
        }
        Log.e(TAG, "post map size==" + map.size());
        GetRequest<String> getRequest = OkGo.get(api() + url);
        getRequest.headers("token", (String) SPUtil.getData(mContext, "TOKEN", ""));
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            if (entry.getValue() instanceof File) {
                File value = (File) entry.getValue();
                // A File cannot be attached to a GET, so its path text is sent instead: new
                // File("/sdcard/a.jpg") is sent as "/sdcard/a.jpg".
                getRequest.params(key, String.valueOf(value));
                Log.e(TAG, "请求参数：\t" + "key=" + key + "\t" + "value=" + value.getPath());
            } else if (entry.getValue() instanceof String) {
                String value = (String) entry.getValue();
                getRequest.params(key, value);
                Log.e(TAG, "请求参数：\t" + "key=" + key + "\t" + "value=" + value);
            }
        }
        getRequest.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                Log.e(TAG, "onStart");
                // Logs under a second tag as well, so this start also shows up in logs filtered by
                // "MailList".
                Log.i("MailList", "onStart");
                if (isShowDialog) {
                    showDialog();
                }

                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Log.e(TAG, "onFinish:");
                if (isShowDialog) {
                    dismissDialog();
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e(TAG, "onError:\n" + response.body());
                // As in requestPostToken, onFinish closes the dialog after this.
                ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启");
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                // Here the map is cleared before the dismissal is queued, the reverse of
                // requestPut. Both steps run before the body is checked, so the order has no
                // effect on the result.
                if (mapParam != null) {
                    mapParam.clear();
                }
                if (isShowDialog) {
                    dismissDialog();
                }

                if (TextUtils.isEmpty(response.body())) {
                    ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启");
                    return;
                }

                String body = response.body();

                if (body.contains("DOCTYPE html") || !JSON.isValidObject(body)) {
                    ToastUtil.showToast(mContext, "网络连接失败，请联系网络服务商");
                    return;
                }
                BaseBean baseBean = JSON.parseObject(body, BaseBean.class);
                int code = baseBean.getCode();
                if (code == 501) {
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    bottomDialogCenter  = new BottomDialogCenter();
                    bottomDialogCenter.onPromptDialog(mContext, "温馨提示", (Html.fromHtml(baseBean.getMsg())), "我知道了")
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    enterActivity(LoginPhoneActivity.class);
                                    BaseActivity.exit();
                                }
                            });
                } else if (baseBean.getCode() == 601) {
                    bottomDialogCenter  = new BottomDialogCenter();
                    LoginBean.DataBean loginBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                    String districtName = "";
                    if (loginBean != null) {
                        districtName = loginBean.getAdmin().getDistrictName();
                    }
                    bottomDialogCenter.onPromptDialog(mContext, "温馨提示", (Html.fromHtml("您已从" +"<font color='#319BD5'>"+ districtName + "</font>"+ "小区离开")), "我知道了")
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    enterActivity(RegisteredIdentityActivity.class);
                                    BaseActivity.exit();
                                }
                            });
                } else if (baseBean.getCode() == 602) {
                    enterActivity(DisbandCommunityActivity.class);
                    BaseActivity.exit();
                } else {
                    try {
                        callback.onSuccess(response.body());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError();
                    }
                    // A request without the loading dialog leaves it to the request that showed it.
                    if (isShowDialog) {
                        dismissDialog();
                    }
                }
            }

        });
    }

    /**
     * 删除方法
     *
     * @param url
     * @param map
     * @param isShowDialog 是否需要请求框
     */
    protected void requestDelete(String url, Map<String, Object> map, boolean isShowDialog, RequestCallbackData callback) {
        // Same guards, token header and response routing as requestPut, sent as DELETE. File
        // values are added as files, not as path text as in requestGet.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (map == null) {
            return;
        }

        if (callback == null) {
            return;
        }
        Log.e(TAG, "post map size==" + map.size());
        DeleteRequest<String> deleteRequest = OkGo.delete(api() + url);
        deleteRequest.headers("token", (String) SPUtil.getData(mContext, "TOKEN", ""));
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            if (entry.getValue() instanceof File) {
                File value = (File) entry.getValue();
                deleteRequest.params(key, value);
                Log.e(TAG, "请求参数：\t" + "key=" + key + "\t" + "value=" + value.getPath());
            } else if (entry.getValue() instanceof String) {
                String value = (String) entry.getValue();
                deleteRequest.params(key, value);
                Log.e(TAG, "请求参数：\t" + "key=" + key + "\t" + "value=" + value);
            }
        }
        deleteRequest.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                Log.e(TAG, "onStart");
                if (isShowDialog) {
                    showDialog();
                }
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Log.e(TAG, "onFinish:");
                if (isShowDialog) {
                    dismissDialog();
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }

            // The dialog is not dismissed here; onFinish, which follows, queues it.
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e(TAG, "onError:\n" + response.body());
                ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启");
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (mapParam != null) {
                    mapParam.clear();
                }
                if (isShowDialog) {
                    dismissDialog();
                }

                if (TextUtils.isEmpty(response.body())) {
                    ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启");
                    return;
                }

                String body = response.body();

                if (body.contains("DOCTYPE html") || !JSON.isValidObject(body)) {
                    ToastUtil.showToast(mContext, "网络连接失败，请联系网络服务商");
                    return;
                }
                BaseBean baseBean = JSON.parseObject(body, BaseBean.class);
                int code = baseBean.getCode();
                if (code == 501) {
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    bottomDialogCenter  = new BottomDialogCenter();
                    bottomDialogCenter.onPromptDialog(mContext, "温馨提示", (Html.fromHtml(baseBean.getMsg())), "我知道了")
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    enterActivity(LoginPhoneActivity.class);
                                    BaseActivity.exit();
                                }
                            });
                } else if (baseBean.getCode() == 601) {
                    bottomDialogCenter  = new BottomDialogCenter();
                    LoginBean.DataBean loginBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                    String districtName = "";
                    if (loginBean != null) {
                        districtName = loginBean.getAdmin().getDistrictName();
                    }
                    bottomDialogCenter.onPromptDialog(mContext, "温馨提示", (Html.fromHtml("您已从" + "<font color='#319BD5'>" + districtName + "</font>" + "小区离开")), "我知道了")
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    enterActivity(RegisteredIdentityActivity.class);
                                    BaseActivity.exit();
                                }
                            });
                } else if (baseBean.getCode() == 602) {
                    enterActivity(DisbandCommunityActivity.class);
                    BaseActivity.exit();
                } else {
                    try {
                        callback.onSuccess(response.body());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError();
                    }
                }
            }

        });

    }
    /**
     * 登录post
     *
     * @param url      地址
     * @param map      参数
     * @param callback 回调
     */
    protected void requestPostLogin(String url, Map<String, Object> map, boolean isShowDialog, RequestCallbackData callback) {
        // Same guards and response routing as the other helpers, but no token header is added, so
        // the stored token plays no part in this request.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (map == null) {
            return;
        }

        if (callback == null) {
            return;
        }
        Log.e(TAG, "post map size==" + map.size());
        PostRequest<String> postRequest = OkGo.post(api() + url);
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            if (entry.getValue() instanceof File) {
                File value = (File) entry.getValue();
                postRequest.params(key, value);
                Log.e(TAG, "请求参数：\t" + "key=" + key + "\t" + "value=" + value.getPath());
            } else if (entry.getValue() instanceof String) {
                String value = (String) entry.getValue();
                postRequest.params(key, value);
                // login credentials are not written to the log
                Log.e(TAG, "请求参数：\t" + "key=" + key);
            }
        }
        postRequest.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);

                if (isShowDialog) {
                    showDialog();
                }
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (isShowDialog) {
                    dismissDialog();
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e(TAG, "onError:\n" + response.body());
                // Same failure toast as the other helpers, with an exclamation mark added. The
                // dialog is also dismissed here and again in onFinish; the later call finds it
                // closing or closed.
                ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启!");
                if (isShowDialog) {
                    dismissDialog();
                }
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                // the login response carries the session token, so its body is not logged
                Log.e(TAG, "onSuccess");
                if (isShowDialog) {
                    dismissDialog();
                }
                if (mapParam != null) {
                    mapParam.clear();
                }

                // Unlike the other helpers, an empty body shows no toast at all. The caller sees
                // only onFinish.
                if (TextUtils.isEmpty(response.body())) {
                    return;
                }

                String body = response.body();

                // For an HTML page, or any other body that is not a JSON object, the body itself
                // is shown in the toast, not a fixed message.
                if (body.contains("DOCTYPE html") || !JSON.isValidObject(body)) {
                    ToastUtil.showToast(mContext, body);
                    return;
                }
                BaseBean baseBean = JSON.parseObject(body, BaseBean.class);
                int code = baseBean.getCode();
                if (code == 501) {
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    bottomDialogCenter  = new BottomDialogCenter();
                    bottomDialogCenter.onPromptDialog(mContext, "温馨提示", (Html.fromHtml(baseBean.getMsg())), "我知道了")
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    enterActivity(LoginPhoneActivity.class);
                                    BaseActivity.exit();
                                }
                            });
                } else if (baseBean.getCode() == 601) {
                    bottomDialogCenter  = new BottomDialogCenter();
                    LoginBean.DataBean loginBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                    String districtName = "";
                    if (loginBean != null) {
                        districtName = loginBean.getAdmin().getDistrictName();
                    }
                    bottomDialogCenter.onPromptDialog(mContext, "温馨提示", (Html.fromHtml("您已从" + "<font color='#319BD5'>" + districtName + "</font>" + "小区离开")), "我知道了")
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    enterActivity(RegisteredIdentityActivity.class);
                                    BaseActivity.exit();
                                }
                            });
                } else if (baseBean.getCode() == 602) {
                    enterActivity(DisbandCommunityActivity.class);
                    BaseActivity.exit();
                } else {
                    try {
                        // Codes other than 501, 601 and 602 reach the caller with the raw body, so
                        // login failures reported by a code must be handled in onSuccess.
                        callback.onSuccess(response.body());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError();
                    }
                }
            }

        });
    }

    /**
     * Each helper rejects a null callback before sending, so these methods are always called on a
     * real object. For one request the order is onStart, then onSuccess or onError, then onFinish.
     * A JSONException thrown from onSuccess is followed by onError before onFinish.
     */
    public interface RequestCallbackData {
        /**
         * Called from OkGo's start step, after the loading dialog is shown when isShowDialog is
         * true.
         */
        void onStart();

        /**
         * Called after the dialog's dismissal has been queued, so the dialog can stay visible for
         * up to 500 ms after this runs.
         */
        void onFinish();

        /**
         * Takes no arguments. A transport failure, and a JSONException thrown from onSuccess, both
         * arrive here, and the caller cannot tell which one it was.
         */
        void onError();

        /**
         * Receives the raw response text, not a parsed bean. It is never called for an empty body,
         * for a body containing "DOCTYPE html" or not a JSON object, or for codes 501, 601 and
         * 602.
         */
        void onSuccess(String s) throws JSONException;
    }

}
