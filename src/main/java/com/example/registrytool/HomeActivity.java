/*
 * Runs the main screen, where two fragments share one container and the bottom tabs choose which
 * one is visible. The middle tab opens a dialog for a new registration instead. onCreate binds the
 * views, makes sure the shared upload helper exists, adds both fragments with the second hidden,
 * and then selects the first tab. The static initOss and upCover give other screens the one upload
 * helper; upCover depends on initOss having run.
 */
package com.example.registrytool;

import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.registrytool.bean.OssServiceUtil;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.view.BaseMapActivity;
import com.example.registrytool.home.HomeFragment;
import com.example.registrytool.mine.MineFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 首页：底部两个标签 登记 / 我的，中间按钮新建登记
 */
public class HomeActivity extends BaseMapActivity implements View.OnClickListener {

    /**
     * 阿里云oss 上传，全局一个
     */
    public static OssServiceUtil ossServiceUtil;

    /**
     * Filled by HomeActivity_ViewBinding during ButterKnife.bind, which assigns these fields
     * directly, so they cannot be private.
     */
    @BindView(R.id.tv_tab_home)
    TextView tvTabHome;
    @BindView(R.id.tv_tab_mine)
    TextView tvTabMine;
    @BindView(R.id.tv_tab_establish)
    TextView tvTabEstablish;
    private Fragment homeFragment;
    private Fragment mineFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because the binding searches the
        // window's decor view and throws when a required view is missing.
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        initOss(this);
        homeFragment = new HomeFragment();
        mineFragment = new MineFragment();
        // Both fragments go into one container and the second is hidden in the same transaction,
        // so only the first shows at start and later tab switches never recreate either one.
        getFragmentManager().beginTransaction()
                .add(R.id.fl_home_content, homeFragment)
                .add(R.id.fl_home_content, mineFragment)
                .hide(mineFragment)
                .commit();
        tvTabHome.setOnClickListener(this);
        tvTabMine.setOnClickListener(this);
        tvTabEstablish.setOnClickListener(this);
        // Sets the text colours and ParamConstant.FragmentView to match the fragment just shown.
        onShowTab("登记");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_home:
                onShowTab("登记");
                break;
            case R.id.tv_tab_mine:
                onShowTab("我的");
                break;
            case R.id.tv_tab_establish:
                // The middle tab only opens the dialog and leaves the selected tab as it is.
                bottomDialogBottom.onEstablishRegisterDialog(mContext);
                break;
        }
    }

    /**
     * 切换标签，FragmentView 记录当前显示的标签
     */
    private void onShowTab(String tab) {
        // Any string other than "登记" selects the second tab: for "我的", home is false, so
        // mineFragment is shown, homeFragment is hidden, and only tvTabMine gets the highlight
        // colour.
        boolean home = tab.equals("登记");
        // Written before the transaction commits, and commit runs asynchronously, so a reader can
        // see the new tab name briefly before the fragment is visible.
        ParamConstant.FragmentView = tab;
        getFragmentManager().beginTransaction()
                .show(home ? homeFragment : mineFragment)
                .hide(home ? mineFragment : homeFragment)
                .commit();
        tvTabHome.setTextColor(getResources().getColor(home ? R.color.color319BD5 : R.color.color999));
        tvTabMine.setTextColor(getResources().getColor(home ? R.color.color999 : R.color.color319BD5));
    }

    /**
     * Builds ossServiceUtil once (endpoint from the registry.oss setting, keys as placeholders);
     * screens opened before this one call it too.
     */
    public static void initOss(Context context) {
        // The null check means repeated calls from several screens reuse one instance. Storing the
        // application context rather than the caller keeps this static field from holding an
        // activity alive.
        if (ossServiceUtil == null) {
            ossServiceUtil = new OssServiceUtil(context.getApplicationContext(),
                    System.getProperty("registry.oss", "https://oss.registry.example"),
                    "your-bucket-name", "YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET", "YOUR_SECURITY_TOKEN");
        }
    }

    /**
     * 上传小区封面: copies the picked image into file and uploads it under districtCover/.
     * Returns its name, "" when either step fails. Call it off the main thread.
     */
    public static String upCover(Context context, Uri uri, File file) {
        // Try-with-resources closes both streams before the upload, so the copy is complete on
        // disk when upFileCover reads the path. A failure while opening, reading or writing
        // returns "" and skips the upload.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // Copies in 8 KB chunks; read returns -1 at the end of the stream, which ends the
            // loop.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // ossServiceUtil is set in initOss, so this line needs that call to have happened first.
        return ossServiceUtil.upFileCover(file.getPath());
    }
}
