/*
 * Shows a paged list of cashback transactions with a total amount and currency code. onViewCreated
 * sets up the list with an empty adapter and requests page 1. Each successful response goes
 * through showTransactions, which appends the items, updates the header and records whether
 * another page exists. When the adapter reports its last item, onLastItemReached requests the next
 * page only if one exists. An empty result while the list is still empty, or no network when the
 * view is created, shows the empty-state view in place of the list.
 */
package com.SYVIVIO.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.Application;
import com.SYVIVIO.adapter.CashbackAdapter;
import com.SYVIVIO.analytics.AnalyticsTracker;
import com.SYVIVIO.callback.ResponseCallback;
import com.SYVIVIO.customviews.WaitDialog;
import com.SYVIVIO.request.PointsRequest;
import com.SYVIVIO.models.response.CardListResponse;
import com.SYVIVIO.models.response.CashbackItem;
import com.SYVIVIO.utilities.AppUtils;
import com.SYVIVIO.utilities.NetworkUtils;

import java.util.ArrayList;

public class UtuCashBackFragment extends BaseFragment
  implements View.OnClickListener, CashbackAdapter.OnLastItemListener
{
  @BindView(R.id.fl_fragment_cashback_empty_bg)
  FrameLayout fl_fragment_cashback_empty_bg;
  @BindView(R.id.ll_fragment_transaction_list_bg)
  LinearLayout ll_fragment_transaction_list_bg;
  @BindView(R.id.lv_fragment_transaction_list)
  RecyclerView lv_fragment_transaction_list;
  @BindView(R.id.tv_fragment_cashback_currency_code)
  TextView tv_fragment_cashback_currency_code;
  @BindView(R.id.tv_fragment_cashback_total_amt)
  TextView tv_fragment_cashback_total_amt;
  private CashbackAdapter adapter;
  /**
   * Set from each non-empty page. It decides whether reaching the end of the list sends another
   * request.
   */
  private boolean hasMore;
  /**
   * The page requested most recently. It is set to 1 when the view is created and goes up by one
   * for each further request.
   */
  private int pageNumber = 0;

  @Override
  public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.cashback, container, false);
    unbinder = ButterKnife.bind(this, view);
    // This only switches which view is visible; the first request in onViewCreated is still made.
    if (!NetworkUtils.isNetworkAvailable(getContext()))
      showEmptyState();
    return view;
  }

  @Override
  public void onViewCreated (View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    view.findViewById(R.id.fl_fragment_cashback_back).setOnClickListener(this);
    // Resets paging, so a recreated view starts again from page 1 with a fresh, empty adapter.
    pageNumber = 1;
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    if (lv_fragment_transaction_list != null) {
      lv_fragment_transaction_list.setLayoutManager(layoutManager);
    }
    // The fragment is the adapter's last-item listener, and that callback drives paging.
    adapter = new CashbackAdapter(getContext(), new ArrayList<>(), this);
    lv_fragment_transaction_list.setAdapter(adapter);
    loadTransactions(Integer.toString(pageNumber));
    setNavigationHidden(true);
  }

  @Override
  public void onResume() {
    super.onResume();
    AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "UTUCashback Status");
  }

  private void showTransactions (CardListResponse response) {
    if (response != null) {
      ArrayList<CashbackItem> items = response.getData();
      if (items.size() > 0) {
        // a positive next page means more pages can be loaded
        hasMore = (response.getNextPage() != 0 && response.getNextPage() > 0);
        if (ll_fragment_transaction_list_bg != null)
          ll_fragment_transaction_list_bg.setVisibility(View.VISIBLE);
        // The header is refreshed from every non-empty page, so the page loaded last decides what
        // it shows.
        if ((!TextUtils.isEmpty(response.getTotalAmount())) && tv_fragment_cashback_total_amt != null) {
          // A whole amount gets two decimals added: 125 is shown as 125.00, while 12.5 is shown as
          // sent.
          if (response.getTotalAmount().contains(".")) {
            tv_fragment_cashback_total_amt.setText(response.getTotalAmount());
          } else {
            tv_fragment_cashback_total_amt.setText(String.format("%s.00", response.getTotalAmount()));
          }
        }
        if ((!TextUtils.isEmpty(response.getCurrencyCode())) && tv_fragment_cashback_currency_code != null)
          tv_fragment_cashback_currency_code.setText(response.getCurrencyCode());
        // Items are appended, so earlier pages stay in the list.
        adapter.addItems(items);
      } else {
        // An empty page switches to the empty state only while no items have been loaded.
        if (adapter.getItemCount() == 0)
          showEmptyState();
        WaitDialog.dismissWaitDialog();
      }
    }
  }

  private void showEmptyState () {
    // Both views must be bound; if either is missing, nothing changes.
    if (fl_fragment_cashback_empty_bg != null && ll_fragment_transaction_list_bg != null) {
      fl_fragment_cashback_empty_bg.setVisibility(View.VISIBLE);
      // INVISIBLE hides the list but keeps its space in the layout.
      ll_fragment_transaction_list_bg.setVisibility(View.INVISIBLE);
    }
  }

  private void loadTransactions (String page) {
    // The page number travels as text inside the request, which convertToMap turns into the call's
    // parameters.
    PointsRequest request = new PointsRequest(page);
    getService().getCashbackTransactions(AppUtils.getCommonParams(), convertToMap(request)).enqueue(new ResponseCallback<CardListResponse>(this, true) {
      @Override
      public void onSuccess(CardListResponse response) {
        // showTransactions ignores a null response.
        UtuCashBackFragment.this.showTransactions(response);
      }
    });
  }

  @Override
  public void onClick (View view) {
    switch (view.getId()) {
      case R.id.fl_fragment_cashback_back:
        setNavigationHidden(false);
        popBackStack();
        break;
    }
  }

  @Override
  public void onLastItemReached () {
    // Once a page has reported no next page, reaching the end requests nothing.
    if (hasMore) {
      pageNumber++;
      loadTransactions(Integer.toString(pageNumber));
    }
  }
}
