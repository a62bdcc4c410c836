/*
 * Shows a learn task for a promotion. It reads an image URL and a fully-redeemed flag from the
 * fragment arguments, inflates the learn layout and binds its views, then fills the title, details
 * and image from the promotion and records an analytics screen. The class reads promotion but
 * never assigns it, so a subclass has to set it before onViewCreated runs. It also leaves onClick
 * to subclasses, which receive clicks from the earn button and the back control.
 */
package com.SYVIVIO.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.Application;
import com.SYVIVIO.analytics.AnalyticsTracker;
import com.SYVIVIO.data.TaskRecord;
import com.squareup.picasso.Picasso;

abstract class UtuBaseTaskLearnFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.tv_fragment_promotion_task_description_title)
    TextView tv_fragment_promotion_task_description_title;

    @BindView(R.id.tv_fragment_promotion_task_description_detail)
    TextView tv_fragment_promotion_task_description_detail;

    @BindView(R.id.btn_fragment_promotion_task_lean_to_earn)
    Button btn_fragment_promotion_task_lean_to_earn;

    @BindView(R.id.fl_fragment_promotion_task_back)
    FrameLayout fl_fragment_promotion_task_back;

    @BindView(R.id.iv_fragment_promotion_task_learn)
    ImageView iv_fragment_promotion_task_learn;

    /**
     * Bound to the id ending in tool_bar, although the field name drops that suffix. Nothing in
     * this class reads it.
     */
    @BindView(R.id.fl_fragment_base_task_learn_tool_bar)
    FrameLayout fl_fragment_base_task_learn;

    protected String imageUrl;
    /**
     * Read from the "Is Fully Redeemed" argument. It is false when no arguments were given or the
     * key is absent.
     */
    protected boolean fullyRedeemed;
    protected TaskRecord promotion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, imageUrl stays null and no image is loaded.
        Bundle bundle = getArguments();
        if (bundle != null) {
            imageUrl = bundle.getString("Image URL");
            fullyRedeemed = bundle.getBoolean("Is Fully Redeemed");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_learn, container, false);
        // The returned unbinder is kept in a field this class does not declare, so the bindings
        // can be cleared later.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationHidden(true);
        // With no promotion set, the screen keeps its layout defaults, tracks no screen and wires
        // no click listeners.
        if (null != promotion) {
            if (!TextUtils.isEmpty(imageUrl)) {
                Picasso.with(getActivity()).load(imageUrl).into(iv_fragment_promotion_task_learn);
            }
            if (!TextUtils.isEmpty(promotion.getTitle())) {
                tv_fragment_promotion_task_description_title.setText(promotion.getTitle());
                AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, String.format("Promotions - %1$s Learn", promotion.getTitle()));
            } else {
                String title = getActivity().getResources().getString(R.string.learn_a_fact_default_title);
                tv_fragment_promotion_task_description_title.setText(title);
                AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, String.format("Promotions - %1$s Learn", title));
            }
            tv_fragment_promotion_task_description_detail.setText(promotion.getDetails());
            // The earn button hides when the promotion is fully redeemed or when its completion
            // text equals "true" in any case, for example "TRUE". A null or other completion keeps
            // the button visible.
            btn_fragment_promotion_task_lean_to_earn.setVisibility(fullyRedeemed || "true".equalsIgnoreCase(promotion.getCompletion()) ? View.GONE : View.VISIBLE);
            btn_fragment_promotion_task_lean_to_earn.setOnClickListener(this);
            fl_fragment_promotion_task_back.setOnClickListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
