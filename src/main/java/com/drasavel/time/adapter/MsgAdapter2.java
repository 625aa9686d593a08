/*
 * Renders each KefuEntity as a row holding only its title text. Nothing else from the entry is
 * read, and no child click targets are registered.
 */
package com.drasavel.time.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasavel.time.R;
import com.drasavel.time.entity.KefuEntity;

import java.util.List;

public class MsgAdapter2 extends BaseQuickAdapter<KefuEntity, BaseViewHolder> {

    public MsgAdapter2(@LayoutRes int layoutResId, @Nullable List<KefuEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KefuEntity item) {
        bindKefuMsg(helper, item);
    }

    protected void bindKefuMsg(BaseViewHolder holder, KefuEntity item) {
        holder.setText(R.id.tv_msg_name, item.getTitle());
    }
}
