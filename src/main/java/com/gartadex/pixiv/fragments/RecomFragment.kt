/*
 * Shows a banner on the recommend page: three entries built from one drawable are given to an
 * XBanner, and an adapter then sets each page's image from its entry. It creates no network Api
 * and supplies no title view.
 */
package com.gartadex.pixiv.fragments

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.stx.xhb.xbanner.XBanner
import com.gartadex.pixiv.R
import com.gartadex.pixiv.beans.XbannerDataBean
import com.gartadex.pixiv.net.Api

class RecomFragment : BaseFragment() {
    /**
     * Three copies of the same drawable, so the banner has three pages that look alike.
     */
    private val imgArr = intArrayOf(R.drawable.home_banner, R.drawable.home_banner, R.drawable.home_banner)
    private val xbannerDataBeans = ArrayList<XbannerDataBean>()

    override fun getLayoutId(): Int = R.layout.frg_recom_layout

    override fun onApiCreate(): Api? = null

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        // The field list is cleared first, so a view made again on the same instance still
        // holds three entries.
        xbannerDataBeans.clear()
        imgArr.forEach {
            val bean = XbannerDataBean()
            bean.img = it
            xbannerDataBeans.add(bean)
        }
        requireView().findViewById<XBanner>(R.id.xbanner)?.run {
            setBannerData(R.layout.home_img_layout, xbannerDataBeans)
        }

        requireView().findViewById<XBanner>(R.id.xbanner)?.run {
            this.loadImage(object : XBanner.XBannerAdapter {
                override fun loadBanner(banner: XBanner?, model: Any?, view: View, position: Int) {
                    val img = view.findViewById<ImageView>(R.id.img)
                    // The cast to XbannerDataBean holds because the list given to setBannerData
                    // contains only those beans.
                    img.setBackgroundResource((model as XbannerDataBean).img)
                }
            })
        }

    }

    override fun getTitleView(): View? {
        return null
    }

}
