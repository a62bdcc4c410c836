/*
 * Shows one friend's profile (photo, wallpaper, name, country and point balance) and lets the user
 * toggle point visibility, gift points or remove the friend. newInstance stores the UserProfile in
 * a field. onViewCreated fills the views, attaches the listeners and starts loadPointBalance, but
 * does none of this when friend is null. Each server call goes through getService() with
 * AppUtils.getCommonParams() and a request object converted to a map, and acts only in onSuccess.
 * loadPointBalance sets pointsRate, which the gift dialog reads later, and a successful gift or
 * removal refreshes the balance or the friends list.
 */
package com.SYVIVIO.fragment.friends;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.Application;
import com.SYVIVIO.activity.UtuBaseActivity;
import com.SYVIVIO.activity.UtuHomeActivity;
import com.SYVIVIO.analytics.AnalyticsTracker;
import com.SYVIVIO.contact.model.FriendRequest;
import com.SYVIVIO.contact.model.PointBalance;
import com.SYVIVIO.contact.model.UserProfile;
import com.SYVIVIO.contact.request.FriendPointRequest;
import com.SYVIVIO.contact.request.PointTransferRequest;
import com.SYVIVIO.callback.ResponseCallback;
import com.SYVIVIO.customviews.GiftPointsDialog;
import com.SYVIVIO.customviews.TitledDialogBuilder;
import com.SYVIVIO.fragment.BaseFragment;
import com.SYVIVIO.image.BitmapBorderTransformation;
import com.SYVIVIO.image.CropSquareTransformation;
import com.SYVIVIO.listeners.PositionListener;
import com.SYVIVIO.utilities.AppConfig;
import com.SYVIVIO.utilities.AppUtils;
import com.squareup.picasso.Picasso;

public class UtuFriendDetailFragment extends BaseFragment
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, PositionListener {

    /**
     * Set only by newInstance and never read from the arguments Bundle. Every listener is attached
     * only when it is non-null, so the click and switch handlers use it without checks.
     */
    private UserProfile friend;
    /**
     * Bound by ButterKnife in onCreateView. The two TextViews are looked up again in
     * onViewCreated, while ll_fragment_friend_detail_points is used only as bound.
     */
    @BindView(R.id.tv_fragment_friend_detail_points)
    TextView tv_fragment_friend_detail_points;
    @BindView(R.id.tv_fragment_friend_detail_points_unit)
    TextView tv_fragment_friend_detail_points_unit;
    @BindView(R.id.ll_fragment_friend_detail_points)
    LinearLayout ll_fragment_friend_detail_points;
    /**
     * Rate handed to GiftPointsDialog. It stays "1" until loadPointBalance succeeds, then holds
     * whatever rate the server's PointBalance carries.
     */
    private String pointsRate="1";

    public static UtuFriendDetailFragment newInstance(UserProfile userProfile) {
        UtuFriendDetailFragment fragment = new UtuFriendDetailFragment();
        fragment.friend = userProfile;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no friend the screen stays as inflated: no tracking, no listeners and no balance
        // request.
        if (friend != null) {
            AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, String.format("My Friends \u2013 %1$s Details", friend.getName()));

            // Image URLs containing "profileimage" are skipped as well, so the layout's default
            // icon and background stay. Otherwise Picasso crops the picture square, adds a border
            // in the ProfileBackground color, and shows icon_user_default while loading.
            if (!TextUtils.isEmpty(friend.getProfileImage()) && !friend.getProfileImage().contains("profileimage")) {
                final ImageView profileImage = view.findViewById(R.id.iv_fragment_friend_details_icon);
                Picasso.with(getActivity())
                        .load(friend.getProfileImage())
                        .placeholder(R.drawable.icon_user_default)
                        .transform(new CropSquareTransformation())
                        .transform(new BitmapBorderTransformation(1, 5, getResources().getColor(R.color.ProfileBackground)))
                        .into(profileImage);
                // Clear the default background
                profileImage.setBackground(null);
            }

            // With no wallpaper URL the layout's own background remains.
            if (!TextUtils.isEmpty(friend.getWallpaperImage())) {
                final ImageView wallpaper = view.findViewById(R.id.iv_fragment_friend_detail_background);
                Picasso.with(getActivity()).load(friend.getWallpaperImage()).into(wallpaper);
            }
            tv_fragment_friend_detail_points = view.findViewById(R.id.tv_fragment_friend_detail_points);
            tv_fragment_friend_detail_points_unit = view.findViewById(R.id.tv_fragment_friend_detail_points_unit);

            final TextView name = view.findViewById(R.id.tv_fragment_friend_detail_name);
            name.setText(String.format("%s %s", friend.getName(), friend.getSurname()));

            final TextView location = view.findViewById(R.id.tv_fragment_friend_detail_location);
            location.setText(friend.getCountryName());

            final Switch viewPoint = view.findViewById(R.id.sw_fragment_friend_detail_view_points);
            // Any case of "y" counts as visible. The checked state is set before the listener is
            // attached, so this first value does not send an update request.
            viewPoint.setChecked(friend.getViewpoint().equalsIgnoreCase("y"));
            viewPoint.setOnCheckedChangeListener(this);

            final View gift = view.findViewById(R.id.fl_fragment_friend_detail_gift_points);
            gift.setOnClickListener(this);

            final View back = view.findViewById(R.id.fl_fragment_friend_detail_back);
            back.setOnClickListener(this);

            view.findViewById(R.id.btn_fragment_friend_detail_remove).setOnClickListener(this);

            // Set background height from the screen width and the ratio defined in strings
            resizeBackground(view);

            loadPointBalance();
        }
    }

    /**
     * Sizes the header so its height follows the screen width. The width is the full screen width
     * in pixels and the height is that width times the screen_ratio_friend_top string.
     */
    private void resizeBackground(View view) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final int screenWidth = displayMetrics.widthPixels;

        View background = view.findViewById(R.id.fl_fragment_friend_detail_background);
        ViewGroup.LayoutParams params = background.getLayoutParams();
        params.width = screenWidth;

        // If the ratio string is missing or does not parse as a double, the exception is only
        // printed and setLayoutParams is not called.
        try {
            final String ratio = getResources().getString(R.string.screen_ratio_friend_top);
            // The product is truncated to an int: a ratio of 0.55 on a 1080-pixel-wide screen
            // gives 594.
            params.height = Double.valueOf(Double.valueOf(ratio) * params.width).intValue();
            background.setLayoutParams(params);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Each case matches a listener attached in onViewCreated.
        switch (v.getId()) {
            case R.id.fl_fragment_friend_detail_gift_points:
                // The activity is cast only to check that it exists and is not finishing before a
                // dialog opens.
                UtuHomeActivity activity = (UtuHomeActivity) getActivity();
                if (activity != null && !activity.isFinishing()) {
                    if (friend != null ) {
                        try {
                            // pointsRate comes from the server. A value Float cannot parse is
                            // caught, and the dialog just does not open.
                            final GiftPointsDialog giftPointsDialog = new GiftPointsDialog(getActivity(), Float.parseFloat(pointsRate), this);
                            giftPointsDialog.show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.fl_fragment_friend_detail_back:
                popBackStack();
                break;
            case R.id.btn_fragment_friend_detail_remove:
                // Only the given name goes into the message, not the surname.
                showRemoveDialog(friend.getName());
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the view-points switch is handled, and each user toggle sends its own request.
        switch (buttonView.getId()) {
            case R.id.sw_fragment_friend_detail_view_points:
                updatePointsVisibility(isChecked);
                break;
        }
    }

    /**
     * Show the remove friend dialog.
     *
     * @param name name of the friend to be removed.
     */
    public void showRemoveDialog(String name) {
        UtuBaseActivity activity = (UtuBaseActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
            final TitledDialogBuilder builder = new TitledDialogBuilder(activity);
            builder.setTitle(null);
            builder.setMessage(String.format(getString(R.string.FRI002), name));

            final AlertDialog dialog = builder.create();
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    removeFriend();
                }
            });

            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {

                }
            });
            dialog.show();
        }
    }

    @Override
    public void onPositionSelected(int position) {
        // Position 100 pops this screen; it is the same code that removeFriend sends to the
        // friends list. Any other position does nothing.
        switch (position) {
            // Override for back button.
            case 100:
                popBackStack();
                break;
        }
    }

    /*--------------------- API Calls --------------------------*/

    /**
     * Method that calls the server to request update the points visibility.
     *
     * @param isVisible specifying if the points are visible or not.
     */
    private void updatePointsVisibility(boolean isVisible) {
        // Sends "Y" or "N" in upper case. The local friend copy changes only after the server
        // reports success.
        FriendPointRequest request = new FriendPointRequest(this.friend.getCustNo(), isVisible ? "Y" : "N");
        getService().updateViewPoint(AppUtils.getCommonParams(), convertToMap(request)).enqueue(new ResponseCallback<String>(this, true) {
            @Override
            public void onSuccess(String message) {
                // The list holds this friend, so reopening it shows the saved value.
                friend.setViewpoint(isVisible ? "Y" : "N");
            }
        });
    }

    /**
     * Method that sends the api request to the server to gift the points.
     *
     * @param points string that represent the points to be sent.
     */
    public void sendGift(String points) {
        hideKeyboard();

        // points is passed on as the given string together with the app-wide AppConfig.pointType.
        // The server's success message is shown as a toast.
        PointTransferRequest request = new PointTransferRequest(this.friend.getCustNo(), AppConfig.pointType, points);
        getService().transferPoints(AppUtils.getCommonParams(), convertToMap(request)).enqueue(new ResponseCallback<String>(this, true) {
            @Override
            public void onSuccess(String message) {
                showToast(message);
                // The friend's balance is fetched again, so the gift shows in their points.
                loadPointBalance();
            }
        });
    }

    private void removeFriend() {

        FriendRequest request = new FriendRequest(this.friend.getCustNo());
        getService().removeFriend(AppUtils.getCommonParams(), convertToMap(request)).enqueue(new ResponseCallback<String>(this, true) {
            @Override
            public void onSuccess(String response) {
                popBackStack();
                // The friends list underneath reloads (its 100), so the removed friend leaves it.
                Fragment friends = getFragmentManager().findFragmentByTag("UtuFriendsFragment");
                // instanceof is also false for null, so a missing fragment, or one of another type
                // under that tag, is skipped.
                if (friends instanceof PositionListener) ((PositionListener) friends).onPositionSelected(100);
            }
        });
    }

    private void loadPointBalance() {
        FriendRequest request = new FriendRequest(this.friend.getCustNo());
        // Also runs after each successful gift, and each success overwrites pointsRate and the
        // shown balance.
        getService().getFriendPointBalance(AppUtils.getCommonParams(), convertToMap(request)).enqueue(new ResponseCallback<PointBalance>(this, true) {
            @Override
            public void onSuccess(PointBalance response) {
                // A null response changes nothing, so pointsRate keeps its previous value.
                if (response != null) {
                    pointsRate=response.getRate();
                    // Keeps only the text before the first dot; the dot is escaped because split
                    // takes a regex. "1250.75" shows as 1250, and a balance with no dot shows
                    // whole.
                    String pointBalance = response.getBalance().split("\\.")[0];
                    tv_fragment_friend_detail_points.setText(pointBalance);
                    tv_fragment_friend_detail_points_unit.setText(String.format(" %s", getResources().getString(R.string.tv_points)));
                    try {
                        // The number text is set in every case, but the points row is visible only
                        // for a positive whole number. "0.00" gives 0 and "-5.0" gives -5, so both
                        // are hidden, and text that parseInt rejects lands in the catch and is
                        // hidden too.
                        if(Integer.parseInt(pointBalance)<=0){
                            ll_fragment_friend_detail_points.setVisibility(View.INVISIBLE);
                        }else{
                            ll_fragment_friend_detail_points.setVisibility(View.VISIBLE);
                        }
                    }catch (Exception e){
                        ll_fragment_friend_detail_points.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

}
