/*
 * The answer of a confirm dialog: onConfirm for yes, onCancel for every other way out.
 */
package com.commonlibrary.utils;

public interface ConfirmCallback {

    void onConfirm();

    void onCancel();
}
