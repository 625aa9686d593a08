/*
 * Main screen that hosts the tab navigation and starts several one-time tasks when created:
 * reading the installed version code, loading an alert notice, loading customer service settings,
 * checking for a newer version, and connecting to IM when a token exists. A newer version leads to
 * an update dialog, then a storage permission check, then UpdateService. Picked images return
 * through onActivityResult and go through uploadImage and then changeAvatar. The activity also
 * listens on the event bus for logout and ban events; it registers in initNavigation and
 * unregisters in onDestroy.
 */
package com.drasavel.time.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.http.callback.JsonCallback;
import com.commonlibrary.utils.AppUtils;
import com.commonlibrary.util.event.EventBusHelper;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.widget.TitleBarLayout;
import com.drasavel.time.R;
import com.drasavel.time.base.App;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.callback.Callback;
import com.drasavel.time.dialog.SaveDialog;
import com.drasavel.time.dialog.TipsDialog;
import com.drasavel.time.dialog.VersionUpdateDialog;
import com.drasavel.time.entity.AlertNoticeEntity;
import com.drasavel.time.entity.BaseConfigEntity;
import com.drasavel.time.entity.FileEntity;
import com.drasavel.time.entity.VersionEntity;
import com.drasavel.time.http.RequestHelper;
import com.drasavel.time.im.RongImHelper;
import com.drasavel.time.service.UpdateService;
import com.drasavel.time.ui.main.NavFragment;
import com.drasavel.time.ui.user.LoginActivity;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.auth.UserSession;
import com.drasavel.time.widget.NavigationButton;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 程序主要窗口
 */
public class MainActivity extends BaseActivity implements NavFragment.OnTabSelectedListener,
        EasyPermissions.PermissionCallbacks {

    private NavFragment navFragment;

    /**
     * Id of the alert shown by loadAlertNotice. markAlertRead sends it back, so it must be set
     * before the dialog's save action runs.
     */
    private int alertId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Installed version code. A value of 0 disables the update prompt in checkVersion.
     */
    int currentVersionCode = 0;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read first because checkVersion compares against it when its response arrives.
        currentVersionCode = AppUtils.getVersionCode(App.getContext());
        initNavigation();
        loadAlertNotice();
        loadCustomerService();
        checkVersion();

        // IM connects only when a token is stored, and the connection callback does nothing.
        if (!TextUtils.isEmpty(helper.getImToken())) {
            RongImHelper.connect(context, new RongImHelper.ConnectListener() {
                @Override
                public void onConnected() {

                }
            });
        }
    }

    private void initNavigation() {
        setTitleBarVisible(false);
        EventBusHelper.register(this);

        FragmentManager fm = getSupportFragmentManager();
        navFragment = (NavFragment) fm.findFragmentById(R.id.fag_nav);
        // The nav fragment comes from the layout and is told which container holds tab content;
        // this activity receives the tab changes.
        navFragment.setUp(this, fm, R.id.main_container, this);
    }

    @Override
    public void onTabSelected(NavigationButton newNavButton) {
        // On each tab selection, the tab's fragment runs execute when it implements Callback;
        // other fragments are left alone.
        Fragment fg = newNavButton.getFragment();
        if (fg != null && fg instanceof Callback) {
            ((Callback) fg).execute();
        }
    }

    @Override
    public void setActionType(TitleBarLayout.TitleBarStyle type) {
        super.setActionType(type);
    }

    /**
     * Set by the first back press and cleared 2000 ms later. A second press inside that window
     * sends the task to the background instead of closing the activity.
     */
    private boolean exitPending = false;

    @Override
    public void onBackPressed() {

        if (exitPending) {
            moveTaskToBack(true);
        } else {
            exitPending = true;
            ToastUtils.show("再按一次退出程序");
            // A Handler created without a looper here uses the main thread's looper, so the reset
            // runs on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    @Subscribe
    public void onEventMainThread(EventMessage eventMessage) {
        // Type 7 logs the user out and opens the login screen, and type 17 shows a tips dialog
        // whose confirm action does nothing. Other types are ignored here, including 8, which
        // changeAvatar posts.
        int type = eventMessage.getType();
        switch (type) {
            case 7:
                UserSession.logout();
                startActivityOfClass(LoginActivity.class);
                break;
            case 17:
                TipsDialog dialog = new TipsDialog(context);
                dialog.setOnTipsListener(new TipsDialog.OnTipsListener() {
                    @Override
                    public void onTipsConfirm() {

                    }
                });
                dialog.showTipsWithButton("您的账号被封号3天!", "确定");
                break;
        }
    }


    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        // Leaves the event bus and disconnects IM before the base class tears down.
        RongImHelper.disconnectOrLogout(true);
        super.onDestroy();
    }
    VersionEntity versionEntity;

    public void checkVersion() {
        HttpParams params = new HttpParams();
        // Each request passes the activity's hashCode to RequestHelper as its tag.
        RequestHelper.get(context, "http://www.app-server.example/api/Index/version", context.hashCode(),
                params, new JsonCallback<ResponseBean<VersionEntity>>() {
                    @Override
                    public void onSuccess(Response<ResponseBean<VersionEntity>> response) {
                        if (response.body() == null || response.body().data == null) return;
                        versionEntity = response.body().data;
                        // The prompt appears only when the server code is higher and the local
                        // code is known. For example, server 12 against local 11 prompts, while a
                        // local 0 never does.
                        if (versionEntity.getCode() > currentVersionCode && currentVersionCode > 0) {
                            showUpdateDialog();
                        }
                    }

                    @Override
                    public void onError(Response<ResponseBean<VersionEntity>> response) {
                        super.onError(response);
                    }
                });
    }

    private static final int REQUEST_STORAGE_PERMISSION = 2;

    private void showUpdateDialog() {
        // The dialog receives the stored versionEntity; confirming starts the download path and
        // closes the dialog.
        final VersionUpdateDialog dialog = new VersionUpdateDialog(context, versionEntity);
        dialog.showUpdate(versionEntity.getDown_url(), versionEntity.getContent());
        dialog.setOnVersionUpdateListener(new VersionUpdateDialog.OnVersionUpdateListener() {
            @Override
            public void onVersionConfirm(VersionEntity versionEntity) {
                startUpdateDownload();
                dialog.dismiss();
            }
        });
    }

    private void startUpdateDownload() {
        // Needs an earlier successful checkVersion. Without storage permission it asks with
        // request code 2 and returns, and onPermissionsGranted calls back into this method.
        if (versionEntity != null) {
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(this, perms)) {
                String state = Environment.getExternalStorageState();
                // Stops with a toast when external storage is not mounted.
                if (!Environment.MEDIA_MOUNTED.equals(state)) {
                    Toast.makeText(this, "没有外部存储!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // App.downloading, which UpdateService sets while progress is under 100, blocks a
                // second download from starting.
                if (App.downloading)
                    showToast(getString(R.string.app_name) + "正在下载中...");
                else {
                    showToast(getString(R.string.app_name) + "准备开始下载...");
                    UpdateService.startUpdate(context, versionEntity.getDown_url());
                }
            } else {
                EasyPermissions.requestPermissions(this, "请授予保存文件权限",
                        REQUEST_STORAGE_PERMISSION, perms);
            }
        }

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            startUpdateDownload();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(this, "没有外部存储权限!", Toast.LENGTH_SHORT).show();
        // Once the user has chosen never to be asked again, only the system settings screen can
        // grant the permission, so the settings dialog is shown.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes are handled the same way: only the first selected item is used, its
        // compressed path is preferred, and the original path is used when compression left none.
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                if (resultCode == RESULT_OK) {
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList == null || selectList.size() < 1) return;
                    String path = selectList.get(0).getCompressPath();
                    uploadImage(TextUtils.isEmpty(path) ? selectList.get(0).getPath() : path);
                }
                break;
            case 909:
                if (resultCode == RESULT_OK) {
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList == null || selectList.size() < 1) return;
                    String path = selectList.get(0).getCompressPath();
                    uploadImage(TextUtils.isEmpty(path) ? selectList.get(0).getPath() : path);
                }
                break;
        }
    }


    private void uploadImage(String path) {
        // The wait dialog opened here stays up through changeAvatar and is closed on every failure
        // or final response.
        showWaitDialog();
        HttpParams params = new HttpParams();
        // Sends one file as the first files entry; on success, the first URL returned becomes the
        // new avatar.
        params.put("files[0]", new File(path));
        params.put("is_only_url", "0");
        RequestHelper.post(context, "http://www.app-server.example/api/upload/upload", context.hashCode(),
                params, new JsonCallback<ResponseBean<FileEntity>>() {
                    @Override
                    public void onSuccess(Response<ResponseBean<FileEntity>> response) {
                        super.onSuccess(response);
                        // A missing body or data, or an empty list, ends the chain and closes the
                        // dialog without a message.
                        if (response.body() == null || response.body().data == null || response.body().data.getList().isEmpty()) {
                            dismissDialog();
                            return;
                        }
                        String url = response.body().data.getList().get(0);
                        changeAvatar(url);
                    }

                    @Override
                    public void onError(Response<ResponseBean<FileEntity>> response) {
                        super.onError(response);
                        dismissDialog();
                        // The server message is shown only when the error response has a body.
                        if (response.body() == null) return;
                        ToastUtils.show(response.body().msg);
                    }
                });
    }

    private void changeAvatar(final String path) {
        HttpParams params = new HttpParams();
        params.put("avatar", path);

        RequestHelper.post(context, "http://www.app-server.example/api/personal/changeAvatar", context.hashCode(),
                params, new JsonCallback<ResponseBean<Void>>() {
                    @Override
                    public void onSuccess(Response<ResponseBean<Void>> response) {
                        super.onSuccess(response);
                        dismissDialog();
                        if (response.body() == null) return;
                        ToastUtils.show("保存成功");
                        // Event type 8 carries the new avatar path to other subscribers.
                        EventBusHelper.post(new EventMessage(8, path));
                    }

                    @Override
                    public void onError(Response<ResponseBean<Void>> response) {
                        super.onError(response);
                        dismissDialog();
                        if (response.body() == null) return;
                        ToastUtils.show(response.body().msg);
                    }
                });
    }


    private void loadAlertNotice() {
        HttpParams params = new HttpParams();
        RequestHelper.get(context, "http://www.app-server.example/api/index/alertNotice", context.hashCode(),
                params, new JsonCallback<ResponseBean<AlertNoticeEntity>>() {
                    @Override
                    public void onSuccess(Response<ResponseBean<AlertNoticeEntity>> response) {
                        dismissDialog();
                        if (response.body() == null || response.body().data == null) return;
                        AlertNoticeEntity alertNoticeEntity = response.body().data;
                        alertId = alertNoticeEntity.getAlert_id();
                        // An alert id of 0 means there is nothing to show.
                        if (alertId == 0) return;
                        String title = alertNoticeEntity.getTitle();

                        SaveDialog saveDialog = new SaveDialog(context);
                        saveDialog.setContent(title);
                        saveDialog.setOnSaveListener(new SaveDialog.OnSaveListener() {
                            @Override
                            public void onSave() {
                                // Saving marks this alert as read on the server using alertId.
                                markAlertRead();
                            }
                        });
                        saveDialog.show();
                    }

                    @Override
                    public void onError(Response<ResponseBean<AlertNoticeEntity>> response) {
                        super.onError(response);
                        dismissDialog();
                        if (response.body() == null) return;
                    }
                });
    }


    private void markAlertRead() {
        HttpParams params = new HttpParams();
        params.put("alert_id", alertId);
        RequestHelper.get(context, "http://www.app-server.example/api/index/setRead", context.hashCode(),
                params, new JsonCallback<ResponseBean<AlertNoticeEntity>>() {
                    @Override
                    public void onSuccess(Response<ResponseBean<AlertNoticeEntity>> response) {
                        dismissDialog();
                        if (response.body() == null) return;
                    }

                    @Override
                    public void onError(Response<ResponseBean<AlertNoticeEntity>> response) {
                        super.onError(response);
                        dismissDialog();
                        if (response.body() == null) return;
                    }
                });
    }


    private void loadCustomerService() {
        HttpParams params = new HttpParams();
        RequestHelper.post(context, "http://www.app-server.example/api/index/customerService", context.hashCode(),
                params, new JsonCallback<ResponseBean<BaseConfigEntity>>() {
                    @Override
                    public void onSuccess(Response<ResponseBean<BaseConfigEntity>> response) {
                        // A missing body or data leaves the customer service config in helper
                        // unchanged.
                        if (response.body() == null || response.body().data == null) return;
                        BaseConfigEntity config = response.body().data;
                        helper.setImKefu(config);
                    }

                    @Override
                    public void onError(Response<ResponseBean<BaseConfigEntity>> response) {
                        super.onError(response);
                    }
                });
    }
}
