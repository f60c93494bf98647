/*
 * Screen that only shows act_collection_layout: onBaseCreate is empty, getTitleView hands the base
 * class no title view, and onApiCreate returns null instead of an Api.
 */
package com.gartadex.pixiv.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.gartadex.pixiv.R
import com.gartadex.pixiv.net.Api

class CollectionActivity : BaseActivity() {
    companion object {
        /**
         * Starts the screen with an explicit intent that carries no extras.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, CollectionActivity::class.java))
        }
    }

    override fun onBaseCreate(savedInstanceState: Bundle?) {
    }

    override fun getTitleView(): View? = null

    override fun onApiCreate(): Api? = null

    override fun getLayoutId(): Int = R.layout.act_collection_layout
}
