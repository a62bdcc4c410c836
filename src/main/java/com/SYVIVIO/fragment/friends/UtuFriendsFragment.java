/*
 * Shows the user's friends and incoming friend requests as two tabbed lists, and lets the user add
 * friends by email, phone number or device contacts. onActivityCreated starts two service calls,
 * and their callbacks pass results to updateFriends and updateFriendRequests. These store the
 * list, hand it to its adapter and refresh the empty-state panel and the letter index. One onClick
 * handler serves the header buttons, the tabs, the add-friend dialog rows and the accept/cancel
 * buttons of request rows. The email and phone dialogs keep OK disabled until text watchers accept
 * the input, and OK validates again before the invite is sent.
 */
package com.SYVIVIO.fragment.friends;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.Application;
import com.SYVIVIO.activity.UtuBaseActivity;
import com.SYVIVIO.activity.UtuHomeActivity;
import com.SYVIVIO.adapter.UtuFriendsAdapter;
import com.SYVIVIO.adapter.UtuFriendsRequestAdapter;
import com.SYVIVIO.analytics.AnalyticsTracker;
import com.SYVIVIO.callback.ResponseCallback;
import com.SYVIVIO.customviews.CountryCodePickerDialog;
import com.SYVIVIO.customviews.TitledDialogBuilder;
import com.SYVIVIO.customviews.UtuEditText;
import com.SYVIVIO.fragment.BaseFragment;
import com.SYVIVIO.listeners.PositionListener;
import com.SYVIVIO.request.Country;
import com.SYVIVIO.request.SessionParams;
import com.SYVIVIO.contact.model.EmailRequest;
import com.SYVIVIO.contact.model.FriendInfo;
import com.SYVIVIO.contact.model.FriendRequest;
import com.SYVIVIO.contact.model.MobileRequest;
import com.SYVIVIO.contact.model.UserProfile;
import com.SYVIVIO.utilities.AppConfig;
import com.SYVIVIO.utilities.AppUtils;
import com.SYVIVIO.utilities.UiUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as click listener for its own views and dialog rows, item-click listener for both lists,
 * and PositionListener; the request adapter is handed this instance in onViewCreated.
 */
public class UtuFriendsFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PositionListener {

    @BindView(R.id.fl_fragment_add_friend_plus)
    FrameLayout fl_fragment_add_friend_plus;
    @BindView(R.id.fl_fragment_add_friend_back)
    FrameLayout fl_fragment_add_friend_back;
    @BindView(R.id.btn_fragment_friends_friend)
    Button btn_fragment_friends_friend;
    @BindView(R.id.btn_fragment_friends_request)
    Button btn_fragment_friends_request;
    @BindView(R.id.lv_fragment_friend_list)
    ListView lv_fragment_friend_list;
    @BindView(R.id.lv_fragment_friend_request)
    ListView lv_fragment_friend_request;
    @BindView(R.id.fl_fragment_friend_empty_bg)
    FrameLayout fl_fragment_friend_empty_bg;
    @BindView(R.id.iv_fragment_add_friend_first_note)
    TextView iv_fragment_add_friend_first_note;
    @BindView(R.id.tv_fragment_friend_empty_bg_title)
    TextView tv_fragment_friend_empty_bg_title;
    @BindView(R.id.empty_friends)
    ImageView empty_friends;
    @BindView(R.id.side_index)
    LinearLayout side_index;

    @BindView(R.id.addLabel)
    TextView addLabel;

    /**
     * Last lists received from the service; the update methods replace these references rather
     * than copy into them, and the tab buttons re-show them without a new request.
     */
    private ArrayList<UserProfile> friends = new ArrayList<>();
    private ArrayList<FriendInfo> friendRequests = new ArrayList<>();

    /**
     * Kept so that onClick and onPermissionsDenied can dismiss the add-friend chooser if it is
     * still on screen.
     */
    private AlertDialog addFriendDialog;

    /**
     * Views and dialogs of the most recent email or phone dialog; the watchers and button
     * listeners read them, and each new dialog overwrites them.
     */
    private EditText emailInput;
    private AlertDialog emailDialog;
    private UtuEditText countryCodeInput;
    private EditText mobileNumberInput;
    private AlertDialog phoneDialog;

    private UtuFriendsAdapter friendsAdapter;
    private UtuFriendsRequestAdapter requestAdapter;
    /**
     * Maps a first letter to the list position of the first friend whose name starts with it;
     * stays null until buildSideIndex runs.
     */
    private Map<String, Integer> sectionIndexes;

    /**
     * Jumps the friends list to the section of the tapped letter. Letters with no friend are
     * ignored, e.g. with {"A":0,"B":2} tapping "B" selects row 2 and tapping "C" does nothing.
     */
    private View.OnClickListener sideIndexClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String text = ((TextView) view).getText().toString();
            if (sectionIndexes.containsKey(text)) {
                lv_fragment_friend_list.setSelection(sectionIndexes.get(text));
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with setNavigationHidden(false) when the back button pops this fragment.
        setNavigationHidden(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friends, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "My Friends - Friends");

        fl_fragment_add_friend_plus.setOnClickListener(this);
        fl_fragment_add_friend_back.setOnClickListener(this);
        btn_fragment_friends_friend.setOnClickListener(this);
        btn_fragment_friends_request.setOnClickListener(this);

        // The friends tab starts selected; the load callbacks check isSelected to decide whether
        // they may repaint the shared empty panel.
        btn_fragment_friends_friend.setSelected(true);
        btn_fragment_friends_request.setSelected(false);

        lv_fragment_friend_list.setOnItemClickListener(this);
        lv_fragment_friend_request.setOnItemClickListener(this);

        // Both adapters start empty and are filled later by the load callbacks.
        friendsAdapter = new UtuFriendsAdapter(getActivity(), null);
        requestAdapter = new UtuFriendsRequestAdapter(getActivity(), this);
        lv_fragment_friend_list.setAdapter(friendsAdapter);
        lv_fragment_friend_request.setAdapter(requestAdapter);

        showFirstNoteTip(view.findViewById(R.id.iv_fragment_friends_first_note));
    }

    /**
     * Walks the friends in list order and keeps only the first index per letter, so the list must
     * already be in name order for the index to be useful. The check is case-sensitive: "amy" and
     * "Amy" give keys "a" and "A". A name that is an empty string makes substring(0, 1) throw.
     */
    private void buildSideIndex(ArrayList<UserProfile> friends) {
        sectionIndexes = new LinkedHashMap<>();
        for (int i = 0; i < friends.size(); i++) {
            UserProfile f = friends.get(i);
            String letter = f.getName().substring(0, 1);
            // LinkedHashMap keeps letters in first-seen order; the first hit wins, so later
            // friends with the same letter never move the jump target.
            if (!sectionIndexes.containsKey(letter)) {
                sectionIndexes.put(letter, i);
            }
        }
        // The alphabet strip is rebuilt on each update and wired to sideIndexClickListener; this
        // step is skipped when side_index is null.
        if (side_index != null) {
            side_index.removeAllViews();
            side_index.addView(UiUtils.createAlphabetIndex(getContext(), sideIndexClickListener));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the adapters the callbacks push data into already exist.
        loadFriends();
        loadFriendRequests();
    }

    @Override
    public void onClick(View v) {
        UtuHomeActivity activity = (UtuHomeActivity) getActivity();
        // Clicks that arrive after the fragment is detached are dropped.
        if (activity == null) {
            return;
        }

        // Any click closes the chooser first, so picking one of its rows dismisses it before the
        // next dialog or fragment opens.
        if (addFriendDialog != null && addFriendDialog.isShowing()) {
            addFriendDialog.dismiss();
        }

        switch (v.getId()) {
            case R.id.fl_fragment_add_friend_plus:
                showAddFriendDialog();
                break;
            case R.id.fl_fragment_add_friend_back:
                // Undoes setNavigationHidden(true) from onCreate.
                popBackStack();
                setNavigationHidden(false);
                break;
            case R.id.tv_by_email_address:
                AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "My Friends - Add By Email");
                showAddByEmailDialog();
                break;
            case R.id.tv_by_contacts:
                // When the permission is already held, contacts start loading and the contacts
                // fragment opens at once. Otherwise nothing opens here, and onPermissionsGranted
                // later performs the same two steps.
                if (checkContactsPermission())
                    addFragment(R.id.fl_activity_home_container, new UtuAddFriendsByContactFragment(), "UtuAddFriendsByContactFragment");
                break;
            case R.id.tv_by_phone_number:
                AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "My Friends - Add By Mobile");
                showAddByPhoneDialog();
                break;
            case R.id.btn_fragment_friends_friend:
                AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "My Friends - Friends");
                updateFriends(friends);
                selectTab(R.id.btn_fragment_friends_friend);
                break;
            case R.id.btn_fragment_friends_request:
                AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "My Friends - Requests");
                updateFriendRequests(true, friendRequests);
                selectTab(R.id.btn_fragment_friends_request);
                break;
            case R.id.fl_item_friend_request_cancel:
                // The row's tag carries the requester's customer number, which becomes the body of
                // the reject or accept call.
                cancelFriendRequest(v.getTag().toString());
                break;
            case R.id.fl_item_friend_request_accept:
                acceptFriendRequest(v.getTag().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Starts the contact load as a side effect whenever the permission check passes; the value
     * returned only tells the caller whether to open the contacts fragment.
     */
    private boolean checkContactsPermission() {
        boolean isGranted = false;

        if (checkPermission(Manifest.permission.READ_CONTACTS, 0)) {
            loadContactsInBackground();
            isGranted = true;
        }
        return isGranted;
    }

    /**
     * Permission granted callback
     *
     * @param permission Permission array
     * @param requestId  Request id
     */
    @Override
    public void onPermissionsGranted(String[] permission, int requestId) {
        // requestId is not checked, so any grant delivered here starts the contact load and opens
        // the contacts fragment.
        loadContactsInBackground();
        addFragment(R.id.fl_activity_home_container, new UtuAddFriendsByContactFragment(), "UtuAddFriendsByContactFragment");
    }

    /**
     * Permission denied callback
     *
     * @param requestId Request id
     */
    @Override
    public void onPermissionsDenied(int requestId) {
        if (addFriendDialog != null && addFriendDialog.isShowing()) {
            addFriendDialog.dismiss();
        }
    }

    /**
     * Load the contact list in the background and broadcast when done
     */
    public void loadContactsInBackground() {
        // Reads contacts off the main thread. Receivers wait for the "Read Contact Complete"
        // action, so that string must match theirs. AppConfig.contactInfo is written before the
        // broadcast is sent.
        final UtuHomeActivity activity = (UtuHomeActivity) getActivity();
        // Captures the activity before the thread starts, so the worker never calls getActivity
        // itself.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppConfig.contactInfo = AppUtils.loadContacts(activity);
                Intent intent = new Intent("Read Contact Complete");
                activity.sendBroadcast(intent);
            }
        }).start();
    }

    private void showAddFriendDialog() {
        final UtuHomeActivity activity = (UtuHomeActivity) getActivity();
        if (activity == null) {
            return;
        }

        // Each chooser row sends its click back to this fragment's onClick, where the row's id
        // selects the next step.
        View contentView = activity.getLayoutInflater().inflate(R.layout.dlg_add_friend, null);

        contentView.findViewById(R.id.tv_by_email_address).setOnClickListener(this);
        contentView.findViewById(R.id.tv_by_contacts).setOnClickListener(this);
        contentView.findViewById(R.id.tv_by_phone_number).setOnClickListener(this);

        TitledDialogBuilder builder = new TitledDialogBuilder(activity);
        builder.setDialogTitle(getActivity().getString(R.string.add_friend_title));
        builder.setView(contentView);
        addFriendDialog = builder.buildDialog();

        // The negative button only closes the chooser; nothing else is reset.
        addFriendDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        addFriendDialog.show();
    }

    private boolean isValidEmail(String email) {
        String regExpn = "[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[A-Za-z0-9](?:[A-Za-z0-9-]*[A-Za-z0-9])?\\.)+[a-z0-9](?:[A-Za-z0-9-]*[A-Za-z0-9])?";

        Pattern pattern = Pattern.compile(regExpn);
        Matcher matcher = pattern.matcher(email);

        return matcher.matches();
    }

    private void showAddByEmailDialog() {
        UtuHomeActivity activity = (UtuHomeActivity) getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(R.layout.dlg_add_friend_via_email, null);
        emailInput = contentView.findViewById(R.id.et_fragment_add_friend_email);
        emailInput.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);

        TitledDialogBuilder builder = new TitledDialogBuilder(activity);
        builder.setView(contentView);
        builder.setDialogTitle(null);

        emailDialog = builder.buildDialog();

        // Closes the dialog first, then runs the stricter validateEmail (non-empty, at most 50
        // characters, AppUtils check), which reports failures by toast.
        emailDialog.setButton(DialogInterface.BUTTON_POSITIVE, getActivity().getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                String email = emailInput.getText().toString();
                if (validateEmail(email)) {
                    hideKeyboard();
                    sendEmailInvite(email);
                }
            }
        });
        emailDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getActivity().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                emailDialog.dismiss();
            }
        });

        emailInput.addTextChangedListener(new EmailWatcher());

        emailDialog.show();

        // AlertDialog creates its buttons only once it is shown, so getButton is called after
        // show(). OK stays disabled until EmailWatcher sees a matching address.
        emailDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
    }

    /**
     * Re-evaluates the whole text after every edit, so OK tracks the current contents and never a
     * partial edit.
     */
    private class EmailWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isValidEmail(s.toString())) {
                emailDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
            } else {
                emailDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            }
        }
    }

    /**
     * Enables OK only when the number has at least 7 characters and a country code is set. For
     * example "+65" with "1234567" enables it, while "123456" or an empty code disables it.
     */
    private class MobileNumberWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String phoneNumber = s.toString();
            if(phoneNumber.length() <= 6){
                phoneDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            } else {
                String countryCode = countryCodeInput.getText().toString();
                if (TextUtils.isEmpty(countryCode)) {
                    phoneDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                } else {
                    phoneDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                }
            }
        }
    }

    /**
     * Mirror of MobileNumberWatcher, checking the same two conditions. Whichever field changes, OK
     * reflects both fields.
     */
    private class CountryCodeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String countryCode = s.toString();
            if(countryCode.length() <= 0){
                phoneDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            } else {
                String phoneNumber = mobileNumberInput.getText().toString();
                if (phoneNumber.length() <= 6 ) {
                    phoneDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                } else {
                    phoneDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                }
            }
        }
    }

    private void showAddByPhoneDialog() {
        final UtuHomeActivity activity = (UtuHomeActivity) getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(R.layout.dlg_add_friend_via_phone, null);
        countryCodeInput = contentView.findViewById(R.id.et_fragment_add_friend_country_code);
        mobileNumberInput = contentView.findViewById(R.id.et_fragment_add_friend_mobile_number);
        mobileNumberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // TYPE_NULL keeps the soft keyboard away, so the code can only be set through the picker.
        countryCodeInput.setInputType(InputType.TYPE_NULL);
        countryCodeInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                // Opens the picker on finger-up only and consumes that event, so one tap opens one
                // picker.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    new CountryCodePickerDialog(getActivity()) {
                        @Override
                        public void onCountrySelected(Country country) {
                            // Writes the plus string resource followed by the country's code. The
                            // setText triggers CountryCodeWatcher, which re-checks whether OK may
                            // be enabled.
                            countryCodeInput.setText(String.format("%s%s", UtuFriendsFragment.this.getResources().getString(R.string.plus), country.getCode()));
                        }
                    }.show();
                    return true;
                }
                return false;
            }
        });

        TitledDialogBuilder builder = new TitledDialogBuilder(activity);
        builder.setDialogTitle(null);
        builder.setView(contentView);
        phoneDialog = builder.buildDialog();

        phoneDialog.setButton(DialogInterface.BUTTON_POSITIVE, getActivity().getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Checks run in order (empty code, empty number, then length via
                // validatePhoneNumber), and the first failure shows its toast. The invite is sent
                // only when all three pass.
                String countryCode = countryCodeInput.getText().toString();
                String mobileNo = mobileNumberInput.getText().toString();
                if (TextUtils.isEmpty(countryCode)) {
                    Toast.makeText(getActivity(), String.format(getString(R.string.toast_please_enter_a_valid), "country code"), Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(mobileNo)) {
                    Toast.makeText(activity, String.format(getString(R.string.toast_please_enter_your), "mobile number!"), Toast.LENGTH_SHORT).show();
                } else if (validatePhoneNumber(mobileNumberInput.getText().toString())) {
                    hideKeyboard();
                    sendPhoneInvite(mobileNo);
                }
            }
        });
        phoneDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getActivity().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The watchers are attached before show(), and OK is disabled right after it, so the
        // dialog opens with OK off until both fields qualify.
        countryCodeInput.addTextChangedListener(new CountryCodeWatcher());
        mobileNumberInput.addTextChangedListener(new MobileNumberWatcher());
        phoneDialog.show();
        phoneDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only the friends list opens a detail screen; clicks on request rows are not handled by
        // this method.
        if (adapterView.getId() == R.id.lv_fragment_friend_list && friendsAdapter != null) {
            addFragment(R.id.fl_activity_home_container, UtuFriendDetailFragment.newInstance(friendsAdapter.getFriend(position)), "UtuFriendDetailFragment");
        }
    }

    @Override
    public void onPositionSelected(int position) {
        // 100 asks for both lists to be reloaded
        if (position == 100) {
            loadFriends();
            loadFriendRequests();
        }
    }

    /**
     * Accepts lengths from 7 to 20 characters inclusive. For example a 6-character or a
     * 21-character number is rejected with the same range toast. Digits are not checked here; the
     * input type of the number field limits what can be typed.
     */
    private boolean validatePhoneNumber(String phoneNo) {
        UtuBaseActivity activity = (UtuBaseActivity) getActivity();
        if (activity == null) {
            return false;
        }

        if (TextUtils.isEmpty(phoneNo)) {
            Toast.makeText(activity, String.format(getString(R.string.toast_please_enter_your), "mobile number!"), Toast.LENGTH_SHORT).show();
            return false;
        } else if (phoneNo.length() < 7) {
            Toast.makeText(getActivity(), String.format(getString(R.string.toast_card_number_pass_length), " mobile number", "7", "20"), Toast.LENGTH_LONG).show();
            return false;
        } else if (phoneNo.length() > 20) {
            Toast.makeText(getActivity(), String.format(getString(R.string.toast_card_number_pass_length), " mobile number", "7", "20"), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Stricter than the live check: it also rejects empty input and anything longer than 50
     * characters, then defers to AppUtils.isValidEmail.
     */
    private boolean validateEmail(String email) {
        UtuBaseActivity activity = (UtuBaseActivity) getActivity();
        if (activity == null) {
            return false;
        }

        if (TextUtils.isEmpty(email)) {
            Toast.makeText(activity, String.format(getString(R.string.toast_please_enter_your), "email address"), Toast.LENGTH_SHORT).show();
            return false;
        } else if (email.length() > 50 ) {
            Toast.makeText(activity, String.format(getString(R.string.toast_word_length_fn_ln_email), "email address", "50"), Toast.LENGTH_SHORT).show();
            return false;
        } else if (!AppUtils.isValidEmail(email)) {
            Toast.makeText(getActivity(), String.format(getString(R.string.toast_please_enter_a_valid), "email"), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Switches which list is visible and which tab button is selected. Ids other than the two tab
     * buttons change nothing.
     */
    private void selectTab(int activeTab) {
        if (activeTab == R.id.btn_fragment_friends_friend) {
            btn_fragment_friends_friend.setSelected(true);
            btn_fragment_friends_request.setSelected(false);
            lv_fragment_friend_list.setVisibility(View.VISIBLE);
            lv_fragment_friend_request.setVisibility(View.GONE);
        } else if (activeTab == R.id.btn_fragment_friends_request) {
            btn_fragment_friends_friend.setSelected(false);
            btn_fragment_friends_request.setSelected(true);
            lv_fragment_friend_request.setVisibility(View.VISIBLE);
            lv_fragment_friend_list.setVisibility(View.GONE);
        }
    }

    /**
     * One panel serves both tabs. The friends variant shows a 60dp tappable plus icon that opens
     * the chooser, and the add label. The requests variant shows an 80dp icon with no click action
     * and hides the add label. INVISIBLE rather than GONE keeps the panel's space in the layout.
     */
    private void updateEmptyState(boolean isListEmpty, int listToUse) {
        LinearLayout.LayoutParams params = null;

        if (listToUse == R.id.btn_fragment_friends_friend) {
            params = new LinearLayout.LayoutParams(UiUtils.dpToPx(60), UiUtils.dpToPx(60));
            params.gravity = Gravity.CENTER_HORIZONTAL;
            addLabel.setVisibility(View.VISIBLE);
            empty_friends.setImageResource(R.drawable.icon_circleplus);
            tv_fragment_friend_empty_bg_title.setText(getActivity().getResources().getString(R.string.FRI009));
            empty_friends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAddFriendDialog();
                }
            });
        } else if (listToUse == R.id.btn_fragment_friends_request) {
            params = new LinearLayout.LayoutParams(UiUtils.dpToPx(80), UiUtils.dpToPx(80));
            params.gravity = Gravity.CENTER_HORIZONTAL;
            addLabel.setVisibility(View.INVISIBLE);
            empty_friends.setImageResource(R.drawable.icon_es_friends);
            tv_fragment_friend_empty_bg_title.setText(getActivity().getResources().getString(R.string.FRI011));
            empty_friends.setOnClickListener(null);
        }

        empty_friends.setLayoutParams(params);

        fl_fragment_friend_empty_bg.setVisibility(isListEmpty ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The tip animates only while the preference is still false, and the preference is set to true
     * on every call, so the tip appears on the first visit only.
     */
    private void showFirstNoteTip(View view) {
        boolean firstNote = AppUtils.getPreference(Boolean.class, "friend first note");
        if (!firstNote) {
            AppUtils.fadeInOut(view);
        }
        AppUtils.savePreference("friend first note", true);
    }

    /**
     * Loader callbacks pass false, so a background reload does not repaint the empty panel. The
     * request tab click passes true, so the panel matches the tab being shown.
     */
    private void updateFriendRequests(boolean updateEmptyView, ArrayList<FriendInfo> requests) {
        this.friendRequests = requests;
        if (requestAdapter != null) {
            requestAdapter.setRequests(requests);
        }
        if (updateEmptyView)
            updateEmptyState(requests.isEmpty(), R.id.btn_fragment_friends_request);
    }

    /**
     * Also rebuilds the letter index and always repaints the empty panel for the friends variant,
     * whichever tab is selected.
     */
    private void updateFriends(ArrayList<UserProfile> users) {
        this.friends = users;
        if (friendsAdapter != null) {
            friendsAdapter.setFriends(users);
        }

        buildSideIndex(users);
        updateEmptyState(users.isEmpty(), R.id.btn_fragment_friends_friend);
    }

    private void loadFriends() {
        SessionParams params = new SessionParams();

        // A non-empty result goes through updateFriends. An empty one clears the stored list and
        // fades in the first-note view instead.
        getService().getFriends(AppUtils.getCommonParams(), convertToMap(params)).enqueue(new ResponseCallback<ArrayList<UserProfile>>(this, true) {
            @Override
            public void onSuccess(ArrayList<UserProfile> response) {
                if (response.size() > 0) {
                    updateFriends(response);
                } else {
                    friends.clear();
                    assert iv_fragment_add_friend_first_note != null;
                    AppUtils.fadeInOut(iv_fragment_add_friend_first_note);
                    // Only touches the shared empty panel when the friends tab is the one on
                    // screen.
                    if (btn_fragment_friends_friend != null && btn_fragment_friends_friend.isSelected())
                        updateEmptyState(true, R.id.btn_fragment_friends_friend);
                }
            }
        });
    }

    private void loadFriendRequests() {
        SessionParams params = new SessionParams();

        // Non-empty results update the adapter without touching the empty panel. An empty result
        // clears the stored list and shows the empty panel only when the requests tab is the one
        // selected.
        getService().getFriendRequests(AppUtils.getCommonParams(), convertToMap(params)).enqueue(new ResponseCallback<ArrayList<FriendInfo>>(this, false) {
            @Override
            public void onSuccess(ArrayList<FriendInfo> response) {
                if (response.size() > 0) {
                    updateFriendRequests(false, response);
                } else {
                    friendRequests.clear();
                    if (btn_fragment_friends_request != null && btn_fragment_friends_request.isSelected())
                        updateEmptyState(true, R.id.btn_fragment_friends_request);
                }
            }
        });
    }

    /**
     * Strips everything but digits from the displayed code, so "+65" is sent as "65". The code
     * stays null if the field or its text is missing.
     */
    private void sendPhoneInvite(String mobileNumber) {
        String contryCode = null;
        if (countryCodeInput != null) {
            Editable text = countryCodeInput.getText();
            if (text != null) {
                contryCode = text.toString().replaceAll("[^0-9]", "");
            }
        }
        hideKeyboard();
        MobileRequest params = new MobileRequest(contryCode, mobileNumber);

        // On success the response string is shown as a toast; neither list is reloaded after an
        // invite.
        getService().addFriendByMobile(AppUtils.getCommonParams(), convertToMap(params)).enqueue(new ResponseCallback<String>(this, true) {
            @Override
            public void onSuccess(String response) {
                showToast(response);
            }
        });
    }

    private void sendEmailInvite(String email) {
        EmailRequest params = new EmailRequest(email);

        // The request is queued first and the keyboard is hidden without waiting for the reply.
        getService().addFriendByEmail(AppUtils.getCommonParams(), convertToMap(params)).enqueue(new ResponseCallback<String>(this, true) {
            @Override
            public void onSuccess(String response) {
                showToast(response);
            }
        });
        hideKeyboard();
    }

    /**
     * After a successful accept, both lists are reloaded and the view switches to the friends tab,
     * where the new friend will appear.
     */
    private void acceptFriendRequest(String customerNo) {
        FriendRequest params = new FriendRequest(customerNo);
        getService().acceptFriendRequest(AppUtils.getCommonParams(), convertToMap(params)).enqueue(new ResponseCallback<String>(this, true) {
            @Override
            public void onSuccess(String response) {
                loadFriends();
                loadFriendRequests();
                selectTab(R.id.btn_fragment_friends_friend);
            }
        });
    }

    /**
     * After a successful reject, both lists are reloaded and the current tab stays selected.
     */
    private void cancelFriendRequest(String customerNo) {
        FriendRequest params = new FriendRequest(customerNo);

        getService().rejectFriendRequest(AppUtils.getCommonParams(), convertToMap(params)).enqueue(new ResponseCallback<String>(this, true) {
            @Override
            public void onSuccess(String response) {
                loadFriends();
                loadFriendRequests();
            }
        });
    }
}
