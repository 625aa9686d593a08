/*
 * Lets the user attach one photo to a taken task, identified by the get_id extra, and submit it.
 * Choosing a photo depends on the status extra, goes through PhotoDialog and a permission check,
 * and returns through onActivityResult, which stores the path in photoPath and shows a preview.
 * Submitting first uploads that file, then sends the returned image URL together with get_id; on
 * success it posts event 12 for AdsTaskListActivity and finishes. The wait dialog opened before
 * the upload is closed by whichever callback ends the chain.
 */
package com.drasavel.time.ui.community;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlibrary.util.ImageLoader;
import com.commonlibrary.util.event.EventBusHelper;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.http.callback.JsonCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.widget.state_view.StateTextView;
import com.drasavel.time.R;
import com.drasavel.time.auth.PictureHelper;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.dialog.PhotoDialog;
import com.drasavel.time.entity.FileEntity;
import com.drasavel.time.http.RequestHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SubmitTaskActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.submit_task_choose_photo)
    TextView submitTaskChoosePhoto;
    @BindView(R.id.submit_task_img)
    ImageView submitTaskImg;
    @BindView(R.id.submit_task_submit)
    StateTextView submitTaskSubmit;
    @BindView(R.id.submit_task_bar)
    LinearLayout submitTaskBar;
    @BindView(R.id.submit_task_title)
    TextView submitTaskTitle;
    /**
     * Path of the picked image, preferring the compressed copy; it stays null until a pick
     * succeeds.
     */
    private String photoPath;
    /**
     * Read from the launching intent as a string and sent back as get_id in submitTask.
     */
    private String taskGetId;
    /**
     * Kept as a string and compared against string codes in onViewClicked.
     */
    private String status;
    private String taskType;

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent i = getIntent();
        taskType = i.getStringExtra("type");
        String title = i.getStringExtra("title");
        taskGetId = i.getStringExtra("get_id");
        status = i.getStringExtra("status");
        submitTaskTitle.setText(title);
        // Same title rule as AdsTaskListActivity uses in vip mode; taskType must be present, since
        // equals is called on it.
        if (taskType.equals("1")) {
            setTitle("提交青铜闲客专属任务");
        } else if (taskType.equals("2")) {
            setTitle("提交黄金闲客专属任务");
        } else if (taskType.equals("3")) {
            setTitle("提交王者闲客专属任务");
        } else {
            setTitle("提交广告任务");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_task;
    }

    @OnClick({R.id.submit_task_choose_photo, R.id.submit_task_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit_task_choose_photo:
                // Status "4" only shows a toast and returns; "0" and "3" open the chooser; "1" and
                // "2" each show their own toast; any other status does nothing.
                if (status.equals("4")) {
                    ToastUtils.show("任务已到期");
                    return;
                }
                if (status.equals("0") || status.equals("3")) {
                    PhotoDialog dialog = new PhotoDialog(this);
                    dialog.setOnPhotoSelectListener(new PhotoDialog.OnPhotoSelectListener() {
                        @Override
                        public void onPhotoSelect(int index) {
                            // Camera and storage must both be granted already; otherwise
                            // permission request 111 is made, and because onPermissionsGranted is
                            // empty, the user picks again after granting.
                            String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            if (EasyPermissions.hasPermissions(context, perms)) {
                                // Index 0 opens the single-image picker; any other index opens the
                                // camera with compression on and no crop, answering with request
                                // code 909.
                                if (index == 0) {
                                    PictureHelper.openSingleImage(SubmitTaskActivity.this, true);
                                } else {
                                    //单独拍照
                                    PictureSelector.create(SubmitTaskActivity.this)
                                            .openCamera(PictureMimeType.ofImage())
                                            .enableCrop(false)// 是否裁剪 true or false
                                            .compress(true)// 是否压缩 true or false
                                            .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false    true or false
                                            .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false   true or false
                                            .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                                            .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                                            .withAspectRatio(1, 1)//裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                            .glideOverride(200, 200)
                                            .forResult(909);//结果回调onActivityResult code
                                }
                            } else {
                                String tip = "请授予相关权限";
                                EasyPermissions.requestPermissions(SubmitTaskActivity.this, tip, 111, perms);
                            }
                        }
                    });
                    dialog.show();
                } else if (status.equals("1")) {
                    ToastUtils.show("已提交，待审核");
                } else if (status.equals("2")) {
                    ToastUtils.show("已审核成功");
                }
                break;
            case R.id.submit_task_submit:
                uploadPhoto(photoPath);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera (909) and picker (CHOOSE_REQUEST) results are handled alike: the first item's
        // compressed path is used, or its original path when that is empty, and the choose text is
        // hidden in favour of the preview bar.
        switch (requestCode) {
            case 909: {
                if (resultCode == Activity.RESULT_OK) {//相机结束
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // An empty or missing selection leaves the screen unchanged.
                    if (null == selectList || selectList.size() < 1) return;
                    LocalMedia media = selectList.get(0);
                    photoPath = media.getCompressPath();
                    if (TextUtils.isEmpty(photoPath)) {
                        photoPath = media.getPath();
                    }
                    submitTaskChoosePhoto.setVisibility(View.GONE);
                    submitTaskBar.setVisibility(View.VISIBLE);
                    ImageLoader.load(context, photoPath, submitTaskImg);
                }
                break;
            }
            case PictureConfig.CHOOSE_REQUEST: {
                if (resultCode == Activity.RESULT_OK) {
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList == null || selectList.size() < 1) return;
                    LocalMedia media = selectList.get(0);
                    photoPath = media.getCompressPath();
                    if (TextUtils.isEmpty(photoPath)) {
                        photoPath = media.getPath();
                    }
                    submitTaskChoosePhoto.setVisibility(View.GONE);
                    submitTaskBar.setVisibility(View.VISIBLE);
                    ImageLoader.load(context, photoPath, submitTaskImg);
                }
                break;
            }
        }
    }

    private void uploadPhoto(String photoPath) {
        showWaitDialog();
        HttpParams params = new HttpParams();
        // The file is sent as the first entry of the files array field.
        File file = new File(photoPath);
        params.put("files[0]", file);
        RequestHelper.post(context, "https://www.tasks.example/api/upload/upload", context.hashCode(), params, new JsonCallback<ResponseBean<FileEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<FileEntity>> response) {
                super.onSuccess(response);
                // The wait dialog shown above stays open through submitTask and is dismissed by
                // its callbacks, by an upload error or by an answer without data.
                if (response.body() != null && response.body().data != null) {
                    // Only the first returned URL is used, matching the single file sent.
                    String imageUrl = response.body().data.getList().get(0);
                    submitTask(imageUrl);
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onError(Response<ResponseBean<FileEntity>> response) {
                super.onError(response);
                dismissDialog();
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
            }
        });
    }

    private void submitTask(String imageUrl) {
        HttpParams params = new HttpParams();
        // The task is identified by get_id from the intent, and the uploaded image URL goes in
        // thumb.
        params.put("get_id", taskGetId);
        params.put("thumb", imageUrl);
        RequestHelper.post(context, "https://www.tasks.example/api/task/taskSubmit", context.hashCode(), params, new JsonCallback<ResponseBean<Void>>() {
            @Override
            public void onSuccess(Response<ResponseBean<Void>> response) {
                super.onSuccess(response);
                dismissDialog();
                // Event 12 makes AdsTaskListActivity remove the clicked row.
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                    EventBusHelper.post(new EventMessage(12));
                    finish();
                }
            }

            @Override
            public void onError(Response<ResponseBean<Void>> response) {
                super.onError(response);
                dismissDialog();
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
            }
        });
    }

    /**
     * Granting starts nothing, so the user has to choose a chooser option again.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(this, "没有相关权限!", Toast.LENGTH_SHORT).show();
        // When a permission can no longer be asked for, the app settings screen is offered
        // instead.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            //如果权限弹框不在提示的，弹出this去授权
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
