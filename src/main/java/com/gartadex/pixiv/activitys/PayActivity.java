/*
 * A VIP purchase screen. The buttons close the screen, open the payment protocol, or start a
 * billing payment for the "vip" product. Only a paid result saves pay status "1" through
 * ServerJudge. The main screen also sets that status from BillingClient.isPaid when it is created.
 */
package com.gartadex.pixiv.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gartadex.billing.BillingClient;
import com.gartadex.lib_base.utils.ToastUtil;
import com.gartadex.pixiv.R;
import com.gartadex.pixiv.net.Api;
import com.gartadex.pixiv.utils.ServerJudge;

/**
 * Buy VIP. A paid answer of the billing service stores pay status "1"; any other answer leaves
 * it as it is and tells the user.
 */
public class PayActivity extends BaseActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, PayActivity.class));
    }

    @Override
    public void onBaseCreate(Bundle savedInstanceState) {
        findViewById(R.id.backClick).setOnClickListener(v -> finish());
        findViewById(R.id.protocol_click).setOnClickListener(
                v -> PayProtocolActivity.Companion.startActivity(mContext));
        // The result arrives in this lambda as a boolean. Only true counts as a purchase; every
        // other outcome takes the else branch.
        findViewById(R.id.pay_click).setOnClickListener(v -> BillingClient.pay("vip", paid -> {
            if (paid) {
                ServerJudge.INSTANCE.setPayStstua(mContext, "1");
                ToastUtil.showShort(mContext, "开通成功");
                // The screen closes only after a successful payment.
                finish();
            } else {
                // The screen stays open after an unpaid result, so the user can press pay again.
                ToastUtil.showShort(mContext, "支付未完成");
            }
        }));
    }

    @Override
    public View getTitleView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_pay_layout;
    }

    @Override
    public Api onApiCreate() {
        return null;
    }
}
