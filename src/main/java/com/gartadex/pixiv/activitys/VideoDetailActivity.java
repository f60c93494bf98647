/*
 * Shows a video series' details and lets the user mark the series in a locally stored list of ids.
 * The id arrives under the broatcastId extra. initData first ticks the checkbox if the id is
 * already stored. It then requests details from Api and fills in the title, synopsis, cover image
 * and horizontal episode list. The checkbox listener keeps the stored list in step: ticking adds
 * the id once, unticking removes it. The list is kept through SPUtil as Gson JSON of
 * HistoryRecordBean, under the history file and the history_key key, and is read again on every
 * change.
 */
package com.gartadex.pixiv.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gartadex.lib_base.funinterfaces.IBaseRequestImp;
import com.gartadex.lib_base.utils.SPUtil;
import com.gartadex.pixiv.R;
import com.gartadex.pixiv.beans.HistoryRecordBean;
import com.gartadex.pixiv.beans.PlayDetailBean;
import com.gartadex.pixiv.net.Api;
import com.gartadex.pixiv.utils.RecyUtils;
import com.gartadex.pixiv.utils.baserecycler.GlideUtils;
import com.gartadex.pixiv.utils.baserecycler.RecyclerAdapter;
import com.gartadex.pixiv.utils.baserecycler.RecyclerViewHolder;

import java.util.ArrayList;

public class VideoDetailActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.collect_cb)
    CheckBox collectCb;
    @BindView(R.id.synopsis_tv)
    TextView synopsisTv;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private String broadcastId;
    /**
     * Backs the adapter directly, and the request callback appends into this same list, so
     * notifyDataSetChanged is enough to show new items.
     */
    private ArrayList<PlayDetailBean.MaterialsBean> videoTeachingBeans = new ArrayList<>();
    private RecyclerAdapter<PlayDetailBean.MaterialsBean> playAdapter;

    /**
     * The key written here must be exactly the one initData reads back.
     */
    public static void startActivity(Context context, String broadcastId) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("broatcastId", broadcastId);
        context.startActivity(intent);
    }


    @Override
    public Api onApiCreate() {
        return new Api(mContext);
    }

    @Override
    public void onBaseCreate(Bundle savedInstanceState) {
        // initView must come first. It creates playAdapter, which the request callback uses, and
        // it attaches the checkbox listener, which is therefore already active when initData ticks
        // the box.
        initView();
        initData();
    }

    private void initData() {
        broadcastId = getIntent().getStringExtra("broatcastId");
        String string = SPUtil.getString(mContext, "history", "history_key");
        if (!TextUtils.isEmpty(string)) {
            HistoryRecordBean historyRecordBean = new Gson().fromJson(string, HistoryRecordBean.class);
            // Any stored id equal to this one ticks the box. If that changes the box's state, the
            // listener runs, finds the id already present and writes nothing.
            for (String id:historyRecordBean.getHistoryIdList()) {
                if (broadcastId.equals(id)){
                    collectCb.setChecked(true);
                }
            }
        }
        api.playDetail(broadcastId, new IBaseRequestImp<PlayDetailBean>() {
            @Override
            public void onRequestSuccess(PlayDetailBean playDetailBean) {
                titleTv.setText(playDetailBean.getName());
                synopsisTv.setText(playDetailBean.getInfo());
                videoTeachingBeans.addAll(playDetailBean.getMaterials());
                // The cover path from the response is appended to a fixed media host and shown
                // with a corner radius of 5.
                GlideUtils.loadRoundCenterImage(headImg, 5, "https://media.example/"+playDetailBean.getPic());
                // Marks only the first episode as playing. With three materials the flags become
                // true, false, false; an empty list marks none.
                for (int i = 0; i < videoTeachingBeans.size(); i++) {
                    videoTeachingBeans.get(i).setCheckPlay(false);
                    if (i == 0) {
                        videoTeachingBeans.get(i).setCheckPlay(true);
                    }
                }
                playAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        playAdapter = new RecyclerAdapter<PlayDetailBean.MaterialsBean>(videoTeachingBeans) {
            @Override
            protected int getLayoutIdType(int viewType) {
                return R.layout.video_adapter;
            }

            @Override
            protected void bindData(RecyclerViewHolder holder, PlayDetailBean.MaterialsBean itemData, int position) {
                TextView episodeTv = holder.findViewById(R.id.title_tv);
                LinearLayout linearLayout = holder.findViewById(R.id.sel_ll);
                // Elevation and translation Z exist only from API 21, so older devices skip both.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    linearLayout.setElevation(3.0f);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    linearLayout.setTranslationZ(3.0f);
                }
                // Episode numbers start at one, so position 0 is labelled 1.
                episodeTv.setText("第" + (position + 1) + "集");
                holder.setText(R.id.content_tv, itemData.getName());
                LinearLayout bgLl = holder.findViewById(R.id.bg_ll);
                // The label's selected state follows the item's play flag, which the request
                // callback set.
                episodeTv.setSelected(itemData.isCheckPlay());
                // Resource 0 removes any background from the row, so a recycled row carries none
                // over.
                bgLl.setBackgroundResource(0);
            }
        };
        RecyUtils.setRyLayoutManagerHor(recyclerView, mContext);
        recyclerView.setAdapter(playAdapter);
        playAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {

            }
        });
        collectCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String string = SPUtil.getString(mContext, "history", "history_key");
                HistoryRecordBean historyRecordBean;
                if (isChecked) {
                    if (TextUtils.isEmpty(string)){
                        historyRecordBean = new HistoryRecordBean();
                        ArrayList<String> idList = new ArrayList<>();
                        idList.add(broadcastId);
                        historyRecordBean.setHistoryIdList(idList);
                        String json = new Gson().toJson(historyRecordBean);
                        SPUtil.save(mContext,"history","history_key",json);
                    }else {
                        historyRecordBean = new Gson().fromJson(string,HistoryRecordBean.class);
                        // Counts the stored entries equal to this id. The id is appended and saved
                        // only when the count is zero, so ticking never stores a duplicate.
                        int size=0;
                        ArrayList<String> arrayList = new ArrayList<>();
                        // A stored record whose list is null is treated as empty, and this copy is
                        // what gets saved back.
                        if (historyRecordBean.getHistoryIdList() != null) {
                            arrayList.addAll(historyRecordBean.getHistoryIdList());
                        }
                        for (String id:arrayList) {
                            if (broadcastId.equals(id)) {
                                size++;
                            }
                        }
                            if (size==0){
                                arrayList.add(broadcastId);
                                historyRecordBean.setHistoryIdList(arrayList);
                                String json = new Gson().toJson(historyRecordBean);
                                SPUtil.save(mContext,"history","history_key",json);
                            }
                    }
                } else {
                    historyRecordBean = new Gson().fromJson(string,HistoryRecordBean.class);
                    // List.remove drops only the first equal entry and reports whether it found
                    // one, so nothing is written when the id was not stored.
                    boolean remove = historyRecordBean.getHistoryIdList().remove(broadcastId);
                    if (remove){
                        String json = new Gson().toJson(historyRecordBean);
                        SPUtil.save(mContext,"history","history_key",json);
                    }
                }
            }
        });
    }

    /**
     * Bound to back_click with no view argument, so any click on it closes the screen.
     */
    @OnClick(R.id.back_click)
    public void onViewClicked() {
        finish();
    }

    @Override
    public View getTitleView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_video_detail_layout;
    }

}
