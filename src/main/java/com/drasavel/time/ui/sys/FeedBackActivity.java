/*
 * Collects a feedback text, one of four categories and optional pictures, then posts them to the
 * server. The picture grid is backed by imagePaths, which is built to end with one empty path that
 * the adapter shows as the add cell; onActivityResult rebuilds that list from the picker result.
 * On submit with at least one real picture, uploadImagesThenSubmit posts the files, stores the
 * returned references in uploadedThumbs and chains into submitFeedback; with none, submitFeedback
 * runs directly. showLoading comes before either path and every end of the chain dismisses the
 * dialog.
 */
package com.drasavel.time.ui.sys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlibrary.http.callback.JsonCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.widget.TitleBarLayout;
import com.commonlibrary.widget.state_view.StateTextView;
import com.drasavel.time.R;
import com.drasavel.time.adapter.SendTaskAdapter;
import com.drasavel.time.auth.PictureHelper;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.entity.FileEntity;
import com.drasavel.time.http.RequestHelper;
import com.drasavel.time.ui.me.FeedbackListActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//问题反馈

public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.feed_back_img1)
    ImageView feedBackImg1;
    @BindView(R.id.feed_back_item1)
    LinearLayout feedBackItem1;
    @BindView(R.id.feed_back_img2)
    ImageView feedBackImg2;
    @BindView(R.id.feed_back_item2)
    LinearLayout feedBackItem2;
    @BindView(R.id.feed_back_img3)
    ImageView feedBackImg3;
    @BindView(R.id.feed_back_item3)
    LinearLayout feedBackItem3;
    @BindView(R.id.feed_back_img4)
    ImageView feedBackImg4;
    @BindView(R.id.feed_back_item4)
    LinearLayout feedBackItem4;
    @BindView(R.id.tv_submit)
    StateTextView tvSubmit;


    /**
     * Category sent as the type parameter, set to 1 to 4 by onViewClicked; starting at 1 makes the
     * first row the choice when the user taps none.
     */
    private int feedbackType = 1;


    private SendTaskAdapter adapter;
    /**
     * Backing list of the adapter: compressed paths of the picked images followed by one empty
     * string, so a list of size n holds n-1 real pictures.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * References returned by the upload, joined with commas in submitFeedback; null until an
     * upload succeeds.
     */
    private List<String> uploadedThumbs;
    /**
     * Latest picker result, handed back to the picker on the next open and removed from at the
     * same index as imagePaths.
     */
    private List<LocalMedia> selectedMedia;


    @Override
    public void initData(Bundle savedInstanceState) {

        setTitle("\u95ee\u9898\u53cd\u9988");
        setActionType(TitleBarLayout.TitleBarStyle.LEFT_IMG_RIGHT_TXT);
        getTitleBar().setRightTextString("\u53cd\u9988\u8bb0\u5f55");
        initPictureGrid();
    }

    /**
     * 标题栏右键点击事件
     */
    @Override
    public void onRightClick() {
        // Opens FeedbackListActivity, matching the right title text set in initData.
        startActivityOfClass(FeedbackListActivity.class);
    }

    private void initPictureGrid() {
        imagePaths.add(""); // 添加一个空path
        // Three columns, with vertical scrolling turned off on the grid itself.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter is given imagePaths itself, which is why onActivityResult can edit that list
        // and only call notifyDataSetChanged.
        adapter = new SendTaskAdapter(R.layout.item_send_task, imagePaths);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_cancel_order_item:
                        // Passes 6 and the current selection to PictureHelper; the result comes
                        // back through onActivityResult.
                        PictureHelper.openGalleryWithList(FeedBackActivity.this, 6, selectedMedia);
                        break;
                    // Removal drops the same index from selectedMedia and, through the adapter,
                    // from imagePaths, keeping the two aligned for the next picker call and
                    // upload.
                    case R.id.item_cancel_order_remove:
                        // 移除图片
                        selectedMedia.remove(position);
                        FeedBackActivity.this.adapter.remove(position);
                        break;
                }
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests and cancelled picks leave the grid unchanged.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (resultCode == RESULT_OK) {
                //图片、视频、音频选择结果回调
                selectedMedia = PictureSelector.obtainMultipleResult(data);
                // A missing or empty result keeps the pictures already shown instead of clearing
                // them.
                if (selectedMedia == null || selectedMedia.size() < 1) {
                    return;
                }
                // Rebuilds rather than appends, so the grid mirrors the returned selection: three
                // picks give three compressed paths plus the empty entry, size 4.
                imagePaths.clear();
                for (LocalMedia media : selectedMedia) {
                    // 获取压缩图片url
                    String compressPath = media.getCompressPath();
                    imagePaths.add(compressPath);
                }
                imagePaths.add(""); // 补白图
                adapter.notifyDataSetChanged();
            }
        }
    }

    //上传图片
    private void uploadImagesThenSubmit(final String content) {

        HttpParams params = new HttpParams();
        // Stops one short of the end to skip the trailing empty entry; with size 4, indexes 0 to 2
        // are sent as files[0] to files[2].
        for (int index = 0; index < imagePaths.size() - 1; index++) {
            String path = imagePaths.get(index);
            File file = new File(path);
            params.put("files[" + index + "]", file);
        }

        // On success with data the chain goes straight on to submitFeedback with the loading
        // dialog still up; a missing body or data dismisses the dialog and sends no feedback.
        RequestHelper.post(context, "http://www.app.example/api/upload/upload", context.hashCode(), params,
                new JsonCallback<ResponseBean<FileEntity>>() {
                    @Override
                    public void onSuccess(Response<ResponseBean<FileEntity>> response) {
                        if (response.body() != null && response.body().data != null) {
                            FileEntity data = response.body().data;
                            uploadedThumbs = data.getList();
                            submitFeedback(content);
                        } else {
                            dismissDialog();
                        }
                        super.onSuccess(response);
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

    /**
     * Reads uploadedThumbs as it stands, so it sends the references from the most recent
     * successful upload, or an empty thumb when there are none.
     */
    private void submitFeedback(String content) {
        HttpParams params = new HttpParams();
        params.put("type", feedbackType);
        params.put("content", content);
        if (uploadedThumbs != null && uploadedThumbs.size() > 0) {
            //list转String
            StringBuffer stringBuffer = new StringBuffer();
            // Joins with commas and no trailing separator: a, b, c becomes "a,b,c".
            for (int i = 0; i < uploadedThumbs.size(); i++) {
                stringBuffer.append(uploadedThumbs.get(i));
                if (i != uploadedThumbs.size() - 1) {
                    stringBuffer.append(",");
                }
            }
            params.put("thumb", stringBuffer.toString());
        } else {
            params.put("thumb", "");
        }

        RequestHelper.post(context, "http://www.app.example/api/about_us/feedBack", context.hashCode(), params, new JsonCallback<ResponseBean<Void>>() {
            @Override
            public void onSuccess(Response<ResponseBean<Void>> response) {
                dismissDialog();
                ToastUtils.show("\u63d0\u4ea4\u6210\u529f");
                finishActivity(FeedBackActivity.this);
            }

            @Override
            public void onError(Response<ResponseBean<Void>> response) {
                super.onError(response);
                dismissDialog();
                ResponseBean body = response.body();
                if (body != null) {
                    ToastUtils.show(body.msg);
                }
            }
        });
    }


    /**
     * Single handler for the four category rows and the submit button, reached through the view
     * binding's click listeners.
     */
    @OnClick({R.id.feed_back_item1, R.id.feed_back_item2, R.id.feed_back_item3, R.id.feed_back_item4, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.feed_back_item1:
                // Each row stores its number and gives its own image the selected icon and the
                // other three the unselected one, so exactly one row appears chosen.
                feedbackType = 1;
                feedBackImg1.setImageResource(R.mipmap.xuanzhong);
                feedBackImg2.setImageResource(R.mipmap.weixuanzhong);
                feedBackImg3.setImageResource(R.mipmap.weixuanzhong);
                feedBackImg4.setImageResource(R.mipmap.weixuanzhong);
                break;
            case R.id.feed_back_item2:
                feedbackType = 2;
                feedBackImg1.setImageResource(R.mipmap.weixuanzhong);
                feedBackImg2.setImageResource(R.mipmap.xuanzhong);
                feedBackImg3.setImageResource(R.mipmap.weixuanzhong);
                feedBackImg4.setImageResource(R.mipmap.weixuanzhong);
                break;
            case R.id.feed_back_item3:
                feedbackType = 3;
                feedBackImg1.setImageResource(R.mipmap.weixuanzhong);
                feedBackImg2.setImageResource(R.mipmap.weixuanzhong);
                feedBackImg3.setImageResource(R.mipmap.xuanzhong);
                feedBackImg4.setImageResource(R.mipmap.weixuanzhong);
                break;
            case R.id.feed_back_item4:
                feedbackType = 4;
                feedBackImg1.setImageResource(R.mipmap.weixuanzhong);
                feedBackImg2.setImageResource(R.mipmap.weixuanzhong);
                feedBackImg3.setImageResource(R.mipmap.weixuanzhong);
                feedBackImg4.setImageResource(R.mipmap.xuanzhong);
                break;
            case R.id.tv_submit:
                String content = mEtContent.getText().toString();
                // Empty text stops here with a prompt, before any loading dialog or request.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show("\u8bf7\u8f93\u5165\u53cd\u9988\u5185\u5bb9");
                    break;
                }
                showLoading();
                // More than the one empty entry means at least one real picture, so files go up
                // first; otherwise only the text is sent.
                if (imagePaths.size() > 1) {
                    uploadImagesThenSubmit(content);
                } else {
                    submitFeedback(content);
                }
                break;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }
}
