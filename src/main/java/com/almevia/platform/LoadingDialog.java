package com.almevia.platform;

import android.app.Dialog;
import android.content.Context;

/**
 * The login screen's loading dialog. Each call gives a new dialog on the screen passed in, so a
 * dismissed one is never shown again.
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
        setContentView(ResourcesManager.getLayoutId(context, "dialog_loading"));
    }

    public static LoadingDialog getInstance(Context context) {
        return new LoadingDialog(context);
    }
}
