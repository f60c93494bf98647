/*
 * Static protocol screen: the layout supplies the content, and the only wired action is back,
 * which finishes it. No Api is created.
 */
package com.gartadex.pixiv.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.gartadex.pixiv.R
import com.gartadex.pixiv.net.Api

class PayProtocolActivity : BaseActivity() {
    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, PayProtocolActivity::class.java))
        }
    }

    override fun onBaseCreate(savedInstanceState: Bundle?) {
        initClick()

    }

    private fun initClick() {
        findViewById<ImageView>(R.id.backClick).setOnClickListener {
            finish()
        }
    }

    /**
     * Unlike the other screens here, this one hands the base class a title view:
     * topConstraintLayout from act_pay_protocol_layout.
     */
    override fun getTitleView(): View? {
        return findViewById<ConstraintLayout>(R.id.topConstraintLayout)
    }

    override fun getLayoutId(): Int = R.layout.act_pay_protocol_layout

    override fun onApiCreate(): Api? = null

}
