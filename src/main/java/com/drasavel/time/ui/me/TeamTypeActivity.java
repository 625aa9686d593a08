/*
 * Shows how many members of one recommendation group hold each of four ranks, then opens the
 * member list for a tapped rank. The group code comes in as the "type" extra from TeamActivity; it
 * picks the title and is sent as the query parameter. onViewClicked forwards that group as
 * "typeOne" and maps each of the four items to a rank code for TeamMemberActivity.
 */
package com.drasavel.time.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlibrary.http.callback.JsonCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.drasavel.time.R;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.entity.TeamTypeEntity;
import com.drasavel.time.http.RequestHelper;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class TeamTypeActivity extends BaseActivity {

    @BindView(R.id.team_type_item1_num)
    TextView teamTypeItem1Num;
    @BindView(R.id.team_type_item1)
    LinearLayout teamTypeItem1;
    @BindView(R.id.team_type_item2_num)
    TextView teamTypeItem2Num;
    @BindView(R.id.team_type_item2)
    LinearLayout teamTypeItem2;
    @BindView(R.id.team_type_item3_num)
    TextView teamTypeItem3Num;
    @BindView(R.id.team_type_item3)
    LinearLayout teamTypeItem3;
    @BindView(R.id.team_type_item4_num)
    TextView teamTypeItem4Num;
    @BindView(R.id.team_type_item4)
    LinearLayout teamTypeItem4;
    /**
     * Group code from the intent, "1" or "2" when started from TeamActivity; it is used both for
     * the request and for the extra passed on.
     */
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_type;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The extra must be present, since a null value would make the equals call throw. Any
        // value other than "1" gets the second title.
        type = getIntent().getStringExtra("type");
        if (type.equals("1")) {
            setTitleText("第一推荐");
        } else {
            setTitleText("第二推荐");
        }
        loadData();
    }

    @OnClick({R.id.team_type_item1, R.id.team_type_item2, R.id.team_type_item3, R.id.team_type_item4})
    public void onViewClicked(View view) {
        Intent intent = new Intent(context, TeamMemberActivity.class);
        // The group passes through unchanged, so the member list filters by the same group shown
        // here.
        intent.putExtra("typeOne", type);
        // The items map to rank codes "3", "2", "1" and "4" in order, paired with the counts
        // filled in onSuccess. For example, item1 shows getKing and sends "3", and item4 shows
        // getReg and sends "4".
        switch (view.getId()) {
            case R.id.team_type_item1:
                intent.putExtra("type", "3");
                break;
            case R.id.team_type_item2:
                intent.putExtra("type", "2");
                break;
            case R.id.team_type_item3:
                intent.putExtra("type", "1");
                break;
            case R.id.team_type_item4:
                intent.putExtra("type", "4");
                break;
        }
        startActivityIntent(intent);
    }

    private void loadData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("type", type);
        RequestHelper.get(context, "https://www.app-server.example/api/personal/promoters", context.hashCode(), httpParams,
                new JsonCallback<ResponseBean<TeamTypeEntity>>() {

                    @Override
                    public void onSuccess(Response<ResponseBean<TeamTypeEntity>> response) {
                        // Each count is shown as the number followed by the same fixed unit label;
                        // without data the four views are left as they were.
                        if (response.body() != null && response.body().data != null) {
                            TeamTypeEntity teamTypeEntity = response.body().data;
                            teamTypeItem1Num.setText(teamTypeEntity.getKing() + "闲客");
                            teamTypeItem2Num.setText(teamTypeEntity.getGold() + "闲客");
                            teamTypeItem3Num.setText(teamTypeEntity.getBronze() + "闲客");
                            teamTypeItem4Num.setText(teamTypeEntity.getReg() + "闲客");
                        }
                    }

                    @Override
                    public void onError(Response<ResponseBean<TeamTypeEntity>> response) {
                        // Only an error response with a body shows a message, and the counts are
                        // not reset.
                        super.onError(response);
                        if (response.body() != null) {
                            ToastUtils.show(response.body().msg);
                        }
                    }
                });
    }
}
