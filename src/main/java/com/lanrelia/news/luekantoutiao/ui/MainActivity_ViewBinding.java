/*
 * Connects MainActivity's annotated fields and click handlers to its layout. The constructor looks
 * up each required view by id in the source view, stores it in the matching activity field, and
 * wires the four tab buttons to their handler methods. It also builds buttonList in home, video,
 * person, rwdt order. unbind reverses all of this and can succeed only once.
 */
package com.lanrelia.news.luekantoutiao.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrelia.news.luekantoutiao.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept so unbind can detach the listeners it attached.
   */
  private View btnTabHomeView;
  private View btnTabVideoView;
  private View btnTabPersonView;
  private View btnTabRwdtView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the source, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type makes the lookup fail. The quoted text names the field in
    // that error.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
    target.tvMainAdPlaceholder = Utils.findRequiredViewAsType(source, R.id.tv_main_ad_placeholder, "field 'tvMainAdPlaceholder'", TextView.class);
    target.imgMainAd = Utils.findRequiredViewAsType(source, R.id.img_main_ad, "field 'imgMainAd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_tab_home, "method 'onBtnTabHomeClicked'");
    btnTabHomeView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not run the tab
    // switch twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnTabHomeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tab_video, "method 'onBtnTabVideoClicked'");
    btnTabVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnTabVideoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tab_person, "method 'onBtnTabPersonClicked'");
    btnTabPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnTabPersonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tab_rwdt, "method 'onBtnTabRwdtClicked'");
    btnTabRwdtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnTabRwdtClicked();
      }
    });
    // The list order here sets the indices MainActivity relies on: 0 home, 1 video, 2 person, 3
    // rwdt.
    target.buttonList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.btn_tab_home, "field 'buttonList'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.btn_tab_video, "field 'buttonList'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.btn_tab_person, "field 'buttonList'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.btn_tab_rwdt, "field 'buttonList'", Button.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared right after this check, so a second unbind call always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;
    target.bottomBar = null;
    target.tvMainAdPlaceholder = null;
    target.imgMainAd = null;
    target.buttonList = null;

    // Removing each listener drops the view's reference to the activity held by the anonymous
    // handler.
    btnTabHomeView.setOnClickListener(null);
    btnTabHomeView = null;
    btnTabVideoView.setOnClickListener(null);
    btnTabVideoView = null;
    btnTabPersonView.setOnClickListener(null);
    btnTabPersonView = null;
    btnTabRwdtView.setOnClickListener(null);
    btnTabRwdtView = null;
  }
}
