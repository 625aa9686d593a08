/*
 * Profile tab: shows the account number, name, avatar, point totals and membership badges from a
 * user-info request, plus a menu of rows that open account screens. The user info reloads on every
 * onResume while logged in, on pull-to-refresh and re-tap, and on bus events 5, 8, 9 and 10. Event
 * 6, which this fragment itself posts after a confirmed logout, clears the display. A separate
 * request made once per view creation decides whether the team and points rows and the three point
 * lines show. Every menu tap, logout included, must pass UserSession.checkLogin first.
 */
package com.drasavel.time.ui.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlibrary.utils.ConfirmCallback;
import com.commonlibrary.utils.DialogUtils;
import com.commonlibrary.util.event.EventBusHelper;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.http.callback.JsonCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.widget.glideimageview.GlideImageView;
import com.drasavel.time.R;
import com.drasavel.time.callback.Callback;
import com.drasavel.time.auth.PrefStore;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.auth.UserSession;
import com.drasavel.time.base.BaseFragment;
import com.drasavel.time.entity.IsOpenEntity;
import com.drasavel.time.entity.MeEntity;
import com.drasavel.time.http.RequestHelper;
import com.drasavel.time.ui.MainActivity;
import com.drasavel.time.ui.me.AdvertisingRecordActivity;
import com.drasavel.time.ui.me.CardListActivity;
import com.drasavel.time.ui.me.MyAccountActivity;
import com.drasavel.time.ui.me.TeamActivity;
import com.drasavel.time.ui.me.integral.IntegralActivity;
import com.drasavel.time.ui.sys.FeedBackActivity;
import com.drasavel.time.ui.user.LoginActivity;
import com.drasavel.time.ui.user.PersonalInfoActivity;
import com.drasavel.time.ui.user.SettingActivity;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * @Describe: 我的
 */
public class MeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, Callback {

    @BindView(R.id.me_avatar)
    GlideImageView meAvatar;
    @BindView(R.id.me_sno)
    TextView meSno;
    @BindView(R.id.me_grzl)
    LinearLayout meGrzl;
    @BindView(R.id.me_bdyhk)
    LinearLayout meBdyhk;
    @BindView(R.id.me_ggll)
    LinearLayout meGgll;
    @BindView(R.id.me_tdgl)
    LinearLayout meTdgl;
    @BindView(R.id.me_jfmx)
    LinearLayout meJfmx;
    @BindView(R.id.me_jcgx)
    LinearLayout meJcgx;
    @BindView(R.id.me_jfgl)
    LinearLayout meJfgl;
    @BindView(R.id.me_set)
    LinearLayout meSet;
    @BindView(R.id.me_yjfk)
    LinearLayout meYjfk;
    @BindView(R.id.refreshview)
    SwipeRefreshLayout refreshview;
    /**
     * meSf1 to meSf4 are badges inside meSf; loadUserInfo hides all four and then shows one per
     * membership code in the reply.
     */
    @BindView(R.id.me_sf1)
    LinearLayout meSf1;
    @BindView(R.id.me_sf2)
    LinearLayout meSf2;
    @BindView(R.id.me_sf3)
    LinearLayout meSf3;
    @BindView(R.id.me_sf4)
    TextView meSf4;
    @BindView(R.id.me_sf)
    LinearLayout meSf;
    @BindView(R.id.me_name)
    TextView meName;
    @BindView(R.id.me_integral_total)
    TextView meIntegralTotal;
    @BindView(R.id.me_integral_today)
    TextView meIntegralToday;
    @BindView(R.id.me_integral_end)
    TextView meIntegralEnd;
    @BindView(R.id.me_integral_total_line)
    LinearLayout meIntegralTotalLine;
    @BindView(R.id.me_integral_today_line)
    LinearLayout meIntegralTodayLine;
    @BindView(R.id.me_integral_end_line)
    LinearLayout meIntegralEndLine;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView(View view) {
        // Registered here and unregistered in onDestroy; events arrive through onEventThread.
        EventBusHelper.register(this);
        refreshview.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        refreshview.setOnRefreshListener(this);
        // The visibility switch is fetched only here, so refreshes and resumes leave it as first
        // answered.
        loadIntegralVisibility();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, such as after returning from PersonalInfoActivity, so the view
        // shows current data. The spinner is turned on after the request is sent and turned off by
        // either callback. When logged out, the number is cleared and the badges are hidden.
        if (UserSession.isLoggedIn()) {
            loadUserInfo();//加载用户数据
            refreshview.setRefreshing(true);
        } else {
            meAvatar.loadImage("");
            meSno.setText("");
            meSf.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventThread(EventMessage eventMessage) {
        // Event 6 resets the name, points and avatar but not meSno; the logout path clears meSno
        // itself before posting 6.
        switch (eventMessage.getCode()) {
            case 5:
                loadUserInfo();//加载用户数据
                break;
            case 6:
                meAvatar.loadImage("");
                meName.setText("登录/注册");
                meIntegralTotal.setText("");
                meIntegralToday.setText("");
                meIntegralEnd.setText("");
                meSf.setVisibility(View.GONE);
                break;
            // Codes 8, 9 and 10 fall through to the same reload as code 5.
            case 8:
            case 9:
            case 10:
                loadUserInfo();
                break;
            default:
                break;
        }
    }

    /**
     * 加载用户数据
     */
    private void loadUserInfo() {
        // The badge area is made visible before the request, so it stays visible even if the reply
        // fails; which badges inside it show is decided in onSuccess.
        meSf.setVisibility(View.VISIBLE);
        HttpParams params = new HttpParams();
        RequestHelper.get(context, "http://api.app-backend.example/api/personal/index", context.hashCode(),
                params, new JsonCallback<ResponseBean<MeEntity>>() {
                    @Override
                    public void onSuccess(Response<ResponseBean<MeEntity>> response) {
                        // Stopping the spinner first keeps a reply without data from leaving it
                        // spinning.
                        refreshview.setRefreshing(false);
                        if (response.body() == null || response.body().data == null) return;
                        MeEntity userEntity = response.body().data;
                        helper.setUserPhone(userEntity.getMobile());
                        meSno.setText("闲客号：" + userEntity.getMobile());
                        List<Integer> member = userEntity.getMember();
                        // Membership codes are joined with no separator and saved through
                        // PrefStore; for example, [2, 0] is stored as "20", and a null list stores
                        // a string with no digits.
                        StringBuffer strb = new StringBuffer();
                        if (member != null) {
                            for (int i = 0; i < member.size(); i++) {
                                strb.append(member.get(i) + "");
                            }
                        }
                        PrefStore.getInstance(context).saveMemberValue(strb.toString());
                        // All four badges are hidden first so ones from an earlier reply do not
                        // stay after the membership changes.
                        meSf1.setVisibility(View.GONE);
                        meSf2.setVisibility(View.GONE);
                        meSf3.setVisibility(View.GONE);
                        meSf4.setVisibility(View.GONE);
                        // A null or empty list shows meSf4, as code 0 does. Otherwise each code is
                        // checked independently: 3 shows meSf1, 2 shows meSf2 and 1 shows meSf3,
                        // so [1, 3] shows meSf3 and meSf1.
                        if (member == null || member.size() == 0) {
                            meSf4.setVisibility(View.VISIBLE);
                        } else {
                            if (member.contains(0)) {
                                meSf4.setVisibility(View.VISIBLE);
                            }
                            if (member.contains(3)) {
                                meSf1.setVisibility(View.VISIBLE);
                            }
                            if (member.contains(2)) {
                                meSf2.setVisibility(View.VISIBLE);
                            }
                            if (member.contains(1)) {
                                meSf3.setVisibility(View.VISIBLE);
                            }
                        }
                        meName.setText(userEntity.getRealname());
                        meAvatar.loadImage(userEntity.getAvatar());
                        meIntegralTotal.setText(userEntity.getTotal_points());
                        // Today's points are turned into a String before setText, unlike the total
                        // and changed points, which are passed as returned.
                        meIntegralToday.setText(userEntity.getToday_points()+ "");
                        meIntegralEnd.setText(userEntity.getChange_points());
                    }

                    @Override
                    public void onError(Response<ResponseBean<MeEntity>> response) {
                        super.onError(response);
                        refreshview.setRefreshing(false);
                        // The server's message is toasted only when an error body arrived.
                        if (response.body() != null) {
                            ToastUtils.show(response.body().msg);
                        }
                    }
                });
    }

    /**
     * One handler serves every menu row and the logout button. Nothing runs unless
     * UserSession.checkLogin passes; then the view id picks the screen.
     */
    @OnClick({R.id.me_grzl, R.id.tv_loginout, R.id.me_bdyhk, R.id.me_ggll, R.id.me_tdgl, R.id.me_jfmx, R.id.me_jcgx, R.id.me_jfgl, R.id.me_set, R.id.me_yjfk})
    public void onViewClicked(View view) {
        if (UserSession.checkLogin(context)) {
            switch (view.getId()) {
                case R.id.tv_loginout: //退出登录
                    DialogUtils.showConfirm(context, "是否退出当前登录?", new ConfirmCallback() {
                        @Override
                        public void onCancel() {

                        }

                        // On confirm: clear the number, end the session, post event 6 (which this
                        // fragment's own handler also receives to reset the rest of the view),
                        // then open LoginActivity.
                        @Override
                        public void onConfirm() {
                            meSno.setText("");
                            UserSession.logout();//清除用户数据
                            EventBusHelper.post(new EventMessage(6));
                            startActivityOfClass(LoginActivity.class);
                        }
                    });
                    break;
                case R.id.me_grzl:
                    startActivityOfClass(PersonalInfoActivity.class);
                    break;
                case R.id.me_bdyhk:
                    // selectMode is a static field, so it is set before every start rather than
                    // left as another caller set it.
                    CardListActivity.selectMode = false;//不是选择模式
                    startActivityOfClass(CardListActivity.class);
                    break;
                case R.id.me_ggll:
                    startActivityOfClass(AdvertisingRecordActivity.class);
                    break;
                case R.id.me_tdgl:
                    startActivityOfClass(TeamActivity.class);
                    break;
                case R.id.me_jfmx:
                    startActivityOfClass(MyAccountActivity.class);
                    break;
                case R.id.me_jcgx:
                    // The cast assumes the host activity is MainActivity, which runs the version
                    // check.
                    MainActivity mainActivity = (MainActivity) getActivity();
                    mainActivity.checkVersion();
                    break;
                case R.id.me_jfgl:
                    startActivityOfClass(IntegralActivity.class);
                    break;
                case R.id.me_set:
                    startActivityOfClass(SettingActivity.class);
                    break;
                case R.id.me_yjfk:
                    startActivityOfClass(FeedBackActivity.class);
                    break;
            }
        }
    }

    // tapping the current tab again refreshes it, as pulling down does
    @Override
    public void execute() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // When logged out no request is sent, so the spinner must be stopped here or it would keep
        // turning.
        if (UserSession.isLoggedIn()) {
            loadUserInfo();//加载用户数据
        } else {
            meAvatar.loadImage("");
            refreshview.setRefreshing(false);
        }
    }

    /**
     * 根据服务端开关显示或隐藏积分相关栏目：团队管理、积分明细、积分管理
     */
    private void loadIntegralVisibility() {
        // Code "1" shows the team, points-detail and points-management rows and the three point
        // lines. Any other code collapses the rows with GONE but makes the point lines INVISIBLE,
        // so they keep their space.
        HttpParams params = new HttpParams();
        RequestHelper.get(context, "http://api.app-backend.example/api/Index/hide", context.hashCode(),
                params, new JsonCallback<ResponseBean<IsOpenEntity>>() {
                    @Override
                    public void onSuccess(Response<ResponseBean<IsOpenEntity>> response) {
                        // Without data, or on error, every item keeps the visibility the layout
                        // gives it.
                        if (response.body() == null || response.body().data == null) return;
                        IsOpenEntity entity = response.body().data;
                        String code = entity.getCode();
                        if (code.equals("1")) {//不隐藏
                            meTdgl.setVisibility(View.VISIBLE);
                            meJfmx.setVisibility(View.VISIBLE);
                            meJfgl.setVisibility(View.VISIBLE);
                            meIntegralTotalLine.setVisibility(View.VISIBLE);
                            meIntegralTodayLine.setVisibility(View.VISIBLE);
                            meIntegralEndLine.setVisibility(View.VISIBLE);
                        } else {//隐藏
                            meTdgl.setVisibility(View.GONE);
                            meJfmx.setVisibility(View.GONE);
                            meJfgl.setVisibility(View.GONE);
                            meIntegralTotalLine.setVisibility(View.INVISIBLE);
                            meIntegralTodayLine.setVisibility(View.INVISIBLE);
                            meIntegralEndLine.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<ResponseBean<IsOpenEntity>> response) {
                        super.onError(response);
                        response.body();
                    }
                });
    }
}
