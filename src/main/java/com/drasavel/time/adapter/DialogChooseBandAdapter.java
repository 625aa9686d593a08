/*
 * Lists plain bank-name strings for a chooser, one text view per row. Each string is shown exactly
 * as it is in the list, and no click targets are added, so taps rely only on the base adapter's
 * item click listener.
 */
package com.drasavel.time.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasavel.time.R;

import java.util.List;

public class DialogChooseBandAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DialogChooseBandAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindBandOption(helper, item);
    }

    protected void bindBandOption(BaseViewHolder holder, String bankName) {
        holder.setText(R.id.item_dialog_choose_band_title, bankName);
    }
}
