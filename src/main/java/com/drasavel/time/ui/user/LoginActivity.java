/*
 * Login screen offering password login and SMS-code login on two tabs, plus third-party login
 * through the social SDK. A password login fetches the server time, MD5-hashes the password,
 * encrypts that hash with the time, and only then calls the account endpoint, while loginEnabled
 * blocks repeat taps. SMS login uses a code from sendVerificationCode, whose success starts a 60
 * second countdown in place of the resend button. Successful logins store tokens in UserSession
 * and finish, except an account without an address, which goes to UserDataActivity. The event bus
 * registration made in initData is released in onDestroy.
 */
package com.drasavel.time.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.commonlibrary.bean.TabEntity;
import com.commonlibrary.util.event.EventBusHelper;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.util.EncryptHelper;
import com.commonlibrary.util.Md5Util;
import com.commonlibrary.http.callback.JsonCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.widget.PhoneEditText;
import com.commonlibrary.widget.TitleBarLayout;
import com.commonlibrary.widget.TogglePasswordVisibilityEditText;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.drasavel.time.R;
import com.drasavel.time.auth.ThirdPartyAuthManager;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.auth.UserSession;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.entity.LoginUserEntity;
import com.drasavel.time.entity.ServiceTimeEntity;
import com.drasavel.time.entity.ThirdLoginEntity;
import com.drasavel.time.http.RequestHelper;
import com.drasavel.time.ui.sys.WebDataViewActivity;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity implements ThirdPartyAuthManager.ThirdPartyAuthListener  {

    @BindView(R.id.tabLayout)
    CommonTabLayout mCommonTabLayout;
    @BindView(R.id.tv_getCode)
    TextView mTvGetCode;
    @BindView(R.id.countdownView)
    CountdownView mCountView;
    @BindView(R.id.et_mobile)
    PhoneEditText mEtMobile;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.et_pass)
    TogglePasswordVisibilityEditText mEtPass;
    @BindView(R.id.layout_code_login)
    LinearLayout mLayoutCodeLogin;
    @BindView(R.id.layout_pass_login)
    LinearLayout mLayoutPassLogin;

    /**
     * Length of the resend lock after a code is sent: 60 * 1000 = 60000 ms, i.e. 60 seconds.
     */
    private final long countdownMillis = 60 * 1000;
    /**
     * Last user returned by a login request or carried by a code-5 event; it is passed to
     * UserDataActivity and read by onEventThread when saving the session.
     */
    private LoginUserEntity currentUser;
    /**
     * Guards only the password tab against double submission: cleared when
     * loginWithEncryptedPassword starts, and set back on every failure path and before opening
     * UserDataActivity.
     */
    private boolean loginEnabled=true;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("");
        titleBar.setTitleTxtColor(R.color.white);
        titleBar.setLeftDrawable(R.mipmap.btn_top_back_w);
        titleBar.setBackgroundColor(getResources().getColor(R.color.theme_color));
        setActionType(TitleBarLayout.TitleBarStyle.LEFT_IMG_RIGHT_TXT);
        titleBar.setRightTextString("快速注册");
        titleBar.setRightSideTxtColor(R.color.white);
        // Must be registered before any code-5 event can reach onEventThread; onDestroy undoes it.
        EventBusHelper.register(this);
        // When the countdown finishes, the get-code button comes back so another code can be
        // requested.
        mCountView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView countdownView) {
                mTvGetCode.setVisibility(View.VISIBLE);
                mCountView.setVisibility(View.GONE);
            }
        });
        setupTabLayout();
    }

    @Override
    public void onRightClick() {
        // The right title-bar text opens registration, the same target as the tv_regist view.
        startActivityOfClass(RegistActivity.class);
    }

    /**
     * Tab order follows TITLES, so position 0 is password login and 1 is SMS login; onViewClick
     * relies on the same index through getCurrentTab.
     */
    private void setupTabLayout() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        String[] TITLES = {"账号密码登录", "短信验证登录"};
        for (int i = 0; i < TITLES.length; i++) {
            tabEntities.add(new TabEntity(TITLES[i], 0, 0));
        }
        mCommonTabLayout.setTabData(tabEntities);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only one of the two input layouts is visible at a time, matching the selected
                // tab.
                if (position == 0) {
                    mLayoutCodeLogin.setVisibility(View.GONE);
                    mLayoutPassLogin.setVisibility(View.VISIBLE);
                } else {
                    mLayoutCodeLogin.setVisibility(View.VISIBLE);
                    mLayoutPassLogin.setVisibility(View.GONE);
                }
            }
            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @OnClick({R.id.tv_forget, R.id.tv_login, R.id.tv_getCode, R.id.tv_regist,
            R.id.tv_wechat,R.id.tv_qq, R.id.tv_sina, R.id.tv_app_use_agreement})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.tv_forget:
                startActivityOfClass(ForgetPassActivity.class);
                break;
            case R.id.tv_login:
                // Branches on the visible tab, not on which fields hold text.
                if (mCommonTabLayout.getCurrentTab() == 0) {
                    // Taps are ignored while a password login chain is in flight.
                    if (!loginEnabled){
                        return;
                    }
                    String account = mEtAccount.getText().toString();
                    if (TextUtils.isEmpty(account)) {
                        ToastUtils.show(getString(R.string.please_input_cell_phone));
                        return;
                    }
                    String password = mEtPass.getText().toString();
                    if (TextUtils.isEmpty(password)) {
                        ToastUtils.show("请输入登录密码");
                        return;
                    }
                    // Checked after emptiness and accepts 6 to 12 characters inclusive, e.g. a
                    // 5-character password is rejected and a 12-character one passes.
                    if (password.length() < 6 || password.length() > 12) {
                        ToastUtils.show("请输入6-12位的登录密码");
                        return;
                    }
                    loginWithEncryptedPassword(account, password);
                } else {
                    submitMobileLogin();
                }
                break;
            case R.id.tv_getCode:
                String mobile = mEtMobile.getPhoneText();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.show(getString(R.string.please_input_cell_phone));
                    return;
                }
                sendVerificationCode(mobile);
                break;
            case R.id.tv_regist:
                startActivityOfClass(RegistActivity.class);
                break;
            case R.id.tv_wechat:
            case R.id.tv_qq:
            case R.id.tv_sina:
                // Maps the tapped view to a platform: tv_wechat to WEIXIN, tv_sina to SINA, and
                // the remaining case, tv_qq, to QQ.
                SHARE_MEDIA platform = view.getId() == R.id.tv_wechat ? SHARE_MEDIA.WEIXIN
                        : view.getId() == R.id.tv_sina ? SHARE_MEDIA.SINA : SHARE_MEDIA.QQ;
                // Stops before showing any loading message when that platform's client isn't
                // installed; the toast reuses the tapped view's own label.
                if (!UMShareAPI.get(this).isInstall(this, platform)) {
                    showToast("请先安装" + ((TextView) view).getText());
                    return;
                }
                // This loading message is closed in onAuthFinish.
                showLoadingMessage("请稍候...");
                // Configures the shared manager with this activity, the chosen platform and this
                // listener; the onAuth callbacks below handle the outcome.
                ThirdPartyAuthManager thirdPartyAuthManager = ThirdPartyAuthManager.getInstance();
                thirdPartyAuthManager.setActivity(this);
                thirdPartyAuthManager.setPlatform(platform);
                thirdPartyAuthManager.setAuthListener(this);
                break;
            case R.id.tv_app_use_agreement:
                WebDataViewActivity.start(context, "《APP使用规范说明条款》", "register_agreement");
                break;
        }
    }

    /**
     * SMS tab: stops with a toast at the first empty field, mobile before code, then hands both to
     * loginByMobile.
     */
    private void submitMobileLogin() {
        String mobile = mEtMobile.getPhoneText();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(getString(R.string.please_input_cell_phone));
            return;
        }
        String code = mEtCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show("请输入验证码");
            return;
        }
        loginByMobile(mobile, code);
    }

    /*
     * 发送验证码
     * */
    private void sendVerificationCode(String mobile) {
        showWaitDialog();
        HttpParams params = new HttpParams();
        // Marks the code as a login code; the other parameter keys come from string resources.
        params.put(getString(R.string.string_type), "login_mobile");
        params.put(getString(R.string.string_account), mobile);
        RequestHelper.post(context, "http://www.service.example/api/code/sendCode", context.hashCode(), params, new JsonCallback<ResponseBean<Void>>() {
            @Override
            public void onSuccess(Response<ResponseBean<Void>> response) {
                dismissDialog();
                ToastUtils.show("验证码获取成功");
                // The button is swapped for the countdown only on success, so a failed request
                // leaves it usable.
                mTvGetCode.setVisibility(View.GONE);
                mCountView.setVisibility(View.VISIBLE);
                mCountView.start(countdownMillis);
            }

            @Override
            public void onError(Response<ResponseBean<Void>> response) {
                super.onError(response);
                dismissDialog();
                // The error response may have no body, so the server message is shown only when
                // one exists.
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
            }
        });
    }

    /**
     * Sends the account with the already encrypted password; called only from
     * loginWithEncryptedPassword, which opened the wait dialog this closes.
     */
    private void loginByAccount(String account ,String password) {
        HttpParams params = new HttpParams();
        params.put("password", password);
        params.put("account", account);
        RequestHelper.post(context, "http://www.service.example/api/user/loginByAccount", context.hashCode(), params, new JsonCallback<ResponseBean<LoginUserEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<LoginUserEntity>> response) {
                dismissDialog();
                if (response.body() != null && response.body().data != null) {
                    currentUser = response.body().data;
                    // An is_set_address of 1 completes login here; any other value still saves the
                    // session but opens UserDataActivity with the user and account, leaving this
                    // activity open.
                    if (currentUser.getIs_set_address() == 1) {
                        ToastUtils.show(getString(R.string.login_success));
                        UserSession.saveLoginWithPhone(currentUser.getAccessToken(), currentUser.getUserId(),currentUser.getIm_token());
                        helper.saveMemberValue("");
                        // Event code 5 announces a completed login on the bus.
                        EventBusHelper.post(new EventMessage(5));
                        finishActivity(LoginActivity.this);
                    }else {
                        // Reset because this branch doesn't finish the activity, so the login
                        // button must work again.
                        loginEnabled = true;
                        UserSession.saveLoginWithPhone(currentUser.getAccessToken(), currentUser.getUserId(),currentUser.getIm_token());
                        Intent intent=new Intent(context,UserDataActivity.class);
                        intent.putExtra("person_data",currentUser);
                        intent.putExtra("account", account);
                        startActivityIntent(intent);
                    }
                }else {
                    // A body without data ends the chain without a message but re-enables the
                    // button.
                    loginEnabled = true;
                }
            }

            @Override
            public void onError(Response<ResponseBean<LoginUserEntity>> response) {
                super.onError(response);
                dismissDialog();
                // Failure re-enables the login button so the user can retry.
                loginEnabled = true;
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
            }
        });
    }

    /**
     * Unlike the password path, this opens its own wait dialog, never touches loginEnabled, and on
     * success always finishes without checking is_set_address.
     */
    private void loginByMobile(final String mobile, String code) {
        showWaitDialog();
        HttpParams params = new HttpParams();
        params.put("code", code);
        params.put("mobile", mobile);
        RequestHelper.post(context, "http://www.service.example/api/user/loginByMobile", context.hashCode(), params, new JsonCallback<ResponseBean<LoginUserEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<LoginUserEntity>> response) {
                dismissDialog();
                // If the body or its data is missing, nothing happens beyond closing the dialog.
                if (response.body() != null && response.body().data != null) {
                    ToastUtils.show(getString(R.string.login_success));
                    currentUser = response.body().data;
                    UserSession.saveLoginWithPhone(currentUser.getAccessToken(), currentUser.getUserId(),currentUser.getIm_token());
                    EventBusHelper.post(new EventMessage(5));
                    finishActivity(LoginActivity.this);
                }
            }

            @Override
            public void onError(Response<ResponseBean<LoginUserEntity>> response) {
                super.onError(response);
                dismissDialog();
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
            }
        });
    }

    /**
     * type is "qq", "weixin" or "weibo", as chosen in onAuthSuccess.
     */
    private void loginByThirdParty(String access_token, String openid, String type) {
        showWaitDialog();
        HttpParams params = new HttpParams();
        params.put(getString(R.string.string_access_token), access_token);
        params.put(getString(R.string.string_openid), openid);
        params.put("type", type);
        RequestHelper.post(context, "http://www.service.example/api/third_login/oauthUserLogin", context.hashCode(), params, new JsonCallback<ResponseBean<ThirdLoginEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<ThirdLoginEntity>> response) {
                dismissDialog();
                if (response.body() != null && response.body().data != null) {
                    if (TextUtils.isEmpty(response.body().data.getAccessToken())) {  //access_token为空说明 未绑定手机号
                        BindMobileActivity.start(LoginActivity.this, response.body().data.getBindOauthId());//绑定记录id
                    } else {
                        // Builds a minimal user from the third-party response so currentUser holds
                        // the same tokens as on the other paths; the session is stored with
                        // saveLogin, which takes only the access token and user id.
                        currentUser = new LoginUserEntity();
                        currentUser.setAccessToken(response.body().data.getAccessToken());
                        currentUser.setUserId(response.body().data.getUserId());
                        currentUser.setIm_token(response.body().data.getIm_token());
                        ToastUtils.show(getString(R.string.login_success));
                        UserSession.saveLogin(response.body().data.getAccessToken(), response.body().data.getUserId());
                        EventBusHelper.post(new EventMessage(5));
                        finishActivity(LoginActivity.this);
                    }
                }
            }

            @Override
            public void onError(Response<ResponseBean<ThirdLoginEntity>> response) {
                super.onError(response);
                dismissDialog();
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
            }
        });
    }

    @Override
    public void onAuthSuccess(SHARE_MEDIA platform, Map<String, String> data) {
        // A null map ends here without sending a request.
        if (data == null)
            return;
        String openid = data.get(getString(R.string.string_openid));
        String access_token = data.get(getString(R.string.string_access_token));
        switch (platform) {
            case QQ:
                loginByThirdParty(access_token, openid, "qq");
                break;
            case WEIXIN:
                loginByThirdParty(access_token, openid, "weixin");
                break;
            case SINA:
                // Sina's identifier is read from the "uid" key instead of openid; any other
                // platform sends no request.
                loginByThirdParty(access_token, data.get("uid"), "weibo");
                break;
        }
    }
    @Override
    public void onAuthError() {
        // Errors and cancellations show the same message.
        ToastUtils.show(getString(R.string.string_auth_cancle));
    }

    @Override
    public void onAuthCancel() {
        ToastUtils.show(getString(R.string.string_auth_cancle));
    }
    @Override
    public void onAuthFinish() {
        dismissDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the social SDK, which receives the platform authorization
        // screen's result through this callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, pairing with initData, so the bus keeps no reference
        // to a destroyed activity.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventThread(EventMessage event){
        if (event.getCode() == 5) {
            if (event.getData() instanceof LoginUserEntity) currentUser = (LoginUserEntity) event.getData();
            ToastUtils.show(getString(R.string.login_success));
            UserSession.saveLoginWithPhone(currentUser.getAccessToken(), currentUser.getUserId(),currentUser.getIm_token());
            helper.saveMemberValue("");
            finishActivity(LoginActivity.this);
        }
    }
    /**
     * First step of password login: after the server time arrives, the MD5 hash of the password is
     * encrypted through EncryptHelper with 60 and that time, and the result goes to
     * loginByAccount.
     */
    private void loginWithEncryptedPassword(String account, String password){
        // Cleared before the request so a second tap is ignored; every exit below that doesn't
        // reach loginByAccount sets it back.
        loginEnabled = false;
        showWaitDialog();
        HttpParams params=new HttpParams();
        RequestHelper.post(context, "http://www.service.example/api/Index/getTime", context.hashCode(), params, new JsonCallback<ResponseBean<ServiceTimeEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<ServiceTimeEntity>> response) {
                if (response.body() != null && response.body().data != null) {
                    String encryptedPassword;
                    try {
                        String md5Password = Md5Util.md5(password);
                        // The server's time, not the device clock, feeds the encryption.
                        encryptedPassword = EncryptHelper.getInstance(LoginActivity.this).encrypt(md5Password, 60, response.body().data.getTime());
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                        dismissDialog();
                        loginEnabled = true;
                        return;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        dismissDialog();
                        loginEnabled = true;
                        return;
                    }
                    // The wait dialog stays open into loginByAccount, whose callbacks dismiss it.
                    loginByAccount(account, encryptedPassword);
                } else {
                    // A missing time ends the chain and re-enables login without a message.
                    dismissDialog();
                    loginEnabled = true;
                }
            }

            @Override
            public void onError(Response<ResponseBean<ServiceTimeEntity>> response) {
                super.onError(response);
                dismissDialog();
                loginEnabled = true;
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
            }
        });
    }
}
