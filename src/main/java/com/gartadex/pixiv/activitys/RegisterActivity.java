/*
 * Runs the sign-up screen: the code button asks the server to send a verification code to the
 * entered phone and then turns itself into a 120-second countdown, and the register button checks
 * the four fields before submitting phone, code and password. The countdown is a Handler loop that
 * posts message 1 to itself once per second and shares the field second; onDestroy removes pending
 * ticks. A successful registration shows the server's message and closes the screen.
 */
package com.gartadex.pixiv.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.gartadex.lib_base.funinterfaces.IBaseRequestImp;
import com.gartadex.lib_base.net.BaseBack;
import com.gartadex.lib_base.utils.ToastUtil;
import com.gartadex.pixiv.R;
import com.gartadex.pixiv.net.Api;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.top_rl)
    RelativeLayout topRl;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.password_edit)
    EditText passwordEdit;
    @BindView(R.id.aff_password_edit)
    EditText affPasswordEdit;
    @BindView(R.id.code_edit)
    EditText codeEdit;
    @BindView(R.id.get_code_click)
    TextView getCodeClick;

    /**
     * Seconds left on the code button; the handler lowers it and puts it back to 120 once it
     * reaches zero, so a later request starts a full countdown again.
     */
    private int second = 120;
    Handler handler = new Handler() {
        @Override
        public void handleMessage (Message msg) {
            // Each message 1 disables the button, then either shows one second less and schedules
            // the next tick 1000 ms later, or restores the label and clickability. From 120 the
            // ticks show 119 down to 0, and the tick after the one showing 0 does the restore,
            // about 120 seconds after the first tick.
            if (msg.what == 1) {
                getCodeClick.setClickable(false);
                if (second > 0) {
                    second--;
                    getCodeClick.setText(String.valueOf(second));
                    Message message = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message, 1000);
                }else {
                    second = 120;
                    getCodeClick.setText("获取验证码");
                    getCodeClick.setClickable(true);
                }
            }
        }
    };

    public static void startActivity(Context context){
        Intent intent = new Intent(context,RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public Api onApiCreate () {
        return new Api(mContext);
    }

    @Override
    public View getTitleView () {
        return null;
    }

    @Override
    public int getLayoutId () {
        return R.layout.act_register_layout;
    }

    @Override
    public void onBaseCreate (Bundle savedInstanceState) {
        ImmersionBar.with(this).init();
    }



    /**
     * 注册
     * **/
    public void toRegister(){
        String phone = phoneEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        String affPassword = affPasswordEdit.getText().toString();
        String code = codeEdit.getText().toString();
        // Checks run in field order and stop at the first empty field, so one prompt shows per
        // tap; the password match is checked only after all four fields are filled.
        if (TextUtils.isEmpty(phone)){
            ToastUtil.showShort(mContext,"请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)){
            ToastUtil.showShort(mContext,"请输入密码");
            return;
        }
        if (TextUtils.isEmpty(affPassword)){
            ToastUtil.showShort(mContext,"请输入确认密码");
            return;
        }
        if (TextUtils.isEmpty(code)){
            ToastUtil.showShort(mContext,"请输入验证码");
            return;
        }
        if (!password.equals(affPassword)){
            ToastUtil.showShort(mContext,"两次输入密码不一致");
            return;
        }
        // Arguments go as phone, code, password; no failure override is given here, so the screen
        // closes only on a success.
        api.toRegister(phone, code, password, new IBaseRequestImp<BaseBack>() {
            @Override
            public void onRequestSuccess (BaseBack baseBack) {
                ToastUtil.showShort(mContext,baseBack.getMsg());
                finish();
            }
        });
    }

    @Override
    protected void onDestroy () {
        super.onDestroy();
        handler.removeMessages(1);
    }

    @OnClick({R.id.back_click, R.id.get_code_click, R.id.register_click})
    public void onViewClicked (View view) {
        switch (view.getId()) {
            case R.id.back_click:
                finish();
                break;
            case R.id.get_code_click:
                getCode();
                break;
            case R.id.register_click:
                toRegister();
                break;
        }
    }

    private void getCode () {
        String phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)){
            ToastUtil.showShort(mContext,"请输入手机号");
            return;
        }
        // The countdown starts only after sendCode reports success, so a failed request leaves the
        // button usable.
        api.sendCode(phone, 1, new IBaseRequestImp<BaseBack>() {
            @Override
            public void onRequestSuccess (BaseBack baseBack) {
                handler.sendEmptyMessage(1);
                ToastUtil.showShort(mContext,baseBack.getMsg());
            }
        });
    }
}
