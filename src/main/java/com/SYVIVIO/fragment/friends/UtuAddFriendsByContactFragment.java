/*
 * Shows the device's contacts in two lists: people who already have accounts and people who can be
 * invited. It sends friend requests or invitations for the entries the user ticks. The emails and
 * phones in AppConfig.contactInfo go to the contact-match service, either when the view is created
 * or, if they are not read yet, when the "Read Contact Complete" broadcast arrives. The response's
 * add list fills the member adapter at once. Its invite list of phone and email strings becomes
 * DeviceContact rows in batches of pageSize, built on a background task that looks up names and
 * contact URIs in the contacts provider. Ticks are kept as a position set per list plus the ticked
 * strings, and the send button's confirm dialog turns them into one invite call and one
 * friend-request call.
 */
package com.SYVIVIO.fragment.friends;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.Application;
import com.SYVIVIO.adapter.UtuMemberFriendAdapter;
import com.SYVIVIO.adapter.UtuNonUTUMemberAdapter;
import com.SYVIVIO.analytics.AnalyticsTracker;
import com.SYVIVIO.callback.ResponseCallback;
import com.SYVIVIO.request.ContactInfo;
import com.SYVIVIO.contact.model.ContactList;
import com.SYVIVIO.contact.model.ContactProfile;
import com.SYVIVIO.contact.model.EmailMobileRequest;
import com.SYVIVIO.contact.model.FriendRequest;
import com.SYVIVIO.contact.model.DeviceContact;
import com.SYVIVIO.customviews.TitledDialogBuilder;
import com.SYVIVIO.fragment.BaseFragment;
import com.SYVIVIO.listeners.ItemImageListener;
import com.SYVIVIO.listeners.PositionListener;
import com.SYVIVIO.utilities.AppConfig;
import com.SYVIVIO.utilities.AppUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * One instance is the click listener for both tabs, back and send, and the image listener for both
 * adapters, so all selection state lives here.
 */
public class UtuAddFriendsByContactFragment extends BaseFragment implements View.OnClickListener, ItemImageListener, PositionListener {

    /**
     * Number of invite-list strings turned into rows per batch, both for the first batch and for
     * each later page.
     */
    private final int pageSize = 100;

    /**
     * True until the first non-member batch is loaded (from the tab button or when no contact is a
     * member); loadInitialBatch does nothing once this is false.
     */
    private boolean firstBatchPending = true;

    /**
     * One-based number of the next page to load; loadContactRange adds one after every batch, so
     * it is 2 once the first batch has started.
     */
    private int pageIndex = 1;

    /**
     * Cleared once a batch reaches the end of contactPhones; onLastItemReached does nothing after
     * that.
     */
    private boolean hasMoreContacts = true;

    /**
     * Positions in friendItems whose tick is on; kept in step with invitees by onItemImageClick.
     */
    private HashSet<Integer> selectedNonMemberIndexes = new HashSet<>();

    /**
     * Positions in memberItems whose tick is on; turned into customer numbers only when the send
     * is confirmed.
     */
    private HashSet<Integer> selectedMemberIndexes = new HashSet<>();

    @BindView(R.id.btn_fragment_contact_list_utu_member)
    Button btn_fragment_contact_list_utu_member;

    @BindView(R.id.btn_fragment_contact_list_non_member)
    Button btn_fragment_contact_list_non_member;

    @BindView(R.id.nonContactListContainer)
    RelativeLayout nonContactListLayout;

    @BindView(R.id.contactListContainer)
    RelativeLayout contactListLayout;

    @BindView(R.id.fl_fragment_contact_list_back)
    FrameLayout fl_fragment_contact_list_back;

    @BindView(R.id.tv_fragment_add_friend_send)
    TextView tv_fragment_add_friend_send;

    @BindView(R.id.lv_fragment_contact_list_utu_member)
    RecyclerView lv_fragment_contact_list_utu_member;

    @BindView(R.id.lv_fragment_contact_list_non_member)
    RecyclerView lv_fragment_contact_list_non_member;

    @BindView(R.id.fl_fragment_friend_empty_bg)
    FrameLayout fl_fragment_friend_empty_bg;

    /**
     * Replaced by the response's add list, so it is a different list object from the one given to
     * the adapter constructor.
     */
    private ArrayList<ContactProfile> memberItems = new ArrayList<>();

    /**
     * Invite-list strings from the response, each an email or a phone number; batches are taken
     * from it with subList.
     */
    private ArrayList<String> contactPhones = new ArrayList<>();

    /**
     * Grows by one batch at a time and is never trimmed, so its positions stay stable for the
     * selection sets.
     */
    private ArrayList<DeviceContact> friendItems = new ArrayList<>();

    private UtuMemberFriendAdapter memberAdapter;

    private UtuNonUTUMemberAdapter nonMemberAdapter;

    /**
     * Description strings of the ticked non-member rows, in tick order; these are what get sent as
     * invitations.
     */
    private List<String> invitees = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The receiver is registered here, before any view exists, so a broadcast that arrives
        // while the view is being built is still caught.
        super.onCreate(savedInstanceState);
        // Without an activity there is nothing to register against, and the screen then relies
        // only on contactInfo being ready in onViewCreated.
        if (getActivity() != null) {
            IntentFilter contactCompleted = new IntentFilter("Read Contact Complete");
            getActivity().registerReceiver(contactReceiver, contactCompleted);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_friends_by_contact, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The member tab starts selected, so the member screen name is tracked first.
        AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "My Friends - Add By Contact");

        btn_fragment_contact_list_utu_member.setOnClickListener(this);
        btn_fragment_contact_list_non_member.setOnClickListener(this);

        btn_fragment_contact_list_utu_member.setSelected(true);
        btn_fragment_contact_list_non_member.setSelected(false);

        fl_fragment_contact_list_back.setOnClickListener(this);
        tv_fragment_add_friend_send.setOnClickListener(this);

        // Both adapters are built before the match request is sent, so the response handler can
        // hand data to them.
        memberAdapter = new UtuMemberFriendAdapter(getActivity(), memberItems, this);
        nonMemberAdapter = new UtuNonUTUMemberAdapter(getActivity(), this);

        ContactInfo contactInfo = AppConfig.contactInfo;
        // A null contactInfo means the device contacts are not read yet; the progress indicator
        // stays until contactReceiver gets the broadcast and hides it.
        if (null == contactInfo) {
            showProgress();
        } else {
            fetchFriendMatches(contactInfo.getEmails(), contactInfo.getPhones());
        }

        LinearLayoutManager memberLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        if (null != lv_fragment_contact_list_utu_member) {
            lv_fragment_contact_list_utu_member.setLayoutManager(memberLayoutManager);
            lv_fragment_contact_list_utu_member.setAdapter(memberAdapter);
        }

        LinearLayoutManager nonMemberLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        if (null != lv_fragment_contact_list_non_member) {
            lv_fragment_contact_list_non_member.setLayoutManager(nonMemberLayoutManager);
            lv_fragment_contact_list_non_member.setAdapter(nonMemberAdapter);
        }
    }

    @Override
    public void onClick(View view) {
        // Each tab branch swaps the two containers, tracks that tab's screen name and updates the
        // buttons and lists.
        int viewId = view.getId();
        if (viewId == R.id.btn_fragment_contact_list_utu_member) {
            contactListLayout.setVisibility(View.VISIBLE);
            nonContactListLayout.setVisibility(View.GONE);
            AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "My Friends - Add By Contact");
            updateTabSelection(viewId);
        } else if (viewId == R.id.btn_fragment_contact_list_non_member) {
            contactListLayout.setVisibility(View.GONE);
            nonContactListLayout.setVisibility(View.VISIBLE);
            AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "My Friends - Invite By Contact");
            updateTabSelection(viewId);
            // Only the first visit to the invite tab loads a batch; later visits just show rows
            // already in friendItems.
            loadInitialBatch();
            if (firstBatchPending) {
                firstBatchPending = false;
            }
        } else if (viewId == R.id.fl_fragment_contact_list_back) {
            popBackStack();
        } else if (viewId == R.id.tv_fragment_add_friend_send) {
            showSendConfirmDialog();
        }
    }

    /**
     * Sets the tab buttons' selected state and which RecyclerView is visible; it does not swap the
     * container layouts, which onClick does separately.
     */
    private void updateTabSelection(int selectedTabId) {
        if (selectedTabId == R.id.btn_fragment_contact_list_utu_member) {
            btn_fragment_contact_list_utu_member.setSelected(true);
            btn_fragment_contact_list_non_member.setSelected(false);
            lv_fragment_contact_list_non_member.setVisibility(View.GONE);
            lv_fragment_contact_list_utu_member.setVisibility(View.VISIBLE);
        } else {
            btn_fragment_contact_list_utu_member.setSelected(false);
            btn_fragment_contact_list_non_member.setSelected(true);
            lv_fragment_contact_list_non_member.setVisibility(View.VISIBLE);
            lv_fragment_contact_list_utu_member.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when the activity is gone or finishing, so no dialog is attached to a dead
     * window.
     */
    private void showSendConfirmDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The count covers both lists; for example two ticked members and three ticked contacts
        // give 5 in the FRI003 message.
        int friendSelectCount = selectedNonMemberIndexes.size() + selectedMemberIndexes.size();
        TitledDialogBuilder builder = new TitledDialogBuilder(activity);
        builder.setTitle(null);
        builder.setMessage(String.format(getActivity().getString(R.string.FRI003), Integer.toString(friendSelectCount)));
        AlertDialog dialog = builder.create();
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sends the invites and the member requests that are selected, then clears both
                // selections and their ticks.
                if (!invitees.isEmpty()) {
                    inviteNonMembers(invitees);
                    invitees.clear();
                    for (int position : selectedNonMemberIndexes) nonMemberAdapter.toggleSelection(position);
                    selectedNonMemberIndexes.clear();
                }
                // Joins the customer numbers of the ticked member positions with commas and drops
                // the last comma. For example, positions holding 11 and 13 give "11,13," and then
                // "11,13". HashSet order decides the order of the ids.
                if (!selectedMemberIndexes.isEmpty()) {
                    StringBuilder idBuilder = new StringBuilder();
                    for (int position : selectedMemberIndexes) {
                        if (null != memberItems && !memberItems.isEmpty()) {
                            idBuilder.append(memberItems.get(position).getCustNo()).append(",");
                        }
                    }
                    sendFriendRequests(idBuilder.substring(0, idBuilder.length() - 1));
                    selectedMemberIndexes.clear();
                    memberAdapter.notifyDataSetChanged();
                }
                // Both selections are empty after the send, so the send button is hidden again.
                tv_fragment_add_friend_send.setVisibility(View.INVISIBLE);
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        // Unregisters the receiver registered in onCreate, so no broadcast reaches this fragment
        // after its views are gone.
        super.onDestroyView();
        if (getActivity() != null) {
            getActivity().unregisterReceiver(contactReceiver);
        }
    }

    /**
     * Used only when contactInfo was null in onViewCreated: when the read finishes, it hides the
     * progress started there and runs the same match request.
     */
    private BroadcastReceiver contactReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("Read Contact Complete".equals(intent.getAction())) {
                ContactInfo contactInfo = AppConfig.contactInfo;
                // A broadcast that comes with contactInfo still null is ignored, and the progress
                // indicator stays shown.
                if (null != contactInfo) {
                    hideProgress();
                    fetchFriendMatches(contactInfo.getEmails(), contactInfo.getPhones());
                }
            }
        }
    };

    /**
     * Sends the comma-separated emails and phones, converted to a request map, to the match
     * service. On success both result lists are stored and the screen is filled.
     */
    private void fetchFriendMatches(String emails, String phones) {
        EmailMobileRequest request = new EmailMobileRequest(emails, phones);
        getService().fetchContactMatches(AppUtils.getCommonParams(), convertToMap(request)).enqueue(new ResponseCallback<ContactList>(this, true) {
            @Override
            public void onSuccess(ContactList contactList) {
                // A null response leaves the screen; with no member and no one to invite the
                // empty background shows and both lists stay untouched.
                if (null != contactList) {
                    // One non-empty list is enough; both fields are overwritten together so
                    // members and invitees come from the same response.
                    if (!contactList.getInviteList().isEmpty() || !contactList.getAddList().isEmpty()) {
                        memberItems = contactList.getAddList();
                        contactPhones = contactList.getInviteList();
                        showMemberList();
                    } else {
                        if (null != fl_fragment_friend_empty_bg) {
                            fl_fragment_friend_empty_bg.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    popBackStack();
                }
            }
        });
    }

    /**
     * With members present, only the member adapter is filled. With none, the invite tab is
     * selected and its first batch is loaded at once, so the user does not land on an empty member
     * list.
     */
    private void showMemberList() {
        if (!memberItems.isEmpty() && null != memberAdapter) {
            memberAdapter.setMembers(memberItems);
        } else {
            updateTabSelection(R.id.btn_fragment_contact_list_non_member);
            loadInitialBatch();
        }

    }

    /**
     * Loads positions 0 to pageSize, or the whole invite list if it is shorter. For example, 40
     * strings load 0 to 40 in one batch and end paging. Exactly 100 strings leave paging on, so
     * the next page is an empty range.
     */
    private void loadInitialBatch() {
        if (firstBatchPending) {
            if (pageSize <= contactPhones.size()) {
                loadContactRange(0, pageSize);
            } else {
                loadContactRange(0, contactPhones.size());
                hasMoreContacts = false; // No more items
            }
            firstBatchPending = false;
        }
    }

    /**
     * The range is end-exclusive and is a subList view over contactPhones. pageIndex moves on as
     * soon as the task starts, not when it finishes.
     */
    private void loadContactRange(int startIndex, int endIndex) {
        List<String> contactNumbers = contactPhones.subList(startIndex, endIndex);
        new ContactLoadTask(contactNumbers).execute();
        pageIndex++;
    }

    /**
     * Turns one batch of invite strings into DeviceContact rows off the main thread, with provider
     * lookups in doInBackground and list and adapter updates in onPostExecute.
     */
    class ContactLoadTask extends AsyncTask<Void, Void, Void> {

        List<String> batchNumbers;
        /**
         * Filled only by doInBackground and read only in onPostExecute, so friendItems is not
         * touched from the background thread.
         */
        List<DeviceContact> batchItems = new ArrayList<>();

        private ContactLoadTask(List<String> numbers) {
            this.batchNumbers = numbers;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the lookups, so the progress indicator covers the
            // whole batch.
            showProgress();
        }

        @Override
        protected Void doInBackground(Void... params) {
            for (int index = 0; index < batchNumbers.size(); index++) {
                String contact = batchNumbers.get(index);
                DeviceContact item = new DeviceContact();
                item.setDescription(contact);
                item.setLabel(lookupDisplayName(contact));
                // A string with both "@" and "." is treated as an email, and anything else as a
                // phone number. This is the same test used by lookupDisplayName and
                // inviteNonMembers.
                if (contact.contains("@") && contact.contains(".")) {
                    item.setUri(queryUriByEmail(contact));
                } else {
                    item.setUri(queryUriByPhone(contact));
                }
                // Added to friendItems on the main thread in onPostExecute. friendItems grows
                // across batches, so adapter positions and selectedNonMemberIndexes index into the
                // full list, not the current batch.
                batchItems.add(item);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The whole accumulated list is passed to the adapter, not just the new batch, so
            // earlier rows keep their positions.
            hideProgress();
            friendItems.addAll(batchItems);
            if (nonMemberAdapter != null) {
                nonMemberAdapter.setContacts(friendItems);
            }
        }
    }

    /**
     * Takes the comma-joined customer numbers built in the confirm dialog and shows the server's
     * reply text as a toast.
     */
    private void sendFriendRequests(String friendList) {
        FriendRequest request = new FriendRequest(friendList);
        getService().sendFriendRequest(AppUtils.getCommonParams(), convertToMap(request)).enqueue(new ResponseCallback<String>(this, true) {
            @Override
            public void onSuccess(String response) {
                showToast(response);
            }
        });
    }

    /**
     * Splits the ticked strings into an email list and a mobile list with the "@" and "." test.
     * Each list is comma-joined with its last comma dropped, or is an empty string when nothing
     * falls in it. Both go in one request, and the reply text is shown as a toast.
     */
    private void inviteNonMembers(List<String> nonMembers) {
        if (!nonMembers.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            StringBuilder mobileBuilder = new StringBuilder();
            String emailList;
            String mobileList;
            for (String contact : nonMembers) {
                if (null != contact && contact.contains("@") && contact.contains(".")) {
                    builder.append(contact).append(",");
                } else {
                    mobileBuilder.append(contact).append(",");
                }
            }
            emailList = builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "";
            mobileList = mobileBuilder.length() > 0 ? mobileBuilder.substring(0, mobileBuilder.length() - 1) : "";
            getService().inviteContacts(AppUtils.getCommonParams(), convertToMap(new EmailMobileRequest(emailList, mobileList))).enqueue(new ResponseCallback<String>(this, true) {
                @Override
                public void onSuccess(String s) {
                    showToast(s);
                }
            });
        }
    }

    @Override
    public void onPositionSelected(int index) {
        // Only index 100 reacts, by leaving this screen; every other index is ignored.
        if (100 == index) {
            popBackStack();
        }
    }

    @Override
    public void onItemImageClick(RecyclerView.Adapter adapter, ImageView image, int position) {
        // A visible tick image means the row is already selected, so the click turns it off; a
        // hidden one turns it on.
        boolean selected = image.isShown();
        if (adapter instanceof UtuMemberFriendAdapter) {
            if (selected) {
                selectedMemberIndexes.remove(position);
            } else {
                selectedMemberIndexes.add(position);
            }
            ((UtuMemberFriendAdapter) adapter).updateSelection(selectedMemberIndexes, position);
        } else if (adapter instanceof UtuNonUTUMemberAdapter) {
            if (selected) {
                selectedNonMemberIndexes.remove(position);
                // Removes the first equal string from invitees, so if two rows share a
                // description, one copy is taken out per untick.
                invitees.remove(friendItems.get(position).getDescription());
            } else {
                selectedNonMemberIndexes.add(position);
                invitees.add(friendItems.get(position).getDescription());
            }
            ((UtuNonUTUMemberAdapter) adapter).toggleSelection(position);
        }
        // The send button is visible while at least one row in either list is ticked.
        tv_fragment_add_friend_send.setVisibility(!selectedNonMemberIndexes.isEmpty() || !selectedMemberIndexes.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Returns a name from the contacts provider for an email or a phone number, or an empty string
     * when nothing matches.
     */
    private String lookupDisplayName(String contact) {
        String displayName;
        if (contact.contains("@") && contact.contains(".")) {
            displayName = queryNameByEmail(contact);
        } else {
            displayName = queryNameByPhone(contact);
        }
        return displayName;
    }

    /**
     * Finds the first data row whose phone number equals the string exactly, then reads the
     * primary display name of its raw contact. It returns an empty string with no activity, no
     * match, or any exception, and both cursors are closed in the finally block.
     */
    private String queryNameByPhone(String phone) {
        if (null != getActivity()) {
            ContentResolver contentResolver = getActivity().getContentResolver();
            Cursor dataCursor = null;
            Cursor quickCursor = null;
            try {
                dataCursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.NUMBER + " = ? ", new String[]{phone}, null);
                if (dataCursor != null) {
                    if (dataCursor.moveToFirst()) {
                        final int rawContactId = dataCursor.getInt(dataCursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
                        quickCursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, null,
                                ContactsContract.RawContacts._ID + " = ? ", new String[]{String.valueOf(rawContactId)}, null);
                        if (quickCursor != null) {
                            if (quickCursor.moveToFirst()) {
                                return quickCursor.getString(quickCursor.getColumnIndex(ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dataCursor != null) {
                    dataCursor.close();
                }
                if (quickCursor != null) {
                    quickCursor.close();
                }
            }
        }
        return "";
    }

    /**
     * Works like queryNameByPhone but matches on the email address column. Misses and errors give
     * an empty string.
     */
    private String queryNameByEmail(String email) {
        if (null != getActivity()) {
            ContentResolver contentResolver = getActivity().getContentResolver();
            Cursor dataCursor = null;
            Cursor quickCursor = null;
            try {
                dataCursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Email.ADDRESS + " = ? ", new String[]{email}, null);
                if (dataCursor != null) {
                    if (dataCursor.moveToFirst()) {
                        final int rawContactId = dataCursor.getInt(dataCursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
                        quickCursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, null,
                                ContactsContract.RawContacts._ID + " = ? ", new String[]{String.valueOf(rawContactId)}, null);
                        if (quickCursor != null) {
                            if (quickCursor.moveToFirst()) {
                                return quickCursor.getString(quickCursor.getColumnIndex(ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dataCursor != null) {
                    dataCursor.close();
                }
                if (quickCursor != null) {
                    quickCursor.close();
                }
            }
        }
        return "";
    }

    /**
     * Maps the first data row with this email to its raw contact. It then looks up the contact
     * whose name comes from that raw contact and returns that contact's content URI, or null if
     * any step finds nothing or fails.
     */
    private Uri queryUriByEmail(String email) {
        if (null != getActivity()) {
            ContentResolver contentResolver = getActivity().getContentResolver();
            Cursor dataCursor = null;
            Cursor quickCursor = null;
            try {
                dataCursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Email.ADDRESS + " = ? ", new String[]{email}, null);
                if (dataCursor != null) {
                    if (dataCursor.moveToFirst()) {
                        final int rawContactId = dataCursor.getInt(dataCursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
                        quickCursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null,
                                "name_raw_contact_id = ? ", new String[]{String.valueOf(rawContactId)}, null);
                        if (quickCursor != null) {
                            if (quickCursor.moveToFirst()) {
                                long contactId = quickCursor.getLong(quickCursor.getColumnIndex(ContactsContract.Contacts._ID));
                                return ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dataCursor != null) {
                    dataCursor.close();
                }
                if (quickCursor != null) {
                    quickCursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Works like queryUriByEmail but matches on the phone number column. It returns null when no
     * contact URI can be built.
     */
    private Uri queryUriByPhone(String phone) {
        if (null != getActivity()) {
            ContentResolver contentResolver = getActivity().getContentResolver();
            Cursor dataCursor = null;
            Cursor quickCursor = null;
            try {
                dataCursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.NUMBER + " = ? ", new String[]{phone}, null);
                if (dataCursor != null) {
                    if (dataCursor.moveToFirst()) {
                        final int rawContactId = dataCursor.getInt(dataCursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
                        quickCursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null,
                                "name_raw_contact_id = ? ", new String[]{String.valueOf(rawContactId)}, null);
                        if (quickCursor != null) {
                            if (quickCursor.moveToFirst()) {
                                long contactId = quickCursor.getLong(quickCursor.getColumnIndex(ContactsContract.Contacts._ID));
                                return ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dataCursor != null) {
                    dataCursor.close();
                }
                if (quickCursor != null) {
                    quickCursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Loads the next page of pageSize strings, or the rest of the list when fewer remain. For
     * example, with 250 strings the first batch covers 0 to 100 and pageIndex becomes 2. The next
     * call loads 100 to 200, and the call after that loads 200 to 250 and ends paging.
     */
    public void onLastItemReached() {
        if (hasMoreContacts) {
            if (pageIndex * pageSize <= contactPhones.size()) {
                loadContactRange((pageIndex - 1) * pageSize, pageIndex * pageSize);
            } else {
                loadContactRange((pageIndex - 1) * pageSize, contactPhones.size());
                hasMoreContacts = false; // No more items
            }
        }
    }
}
