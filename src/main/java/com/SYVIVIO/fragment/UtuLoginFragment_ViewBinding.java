/*
 * Connects the login fragment's four view fields to views found in a given layout, and releases
 * them again. The constructor fills the fields, and unbind nulls them and can run only once.
 */
package com.SYVIVIO.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuLoginFragment_ViewBinding implements Unbinder {
  private UtuLoginFragment target;

  public UtuLoginFragment_ViewBinding(UtuLoginFragment target, View source) {
    this.target = target;

    // If a view id is missing from the layout, the optional lookup leaves the field null and does
    // not throw.
    target.et_email = Utils.findOptionalViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.et_password = Utils.findOptionalViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.btn_fragment_login = Utils.findOptionalViewAsType(source, R.id.btn_fragment_login, "field 'btn_fragment_login'", Button.class);
    target.show_forgot = Utils.findOptionalViewAsType(source, R.id.show_forgot, "field 'show_forgot'", TextView.class);
  }

  @Override
  public void unbind() {
    UtuLoginFragment target = this.target;
    // A second unbind throws, because the first one already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding the views after unbinding.
    target.et_email = null;
    target.et_password = null;
    target.btn_fragment_login = null;
    target.show_forgot = null;
  }
}
