/*
 * Shows a help screen that lists links fetched from the service, and tapping one opens it in a web
 * view inside the home activity's container. The adapter is created empty on attach and set on the
 * list once the view exists. It is filled when the fetch started in onActivityCreated returns.
 * Bottom navigation is hidden while the screen is shown and is restored when the back control is
 * tapped.
 */
package com.SYVIVIO.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.Application;
import com.SYVIVIO.activity.UtuBaseActivity;
import com.SYVIVIO.activity.UtuHomeActivity;
import com.SYVIVIO.adapter.UtuHelpAdapter;
import com.SYVIVIO.analytics.AnalyticsTracker;
import com.SYVIVIO.callback.ResponseCallback;
import com.SYVIVIO.link.model.LinkItem;
import com.SYVIVIO.utilities.AppUtils;

import java.util.ArrayList;

public class UtuFAQFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Optional binding, so it is null if the layout lacks the id; onViewCreated checks for that.
     */
    @BindView(R.id.lv_help)        ListView    lv_help;
    private   UtuHelpAdapter adapter;
    public    LinearLayout      toolbar;

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // Created with no items before any view exists, so onViewCreated and the network callback
        // both reach the same instance.
        adapter = new UtuHelpAdapter(context, null);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.utu_faq, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The screen is reported as "Help" here and as "FAQ" in onResume, so a first display sends
        // both names.
        AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "Help");

        toolbar = view.findViewById(R.id.ll_activity_toolbar);

        view.findViewById(R.id.fl_fragment_help_back).setOnClickListener(this);

        if (lv_help != null) {
            lv_help.setOnItemClickListener(this);
            lv_help.setAdapter(adapter);
        }

        setNavigationHidden(true);

    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadLinks();

    }

    @Override public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "FAQ");
    }

    /**
     * Only the back frame registers this listener, so every click is handled as back.
     */
    @Override public void onClick(View view) {
            popBackStack();
            setNavigationHidden(false);
    }


    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Object model = parent.getItemAtPosition(position);
        if (model != null && model instanceof LinkItem) {
            UtuBaseActivity activity;
            // The link opens only when the host is UtuHomeActivity. Its title is used both as the
            // web page title and as the transaction tag.
            if (((activity = (UtuBaseActivity) getActivity()) instanceof UtuHomeActivity)) {
                replaceFragment(
                        R.id.fl_activity_home_container,
                        WebViewFragment.newInstance(
                                ((LinkItem) model).getTitle(),
                                ((LinkItem) model).getUrl(),
                                false,
                                null,
                                null),
                        ((LinkItem) model).getTitle());
            }
        }
    }

    private void loadLinks() {
        getService().fetchLinks(AppUtils.getCommonParams()).enqueue(
                new ResponseCallback<ArrayList<LinkItem>>(this, true) {
                    @Override public void onSuccess(ArrayList<LinkItem> items) {
                        // The new items go into the adapter already set on the list, so the list
                        // shows them without being set up again.
                        if (adapter != null) adapter.setItems(items);
                    }
                });
    }
}
