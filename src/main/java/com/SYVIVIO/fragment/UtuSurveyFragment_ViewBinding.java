/*
 * View binding for UtuSurveyFragment in the Butter Knife pattern. The constructor looks up six
 * views by id in the source view and assigns them to the target's fields. unbind nulls those
 * fields and the target reference, so the fragment stops holding views after its layout is gone; a
 * second unbind throws.
 */
package com.SYVIVIO.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SYVIVIO.R;

public class UtuSurveyFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and unbind uses null to mean the bindings are
     * already cleared.
     */
    private UtuSurveyFragment target;

    public UtuSurveyFragment_ViewBinding(UtuSurveyFragment target, View source) {
        this.target = target;

        // An optional lookup: a layout without this id leaves the field null instead of failing.
        // The quoted text names the field in any error.
        target.fl_fragment_survey_back = Utils.findOptionalViewAsType(source, R.id.fl_fragment_survey_back, "field 'fl_fragment_survey_back'", FrameLayout.class);
        target.lv_fragment_survey = Utils.findOptionalViewAsType(source, R.id.lv_fragment_survey, "field 'lv_fragment_survey'", ListView.class);
        target.tv_fragment_survey_next = Utils.findOptionalViewAsType(source, R.id.tv_fragment_survey_next, "field 'tv_fragment_survey_next'", TextView.class);
        target.tvQuestion = Utils.findOptionalViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", TextView.class);
        target.tv_fragment_survey_page_number = Utils.findOptionalViewAsType(source, R.id.tv_fragment_survey_page_number, "field 'tv_fragment_survey_page_number'", TextView.class);
        target.pb_fragment_survey_status = Utils.findOptionalViewAsType(source, R.id.pb_fragment_survey_status, "field 'pb_fragment_survey_status'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        UtuSurveyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated call fails the check above.
        this.target = null;

        target.fl_fragment_survey_back = null;
        target.lv_fragment_survey = null;
        target.tv_fragment_survey_next = null;
        target.tvQuestion = null;
        target.tv_fragment_survey_page_number = null;
        target.pb_fragment_survey_status = null;
    }
}
