/*
 * Settings screen that shows the app's version status and cache size, with entries for clearing
 * the cache, opening the password screens, downloading an update and logging out. initData
 * registers for events, records the installed version code, fetches the latest version, measures
 * the cache and fetches the user info. The click handler depends on those fetches: the version and
 * pay-password entries do nothing until latestVersion or userInfo has arrived. Cache clearing runs
 * on a background thread and reports back through a main-thread Handler. The update path checks
 * storage permission with EasyPermissions before it starts UpdateService.
 */
package com.drasavel.time.ui.user;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlibrary.utils.AppUtils;
import com.commonlibrary.utils.ConfirmCallback;
import com.commonlibrary.utils.DialogUtils;
import com.commonlibrary.utils.FileUtils;
import com.commonlibrary.utils.StorageUtils;
import com.commonlibrary.utils.ThreadUtils;
import com.commonlibrary.util.event.EventBusHelper;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.http.callback.JsonCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.drasavel.time.R;
import com.drasavel.time.util.CacheUtils;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.auth.UserSession;
import com.drasavel.time.base.App;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.base.ConfigStore;
import com.drasavel.time.dialog.VersionUpdateDialog;
import com.drasavel.time.entity.UserEntity;
import com.drasavel.time.entity.VersionEntity;
import com.drasavel.time.http.RequestHelper;
import com.drasavel.time.service.UpdateService;
import com.drasavel.time.ui.me.paypass.ForgetPayPassActivity;
import com.drasavel.time.ui.me.paypass.PassAdminActivity;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.List;
import java.util.Properties;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SettingActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.tv_cache_size)
    TextView mTvCacheSize;
    @BindView(R.id.tv_verion_new)
    TextView mTvVersion;
    /**
     * Null until requestVersion succeeds; while it is null, the version entry and the update
     * dialog do nothing.
     */
    private VersionEntity latestVersion;

    /**
     * Stays 0 until initData reads it; the update check treats 0 as unknown and then offers no
     * update.
     */
    private int currentVersionCode = 0;
    /**
     * Passed to EasyPermissions when storage access is requested, and handed back in the
     * permission callbacks.
     */
    private static final int storagePermissionRequestCode = 2;
    /**
     * Set only by a successful requestUserInfo; isPassSet is copied from it at the same moment.
     */
    private UserEntity userInfo;
    private boolean isPassSet;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so events stop reaching a destroyed
        // screen.
        EventBusHelper.register(this);
        setTitle("设置");
        currentVersionCode = AppUtils.getVersionCode(App.getContext());
        requestVersion();
        showCacheSize();
        requestUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(EventMessage event) {
        switch (event.getCode()) {
            // An event with code 13 closes this screen.
            case 13:
                finish();
                break;
        }
    }
    @OnClick({R.id.tv_loginout, R.id.layout_version, R.id.layout_cache,
            R.id.layout_chang_pass, R.id.layout_chang_pass_set})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.layout_version:
                if (latestVersion != null) {
                    // An update is offered only if the server code is higher and the installed
                    // code is known. Installed 5 with server 7 shows the dialog; server 5, or an
                    // installed code still at 0, shows the already-latest toast.
                    if (latestVersion.getCode() > currentVersionCode && currentVersionCode > 0) {
                        showUpdateDialog();
                    } else {
                        ToastUtils.show("当前已是最新版本");
                    }
                }
                break;
            case R.id.layout_cache:
                DialogUtils.showConfirm(this, "是否清空缓存?", new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        clearCache(true);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            case R.id.layout_chang_pass:
                startActivityOfClass(ChangePassActivity.class);
                break;
            case R.id.layout_chang_pass_set:
                // Without loaded user info the tap is ignored. With a pay password already set it
                // opens PassAdminActivity; otherwise it opens ForgetPayPassActivity with type 1.
                if (userInfo != null) {
                    if (isPassSet) {
                        startActivityOfClass(PassAdminActivity.class);
                    } else {
                        Intent intent = new Intent(context, ForgetPayPassActivity.class);
                        intent.putExtra("type", "1");
                        startActivityIntent(intent);
                    }
                }

                break;
            case R.id.tv_loginout:

                DialogUtils.showConfirm(this, "是否退出当前登录?", new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // Logout clears the session, posts event 6 for other subscribers and then
                        // closes this screen.
                        UserSession.logout();
                        EventBusHelper.post(new EventMessage(6));
                        finishActivity(SettingActivity.this);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
        }
    }

    private void showCacheSize() {
        String emptyCache = getString(R.string.empty_cache);
        File file1 = getFilesDir();
        File file2 = getCacheDir();
        // Sums the internal files directory, the internal cache and StorageUtils' cache directory.
        // A total of 0 shows the empty-cache text instead of a formatted zero.
        long cacheSize = 0;
        cacheSize += FileUtils.getSize(file1);
        cacheSize += FileUtils.getSize(file2);
        cacheSize += FileUtils.getSize(StorageUtils.getCacheDirectory(this));
        String cacheSizeStr;
        if (cacheSize > 0) {
            cacheSizeStr = FileUtils.formatSize(cacheSize);
        } else {
            cacheSizeStr = emptyCache;
        }
        mTvCacheSize.setText(cacheSizeStr);
    }

    public void clearCache(final boolean showResult) {
        // The Handler is built on the calling thread, so it delivers to the main thread when
        // clearCache is started from the confirm dialog. With showResult false no Handler is built
        // and the result is dropped.
        final Handler handler = showResult ? new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    ToastUtils.show("缓存清除成功");
                    // On success the label is set to the empty text directly rather than measured
                    // again.
                    mTvCacheSize.setText(R.string.empty_cache);
                } else {
                    ToastUtils.show("缓存清除失败");
                }
            }
        } : null;
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    clearTempCache();
                    msg.what = 1;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    msg.what = -1;
                }
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        });
    }


    public void clearTempCache() {
        // Clears the app cache first, then the external cache directory, then every stored
        // property whose key begins with temp.
        CacheUtils.clearAppCache(SettingActivity.this);
        // 清除内置缓存(仅限API8以上)
        if (isSdkAtLeast(Build.VERSION_CODES.FROYO)) {
            CacheUtils.clearDirectory(StorageUtils.getCacheDirectory(SettingActivity.this));
        }
        // 清除配置文件中记录的缓存
        for (Object object : getProperties().keySet()) {
            String cacheKey = object.toString();
            // Keys are matched by prefix: temp_a and temporary both match, while a_temp does not.
            if (cacheKey.startsWith("temp")) {
                removeCacheKeys(cacheKey);
            }
        }
    }

    /**
     * True when the running SDK is at or above api; on API 8, with FROYO being 8, it returns true.
     */
    public static boolean isSdkAtLeast(int api) {
        return Build.VERSION.SDK_INT >= api;
    }

    /**
     * Removes each given key from the properties held by the ConfigStore instance.
     */
    public void removeCacheKeys(String... keys) {
        ConfigStore.getInstance(App.getContext()).removeProperties(keys);
    }

    public Properties getProperties() {
        return ConfigStore.getInstance(App.getContext()).loadProperties();
    }


    private void requestVersion() {
        HttpParams params = new HttpParams();
        RequestHelper.get(context, "http://www.app.example/api/Index/version",
                context.hashCode(), params, new JsonCallback<ResponseBean<VersionEntity>>() {
                    @Override
                    public void onSuccess(Response<ResponseBean<VersionEntity>> response) {
                        if (response.body() != null && response.body().data != null) {
                            latestVersion = response.body().data;
                            // The label compares only the two codes, without the > 0 guard that
                            // the click handler adds.
                            if (latestVersion.getCode() > currentVersionCode) {
                                mTvVersion.setText("发现新版本");
                            } else {
                                mTvVersion.setText("已是新版本");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ResponseBean<VersionEntity>> response) {
                        // A failure leaves latestVersion null and the label unchanged.
                        super.onError(response);
                    }
                });
    }


    /**
     * Update dialog
     */
    private void showUpdateDialog() {
        // Guard so the dialog is never built without version data.
        if (latestVersion == null) return;
        final VersionUpdateDialog updateDialog = new VersionUpdateDialog(context, latestVersion);
        updateDialog.showUpdate(latestVersion.getDown_url(), latestVersion.getContent());
        updateDialog.setOnVersionUpdateListener(new VersionUpdateDialog.OnVersionUpdateListener() {
            @Override
            public void onVersionConfirm(VersionEntity latestVersionEntity) {
                // Confirming starts the download path and closes the dialog; no cancel listener is
                // set here.
                downloadUpdate();
                updateDialog.dismiss();
            }
        });
    }

    private void downloadUpdate() {
        if (latestVersion != null) {
            // Saving the downloaded file needs external storage write access. Without it,
            // permission is requested and this call starts no download.
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(this, perms)) {
                // Stops with a toast when external storage is not mounted.
                if (!Environment.getExternalStorageState()
                        .equals(Environment.MEDIA_MOUNTED)) {
                    Toast.makeText(this, "没有外部存储!", Toast.LENGTH_SHORT).show();
                    return;
                }
                //启动下载
                if (App.downloading) {
                    showToast(getString(R.string.app_name) + "正在下载中...");
                } else {
                    showToast(getString(R.string.app_name) + "准备开始下载...");
                    UpdateService.startUpdate(context, latestVersion.getDown_url());
                }
            } else {
                EasyPermissions.requestPermissions(this, "请授予保存文件权限",
                        storagePermissionRequestCode, perms);
            }
        }
    }


    /**
     * Granting does not resume the download; the user has to confirm the update again.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(this, "没有相关权限!", Toast.LENGTH_SHORT).show();
        // If the user chose never to be asked again, the app settings dialog is the only way left
        // to grant the permission.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 用户信息的请求
     */
    private void requestUserInfo() {
        showWaitDialog();
        HttpParams params = new HttpParams();
        RequestHelper.get(context, "http://www.app.example/api/user/getUserInfo",
                context.hashCode(), params, new JsonCallback<ResponseBean<UserEntity>>() {
                    @Override
                    public void onSuccess(Response<ResponseBean<UserEntity>> response) {
                        dismissDialog();
                        // Both fields are set together, and only when data is present; otherwise
                        // the pay-password entry keeps doing nothing.
                        if (response.body() != null && response.body().data != null) {
                            userInfo = response.body().data;
                            isPassSet = userInfo.isIs_set_psw();
                        }
                    }

                    @Override
                    public void onError(Response<ResponseBean<UserEntity>> response) {
                        super.onError(response);
                        dismissDialog();
                        if (response.body() != null) {
                            ToastUtils.show(response.body().msg);
                        }
                    }
                });
    }


}
