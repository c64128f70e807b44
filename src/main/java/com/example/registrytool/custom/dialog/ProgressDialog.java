package com.example.registrytool.custom.dialog;

import android.content.Context;

import com.example.registrytool.R;

/**
 * 加载框: a spinner with a short text; the back key does not close it.
 */
public class ProgressDialog extends BaseDialog {

    public ProgressDialog(Context context) {
        super(context, R.style.ProgressDialog);
        setContentView(R.layout.dialog_progress);
        setCancelable(false);
    }
}
