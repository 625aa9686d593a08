/*
 * Callback the options picker calls once per confirm tap, after its dialog has closed.
 */
package com.commonlibrary.widget.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    /**
     * The selected index of each column; v is the confirm button.
     */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
