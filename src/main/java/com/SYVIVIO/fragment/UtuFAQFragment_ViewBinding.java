/*
 * Fills the FAQ fragment's help list field and later clears it; the lookup is optional, so a
 * missing id leaves the field null, and a second unbind throws.
 */
package com.SYVIVIO.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuFAQFragment_ViewBinding implements Unbinder {
  private UtuFAQFragment target;

  public UtuFAQFragment_ViewBinding(UtuFAQFragment target, View source) {
    this.target = target;

    target.lv_help = Utils.findOptionalViewAsType(source, R.id.lv_help, "field 'lv_help'", ListView.class);
  }

  @Override
  public void unbind() {
    UtuFAQFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_help = null;
  }
}
