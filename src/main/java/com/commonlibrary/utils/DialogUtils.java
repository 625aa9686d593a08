/*
 * Builds and shows platform AlertDialogs that report their outcome to a ConfirmCallback.
 */
package com.commonlibrary.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {

    /**
     * A yes/no dialog; "取消", back and tapping outside all count as cancel.
     */
    public static void showConfirm(Context context, String message, final ConfirmCallback callback) {
        DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button confirms; the negative button falls into the else
                // branch.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    callback.onConfirm();
                } else {
                    callback.onCancel();
                }
            }
        };
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", onClick)
                .setNegativeButton("取消", onClick)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onCancel();
                    }
                })
                .show();
    }
}
