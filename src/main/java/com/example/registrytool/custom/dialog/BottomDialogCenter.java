package com.example.registrytool.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.registrytool.R;
import com.example.registrytool.bean.CheckUpdateBean;
import com.example.registrytool.bean.GateBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.view.BaseActivity;
import com.example.registrytool.custom.view.WebViewHtmlActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 居中弹窗. Each method shows a dialog and returns the view the caller puts its click on.
 */
public class BottomDialogCenter {
    /**
     * The dialog most recently shown by this instance; callers dismiss it from their clicks.
     */
    public Dialog bottomDialog;

    /**
     * 隐私声明: the link opens the statement page; 不同意 leaves the app. Returns 同意.
     */
    public View onStatement(String url, Context context) {
        View view = onGeneral(context, "用户协议与隐私政策",
                "欢迎使用本应用！我们非常重视您的个人信息和隐私保护。在使用前，请您仔细阅读并同意以下协议，我们将严格按照协议内容为您提供服务、保护您的个人信息。",
                "不同意", "同意");
        TextView tvLink = view.findViewById(R.id.tv_center_link);
        tvLink.setVisibility(View.VISIBLE);
        tvLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewHtmlActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("urlAddress", url);
                context.startActivity(intent);
            }
        });
        view.findViewById(R.id.tv_center_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                BaseActivity.exit();
            }
        });
        bottomDialog.setCancelable(false);
        return view.findViewById(R.id.tv_center_confirm);
    }

    /**
     * 提示: title, text and one button, which is returned. The back key closes it.
     */
    public View onPromptDialog(Context context, String title, CharSequence text, String button) {
        View view = onGeneral(context, title, text, null, button);
        return view.findViewById(R.id.tv_center_confirm);
    }

    /**
     * The same notice as onPromptDialog, but it cannot be cancelled: only its button closes it.
     */
    public View onFixedPromptDialog(Context context, String title, CharSequence text, String button) {
        View view = onGeneral(context, title, text, null, button);
        bottomDialog.setCancelable(false);
        return view.findViewById(R.id.tv_center_confirm);
    }

    /**
     * 确认框 with the confirm text in red; cancel closes it, confirm is returned.
     */
    public View onRedConfirmDialog(String title, String text, String cancel, String confirm, Context context) {
        View view = onGeneral(context, title, text, cancel, confirm);
        TextView tvConfirm = view.findViewById(R.id.tv_center_confirm);
        tvConfirm.setTextColor(context.getColor(R.color.colorD53131));
        return tvConfirm;
    }

    /**
     * 确认框; cancel closes it, confirm is returned.
     */
    public View onConfirmDialog(String title, String text, String cancel, String confirm, Context context) {
        View view = onGeneral(context, title, text, cancel, confirm);
        return view.findViewById(R.id.tv_center_confirm);
    }

    /**
     * 拒绝原因: confirm closes and posts AnyEventType("拒绝原因", text), even an empty text.
     */
    public void onReasonsRefusalDialog(Context context, String title, String hint, String cancel, String confirm) {
        View view = onGeneral(context, title, null, cancel, confirm);
        EditText etText = view.findViewById(R.id.et_center_text);
        etText.setVisibility(View.VISIBLE);
        etText.setHint(hint);
        view.findViewById(R.id.tv_center_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                EventBus.getDefault().post(new AnyEventType("拒绝原因", etText.getText().toString()));
            }
        });
    }

    /**
     * 切换门岗: the sheet of BottomDialogBottom.onGateSentryDialog.
     */
    public void onSelectGateSentryDialog(Context context, List<GateBean.DataBean.GateListBean> gateListBeans, int gateId) {
        BottomDialogBottom dialogBottom = new BottomDialogBottom();
        dialogBottom.onGateSentryDialog(context, gateListBeans, gateId);
        bottomDialog = dialogBottom.bottomDialog;
    }

    /**
     * 版本更新: shown on the screen in front; 立即更新 opens the download address in the browser.
     */
    public void onSysUpdate(CheckUpdateBean.DataBean dataBean) {
        Activity context = BaseActivity.current;
        String text = "最新版本：" + dataBean.getVersionName();
        if (!TextUtils.isEmpty(dataBean.getContent())) {
            text += "\n" + dataBean.getContent();
        }
        View view = onGeneral(context, "发现新版本", text, "以后再说", "立即更新");
        view.findViewById(R.id.tv_center_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dataBean.getDownloadUrl())));
            }
        });
    }

    /**
     * Builds and shows the centred dialog: title, text (hidden when null), cancel (hidden when
     * null, else it closes the dialog) and confirm. Returns the dialog's view.
     */
    private View onGeneral(Context context, String title, CharSequence text, String cancel, String confirm) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_center_general, null);
        TextView tvTitle = view.findViewById(R.id.tv_center_title);
        tvTitle.setText(title);
        TextView tvText = view.findViewById(R.id.tv_center_text);
        if (text == null) {
            tvText.setVisibility(View.GONE);
        } else {
            tvText.setText(text);
        }
        TextView tvCancel = view.findViewById(R.id.tv_center_cancel);
        if (cancel == null) {
            tvCancel.setVisibility(View.GONE);
            view.findViewById(R.id.view_center_line).setVisibility(View.GONE);
        } else {
            tvCancel.setText(cancel);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomDialog.dismiss();
                }
            });
        }
        TextView tvConfirm = view.findViewById(R.id.tv_center_confirm);
        tvConfirm.setText(confirm);

        bottomDialog = new Dialog(context, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(view);
        Window dialogWindow = bottomDialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 80% of the screen width, centred.
        lp.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        bottomDialog.show();
        return view;
    }
}
