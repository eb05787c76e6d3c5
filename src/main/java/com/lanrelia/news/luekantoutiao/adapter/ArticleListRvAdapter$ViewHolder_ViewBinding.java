/*
 * Binds the views of one article-list row holder to their layout ids and clears them again. The
 * constructor looks up each id under the given root view, casts it to the field's declared type
 * and stores it on the holder. unbind() reverses this by setting every one of those fields to
 * null. Binding happens once per holder when it is built. unbind() may run only once per binding
 * object, because the holder reference is dropped on the first call.
 */
package com.lanrelia.news.luekantoutiao.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.check.ox.sdk.LionInfoStreamView;
import com.lanrelia.news.luekantoutiao.R;

/**
 * ButterKnife.bind in the holder's constructor reaches this class through the holder's class name
 * plus the binding suffix, so the class name and package have to keep matching the holder's.
 */
public class ArticleListRvAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this object fills. It is non-null from construction until the first
     * unbind(), and unbind() uses null here to detect a repeated call.
     */
    private ArticleListRvAdapter.ViewHolder target;

    /**
     * Each lookup searches the inflated row for the id and casts the result to the requested
     * class. The quoted field name is used only in the exception that is thrown when the id is
     * absent or the view has another type. That makes every view listed here mandatory in the row
     * layout.
     */
    @UiThread
    public ArticleListRvAdapter$ViewHolder_ViewBinding(ArticleListRvAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvVerticalArticleTitle = Utils.findRequiredViewAsType(source, R.id.tv_vertical_article_title, "field 'tvVerticalArticleTitle'", TextView.class);
        target.imgVerticalVideoBg = Utils.findRequiredViewAsType(source, R.id.img_vertical_video_bg, "field 'imgVerticalVideoBg'", ImageView.class);
        target.tvVerticalVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_vertical_video_time, "field 'tvVerticalVideoTime'", TextView.class);
        target.rlVerticalVideo = Utils.findRequiredViewAsType(source, R.id.rl_vertical_video, "field 'rlVerticalVideo'", RelativeLayout.class);
        target.imgVerticalPicsOne = Utils.findRequiredViewAsType(source, R.id.img_vertical_pics_one, "field 'imgVerticalPicsOne'", ImageView.class);
        target.imgVerticalPicsTwo = Utils.findRequiredViewAsType(source, R.id.img_vertical_pics_two, "field 'imgVerticalPicsTwo'", ImageView.class);
        target.imgVerticalPicsThree = Utils.findRequiredViewAsType(source, R.id.img_vertical_pics_three, "field 'imgVerticalPicsThree'", ImageView.class);
        target.llVerticalPics = Utils.findRequiredViewAsType(source, R.id.ll_vertical_pics, "field 'llVerticalPics'", LinearLayout.class);
        target.tvVerticalSource = Utils.findRequiredViewAsType(source, R.id.tv_vertical_source, "field 'tvVerticalSource'", TextView.class);
        target.tvVerticalCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_vertical_comment_num, "field 'tvVerticalCommentNum'", TextView.class);
        target.tvVerticalCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_vertical_create_time, "field 'tvVerticalCreateTime'", TextView.class);
        target.llVerticalArticle = Utils.findRequiredViewAsType(source, R.id.ll_vertical_article, "field 'llVerticalArticle'", LinearLayout.class);
        target.tvHorizontalArticleTitle = Utils.findRequiredViewAsType(source, R.id.tv_horizontal_article_title, "field 'tvHorizontalArticleTitle'", TextView.class);
        target.tvHorizontalSource = Utils.findRequiredViewAsType(source, R.id.tv_horizontal_source, "field 'tvHorizontalSource'", TextView.class);
        target.tvHorizontalCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_horizontal_comment_num, "field 'tvHorizontalCommentNum'", TextView.class);
        target.tvHorizontalCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_horizontal_create_time, "field 'tvHorizontalCreateTime'", TextView.class);
        target.imgHorizontalPic = Utils.findRequiredViewAsType(source, R.id.img_horizontal_pic, "field 'imgHorizontalPic'", ImageView.class);
        target.rlHorizontalArticle = Utils.findRequiredViewAsType(source, R.id.rl_horizontal_article, "field 'rlHorizontalArticle'", RelativeLayout.class);
        target.tvVerticalArticleDescription = Utils.findRequiredViewAsType(source, R.id.tv_vertical_article_description, "field 'tvVerticalArticleDescription'", TextView.class);
        target.ll_vertical_source = Utils.findRequiredViewAsType(source, R.id.ll_vertical_source, "field 'll_vertical_source'", LinearLayout.class);
        target.llAdView = Utils.findRequiredViewAsType(source, R.id.ll_ad_view, "field 'llAdView'", LinearLayout.class);
        // The layout must declare this id as the ad SDK's LionInfoStreamView itself, not as a
        // generic container, or the typed lookup fails.
        target.adTMNaView = Utils.findRequiredViewAsType(source, R.id.adTMNaView, "field 'adTMNaView'", LionInfoStreamView.class);
        target.rlAdCustom = Utils.findRequiredViewAsType(source, R.id.rl_ad_custom, "field 'rlAdCustom'", RelativeLayout.class);
        target.imgCustomAd = Utils.findRequiredViewAsType(source, R.id.img_custom_ad, "field 'imgCustomAd'", ImageView.class);
        target.tvCustomAdTitle = Utils.findRequiredViewAsType(source, R.id.tv_custom_ad_title, "field 'tvCustomAdTitle'", TextView.class);
        target.tvCustomAdSource = Utils.findRequiredViewAsType(source, R.id.tv_custom_ad_source, "field 'tvCustomAdSource'", TextView.class);
        target.rlAdGdt = Utils.findRequiredViewAsType(source, R.id.rl_ad_gdt, "field 'rlAdGdt'", RelativeLayout.class);
        // Bound only as a ViewGroup, so any container type in the layout works here. The adapter
        // adds and removes ad views in it at runtime.
        target.gdtContainer = Utils.findRequiredViewAsType(source, R.id.gdt_express_ad_container, "field 'gdtContainer'", ViewGroup.class);
        target.adBdNativeOuterView = Utils.findRequiredViewAsType(source, R.id.ad_bd_native_outer_view, "field 'adBdNativeOuterView'", RelativeLayout.class);
    }

    /**
     * Clears every field that the constructor set, so the holder no longer refers to the row's
     * views. A second call finds the target already null and throws IllegalStateException instead
     * of clearing again.
     */
    @Override
    @CallSuper
    public void unbind() {
        ArticleListRvAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so a repeated call is caught at
        // the null check above, even while this call is still running.
        this.target = null;

        target.tvVerticalArticleTitle = null;
        target.imgVerticalVideoBg = null;
        target.tvVerticalVideoTime = null;
        target.rlVerticalVideo = null;
        target.imgVerticalPicsOne = null;
        target.imgVerticalPicsTwo = null;
        target.imgVerticalPicsThree = null;
        target.llVerticalPics = null;
        target.tvVerticalSource = null;
        target.tvVerticalCommentNum = null;
        target.tvVerticalCreateTime = null;
        target.llVerticalArticle = null;
        target.tvHorizontalArticleTitle = null;
        target.tvHorizontalSource = null;
        target.tvHorizontalCommentNum = null;
        target.tvHorizontalCreateTime = null;
        target.imgHorizontalPic = null;
        target.rlHorizontalArticle = null;
        target.tvVerticalArticleDescription = null;
        target.ll_vertical_source = null;
        target.llAdView = null;
        target.adTMNaView = null;
        target.rlAdCustom = null;
        target.imgCustomAd = null;
        target.tvCustomAdTitle = null;
        target.tvCustomAdSource = null;
        target.rlAdGdt = null;
        target.gdtContainer = null;
        target.adBdNativeOuterView = null;
    }
}
