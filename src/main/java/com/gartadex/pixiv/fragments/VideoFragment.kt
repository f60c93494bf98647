/*
 * Shows a two-column image grid loaded from the network. viewCreated first wires the click on the
 * top image, then builds one adapter per column on its own list, and then requests play details.
 * On success, each material url becomes an ImgBean, the items are split between the two column
 * lists by position, and both adapters are told to redraw. initView must run before initData,
 * because the success callback uses the lateinit adapters. Tapping an item opens an ImageViewer
 * over that column's urls, starting at the tapped position.
 */
package com.gartadex.pixiv.fragments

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
import com.gartadex.pixiv.activitys.FunctionActivity
import com.gartadex.pixiv.beans.ImgBean
import com.gartadex.pixiv.beans.PlayDetailBean
import com.gartadex.pixiv.net.Api
import com.gartadex.pixiv.utils.RecyUtils
import com.gartadex.pixiv.utils.baserecycler.RecyclerAdapter
import com.gartadex.pixiv.utils.baserecycler.RecyclerViewHolder

class VideoFragment : BaseFragment() {
    /**
     * Every fetched image in arrival order, before the split into rightArray and leftArray.
     */
    private var imgArray = ArrayList<ImgBean>()
    private var leftArray = ArrayList<ImgBean>()
    private var rightArray = ArrayList<ImgBean>()
    /**
     * Set in initView. The callback in initData reads both adapters, so reading them before
     * initView throws.
     */
    lateinit var leftDataAdapter: RecyclerAdapter<ImgBean>
    lateinit var rightDataAdapter: RecyclerAdapter<ImgBean>

    override fun getLayoutId(): Int = R.layout.frg_video_layout

    override fun onApiCreate(): Api? {
        return Api(mContext)
    }

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        initClick()
        initView()
        initData()
    }

    private fun initClick() {
        requireView().findViewById<ImageView>(R.id.blindspotsClick).setOnClickListener {
            FunctionActivity.startActivity(mContext)
        }
    }

    private fun initView() {
        // Bound to leftArray. bindData loads each item's img into the row's NiceImageView with
        // Glide, and a null item leaves the view unchanged.
        leftDataAdapter = object : RecyclerAdapter<ImgBean>(leftArray) {
            override fun bindData(holder: RecyclerViewHolder?, item: ImgBean?, position: Int) {
                holder?.findViewById<NiceImageView>(R.id.adapter_img)?.let {
                    if (item != null) {
                        Glide.with(mContext).load(item.img).into(it)
                    }
                }
            }

            override fun getLayoutIdType(viewType: Int): Int = R.layout.adapter_img
        }
        RecyUtils.setRyLayoutManagerVer(requireView().findViewById(R.id.leftRecyclerView), mContext)
        requireView().findViewById<RecyclerView>(R.id.leftRecyclerView).adapter = leftDataAdapter
        leftDataAdapter.setOnItemClickListener(object : RecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // The viewer gets leftArray, the list this adapter was built on, and opens at
                // position, so the tapped item is the one opened.
                ImageViewer.load(leftArray.map { it.img })
                        .selection(position)
                        .indicator(true)
                        .imageLoader(GlideImageLoader())
                        .theme(R.style.ImageViewerTheme)
                        .orientation(RecyclerView.VERTICAL)
                        .start(this@VideoFragment, view)
            }
        })


        // Same binding as the left adapter, but on rightArray.
        rightDataAdapter = object : RecyclerAdapter<ImgBean>(rightArray) {
            override fun bindData(holder: RecyclerViewHolder?, item: ImgBean?, position: Int) {
                holder?.findViewById<NiceImageView>(R.id.adapter_img)?.let {
                    if (item != null) {
                        Glide.with(mContext).load(item.img).into(it)
                    }
                }
            }

            override fun getLayoutIdType(viewType: Int): Int = R.layout.adapter_img
        }
        RecyUtils.setRyLayoutManagerVer(requireView().findViewById(R.id.rightRecyclerView), mContext)
        requireView().findViewById<RecyclerView>(R.id.rightRecyclerView).adapter = rightDataAdapter
        rightDataAdapter.setOnItemClickListener(object : RecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // Same viewer setup as the left column, except that indicator is false.
                ImageViewer.load(rightArray.map { it.img })
                        .selection(position)
                        .indicator(false)
                        .imageLoader(GlideImageLoader())
                        .theme(R.style.ImageViewerTheme)
                        .orientation(RecyclerView.VERTICAL)
                        .start(this@VideoFragment, view)
            }
        })

    }


    private fun initData() {
        // All three lists are cleared before the request, so a view made again on the same
        // instance starts empty. The adapters are not notified until the response arrives.
        imgArray.clear()
        leftArray.clear()
        rightArray.clear()
        api.playDetail("360", object : IBaseRequestImp<PlayDetailBean?>() {
            override fun onRequestSuccess(t: PlayDetailBean?) {
                // A null response or null materials adds nothing, and the split below then leaves
                // both columns empty.
                t?.materials?.forEach {
                    imgArray.add(ImgBean(it.url))
                }
                // Even positions go to the right column, odd ones to the left
                for (i in 0 until imgArray.size) {
                    // With five images, indices 0, 2 and 4 go right and 1 and 3 go left, so when
                    // the count is odd the right column gets the extra item.
                    if (i % 2 == 0) {
                        rightArray.add(imgArray[i])
                    } else {
                        leftArray.add(imgArray[i])
                    }
                }
                // Both adapters redraw only after the whole split is done.
                leftDataAdapter.notifyDataSetChanged()
                rightDataAdapter.notifyDataSetChanged()
            }
        })
    }


    override fun getTitleView(): View? {
        return null
    }

}
