/*
 * Binds a team-member row with the member's mobile, creation time and username, and loads the
 * avatar into the row's image view through ImageLoader using the adapter's context. convert only
 * forwards to bindMember.
 */
package com.drasavel.time.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlibrary.util.ImageLoader;
import com.drasavel.time.R;
import com.drasavel.time.entity.TeamMemberEntity;

import java.util.List;

public class TeamMemberAdapter extends BaseQuickAdapter<TeamMemberEntity.ItemBean, BaseViewHolder> {
    public TeamMemberAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamMemberEntity.ItemBean item) {
        bindMember(helper,item);
    }

    protected void bindMember(BaseViewHolder helper, TeamMemberEntity.ItemBean item){
        helper.setText(R.id.item_team_member_phone,item.getMobile());
        // Appending "" turns the value into a String, so setText treats it as display text. If the
        // value were an int, setText(int) would instead take it as a resource id.
        helper.setText(R.id.item_team_member_time,item.getCreate_time()+"");
        helper.setText(R.id.item_team_member_name,item.getUsername());
        ImageView imageView = helper.getView(R.id.item_team_member_img);
        ImageLoader.load(mContext, item.getAvatar(), imageView);
    }
}
