/*
 * Feeds a RecyclerView with rows built from a list of article beans, and each row is either a news
 * item or an ad. Every row inflates the same layout, which holds a vertical article block, a
 * horizontal one-image block and an ad block. Binding hides all three blocks and then shows one of
 * them, chosen by the bean's channel code, its source and its image count. Ad rows pick among a
 * custom image ad and three SDK ad views by the bean's ad field, and they start a new load request
 * on every bind. The list is replaced or extended from outside, and a closed ad row removes itself
 * from that same list. A click listener, if set before binding, receives the tapped row's view and
 * position.
 */
package com.lanrelia.news.luekantoutiao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.broil.library.http.RequestManager;

import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.BaiduNativeAdPlacement;
import com.baidu.mobads.BaiduNativeH5AdView;
import com.baidu.mobads.BaiduNativeH5AdViewManager;
import com.check.ox.sdk.LionInfoStreamView;
import com.check.ox.sdk.LionListener;
import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.adapter.center.AwardDetailListRvAdapter;
import com.lanrelia.news.luekantoutiao.entity.ArticleListsLimitReturn;
import com.lanrelia.news.luekantoutiao.utils.ChangeAppFlag;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every row uses one view type and one layout, so rows differ only by the visibility and content
 * set in onBindViewHolder.
 */
public class ArticleListRvAdapter extends RecyclerView.Adapter<ArticleListRvAdapter.ViewHolder> {

    /**
     * Returns the adapter's own list object. Changes a caller makes to it reach the adapter
     * without any notify call.
     */
    public ArrayList<ArticleListsLimitReturn.DataBean> getAllData() {
        return allData;
    }

    /**
     * Null until setAllData runs. getItemCount treats null as zero rows, but addAllData and
     * binding dereference it directly.
     */
    ArrayList<ArticleListsLimitReturn.DataBean> allData;
    Context context;
    /**
     * Typed with the listener interface of AwardDetailListRvAdapter, not with the interface
     * declared at the end of this file.
     */
    private AwardDetailListRvAdapter.OnItemClickListener mOnItemClickListener;

    /**
     * Keeps the given list by reference and redraws every row. Passing null leaves the adapter
     * with zero rows.
     */
    public void setAllData(ArrayList<ArticleListsLimitReturn.DataBean> newData) {
        allData = newData;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list in place and redraws everything. setAllData must have supplied a
     * non-null list first.
     */
    public void addAllData(ArrayList<ArticleListsLimitReturn.DataBean> newData) {
        allData.addAll(newData);
        notifyDataSetChanged();
    }

    /**
     * Stored only. Rows that are already bound keep their current click handler until they are
     * bound again.
     */
    public void setOnItemClickLitener(AwardDetailListRvAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public ArticleListRvAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach=false gives the row the parent's layout params, while
        // RecyclerView itself attaches the view.
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_home_article_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ArticleListsLimitReturn.DataBean data = allData.get(position);
        // Holders are recycled, so all three blocks start hidden. Each branch then re-shows only
        // its own block, and no layout from a previous bean leaks through.
        holder.llVerticalArticle.setVisibility(View.GONE);
        holder.rlHorizontalArticle.setVisibility(View.GONE);
        holder.llAdView.setVisibility(View.GONE);

        String myChannel = data.getMychannel();
        // Custom ad: shows the bean's image and title inside the ad block, and the source line
        // stays hidden even though its text is filled.
        if (myChannel.equals("99")) {
            holder.llAdView.setVisibility(View.VISIBLE);
            holder.rlAdCustom.setVisibility(View.VISIBLE);
            holder.adTMNaView.setVisibility(View.GONE);
            holder.rlAdGdt.setVisibility(View.GONE);
            holder.adBdNativeOuterView.setVisibility(View.GONE);
            String title = data.getTitle();
            String source = data.getSource();
            String url = data.getImage();
            RequestManager.getInstance().display(url, holder.imgCustomAd, R.mipmap.home_list_default_s_bg);
            holder.tvCustomAdTitle.setText(title);
            holder.tvCustomAdSource.setVisibility(View.GONE);
            holder.tvCustomAdSource.setText(source);
        } else if (myChannel.equals("100")) {
            holder.llAdView.setVisibility(View.VISIBLE);
            holder.rlAdCustom.setVisibility(View.GONE);
            holder.adTMNaView.setVisibility(View.GONE);
            holder.rlAdGdt.setVisibility(View.GONE);
            holder.adBdNativeOuterView.setVisibility(View.GONE);
            if (data.getAd().equals("tuia")) {
                holder.adTMNaView.setVisibility(View.VISIBLE);
                // An empty gid becomes "0", so parseInt yields ad id 0. The "0" is written back
                // into the bean, so later binds of the same row see it too. A non-numeric gid
                // makes parseInt throw NumberFormatException.
                if (TextUtils.isEmpty(data.getGid()))
                    data.setGid("0");
                int _adId = Integer.parseInt(data.getGid());
                // A new listener replaces the old one on every bind. Only a click does anything:
                // it sends an analytics event "ListAd" with the single entry click_ListAd=android.
                holder.adTMNaView.setAdListener(new LionListener() {
                    @Override
                    public void onReceiveAd() {
                    }

                    @Override
                    public void onFailedToReceiveAd() {
                    }

                    @Override
                    public void onAdExposure() {
                    }

                    @Override
                    public void onAdClick() {
                        String EVENT_ID = "ListAd";
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("click_" + EVENT_ID, "android");
                        MobclickAgent.onEventObject(context, EVENT_ID, map);
                    }

                    @Override
                    public void onLoadFailed() {
                    }

                    @Override
                    public void onCloseClick() {
                    }
                });
                holder.adTMNaView.loadAd(_adId);
            } else if (data.getAd().equals("tong")) {//广点通
                holder.rlAdGdt.setVisibility(View.VISIBLE);
                String posId = data.getGid();
                // Asks for an ad as wide as its container, with a height set by the ad content.
                ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
                // A new loader object is built on each bind, with the app id from ChangeAppFlag
                // and the bean's gid as the position id. Its callbacks capture this holder, not
                // the bean.
                NativeExpressAD nativeExpressAD = new NativeExpressAD(context, adSize, ChangeAppFlag.getGDTAppId(context), posId, new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onADLoaded(List<NativeExpressADView> list) {
                        // loadAD(1) requests one ad, so only the first returned view is used.
                        NativeExpressADView nativeExpressADView = list.get(0);
                        // If the same ad view already sits in the container, nothing is redrawn.
                        if (holder.gdtContainer.getChildCount() > 0
                                && holder.gdtContainer.getChildAt(0) == nativeExpressADView) {
                            return;
                        }
                        // 保证只有一个广告
                        if (holder.gdtContainer.getChildCount() > 0) {
                            ((NativeExpressADView) holder.gdtContainer.getChildAt(0)).destroy();
                            holder.gdtContainer.removeAllViews();
                        }
                        // A view cannot have two parents. Without this detach, addView would throw
                        // IllegalStateException.
                        if (nativeExpressADView.getParent() != null) {
                            ((ViewGroup) nativeExpressADView.getParent()).removeView(nativeExpressADView);
                        }
                        holder.gdtContainer.addView(nativeExpressADView);
                        // Rendering is started only after the view is attached to the row.
                        nativeExpressADView.render();
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView nativeExpressADView) {
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                    }

                    @Override
                    public void onADExposure(NativeExpressADView nativeExpressADView) {
                    }

                    @Override
                    public void onADClicked(NativeExpressADView nativeExpressADView) {
                    }

                    @Override
                    public void onADClosed(NativeExpressADView nativeExpressADView) {
                        // The row's position now, which earlier removals may have moved.
                        int adPosition = holder.getAdapterPosition();
                        // Removes the ad bean from the shared list, so this row is gone for good
                        // and does not return on the next setAllData with the same list.
                        allData.remove(adPosition);
                        notifyItemRemoved(adPosition);
                        // Rebinds every remaining row so their click handlers see the shortened
                        // list.
                        notifyItemRangeChanged(0, allData.size());
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                    }

                    @Override
                    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                    }

                    @Override
                    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                    }
                });
                // Starts the asynchronous request. onADLoaded or onNoAD arrive later, possibly
                // after the holder has been rebound to another row.
                nativeExpressAD.loadAD(1);
            } else if (data.getAd().equals("baidu")) {
                holder.adBdNativeOuterView.setVisibility(View.VISIBLE);
                // Clears any ad view that an earlier bind of this recycled holder left behind.
                holder.adBdNativeOuterView.removeAllViews();
                String adPlaceId = data.getGid();
                BaiduNativeAdPlacement placement = new BaiduNativeAdPlacement();
                placement.setApId(adPlaceId);
                // The view comes from a manager keyed by the placement, so this check detaches it
                // if it still has a parent before it is added below.
                BaiduNativeH5AdView newAdView = BaiduNativeH5AdViewManager.getInstance()
                        .getBaiduNativeH5AdView(context, placement, R.mipmap.home_list_default_s_bg);
                if (newAdView.getParent() != null) {
                    ((ViewGroup) newAdView.getParent()).removeView(newAdView);
                }
                newAdView.setEventListener(new BaiduNativeH5AdView.BaiduNativeH5EventListner() {
                    @Override
                    public void onAdDataLoaded() {

                    }

                    @Override
                    public void onAdFail(String s) {

                    }

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdClick() {

                    }
                });
                // The ad fills the screen width at a 2.5:1 ratio; for example, 1080 px wide gives
                // (int)(1080 / 2.5) = 432 px high, and the cast drops any fraction.
                int width = context.getResources().getDisplayMetrics().widthPixels;
                int height = (int) (width / 2.5);
                RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(width, height);
                newAdView.setLayoutParams(rllp);
                RequestParameters requestParameters = new RequestParameters.Builder()
                        .setWidth(width)
                        .setHeight(height)
                        .build();
                // The request carries the same size that was given to the view's layout params, so
                // the returned ad matches the slot.
                newAdView.makeRequest(requestParameters);
                holder.adBdNativeOuterView.addView(newAdView);
            }

        } else {
            // Both article blocks get their text filled, whichever block ends up visible. The
            // vertical text-only block is the default that the branches below adjust.
            String title = data.getTitle();
            String description = data.getDescription();
            String createTime = data.getCreate_time();
            String source = data.getSource();
            String pingNum = data.getPingNum();
            String videoDate = data.getVideodate();
            holder.tvVerticalArticleTitle.setText(title);
            holder.tvVerticalArticleDescription.setText(description);
            holder.tvVerticalSource.setText(source);
            // The comment count is shown with a fixed text suffix. A null count prints as "null"
            // followed by the suffix.
            holder.tvVerticalCommentNum.setText(pingNum + "评价");
            holder.tvVerticalCreateTime.setText(createTime);

            holder.tvHorizontalArticleTitle.setText(title);
            holder.tvHorizontalSource.setText(source);
            holder.tvHorizontalCommentNum.setText(pingNum + "评价");
            holder.tvHorizontalCreateTime.setText(createTime);
            holder.llVerticalArticle.setVisibility(View.VISIBLE);
            holder.tvVerticalArticleTitle.setVisibility(View.VISIBLE);
            holder.tvVerticalArticleDescription.setVisibility(View.VISIBLE);
            holder.ll_vertical_source.setVisibility(View.VISIBLE);
            holder.rlVerticalVideo.setVisibility(View.GONE);
            holder.llVerticalPics.setVisibility(View.GONE);
            holder.rlHorizontalArticle.setVisibility(View.GONE);


            // A match on this exact source string wins over the channel code and shows the
            // horizontal block with the bean's single image.
            if (data.getSource().equals("东方头条")) {
                holder.tvVerticalArticleTitle.setVisibility(View.GONE);
                holder.tvVerticalArticleDescription.setVisibility(View.GONE);
                holder.rlVerticalVideo.setVisibility(View.GONE);
                holder.llVerticalPics.setVisibility(View.GONE);
                holder.ll_vertical_source.setVisibility(View.GONE);
                holder.rlHorizontalArticle.setVisibility(View.VISIBLE);
                String url = data.getImage();
                RequestManager.getInstance().display(url, holder.imgHorizontalPic, R.mipmap.home_list_default_s_bg);
            } else if (myChannel.equals("1"))//文章
            {
                holder.tvVerticalArticleTitle.setVisibility(View.VISIBLE);
                holder.tvVerticalArticleDescription.setVisibility(View.VISIBLE);
                holder.ll_vertical_source.setVisibility(View.VISIBLE);
                holder.rlVerticalVideo.setVisibility(View.GONE);
                holder.llVerticalPics.setVisibility(View.GONE);
                holder.rlHorizontalArticle.setVisibility(View.GONE);
                // Image-count example: null or 0 images keeps the text-only vertical block, 3
                // images adds the three-picture strip, and 1 image switches to the horizontal
                // block. Any other count, such as 2, stays text-only.
                if (data.getImagesArticleList() == null || data.getImagesArticleList().size() == 0) {

                } else if (data.getImagesArticleList().size() == 3) {
                    holder.tvVerticalArticleTitle.setVisibility(View.VISIBLE);
                    holder.tvVerticalArticleDescription.setVisibility(View.VISIBLE);
                    holder.ll_vertical_source.setVisibility(View.VISIBLE);
                    holder.rlVerticalVideo.setVisibility(View.GONE);
                    holder.rlHorizontalArticle.setVisibility(View.GONE);
                    holder.llVerticalPics.setVisibility(View.VISIBLE);
                    RequestManager.getInstance().display(data.getImagesArticleList().get(0), holder.imgVerticalPicsOne, R.mipmap.home_list_default_s_bg);
                    RequestManager.getInstance().display(data.getImagesArticleList().get(1), holder.imgVerticalPicsTwo, R.mipmap.home_list_default_s_bg);
                    RequestManager.getInstance().display(data.getImagesArticleList().get(2), holder.imgVerticalPicsThree, R.mipmap.home_list_default_s_bg);
                } else if (data.getImagesArticleList().size() == 1) {
                    holder.tvVerticalArticleTitle.setVisibility(View.GONE);
                    holder.tvVerticalArticleDescription.setVisibility(View.GONE);
                    holder.rlVerticalVideo.setVisibility(View.GONE);
                    holder.llVerticalPics.setVisibility(View.GONE);
                    holder.ll_vertical_source.setVisibility(View.GONE);
                    holder.rlHorizontalArticle.setVisibility(View.VISIBLE);
                    RequestManager.getInstance().display(data.getImagesArticleList().get(0), holder.imgHorizontalPic, R.mipmap.home_list_default_s_bg);
                }
            } else if (myChannel.equals("2"))
            {
            } else if (myChannel.equals("3"))//视频
            {
                // Video: shows the title, the source line and the video strip with its duration
                // text, and hides the description.
                holder.tvVerticalArticleTitle.setVisibility(View.VISIBLE);
                holder.ll_vertical_source.setVisibility(View.VISIBLE);
                holder.tvVerticalArticleDescription.setVisibility(View.GONE);
                holder.rlVerticalVideo.setVisibility(View.VISIBLE);
                holder.llVerticalPics.setVisibility(View.GONE);
                holder.rlHorizontalArticle.setVisibility(View.GONE);
                holder.tvVerticalVideoTime.setText(videoDate);
            } else if (myChannel.equals("4"))
            {
            }
        }

        // The listener is read at bind time. A click reports the row's position at the time of the
        // click.
        if (mOnItemClickListener != null) {
            // Attached only when a listener exists at bind time. The position is read when the
            // click happens, not when the row is bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, otherwise the list size.
        return allData == null || allData.size() == 0 ? 0 : allData.size();
    }

    /**
     * Holds every view of the shared row layout, so any row type can be shown by toggling
     * visibility alone.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views of the vertical article block, made of a title, a description, a video strip, a
         * three-picture strip and a source line.
         */
        @BindView(R.id.tv_vertical_article_title)
        TextView tvVerticalArticleTitle;

        @BindView(R.id.img_vertical_video_bg)
        ImageView imgVerticalVideoBg;

        @BindView(R.id.tv_vertical_video_time)
        TextView tvVerticalVideoTime;

        @BindView(R.id.rl_vertical_video)
        RelativeLayout rlVerticalVideo;

        @BindView(R.id.img_vertical_pics_one)
        ImageView imgVerticalPicsOne;

        @BindView(R.id.img_vertical_pics_two)
        ImageView imgVerticalPicsTwo;

        @BindView(R.id.img_vertical_pics_three)
        ImageView imgVerticalPicsThree;

        @BindView(R.id.ll_vertical_pics)
        LinearLayout llVerticalPics;

        @BindView(R.id.tv_vertical_source)
        TextView tvVerticalSource;

        @BindView(R.id.tv_vertical_comment_num)
        TextView tvVerticalCommentNum;

        @BindView(R.id.tv_vertical_create_time)
        TextView tvVerticalCreateTime;

        @BindView(R.id.ll_vertical_article)
        LinearLayout llVerticalArticle;


        /**
         * Views of the horizontal one-image article block.
         */
        @BindView(R.id.tv_horizontal_article_title)
        TextView tvHorizontalArticleTitle;

        @BindView(R.id.tv_horizontal_source)
        TextView tvHorizontalSource;

        @BindView(R.id.tv_horizontal_comment_num)
        TextView tvHorizontalCommentNum;

        @BindView(R.id.tv_horizontal_create_time)
        TextView tvHorizontalCreateTime;

        @BindView(R.id.img_horizontal_pic)
        ImageView imgHorizontalPic;

        @BindView(R.id.rl_horizontal_article)
        RelativeLayout rlHorizontalArticle;

        @BindView(R.id.tv_vertical_article_description)
        TextView tvVerticalArticleDescription;

        @BindView(R.id.ll_vertical_source)
        LinearLayout ll_vertical_source;

        /**
         * Views of the ad block: the custom ad plus one host view for each SDK ad.
         */
        @BindView(R.id.ll_ad_view)
        LinearLayout llAdView;

        @BindView(R.id.adTMNaView)
        LionInfoStreamView adTMNaView;

        @BindView(R.id.rl_ad_custom)
        RelativeLayout rlAdCustom;

        @BindView(R.id.img_custom_ad)
        ImageView imgCustomAd;

        @BindView(R.id.tv_custom_ad_title)
        TextView tvCustomAdTitle;

        @BindView(R.id.tv_custom_ad_source)
        TextView tvCustomAdSource;

        @BindView(R.id.rl_ad_gdt)
        RelativeLayout rlAdGdt;

        @BindView(R.id.gdt_express_ad_container)
        ViewGroup gdtContainer;

        @BindView(R.id.ad_bd_native_outer_view)
        RelativeLayout adBdNativeOuterView;

        /**
         * Binding runs once per holder, so each lookup by id happens at inflation and not on every
         * bind.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Click callback with the tapped row's view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
