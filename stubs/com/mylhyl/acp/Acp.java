// Stand-in for the acp permission library (com.mylhyl.acp).
package com.mylhyl.acp;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the platform for the missing permissions (when the context is an Activity) and then reports
 * from the real permission state: already held gives onGranted at once, otherwise the state is
 * checked again on the main looper after asking.
 */
public class Acp {

    private static final int REQUEST_CODE = 0xACB;

    private final Context context;

    private Acp(Context context) {
        this.context = context;
    }

    public static Acp getInstance(Context context) {
        return new Acp(context);
    }

    public void request(final AcpOptions options, final AcpListener listener) {
        List<String> missing = missing(options.permissions);
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        if (context instanceof Activity) {
            ((Activity) context).requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<String> denied = missing(options.permissions);
                if (denied.isEmpty()) {
                    listener.onGranted();
                } else {
                    if (!TextUtils.isEmpty(options.deniedMessage)) {
                        Toast.makeText(context, options.deniedMessage, Toast.LENGTH_SHORT).show();
                    }
                    listener.onDenied(denied);
                }
            }
        });
    }

    private List<String> missing(String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        return list;
    }
}
