/*
 * Butter Knife view binding for PromoCodeFragment. The constructor looks up each view by its id in
 * the inflated root and assigns it to the matching fragment field, and unbind sets those same
 * fields back to null. findOptionalViewAsType leaves a field null when the layout lacks that id,
 * so the fragment's use of these fields relies on the layout defining every one of them. Both
 * methods must stay in step with the @BindView fields: a field listed in only one of them is
 * either never bound or never cleared.
 */
package com.SYVIVIO.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class PromoCodeFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null after the first unbind, which is how a second call is detected.
     */
    private PromoCodeFragment target;

    public PromoCodeFragment_ViewBinding(PromoCodeFragment target, View source) {
        this.target = target;

        // The quoted text names the field in the error that is raised when a view has the wrong
        // type.
        target.fl_fragment_promotion_task_back = Utils.findOptionalViewAsType(source, R.id.fl_fragment_promotion_task_back, "field 'fl_fragment_promotion_task_back'", FrameLayout.class);
        target.promoCodeImage = Utils.findOptionalViewAsType(source, R.id.promoCodeImage, "field 'promoCodeImage'", ImageView.class);
        target.promoCodeDesc = Utils.findOptionalViewAsType(source, R.id.promoCodeDesc, "field 'promoCodeDesc'", TextView.class);
        target.promoCodeHeader = Utils.findOptionalViewAsType(source, R.id.promoCodeHeader, "field 'promoCodeHeader'", TextView.class);
        target.invisibleText = Utils.findOptionalViewAsType(source, R.id.invisibleText, "field 'invisibleText'", TextView.class);
        target.title = Utils.findOptionalViewAsType(source, R.id.tv_fragment_promotion_task_title, "field 'title'", TextView.class);
        target.digit1 = Utils.findOptionalViewAsType(source, R.id.vericode1, "field 'digit1'", EditText.class);
        target.digit2 = Utils.findOptionalViewAsType(source, R.id.vericode2, "field 'digit2'", EditText.class);
        target.digit3 = Utils.findOptionalViewAsType(source, R.id.vericode3, "field 'digit3'", EditText.class);
        target.digit4 = Utils.findOptionalViewAsType(source, R.id.vericode4, "field 'digit4'", EditText.class);
        target.digit5 = Utils.findOptionalViewAsType(source, R.id.vericode5, "field 'digit5'", EditText.class);
        target.digit6 = Utils.findOptionalViewAsType(source, R.id.vericode6, "field 'digit6'", EditText.class);
    }

    @Override
    public void unbind() {
        PromoCodeFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fl_fragment_promotion_task_back = null;
        target.promoCodeImage = null;
        target.promoCodeDesc = null;
        target.promoCodeHeader = null;
        target.invisibleText = null;
        target.title = null;
        target.digit1 = null;
        target.digit2 = null;
        target.digit3 = null;
        target.digit4 = null;
        target.digit5 = null;
        target.digit6 = null;
    }
}
