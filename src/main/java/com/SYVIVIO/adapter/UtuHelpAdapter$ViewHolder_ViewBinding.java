/*
 * Binds the help row's single TextView by id into the ViewHolder, leaving it null if the id is
 * absent; unbind clears it once and throws on any later call.
 */
package com.SYVIVIO.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuHelpAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UtuHelpAdapter.ViewHolder target;

  public UtuHelpAdapter$ViewHolder_ViewBinding(UtuHelpAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_help = Utils.findOptionalViewAsType(source, R.id.tv_help, "field 'tv_help'", TextView.class);
  }

  @Override
  public void unbind() {
    UtuHelpAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_help = null;
  }
}
