/*
 * Lists the user's notifications and lets the user act on each of them. onViewCreated starts the
 * first page load, builds the RecyclerView and an adapter whose onItemAction routes friend
 * requests ("FRQ") and point accumulations ("PYT") to the server, and sends all other types to
 * openNotification. Each successful load replaces the notifications list that item positions index
 * into. The accumulate calls record pendingAction, which a later position code of -253 or -252
 * turns into a confirmation dialog.
 */
package com.SYVIVIO.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.Application;
import com.SYVIVIO.activity.UtuHomeActivity;
import com.SYVIVIO.adapter.NotificationAdapter;
import com.SYVIVIO.analytics.AnalyticsTracker;
import com.SYVIVIO.callback.ResponseCallback;
import com.SYVIVIO.customviews.TitledDialogBuilder;
import com.SYVIVIO.fragment.cards.CardsFragment;
import com.SYVIVIO.listeners.PositionListener;
import com.SYVIVIO.contact.model.FriendRequest;
import com.SYVIVIO.message.model.NotificationMessage;
import com.SYVIVIO.message.model.MessagePage;
import com.SYVIVIO.message.model.PageRequest;
import com.SYVIVIO.message.request.MessageSeqRequest;
import com.SYVIVIO.utilities.AppConfig;
import com.SYVIVIO.utilities.AppUtils;

import java.util.ArrayList;

public class UtuNotificationFragment extends BaseFragment implements View.OnClickListener,
        NotificationAdapter.ActionListener, PositionListener {

    @BindView(R.id.fl_fragment_notification_back)
    FrameLayout fl_fragment_notification_back;
    @BindView(R.id.lv_fragment_notification)
    RecyclerView lv_fragment_notification;
    @BindView(R.id.fl_fragment_base_notification_tool_bar)
    FrameLayout fl_fragment_base_notification_tool_bar;
    /**
     * Page number sent on the first load and on reloads; no code in this class changes it from 1.
     */
    int page = 1;
    /**
     * Becomes true when the server reports a nonzero next page; nothing in this class reads it.
     */
    boolean hasMore = false;
    protected NotificationAdapter adapter;
    /**
     * Holds the list last handed to the adapter; onItemAction and openNotification index into it
     * by position, so positions always refer to the latest load.
     */
    private ArrayList<NotificationMessage> notifications = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        setNavigationHidden(true);
        fl_fragment_notification_back.setOnClickListener(this);
        // The request is sent before the adapter is made; the adapter null check in the success
        // callback covers a reply that arrives before the adapter exists.
        loadNotifications(Integer.valueOf(page).toString());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        lv_fragment_notification.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                lv_fragment_notification.getContext(), linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(android.support.v4.content.ContextCompat.getDrawable(getContext(),
                R.drawable.item_decorator));
        lv_fragment_notification.addItemDecoration(dividerItemDecoration);
        // An anonymous subclass overrides onItemAction here, so button presses are handled with
        // direct access to this fragment's list and helpers.
        adapter = new NotificationAdapter(getActivity(), this) {
            @Override
            public void onItemAction(int pos, boolean isAccepted) {
                NotificationMessage message = notifications.get(pos);
                switch (message.getActionType()) {
                    // Friend requests are answered by guid, and the list is reloaded from page 1
                    // once the server succeeds.
                    case "FRQ":
                        if (isAccepted)
                            acceptRequest(message.getGuid());
                        else
                            rejectRequest(message.getGuid());
                        break;
                    // Point accumulations are answered by message sequence rather than guid, and
                    // each call also records pendingAction.
                    case "PYT":
                        if (isAccepted)
                            acceptAccumulate(message.getMessageSeq());
                        else
                            rejectAccumulate(message.getMessageSeq());
                        break;
                    default:
                        // Every other action type just opens its target screen.
                        openNotification(pos);
                        break;
                }
            }

        };

        lv_fragment_notification.setAdapter(adapter);

        setNavigationHidden(true);
        // Opening this screen counts as reading the notifications: the badge count is set to zero
        // in the config and on the launcher, and the "badge clicked" flag is saved.
        AppConfig.badgeCount = 0;
        AppUtils.savePreference("badge clicked", true);
        AppUtils.setBadgeCount(getActivity(), 0);

    }

    @Override
    public void onPositionSelected(int pos) {
        // 100 reloads the list; -253 and -252 ask about the pending action
        if (pos == 100) {
            loadNotifications(Integer.valueOf(page).toString());
        } else if (pos == -253 || pos == -252) {
            // pendingAction is written only by acceptAccumulate or rejectAccumulate, so the dialog
            // reflects the most recent accumulate choice.
            showConfirmDialog(pendingAction);
        }

    }

    private void showConfirmDialog(String action) {
        // The cast requires a UtuHomeActivity host; the dialog is skipped when the fragment is
        // detached or the activity is finishing.
        UtuHomeActivity utuBaseActivity = (UtuHomeActivity) getActivity();
        if (utuBaseActivity != null && !utuBaseActivity.isFinishing()) {
            TitledDialogBuilder builder = new TitledDialogBuilder(utuBaseActivity);
            builder.setMessageText(getString(R.string.toast_eligible_card_not_set));
            AlertDialog dialog = builder.buildDialog();
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.yes),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // "ACCUMULATE" opens the cards screen and "REJECT" reloads the list;
                            // any other value just closes the dialog.
                            switch (action) {
                                case "ACCUMULATE":
                                    postponeEnterTransition();
                                    addFragment(R.id.fl_activity_home_container, new CardsFragment(), "MyAllCardsFragment");
                                    break;
                                case "REJECT":
                                    loadNotifications(Integer.valueOf(page).toString());
                                    break;
                            }
                        }
                    });
            // Cancel has an empty handler, so it only closes the dialog.
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_fragment_notification_back:
                popBackStack();
                break;
            default:
                break;
        }
    }

    /**
     * Maps each action code to a screen in the home container: "SUV" to survey, "UPF" to profile,
     * "PRM" to the promotion named by the guid, "CLK" to cards, and "PCS" to point conversion; any
     * other code does nothing.
     */
    private void openNotification(int pos) {
        NotificationMessage message = notifications.get(pos);
        if (message != null) {
            String action = message.getActionType();

            if ("SUV".equals(action))
                addFragment(R.id.fl_activity_home_container, new UtuSurveyFragment(), "Survey");
            else if ("UPF".equals(action))
                addFragment(R.id.fl_activity_home_container, new UtuProfileFragment(), "ProfileDetails");
            else if ("PRM".equals(action))
                addFragment(R.id.fl_activity_home_container, UtuPromotionDetailFragment.newInstance("Notification", message.getGuid()), "Promotion");
            else if ("CLK".equals(action)) {
                // For "CLK" this screen is popped before the cards screen is added, so Back from
                // cards skips the notification list.
                popBackStack();
                addFragment(R.id.fl_activity_home_container, new CardsFragment(), "Card");
            } else if ("PCS".equals(action))
                addFragment(R.id.fl_activity_home_container, new UtuConvertPointsFragment(), "Conversion");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "Notifications");
    }

    /**
     * The page is sent as a string, for example "1"; the true flag goes to ResponseCallback, whose
     * meaning is defined there.
     */
    protected void loadNotifications(String page) {
        getService().getNotifications(AppUtils.getCommonParams(), convertToMap(
                new PageRequest(page)
        )).enqueue(new ResponseCallback<MessagePage>(this, true) {
            @Override
            public void onSuccess(MessagePage messagePage) {
                if (messagePage != null) {
                    // A nextPage of 0 means there are no more pages; any other value, such as 2,
                    // sets hasMore to true.
                    hasMore = messagePage.getNextPage() == 0 ? false : true;
                    notifications = messagePage.getMessages();
                    if (adapter != null) {
                        // The recycled view pool is cleared before the new list arrives, so no
                        // holder from the previous list is reused.
                        lv_fragment_notification.getRecycledViewPool().clear();
                        adapter.setItems(UtuNotificationFragment.this.notifications);
                    }
                }
            }
        });

    }

    /**
     * Last accumulate choice, "ACCUMULATE" or "REJECT"; it stays null until one of those calls
     * runs.
     */
    private String pendingAction;

    private void acceptRequest(String guid) {
        getService().acceptFriendRequest(AppUtils.getCommonParams(), convertToMap(
                new FriendRequest(guid)
        )).enqueue(new ResponseCallback<String>(this, true) {
            @Override
            public void onSuccess(String s) {

                // Reloads page 1 so the answered request drops out of the list.
                loadNotifications("1");
            }
        });
    }

    private void rejectRequest(String guid) {
        getService().rejectFriendRequest(AppUtils.getCommonParams(), convertToMap(
                new FriendRequest(guid)
        )).enqueue(new ResponseCallback<String>(this, true) {
            @Override
            public void onSuccess(String s) {

                loadNotifications("1");
            }
        });

    }

    private void acceptAccumulate(String messageSequence) {
        getService().acceptAccumulate(AppUtils.getCommonParams(), convertToMap(
                new MessageSeqRequest(messageSequence)
        )).enqueue(new ResponseCallback<String>(this, true) {
            @Override
            public void onSuccess(String s) {
                // After a successful accept the screen closes instead of reloading.
                popBackStack();
            }
        });
        // Set as soon as the request is queued, before any reply, so a position code can arrive
        // while the call is still pending.
        pendingAction = "ACCUMULATE";
    }

    private void rejectAccumulate(String messageSequence) {
        getService().rejectAccumulate(AppUtils.getCommonParams(), convertToMap(
                new MessageSeqRequest(messageSequence)
        )).enqueue(new ResponseCallback<String>(this, true) {
            @Override
            public void onSuccess(String s) {
                loadNotifications("1");
            }
        });
        // Same timing as in acceptAccumulate; the success path reloads page 1 rather than closing.
        pendingAction = "REJECT";
    }

}
