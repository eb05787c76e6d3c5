/*
 * Connects the views in WithdrawDepositTypeActivity's layout to its annotated fields and releases
 * them later. The one-argument constructor searches the activity's window decor view. The
 * two-argument one searches any given root, so every id must exist under that root. unbind breaks
 * the links so the activity no longer holds the views, and it may run only once per binding.
 */
package com.lanrelia.news.luekantoutiao.ui.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.broil.library.widget.TitleBar;

import com.lanrelia.news.luekantoutiao.R;

public class WithdrawDepositTypeActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the fields; null after unbinding marks the binding as cleared.
   */
  private WithdrawDepositTypeActivity target;

  @UiThread
  public WithdrawDepositTypeActivity_ViewBinding(WithdrawDepositTypeActivity target) {
    // Uses the whole window's decor view as the search root, so the content view must already be
    // set or none of the required views will be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawDepositTypeActivity_ViewBinding(WithdrawDepositTypeActivity target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the field's type. The quoted
    // field text is used only in the exception thrown when the view is missing or has another
    // type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvMyCoins = Utils.findRequiredViewAsType(source, R.id.tv_my_coins, "field 'tvMyCoins'", TextView.class);
    target.imgWechatIcon = Utils.findRequiredViewAsType(source, R.id.img_wechat_icon, "field 'imgWechatIcon'", ImageView.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    target.imgWechatChoose = Utils.findRequiredViewAsType(source, R.id.img_wechat_choose, "field 'imgWechatChoose'", ImageView.class);
    target.rlWechat = Utils.findRequiredViewAsType(source, R.id.rl_wechat, "field 'rlWechat'", RelativeLayout.class);
    target.imgAlipayIcon = Utils.findRequiredViewAsType(source, R.id.img_alipay_icon, "field 'imgAlipayIcon'", ImageView.class);
    target.tvAlipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'tvAlipay'", TextView.class);
    target.imgAlipayChoose = Utils.findRequiredViewAsType(source, R.id.img_alipay_choose, "field 'imgAlipayChoose'", ImageView.class);
    target.rlAlipay = Utils.findRequiredViewAsType(source, R.id.rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
    target.imgBankCardIcon = Utils.findRequiredViewAsType(source, R.id.img_bank_card_icon, "field 'imgBankCardIcon'", ImageView.class);
    target.tvBankCard = Utils.findRequiredViewAsType(source, R.id.tv_bank_card, "field 'tvBankCard'", TextView.class);
    target.imgBankCardChoose = Utils.findRequiredViewAsType(source, R.id.img_bank_card_choose, "field 'imgBankCardChoose'", ImageView.class);
    target.rlBankCard = Utils.findRequiredViewAsType(source, R.id.rl_bank_card, "field 'rlBankCard'", RelativeLayout.class);
    target.tvAffirmType = Utils.findRequiredViewAsType(source, R.id.tv_affirm_type, "field 'tvAffirmType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawDepositTypeActivity target = this.target;
    // A second call finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the view references held by the activity.
    target.titleBar = null;
    target.tvMyCoins = null;
    target.imgWechatIcon = null;
    target.tvWechat = null;
    target.imgWechatChoose = null;
    target.rlWechat = null;
    target.imgAlipayIcon = null;
    target.tvAlipay = null;
    target.imgAlipayChoose = null;
    target.rlAlipay = null;
    target.imgBankCardIcon = null;
    target.tvBankCard = null;
    target.imgBankCardChoose = null;
    target.rlBankCard = null;
    target.tvAffirmType = null;
  }
}
