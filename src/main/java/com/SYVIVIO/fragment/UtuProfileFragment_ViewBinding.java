/*
 * Assigns UtuProfileFragment's fourteen bound views from the inflated layout and clears them on
 * unbind. Every lookup uses findRequiredViewAsType, so a layout missing any of these ids makes the
 * constructor throw instead of leaving a field null. Several field names differ from their ids:
 * tvEmail, tvMobile, tvFirstName and tvLastName are bound to txtEmail, txtMobile, txtFirstName and
 * txtLastName. Renaming an id therefore means changing the string here, not the field name.
 */
package com.SYVIVIO.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;
import com.SYVIVIO.customviews.UtuButton;
import com.SYVIVIO.customviews.UtuEditText;
import com.SYVIVIO.customviews.UtuTextView;

public class UtuProfileFragment_ViewBinding implements Unbinder {
  private UtuProfileFragment target;

  public UtuProfileFragment_ViewBinding(UtuProfileFragment target, View source) {
    this.target = target;

    // The field type must match the view's class in the layout, for example UtuButton here; a view
    // of another type makes the lookup fail.
    target.imageButton = Utils.findRequiredViewAsType(source, R.id.imageButton, "field 'imageButton'", UtuButton.class);
    target.img_background = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'img_background'", ImageView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'tvEmail'", UtuEditText.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.txtMobile, "field 'tvMobile'", UtuEditText.class);
    target.tvFirstName = Utils.findRequiredViewAsType(source, R.id.txtFirstName, "field 'tvFirstName'", UtuEditText.class);
    target.tvLastName = Utils.findRequiredViewAsType(source, R.id.txtLastName, "field 'tvLastName'", UtuEditText.class);
    target.txtDOB = Utils.findRequiredViewAsType(source, R.id.txtDOB, "field 'txtDOB'", EditText.class);
    target.txtGender = Utils.findRequiredViewAsType(source, R.id.txtGender, "field 'txtGender'", EditText.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tvEdit, "field 'tvEdit'", UtuTextView.class);
    target.tvCountryCode = Utils.findRequiredViewAsType(source, R.id.tvCountryCode, "field 'tvCountryCode'", EditText.class);
    target.tv_fragment_profile_residence = Utils.findRequiredViewAsType(source, R.id.tv_fragment_profile_residence, "field 'tv_fragment_profile_residence'", EditText.class);
    target.iv_fragment_profile_image = Utils.findRequiredViewAsType(source, R.id.iv_fragment_profile_image, "field 'iv_fragment_profile_image'", ImageView.class);
    target.img_camera = Utils.findRequiredViewAsType(source, R.id.img_camera, "field 'img_camera'", ImageView.class);
    target.countryImage = Utils.findRequiredViewAsType(source, R.id.countryImage, "field 'countryImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    UtuProfileFragment target = this.target;
    // A second unbind throws, so the owner must call it once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field after unbind drops the fragment's references to the old views.
    target.imageButton = null;
    target.img_background = null;
    target.tvEmail = null;
    target.tvMobile = null;
    target.tvFirstName = null;
    target.tvLastName = null;
    target.txtDOB = null;
    target.txtGender = null;
    target.tvEdit = null;
    target.tvCountryCode = null;
    target.tv_fragment_profile_residence = null;
    target.iv_fragment_profile_image = null;
    target.img_camera = null;
    target.countryImage = null;
  }
}
