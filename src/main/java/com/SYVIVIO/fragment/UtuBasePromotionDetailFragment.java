/*
 * Shows one promotion's details on an abstract base screen; subclasses must supply onClick for the
 * seven rows bound in onViewCreated and for each task view. Callers set promotion, and optionally
 * action, before populateDetails, which fills every bound view from those fields and from task and
 * outlet records loaded by promotion and merchant id. populateDetails also sets tasks, locations,
 * locationId and outOfBalance, which later calls read: canEarnReward needs outOfBalance and
 * promotion, and updateTermsLayout needs tasks and the filled how-to-earn text. The terms block's
 * anchor moves between the bottom of its parent and a spot below the task summary, depending on
 * how long that text is and whether it is open.
 */
package com.SYVIVIO.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.Application;
import com.SYVIVIO.activity.UtuBaseActivity;
import com.SYVIVIO.activity.UtuHomeActivity;
import com.SYVIVIO.constants.Constants.TaskType;
import com.SYVIVIO.customviews.TaskView;
import com.SYVIVIO.data.OutletRecord;
import com.SYVIVIO.data.TaskRecord;
import com.SYVIVIO.model.promo.PromotionAction;
import com.SYVIVIO.promo.model.PromoDetails;
import com.SYVIVIO.utilities.AppUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * Base fragment for the promotion detail screens.
 */
abstract class UtuBasePromotionDetailFragment extends BaseFragment implements
        View.OnClickListener {

    @BindView(R.id.fl_promotion_detail)
    FrameLayout fl_promotion_detail;

    @BindView(R.id.iv_promotion_detail_icon)
    ImageView iv_promotion_detail_icon;

    @BindView(R.id.tv_fragment_promotion_detail_title)
    TextView tv_fragment_promotion_detail_title;

    @BindView(R.id.fl_fragment_promotion_detail_apt)
    FrameLayout fl_fragment_promotion_detail_apt;

    @BindView(R.id.tbtn_fragment_promotion_detail_save)
    ToggleButton tbtn_fragment_promotion_detail_save;

    @BindView(R.id.ll_fragment_promotion_detail_call)
    LinearLayout ll_fragment_promotion_detail_call;
    @BindView(R.id.iv_fragment_promotion_detail_call)
    ImageView iv_fragment_promotion_detail_call;
    @BindView(R.id.tv_fragment_promotion_detail_call)
    TextView tv_fragment_promotion_detail_call;

    @BindView(R.id.ll_fragment_promotion_detail_share)
    LinearLayout ll_fragment_promotion_detail_share;

    @BindView(R.id.ll_fragment_promotion_detail_location)
    LinearLayout ll_fragment_promotion_detail_location;
    @BindView(R.id.iv_fragment_promotion_detail_location)
    ImageView iv_fragment_promotion_detail_location;
    @BindView(R.id.tv_fragment_promotion_detail_location)
    TextView tv_fragment_promotion_detail_location;

    @BindView(R.id.iv_promotion_detail_rule)
    ImageView iv_promotion_detail_rule;
    @BindView(R.id.tv_promotion_detail_rule)
    TextView tv_promotion_detail_rule;
    @BindView(R.id.ll_promotion_detail_task)
    LinearLayout ll_promotion_detail_task;
    @BindView(R.id.ll_fragment_promotion_detail_task_summary)
    LinearLayout ll_fragment_promotion_detail_task_summary;
    @BindView(R.id.tv_fragment_promotion_detail_task_summary_title)
    TextView tv_fragment_promotion_detail_task_summary_title;
    @BindView(R.id.tv_fragment_promotion_detail_task_summary_description)
    TextView tv_fragment_promotion_detail_task_summary_description;

    @BindView(R.id.ll_fragment_promotion_detail_terms_and_conditions_outer)
    LinearLayout ll_fragment_promotion_detail_terms_and_conditions_outer;
    @BindView(R.id.tv_promotion_detail_terms_and_conditions)
    TextView tv_promotion_detail_terms_and_conditions;

    @BindView(R.id.ll_fragment_promotion_detail_action)
    LinearLayout ll_fragment_promotion_detail_action;

    @BindView(R.id.tv_fragment_promotion_detail_action_title)
    TextView tv_fragment_promotion_detail_action_title;

    @BindView(R.id.iv_fragment_promotion_detail_action_image)
    ImageView iv_fragment_promotion_detail_action_image;

    @BindView(R.id.fl_fragment_promotion_detail_save)
    FrameLayout fl_fragment_promotion_detail_save;

    @BindView(R.id.fl_fragment_promotion_detail_back)
    FrameLayout fl_fragment_promotion_detail_back;

    @BindView(R.id.tv_fragment_promotion_detail_how_to_earn)
    TextView tv_fragment_promotion_detail_how_to_earn;

    @BindView(R.id.tv_fragment_promotion_detail_days_remaining)
    TextView tv_fragment_promotion_detail_days_remaining;

    @BindView(R.id.tv_fragment_promotion_detail_rewards_points)
    TextView tv_fragment_promotion_detail_rewards_points;

    @BindView(R.id.tv_fragment_promotion_detail_balance_left)
    TextView tv_fragment_promotion_detail_balance_left;

    @BindView(R.id.sv_promotion_detail)
    ScrollView sv_promotion_detail;

    @BindView(R.id.fl_fragment_base_promotion_detail_tool_bar)
    FrameLayout fl_fragment_base_promotion_detail_tool_bar;

    @BindView(R.id.container)
    LinearLayout container;

    /**
     * Optional call-to-action; populateDetails shows its row only when its promo id matches the
     * promotion's, and leaves the row's visibility alone while this is null.
     */
    protected PromotionAction action;

    protected String promotionId = "-1";
    protected String pendingTitle = "";

    /**
     * showTasks appends to this list and never clears it, while the task layout itself is cleared
     * on each call.
     */
    protected List<TaskView> taskViews = new ArrayList<>();

    /**
     * Replaced by populateDetails from the local task records for the promotion; hasLongHowToEarn
     * also reads it.
     */
    protected List<TaskRecord> tasks = new ArrayList<>();

    /**
     * Set by populateDetails to the nearest outlet among locations.
     */
    protected String locationId = "-1";

    /**
     * When empty, populateDetails disables the location row and greys its pin and text.
     */
    protected List<OutletRecord> locations = new ArrayList<>();

    /**
     * Must be set before populateDetails, which returns at once while it is null; callMerchant
     * checks for null but canEarnReward does not.
     */
    protected PromoDetails promotion = null;

    /**
     * True only when the remaining count parses to zero or less; stays false when the count is
     * empty, "null" or not a number.
     */
    protected boolean outOfBalance;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every row gets this fragment as its click listener, so the subclass's onClick tells them
        // apart by view.
        setNavigationHidden(true);

        ll_fragment_promotion_detail_call.setOnClickListener(this);
        ll_fragment_promotion_detail_share.setOnClickListener(this);
        ll_fragment_promotion_detail_location.setOnClickListener(this);
        ll_fragment_promotion_detail_terms_and_conditions_outer.setOnClickListener(this);
        fl_fragment_promotion_detail_back.setOnClickListener(this);
        ll_fragment_promotion_detail_action.setOnClickListener(this);
        fl_fragment_promotion_detail_save.setOnClickListener(this);

        applyScreenRatio(view);
    }

    /**
     * Apply screen ratio
     */
    protected void applyScreenRatio(View view) {

        // The header spans the full display width, and its height is that width times a ratio read
        // from a string resource.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int ScreenWidth = metrics.widthPixels;

        View layout = view.findViewById(R.id.fl_promotion_detail);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        params.width = ScreenWidth;
        try {
            // For example, a ratio string of "0.5" and a width of 1080 px give a height of 540 px;
            // if the string does not parse, the error is only printed and setLayoutParams is not
            // called.
            params.height = Double.valueOf(Double.valueOf(
                    getResources().getString(R.string.screen_ratio_promotion_detail_top)) * params.width).intValue();
            layout.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void callMerchant() {
        if (this.promotion != null) {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still has to
            // place the call.
            Intent dial = new Intent(Intent.ACTION_DIAL);
            dial.setData(Uri.parse("tel:" + promotion.getTel()));
            startActivity(dial);
        }
    }

    protected void toggleTermsAndConditions() {
        // Fresh params with no rules replace any earlier anchor, so only the rule added below
        // applies.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        if (tv_promotion_detail_terms_and_conditions.getVisibility() == View.VISIBLE) {
            // On collapse, updateTermsLayout picks the anchor again from the length of the
            // how-to-earn text.
            tv_promotion_detail_terms_and_conditions.setVisibility(View.GONE);
            updateTermsLayout();
        } else {
            tv_promotion_detail_terms_and_conditions.setVisibility(View.VISIBLE);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.ll_fragment_promotion_detail_task_summary);
            // scroll to the bottom so the expanded terms are visible
            sv_promotion_detail.post(new Runnable() {
                @Override
                public void run() {
                    // Posting lets the ScrollView measure the newly visible terms before
                    // scrolling, so the scroll reaches the new bottom.
                    sv_promotion_detail.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });

            // The parent must be a RelativeLayout, because the BELOW rule keeps the open terms
            // under the task summary.
            ll_fragment_promotion_detail_terms_and_conditions_outer.setLayoutParams(layoutParams);
        }
    }

    private void updateTermsLayout() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Long how-to-earn text pushes the terms block below the task summary; short text pins it
        // to the bottom of the parent. See hasLongHowToEarn for the thresholds.
        if (hasLongHowToEarn()) {
            layoutParams.addRule(RelativeLayout.BELOW, R.id.ll_fragment_promotion_detail_task_summary);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        ll_fragment_promotion_detail_terms_and_conditions_outer.setLayoutParams(layoutParams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected void showTasks(List<TaskRecord> taskList) {

        // Clearing first means a repeat call rebuilds the list instead of adding duplicate rows.
        ll_promotion_detail_task.removeAllViews();

        for (TaskRecord task : taskList) {
            // Tasks are skipped while the fragment has no activity, so no row is built after it
            // detaches.
            FragmentActivity activity = getActivity();
            if (null != activity) {
                TaskView taskView = new TaskView(activity);

                // The view id comes from the task type, so two tasks of the same type get the same
                // id; the tag carries the record so onClick can tell which task was tapped.
                taskView.setId(AppUtils.getTaskIconId(task.getType()));
                taskView.setTag(task);
                taskView.setOnClickListener(this);
                taskViews.add(taskView);

                ll_promotion_detail_task.addView(taskView.bindTaskView(
                        AppUtils.getTaskType(task.getType()),
                        task.getCompleted()));
            }
        }
    }
    
    public void showHelpCards(String url) {
        // The cast needs the host to be a UtuBaseActivity. The web view replaces the home
        // container only under UtuHomeActivity; with any other host the tap does nothing.
        UtuBaseActivity activity = (UtuBaseActivity) getActivity();
        if (activity instanceof UtuHomeActivity) {
            replaceFragment(R.id.fl_activity_home_container,
                    WebViewFragment.newInstance("HELP_CARDS_WE_SUPPORT", url, false, null, null),
                    "");
        }
    }

    protected void populateDetails() {
        if (this.promotion == null) {
            return;
        }

        // Tasks and outlets come from local records keyed by the promotion's promo and merchant
        // ids.
        tasks = TaskRecord.loadTasks(promotion.getPromoId());
        locations = OutletRecord.findByMerchantId(promotion
                .getMerchantId());
        locationId = AppUtils.findNearestLocationId(locations);

        ll_fragment_promotion_detail_location.setEnabled(!locations.isEmpty());
        iv_fragment_promotion_detail_location.setImageResource(locations.isEmpty() ? R.drawable.icon_pin2
                : R.drawable.icon_pin);
        tv_fragment_promotion_detail_location.setTextColor(locations.isEmpty() ? Color.parseColor("#dddddd")
                : Color.parseColor("#00B398"));

        // The save toggle is checked only when the save text equals "true", ignoring case.
        tbtn_fragment_promotion_detail_save.setChecked("true"
                .equalsIgnoreCase(promotion.getSaveText()));
        tv_fragment_promotion_detail_title.setText(promotion
                .getMerchantName());

        if (!TextUtils.isEmpty(promotion.getCoverPicture())) {
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // The view may already be unbound when the image arrives, so the bitmap is
                    // dropped in that case. Otherwise it is also put in the application image
                    // cache under "share_image".
                    if (iv_promotion_detail_icon != null) {
                        iv_promotion_detail_icon.setImageBitmap(bitmap);
                        Application.getInstance().getImageCache()
                                .put("share_image", bitmap);
                    }
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            // keep a strong reference to the target while the image loads
            iv_promotion_detail_icon.setTag(target);
            Picasso.with(getActivity())
                    .load(promotion.getCoverPicture()).into(target);
        }

        if (!TextUtils.isEmpty(promotion.getRewardsDescription())) {
            tv_fragment_promotion_detail_rewards_points.setText(promotion.getRewardsDescription());
        }

        // The rule line is formatted with the rewards description whether or not that description
        // is empty.
        String rewardRule = String
                .format(getResources().getString(R.string.PRM003), promotion.getRewardsDescription());

        tv_promotion_detail_rule.setText(rewardRule);

        tv_fragment_promotion_detail_days_remaining.setText(promotion.getDaysRemaining());

        if (!TextUtils.isEmpty(promotion.getTermsAndConditions())) {
            tv_promotion_detail_terms_and_conditions.setText(promotion.getTermsAndConditions());
        }

        if (null != action) {
            // A mismatched promo id hides the action row; the id comparison ignores case.
            if (action.getPromoId().equalsIgnoreCase(promotion.getPromoId())) {
                ll_fragment_promotion_detail_action.setVisibility(View.VISIBLE);
                tv_fragment_promotion_detail_action_title.setText(action.getTitle());

                if (!TextUtils.isEmpty(action.getImageUrl())) {
                    Picasso.with(getActivity())
                            .load(action.getImageUrl())
                            .into(iv_fragment_promotion_detail_action_image);
                }

            } else {
                ll_fragment_promotion_detail_action.setVisibility(View.GONE);
            }
        }

        // An empty phone number disables the call row and shows the grey icon and colour.
        boolean canCall = !TextUtils.isEmpty(promotion.getTel());

        ll_fragment_promotion_detail_call.setEnabled(canCall);
        iv_fragment_promotion_detail_call.setImageResource(canCall ? R.drawable.icon_call
                : R.drawable.icon_call2);
        tv_fragment_promotion_detail_call.setTextColor(canCall ? getResources().getColor(R.color.fresh_teal)
                : getResources().getColor(R.color.medium_gray));

        // words that are valid URLs become clickable links opening the help cards
        if (!TextUtils.isEmpty(promotion.getDetails())) {
            final String promotionDetails = promotion.getDetails();

            String[] strArray = promotionDetails != null ? promotionDetails.split(" ")
                    : new String[0];

            // Clearing before appending keeps a repeat populateDetails from doubling the text.
            tv_fragment_promotion_detail_how_to_earn.setText("");
            for (String str : strArray) {
                if (str.contains("\r\n")) {
                    String[] linkLines = str.split("\r\n");
                    for (int i = 0; i < linkLines.length; i++) {
                        final String link = linkLines[i];
                        Spannable spannable = new SpannableString(linkLines[i]);
                        if (URLUtil.isValidUrl(linkLines[i])) {
                            // A piece is made a link only if URLUtil accepts the whole piece, so a
                            // URL with punctuation stuck to it stays plain text.
                            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fresh_teal)), 0,
                                    spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannable.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    showHelpCards(link);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    // Dropping the underline leaves the teal colour as the only
                                    // link marker.
                                    ds.setUnderlineText(false);
                                }
                            }, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_fragment_promotion_detail_how_to_earn.append(spannable);
                            // Only the last piece of a token gets a space after it; the others get
                            // the CRLF that split them.
                            if (i == linkLines.length - 1) tv_fragment_promotion_detail_how_to_earn.append(" ");
                            else tv_fragment_promotion_detail_how_to_earn.append("\r\n");
                            continue;
                        }
                        tv_fragment_promotion_detail_how_to_earn.append(spannable);
                        if (i == linkLines.length - 1) tv_fragment_promotion_detail_how_to_earn.append(" ");
                        else tv_fragment_promotion_detail_how_to_earn.append("\r\n");
                    }
                } else {
                    final String word = str;
                    Spannable spannable = new SpannableString(word);
                    if (URLUtil.isValidUrl(word)) {
                        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fresh_teal)), 0,
                                spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                showHelpCards(word);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(false);
                            }
                        }, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_fragment_promotion_detail_how_to_earn.append(spannable);
                        tv_fragment_promotion_detail_how_to_earn.append(" ");
                        continue;
                    }
                    tv_fragment_promotion_detail_how_to_earn.append(spannable);
                    tv_fragment_promotion_detail_how_to_earn.append(" ");
                }
            }
            // Without LinkMovementMethod the ClickableSpans would not receive taps.
            tv_fragment_promotion_detail_how_to_earn.setMovementMethod(LinkMovementMethod.getInstance());
        }

        String remainingCount = promotion.getRemainingCount();
        // A negative count is clamped to "0". A count that is not a number is kept as it is, and
        // the catch only prints the error.
        if (!TextUtils.isEmpty(remainingCount)) {
            try {
                if (Integer.valueOf(remainingCount) < 0) {
                    remainingCount = "0";
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (TextUtils.isEmpty(remainingCount)) {
                    remainingCount = "0";
                }
            }
        }

        boolean outOfBalance = false;
        try {
            // For example, "-3" becomes "0" and gives true, "12" gives false, and "null" or an
            // empty count throws here and leaves false.
            outOfBalance = Integer.valueOf(remainingCount) <= 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty count or the text "null" shows the infinity symbol, while a number is shown as
        // it stands.
        tv_fragment_promotion_detail_balance_left
                .setText(TextUtils.isEmpty(remainingCount) || "null".equalsIgnoreCase(remainingCount) ?
                        getString(R.string.infinity_symbol) : remainingCount);
        // The field is written only here, after the local has been worked out, so canEarnReward
        // sees the final value.
        this.outOfBalance = outOfBalance;

        showTasks(tasks);
        // This runs after the how-to-earn text is set, because updateTermsLayout reads its line
        // count.
        updateTermsLayout();

        if (!tasks.isEmpty()) {
            // The loop stops at the first task whose completed value is "false". Any other value,
            // including null, counts as done. hasPromoCode is read only when every task is done,
            // and then the loop has seen all tasks.
            boolean taskCompleted = true;
            boolean hasPromoCode = false;
            for (TaskRecord task : tasks) {
                if ("false".equalsIgnoreCase(task.getCompleted())) {
                    taskCompleted = false;
                    break;
                }
                if (AppUtils.getTaskType(task.getType()) == TaskType.PromoCode) {
                    hasPromoCode = true;
                }
            }

            // For rule type "apt", the apt frame shows only when all tasks are done, and the
            // summary also needs the promotion's completion to be "true"; a completion of "false"
            // only switches the rule icon.
            if ("apt".equalsIgnoreCase(promotion.getRuleType())) {
                fl_fragment_promotion_detail_apt
                        .setVisibility(taskCompleted ? View.VISIBLE : View.GONE);

                if (taskCompleted) {
                    if ("false".equalsIgnoreCase(promotion.getCompletion())) {
                        iv_promotion_detail_rule
                                .setImageResource(R.drawable.icon_make_purchase);
                    } else if ("true".equalsIgnoreCase(promotion.getCompletion())) {
                        ll_fragment_promotion_detail_task_summary.setVisibility(View.VISIBLE);
                        iv_promotion_detail_rule.setImageResource(R.drawable.icon_make_purchase_done);
                        tv_fragment_promotion_detail_task_summary_title.setText(R.string.PRM006);

                        // A promo-code task shows the success message, if there is one. Otherwise
                        // the purchase_awarded text is built from the rewards description and
                        // point type, or from "0" and "UTU" when the description is empty.
                        if (hasPromoCode) {
                            if (!TextUtils.isEmpty(promotion.getSuccessMessage())) {
                                tv_fragment_promotion_detail_task_summary_description.setText(promotion.getSuccessMessage());
                            }
                        } else {
                            if (!TextUtils.isEmpty(promotion.getRewardsDescription())) {
                                tv_fragment_promotion_detail_task_summary_description.setText(String.format(
                                        getString(R.string.purchase_awarded),
                                        promotion.getRewardsDescription(),
                                        promotion.getPointType()));
                            } else {
                                tv_fragment_promotion_detail_task_summary_description.setText(String.format(
                                        getString(R.string.purchase_awarded) + " %s",
                                        "0",
                                        "UTU",
                                        getString(R.string.bonus_points)));
                            }
                        }
                    }
                }
            } else if (taskCompleted) {
                // For other rule types, the summary shows as soon as every task is done, with no
                // completion check.
                ll_fragment_promotion_detail_task_summary.setVisibility(View.VISIBLE);
                tv_fragment_promotion_detail_task_summary_title.setText(R.string.PRM006);
                if (hasPromoCode) {
                    if (!TextUtils.isEmpty(promotion.getSuccessMessage())) {
                        tv_fragment_promotion_detail_task_summary_description.setText(promotion.getSuccessMessage());
                    }
                } else {
                    if (!TextUtils.isEmpty(promotion.getRewardsDescription())) {
                        // Here the format string gets an extra " %s", which is filled with the
                        // bonus_points text.
                        tv_fragment_promotion_detail_task_summary_description.setText(String.format(
                                getString(R.string.purchase_awarded) + " %s",
                                promotion.getRewardsDescription(),
                                promotion.getPointType(),
                                getString(R.string.bonus_points)));
                    } else {
                        tv_fragment_promotion_detail_task_summary_description.setText(String.format(
                                getString(R.string.purchase_awarded) + " %s",
                                "0",
                                "UTU",
                                getString(R.string.bonus_points)));
                    }
                }
            }
        }

    }

    protected boolean canEarnReward() {
        // This needs populateDetails to have run first. parseInt throws when the maximum count is
        // not a number; for example, a remaining count of "5" with a maximum of "3" gives true.
        return !outOfBalance &&
                Integer.parseInt(promotion.getMaximumCount()) > 0;
    }

    private boolean hasLongHowToEarn() {
        // More than five lines counts as long when there are tasks, and more than twelve counts as
        // long in any case; for example, seven lines with two tasks is long, but seven lines with
        // no tasks is not.
        return (!tasks.isEmpty() && tv_fragment_promotion_detail_how_to_earn.getLineCount() > 5) || tv_fragment_promotion_detail_how_to_earn.getLineCount() > 12;
    }
}
