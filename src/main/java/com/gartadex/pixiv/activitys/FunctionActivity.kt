/*
 * Links screen: a back button closes it, and five image buttons each hand a fixed web address to
 * whatever app handles ACTION_VIEW. The immersive bar is set up before the clicks are wired,
 * inside onBaseCreate. No Api is created, and the base class gets no title view.
 */
package com.gartadex.pixiv.activitys

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.gyf.immersionbar.ImmersionBar
import com.gartadex.pixiv.R
import com.gartadex.pixiv.net.Api

class FunctionActivity : BaseActivity() {
    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, FunctionActivity::class.java))
        }
    }

    override fun onBaseCreate(savedInstanceState: Bundle?) {
        // Runs before initClick, so the bar is applied before any button can be tapped.
        ImmersionBar.with(this).init()
        initClick()
    }

    private fun initClick() {
        // Back only finishes this activity and returns to the caller.
        findViewById<ImageView>(R.id.backClick).setOnClickListener {
            finish()
        }
        // Each of the five listeners repeats the same steps: an ACTION_VIEW intent with a parsed
        // Uri and nothing else set, so the system picks the handling app. If no installed app can
        // handle it, startActivity throws ActivityNotFoundException, and the listener does not
        // catch it.
        findViewById<ImageView>(R.id.damo1Click).setOnClickListener {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            val uri: Uri = Uri.parse("https://lab.magiconch.com/nbnhhsh")
            intent.data = uri
            startActivity(intent)
        }
        findViewById<ImageView>(R.id.damo2Click).setOnClickListener {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            val uri: Uri = Uri.parse("https://pages.example/BullshitGenerator")
            intent.data = uri
            startActivity(intent)

        }
        findViewById<ImageView>(R.id.damo3Click).setOnClickListener {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            val uri: Uri = Uri.parse("https://api.toolbox.example/yxh")
            intent.data = uri
            startActivity(intent)

        }
        // The fourth and fifth buttons differ from the others only in the address they open.
        findViewById<ImageView>(R.id.damo4Click).setOnClickListener {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            val uri: Uri = Uri.parse("https://memories.example/childhood")
            intent.data = uri
            startActivity(intent)
        }
        findViewById<ImageView>(R.id.damo5Click).setOnClickListener {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            val uri: Uri = Uri.parse("https://quotes.example")
            intent.data = uri
            startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.act_function_layout

    override fun getTitleView(): View? = null

    override fun onApiCreate(): Api? = null

}
