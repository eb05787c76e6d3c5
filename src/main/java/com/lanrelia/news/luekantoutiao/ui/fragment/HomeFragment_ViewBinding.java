/*
 * Connects HomeFragment to its inflated layout. The constructor looks up ten views by id in the
 * source view, checks each against its expected class and stores it in the matching HomeFragment
 * field. unbind later sets all those fields back to null and can run only once.
 */
package com.lanrelia.news.luekantoutiao.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrelia.news.luekantoutiao.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null afterwards means the bindings are already
   * cleared.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // These lookups are required, so each id must exist in the layout with a compatible view
    // class.
    target.rvAllType = Utils.findRequiredViewAsType(source, R.id.rv_all_type, "field 'rvAllType'", RecyclerView.class);
    target.llAllType = Utils.findRequiredViewAsType(source, R.id.ll_all_type, "field 'llAllType'", LinearLayout.class);
    target.rcvArticleList = Utils.findRequiredViewAsType(source, R.id.rcv_article_list, "field 'rcvArticleList'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.imgHomeTitleLogoIcon = Utils.findRequiredViewAsType(source, R.id.img_home_title_logo_icon, "field 'imgHomeTitleLogoIcon'", ImageView.class);
    target.llHomeTopAd = Utils.findRequiredViewAsType(source, R.id.ll_home_top_ad, "field 'llHomeTopAd'", LinearLayout.class);
    target.imgHomeRightBottomAd = Utils.findRequiredViewAsType(source, R.id.img_home_right_bottom_ad, "field 'imgHomeRightBottomAd'", ImageView.class);
    target.llHomeRightBottomAd = Utils.findRequiredViewAsType(source, R.id.ll_home_right_bottom_ad, "field 'llHomeRightBottomAd'", LinearLayout.class);
    target.imgHomeTopAd = Utils.findRequiredViewAsType(source, R.id.img_home_top_ad, "field 'imgHomeTopAd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so the instance counts as cleared even while the fields are
    // being nulled.
    this.target = null;

    // After this, any HomeFragment code that touches these views would find null.
    target.rvAllType = null;
    target.llAllType = null;
    target.rcvArticleList = null;
    target.swipeRefresh = null;
    target.tvSearch = null;
    target.imgHomeTitleLogoIcon = null;
    target.llHomeTopAd = null;
    target.imgHomeRightBottomAd = null;
    target.llHomeRightBottomAd = null;
    target.imgHomeTopAd = null;
  }
}
