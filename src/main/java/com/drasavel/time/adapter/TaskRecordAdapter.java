/*
 * Fills one payment-order row from a MyPayEntity item: order number, amount, goods name, creation
 * time, name, mobile and address details. The name and mobile lines carry the "姓名：" and "手机号："
 * label prefixes. convert only forwards to bindPayItem.
 */
package com.drasavel.time.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasavel.time.R;
import com.drasavel.time.entity.MyPayEntity;

import java.util.List;

public class TaskRecordAdapter extends BaseQuickAdapter<MyPayEntity.ItemBean, BaseViewHolder> {
    /**
     * The list is raw, so the compiler does not check that its elements are MyPayEntity.ItemBean.
     */
    public TaskRecordAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPayEntity.ItemBean item) {
       bindPayItem(helper,item);
    }

    protected void bindPayItem(BaseViewHolder helper, MyPayEntity.ItemBean item){
        helper.setText(R.id.my_pay_num,item.getOrder_sn());
        // The amount is concatenated as it is, with no formatting; a pay money of 12.5 displays
        // "¥12.5".
        helper.setText(R.id.my_pay_price,"¥"+item.getPay_money());
        helper.setText(R.id.my_pay_title,item.getGoods_name());
        helper.setText(R.id.my_pay_time,item.getCreate_time());
        helper.setText(R.id.my_pay_name,"姓名："+item.getUsername());
        helper.setText(R.id.my_pay_phone,"手机号："+item.getMobile());
        helper.setText(R.id.my_pay_address,item.getAddress_details());
    }
}
