/*
 * Feeds a RecyclerView of video articles: each row shows a bean's title, source, comment, like and
 * view counts and images, and prepares an embedded video player with the bean's video address. The
 * caller supplies the list through setAllData and may append pages with addAllData, and both
 * refresh the whole list. Tapping a row's info area either opens a web page activity for one fixed
 * source name or hides that area and starts inline playback. Taps on the bottom bar go to an
 * optional caller-supplied listener.
 */
package com.lanrelia.news.luekantoutiao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.broil.library.http.RequestManager;

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.entity.ArticleListsLimitReturn;
import com.lanrelia.news.luekantoutiao.ui.ThemeWebViewActivity;
import com.zhangqie.zqvideolibrary.ZQVideoPlayerStandard;

import java.util.ArrayList;

public class FragmentTabVideoRvAdapter extends RecyclerView.Adapter<FragmentTabVideoRvAdapter.ViewHolder> {

    Context context;
    /**
     * Backing list for the rows; it stays null until setAllData is called, and getItemCount treats
     * null as zero rows.
     */
    ArrayList<ArticleListsLimitReturn.DataBean> allData;

    /**
     * Null by default; onBindViewHolder only wires bottom-bar clicks when this is set, so set it
     * before rows are bound.
     */
    private OnItemClickListener mOnItemClickListener;

    public FragmentTabVideoRvAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the adapter's own list reference, so changes made through it show only after the
     * adapter is notified.
     */
    public ArrayList<ArticleListsLimitReturn.DataBean> getAllData() {
        return allData;
    }

    public void setAllData(ArrayList<ArticleListsLimitReturn.DataBean> allData) {
        this.allData = allData;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list already held, so setAllData with a non-null list must come first;
     * notifyDataSetChanged rebinds every row, not only the appended ones.
     */
    public void addAllData(ArrayList<ArticleListsLimitReturn.DataBean> allData) {
        this.allData.addAll(allData);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(final OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_fragment_main_tab_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ArticleListsLimitReturn.DataBean bean = allData.get(position);
        // Each nullable field falls back to an empty string, so the text and image calls below get
        // "" instead of null; the source image needs two checks because the user object itself may
        // be absent, while _click is passed on as returned.
        String _title = bean.getTitle() == null ? "" : bean.getTitle();
        String _source = bean.getSource() == null ? "" : bean.getSource();
        String _pingNum = bean.getPingNum() == null ? "" : bean.getPingNum();
        String _videoImageUrl = bean.getImage() == null ? "" : bean.getImage();
        String _videoUrl = bean.getVideo() == null ? "" : bean.getVideo();
        String _videoDate = bean.getVideodate() == null ? "" : bean.getVideodate();
        String _zanNum = bean.getZan() == null ? "" : bean.getZan();
        String _sourceImg = bean.getUser() == null ? "" : bean.getUser().getImg() == null ? "" : bean.getUser().getImg();
        String _click = bean.getClick();
        holder.tvVideoTitle.setText(_title);
        holder.tvCommentNum.setText(_pingNum);
        holder.tvZanNum.setText(_zanNum);
        holder.tvSource.setText(_source);
        holder.tvVideoLookNum.setText(_click);
        holder.tvVerticalVideoTime.setText(_videoDate);
        RequestManager.getInstance().display(_sourceImg,holder.imgSource, R.mipmap.home_list_default_s_bg);
        // The same cover image is loaded twice, into the static background and into the player's
        // thumbnail, both with the same default mipmap.
        RequestManager.getInstance().display(_videoImageUrl,holder.imgVerticalVideoBg,R.mipmap.home_list_default_bg);
        holder.jzVideoPlayer.setUp(_videoUrl, 1, _title);
        RequestManager.getInstance().display(_videoImageUrl,holder.jzVideoPlayer.thumbImageView,R.mipmap.home_list_default_bg);
        holder.rlVideoOtherInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the raw getSource value, not the empty-string fallback, so a null
                // source takes the else branch and plays inline.
                if ("东方头条".equals(bean.getSource())) {
                    Intent intent = new Intent(context, ThemeWebViewActivity.class);
                    // The receiving activity must read these same extra keys to get the flag,
                    // article id, detail address and title.
                    intent.putExtra("article", true);
                    intent.putExtra("article_id", bean.getId());
                    intent.putExtra("WEB_VIEW_URL", bean.getDf_url());
                    intent.putExtra("WEB_VIEW_TITLE", bean.getTitle());
                    context.startActivity(intent);
                } else {
                    // The info area is hidden first and then handed to the player, which starts
                    // playback in place.
                    holder.rlVideoOtherInfo.setVisibility(View.GONE);
                    holder.jzVideoPlayer.toPlayVideo(holder.rlVideoOtherInfo);
                }
            }
        });
        //判断监听是否设置
        if (mOnItemClickListener != null) {
            //为底部栏设置监听器
            holder.rlBottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the whole row view together with the position captured when this row
                    // was bound.
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give 0, so the adapter can be attached before any data
        // arrives.
        return allData == null || allData.size() == 0 ? 0 : allData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.videoplayer)
        ZQVideoPlayerStandard jzVideoPlayer;
        @BindView(R.id.tv_video_title)
        TextView tvVideoTitle;
        @BindView(R.id.img_source)
        ImageView imgSource;
        @BindView(R.id.tv_source)
        TextView tvSource;
        @BindView(R.id.img_comment)
        ImageView imgComment;
        @BindView(R.id.tv_comment_num)
        TextView tvCommentNum;
        @BindView(R.id.tv_video_look_num)
        TextView tvVideoLookNum;
        @BindView(R.id.tv_zan_num)
        TextView tvZanNum;
        @BindView(R.id.img_zan)
        ImageView imgZan;
        @BindView(R.id.rl_bottom_view)
        RelativeLayout rlBottomView;
        @BindView(R.id.tv_vertical_video_time)
        TextView tvVerticalVideoTime;
        @BindView(R.id.rl_vertical_video_info)
        RelativeLayout rlVerticalVideoInfo;
        @BindView(R.id.img_vertical_video_bg)
        ImageView imgVerticalVideoBg;
        @BindView(R.id.rl_vertical_video)
        RelativeLayout rlVerticalVideo;
        @BindView(R.id.rl_video_info)
        RelativeLayout rlVideoOtherInfo;

        public ViewHolder(View view) {
            super(view);
            // Binding fills every @BindView field from the inflated row, so the layout must
            // contain each listed id.
            ButterKnife.bind(this, view);
        }
    }
}
