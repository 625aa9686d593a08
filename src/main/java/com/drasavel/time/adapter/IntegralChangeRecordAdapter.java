/*
 * Binds integral record entries to rows showing a review status label, the creation time and the
 * amount. The status text is derived from the entry's int status, while the amount is shown as the
 * entry holds it.
 */
package com.drasavel.time.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasavel.time.R;
import com.drasavel.time.entity.IntegralRecordEntity;

import java.util.List;

public class IntegralChangeRecordAdapter extends BaseQuickAdapter<IntegralRecordEntity.ItemBean, BaseViewHolder> {


    public IntegralChangeRecordAdapter(@LayoutRes int layoutResId, @Nullable List<IntegralRecordEntity.ItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralRecordEntity.ItemBean integralRecordBean) {
        bindIntegralChangeRecord(helper, integralRecordBean);
    }

    protected void bindIntegralChangeRecord(BaseViewHolder holder, IntegralRecordEntity.ItemBean integralRecordBean) {
        // Statuses 0 and 1 each map to their own label. Every other value, negative or above 1,
        // shows the third label; for example, status 2 and status -1 both land in the final
        // branch.
        int status = integralRecordBean.getStatus();
        if (status == 0) {
            holder.setText(R.id.item_integral_change_record_state, "审核中");
        } else if (status == 1) {
            holder.setText(R.id.item_integral_change_record_state, "成功");
        } else {
            holder.setText(R.id.item_integral_change_record_state, "失败");
        }
        holder.setText(R.id.item_integral_change_record_time, integralRecordBean.getCreate_time());
        // The amount is shown with no sign, unlike the give-record rows, which prefix + or -.
        holder.setText(R.id.item_integral_change_record_amount, integralRecordBean.getAmount());
    }

}
