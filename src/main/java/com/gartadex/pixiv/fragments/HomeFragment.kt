/*
 * Shows the home screen: a two-column staggered grid of images fetched through Api, plus five
 * function buttons for cropping, editing, filtering, tagging and stitching photos. viewCreated
 * works out a save directory, wires the buttons, builds the adapter over imgArray, then requests
 * data. The response's URLs are appended to that same list before the adapter is told to refresh.
 * Each function button records its choice in functionIndex, then shows a permission toast, opens
 * PayActivity or opens a picker whose result flows into functionStart or an image library. imgUrl
 * and savePath are shared between the picker callbacks and the screens they launch.
 */
package com.gartadex.pixiv.fragments

import android.Manifest
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.king.image.imageviewer.ImageViewer
import com.king.image.imageviewer.loader.GlideImageLoader
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.shehuan.niv.NiceImageView
import com.gartadex.lib_base.funinterfaces.IBaseRequestImp
import com.gartadex.lib_base.utils.GlideEngine
import com.gartadex.lib_base.utils.SPUtil
import com.gartadex.lib_base.utils.ToastUtil
import com.gartadex.pixiv.R
import com.gartadex.pixiv.activitys.FilterActivity
import com.gartadex.pixiv.activitys.ImageActivity
import com.gartadex.pixiv.activitys.PayActivity
import com.gartadex.pixiv.activitys.TagsActivity
import com.gartadex.pixiv.beans.ImgBean
import com.gartadex.pixiv.beans.PlayDetailBean
import com.gartadex.pixiv.net.Api
import com.gartadex.pixiv.utils.GlideEg
import com.gartadex.pixiv.utils.JudgeUtils
import com.gartadex.pixiv.utils.MyDecoration
import com.gartadex.pixiv.utils.baserecycler.RecyclerAdapter
import com.gartadex.pixiv.utils.baserecycler.RecyclerViewHolder
import com.gartadex.pixiv.utils.dialog.PopUpDialog
import com.xinlan.imageeditlibrary.editimage.EditImageActivity
import java.io.File

/**
 * 首页
 */
class HomeFragment : BaseFragment() {

    /**
     * Assigned in initView and read by the initData callback; reading it before initView runs
     * throws UninitializedPropertyAccessException.
     */
    lateinit var homeDataAdapter: RecyclerAdapter<ImgBean>
    /**
     * Path of the last image picked in picSelect; functionStart reads it instead of taking the
     * path as an argument, so it must be set before functionStart runs.
     */
    private var imgUrl = ""
    /**
     * Output directory for edited and stitched images, filled in viewCreated; it has no trailing
     * slash, so callers add "/" themselves.
     */
    private var savePath = ""
    /**
     * Which function button was tapped last, 1 to 5 matching functionClick1 to functionClick5; the
     * default 1 corresponds to cropping.
     */
    private var functionIndex = 1
    /**
     * The same list object is handed to RecyclerAdapter in initView, later appended to in initData
     * and read again on item clicks.
     */
    private var imgArray = java.util.ArrayList<ImgBean>()

    /**
     * Builds the Api used by this fragment's requests, bound to mContext.
     */
    override fun onApiCreate(): Api {
        return Api(mContext)
    }

    /**
     * Order matters: initView assigns the lateinit homeDataAdapter, and the initData callback calls
     * it, so initData must run after initView.
     */
    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
        // 获取存储地址
        savePath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            // On Android Q (API 29) and later output goes to the app's external cache directory,
            // which the app can write to without storage permissions.
            mContext.externalCacheDir?.absolutePath.toString()
        }else{
            // Before Q, output goes to the public DCIM folder on shared storage, so with a storage
            // root of /storage/emulated/0 savePath becomes /storage/emulated/0/DCIM.
            val sdCard: File = Environment.getExternalStorageDirectory()
            sdCard.absolutePath + "/" + "DCIM"
        }
        // initClick and initView both call requireView, so all three steps rely on the fragment's
        // view already existing.
        initClick()
        initView()
        initData()
    }

    /**
     * Requests play detail for the literal id "359" and appends each material URL to imgArray as
     * an ImgBean; only onRequestSuccess is overridden here.
     */
    private fun initData() {
        api.playDetail("359",object : IBaseRequestImp<PlayDetailBean>() {
            override fun onRequestSuccess(t: PlayDetailBean?) {
                // A null response or a null materials list adds nothing, but the adapter is still
                // refreshed below.
                val materials = t?.materials
                // The range is inclusive, so this reads positions 0 through 10, at most eleven in
                // all. Missing positions, null entries and null URLs are skipped rather than added
                // as blanks.
                for (i in 0..10) {
                    if (materials != null) {
                        materials.getOrNull(i)?.url?.let { imgArray.add(ImgBean(it)) }
                    }
                }
                // Appending to imgArray does not redraw the grid by itself; this full refresh
                // makes the RecyclerView rebind every cell.
                homeDataAdapter.notifyDataSetChanged()
            }
        })

    }

    /**
     * Shows or hides the VIP badge from a stored flag, then sets up the grid's adapter, layout
     * manager, decoration and item click handler.
     */
    private fun initView() {
        // 判断是否购买了VIP套餐
        if ("1" == SPUtil.getString(mContext, "pay_status", "pay_status_key")){
            requireView().findViewById<ImageView>(R.id.vipToken).visibility = View.VISIBLE
        }else{
            requireView().findViewById<ImageView>(R.id.vipToken).visibility = View.GONE
        }
        // 加载图片数据
        homeDataAdapter = object : RecyclerAdapter<ImgBean>(imgArray) {
            override fun bindData(holder: RecyclerViewHolder?, item: ImgBean?, position: Int) {
                // holder and item are nullable in this signature, so each use is guarded and a
                // null skips the image load.
                val contentImg: NiceImageView? = holder?.findViewById(R.id.adapter_img)
                // Even positions get a fixed height of 400 px across the full column width; odd
                // positions get adapter_home's 260dp back, as a recycled cell may hold 400 px. This
                // gives the staggered look.
                val height = if (position % 2 == 0) 400
                    else (260 * mContext.resources.displayMetrics.density).toInt()
                // Fresh ConstraintLayout params carry only width and height, so constraints that
                // adapter_home set on this view are not kept.
                contentImg?.layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    height)
                // Glide ties the request to mContext, and loading into a recycled view replaces
                // that view's earlier request.
                if (item != null && contentImg != null) Glide.with(mContext).load(item.img).into(contentImg)
            }

            // viewType is ignored; all items share one layout.
            override fun getLayoutIdType(viewType: Int): Int {
                return R.layout.adapter_home
            }
        }
        // 设置布局
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // 设置分割线
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(MyDecoration())
        // 设置数据源
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = homeDataAdapter
        // 点击事件
        homeDataAdapter.setOnItemClickListener(object : RecyclerAdapter.OnItemClickListener {
            // Builds the URL list from imgArray at click time so it matches the grid, then opens
            // ImageViewer at the tapped index i, starting from the tapped view.
            override fun onItemClick(view: View, i: Int) {
                val arrayList = ArrayList<String>()
                for (bean in imgArray){arrayList.add(bean.img)}
                ImageViewer
                    .load(arrayList)
                    .selection(i)
                    .indicator(false)
                    .imageLoader(GlideImageLoader())
                    .theme(R.style.ImageViewerTheme)
                    .orientation(RecyclerView.VERTICAL)
                    .start(this@HomeFragment, view)
            }
        })
    }

    private fun popupPay() {
        val dialogs = PopUpDialog.btmMatchLog(mContext, R.layout.popup_sel_pay,Gravity.CENTER)
        dialogs.show()
        dialogs.findViewById<View>(R.id.pay_click).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                PayActivity.startActivity(mContext)
                dialogs.dismiss()
            }
        })
        dialogs.findViewById<View>(R.id.advertising_click).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                when (functionIndex) {
                    1 -> cutImg()
                    2 -> picSelect(1)
                    3 -> picSelect(2)
                    4 -> picSelect(3)
                    5 -> jointPhoto()
                }
                dialogs.dismiss()
            }
        })
    }

    /**
     * Opens a single-image gallery picker and stores the pick's path in imgUrl before calling
     * functionStart(pos); pos 1, 2 and 3 lead to the editor, the filter screen and the tags
     * screen.
     */
    private fun picSelect(pos : Int){
        PictureSelector.create(this@HomeFragment) // 启动相册
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .theme(R.style.picture_default_style)
            .isWeChatStyle(true)
            .maxSelectNum(1)
            .minSelectNum(1)
            .imageSpanCount(4) // 每行显示个数
            .isReturnEmpty(true)
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .selectionMode(PictureConfig.SINGLE) //设置单选还是多选
            .isSingleDirectReturn(true)
            .isCamera(false)
            .isZoomAnim(true)
            .synOrAsy(true) //true 为同步压缩，false 为异步压缩
            .minimumCompressSize(100)
            .isAndroidQTransform(true) // fills androidQToPath, read below on Android Q and later
            .forResult(object : OnResultCallbackListener<LocalMedia> {  // 回调接口监听
                // A null list does nothing; with maxSelectNum(1) the loop runs at most once per
                // pick.
                override fun onResult(result: List<LocalMedia?>?) {
                    if (result != null) {
                        for (media in result) {
                            imgUrl =
                                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) media?.androidQToPath else media?.path).toString()
                            // imgUrl is written first because functionStart reads the field.
                            functionStart(pos)
                        }
                    }
                }
                override fun onCancel() {}
            })
    }

    /**
     * Opens the same kind of single-image picker with free-style cropping; the library performs
     * the crop, and this callback only shows where the cropped file was saved.
     */
    private fun cutImg(){
        PictureSelector.create(this@HomeFragment) // 启动相册
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .theme(R.style.picture_default_style)
            .isWeChatStyle(true) // 是否使用 WeChat 样式
            .isWithVideoImage(false) // 图片和视频是否可以同选
            .maxSelectNum(1) // 最大图片选择数量
            .minSelectNum(1) // 最小选择数量
            .maxVideoSelectNum(1)
            .imageSpanCount(4) // 每行显示个数
            .isReturnEmpty(false) // 未选择数据时点击按钮是否可以返回
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) // 设置屏幕方向
            .selectionMode(PictureConfig.SINGLE) // 多选 or 单选
            .isSingleDirectReturn(true) // 单选模式下是否直接返回
            .isCamera(false) // 是否显示拍照按钮
            .isZoomAnim(true) // 图片列表点击缩放效果，true or false
            .synOrAsy(true)
            .isEnableCrop(true)
            .freeStyleCropEnabled(true)
            .circleDimmedLayer(false)
            .cutOutQuality(90) // 裁剪输出质量
            .minimumCompressSize(100) // 最小压缩尺寸
            .forResult(object : OnResultCallbackListener<LocalMedia> {  // 回调接口监听
                // Unlike picSelect's callback, result is non-null by signature here; each item's
                // cutPath is shown in a long toast.
                override fun onResult(result: List<LocalMedia>) {
                    for (media in result) {
                        Toast.makeText(mContext, "保存至：" + media.cutPath, Toast.LENGTH_LONG).show()
                    }
                }
                override fun onCancel() {}
            })
    }

    /**
     * Launches the tool for pos using imgUrl; any pos other than 1 to 3 does nothing.
     */
    private fun functionStart(pos: Int){
        when (pos) {
            1 -> {
                // The file is named after the current epoch milliseconds, as in
                // <savePath>/<millis>.jpg, so repeated edits do not overwrite each other unless
                // started in the same millisecond.
                val path: String = savePath + "/" + System.currentTimeMillis() + ".jpg"
                EditImageActivity.start(activity, imgUrl, path, ACTION_REQUEST_EDITIMAGE)
            }
            2 -> FilterActivity.startActivity(mContext, imgUrl)
            3 -> TagsActivity.startActivity(mContext, imgUrl)
        }
    }

    /**
     * Declared after its use, but as a property initializer it is set when the fragment is
     * constructed, before any click can reach functionStart.
     */
    private val ACTION_REQUEST_EDITIMAGE = 9

    /**
     * Wires two navigation views and five function buttons. Each function button follows the same
     * gate: record functionIndex, open PayActivity when JudgeUtils.BackgroundUtils returns false,
     * show a toast when the storage permission check fails, and otherwise start its tool.
     */
    private fun initClick() {
        requireView().findViewById<TextView>(R.id.allImgClick).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ImageActivity.startActivity(mContext)
            }
        })
        requireView().findViewById<ImageView>(R.id.vipToken).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                PayActivity.startActivity(mContext)
            }
        })
        // 点击 裁剪
        requireView().findViewById<LinearLayout>(R.id.functionClick1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Set before the gate so functionIndex reflects this tap whichever branch runs.
                functionIndex = 1
                if (JudgeUtils.BackgroundUtils(mContext)){
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showShort(mContext,"为了可以正常保存图片,请给予必要的权限")
                    } else cutImg()
                }else{
                    // A false result from BackgroundUtils sends the user to PayActivity instead of
                    // the tool.
                    PayActivity.startActivity(mContext)
                }
            }
        })
        // 点击 P图
        requireView().findViewById<LinearLayout>(R.id.functionClick2).setOnClickListener(object : View.OnClickListener {
            // Picks one image and passes it to EditImageActivity through functionStart(1).
            override fun onClick(view: View) {
                functionIndex = 2
                if (JudgeUtils.BackgroundUtils(mContext)){
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showShort(mContext,"为了可以正常保存图片,请给予必要的权限")
                    } else picSelect(1)
                }else{
                    PayActivity.startActivity(mContext)
                }
            }
        })
        // 点击 滤镜
        requireView().findViewById<LinearLayout>(R.id.functionClick3).setOnClickListener(object : View.OnClickListener {
            // Picks one image and passes it to FilterActivity through functionStart(2).
            override fun onClick(view: View) {
                functionIndex = 3
                if (JudgeUtils.BackgroundUtils(mContext)){
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showShort(mContext,"为了可以正常保存图片,请给予必要的权限")
                    } else picSelect(2)
                }else{
                    PayActivity.startActivity(mContext)
                }
            }
        })
        // 点击 打标签
        requireView().findViewById<LinearLayout>(R.id.functionClick4).setOnClickListener(object : View.OnClickListener {
            // Picks one image and passes it to TagsActivity through functionStart(3).
            override fun onClick(view: View) {
                functionIndex = 4
                if (JudgeUtils.BackgroundUtils(mContext)){
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showShort(mContext,"为了可以正常保存图片,请给予必要的权限")
                    } else picSelect(3)
                }else{
                    PayActivity.startActivity(mContext)
                }
            }
        })
        // 点击 拼图
        requireView().findViewById<LinearLayout>(R.id.functionClick5).setOnClickListener(object : View.OnClickListener {
            // Opens the EasyPhotos album for stitching up to nine photos.
            override fun onClick(view: View) {
                functionIndex = 5
                if (JudgeUtils.BackgroundUtils(mContext)){
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showShort(mContext,"为了可以正常保存图片,请给予必要的权限")
                    } else jointPhoto()
                }else{
                    PayActivity.startActivity(mContext)
                }
            }
        })
    }

    /**
     * Lets the user pick up to nine photos, then opens the EasyPhotos puzzle screen with them,
     * saving into savePath with the name prefix "AlbumBuilder" and request code 103.
     */
    private fun jointPhoto(){
        val mImageEngine = GlideEg.getInstance()
        // The file provider authority passed below must match a provider declared in the app
        // manifest for EasyPhotos to share files through it.
        EasyPhotos.createAlbum(activity, false, mImageEngine)
            .setCount(9).setPuzzleMenu(false)
            .setFileProviderAuthority("com.gartadex.pixiv.fileProvider")
            .start(object : SelectCallback() {
                override fun onResult(photos: ArrayList<Photo>, isOriginal: Boolean) {
                    EasyPhotos.startPuzzleWithPhotos(
                        activity,
                        photos,
                        savePath,
                        "AlbumBuilder",
                        103,
                        false,
                        GlideEg.getInstance()
                    )
                }
            })
    }

    override fun getTitleView(): View? {
        return null
    }

    /**
     * Layout holding recyclerView, vipToken, allImgClick and functionClick1 to functionClick5,
     * which initView and initClick look up.
     */
    override fun getLayoutId(): Int {
        return R.layout.frg_home_layout
    }
}
