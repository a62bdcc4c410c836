/*
 * Drives the More tab screen. onCreateView inflates the layout and binds the view fields.
 * onViewCreated fills the profile name and version label, and routes clicks on the menu rows, the
 * version label and the logout text to this fragment's onClick. onResume refreshes the name and
 * card count and can push the cards screen. onResume runs after onViewCreated, so the NAME
 * preference value replaces the AppConfig.profileName text set there. Logout takes two steps:
 * confirmLogout shows a dialog whose positive button calls requestLogout, and the local logout
 * runs only after that request succeeds.
 */
package com.SYVIVIO.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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
import com.SYVIVIO.activity.UtuBaseActivity;
import com.SYVIVIO.callback.ResponseCallback;
import com.SYVIVIO.customviews.TitledDialogBuilder;
import com.SYVIVIO.fragment.cards.CardsFragment;
import com.SYVIVIO.request.SessionParams;
import com.SYVIVIO.utilities.AppConfig;
import com.SYVIVIO.utilities.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * More tab
 */
abstract class UtuBaseMoreFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.ll_fragment_more_profile)
    LinearLayout ll_fragment_more_profile;

    @BindView(R.id.ll_fragment_more_transactions)
    LinearLayout ll_fragment_more_transactions;

    @BindView(R.id.ll_fragment_more_add_card)
    LinearLayout ll_fragment_more_add_card;

    @BindView(R.id.ll_fragment_more_conversion_partners)
    LinearLayout ll_fragment_more_conversion_partners;

    @BindView(R.id.ll_fragment_more_notifications)
    LinearLayout ll_fragment_more_notifications;

    @BindView(R.id.ll_fragment_more_help)
    LinearLayout ll_fragment_more_help;

    @BindView(R.id.ll_fragment_more_contact)
    LinearLayout ll_fragment_more_contact;

    @BindView(R.id.tv_fragment_more_profile_name)
    TextView tv_fragment_more_profile_name;

    @BindView(R.id.tv_fragment_more_logout)
    TextView tv_fragment_more_logout;

    @BindView(R.id.tv_fragment_more_version)
    TextView tv_fragment_more_version;

    @BindView(R.id.fl_fragment_base_more_tool_bar)
    FrameLayout fl_fragment_base_more_tool_bar;
    @BindView(R.id.ll_fragment_more_change_password)
    LinearLayout ll_fragment_more_change_password;
    @BindView(R.id.ll_fragment_more_my_interest)

    LinearLayout ll_fragment_more_my_interest;
    /**
     * Shows AppConfig.cardCount, refreshed on every resume so a count changed on another screen
     * appears when the tab returns.
     */
    @BindView(R.id.tv_fragment_more_no_of_cards)
    TextView tv_fragment_more_no_of_cards;

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, after onViewCreated has already shown AppConfig.profileName, so
        // this stored value overwrites what that method displayed.
        String name = AppUtils.getPreference(String.class, "NAME");
        try {
            // Decoding turns text such as "Ann%20Lee" or "Ann+Lee" into "Ann Lee" before display.
            tv_fragment_more_profile_name.setText(URLDecoder.decode(name, "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            // Only reached if UTF-8 were unsupported, which every Java platform rules out; the
            // label would then keep its previous text.
            e1.printStackTrace();
        }
        // Converts the shared count to text, so 3 becomes "3"; passing a bare int to setText would
        // be read as a string resource ID instead.
        tv_fragment_more_no_of_cards.setText(Integer.valueOf(AppConfig.cardCount).toString());
        // The flag is read on each resume and nothing here clears it, so while it stays true every
        // return to this tab adds another CardsFragment into fl_activity_home_container.
        if (AppConfig.openCardsScreen) {
            addFragment(R.id.fl_activity_home_container, new CardsFragment(), CardsFragment.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        // Fills every @BindView field from the inflated view; onViewCreated and onResume rely on
        // these fields being set.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Null or empty names are skipped, leaving the label as the layout defines it until
            // onResume sets it.
            if (!TextUtils.isEmpty(AppConfig.profileName)) {
                // The decoded value is written back into the shared AppConfig.profileName, so
                // other readers of that field see the decoded text too.
                AppConfig.profileName = URLDecoder.decode(AppConfig.profileName, "UTF-8");
                tv_fragment_more_profile_name.setText(AppConfig.profileName);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // All these views share this fragment as their listener, so onClick, which this abstract
        // class leaves to its subclasses, must tell them apart by view ID.
        ll_fragment_more_profile.setOnClickListener(this);
        ll_fragment_more_transactions.setOnClickListener(this);
        ll_fragment_more_add_card.setOnClickListener(this);
        ll_fragment_more_conversion_partners.setOnClickListener(this);
        ll_fragment_more_notifications.setOnClickListener(this);
        ll_fragment_more_help.setOnClickListener(this);
        ll_fragment_more_contact.setOnClickListener(this);
        tv_fragment_more_logout.setOnClickListener(this);
        // The label is built once per view creation and is not refreshed on resume.
        tv_fragment_more_version.setText(getVersionText());
        ll_fragment_more_change_password.setOnClickListener(this);
        ll_fragment_more_my_interest.setOnClickListener(this);
        // The version label is clickable as well, so its taps also reach onClick.
        tv_fragment_more_version.setOnClickListener(this);
    }


    /**
     * Builds the version label of the app
     */
    private String getVersionText() {
        // Returns an empty string when the fragment has no activity. If the package lookup fails,
        // versionName stays empty and the result is the version word followed by a space. With
        // versionName "2.3", the result is the R.string.version text, a space, then "2.3".
        FragmentActivity activity = getActivity();
        String versionText = "";
        String versionName = "";
        if (activity != null) {
            try {
                // Flag 0 requests no extra package details; only versionName is read.
                PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                versionName = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            versionText = getActivity().getString(R.string.version) + " " + versionName;
        }
        return versionText;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Opens an e-mail chooser addressed to the contact address, if one is set
     */
    protected void sendContactEmail() {
        // Does nothing when no contact address is configured, so the row click then has no visible
        // effect.
        if (!TextUtils.isEmpty(AppConfig.contactEmail)) {
            // ACTION_SENDTO with a mailto: URI limits the choice to e-mail apps; the address is
            // the scheme-specific part and there is no fragment.
            Intent i = new Intent(Intent.ACTION_SENDTO, Uri
                    .fromParts("mailto", AppConfig.contactEmail, null));
            i.putExtra(Intent.EXTRA_SUBJECT, "");
            i.putExtra(Intent.EXTRA_TEXT, "");
            // The chooser makes the user pick a mail app each time instead of reusing a default.
            startActivity(Intent.createChooser(i, "Send email..."));
        }
    }


    /**
     * Asks the user to confirm before logging out
     */
    protected void confirmLogout() {
        UtuBaseActivity baseActivity = (UtuBaseActivity) getActivity();
        // The dialog is shown only while the host activity exists and is not finishing, so it is
        // never attached to an activity that is going away.
        if (baseActivity != null && !baseActivity.isFinishing()) {
            TitledDialogBuilder builder = new TitledDialogBuilder(baseActivity);
            builder.setTitleText(null);
            builder.setMessageText(getString(R.string.MOR001));
            AlertDialog alertDialog = builder.build();

            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.confirm),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming only starts the server request; the user is logged out
                            // locally once that request succeeds.
                            requestLogout();
                        }
                    });

            // The negative button needs a listener object to appear; choosing it just closes the
            // dialog.
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // do nothing
                        }
                    });

            alertDialog.show();
        }
    }

    /**
     * Sends the logout request asynchronously with the common parameters plus a fresh
     * SessionParams converted to a map. logout() runs only in onSuccess, so no local logout
     * happens here when the request fails.
     */
    protected void requestLogout() {
        getService().logout(AppUtils.getCommonParams(),
                convertToMap(new SessionParams())).enqueue(new ResponseCallback<String>(this, true) {
            @Override
            public void onSuccess(String result) {
                logout();
            }

        });

    }
}
