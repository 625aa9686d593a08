/*
 * Binds reward record entries to rows with the reward amount, creation time and a type description
 * supplied by the entry. Every amount is prefixed with a plus sign, so this list never shows a
 * minus.
 */
package com.drasavel.time.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasavel.time.R;
import com.drasavel.time.entity.AccountRecordEntity;

import java.util.List;

public class MyAccountRecordAdapter extends BaseQuickAdapter<AccountRecordEntity.ItemBean, BaseViewHolder> {


    public MyAccountRecordAdapter(@LayoutRes int layoutResId, @Nullable List<AccountRecordEntity.ItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountRecordEntity.ItemBean item) {
        bindMyAccountRecord(helper, item);
    }

    protected void bindMyAccountRecord(BaseViewHolder holder, AccountRecordEntity.ItemBean item) {
        // The sign is fixed text placed in front of whatever getReward_amount returns. Neither the
        // sign nor the color depends on the entry's contents.
        holder.setText(R.id.item_my_account_record_amount, "+" + item.getReward_amount());
        holder.setText(R.id.item_my_account_record_time, item.getCreate_time());
        holder.setText(R.id.item_my_account_record_type, item.getType_text());
    }
}
