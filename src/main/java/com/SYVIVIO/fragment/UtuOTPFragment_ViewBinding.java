/*
 * Connects UtuOTPFragment's @BindView fields to the inflated layout and later clears them. The
 * constructor looks up each view by id in the source view and assigns it to the matching field,
 * and unbind sets the same fields back to null. Each lookup uses findOptionalViewAsType, so an id
 * missing from the layout leaves its field null instead of failing.
 */
package com.SYVIVIO.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuOTPFragment_ViewBinding implements Unbinder {
  private UtuOTPFragment target;

  public UtuOTPFragment_ViewBinding(UtuOTPFragment target, View source) {
    this.target = target;

    target.tv_fragment_otp_resend = Utils.findOptionalViewAsType(source, R.id.tv_fragment_otp_resend, "field 'tv_fragment_otp_resend'", Button.class);
    target.fl_fragment_otp_back = Utils.findOptionalViewAsType(source, R.id.fl_fragment_otp_back, "field 'fl_fragment_otp_back'", FrameLayout.class);
    target.tv_fragment_otp_mobile = Utils.findOptionalViewAsType(source, R.id.tv_fragment_otp_mobile, "field 'tv_fragment_otp_mobile'", TextView.class);
    target.digit1 = Utils.findOptionalViewAsType(source, R.id.vericode1, "field 'digit1'", EditText.class);
    target.digit2 = Utils.findOptionalViewAsType(source, R.id.vericode2, "field 'digit2'", EditText.class);
    target.digit3 = Utils.findOptionalViewAsType(source, R.id.vericode3, "field 'digit3'", EditText.class);
    target.digit4 = Utils.findOptionalViewAsType(source, R.id.vericode4, "field 'digit4'", EditText.class);
    target.digit5 = Utils.findOptionalViewAsType(source, R.id.vericode5, "field 'digit5'", EditText.class);
    target.digit6 = Utils.findOptionalViewAsType(source, R.id.vericode6, "field 'digit6'", EditText.class);
  }

  @Override
  public void unbind() {
    UtuOTPFragment target = this.target;
    // A second unbind throws. target is cleared before the fields, so this binding cannot be used
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_fragment_otp_resend = null;
    target.fl_fragment_otp_back = null;
    target.tv_fragment_otp_mobile = null;
    target.digit1 = null;
    target.digit2 = null;
    target.digit3 = null;
    target.digit4 = null;
    target.digit5 = null;
    target.digit6 = null;
  }
}
