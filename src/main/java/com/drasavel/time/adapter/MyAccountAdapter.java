/*
 * Lists account entries with a source description, a signed and colored amount, and a creation
 * time. The entry's type alone decides both the sign and the color.
 */
package com.drasavel.time.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasavel.time.R;
import com.drasavel.time.entity.AccountRecordDaiEntity;

import java.util.List;

public class MyAccountAdapter extends BaseQuickAdapter<AccountRecordDaiEntity.ItemBean, BaseViewHolder> {


    public MyAccountAdapter(@LayoutRes int layoutResId, @Nullable List<AccountRecordDaiEntity.ItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountRecordDaiEntity.ItemBean item) {
        bindMyAccount(helper, item);
    }

    protected void bindMyAccount(BaseViewHolder holder, AccountRecordDaiEntity.ItemBean item) {
        holder.setText(R.id.item_my_account_type, item.getSourceText());
        // Type 1 gets red text and a plus sign; every other type gets green text and a minus sign.
        // For example, type 2 with amount 30 shows "-30" followed by the unit suffix. Because rows
        // are recycled, the color is set in both branches; otherwise a row could keep the previous
        // entry's color.
        if (item.getType() == 1) {
            holder.setTextColor(R.id.item_my_account_amount, mContext.getResources().getColor(R.color.text_color_red));
            holder.setText(R.id.item_my_account_amount, "+" + item.getAmount() + "饭票");
        } else {
            holder.setTextColor(R.id.item_my_account_amount, mContext.getResources().getColor(R.color.line_color_green));
            holder.setText(R.id.item_my_account_amount, "-" + item.getAmount() + "饭票");
        }
        holder.setText(R.id.item_my_account_time, item.getCreate_time());
    }
}
