/*
 * Shows frg_newest_layout with no title view, no Api and an empty viewCreated, so the screen is
 * only its static layout.
 */
package com.gartadex.pixiv.fragments

import android.os.Bundle
import android.view.View
import com.gartadex.pixiv.R
import com.gartadex.pixiv.net.Api

class NewestFragment : BaseFragment() {

    override fun getTitleView(): View? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.frg_newest_layout
    }

    override fun onApiCreate(): Api? {
        return null
    }

    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {}

}
