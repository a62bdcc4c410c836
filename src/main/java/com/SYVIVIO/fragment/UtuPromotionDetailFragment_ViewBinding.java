/*
 * Generated binder that sets tv_promotion_detail_rule after the base binder binds the inherited
 * views; unbind clears it and then delegates, and a second unbind throws IllegalStateException.
 */
package com.SYVIVIO.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuPromotionDetailFragment_ViewBinding extends UtuBasePromotionDetailFragment_ViewBinding {
    private UtuPromotionDetailFragment target;

    public UtuPromotionDetailFragment_ViewBinding(UtuPromotionDetailFragment target, View source) {
        super(target, source);

        this.target = target;

        // The optional lookup gives null instead of failing when the id is missing.
        target.tv_promotion_detail_rule = Utils.findOptionalViewAsType(source, R.id.tv_promotion_detail_rule, "field 'tv_promotion_detail_rule'", TextView.class);
    }

    @Override
    public void unbind() {
        UtuPromotionDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_promotion_detail_rule = null;

        super.unbind();
    }
}
