/*
 * Applies preset filters to one local image and saves the result. The path from the "imgUrl" extra
 * is decoded into bitmap and shown in the GPUImageView, and a horizontal list of thirteen entries
 * is built from the parallel icon and name arrays. Tapping entry 0 restores the original; any
 * other entry starts a ProcessingImage task that filters a copy of bitmap by the entry's index and
 * shows it. The latest output is kept in filterBit so the previous one can be recycled. The output
 * button captures what the view shows, saves it under a timestamp name and closes the screen.
 */
package com.gartadex.pixiv.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.gartadex.lib_base.utils.ToastUtil;
import com.gartadex.pixiv.R;
import com.gartadex.pixiv.beans.FilterBean;
import com.gartadex.pixiv.net.Api;
import com.gartadex.pixiv.utils.RecyUtils;
import com.gartadex.pixiv.utils.SaveUtils;
import com.gartadex.pixiv.utils.baserecycler.RecyclerAdapter;
import com.gartadex.pixiv.utils.baserecycler.RecyclerViewHolder;
import com.xinlan.imageeditlibrary.editimage.fliter.PhotoProcessing;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * 滤镜
 */
public class FilterActivity extends BaseActivity {

    /**
     * The caller passes a file path, because initView decodes it with BitmapFactory.decodeFile.
     */
    public static void startActivity(Context context, String imgUrl) {
        Intent in = new Intent(context, FilterActivity.class);
        in.putExtra("imgUrl", imgUrl);
        context.startActivity(in);
    }

    @BindView(R.id.filter_img)
    GPUImageView filterImg;
    @BindView(R.id.output_click)
    ImageView outputClick;
    @BindView(R.id.top_rl)
    LinearLayout topRl;
    @BindView(R.id.filter_recyclerview)
    RecyclerView filterRecyclerview;

    private ArrayList<FilterBean> filterBeanArrayList = new ArrayList<>();
    private RecyclerAdapter<FilterBean> filterBeanRecyclerAdapter;
    /**
     * Icons and names are read by the same index in initData, so both arrays must keep the same
     * length and order; a name array shorter than the icon array would throw.
     */
    private int[] filterIcons = new int[]{R.drawable.filter_0, R.drawable.filter_1,
            R.drawable.filter_2, R.drawable.filter_3, R.drawable.filter_4, R.drawable.filter_5,
            R.drawable.filter_6, R.drawable.filter_7, R.drawable.filter_8, R.drawable.filter_9,
            R.drawable.filter_10, R.drawable.filter_11, R.drawable.filter_12};
    private String[] nameArr = new String[]{"原图", "软化", "黑白", "经典", "华丽", "复古"
            , "优雅", "电影", "回忆", "优格", "流年", "发光", "马赛克"};
    /**
     * The decoded original. It is null when the path was empty or could not be decoded, and item
     * taps then do nothing.
     */
    private Bitmap bitmap;
    private String imgUrl;

    /**
     * Nothing here calls the network, so no Api is built.
     */
    @Override
    public Api onApiCreate() {
        return null;
    }

    @Override
    public void onBaseCreate(Bundle savedInstanceState) {

        ImmersionBar.with(this).init();
        // initView must run before initData, because initData notifies the adapter that initView
        // creates.
        initView();
        initData();
    }

    private void initData() {
        // Example: i = 2 pairs filter_2 with the third name, and that entry's list position 2
        // later becomes the filter type.
        for (int i = 0; i < filterIcons.length; i++) {
            FilterBean filterBean = new FilterBean();
            filterBean.setImg(filterIcons[i]);
            filterBean.setName(nameArr[i]);
            filterBeanArrayList.add(filterBean);
        }
        filterBeanRecyclerAdapter.notifyDataSetChanged();
    }

    private void initView() {
        ImmersionBar.with(this).init();

        imgUrl = getIntent().getStringExtra("imgUrl");
        if (!TextUtils.isEmpty(imgUrl)) {
            bitmap = BitmapFactory.decodeFile(imgUrl);
            if (bitmap != null)
                filterImg.setImage(bitmap);
            else {
                ToastUtil.showShort(mContext, "图片获取失败");
                // Hiding the output button keeps the user from saving when no image was loaded.
                outputClick.setVisibility(View.GONE);
            }

        }

        filterBeanRecyclerAdapter = new RecyclerAdapter<FilterBean>(filterBeanArrayList) {

            @Override
            protected void bindData(RecyclerViewHolder holder, FilterBean data, int position) {
                ImageView icon = holder.findViewById(R.id.item_img);
                Glide.with(mContext).load(data.getImg()).into(icon);
                holder.setText(R.id.item_name, data.getName());
            }

            @Override
            protected int getLayoutIdType(int viewType) {
                return R.layout.adapter_filter;
            }
        };

        RecyUtils.setRyLayoutManagerHor(filterRecyclerview, mContext);

        filterRecyclerview.setAdapter(filterBeanRecyclerAdapter);

        filterBeanRecyclerAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // no source image to filter
                if (bitmap == null) {
                    return;
                }
                // Position 0 is the unfiltered entry, so it shows the decoded bitmap directly
                // instead of starting a task.
                if (position == 0) {
                    filterImg.setImage(bitmap);
                } else {
                    new ProcessingImage().execute(position);
                }
            }
        });
    }

    @Override
    public View getTitleView() {
        return topRl;
    }

    @OnClick({R.id.back, R.id.output_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();

                break;
            case R.id.output_click:
                saveImg();
                break;
        }
    }

    private void saveImg() {
        Bitmap bitmap = null;
        try {
            // capture() renders the view's current content, so the saved image matches the filter
            // on screen; the millisecond timestamp serves as the file name.
            bitmap = filterImg.capture();
            long fileName = System.currentTimeMillis();
            SaveUtils.savePhotoToSDCard(mContext, bitmap, String.valueOf(fileName));
            finish();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }


    /**
     * The last filter output on screen. onPostExecute recycles it before storing the next one, so
     * only the newest filtered bitmap is kept.
     */
    private Bitmap filterBit;

    @Override
    public int getLayoutId() {
        return R.layout.act_filter_layout;
    }

    public final class ProcessingImage extends AsyncTask<Integer, Void, Bitmap> {
        private Bitmap srcBitmap;
        private Dialog dialog;

        public ProcessingImage() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // The loading dialog is shown on the UI thread before the work starts, and it is
            // dismissed in every completion and cancel path below.
            dialog = com.xinlan.imageeditlibrary.BaseActivity.getLoadingDialog(mContext, R.string.handing, false);
            dialog.show();
        }

        protected Bitmap doInBackground(Integer... params) {
            int type = params[0];

            if (this.srcBitmap != null && !this.srcBitmap.isRecycled()) {
                this.srcBitmap.recycle();
            }

            // Filtering runs on a mutable ARGB_8888 copy, which leaves bitmap itself available for
            // position 0 and for later filters.
            this.srcBitmap = Bitmap.createBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true));

            return PhotoProcessing.filterPhoto(this.srcBitmap, type);
        }

        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            dialog.dismiss();
            // A null result leaves the current image on screen.
            if (null == result) {
                return;
            } else {
                if (null != filterBit && !filterBit.isRecycled()) {
                    filterBit.recycle();
                    filterBit = null;
                }
                filterBit = result;
                filterImg.setImage(filterBit);
            }
        }

        protected void onCancelled() {
            super.onCancelled();
            dialog.dismiss();
        }

        protected void onCancelled(Bitmap result) {
            super.onCancelled(result);
            dialog.dismiss();
        }
    }


}
