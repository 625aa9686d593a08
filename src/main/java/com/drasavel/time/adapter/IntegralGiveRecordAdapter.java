/*
 * Shows integral transfer records with the time, the other party's phone number and a signed
 * amount. It uses the same entry type as the change-record list but reads the type and target
 * fields instead of the status.
 */
package com.drasavel.time.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasavel.time.R;
import com.drasavel.time.entity.IntegralRecordEntity;

import java.util.List;

public class IntegralGiveRecordAdapter extends BaseQuickAdapter<IntegralRecordEntity.ItemBean, BaseViewHolder> {


    public IntegralGiveRecordAdapter(@LayoutRes int layoutResId, @Nullable List<IntegralRecordEntity.ItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralRecordEntity.ItemBean integralRecordBean) {
        bindIntegralGiveRecord(helper, integralRecordBean);
    }

    protected void bindIntegralGiveRecord(BaseViewHolder holder, IntegralRecordEntity.ItemBean integralRecordBean) {
        String type = integralRecordBean.getType();
        holder.setText(R.id.item_integral_give_record_time, integralRecordBean.getCreate_time());
        holder.setText(R.id.item_integral_give_record_phone, integralRecordBean.getTarget_mobile());
        // Only the exact string "inc" gets a plus sign. Every other type, including a different
        // case or empty text, is shown with a minus; for example, amount 50 with type "dec" shows
        // "-50". type must be non-null, because equals is called on it.
        if (type.equals("inc")) {
            holder.setText(R.id.item_integral_give_record_amount, "+" + integralRecordBean.getAmount());
        } else {
            holder.setText(R.id.item_integral_give_record_amount, "-" + integralRecordBean.getAmount());
        }
    }

}
