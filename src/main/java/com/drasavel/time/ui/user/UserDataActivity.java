/*
 * Collects a new user's real name, region and detailed address, along with the phone number passed
 * in by the launching Intent, and posts them to an edit-info endpoint. The first tap on the area
 * row parses a province, city and district tree from local data on a background thread. That tree
 * is flattened into three parallel lists that back a three-column picker, and the picker's
 * selection sets the names and ids that are later sent. A successful save sets dataSaved, posts an
 * event and finishes. If the screen is destroyed without a save, saveLoginWithPhone is called with
 * empty values.
 */
package com.drasavel.time.ui.user;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlibrary.utils.JsonUtils;
import com.commonlibrary.utils.LocalDataLoader;
import com.commonlibrary.util.event.EventBusHelper;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.http.callback.JsonCallback;
import com.commonlibrary.http.bean.ProvinceCityDistEntity;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.widget.pickerview.builder.OptionsPickerBuilder;
import com.commonlibrary.widget.pickerview.listener.OnOptionsSelectListener;
import com.commonlibrary.widget.pickerview.view.OptionsPickerView;
import com.commonlibrary.widget.state_view.StateTextView;
import com.drasavel.time.R;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.auth.UserSession;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.entity.LoginUserEntity;
import com.drasavel.time.entity.MeEntity;
import com.drasavel.time.http.RequestHelper;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class UserDataActivity extends BaseActivity {


    @BindView(R.id.personal_info_name)
    EditText personalInfoName;
    @BindView(R.id.personal_info_phone)
    TextView personalInfoPhone;
    @BindView(R.id.personal_info_area)
    TextView personalInfoArea;
    @BindView(R.id.personal_info_area_ok)
    LinearLayout personalInfoAreaOk;
    @BindView(R.id.personal_info_address)
    EditText personalInfoAddress;
    @BindView(R.id.tv_ok)
    StateTextView tvOk;
    /**
     * Built lazily on the first showCityPicker call and reused afterwards.
     */
    OptionsPickerView pickerView;

    /**
     * provinces, cityNames and districtNames are parallel: cityNames.get(i) lists the cities of
     * provinces.get(i), and districtNames.get(i).get(j) lists the districts of that city, the
     * nested shape setPicker takes.
     */
    private ArrayList<ProvinceCityDistEntity> provinces = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> districtNames = new ArrayList<>();

    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Set only by the picker; a null provinceName is how submitUserInfo tells that no region was
     * chosen.
     */
    private String provinceName, cityName, districtName;
    private LoginUserEntity personData;
    /**
     * The ids start empty; areaId is set back to empty when the chosen city has no districts.
     */
    private String provinceId = "";
    private String cityId = "";
    private String areaId = "";
    /**
     * loginSuccess
     */
    private boolean dataSaved;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_data;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("填写用户资料");
        personData = (LoginUserEntity) getIntent().getSerializableExtra("person_data");
        // The account extra is shown as the phone number and is later sent back as mobile.
        final String mobile = getIntent().getStringExtra("account");
        personalInfoPhone.setText(mobile);


    }


    @OnClick({R.id.personal_info_area_ok, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personal_info_area_ok:
                // The first tap parses the region data and opens the picker once loading
                // completes; later taps reuse the lists already filled.
                if (provinces.size() == 0) {
                    loadCityData();
                } else {
                    showCityPicker();
                }
                break;
            case R.id.tv_ok:
                submitUserInfo();
                break;

        }
    }



    /**
     * Validates name, phone, region and address in that order, showing a toast and returning at
     * the first missing value; the request is sent only when all of them pass.
     */
    private void submitUserInfo() {
        final String name = personalInfoName.getText().toString().trim();
        if (name.equals("")) {
            ToastUtils.show("请输入真实姓名");
            return;
        }
        final String phone = personalInfoPhone.getText().toString().trim();
        if (phone.equals("")) {
            ToastUtils.show("请输入手机号");
            return;
        }
        if (provinceName == null) {
            ToastUtils.show("请选择所在地区");
            return;
        }
        final String address = personalInfoAddress.getText().toString().trim();
        if (address.equals("")) {
            ToastUtils.show("请输入详细地址");
            return;
        }
        // Ids are sent rather than names; areaid is empty when the chosen city has no districts.
        final HttpParams params = new HttpParams();
        params.put("mobile", phone);
        params.put("realname", name);
        params.put("provinceid", provinceId);
        params.put("cityid", cityId);
        params.put("areaid", areaId);
        params.put("address_details", address);

        RequestHelper.post(context, "http://www.app.example/api/user/editInfo", context.hashCode(), params, new JsonCallback<ResponseBean<MeEntity>>() {

            @Override
            public void onSuccess(Response<ResponseBean<MeEntity>> response) {
                // A response without a data object leaves the screen open with dataSaved false and
                // shows no message.
                if (response.body() != null && response.body().data != null) {
                    // Set before finish() so that onDestroy, which runs afterwards, skips clearing
                    // the phone login.
                    dataSaved = true;
                    ToastUtils.show(getString(R.string.login_success));
                    helper.saveMemberValue("");
                    EventBusHelper.post(new EventMessage(5));
                    finish();

                }
            }

            @Override
            public void onError(Response<ResponseBean<MeEntity>> response) {
                super.onError(response);
                // On error, only a message taken from the body is shown; a null body shows nothing
                // beyond what super.onError does.
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
            }
        });
    }

    private void loadCityData() {
        // Emits the parsed list at most once and then completes; empty JSON or a null parse emits
        // nothing but still completes, so onComplete still runs.
        Observable<List<ProvinceCityDistEntity>> observable = Observable.create(new ObservableOnSubscribe<List<ProvinceCityDistEntity>>() {

            @Override
            public void subscribe(ObservableEmitter<List<ProvinceCityDistEntity>> observableEmitter) throws Exception {
                // 获取解析本地的城市列表
                final String jsonStr = LocalDataLoader.getInstance().loadProvinceData(UserDataActivity.this);
                if (!TextUtils.isEmpty(jsonStr)) {
                    final List<ProvinceCityDistEntity> provinceList = JsonUtils.parseList(jsonStr, ProvinceCityDistEntity.class);
                    if (provinceList != null) {
                        observableEmitter.onNext(provinceList);
                    }
                }
                observableEmitter.onComplete();
            }
        });
        final DisposableObserver singleObserver = new DisposableObserver<List<ProvinceCityDistEntity>>() {
            @Override
            protected void onStart() {
                super.onStart();
                // onStart runs at subscription, before the background parse begins, so the wait
                // dialog covers the whole load.
                showWaitDialog();

            }

            @Override
            public void onNext(List<ProvinceCityDistEntity> value) {
                // Flattens the tree into the name lists; e.g. a province with city A (no
                // districts) and city B (districts X, Y) yields the cityNames entry [A, B] and the
                // districtNames entry [[""], [X, Y]].
                if (value != null && value.size() > 0) {
                    provinces.clear();
                    provinces.addAll(value);
                    for (int i = 0; i < provinces.size(); ++i) {
                        final ArrayList<String> cityNameList = new ArrayList<>();
                        final ArrayList<ArrayList<String>> areaNameList = new ArrayList<>();

                        for (int j = 0; j < provinces.get(i).getCities().size(); ++j) {
                            final String cityName = provinces.get(i).getCities().get(j).getCity();
                            cityNameList.add(cityName);


                            final ArrayList<String> districtList = new ArrayList<String>();
                            if (provinces.get(i).getCities().get(j).getDistrict() == null || provinces.get(i).getCities().get(j).getDistrict().size() == 0) {
                                // A single empty entry keeps the third column populated for cities
                                // without districts; onOptionsSelect treats an index past the real
                                // district list as no district.
                                districtList.add("");
                            } else {
                                for (int k = 0; k < provinces.get(i).getCities().get(j).getDistrict().size(); ++k) {
                                    final String districtName = provinces.get(i).getCities().get(j).getDistrict().get(k).getArea();
                                    districtList.add(districtName);
                                }
                            }
                            areaNameList.add(districtList);
                        }
                        cityNames.add(cityNameList);
                        districtNames.add(areaNameList);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the dialog closes and no picker is shown.
                dismissDialog();

            }

            @Override
            public void onComplete() {
                // Also runs when nothing was emitted, and the picker then opens with empty lists.
                showCityPicker();
                dismissDialog();

            }

        };
        // Parsing runs on the io scheduler, while the callbacks run on the main thread, where the
        // lists and dialogs are touched.
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(singleObserver);
        // The observer is added to disposables, which onDestroy calls dispose() on.
        disposables.add(singleObserver);
    }

    private void showCityPicker() {
        if (pickerView == null) {
            pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // Cities without districts only have an empty placeholder entry in the picker
                    final List<ProvinceCityDistEntity.CitiesBean.DistrictBean> districts = provinces.get(options1).getCities().get(options2).getDistrict();
                    // For a city without districts the picker shows one "" entry, so options3 is 0
                    // while the real list is null or empty, and hasDistrict comes out false.
                    final boolean hasDistrict = districts != null && districts.size() > options3;
                    provinceName = provinces.get(options1).getPickerViewText();
                    cityName = provinces.get(options1).getCities().get(options2).getCity();
                    districtName = hasDistrict ? districts.get(options3).getArea() : "";
                    provinceId = provinces.get(options1).getProvinceid();
                    cityId = provinces.get(options1).getCities().get(options2).getCityid();
                    areaId = hasDistrict ? districts.get(options3).getAreaid() : "";
                    // The names are joined with dashes, e.g. "P-C-" when the city has no district.
                    personalInfoArea.setText(provinceName + "-" + cityName + "-" + districtName);
                }
            })

                    .setTitleText("城市选择")
                    .setSubmitColor(getResources().getColor(R.color.theme_color))
                    .setTitleSize(16)
                    .setSubCalSize(15)
                    .setCancelColor(Color.parseColor("#9E9E9E"))
                    .setTitleColor(Color.parseColor("#9E9E9E"))
                    .setDividerColor(getResources().getColor(R.color.line_color))
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(18)
                    .build();
            // The lists are attached only when the picker is first built, and later calls just
            // show it.
            pickerView.setPicker(provinces, cityNames, districtNames);

        }
        pickerView.show();
    }

    @Override
    protected void onDestroy() {
        if (!dataSaved) {
            // Without a successful save, the login saved with the phone is overwritten with empty
            // values.
            UserSession.saveLoginWithPhone("", 0, "");
        }
        if (disposables != null) {
            // Disposes the city-loading observer so its callbacks no longer reach the destroyed
            // activity.
            disposables.dispose();
        }
        super.onDestroy();
    }
}
