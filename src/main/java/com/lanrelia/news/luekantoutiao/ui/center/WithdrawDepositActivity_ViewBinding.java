/*
 * Fills the annotated view fields of WithdrawDepositActivity by looking up each layout id in a
 * root view, and clears them again on unbind. The one-argument constructor uses the activity
 * window's decor view as the root. Each lookup passes the field's name to describe a missing or
 * wrongly typed view. After unbind the binding holds no reference to the activity, and a second
 * unbind throws.
 */
package com.lanrelia.news.luekantoutiao.ui.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.broil.library.widget.TitleBar;

import com.lanrelia.news.luekantoutiao.R;

public class WithdrawDepositActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set to null by unbind, which marks the binding as cleared.
   */
  private WithdrawDepositActivity target;

  @UiThread
  public WithdrawDepositActivity_ViewBinding(WithdrawDepositActivity target) {
    // Looks the views up in the whole window, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawDepositActivity_ViewBinding(WithdrawDepositActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is not of the requested class,
    // so the layout must contain all sixteen ids.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvMyCoins = Utils.findRequiredViewAsType(source, R.id.tv_my_coins, "field 'tvMyCoins'", TextView.class);
    target.editCoinsNum = Utils.findRequiredViewAsType(source, R.id.edit_coins_num, "field 'editCoinsNum'", EditText.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    target.tvConvertMoney = Utils.findRequiredViewAsType(source, R.id.tv_convert_money, "field 'tvConvertMoney'", TextView.class);
    target.llConvertMoney = Utils.findRequiredViewAsType(source, R.id.ll_convert_money, "field 'llConvertMoney'", LinearLayout.class);
    target.tvAffirm = Utils.findRequiredViewAsType(source, R.id.tv_affirm, "field 'tvAffirm'", TextView.class);
    target.editPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'editPhoneNumber'", EditText.class);
    target.llPhoneNumber = Utils.findRequiredViewAsType(source, R.id.ll_phone_number, "field 'llPhoneNumber'", LinearLayout.class);
    target.editAccount = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'editAccount'", EditText.class);
    target.llAlipayWechat = Utils.findRequiredViewAsType(source, R.id.ll_alipay_wechat, "field 'llAlipayWechat'", LinearLayout.class);
    target.editBankCardNum = Utils.findRequiredViewAsType(source, R.id.edit_bank_card_num, "field 'editBankCardNum'", EditText.class);
    target.editBankDeposit = Utils.findRequiredViewAsType(source, R.id.edit_bank_deposit, "field 'editBankDeposit'", EditText.class);
    target.editUserName = Utils.findRequiredViewAsType(source, R.id.edit_user_name, "field 'editUserName'", EditText.class);
    target.llBankCard = Utils.findRequiredViewAsType(source, R.id.ll_bank_card, "field 'llBankCard'", LinearLayout.class);
    target.editRealUserName = Utils.findRequiredViewAsType(source, R.id.edit_real_user_name, "field 'editRealUserName'", EditText.class);
  }

  /**
   * Subclasses that override this must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    WithdrawDepositActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.titleBar = null;
    target.tvMyCoins = null;
    target.editCoinsNum = null;
    target.tvExplain = null;
    target.tvConvertMoney = null;
    target.llConvertMoney = null;
    target.tvAffirm = null;
    target.editPhoneNumber = null;
    target.llPhoneNumber = null;
    target.editAccount = null;
    target.llAlipayWechat = null;
    target.editBankCardNum = null;
    target.editBankDeposit = null;
    target.editUserName = null;
    target.llBankCard = null;
    target.editRealUserName = null;
  }
}
