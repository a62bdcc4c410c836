/*
 * Binds and unbinds the views of UtuMyTipsFragment, writing straight into its package-visible
 * fields. Each lookup is optional, so a missing id leaves the field null.
 */
package com.SYVIVIO.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuMyTipsFragment_ViewBinding implements Unbinder {
    private UtuMyTipsFragment target;

    public UtuMyTipsFragment_ViewBinding(UtuMyTipsFragment target, View source) {
        this.target = target;

        // findOptionalViewAsType yields null for an absent id instead of throwing, which is why
        // the fragment null-checks cardsWeSupport.
        target.tv_fragment_my_tips_hello = Utils.findOptionalViewAsType(source, R.id.tv_fragment_my_tips_hello, "field 'tv_fragment_my_tips_hello'", TextView.class);
        target.tv_fragment_my_tips_traveller_local = Utils.findOptionalViewAsType(source, R.id.tv_fragment_my_tips_traveller_local, "field 'tv_fragment_my_tips_traveller_local'", TextView.class);
        target.btn_fragment_my_tips_get_started = Utils.findOptionalViewAsType(source, R.id.btn_fragment_add_card, "field 'btn_fragment_my_tips_get_started'", Button.class);
        target.skip = Utils.findOptionalViewAsType(source, R.id.skip, "field 'skip'", TextView.class);
        target.cardsWeSupport = Utils.findOptionalViewAsType(source, R.id.cardsWeSupport, "field 'cardsWeSupport'", ImageView.class);
    }

    @Override
    public void unbind() {
        UtuMyTipsFragment target = this.target;
        // A second unbind call throws, because the first one cleared target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_fragment_my_tips_hello = null;
        target.tv_fragment_my_tips_traveller_local = null;
        target.btn_fragment_my_tips_get_started = null;
        target.skip = null;
        target.cardsWeSupport = null;

    }
}
