/*
 * Shows a share task for a promotion. It inflates the share layout, binds its views, fills the
 * image and details from the promotion, records an analytics screen and offers a share dialog for
 * a link built from the promotion. Unlike the learn variant it reads no arguments itself, so
 * promotion, imageUrl, fullyRedeemed, shareDialog and callbackManager must all be set by a
 * subclass before the methods that use them run. Activity results are passed on to callbackManager
 * so that Facebook's share callbacks can be delivered.
 */
package com.SYVIVIO.fragment;

import android.content.Intent;
import android.net.Uri;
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
import com.facebook.CallbackManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.squareup.picasso.Picasso;

abstract class UtuBaseTaskShareFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.iv_task_share)
    ImageView iv_task_share;

    @BindView(R.id.tv_task_share)
    TextView tv_task_share;

    @BindView(R.id.btn_task_share_to_earn)
    Button btn_task_share_to_earn;

    @BindView(R.id.fl_fragment_promotion_task_share_back)
    FrameLayout fl_fragment_promotion_task_share_back;

    @BindView(R.id.fl_fragment_base_task_share_tool_bar)
    FrameLayout fl_fragment_base_task_share_tool_bar;

    /**
     * Used by showShareDialog only when the content type can be shown, and it must be non-null by
     * then.
     */
    protected ShareDialog shareDialog;
    protected String imageUrl;
    protected TaskRecord promotion;
    protected boolean fullyRedeemed;
    /**
     * Receives every activity result this fragment gets, so it must be set before any result can
     * arrive.
     */
    protected CallbackManager callbackManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationHidden(true);
        // Without a promotion the view is left unfilled and no listeners are attached, but a
        // screen is still tracked with an empty name part.
        if (null != promotion) {
            // A null title is formatted as the text "null", giving "Promotions - null Share".
            AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, String.format("Promotions - %1$s Share", promotion.getTitle()));
            if (!TextUtils.isEmpty(imageUrl)) {
                Picasso.with(getActivity()).load(imageUrl).into(iv_task_share);
            }
            tv_task_share.setText(promotion.getDetails());
            // The button is hidden when the promotion is fully redeemed or when its completion
            // equals "true" ignoring case. A null completion leaves the button visible.
            btn_task_share_to_earn.setVisibility(fullyRedeemed || "true".equalsIgnoreCase(promotion.getCompletion()) ? View.GONE : View.VISIBLE);
            btn_task_share_to_earn.setOnClickListener(this);
            fl_fragment_promotion_task_share_back.setOnClickListener(this);
        } else {
            // The empty argument produces "Promotions -  Share", with two spaces between the
            // words.
            AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, String.format("Promotions - %1$s Share", ""));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Not called anywhere in this class, so subclasses decide when sharing starts.
     */
    protected void showShareDialog() {
        // Does nothing without a promotion, or when ShareDialog cannot show ShareLinkContent.
        if (null != promotion) {
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                // The content is built from the promotion's title and details and from imageUrl
                // parsed as a Uri, or without an image when imageUrl is empty.
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentTitle(promotion.getTitle())
                        .setContentDescription(promotion.getDetails())
                        .setImageUrl(TextUtils.isEmpty(imageUrl) ? null : Uri.parse(imageUrl))
                        .build();
                shareDialog.show(content);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
