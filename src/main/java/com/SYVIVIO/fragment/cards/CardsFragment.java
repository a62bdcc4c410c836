/*
 * Shows the member's cards, fetched from the server, and handles taps on them. onViewCreated wires
 * the clicks and starts loadCards; each successful load replaces the cards list and rebuilds the
 * adapter through showCards. Delete and payout selection each post the card's cid and then call
 * loadCards again, so the list always mirrors the server and is never edited in place. The editing
 * flag is the only state toggled locally: showCards reads it to pick the adapter mode and the
 * button label, and onItemClick reads it to choose between deleting and the normal actions.
 */
package com.SYVIVIO.fragment.cards;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.Application;
import com.SYVIVIO.adapter.UtuCardAdapter;
import com.SYVIVIO.analytics.AnalyticsTracker;
import com.SYVIVIO.callback.ResponseCallback;
import com.SYVIVIO.customviews.TitledDialogBuilder;
import com.SYVIVIO.fragment.BaseFragment;
import com.SYVIVIO.fragment.WebViewFragment;
import com.SYVIVIO.model.card.CardDetails;
import com.SYVIVIO.request.CidRequest;
import com.SYVIVIO.request.SessionParams;
import com.SYVIVIO.urls.ApiUrls;
import com.SYVIVIO.utilities.AppConfig;
import com.SYVIVIO.utilities.AppUtils;

import java.util.ArrayList;

/**
 * The member's payment cards. A tap on a row deletes the card while editing; otherwise it opens the
 * authentication page for an unverified card, or makes a payout-eligible card the payout card.
 * Screens opened from here replace this one in the same container, so coming back reloads the list.
 */
public class CardsFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView cardList;
    private TextView editButton;
    private View emptyView;
    /**
     * Starts empty, so showCards and onItemClick never meet a null list. loadCards swaps in a
     * whole new list, and a null reply becomes an empty one.
     */
    private ArrayList<CardDetails> cards = new ArrayList<>();
    /**
     * False on every new view. Only the edit button flips it, and a delete or reload leaves it as
     * it was, so edit mode survives a deletion.
     */
    private boolean editing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cards, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationHidden(true);
        cardList = view.findViewById(R.id.lv_fragment_cards);
        editButton = view.findViewById(R.id.tv_fragment_cards_edit);
        emptyView = view.findViewById(R.id.tv_fragment_cards_empty);
        // The row taps and all three buttons route back to this fragment; onClick tells the
        // buttons apart by view id.
        cardList.setOnItemClickListener(this);
        editButton.setOnClickListener(this);
        view.findViewById(R.id.fl_fragment_cards_back).setOnClickListener(this);
        view.findViewById(R.id.btn_fragment_cards_add).setOnClickListener(this);
        // Until the first reply arrives, showCards has not run, so the list has no adapter and the
        // edit label is whatever the layout sets.
        loadCards();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, so coming back to this screen counts as a new view of "My Cards".
        AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "My Cards");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_fragment_cards_back:
                // Home pops this screen; the scan-card activity goes on to the home screen.
                getActivity().onBackPressed();
                break;
            case R.id.tv_fragment_cards_edit:
                // The adapter is rebuilt rather than notified, because the edit mode is passed to
                // its constructor.
                editing = !editing;
                showCards();
                break;
            case R.id.btn_fragment_cards_add:
                replaceFragment(getId(), CardScanFragment.newInstance(false, null), CardScanFragment.class.getSimpleName());
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same list instance that showCards gave the adapter; cards is only
        // replaced right before showCards, which keeps the two aligned.
        final CardDetails card = cards.get(position);
        // The checks run in order: edit mode wins, then an unverified card, then payout. verified
        // must be exactly "Y", while the payout flags match in any case. For example, verified
        // "Y", payoutEligible "y" and defaultPayout "N" leads to the payout prompt. A verified
        // card that is ineligible or already the payout card does nothing on tap.
        if (editing) {
            confirm(String.format("Delete card %s?", card.getMaskedCardNo()), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteCard(card.getCid());
                }
            });
        } else if (!"Y".equals(card.getVerified())) {
            askCvv(card.getCid());
        } else if ("Y".equalsIgnoreCase(card.getPayoutEligible()) && !"Y".equalsIgnoreCase(card.getDefaultPayout())) {
            confirm(String.format("Receive your cashback on card %s?", card.getMaskedCardNo()), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    selectCard(card.getCid());
                }
            });
        }
    }

    /**
     * Sets the button label, a fresh adapter and the empty view's visibility together, so all
     * three always reflect the current cards and editing values.
     */
    private void showCards() {
        editButton.setText(editing ? "Done" : "Edit");
        cardList.setAdapter(new UtuCardAdapter(getActivity(), cards, editing));
        emptyView.setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Has no title. The positive button runs onConfirm; the negative button has no listener, so a
     * tap only closes the dialog and nothing is sent.
     */
    private void confirm(String message, DialogInterface.OnClickListener onConfirm) {
        TitledDialogBuilder builder = new TitledDialogBuilder(getActivity());
        builder.setTitleText(null);
        builder.setMessageText(message);
        AlertDialog dialog = builder.buildDialog();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.confirm), onConfirm);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), (DialogInterface.OnClickListener) null);
        dialog.show();
    }

    /**
     * The card's CVV goes with its id to the authentication page, which the web view posts.
     */
    private void askCvv(final String cid) {
        // Accepts digits only, shown masked, with at most 4 characters. Whatever has been typed, 0
        // to 4 digits, is read only when OK is tapped.
        final EditText cvvInput = new EditText(getActivity());
        cvvInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        cvvInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        cvvInput.setHint("CVV");
        TitledDialogBuilder builder = new TitledDialogBuilder(getActivity());
        builder.setTitleText("Verify your card");
        builder.setView(cvvInput);
        AlertDialog dialog = builder.buildDialog();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Replaces this screen in the same container (getId()). The CVV is read from the
                // field at the moment of the tap, not when the dialog was built.
                replaceFragment(getId(), WebViewFragment.newInstance("Verify Card", ApiUrls.authenticateUrl(), true,
                        cid, cvvInput.getText().toString()), WebViewFragment.class.getSimpleName());
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), (DialogInterface.OnClickListener) null);
        dialog.show();
    }

    /**
     * Sends no card-specific data, only the session parameters. Only onSuccess is handled here;
     * other outcomes are left to ResponseCallback.
     */
    private void loadCards() {
        getService().getCards(AppUtils.getCommonParams(), convertToMap(new SessionParams()))
                .enqueue(new ResponseCallback<ArrayList<CardDetails>>(this, true) {
                    @Override
                    public void onSuccess(ArrayList<CardDetails> data) {
                        cards = data != null ? data : new ArrayList<CardDetails>();
                        // Updated after every successful load, including the reload after a delete
                        // or selection, so other screens see the current count.
                        AppConfig.cardCount = cards.size();
                        // showCards uses cardList, editButton and emptyView, all of which are
                        // assigned in onViewCreated before any load starts.
                        if (cardList != null) {
                            showCards();
                        }
                    }
                });
    }

    /**
     * Posts only the cid. On success, the full reload picks up the new defaultPayout flags, rather
     * than the flags being changed locally.
     */
    private void selectCard(String cid) {
        getService().selectCard(AppUtils.getCommonParams(), convertToMap(new CidRequest(cid)))
                .enqueue(new ResponseCallback<String>(this, true) {
                    @Override
                    public void onSuccess(String data) {
                        loadCards();
                    }
                });
    }

    /**
     * Like selectCard, but removes the card. The reload then also updates AppConfig.cardCount and
     * shows the empty view if the last card went.
     */
    private void deleteCard(String cid) {
        getService().deleteCard(AppUtils.getCommonParams(), convertToMap(new CidRequest(cid)))
                .enqueue(new ResponseCallback<String>(this, true) {
                    @Override
                    public void onSuccess(String data) {
                        loadCards();
                    }
                });
    }
}
