/*
 * Shows and edits the user's profile. initData registers for events and loads the user from the
 * server, filling name, phone, address, region text and avatar. Tapping the avatar row opens a
 * photo dialog; once camera and storage permissions are held, it starts the gallery or the camera.
 * The picked image comes back in onActivityResult and is uploaded, its returned URL is saved as
 * the avatar, and then the profile reloads. Tapping the region row parses local province data on
 * an IO thread, flattens it into three parallel lists and shows a three-level picker. Nickname
 * changes arrive as events of type 8, and onDestroy unregisters and disposes pending work.
 */
package com.drasavel.time.ui.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlibrary.http.bean.ProvinceCityDistEntity;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.http.callback.JsonCallback;
import com.commonlibrary.utils.JsonUtils;
import com.commonlibrary.utils.LocalDataLoader;
import com.commonlibrary.util.event.EventBusHelper;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.widget.glideimageview.GlideImageView;
import com.commonlibrary.widget.pickerview.builder.OptionsPickerBuilder;
import com.commonlibrary.widget.pickerview.listener.OnOptionsSelectListener;
import com.commonlibrary.widget.pickerview.view.OptionsPickerView;
import com.drasavel.time.R;
import com.drasavel.time.auth.PictureHelper;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.dialog.PhotoDialog;
import com.drasavel.time.entity.FileEntity;
import com.drasavel.time.entity.UserEntity;
import com.drasavel.time.http.RequestHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Describe：个人资料
 */
public class PersonalInfoActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, EasyPermissions.PermissionCallbacks {

    private static final int REQUEST_CODE_PERMISSION = 23;
    private static final int MAX_RETRY_COUNT = 5;
    /**
     * Last profile returned by loadUserInfo; it stays null until the first successful load, and
     * while it is null both the username tap and the nickname event do nothing.
     */
    private UserEntity userInfo;
    @BindView(R.id.iv_avatar)
    GlideImageView mIvAvatar;

    private String provinceName;
    private String cityName;
    private String areaName;

    @BindView(R.id.personal_info_address)
    TextView personalInfoAddress;
    @BindView(R.id.personal_info_area)
    TextView personalInfoArea;
    @BindView(R.id.personal_info_name)
    TextView personalInfoName;
    @BindView(R.id.personal_info_phone)
    TextView personalInfoPhone;
    /**
     * Parallel lists for the picker: cities at index i holds the city names of provinces[i], and
     * districts[i][j] holds the district names of that province's j-th city, so one (i, j, k)
     * selection indexes all three.
     */
    private ArrayList<ProvinceCityDistEntity> provinces = new ArrayList<>();
    private ArrayList<ArrayList<String>> cities = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> districts = new ArrayList<>();
    /**
     * Built on the first showCityPicker call and reused afterwards with the lists it was given
     * then.
     */
    OptionsPickerView pickerView;
    /**
     * Holds the region-loading observer so onDestroy can dispose it and stop callbacks from
     * reaching a destroyed activity.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private String provinceId = "";
    private String cityId = "";
    private String areaId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("个人资料");
        // Registration lets onEventThread receive messages until onDestroy unregisters it.
        EventBusHelper.register(this);
        loadUserInfo();
    }
    @OnClick({R.id.layout_avatar, R.id.personal_info_username, R.id.personal_info_area_ok})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.layout_avatar:
                PhotoDialog dialog = new PhotoDialog(this);
                dialog.setOnPhotoSelectListener(new PhotoDialog.OnPhotoSelectListener() {
                    @Override
                    public void onPhotoSelect(int position) {
                        // Both permissions are checked together. If either is missing, the request
                        // goes out with code 111 and no photo action runs; onPermissionsGranted is
                        // empty, so the user must pick again after granting.
                        String[] perms = new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        };
                        if (EasyPermissions.hasPermissions(context, perms)) {
                            // Position 0 opens the single-image gallery picker through
                            // PictureHelper, and any other position opens the camera with request
                            // code 909. onActivityResult handles both 909 and
                            // PictureConfig.CHOOSE_REQUEST the same way.
                            if (position == 0) {
                                PictureHelper.openSingleImage(PersonalInfoActivity.this, true);
                            } else
                                // 直接调起相机
                                PictureSelector.create(PersonalInfoActivity.this)
                                        .openCamera(PictureMimeType.ofImage())
                                        .enableCrop(false) // 是否裁剪 true or false
                                        .compress(true) // 是否压缩 true or false
                                        .circleDimmedLayer(false)
                                        .showCropFrame(true)
                                        .showCropGrid(false)
                                        .rotateEnabled(true)
                                        .scaleEnabled(true)
                                        .withAspectRatio(1, 1) // int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                        .glideOverride(200, 200)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                        .forResult(909);
                        } else {
                            EasyPermissions.requestPermissions(PersonalInfoActivity.this, "请授予相关权限", 111, perms);
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.personal_info_username:
                // Passes the current real name to the nickname screen; a tap before the profile
                // has loaded is ignored.
                if (userInfo != null) {
                    NickNameActivity.start(this, userInfo.getRealname());
                }
                break;
            case R.id.personal_info_area_ok:
                // Region data is read and parsed again on every tap, while the picker itself is
                // only built once in showCityPicker.
                loadCityData();
                break;
        }
    }

    @Subscribe
    public void onEventThread(EventMessage eventMessage) {
        // Only type 8 is handled, and its payload is cast to String. A null or empty payload, or a
        // profile not yet loaded, leaves the name unchanged.
        switch (eventMessage.getType()) {
            case 8:
                String nickName = (String) eventMessage.getData();
                if(!TextUtils.isEmpty(nickName) && null != userInfo){
                    // Updates the cached profile and the label locally instead of reloading from
                    // the server.
                    userInfo.setRealname(nickName);
                    personalInfoName.setText(nickName);
                }
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 909:
                // Code 909 is the camera launch from onViewClick; the case below repeats the same
                // steps for the gallery picker's request code.
                if (resultCode == Activity.RESULT_OK) {
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // A missing or empty selection returns without uploading anything.
                    if (selectList == null || selectList.size() < 1) return;
                    // Prefers the compressed file; when compression left no path, the original
                    // path is uploaded instead.
                    String compressPath = selectList.get(0).getCompressPath();
                    uploadAvatar(TextUtils.isEmpty(compressPath) ? selectList.get(0).getPath() : compressPath);
                }
                break;
            case PictureConfig.CHOOSE_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList == null || selectList.size() < 1) return;
                    String compressPath = selectList.get(0).getCompressPath();
                    uploadAvatar(TextUtils.isEmpty(compressPath) ? selectList.get(0).getPath() : compressPath);
                }
                break;

        }
    }



    /**
     * First of two requests: this one uploads the file, then saveAvatar stores the returned URL on
     * the profile. On success the wait dialog stays open and saveAvatar's callbacks close it; on
     * error it is closed here and the server message, if present, is shown.
     */
    private void uploadAvatar(String path) {
        showWaitDialog();
        HttpParams httpParams = new HttpParams();
        // The file goes under the indexed key files[0], with is_only_url sent as 0.
        httpParams.put("files[0]", new File(path));
        httpParams.put("is_only_url", "0");
        RequestHelper.post(context, "https://www.app.example/api/upload/upload", context.hashCode(), httpParams, new JsonCallback<ResponseBean<FileEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<FileEntity>> response) {
                // Takes the first URL of the returned list, matching the single file that was
                // sent.
                String url = response.body().data.getList().get(0);
                saveAvatar(url);
            }
            @Override
            public void onError(Response<ResponseBean<FileEntity>> response) {
                super.onError(response);
                dismissDialog();
                if (null != response.body()) {
                    ToastUtils.show(response.body().msg);
                }
            }
        });
    }

    /**
     * Stores an uploaded image URL as the avatar; an empty avatar sends the request with no avatar
     * parameter at all.
     */
    private void saveAvatar(String avatar) {
        showWaitDialog();
        HttpParams httpParams = new HttpParams();
        if(!TextUtils.isEmpty(avatar)){
            httpParams.put("avatar", avatar);
        }
        RequestHelper.post(context, "https://www.app.example/api/personal/changeAvatar", context.hashCode(), httpParams, new JsonCallback<ResponseBean<Void>>() {
            @Override
            public void onSuccess(Response<ResponseBean<Void>> response) {
                dismissDialog();
                ToastUtils.show("保存成功");
                // Reloading the profile shows the new avatar from the saved URL. The type 8
                // message goes to every registered subscriber, this activity included.
                loadUserInfo();
                EventBusHelper.post(new EventMessage(8));
            }
            @Override
            public void onError(Response<ResponseBean<Void>> response) {
                super.onError(response);
                dismissDialog();
                if (null != response.body()) {
                    ToastUtils.show(response.body().msg);
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery here, and disposing stops a region load still in
        // flight from calling back into released views.
        EventBusHelper.unregister(this);
        disposables.dispose();
    }
    /**
     * Fetches the profile and fills the views. Each text field is set only when its value is
     * non-empty, so an empty value keeps whatever the label showed before. Also runs on refresh
     * and after an avatar save.
     */
    private void loadUserInfo() {
        showWaitDialog();
        HttpParams httpParams = new HttpParams();
        RequestHelper.get(context, "https://www.app.example/api/user/getUserInfo", context.hashCode(), httpParams, new JsonCallback<ResponseBean<UserEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<UserEntity>> response) {
                dismissDialog();
                if (null != response.body() && null != response.body().data) {
                    userInfo = response.body().data;
                    if (!TextUtils.isEmpty(userInfo.getRealname())) {
                        personalInfoName.setText(userInfo.getRealname());
                    }
                    if (!TextUtils.isEmpty(userInfo.getMobile())) {
                        personalInfoPhone.setText(userInfo.getMobile());
                    }
                    if (!TextUtils.isEmpty(userInfo.getAddress_details())) {
                        personalInfoAddress.setText(userInfo.getAddress_details());
                    }
                    helper.setUserPhone(userInfo.getMobile());
                    // These locals shadow the provinceName, cityName and areaName fields, which
                    // hold only the picker's selection.
                    String provinceName =  userInfo.getProvince();
                    String cityName =  userInfo.getCity();
                    String areaName =  userInfo.getArea();

                    mIvAvatar.loadImage(userInfo.getAvatar());
                    // The loaded region is joined with spaces, while a picker selection is shown
                    // joined with hyphens.
                    personalInfoArea.setText(provinceName + " " + cityName + " " + areaName);//地址
                }
            }
            @Override
            public void onError(Response<ResponseBean<UserEntity>> response) {
                super.onError(response);
                dismissDialog();
                if (null != response.body()) {
                    ToastUtils.show(response.body().msg);
                }
            }
        });
    }
    @Override
    public void onRefresh() {
        loadUserInfo();
    }

    private void loadCityData() {

        // Reads and parses the region JSON on an IO thread. Nothing is emitted when the text is
        // empty or parsing returns null, but onComplete still follows, so the picker opens with
        // the lists as they stand.
        Observable observable = Observable.create
                (new ObservableOnSubscribe<List<ProvinceCityDistEntity>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<ProvinceCityDistEntity>> emitter) throws Exception {
                        String local = LocalDataLoader.getInstance().loadProvinceData(PersonalInfoActivity.this);
                        if (!TextUtils.isEmpty(local)) {
                            List<ProvinceCityDistEntity> holderList = JsonUtils.parseList(local, ProvinceCityDistEntity.class);
                            if (null != holderList) {
                                emitter.onNext(holderList);
                            }
                        }
                        emitter.onComplete();
                    }
                });
        DisposableObserver observer = new DisposableObserver<List<ProvinceCityDistEntity>>() {
            @Override
            public void onNext(List<ProvinceCityDistEntity> value) {
                fillAddressData(value);
            }
            // onStart runs when subscribe is called, on the calling main thread, so the wait
            // dialog is up before the IO work begins.
            @Override
            protected void onStart() {
                super.onStart();
                showWaitDialog();
            }
            // Flattens the provinces into the parallel lists. Example: a province whose first city
            // has three districts and whose second has none adds cities entry [c1, c2] and
            // districts entry [[d1, d2, d3], [""]]. The blank row gives every city at least one
            // third-level row.
            public void fillAddressData(List<ProvinceCityDistEntity> value) {
                if (null != value && value.size() > 0) {
                    provinces.clear();
                    provinces.addAll(value);
                    for (int i = 0; i < provinces.size(); i++) {
                        ArrayList<String> cityList = new ArrayList<>();
                        ArrayList<ArrayList<String>> districtsList = new ArrayList<>();

                        for (int j = 0; j < provinces.get(i).getCities().size(); j++) {
                            cityList.add(provinces.get(i).getCities().get(j).getCity());
                            ArrayList<String> districtList = new ArrayList<>();
                            if (provinces.get(i).getCities().get(j).getDistrict() == null) {
                                districtList.add("");
                            } else if (provinces.get(i).getCities().get(j).getDistrict().size() == 0) {
                                districtList.add("");
                            } else {
                                for (int k = 0; k < provinces.get(i).getCities().get(j).getDistrict().size(); k++) {
                                    districtList.add(provinces.get(i).getCities().get(j).getDistrict().get(k).getArea());
                                }
                            }

                            districtsList.add(districtList);
                        }
                        cities.add(cityList);
                        districts.add(districtsList);
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                // On failure only the dialog closes; no picker is shown.
                dismissDialog();
            }
            @Override
            public void onComplete() {
                // The picker opens only after the stream completes, then the wait dialog is
                // closed.
                showCityPicker();
                dismissDialog();
            }
        };
        // Parsing runs on the IO scheduler and delivery is moved to the main thread, because
        // onNext and onComplete touch views and the picker.
        observable.subscribeOn(Schedulers.io()) // 生产事件在io
                .observeOn(AndroidSchedulers.mainThread()) // 消费事件在UI线程
                .subscribe(observer);
        disposables.add(observer);
    }

    private void showCityPicker() {
        // The first call builds and fills the picker; later calls only show it again.
        if (pickerView == null) {
            //条件选择器
            pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    // A city without districts shows one blank row, which picks no area.
                    final List<ProvinceCityDistEntity.CitiesBean.DistrictBean> cityDistricts = provinces.get(options1).getCities().get(options2).getDistrict();
                    // Selecting the blank placeholder row gives an options3 with no matching
                    // district, so the size check yields an empty area name and id. Example: a
                    // city with a null district list and options3 = 0 shows Province-City- in the
                    // label.
                    final boolean hasDistrict = cityDistricts != null && cityDistricts.size() > options3;
                    provinceName = provinces.get(options1).getPickerViewText();
                    cityName = provinces.get(options1).getCities().get(options2).getCity();
                    areaName = hasDistrict ? cityDistricts.get(options3).getArea() : "";

                    // The ids are stored next to the names and start as empty strings before any
                    // selection.
                    provinceId = provinces.get(options1).getProvinceid();
                    cityId = provinces.get(options1).getCities().get(options2).getCityid();
                    areaId = hasDistrict ? cityDistricts.get(options3).getAreaid() : "";

                    personalInfoArea.setText(provinceName + "-" + cityName + "-" + areaName);
                }
            })
                    .setTitleText("城市选择")
                    .setTitleColor(getResources().getColor(R.color.theme_color))
                    .setTitleSize(16)
                    .setSubCalSize(15)
                    .setSubmitColor(Color.parseColor("#9E9E9E"))
                    .setCancelColor(Color.parseColor("#9E9E9E"))
                    .setDividerColor(getResources().getColor(R.color.line_color))
                    .setTextColorCenter(0xFF000000)
                    .setContentTextSize(18)
                    .build();
            pickerView.setPicker(provinces, cities, districts);//三级选择器
        }
        pickerView.show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial shows a toast; if a permission was permanently denied, the app settings
        // dialog is offered, because the runtime prompt will no longer appear.
        Toast.makeText(this, "没有相关权限!", Toast.LENGTH_SHORT).show();
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

}
