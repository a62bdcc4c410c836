/*
 * Connects the five cashback view fields to views found in a layout, and clears them on unbind.
 * Every lookup is optional, so a missing id leaves its field null; the fragment checks these
 * fields for null before using them.
 */
package com.SYVIVIO.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuCashBackFragment_ViewBinding implements Unbinder {
  private UtuCashBackFragment target;

  /**
   * Each field is looked up by id in source and type-checked against its declared class. The
   * quoted name appears in the error if the view has the wrong type.
   */
  public UtuCashBackFragment_ViewBinding(UtuCashBackFragment target, View source) {
    this.target = target;

    target.ll_fragment_transaction_list_bg = Utils.findOptionalViewAsType(source, R.id.ll_fragment_transaction_list_bg, "field 'll_fragment_transaction_list_bg'", LinearLayout.class);
    target.lv_fragment_transaction_list = Utils.findOptionalViewAsType(source, R.id.lv_fragment_transaction_list, "field 'lv_fragment_transaction_list'", RecyclerView.class);
    target.tv_fragment_cashback_currency_code = Utils.findOptionalViewAsType(source, R.id.tv_fragment_cashback_currency_code, "field 'tv_fragment_cashback_currency_code'", TextView.class);
    target.tv_fragment_cashback_total_amt = Utils.findOptionalViewAsType(source, R.id.tv_fragment_cashback_total_amt, "field 'tv_fragment_cashback_total_amt'", TextView.class);
    target.fl_fragment_cashback_empty_bg = Utils.findOptionalViewAsType(source, R.id.fl_fragment_cashback_empty_bg, "field 'fl_fragment_cashback_empty_bg'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    UtuCashBackFragment target = this.target;
    // Calling unbind again after the target was cleared throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_fragment_transaction_list_bg = null;
    target.lv_fragment_transaction_list = null;
    target.tv_fragment_cashback_currency_code = null;
    target.tv_fragment_cashback_total_amt = null;
    target.fl_fragment_cashback_empty_bg = null;
  }
}
