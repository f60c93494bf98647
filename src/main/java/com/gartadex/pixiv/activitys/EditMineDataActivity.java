/*
 * Lets the user view and change their profile. On creation it requests the current profile through
 * the Api and fills the avatar, nickname and introduction views. A tap on the head area opens a
 * single-image picker, and the compressed result path is kept in imgUrl and previewed. A tap on
 * save sends only the non-empty fields plus the chosen avatar file through editMineData, and the
 * screen closes on success. imgUrl is the one piece of state shared between picking and saving; it
 * stays null until a picture is chosen, so saving without picking sends no avatar.
 */
package com.gartadex.pixiv.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.gartadex.lib_base.funinterfaces.IBaseRequestImp;
import com.gartadex.lib_base.net.BaseBack;
import com.gartadex.lib_base.utils.GlideEngine;
import com.gartadex.lib_base.utils.ToastUtil;
import com.gartadex.lib_base.views.FontLayout;
import com.gartadex.pixiv.R;
import com.gartadex.pixiv.beans.MineDataBean;
import com.gartadex.pixiv.net.Api;
import com.gartadex.pixiv.utils.baserecycler.GlideUtils;

import java.io.File;
import java.util.List;

/**
 * 修改用户数据
 */
public class EditMineDataActivity extends BaseActivity {


    /**
     * Opens the screen with a plain intent and no extras; everything shown is loaded from the
     * server afterwards.
     */
    public static void startActivity(Context context) {
        Intent in = new Intent(context, EditMineDataActivity.class);
        context.startActivity(in);
    }

    @BindView(R.id.layout_title)
    FontLayout layoutTitle;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.username_edit)
    EditText usernameEdit;
    @BindView(R.id.signature_edit)
    EditText signatureEdit;
    @BindView(R.id.tv_nav_title)
    TextView tvNavTitle;
    @BindView(R.id.iv_nav_back)
    ImageView ivNavBack;

    @Override
    public Api onApiCreate() {
        return new Api(mContext);
    }


    /**
     * Local path of the compressed picked image. Null means no new avatar, and saveData relies on
     * that to skip the avatar entry.
     */
    String imgUrl = null;

    @Override
    public void onBaseCreate(Bundle savedInstanceState) {
        setBackTitle("个人信息");
        initData();
    }

    /**
     * Fills the form from the profile response. An empty avatar value falls back to the bundled
     * default drawable; otherwise the stored value is appended to a fixed media host and loaded
     * rounded.
     */
    private void initData() {
        api.mineData(new IBaseRequestImp<MineDataBean>() {
            @Override
            public void onRequestSuccess(MineDataBean bean) {
                MineDataBean.UserInfoBean userInfoBean = bean.getUser_info();
                if (TextUtils.isEmpty(userInfoBean.getAvatar())) {
                    headImg.setImageResource(R.drawable.head_def_img);

                } else {
                    GlideUtils.loadRoundCenterImage(headImg, "https://media-host.example/" + userInfoBean.getAvatar());
                }
                usernameEdit.setText(userInfoBean.getNickname());
                signatureEdit.setText(userInfoBean.getIntroduction());

            }
        });
    }

    /**
     * Configured for exactly one image (min and max 1, single mode with direct return) with
     * cropping and compression on, so the result list normally holds one item with a compressed
     * path.
     */
    private void selectImg() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .isWeChatStyle(true)
                .isWithVideoImage(false)
                .maxSelectNum(1)
                .minSelectNum(1)
                .maxVideoSelectNum(1)
                .imageSpanCount(4)
                .isReturnEmpty(false)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .isCamera(true)
                .isZoomAnim(true)
                .isEnableCrop(true)
                .isCompress(true)
                .synOrAsy(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // For each returned item the path and the preview are overwritten, so the
                        // last item's path is the one kept for saving.
                        for (LocalMedia media : result) {
                            imgUrl = media.getCompressPath();

                            Glide.with(mContext)
                                    .load(imgUrl)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .into(headImg);
                        }
                    }


                    @Override
                    public void onCancel() {

                    }
                });
    }


    @Override
    public View getTitleView() {
        return layoutTitle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_edit_mine_layout;
    }


    /**
     * Both ids share this one handler, which dispatches on the clicked view's id.
     */
    @OnClick({R.id.head_click, R.id.save_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_click:
                selectImg();

                break;
            case R.id.save_click:
                saveData();
                break;
        }
    }

    /**
     * Blank fields are left out of the request. Example: nickname "Ann", an empty signature and no
     * picked image put only the nickname into mMap, and then editMineData is called with that map.
     */
    private void saveData() {
        String userStr = usernameEdit.getText().toString();
        String signatureStr = signatureEdit.getText().toString();
        if (!TextUtils.isEmpty(userStr)) {
            mMap.put("nickname", userStr);
        }
        if (!TextUtils.isEmpty(signatureStr)) {
            mMap.put("introduction", signatureStr);

        }
        if (!TextUtils.isEmpty(imgUrl)) {
            // The avatar goes in as a File built from the compressed path, next to the String
            // entries in the same map.
            mMap.put("avatar", new File(imgUrl));
        }

        // The toast and finish run only in the success callback, so the screen stays open if the
        // request does not succeed.
        api.editMineData(mMap, new IBaseRequestImp<BaseBack>() {
            @Override
            public void onRequestSuccess(BaseBack back) {
                ToastUtil.showShort(mContext, "修改成功");
                finish();
            }
        });

    }

}
