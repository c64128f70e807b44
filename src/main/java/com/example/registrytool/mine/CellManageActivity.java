/*
 * Loads the current district details into four rows and lets the user change and save them one at
 * a time. A row tap opens the bottom dialog seeded with that row's text. The result comes back
 * through EventBus to onEventMainThread, which maps its tag to a server key for onDistrictUpdate.
 * The cover goes through a gallery pick and upload, then the same update. After a successful
 * answer, each update reloads with onAdminGetAdminInfo, so the rows show the server's values
 * rather than the typed text.
 */
package com.example.registrytool.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.registrytool.HomeActivity;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.MyAsyncTask;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MenuCoverStyleTextView;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 小区管理: the district's name, visitor notice, keeper phones and cover, read from
 * admin/getAdminInfo; each change is saved at once with admin/districtUpdate.
 */
public class CellManageActivity extends BaseRecedeActivity implements View.OnClickListener {
    /**
     * Request code for the gallery pick, checked in onActivityResult.
     */
    private static final int PICK_FROM_ALBUM = 0x101;
    @BindView(R.id.stv_cell_name)
    MenuStyleTextView stvCellName;
    @BindView(R.id.stv_cell_notice)
    MenuStyleTextView stvCellNotice;
    @BindView(R.id.stv_cell_keeper)
    MenuStyleTextView stvCellKeeper;
    @BindView(R.id.stv_cell_cover)
    MenuCoverStyleTextView stvCellCover;
    /**
     * The last upload result; empty means that upload failed.
     */
    private String cover;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cell_manage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        viewViewById(true);
        // EventBus throws on a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        stvCellName.setOnClickListener(this);
        stvCellNotice.setOnClickListener(this);
        stvCellKeeper.setOnClickListener(this);
        stvCellCover.setOnClickListener(this);
        // The details are fetched as soon as the listeners are set.
        onAdminGetAdminInfo();
    }

    @Override
    public void onClick(View v) {
        // Each dialog returns its text as an AnyEventType tagged with its type.
        switch (v.getId()) {
            case R.id.stv_cell_name:
                // The dialog opens with the row's current text, here and in the two cases below.
                bottomDialogBottom.onModifyPersonageDialog(mContext, "小区名称", stvCellName.getRightText());
                break;
            case R.id.stv_cell_notice:
                bottomDialogBottom.onModifyPersonageDialog(mContext, "访客须知", stvCellNotice.getRightText());
                break;
            case R.id.stv_cell_keeper:
                bottomDialogBottom.onModifyPersonageDialog(mContext, "管家电话", stvCellKeeper.getRightText());
                break;
            case R.id.stv_cell_cover:
                // The chosen image returns through onActivityResult under PICK_FROM_ALBUM.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, PICK_FROM_ALBUM);
                break;
        }
    }

    /**
     * 读取小区信息
     */
    private void onAdminGetAdminInfo() {
        requestGet("admin/getAdminInfo", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                LoginBean loginBean = JSON.parseObject(result, LoginBean.class);
                // A non-zero code shows the server's message and leaves the rows as they were.
                if (loginBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, loginBean.getMsg());
                    return;
                }
                // Stored again so the other screens read the new details.
                SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(loginBean.getData()));
                // Rows take the name, notice and keeper phones from the districtDetail block; the
                // keeper string is shown as the server returned it.
                LoginBean.DataBean.DistrictDetailBean detail = loginBean.getData().getDistrictDetail();
                stvCellName.setRightText(detail.getName());
                stvCellNotice.setRightText(detail.getNotice());
                stvCellKeeper.setRightText(detail.getKeeperMobiles());
                // Glide refuses a closed screen, which the answer may find after a quick back.
                if (!TextUtils.isEmpty(detail.getCoverUrl()) && !isDestroyed()) {
                    Glide.with(mContext).load(detail.getCoverUrl()).into(stvCellCover.getRightImage());
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 修改小区信息, one field at a time
     */
    private void onDistrictUpdate(String key, String value) {
        // Each call adds only the one key, whose field name is chosen by the caller.
        mapParam.put(key, value);
        requestPut("admin/districtUpdate", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                // The server's message is shown whatever its code, and the reload follows either
                // way, so a rejected change shows the old value again.
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                onAdminGetAdminInfo();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Runs on the main thread, so it may start requests and touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        // Empty text is dropped, so no field can be cleared from this screen.
        if (event == null || TextUtils.isEmpty(event.getDataB())) return;
        // Dialog tags map to server keys: 小区名称 to name, 访客须知 to notice and 管家电话 to keeperMobiles;
        // any other tag is ignored.
        if (event.getDataA().equals("小区名称")) {
            onDistrictUpdate("name", event.getDataB());
        } else if (event.getDataA().equals("访客须知")) {
            onDistrictUpdate("notice", event.getDataB());
        } else if (event.getDataA().equals("管家电话")) {
            // The dialog accepts both commas; the server keeps them comma-separated.
            onDistrictUpdate("keeperMobiles", event.getDataB().replace("，", ","));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for this request code that carries a URI starts an upload.
        if (requestCode == PICK_FROM_ALBUM && data != null && data.getData() != null) {
            onUploadingCover(data.getData());
        }
    }

    /**
     * Uploads the picked image as the cover and saves its name.
     */
    private void onUploadingCover(Uri uri) {
        // Upload and update run one after the other: the update is sent only from onPostExecute.
        new MyAsyncTask().init(CellManageActivity.this)
                .build(new MyAsyncTask.MyAsyncTaskListener<Object, Object, Object>() {
                    @Override
                    public void onPreExecute() {
                        // A progress dialog spans the upload and is closed in onPostExecute.
                        showDialog();
                    }

                    @Override
                    public Integer doInBackground(Object... voids) {
                        // The upload uses the same helper and cache file name as the district
                        // creation form, and its result replaces cover.
                        cover = HomeActivity.upCover(mContext, uri, new File(getCacheDir(), "districtCover.jpg"));
                        return 0;
                    }

                    @Override
                    public void onPostExecute(Object success) {
                        dismissDialog();
                        // An empty result means failure: a toast is shown and no update is sent.
                        if (TextUtils.isEmpty(cover)) {
                            ToastUtil.showToast(mContext, "上传失败");
                            return;
                        }
                        // The new cover name is saved like any other field, and the reload that
                        // follows redraws the picture from its URL.
                        onDistrictUpdate("cover", cover);
                    }

                    @Override
                    public void onProgressUpdate(Object... values) {

                    }
                }).execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops dialog results from reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected String getAppBarTitle() {
        return "小区管理";
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }
}
