/*
 * Confirmation screen built from the cardNumber and imageUrl arguments. onViewCreated masks all
 * but the last four digits, loads the brand image through Picasso when there is a URL, and wires
 * the back and done buttons. Done swaps this screen for the card list in the same container
 * through BaseFragment's replaceFragment, which adds a back-stack entry.
 */
package com.SYVIVIO.fragment.cards;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.Application;
import com.SYVIVIO.analytics.AnalyticsTracker;
import com.SYVIVIO.fragment.BaseFragment;
import com.squareup.picasso.Picasso;

/**
 * Confirms a newly added card, showing its last four digits and brand image. Done goes on to the
 * card list.
 */
public class CardScanResultFragment extends BaseFragment implements View.OnClickListener {

    public static CardScanResultFragment newInstance(String cardNumber, String imageUrl) {
        CardScanResultFragment fragment = new CardScanResultFragment();
        Bundle args = new Bundle();
        args.putString("cardNumber", cardNumber);
        args.putString("imageUrl", imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_card_scan_result, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The empty default keeps the substring below from running on null. "1234567890123" shows
        // as "xxxx-xxxx-xxxx-0123"; a number shorter than four digits is shown whole after the
        // prefix.
        String cardNumber = getArguments().getString("cardNumber", "");
        String imageUrl = getArguments().getString("imageUrl");
        ((TextView) view.findViewById(R.id.tv_fragment_card_scan_result_number)).setText(
                "xxxx-xxxx-xxxx-" + cardNumber.substring(Math.max(0, cardNumber.length() - 4)));
        // The URL is null when the form never got a bin reply, and then the default image in the
        // layout stays.
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.with(getActivity()).load(imageUrl).into((ImageView) view.findViewById(R.id.iv_fragment_card_scan_result_image));
        }
        view.findViewById(R.id.fl_fragment_card_scan_result_back).setOnClickListener(this);
        view.findViewById(R.id.btn_fragment_card_scan_result_done).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen view is tracked on every resume.
        AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "My Cards - Added");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_fragment_card_scan_result_back:
                // Back is handled like the system back key.
                getActivity().onBackPressed();
                break;
            case R.id.btn_fragment_card_scan_result_done:
                // replaceFragment puts this swap on the back stack, so Back from the card list
                // returns to this confirmation.
                replaceFragment(getId(), new CardsFragment(), CardsFragment.class.getSimpleName());
                break;
        }
    }
}
