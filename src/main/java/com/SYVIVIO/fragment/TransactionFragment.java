/*
 * Shows the user's point transactions as a paged list that grows as the user scrolls.
 * onViewCreated wires the views, gives the RecyclerView an empty PointBalanceAdapter with this
 * fragment as its load-more listener, and requests page 1. Each response goes through
 * showTransactions, which appends rows or shows the default background. When the adapter reports
 * that the last row is reached, onLastItemReached requests the next page. The pageNumber and
 * hasMoreItems fields carry the paging state between those calls.
 */
package com.SYVIVIO.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.Application;
import com.SYVIVIO.adapter.PointBalanceAdapter;
import com.SYVIVIO.analytics.AnalyticsTracker;
import com.SYVIVIO.callback.ResponseCallback;
import com.SYVIVIO.customviews.UtuTextView;
import com.SYVIVIO.request.PointsRequest;
import com.SYVIVIO.paging.PagedItem;
import com.SYVIVIO.paging.PagedResponse;
import com.SYVIVIO.utilities.AppConfig;
import com.SYVIVIO.utilities.AppUtils;

import java.util.ArrayList;

public class TransactionFragment extends BaseFragment implements View.OnClickListener,PointBalanceAdapter.LoadMoreListener {
	private PointBalanceAdapter adapter;
	private FrameLayout defaultBg;
	private LinearLayout transactionListBg;
	private boolean hasMoreItems;
	/**
	 * Page last requested; onViewCreated resets it to 1 and onLastItemReached advances it.
	 */
	int pageNumber = 0;
	public FrameLayout toolbarContainer;
	private UtuTextView awardedTitle,deductedTitle;
	private LinearLayout titleContainer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		return inflater.inflate(R.layout.point_balance, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Reset here so that a recreated view starts again from the first page.
		pageNumber = 1;
		RecyclerView recyclerView=view.findViewById(R.id.lv_fragment_transaction_list);
		transactionListBg=view.findViewById(R.id.ll_fragment_transaction_list_bg);
		defaultBg=view.findViewById(R.id.fl_fragment_default_bg);
        toolbarContainer = view.findViewById(R.id.fl_activity_toolbar);
		titleContainer=view.findViewById(R.id.linearTitle);
		awardedTitle = view.findViewById(R.id.tvTitleCurrencyTypeAwarded);
		deductedTitle = view.findViewById(R.id.tvTitleCurrencyTypeDeducted);
		defaultBg.setOnClickListener(this);
		view.findViewById(R.id.fl_fragment_transaction_back).setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));
		// The list starts empty and is filled only through appendItems; passing this makes the
		// adapter call onLastItemReached.
		adapter=new PointBalanceAdapter(new ArrayList<PagedItem>(),this);
		recyclerView.setAdapter(adapter);
		loadTransactions(Integer.toString(pageNumber));
		setNavigationHidden(true);

	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "Transactions");
	}

	@Override
	public void onClick(View view) {
		int id=view.getId();
		if(id==R.id.fl_fragment_transaction_back) {
			popBackStack();
			// Navigation is shown again because onViewCreated hid it when this screen opened.
			setNavigationHidden(false);
		}
		if (id==R.id.fl_fragment_default_bg){
			// Tapping the empty-state background opens the promotions screen in the home
			// container.
			addFragment(R.id.fl_activity_home_container, new UtuPromotionsFragment(), UtuPromotionsFragment.class.getSimpleName());
		}


	}


	private void showTransactions(PagedResponse pagedResponse){

		int nextPage = pagedResponse.getIsNextPage();
		// True only for a positive isNextPage: 2 gives true, while 0 or -1 give false and stop
		// further loading.
		hasMoreItems = nextPage != 0 && nextPage > 0;
		ArrayList<PagedItem> tempItems;

			tempItems= pagedResponse.getData();
		// An empty page hides the column titles and shows the default background. This happens for
		// any page, not only the first.
		if(tempItems.size()<=0){
			titleContainer.setVisibility(View.GONE);
			setEmptyVisible(true);
		}
		else{
			setEmptyVisible(false);
			titleContainer.setVisibility(View.VISIBLE);
			if (null != adapter)
				adapter.appendItems(tempItems);

			// Both column headers show the configured point type in parentheses.
			deductedTitle.setText(String.format("(%s)", AppConfig.pointType));
			awardedTitle.setText(String.format("(%s)", AppConfig.pointType));

		}

	}

	private void setEmptyVisible(boolean isEmpty){
			// INVISIBLE rather than GONE keeps both layouts in place while one of them is hidden.
			defaultBg.setVisibility(isEmpty?View.VISIBLE:View.INVISIBLE);
			transactionListBg.setVisibility(!isEmpty?View.VISIBLE:View.INVISIBLE);
	}

	@Override
	public void onLastItemReached() {
		if (hasMoreItems)
		{
			// The pre-increment advances the field before the request. After page 1 reports a next
			// page, this requests "2" and pageNumber becomes 2.
			loadTransactions(Integer.valueOf(++pageNumber).toString());
		}
	}

	private void loadTransactions(String pageNumber) {
		PointsRequest pointsRequest = new PointsRequest(pageNumber);
		getService().getTransactions(AppUtils.getCommonParams(), convertToMap(pointsRequest)).enqueue(new ResponseCallback<PagedResponse>(this, true) {
			@Override
			public void onSuccess(PagedResponse result) {
				// A null result is ignored, so the list and the empty state stay as they were.
				if (null != result) {
					showTransactions(result);
				}
			}
		});

	}
}
