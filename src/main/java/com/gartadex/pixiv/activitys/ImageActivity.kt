/*
 * Two-column image gallery: one Api request fetches a list of materials, the URLs are split by
 * position between a left and a right list, and each list backs its own vertical RecyclerView.
 * Tapping an image opens a full-screen viewer over that column's images only. onBaseCreate runs
 * initClick, initView and initData in that order. The adapters are lateinit and are built in
 * initView, so they must exist before the request callback calls notifyDataSetChanged on them.
 */
package com.gartadex.pixiv.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.king.image.imageviewer.ImageViewer
import com.king.image.imageviewer.loader.GlideImageLoader
import com.shehuan.niv.NiceImageView
import com.gartadex.lib_base.funinterfaces.IBaseRequestImp
import com.gartadex.pixiv.R
import com.gartadex.pixiv.beans.ImgBean
import com.gartadex.pixiv.beans.PlayDetailBean
import com.gartadex.pixiv.net.Api
import com.gartadex.pixiv.utils.RecyUtils
import com.gartadex.pixiv.utils.baserecycler.RecyclerAdapter
import com.gartadex.pixiv.utils.baserecycler.RecyclerViewHolder

class ImageActivity : BaseActivity() {
    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, ImageActivity::class.java))
        }
    }

    /**
     * Assigned in initView; touching them before that throws UninitializedPropertyAccessException.
     */
    lateinit var leftDataAdapter: RecyclerAdapter<ImgBean>
    lateinit var rightDataAdapter: RecyclerAdapter<ImgBean>
    /**
     * Holds every image in response order; leftArray and rightArray are filled from it, not from
     * the response.
     */
    private var imgArray = ArrayList<ImgBean>()
    private var leftArray = ArrayList<ImgBean>()
    private var rightArray = ArrayList<ImgBean>()
    override fun onBaseCreate(savedInstanceState: Bundle?) {
        initClick()
        initView()
        initData()
    }

    private fun initClick() {
        findViewById<ImageView>(R.id.backClick).setOnClickListener { finish() }
    }

    private fun initView() {
        // Built on leftArray, which initData fills later, before it calls notifyDataSetChanged to
        // refresh the list.
        leftDataAdapter = object : RecyclerAdapter<ImgBean>(leftArray) {
            override fun bindData(holder: RecyclerViewHolder?, item: ImgBean?, position: Int) {
                val view = holder?.findViewById<NiceImageView>(R.id.adapter_img)
                // If the holder, the view or the item is null, the row is left without an image.
                if (item != null) {
                    if (view != null) {
                        Glide.with(mContext).load(item.img).into(view)
                    }

                }
            }

            override fun getLayoutIdType(viewType: Int): Int = R.layout.adapter_img
        }

        // The RecyclerView must have a layout manager before it can lay out any rows; RecyUtils
        // supplies a vertical one.
        RecyUtils.setRyLayoutManagerVer(findViewById<RecyclerView>(R.id.leftRecyclerView), mContext)
        findViewById<RecyclerView>(R.id.leftRecyclerView).adapter = leftDataAdapter
        // The viewer gets the left column's images; i is the position within the left column, so
        // it opens at the tapped one.
        leftDataAdapter.setOnItemClickListener { onItemClickView, i ->
            ImageViewer.load(leftArray.map { it.img })
                    .selection(i)
                    .indicator(true)
                    .imageLoader(GlideImageLoader())
                    .theme(R.style.ImageViewerTheme)
                    .orientation(RecyclerView.VERTICAL)
                    .start(this, onItemClickView)
        }

        // Mirrors the left adapter, but is built on rightArray.
        rightDataAdapter = object : RecyclerAdapter<ImgBean>(rightArray) {
            override fun bindData(holder: RecyclerViewHolder?, item: ImgBean?, position: Int) {
                val view = holder?.findViewById<NiceImageView>(R.id.adapter_img)
                if (item != null) {
                    if (view != null) {
                        Glide.with(mContext).load(item.img).into(view)
                    }

                }
            }

            override fun getLayoutIdType(viewType: Int): Int = R.layout.adapter_img
        }
        RecyUtils.setRyLayoutManagerVer(findViewById<RecyclerView>(R.id.rightRecyclerView), mContext)
        findViewById<RecyclerView>(R.id.rightRecyclerView).adapter = rightDataAdapter
        // Works like the left viewer, but shows the right column's images and hides the indicator.
        rightDataAdapter.setOnItemClickListener { onItemClickView, i ->
            ImageViewer.load(rightArray.map { it.img })
                    .selection(i)
                    .indicator(false)
                    .imageLoader(GlideImageLoader())
                    .theme(R.style.ImageViewerTheme)
                    .orientation(RecyclerView.VERTICAL)
                    .start(this, onItemClickView)
        }

    }

    private fun initData() {
        // Clearing all three lists first means a repeated initData call does not stack a second
        // copy onto old results.
        imgArray.clear()
        leftArray.clear()
        rightArray.clear()

        // Only the success callback is overridden, so a failed request leaves both columns empty.
        api.playDetail("359", object : IBaseRequestImp<PlayDetailBean>() {
            override fun onRequestSuccess(t: PlayDetailBean?) {
                // A null bean or a null materials list adds nothing. The split loop then runs zero
                // times, and both columns stay empty.
                t?.materials?.let {
                    for (bean in it) {
                        imgArray.add(ImgBean(bean.url))
                    }
                }
                // Even positions go to the right column, odd positions to the left
                for (i in 0 until imgArray.size) {
                    // Example with five images at indexes 0 to 4: right gets 0, 2 and 4, and left
                    // gets 1 and 3. With an odd count, the right column has one more image.
                    if (i % 2 == 0) {
                        rightArray.add(imgArray[i])
                    } else {
                        leftArray.add(imgArray[i])
                    }
                }
                // Both adapters are told to refresh, even when nothing was added.
                leftDataAdapter.notifyDataSetChanged()
                rightDataAdapter.notifyDataSetChanged()
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.act_image_layout

    override fun getTitleView(): View? = null

    /**
     * Unlike the other screens here, this one builds a real Api from mContext, and initData relies
     * on it.
     */
    override fun onApiCreate(): Api = Api(mContext)

}
