/*
 * Shows a feedback form with a phone field and a content field. When submit is tapped, it checks
 * each field in turn and shows a prompt toast for the first empty one; otherwise it shows a
 * success toast and closes the screen. No request is made from this code, though onApiCreate still
 * builds an Api because BaseActivity declares it abstract.
 */
package com.gartadex.pixiv.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.gartadex.lib_base.utils.ToastUtil;
import com.gartadex.lib_base.views.FontLayout;
import com.gartadex.pixiv.R;
import com.gartadex.pixiv.net.Api;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity {

    public static void startActivity(Context context) {
        Intent in = new Intent(context, FeedBackActivity.class);
        context.startActivity(in);
    }

    @BindView(R.id.layout_title)
    FontLayout layoutTitle;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.content_et)
    EditText contentEt;
    @BindView(R.id.tv_nav_title)
    TextView tvNavTitle;
    @BindView(R.id.iv_nav_back)
    ImageView ivNavBack;

    @Override
    public Api onApiCreate() {
        return new Api(mContext);
    }

    @Override
    public void onBaseCreate(Bundle savedInstanceState) {
        setBackTitle("意见反馈");
        ImmersionBar.with(this).init();
    }

    @Override
    public View getTitleView() {
        return layoutTitle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_feedback_layout;
    }

    /**
     * Phone is checked before content, so with both empty only the phone prompt appears. Neither
     * value is checked beyond being non-empty.
     */
    @OnClick(R.id.submit_btn)
    public void onViewClicked() {
        String phoneStr = phoneEt.getText().toString();
        String contentStr = contentEt.getText().toString();
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtil.showShort(mContext, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(contentStr)) {
            ToastUtil.showShort(mContext, "请输入您宝贵的意见");
            return;
        }
        ToastUtil.showShort(mContext, "提交成功");
        finish();

    }
}
