/*
 * Shows advertising entries in the shared message-row layout. The title goes in the title view, a
 * label built from the task id goes in the first time view, and the creation time goes in the
 * second time view.
 */
package com.drasavel.time.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasavel.time.R;
import com.drasavel.time.entity.MyAdvertisingEntity;

import java.util.List;

public class MyAdvertisingAdapter extends BaseQuickAdapter<MyAdvertisingEntity.ItemBean, BaseViewHolder> {

    public MyAdvertisingAdapter(@LayoutRes int layoutResId, @Nullable List<MyAdvertisingEntity.ItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyAdvertisingEntity.ItemBean item) {
        bindMyAdvertising(helper, item);
    }

    protected void bindMyAdvertising(BaseViewHolder holder, MyAdvertisingEntity.ItemBean item) {
        holder.setText(R.id.msg_title, item.getTitle());
        // The first time view holds a fixed prefix followed by the task id; for example, task id
        // 42 shows the prefix then 42. The actual date goes to msg_time1.
        holder.setText(R.id.msg_time, "编号：" + item.getTask_id());
        holder.setText(R.id.msg_time1, item.getCreate_time());
    }
}
