/*
 * Shows the user's team counts in two groups, each with a total and a figure for this month,
 * loaded once in initData. Tapping either group opens TeamTypeActivity with the "type" extra set
 * to "1" for the first group or "2" for the second. That screen uses the value to pick its title
 * and its query.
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
import com.drasavel.time.entity.TeamEntity;
import com.drasavel.time.http.RequestHelper;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class TeamActivity extends BaseActivity {

    @BindView(R.id.team_item1_num)
    TextView teamItem1Num;
    @BindView(R.id.team_item1)
    LinearLayout teamItem1;
    @BindView(R.id.team_item2_num)
    TextView teamItem2Num;
    @BindView(R.id.team_item2)
    LinearLayout teamItem2;
    @BindView(R.id.tv_first)
    TextView tvFirst;
    @BindView(R.id.tv_second)
    TextView tvSecond;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleText("我的团队");
        loadData();
    }

    /**
     * Both bound items share this handler, and the view id decides the type extra.
     */
    @OnClick({R.id.team_item1, R.id.team_item2})
    public void onViewClicked(View view) {
        Intent intent = new Intent(context, TeamTypeActivity.class);
        switch (view.getId()) {
            case R.id.team_item1:
                intent.putExtra("type", "1");
                break;
            case R.id.team_item2:
                intent.putExtra("type", "2");
                break;
        }
        startActivityIntent(intent);
    }

    private void loadData() {
        HttpParams httpParams = new HttpParams();
        RequestHelper.get(context, "https://www.app-server.example/api/personal/friends", context.hashCode(), httpParams,
                new JsonCallback<ResponseBean<TeamEntity>>() {

                    @Override
                    public void onSuccess(Response<ResponseBean<TeamEntity>> response) {
                        if (response.body() != null && response.body().data != null) {
                            TeamEntity teamEntity = response.body().data;
                            // Each total is shown as the number followed by a fixed unit label.
                            int first = teamEntity.getFirst();
                            int second = teamEntity.getSecond();
                            teamItem1Num.setText(first + "闲客");
                            teamItem2Num.setText(second + "闲客");
                            // Concatenating with "" turns the value into text. If the value is an
                            // int, passing it bare would pick TextView.setText(int), which treats
                            // the number as a string resource id.
                            tvFirst.setText("" + teamEntity.getFirst_this_month());
                            tvSecond.setText("" + teamEntity.getSecond_this_month());
                        }
                    }

                    @Override
                    public void onError(Response<ResponseBean<TeamEntity>> response) {
                        super.onError(response);
                        // On failure the counts keep whatever they showed before, and a message
                        // appears only if the error response has a body.
                        if (response.body() != null) {
                            ToastUtils.show(response.body().msg);
                        }
                    }
                });
    }
}
