/*
 * Binds each advertising record entry to one list row, copying its order number, creation time,
 * title, two counts and per-unit cost into text views of the layout passed in. The list library
 * calls convert once for each row it binds. convert only forwards to the protected bind method, so
 * a subclass can replace the binding without touching convert.
 */
package com.drasavel.time.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasavel.time.R;
import com.drasavel.time.entity.AdvertisingRecordEntity;

import java.util.List;

public class AdvertisingRecordAdapter extends BaseQuickAdapter<AdvertisingRecordEntity.ItemBean, BaseViewHolder> {


    public AdvertisingRecordAdapter(@LayoutRes int layoutResId, @Nullable List<AdvertisingRecordEntity.ItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdvertisingRecordEntity.ItemBean item) {
        bindAdvertisingRecord(helper, item);
    }

    protected void bindAdvertisingRecord(BaseViewHolder holder, AdvertisingRecordEntity.ItemBean item) {
        holder.setText(R.id.item_advertising_record_sno, item.getOrder_sn());
        holder.setText(R.id.item_advertising_record_time, item.getCreate_time());
        holder.setText(R.id.item_advertising_record_title, item.getTitle());
        // Both counts are joined with an empty string so they reach setText as text; a bare int
        // would match the overload that takes a string resource id instead.
        holder.setText(R.id.item_advertising_record_num, item.getNum() + "");
        holder.setText(R.id.item_advertising_record_get_num, item.getGet_num() + "");
        holder.setText(R.id.item_advertising_record_price, item.getSingle_cost());

    }
}
