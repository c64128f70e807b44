/*
 * Shows the signed-in staff member's profile page and routes taps to management screens, logout,
 * update checks, customer service and avatar replacement. Each onResume fetches the admin record,
 * caches it and its token in SPUtil, fills the header and sets the type field that later gates the
 * management entries. Replacing the avatar runs as a chain: a bottom picker asks for a permission,
 * and the album or camera result comes back to onActivityResult. The result then goes through the
 * system crop screen, and the cropped file is uploaded and the returned name sent to the server.
 * The uriTempFile field links the crop request to its result, and a successful head-image update
 * reloads the admin info so the new picture appears.
 */
package com.example.registrytool.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.registrytool.HomeActivity;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.CheckUpdateBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.AppUtil;
import com.example.registrytool.custom.FormatUtil;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.MyAsyncTask;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.dialog.BottomDialogCenter;
import com.example.registrytool.custom.dialog.ProgressDialog;
import com.example.registrytool.custom.view.BaseActivity;
import com.example.registrytool.custom.view.BaseMapActivity;
import com.example.registrytool.custom.view.MarkPhoneTextView;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.login.LoginPhoneActivity;
import com.example.registrytool.mine.community.CommunityManageActivity;
import com.example.registrytool.mine.employee.EmployeeManageActivity;
import com.example.registrytool.mine.gate.GateManageActivity;
import com.example.registrytool.mine.register.RegisterManageActivity;
import com.example.registrytool.mine.resident.ResidentManageActivity;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

public class MineInstallActivity extends BaseMapActivity implements View.OnClickListener {

    @BindView(R.id.ll_personal_describe)
    LinearLayout llPersonalDescribe;
    /**
     * Request codes for startActivityForResult. They must stay distinct from each other, from
     * SELECT_AUTH and from the 1024 used for the all-files settings screen, because
     * onActivityResult dispatches only on this number.
     */
    private static final int PICK_FROM_ALBUM = 0x101;
    private static final int PICK_FROM_CAMERA = 0x102;
    private static final int PICK_FROM_CROP = 0x103;
    /**
     * Fixed file name under the external storage root for camera shots, so each photo overwrites
     * the previous one. The camera intent and the camera result branch each rebuild the same
     * FileProvider URI from this name.
     */
    private static String IMAGE_FILE_NAME = "fileImg.jpg";
    @BindView(R.id.ll_mine)
    LinearLayout llMine;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.ll_mine_a)
    LinearLayout llMineA;
    @BindView(R.id.civ_head_portrait)
    CircleImageView civHeadPortrait;
    @BindView(R.id.tv_personal_describe_name)
    TextView tvPersonalDescribeName;
    @BindView(R.id.tv_personage_type)
    TextView tvPersonageType;
    @BindView(R.id.tv_cell_name)
    TextView tvCellName;
    @BindView(R.id.tv_employee_manage)
    MarkPhoneTextView tvEmployeeManage;
    @BindView(R.id.tv_resident_manage)
    MarkPhoneTextView tvResidentManage;
    @BindView(R.id.ll_mine_b)
    LinearLayout llMineB;
    @BindView(R.id.tv_set_update)
    TextView tvSetUpdate;
    @BindView(R.id.iv_online_service)
    ImageView ivOnlineService;
    @BindView(R.id.stv_terms_service)
    MenuStyleTextView stvTermsService;
    @BindView(R.id.iv_exit_register)
    TextView ivExitRegister;
    @BindView(R.id.tv_community_manage)
    MarkPhoneTextView tvCommunityManage;
    @BindView(R.id.tv_balcony_manage)
    MarkPhoneTextView tvBalconyManage;
    @BindView(R.id.tv_register_manage)
    MarkPhoneTextView tvRegisterManage;
    @BindView(R.id.tv_gate_manage)
    MarkPhoneTextView tvGateManage;
    @BindView(R.id.iv_white_return)
    ImageView ivWhiteReturn;

    /**
     * Stays 0 until the first successful admin info response. Until then every entry gated on type
     * 3 or 4 refuses access, while resident management, which only rejects type 1, stays open.
     */
    int type = 0;//1 门卫 2 管家 3 管理员 4 主管
    /**
     * Name returned by the upload step. It is filled during the background step, read once that
     * step finishes and then passed to onUpdateHeadImg.
     */
    private String coverUrl;
    private Uri uriTempFile;//剪切后图片的输出路径

    /**
     * Accepted in onActivityResult but handled with no action.
     */
    public static final int SELECT_AUTH = 0x201;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_mine);
        ButterKnife.bind(this);
        onTheFirstLayout("activity");
        // Loads the title font from the assets folder. Typeface.createFromAsset throws if the
        // asset is missing, so this name must match the packaged file.
        tvMine.setTypeface(Typeface.createFromAsset(getAssets(), "ZCoolWenYi.ttf"));
        // The activity is the single listener for all these views and onClick tells them apart by
        // view id, so a new view needs both a registration here and a case there.
        tvCellName.setOnClickListener(this);
        civHeadPortrait.setOnClickListener(this);
        tvBalconyManage.setOnClickListener(this);
        tvGateManage.setOnClickListener(this);
        tvEmployeeManage.setOnClickListener(this);
        tvResidentManage.setOnClickListener(this);
        ivExitRegister.setOnClickListener(this);
        tvPersonageType.setOnClickListener(this);
        tvSetUpdate.setOnClickListener(this);
        tvCommunityManage.setOnClickListener(this);
        tvRegisterManage.setOnClickListener(this);
        ivOnlineService.setOnClickListener(this);
        ivWhiteReturn.setOnClickListener(this);
        stvTermsService.setOnClickListener(this);
        stvTermsService.setLeftTextColor();

    }


    @Override
    public void onClick(View v) {
        // Gated entries compare type against fixed role codes: gate, parking, community and
        // registration need 3, employee management takes 3 or 4, and resident management refuses
        // only 1. For example, type 4 can open employees but gets the no-access toast on gate
        // management.
        switch (v.getId()) {
            case R.id.civ_head_portrait:
                onSelectPicture();
                break;
            case R.id.iv_exit_register://退出登录
                // The dialog is stored in the inherited field, and the confirm listener reads that
                // field when tapped, so it dismisses this dialog instance.
                bottomDialogCenter = new BottomDialogCenter();
                bottomDialogCenter.onConfirmDialog("温馨提示", "确认退出当前账号",
                        "取消", "确定", mContext).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialogCenter.bottomDialog.dismiss();
                        // Blanks the token and the cached login data before BaseActivity.exit()
                        // runs and the phone login screen opens, so no stored session remains for
                        // the next start.
                        SPUtil.saveData(mContext, "TOKEN", "");
                        SPUtil.saveData(mContext, "loginBean", "");
                        BaseActivity.exit();
                        enterActivity(LoginPhoneActivity.class);
                    }
                });
                break;
            case R.id.tv_set_update://检查更新
                onAdminCheckUpdate();
                break;
            case R.id.tv_gate_manage://门禁管理
                if(type != 3){
                    ToastUtil.showToast(mContext, "您无权访问");
                    return;
                }
                enterActivity(GateManageActivity.class);
                break;
            case R.id.tv_balcony_manage://车场管理
                if(type != 3){
                    ToastUtil.showToast(mContext, "您无权访问");
                    return;
                }
                enterActivity(CommunityManageActivity.class);
                break;
            case R.id.tv_community_manage://小区管理
                if(type != 3){
                    ToastUtil.showToast(mContext, "您无权访问");
                    return;
                }
                enterActivity(CellManageActivity.class);
                break;
            case R.id.tv_employee_manage://员工管理
                if(type != 3 && type != 4){
                    ToastUtil.showToast(mContext, "您无权访问");
                    return;
                }
                enterActivity(EmployeeManageActivity.class);
                break;
            case R.id.tv_resident_manage://用户管理
                // Unlike the other entries, this one rejects only type 1, so type 0 and any type
                // outside 1 to 4 pass.
                if(type == 1){
                    ToastUtil.showToast(mContext, "您无权访问");
                    return;
                }
                enterActivity(ResidentManageActivity.class);
                break;
            case R.id.tv_register_manage://登记管理
                if(type != 3){
                    ToastUtil.showToast(mContext, "您无权访问");
                    return;
                }
                enterActivity(RegisterManageActivity.class);
                break;

            case R.id.stv_terms_service://客服热线
                enterActivity(MineCustomerServiceActivity.class);
                break;
            case R.id.iv_online_service://在线客服

                // The chat request is sent only when the installed WeChat supports customer service
                // chat. Otherwise the tap does nothing.
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                if (api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    req.corpId = "YOUR_CORP_ID"; // 企业ID
                    req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
                    api.sendReq(req);
                }
                break;
            case R.id.iv_white_return:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so returning from a management screen
        // refreshes the name, role label and pending-review badges.
        onAdminGetAdminInfo();

    }

    /**
     * 获取管理员信息
     */
    private void onAdminGetAdminInfo() {
        requestGet("admin/getAdminInfo", mapParam,
                false, new MyProgressBaseActivity.RequestCallbackData() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        // Any code other than 0 shows the server message and leaves the page and
                        // the stored data unchanged.
                        LoginBean loginBean = JSON.parseObject(result, LoginBean.class);
                        if (loginBean.getCode() != 0) {
                            ToastUtil.showToast(mContext, loginBean.getMsg());
                            return;
                        }
                        LoginBean.DataBean dataBean = loginBean.getData();
                        LoginBean.DataBean.AdminBean adminBean = dataBean.getAdmin();
                        // Each successful load rewrites the cached login data and the token,
                        // keeping SPUtil in step with the server's latest record.
                        SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(dataBean));
                        //唯一token
                        SPUtil.saveData(mContext, "TOKEN", adminBean.getToken());
                        // A null or empty head URL falls through to the bundled placeholder
                        // drawable.
                        if (!TextUtils.isEmpty(adminBean.getHeadUrl())) {
                            if (mContext == null) {
                                return;
                            }
                            Glide.with(mContext).load(adminBean.getHeadUrl()).into(civHeadPortrait);
                        } else {//默认占位
                            Glide.with(mContext).load(R.drawable.icon_set_head_portrait).into(civHeadPortrait);
                        }
                        tvPersonalDescribeName.setText(adminBean.getName());
                        // A type outside 1 to 4 still updates the field but leaves the role label
                        // text as it was.
                        type = adminBean.getType();
                        if (type == 1) {
                            tvPersonageType.setText("门卫");
                        } else if (type == 2) {
                            tvPersonageType.setText("管家");
                        } else if (type == 3) {
                            tvPersonageType.setText("管理员");
                        } else if (type == 4) {
                            tvPersonageType.setText("主管");
                        }
                        tvCellName.setText(adminBean.getDistrictName());
                        //有 待增加 红色标记
                        if(adminBean.getType() == 1 || adminBean.getType() == 0){//门卫
                            return;
                        }
                        // Any count string other than "0" is shown as the badge, so "3" shows 3.
                        // Exactly "0" clears the badge by setting an empty string.
                        if(!dataBean.getToVerifyAdmin().equals("0")){
                            tvEmployeeManage.setTextUnread(dataBean.getToVerifyAdmin());
                        }else {
                            tvEmployeeManage.setTextUnread("");
                        }
                        if(!dataBean.getToVerifyUser().equals("0")){
                            tvResidentManage.setTextUnread(dataBean.getToVerifyUser());
                        }else {
                            tvResidentManage.setTextUnread("");
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }


    /**
     * 检查更新
     */
    private void onAdminCheckUpdate() {
        // Sends the installed version code as text, together with plat A. Both values go into the
        // shared mapParam before the request.
        String versionCode = AppUtil.getVersionCode(mContext) + "";
        mapParam.put("plat", "A");
        mapParam.put("versionCode", versionCode);
        requestGet("admin/checkUpdate", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onSuccess(String result) {
                CheckUpdateBean checkUpdateBean = JSON.parseObject(result, CheckUpdateBean.class);
                // Code 0 only shows the server message. Any other code hands the data to
                // BottomDialogCenter.onSysUpdate, which shows the update dialog.
                if (checkUpdateBean.getCode() == 0) {
                    ToastUtil.showToast(mContext, checkUpdateBean.getMsg());
                    return;
                }
                CheckUpdateBean.DataBean dataBean = checkUpdateBean.getData();
                bottomDialogCenter = new BottomDialogCenter();
                bottomDialogCenter.onSysUpdate(dataBean);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Builds a full-width bottom sheet from item_select_picture with album, camera and cancel
     * entries. Each entry closes the sheet on its own path, and the sheet is shown only after its
     * window has been set up at the end.
     */
    public void onSelectPicture() {
        //填充dialog布局
        final View root = LayoutInflater.from(mContext)
                .inflate(R.layout.item_select_picture, null);
        //创建dialog
        final Dialog bottomDialog = new Dialog(mContext,
                R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(root);

        //从相册选择头像
        root.findViewById(R.id.tv_select_picture_photo)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String[] requestPermissions = new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                        };
                        // The explanation dialog appears only when checkSelfPermission reports
                        // false for storage and camera together. It stays open while the Acp
                        // request runs, and both outcomes dismiss it.
                        boolean selfPermission = checkSelfPermission(requestPermissions);
                        Dialog dialog = null;
                        if (!selfPermission) {
                            dialog = bottomDialogBottom.onPermissionDialog(mContext, "获取访问媒体存储权限，用于上传图片进行修改头像");
                        }
                        Dialog finalDialog = dialog;
                        // For the album entry, Acp asks only for write storage, even though the
                        // explanation check above also looks at the camera.
                        Acp.getInstance(mContext).request(new AcpOptions.Builder()
                                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).build(), new AcpListener() {
                            @Override
                            public void onGranted() {
                                if (finalDialog != null) {
                                    finalDialog.dismiss();
                                }
                                bottomDialog.dismiss();
                                // On Android 11 and later, the album opens only once all-files
                                // access is granted. Otherwise the user is sent to that settings
                                // screen under code 1024, which onActivityResult ignores.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {//判进行版本判断兼容
                                    if (Environment.isExternalStorageManager()) {
                                        //读写权限
                                        uriTempFile = null;
                                        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, null);
                                        openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                        // The album result arrives as PICK_FROM_ALBUM, with the
                                        // picked image URI in the returned intent's data.
                                        startActivityForResult(openAlbumIntent, PICK_FROM_ALBUM);
                                    } else {
                                        //打开设置列表中的所有文件的操作权限
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                        intent.setData(Uri.parse("package:" + getApplication().getPackageName()));
                                        startActivityForResult(intent, 1024);//跳转到设置界面
                                    }
                                } else {
                                    //版本11以前 直接请求读写权限
                                    uriTempFile = null;
                                    Intent openAlbumIntent = new Intent(
                                            Intent.ACTION_PICK, null);
                                    openAlbumIntent.setDataAndType(
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            "image/*");
                                    startActivityForResult(openAlbumIntent,
                                            PICK_FROM_ALBUM);
                                }


                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                // A denial closes both the picker sheet and the explanation dialog
                                // and only shows a toast; nothing is retried.
                                bottomDialog.dismiss();
                                if (finalDialog != null) {
                                    finalDialog.dismiss();
                                }
                                ToastUtil.showToast(mContext, "因您拒绝此权限，无法进行此功能");
                            }
                        });

                    }
                });
        //拍照上传头像
        root.findViewById(R.id.tv_select_picture_camera)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String[] requestPermissions = new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                        };
                        boolean selfPermission = checkSelfPermission(requestPermissions);
                        Dialog dialog = null;
                        if (!selfPermission) {
                            dialog = bottomDialogBottom.onPermissionDialog(mContext, "获取相机权限，用于上传图片进行修改头像");
                        }
                        Dialog finalDialog = dialog;
                        Acp.getInstance(mContext).request(new AcpOptions.Builder()
                                .setPermissions(Manifest.permission.CAMERA).build(), new AcpListener() {
                            @Override
                            public void onGranted() {
                                //相机权限

                                if (finalDialog != null) {
                                    finalDialog.dismiss();
                                }

                                // 拍照
                                Intent openCameraIntent = new Intent(
                                        MediaStore.ACTION_IMAGE_CAPTURE);
                                // The output location is attached only when external storage is
                                // mounted. The PICK_FROM_CAMERA result branch checks the same
                                // condition before reading the file back.
                                if (hasSdcard()) {
                                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                            FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(Environment
                                                    .getExternalStorageDirectory(),
                                                    IMAGE_FILE_NAME)));
                                }
                                startActivityForResult(openCameraIntent, PICK_FROM_CAMERA);
                                // The sheet closes after the camera launches. The denial path
                                // below also closes it, so the sheet does not stay open after
                                // either outcome.
                                bottomDialog.dismiss();//关闭弹框
                            }

                            @Override
                            public void onDenied(List<String> permissions) {

                                bottomDialog.dismiss();
                                if (finalDialog != null) {
                                    finalDialog.dismiss();
                                }
                                ToastUtil.showToast(mContext, "因您拒绝此权限，无法进行拍照功能");
                            }
                        });


                    }
                });
        //取消上传头像
        root.findViewById(R.id.tv_select_picture_dismiss)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//关闭弹框
                        bottomDialog.dismiss();
                    }
                });
        final Window dialogWindow = bottomDialog.getWindow();
        //去除默认内边距，使dialog填满宽度
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // Width MATCH_PARENT, zero decor padding and bottom gravity make the sheet span the screen
        // edge to edge at the bottom. WRAP_CONTENT keeps its height to the layout's own size.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    /**
     * Each request code has its own path. Album and camera results go on to cropPhoto, and a
     * finished crop uploads the path uriTempFile holds. Code 1024 from the all-files settings
     * screen and SELECT_AUTH fall to no action, so the user must tap the album entry again after
     * granting access.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri;
        // Cases without a break or return fall through to the next case. Every path in the camera
        // and album cases ends in a break or return, so neither reaches PICK_FROM_CROP.
        switch (requestCode) {
            case SELECT_AUTH:
                break;
            case PICK_FROM_CAMERA:
                if (!hasSdcard()) {
                    ToastUtil.showToast(mContext, "没有SDCard!");
                    break;
                }
                // Only RESULT_CANCELED is treated as a cancel. Any other result code goes on to
                // crop the file named by IMAGE_FILE_NAME.
                if (resultCode == Activity.RESULT_CANCELED) {
                    ToastUtil.showToast(mContext, "取消识别~");
                    return;
                } else {
                    uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(Environment
                            .getExternalStorageDirectory(), IMAGE_FILE_NAME));
                    //启动裁剪
                    cropPhoto(uri);
                    break;
                }
            case PICK_FROM_ALBUM:
                if (!hasSdcard()) {
                    ToastUtil.showToast(mContext, "没有SDCard!");
                    break;
                }
                // The album branch does not check resultCode. A missing intent or a missing picked
                // URI ends here without a message.
                if (data == null) {
                    return;
                } else {
                    if (data.getData() == null) {
                        return;
                    } else {
                        //启动裁剪
                        cropPhoto(data.getData());
                        break;
                    }
                }
            // Only a finished crop uploads the path in uriTempFile, which cropPhoto sets before
            // the crop starts and the album flow clears beforehand.
            case PICK_FROM_CROP:
                if (resultCode == Activity.RESULT_OK && uriTempFile != null) {
                    onUploadingCover(uriTempFile.getPath());
                }
                break;
            default:
                break;
        }
    }


    /**
     * 判断是否有SD卡
     */
    public static boolean hasSdcard() {
        // Only the exact MEDIA_MOUNTED state counts, so a read-only mount or removed storage
        // returns false.
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }


    /**
     * 剪切图片 cropPhoto
     */
    public void cropPhoto(Uri uri) {
        try {
            // Starts the system crop action. If no app handles it, startActivityForResult throws
            // ActivityNotFoundException and the catch shows a toast.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            // crop=true是设置在开启的intent中设置显示的view可以剪切
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX outputY 是剪切图片的宽高
            intent.putExtra("outputX", 78);
            intent.putExtra("outputY", 78);
            // 裁剪结果输出为jpg文件
            String path = "file:///"+Environment.getExternalStorageDirectory().
                    getPath()+"/"+FormatUtil.currentFileTimeB() + "small.jpg";

            // Set before the crop starts, so if no crop app exists, the field still holds this
            // path even though no PICK_FROM_CROP result follows to upload it.
            uriTempFile = Uri.parse(path);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriTempFile);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            //授予读取uri的权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //Android 7.0
                // Lets the crop app read the source URI, which on the camera path is a
                // FileProvider content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivityForResult(intent, PICK_FROM_CROP);
        } catch (ActivityNotFoundException anf) {
            ToastUtil.showToast(mContext, "系统暂不支持剪裁");
        }
    }


    /**
     * describe: 上传头像图片
     */
    private void onUploadingCover(String coverImageUrl) {

        // The progress dialog shows first, then the upload runs, then the dialog closes and, if a
        // name came back, the server record is updated. The upload result travels through the
        // coverUrl field, not through the returned 0.
        new MyAsyncTask().init(MineInstallActivity.this)
                .build(new MyAsyncTask.MyAsyncTaskListener<Object, Object, Object>() {
                    @Override
                    public void onPreExecute() {
                        mDialog = new ProgressDialog(mContext);
                        showDialog();
                    }

                    @Override
                    public Integer doInBackground(Object... voids) {

                        //上传OSS头像OR封面
                        coverUrl = HomeActivity.ossServiceUtil.upFileCover(coverImageUrl);
                        return 0;
                    }

                    @Override
                    public void onPostExecute(Object success) {

                        dismissDialog();

                        // An empty result ends the chain without a message after the dialog
                        // closes, and the head image stays as it was.
                        if (TextUtils.isEmpty(coverUrl)) {
                            return;
                        }

                        onUpdateHeadImg(coverUrl);
                    }

                    @Override
                    public void onProgressUpdate(Object... values) {

                    }
                }).execute();
    }

    private void onUpdateHeadImg(String coverUrl) {
        // Adds imageName to the shared mapParam, which may already hold plat and versionCode from
        // an earlier update check.
        mapParam.put("imageName", coverUrl);
        requestGet("admin/adminUserUpdateHeadImg", mapParam,
                false, new MyProgressBaseActivity.RequestCallbackData() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        // The server message is shown whatever the code. Admin info is reloaded in
                        // either case, so the header reflects whatever image the server now holds.
                        BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                        ToastUtil.showToast(mContext,baseBean.getMsg());
                        onAdminGetAdminInfo();

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

}
