/*
 * Lets the user place stickers over an image and save the result. The background image URL arrives
 * in the intent extra imgUrl, and a horizontal list shows 40 bundled raw images; tapping one
 * decodes it and adds a full-size ImageStickerView to filterRl. The output button calls setGone on
 * each sticker, renders filterRl to a bitmap, saves it under a timestamp name and closes the
 * screen. initView must run before initData, since initData refreshes the adapter that initView
 * builds.
 */
package com.gartadex.pixiv.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gartadex.pixiv.R;
import com.gartadex.pixiv.beans.TagsBean;
import com.gartadex.pixiv.net.Api;
import com.gartadex.pixiv.utils.RecyUtils;
import com.gartadex.pixiv.utils.SaveUtils;
import com.gartadex.pixiv.utils.baserecycler.RecyclerAdapter;
import com.gartadex.pixiv.utils.baserecycler.RecyclerViewHolder;
import com.gartadex.pixiv.views.ImageStickerView;

import java.util.ArrayList;

public class TagsActivity extends BaseActivity {

    @BindView(R.id.top_rl)
    LinearLayout topRl;

    @BindView(R.id.filter_rl)
    RelativeLayout filterRl;
    @BindView(R.id.bg_img)
    ImageView bgImg;
    private RecyclerAdapter<TagsBean> tagsBeanRecyclerAdapter;
    private ArrayList<TagsBean> tagsBeanArrayList = new ArrayList<>();
    /**
     * Raw image ids in list order; index i here becomes item i of the list, and a click decodes
     * the id at the tapped position.
     */
    private int[] tagsArr = new int[]{R.raw.img1, R.raw.img2, R.raw.img3, R.raw.img4
            , R.raw.img5, R.raw.img6, R.raw.img7, R.raw.img8
            , R.raw.img9, R.raw.img10, R.raw.img11, R.raw.img12
            , R.raw.img13, R.raw.img14, R.raw.img15, R.raw.img16
            , R.raw.img17, R.raw.img18, R.raw.img19, R.raw.img20
            , R.raw.img21, R.raw.img22, R.raw.img23, R.raw.img24
            , R.raw.img25, R.raw.img26, R.raw.img27, R.raw.img28
            , R.raw.img29, R.raw.img30, R.raw.img31, R.raw.img32
            , R.raw.img33, R.raw.img34, R.raw.img35, R.raw.img36
            , R.raw.img37, R.raw.img38, R.raw.img39, R.raw.img40};
    @BindView(R.id.bom_recyclerview)
    RecyclerView bomRecyclerview;
    /**
     * Background URL from the intent; a null or empty value leaves bgImg as the layout set it.
     */
    private String imgUrl;

    public static void startActivity(Context context,String imgUrl){
        Intent intent = new Intent(context, TagsActivity.class);
        intent.putExtra("imgUrl",imgUrl);
        context.startActivity(intent);
    }

    @Override
    public Api onApiCreate () {
        return new Api(mContext);
    }

    @Override
    public View getTitleView () {
        return topRl;
    }

    @Override
    public int getLayoutId () {
        return R.layout.act_tags_layout;
    }

    @Override
    public void onBaseCreate (Bundle savedInstanceState) {
        initView();
        initData();
    }

    private void initData () {
        // One TagsBean per id, in array order, so 40 items whose positions match tagsArr.
        for(int i = 0; i < tagsArr.length; i++){
            TagsBean tagsBean = new TagsBean();
            tagsBean.setImg(tagsArr[i]);
            tagsBeanArrayList.add(tagsBean);
        }
        // Refreshes the adapter that initView created; it throws NullPointerException if initView
        // has not run.
        tagsBeanRecyclerAdapter.notifyDataSetChanged();
    }

    private void initView () {
        imgUrl = getIntent().getStringExtra("imgUrl");
        if (!TextUtils.isEmpty(imgUrl)){
            Glide.with(mContext).load(imgUrl).into(bgImg);
        }
        tagsBeanRecyclerAdapter = new RecyclerAdapter<TagsBean>(tagsBeanArrayList) {
            @Override
            protected void bindData (RecyclerViewHolder holder, TagsBean item,
                    int position) {
                ImageView adapterImg = holder.findViewById(R.id.adapter_img);
                adapterImg.setImageResource(item.getImg());
            }

            @Override
            protected int getLayoutIdType (int viewType) {
                return R.layout.adapter_tags;
            }
        };
        // Stickers scroll horizontally along the bottom list.
        RecyUtils.setRyLayoutManagerHor(bomRecyclerview,mContext);
        bomRecyclerview.setAdapter(tagsBeanRecyclerAdapter);
        tagsBeanRecyclerAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick (View view, int position) {
                // Each tap makes a new sticker view, so tapping the same image twice stacks two
                // stickers.
                ImageStickerView imageStickerView = new ImageStickerView(mContext);
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                        tagsBeanArrayList.get(position).getImg());
                imageStickerView.setBitmap(bitmap);
                // MATCH_PARENT sizes the sticker view to the whole of filterRl, and it is added
                // last, so it sits above earlier children.
                imageStickerView.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
                filterRl.addView(imageStickerView);
            }
        });
    }

    @OnClick({R.id.back, R.id.output_click})
    public void onViewClicked (View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.output_click:
                saveImg();
                break;
        }
    }

    private void saveImg () {
        // The cast below assumes every child past index 0 is an ImageStickerView.
        int childCount = filterRl.getChildCount();
        // the first child is the background image; only stickers get hidden controls
        for (int i = 0; i< childCount; i++){
            if (i != 0) {
                ((ImageStickerView)filterRl.getChildAt(i)).setGone();
            }
        }
        // The bitmap is taken after setGone has run on each sticker, so whatever it hides is left
        // out of the saved image.
        Bitmap viewBitmap = SaveUtils.getViewBitmap(filterRl);
        // The file name is the current epoch time in milliseconds, written as decimal digits.
        long imgName = System.currentTimeMillis();
        SaveUtils.savePhotoToSDCard(mContext,viewBitmap,String.valueOf(imgName));
        finish();
    }
}
