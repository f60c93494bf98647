/*
 * Shows an empty page from the template layout: it creates no Api and no title view, and does
 * nothing once the view is created.
 */
package com.gartadex.pixiv.fragments

import android.os.Bundle
import android.view.View

import com.gartadex.pixiv.R
import com.gartadex.pixiv.net.Api

class ShareFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.frg_template_layout

    override fun onApiCreate(): Api? {
        return null
    }

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
    }

    override fun getTitleView(): View? {
        return null
    }
}
