/*
 * Shows the signed-in user's profile, lets the user edit and save it, and replaces the profile
 * picture or background image. loadProfile fetches the profile asynchronously and populateProfile
 * fills the bound fields; the edit button switches editMode, and leaving edit mode runs
 * validateInputs and then saveProfile, whose success triggers a reload. An image change runs
 * through several steps: showImageSourceDialog records the target, permission checks gate the
 * camera and the picker, onActivityResult sends the image to the crop screen, and handleCropResult
 * rotates and scales it. uploadImage then PNG-encodes it and posts it as multipart. Shared state
 * (imageTarget, isProfileTarget, photoUri, dobValue) carries context between these asynchronous
 * callbacks, and BitmapDiskCache keeps images under the keys "profile_image" and "wallpaper".
 */
package com.SYVIVIO.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.Application;
import com.SYVIVIO.activity.UtuBaseActivity;
import com.SYVIVIO.activity.UtuProfileImageSelectionActivity;
import com.SYVIVIO.adapter.UtuGenderListAdapter;
import com.SYVIVIO.analytics.AnalyticsTracker;
import com.SYVIVIO.cache.BitmapDiskCache;
import com.SYVIVIO.callback.ResponseCallback;
import com.SYVIVIO.customviews.CountryCodePickerDialog;
import com.SYVIVIO.customviews.TitledDialogBuilder;
import com.SYVIVIO.customviews.UtuButton;
import com.SYVIVIO.customviews.UtuEditText;
import com.SYVIVIO.customviews.UtuTextView;
import com.SYVIVIO.customviews.materialdatetimepicker.date.DatePickerDialog;
import com.SYVIVIO.image.BitmapBorderTransformation;
import com.SYVIVIO.image.CropSquareTransformation;
import com.SYVIVIO.listeners.PositionListener;
import com.SYVIVIO.request.Country;
import com.SYVIVIO.request.SelectableItem;
import com.SYVIVIO.request.SessionParams;
import com.SYVIVIO.account.model.PersonalInfo;
import com.SYVIVIO.account.model.RegistrationRequest;
import com.SYVIVIO.utilities.AppConfig;
import com.SYVIVIO.utilities.AppData;
import com.SYVIVIO.utilities.AppUtils;
import com.SYVIVIO.utilities.Logger;
import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;
import com.google.gson.JsonObject;
import com.soundcloud.android.crop.Crop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class UtuProfileFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        DatePickerDialog.OnDateSetListener, PositionListener {

    /**
     * ButterKnife.bind in onCreateView fills these view fields, so none of them can be used before
     * the layout has been inflated.
     */
    @BindView(R.id.tv_fragment_profile_residence)
    EditText tv_fragment_profile_residence;
    @BindView(R.id.iv_fragment_profile_image)
    ImageView iv_fragment_profile_image;
    @BindView(R.id.img_camera)
    ImageView img_camera;
    @BindView(R.id.img_background)
    ImageView img_background;
    @BindView(R.id.tvCountryCode)
    EditText tvCountryCode;
    @BindView(R.id.txtFirstName)
    UtuEditText tvFirstName;
    @BindView(R.id.txtLastName)
    UtuEditText tvLastName;
    @BindView(R.id.txtEmail)
    UtuEditText tvEmail;
    @BindView(R.id.txtMobile)
    UtuEditText tvMobile;
    @BindView(R.id.txtGender)
    EditText txtGender;
    @BindView(R.id.txtDOB)
    EditText txtDOB;
    @BindView(R.id.tvEdit)
    UtuTextView tvEdit;
    @BindView(R.id.imageButton)
    UtuButton imageButton;
    @BindView(R.id.countryImage)
    ImageView countryImage;

    public boolean countryChanged = false;
    /**
     * True while the fields can be edited and tvEdit reads "Save". Every change is written through
     * AppUtils.savePreference, and onResume reads it back.
     */
    public boolean editMode = false;
    public AlertDialog genderDialog;
    public CountryCodePickerDialog countryDialog;
    /**
     * Holds the last date chosen in the date picker. onDateSet writes it and setDobFromCalendar
     * formats it.
     */
    private Calendar dobCalendar = Calendar.getInstance();
    /**
     * The birth date that saveProfile sends. parseDob sets it as "dd/MM/yyyy" and
     * setDobFromCalendar sets it in the format_date_reg format. It stays null until one of them
     * runs.
     */
    private String dobValue;
    /**
     * Target file for a full-size camera photo. launchCamera sets it and onActivityResult reads it
     * for request codes 1 and 2.
     */
    private Uri photoUri;
    /**
     * Set together with imageTarget in showImageSourceDialog. uploadImage uses it to choose the
     * upload field name and whether to cache the image as the wallpaper.
     */
    private boolean isProfileTarget = false;
    /**
     * Chooses the crop shape and the final scaled size of a picked image. It is read
     * asynchronously, after the camera, picker or crop screen returns.
     */
    private ImageTarget imageTarget = ImageTarget.Profile;
    /**
     * Created in createGenderDialog and read in onItemClick to turn the clicked position into a
     * gender item.
     */
    private UtuGenderListAdapter genderAdapter;
    /**
     * In the shown code only populateProfile fills countryIso and countryCode, and saveProfile
     * sends them back as they are.
     */
    private String countryIso;
    private String countryCode;

    /**
     * saveProfile's success callback sends position 100. It copies the trimmed first name into
     * AppConfig.profileName and then fetches the profile again, so the fields show what the server
     * stored. Every other position is ignored.
     */
    @Override
    public void onPositionSelected(int position) {
        if (position == 100) {
            if (tvFirstName != null) {
                AppConfig.profileName = tvFirstName.getText().toString().trim();
            }
            loadProfile();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The gender dialog reuses the dlg_country_list layout, so its ListView carries the
        // lv_country_list id, and clicks from the gender list land in that case.
        switch (parent.getId()) {
            case R.id.lv_country_list:
                if (genderAdapter != null) {
                    // The clicked item's name goes into txtGender in the active text color, and
                    // the dialog closes, so one tap completes the choice.
                    SelectableItem genderData = (SelectableItem) genderAdapter.getItem(position);
                    txtGender.setText(genderData.getName());
                    txtGender.setTextColor(getResources().getColor(R.color.general_utu_black));
                    genderDialog.dismiss();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Builds a new list dialog over AppData.genderOptions each time it is called, and stores the
     * adapter in genderAdapter for onItemClick. It returns null when the fragment has no activity.
     */
    public AlertDialog createGenderDialog() {

        UtuBaseActivity activity = (UtuBaseActivity) getActivity();
        if (activity != null) {

            genderAdapter = new UtuGenderListAdapter(activity, AppData.genderOptions);
            View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dlg_country_list, null);
            ListView listView = dialogView.findViewById(R.id.lv_country_list);
            listView.setAdapter(genderAdapter);
            // Click events go to this fragment's onItemClick, which dispatches by the ListView id.
            listView.setOnItemClickListener(this);

            TitledDialogBuilder titledDialogBuilder = new TitledDialogBuilder(activity);
            titledDialogBuilder.setTitleText(null);
            titledDialogBuilder.setView(dialogView);
            AlertDialog alertDialog = titledDialogBuilder.buildDialog();
            // The Cancel button only closes the dialog and leaves txtGender unchanged.
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            return alertDialog;
        } else {
            return null;
        }
    }

    /**
     * Restores the edit state saved by the last toggle and applies it to the fields each time the
     * fragment comes back to the foreground, then records the screen view.
     */
    @Override
    public void onResume() {
        super.onResume();
        editMode = AppUtils.getPreference(Boolean.class, "false");
        setEditable(editMode);
        AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "ProfileDetails");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Binding has to happen before onViewCreated, because bindListeners and every later call
        // use the bound fields.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Order matters here. Listeners need the bound views, the network load runs in the background
     * while cached images show at once, and toggleEditMode runs last. On a new instance, where
     * editMode is still false, toggleEditMode flips it to true. A freshly created view therefore
     * opens in edit mode, and the preference ends up saved as true.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the navigation. The back handler in onClick makes it visible again.
        setNavigationHidden(true);
        bindListeners(view);
        loadProfile();
        loadCachedImages();
        AppUtils.savePreference("false", editMode);
        resizeBackground(view);
        toggleEditMode();
    }

    /**
     * Makes the header area as wide as the screen and sets its height to that width times the
     * screen_ratio_profile value. For example, a width of 1080 with a ratio of 0.6 gives a height
     * of 648, with any fraction cut off by intValue.
     */
    private void resizeBackground(View view) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        View llProfileImgBackground = view.findViewById(R.id.ll_img_background);
        ViewGroup.LayoutParams params = llProfileImgBackground.getLayoutParams();
        params.width = screenWidth;
        try {
            // If the string resource does not parse as a number, the exception is printed and
            // setLayoutParams is not called.
            Double ratio = Double.valueOf(getResources().getString(R.string.screen_ratio_profile));
            params.height = Double.valueOf(params.width * ratio).intValue();
            llProfileImgBackground.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Connects the click listeners and text watchers, then applies the current editMode to the
     * fields. txtDOB has its own listener that opens the date picker directly instead of going
     * through onClick.
     */
    private void bindListeners(View view) {
        tvCountryCode.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        iv_fragment_profile_image.setOnClickListener(this);
        img_camera.setOnClickListener(this);
        imageButton.setOnClickListener(this);
        view.findViewById(R.id.txtGender).setOnClickListener(this);
        // The back control has no bound field, so it is looked up in the inflated view.
        view.findViewById(R.id.fl_fragment_profile_back).setOnClickListener(this);
        // The mobile field keeps its length limit. The name and email fields share one edit-button
        // state through their watchers.
        tvMobile.addTextChangedListener(new MaxLengthWatcher());
        tvFirstName.addTextChangedListener(new RequiredWatcher());
        tvLastName.addTextChangedListener(new RequiredWatcher());
        tvEmail.addTextChangedListener(new EmailWatcher());
        txtDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(v);
            }
        });
        setEditable(editMode);
    }

    /**
     * Enables or locks the fields and sets their colors for edit mode (enabled true) or view mode.
     * Mobile number and country code are disabled in both modes.
     */
    public void setEditable(boolean enabled) {
        tvEmail.setEnabled(enabled);
        tvFirstName.setEnabled(enabled);
        tvLastName.setEnabled(enabled);
        txtDOB.setEnabled(enabled);
        // In both modes the mobile number and country code stay disabled here, so the user can
        // never edit them through this screen.
        tvMobile.setEnabled(false);
        tvCountryCode.setEnabled(false);
        setGenderEnabled(enabled);
        if (enabled) {
            tvEdit.setText(getActivity().getString(R.string.save));
            tvEmail.setTextColor(getResources().getColor(R.color.general_utu_black));
            tvFirstName.setTextColor(getResources().getColor(R.color.general_utu_black));
            tvLastName.setTextColor(getResources().getColor(R.color.general_utu_black));
            tvMobile.setTextColor(getResources().getColor(R.color.dark_gray));
            tvCountryCode.setTextColor(getResources().getColor(R.color.dark_gray));
            txtGender.setTextColor(getResources().getColor(R.color.dark_gray));
            if (txtDOB.getText().toString().length() > 0) {
                txtDOB.setTextColor(getResources().getColor(R.color.dark_gray));
                txtDOB.setHintTextColor(getResources().getColor(R.color.dark_gray));
            } else {
                txtDOB.setHintTextColor(getResources().getColor(R.color.general_utu_black));
            }
        } else {
            tvEdit.setText("Edit");
            tvEmail.setTextColor(getResources().getColor(R.color.dark_gray));
            tvFirstName.setTextColor(getResources().getColor(R.color.dark_gray));
            tvLastName.setTextColor(getResources().getColor(R.color.dark_gray));
            tvMobile.setTextColor(getResources().getColor(R.color.dark_gray));
            tvCountryCode.setTextColor(getResources().getColor(R.color.dark_gray));
            txtGender.setTextColor(getResources().getColor(R.color.dark_gray));
            txtDOB.setTextColor(getResources().getColor(R.color.dark_gray));
            txtDOB.setHintTextColor(getResources().getColor(R.color.dark_gray));
        }

        // This check runs after both branches and overrides the earlier
        // txtDOB.setEnabled(enabled). A birth date that is already filled is always locked, and an
        // empty one is always clickable.
        if (txtDOB.getText().toString().length() > 0) {
            txtDOB.setEnabled(false);
        } else {
            txtDOB.setEnabled(true);
        }
        // Clearing focus on every field keeps any cursor from staying in a field after the mode
        // changes.
        tvEmail.clearFocus();
        tvFirstName.clearFocus();
        tvLastName.clearFocus();
        txtDOB.clearFocus();
        tvMobile.clearFocus();
        tvCountryCode.clearFocus();
        txtGender.clearFocus();
    }

    /**
     * txtGender can be edited only while it is empty. Once it holds a value it stays disabled and
     * grey, whatever isEnableCheck says.
     */
    private void setGenderEnabled(boolean isEnableCheck) {
        if (txtGender.getText().toString().equalsIgnoreCase("")) {
            txtGender.setEnabled(isEnableCheck);
            if (isEnableCheck) {
                txtGender.setTextColor(getResources().getColor(R.color.general_utu_black));
            } else {
                txtGender.setTextColor(getResources().getColor(R.color.dark_gray));
            }
        } else {
            txtGender.setEnabled(false);
            txtGender.setTextColor(getResources().getColor(R.color.dark_gray));
        }
    }

    /**
     * Requests the profile with the common and session parameters. The result arrives
     * asynchronously, and a null body is ignored.
     */
    public void loadProfile() {
        getService().getProfile(AppUtils.getCommonParams(), convertToMap(new SessionParams())).enqueue(new ResponseCallback<PersonalInfo>(this, true) {
            @Override
            public void onSuccess(PersonalInfo personalInfo) {
                if (personalInfo != null) {
                    populateProfile(personalInfo);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches the clicks registered in bindListeners by view id.
        switch (v.getId()) {
            case R.id.tvCountryCode:
                // Each click builds a new picker. A chosen country changes the displayed "  +code"
                // text and the flag, and the flag is looked up as a drawable by the name that
                // country.getImage() returns.
                countryDialog = new CountryCodePickerDialog(getActivity()) {
                    @Override
                    public void onCountrySelected(Country country) {
                        tvCountryCode.setText(String.format("  +%s", country.getCode()));
                        countryImage.setImageResource(getActivity().getResources().getIdentifier(country.getImage(), "drawable", getActivity().getPackageName()));
                        countryChanged = true;
                    }
                };
                countryDialog.show();
                break;
            case R.id.txtGender:
                genderDialog = createGenderDialog();
                genderDialog.show();
                break;
            // In edit mode, the profile is saved and the mode left only when validateInputs
            // passes; a failed check stays in edit mode. Outside edit mode the click simply enters
            // it. The preference is saved in every case.
            case R.id.tvEdit:
                if (editMode) {
                    if (validateInputs()) {
                        saveProfile();
                        hideKeyboard();
                        editMode = !editMode;
                        setEditable(editMode);
                    }
                } else {
                    editMode = !editMode;
                    setEditable(editMode);
                }
                AppUtils.savePreference("false", editMode);
                break;
            // This button changes the background. It first needs CAMERA permission under request
            // code 104, and if the grant comes later, onPermissionsGranted opens the same dialog.
            case R.id.imageButton:
                boolean hasPermission = checkPermission(Manifest.permission.CAMERA, 104);
                if (hasPermission) {
                    showImageSourceDialog(false);
                }
                break;
            // Undoes setNavigationHidden(true) from onViewCreated as the fragment leaves.
            case R.id.fl_fragment_profile_back:
                popBackStack();
                hideKeyboard();
                setNavigationHidden(false);
                break;
            case R.id.img_camera:
            case R.id.iv_fragment_profile_image:
                showImageSourceDialog(true);
                break;
            default:
                break;
        }
    }

    /**
     * Shows images from the disk cache before any network work, so the user sees the last known
     * pictures at once. A cached profile picture also clears the placeholder background.
     */
    private void loadCachedImages() {
        final BitmapDiskCache imageCache = Application.getInstance().getImageCache();
        if (imageCache.contains("profile_image")) {
            iv_fragment_profile_image.setImageBitmap(imageCache.get("profile_image"));
            iv_fragment_profile_image.setBackgroundColor(Color.TRANSPARENT);
        }
        if (imageCache.contains("wallpaper")) {
            img_background.setImageBitmap(imageCache.get("wallpaper"));
        }
    }

    /**
     * Downloads the image at url, crops it square, adds a border and shows it. It also stores the
     * result under "profile_image", so loadCachedImages shows it on the next visit. A failed load
     * leaves the view as it was.
     */
    private void loadProfileImage(final ImageView imageView, final String url) {
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                imageView.setImageBitmap(bitmap);
                imageView.setBackground(null);
                Application.getInstance().getImageCache().put("profile_image", bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };

        // Picasso holds its targets only through weak references, so the view tag keeps this
        // anonymous target alive until the load finishes.
        imageView.setTag(target);

        // An empty url, or one that contains "profileimage", ends the method with the target
        // stored but nothing loaded.
        if (TextUtils.isEmpty(url) || url.contains("profileimage")) {
            return;
        }
        Picasso.with(getActivity())
                .load(url)
                .placeholder(R.drawable.icon_profile_image)
                .transform(new CropSquareTransformation())
                .transform(new BitmapBorderTransformation(1, 15, getResources().getColor(R.color.ProfileBackground)))
                .into(target);
    }

    /**
     * Copies the server's profile into the fields. Sex code "6" shows as male and "7" as female;
     * these are the same codes saveProfile sends. Any other code leaves txtGender as it was.
     */
    private void populateProfile(PersonalInfo personalInfo) {
        if (!TextUtils.isEmpty(personalInfo.getSexCode())) {
            if ("6".equals(personalInfo.getSexCode())) {
                txtGender.setText(R.string.male);
            } else if ("7".equals(personalInfo.getSexCode())) {
                txtGender.setText(R.string.female);
            }
        }

        // A gender that is already shown is locked, in the same way setGenderEnabled handles a
        // non-empty value.
        if (!TextUtils.isEmpty(txtGender.getText().toString())) {
            txtGender.setEnabled(false);
        }

        tvEmail.setText(personalInfo.getHomeEmail());
        tvMobile.setText(personalInfo.getMobile());
        tvFirstName.setText(personalInfo.getName());
        tvLastName.setText(personalInfo.getSurname());
        tv_fragment_profile_residence.setText(personalInfo.getHomeCountryName());
        // The ISO code and the numeric dialling code are kept in fields so that saveProfile can
        // send them back.
        countryIso = personalInfo.getMobileCountryCode();
        countryCode = personalInfo.getMobileCountryCodeN();
        tvCountryCode.setText(String.format("  +%s", personalInfo.getMobileCountryCodeN()));
        Picasso
                .with(getContext())
                .load(AppUtils.getCountryId(personalInfo.getMobileCountryCode()))
                .transform(new BitmapBorderTransformation(1, 2, Color.parseColor("#bfbfbf")))
                .into(countryImage);
        // Parses the birth date last. parseDob also locks txtDOB when it succeeds.
        parseDob(personalInfo.getDateBirth());
    }

    public boolean isValidEmail(String target) {
        Pattern pattern = Pattern
                .compile("[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]" +
                        "+)*@(?:[A-Za-z0-9](?:[A-Za-z0-9-]*[A-Za-z0-9])?\\.)+[a-z0-9](?:[A-Za-z0-9-]*[A-Za-z0-9])?");
        return pattern.matcher(target).matches();
    }

    /**
     * Checks the fields in a fixed order (email present, email format, first name, last name,
     * mobile) and stops at the first failure. Only the two email failures show a toast; the other
     * failures set an error on their field. Each check that passes resets that field's background,
     * and the method returns true only when all five pass.
     */
    public boolean validateInputs() {
        boolean isValid = false;
        if (tvEmail.getText().toString().length() == 0) {
            tvEmail.setError(getString(R.string.toast_email));
            Toast.makeText(getActivity(), getString(R.string.toast_email), Toast.LENGTH_SHORT).show();
        } else if (isValidEmail(tvEmail.getText().toString())) {
            tvEmail.setBackgroundResource(R.color.transparent_full);
            if (tvFirstName.getText().toString().length() == 0) {
                tvFirstName.setError(String.format(getString(R.string.toast_please_enter_your), "name!"));
            } else {
                tvFirstName.setBackgroundResource(R.color.transparent_full);
                if (tvLastName.getText().toString().length() == 0) {
                    tvLastName.setError(String.format(getString(R.string.toast_please_enter_your), "surname!"));
                } else {
                    tvLastName.setBackgroundResource(R.color.transparent_full);
                    if (tvMobile.getText().toString().length() == 0) {
                        tvMobile.setError(String.format(getString(R.string.toast_please_enter_your), "mobile number!"));
                    } else {
                        tvMobile.setBackgroundResource(R.color.transparent_full);
                        isValid = true;
                    }
                }
            }
        } else {
            Toast.makeText(getActivity(), String.format(getString(R.string.toast_please_enter_a_valid), "email"), Toast.LENGTH_LONG).show();
        }
        return isValid;
    }

    /**
     * Reads the year from characters 0–4, the month from 5–7 and the day from 8–10, without
     * checking the separators. For "1990-03-25", dobValue becomes "25/03/1990" and the field shows
     * "25 March 1990".
     */
    private void parseDob(String dateOfBirth) {

        if (!TextUtils.isEmpty(dateOfBirth)) {
            String months[] = {"January", "February", "March", "April",
                    "May", "June", "July", "August", "September",
                    "October", "November", "December"};
            try {
                if (!TextUtils.isEmpty(dateOfBirth)) {
                    String year = dateOfBirth.substring(0, 4);
                    String day = dateOfBirth.substring(8, 10);
                    String month = dateOfBirth.substring(5, 7);
                    // A month outside 1–12 or a string that is too short throws, and the empty
                    // catch then leaves both txtDOB and dobValue unchanged.
                    int monthInd = Integer.parseInt(month);
                    dobValue = day + "/" + month + "/" + year;
                    String text = day + " " + months[monthInd - 1] + " " + year;
                    txtDOB.setText(text);
                    txtDOB.setEnabled(false);
                } else {
                    dobValue = "";
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Builds the update request from the fields and sends it. The gender text is turned back into
     * a code: exactly "Male" becomes "6", exactly "Female" becomes "7", and anything else is sent
     * as an empty string.
     */
    public void saveProfile() {
        String gender;
        final RegistrationRequest request = new RegistrationRequest();
        gender = txtGender.getText().toString().trim().equals("Male") ? "6" : txtGender.getText().toString().trim().equals("Female") ? "7" : "";
        String dateOfBirth = dobValue;
        // dobValue must hold the day in characters 0–2, the month in 3–5 and the year in the last
        // four. "dd/MM/yyyy" from parseDob becomes "dd-MM-yyyy". setDobFromCalendar writes dobValue
        // with format_date_reg, so that format has to keep the same layout.
        if (dateOfBirth != null && !"".equals(dateOfBirth)) {
            String year_str = dateOfBirth.substring(dateOfBirth.length() - 4, dateOfBirth.length());
            String day_month = dateOfBirth.substring(0, 2) + "-" + dateOfBirth.substring(3, 5);
            dateOfBirth = day_month + "-" + year_str;
        } else {
            // With no birth date known, an empty date is sent.
            dateOfBirth = "";
        }
        // If reading the names throws, the exception is printed and the request is still sent
        // without them.
        try {
            request.setName(tvFirstName.getText().toString().trim());
            request.setSurname(tvLastName.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The country codes come from the loaded profile, not from the text in tvCountryCode.
        request.setMobileCountryCode(countryIso);
        request.setMobileCountryCodeN(countryCode);
        request.setMobile(tvMobile.getText().toString().trim());
        request.setEmail(tvEmail.getText().toString().trim());
        request.setSexCode(gender);
        request.setDateBirth(dateOfBirth);

        // A successful update goes through onPositionSelected(100), which refreshes
        // AppConfig.profileName and reloads the fields from the server.
        getService().updateProfile(AppUtils.getCommonParams(), convertToMap(request)).enqueue(new ResponseCallback<JSONObject>(this, true) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                onPositionSelected(100);
            }
        });
    }

    /**
     * Continues a flow that stopped at a permission request. Requests 103 and 105 each check the
     * other permission before opening the camera, so launchCamera runs once camera and storage
     * permission are both held, in whichever order they were granted. Request 104 reopens the
     * background dialog, and 108 opens the picker.
     */
    @Override
    public void onPermissionsGranted(String[] permissions, int requestCode) {
        switch (requestCode) {
            case 103:
                boolean hasWritePermission = checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 105);
                if (hasWritePermission) {
                    launchCamera();
                }
                break;
            case 105:
                boolean hasCameraPermission = checkPermission(Manifest.permission.CAMERA, 103);
                if (hasCameraPermission) {
                    launchCamera();
                }
                break;
            case 104:
                showImageSourceDialog(false);
                break;
            case 108:
                launchImagePicker();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode) {
        // Only a denied camera request for the background (104) shows a message. The other denials
        // end the flow without a message.
        switch (requestCode) {
            case 104:
                Toast.makeText(getActivity(), "No camera permission", Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Stores which image is being changed before showing the dialog, because the result comes back
     * later through separate callbacks. Item 0 takes a photo and item 1 opens the gallery picker.
     */
    public void showImageSourceDialog(boolean isProfileImageEdit) {

        isProfileTarget = isProfileImageEdit;
        imageTarget = isProfileImageEdit ? ImageTarget.Profile : ImageTarget.Wallpaper;

        String[] items = new String[]{getResources().getString(R.string.take_photo), getResources().getString(R.string.gallery)};

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.fragment_crop_select_dialog_item, items);

        TitledDialogBuilder builder = new TitledDialogBuilder(getActivity());
        if (isProfileImageEdit) {
            builder.setTitleText(getResources().getString(R.string.update_profile));
        } else {
            builder.setTitleText("Update Background Image");
        }
        builder.setView(null);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int item) {

                if (item == 0) {

                    // The camera flow needs both permissions under request code 103. If either is
                    // missing, onPermissionsGranted continues once it is granted.
                    boolean hasPermission = checkPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 103);

                    if (hasPermission) {
                        launchCamera();
                    }
                } else {
                    boolean hasPermission = checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 108);
                    if (hasPermission) {
                        launchImagePicker();
                    }
                }
            }
        });

        builder.create().show();
    }

    private void launchCamera() {
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A name based on the current time in milliseconds gives each capture its own file in
        // external storage. EXTRA_OUTPUT asks the camera app to write the full-size image there,
        // so onActivityResult reads the result through photoUri rather than from the returned
        // intent.
        photoUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "tmp_avatar_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        try {
            intent.putExtra("return-data", true);
            // If no app can take a picture, the exception is printed and nothing else happens.
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void launchImagePicker() {
        // Request code 3. The picker activity returns the chosen file path in the "PATH" extra.
        startActivityForResult(new Intent(getActivity(), UtuProfileImageSelectionActivity.class), 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The background crop uses the screen width and a dimension resource looked up by name. If
        // that resource is missing, the height is 0.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int id = getResources().getIdentifier("fl_fragment_dashboard_profile_background_height", "dimen", getActivity().getPackageName());
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;

        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK is dropped here, including results from the crop screen.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // A camera photo goes to the square crop for a profile picture, or to the
                // screen-aspect crop for a background.
                case 1:
                    if (photoUri != null) {
                        if (imageTarget == ImageTarget.Profile) {
                            cropImage(photoUri);
                        } else {
                            cropImageSized(photoUri, width, height);
                        }
                    } else {
                        showToast("Lack of memory to store photo!");
                    }
                    break;
                // Uploads the bitmap from the "data" extra, then deletes the camera's temporary
                // file, which is read through photoUri.
                case 2:
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        uploadImage(extras.getParcelable("data"));
                    }
                    File f = new File(photoUri.getPath());
                    if (f.exists()) {
                        f.delete();
                    }
                    break;
                // The crop screen writes its output file, which handleCropResult decodes, rotates,
                // scales and uploads.
                case Crop.REQUEST_CROP:
                    handleCropResult(resultCode, data);
                    break;
                case 3:
                    if (data != null) {
                        String path = data.getStringExtra("PATH");
                        if (!TextUtils.isEmpty(path)) {
                            if (imageTarget == ImageTarget.Profile) {
                                cropImage(Uri.parse(path));
                            } else {
                                cropImageSized(Uri.parse(path), width, height);
                            }
                        }
                    }
                    break;
                // A picked content uri goes through the same crop choice as a camera photo.
                case Crop.REQUEST_PICK:
                    if (imageTarget == ImageTarget.Profile) {
                        cropImage(data.getData());
                    } else {
                        cropImageSized(data.getData(), width, height);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Writes to the fixed cache file "cropped", so each crop overwrites the last one. The result
     * comes back to this fragment under Crop.REQUEST_CROP.
     */
    private void cropImage(Uri source) {
        try {
            Crop.of(source, Uri.fromFile(new File(getActivity().getCacheDir(), "cropped")))
                    .asSquare().start(getActivity(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Locks the crop to the width:height ratio. For example, 1080 by 540 allows only 2:1
     * rectangles.
     */
    private void cropImageSized(Uri source, int width, int height) {
        try {
            Crop.of(source, Uri.fromFile(new File(getActivity().getCacheDir(), "cropped")))
                    .withAspect(width, height).start(getActivity(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the cropped file and reads its EXIF orientation from the same path. A 90, 180 or 270
     * tag is turned into a real rotation, and other tags leave the bitmap as it is. Any
     * IOException is printed and nothing is uploaded.
     */
    private void handleCropResult(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity()
                        .getContentResolver(), Crop.getOutput(result));

                ExifInterface ei = new ExifInterface(Crop
                        .getOutput(result).getPath());
                int orientation = ei.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);

                switch (orientation) {
                    case ExifInterface.ORIENTATION_NORMAL:
                    case ExifInterface.ORIENTATION_UNDEFINED:
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        bitmap = rotateBitmap(bitmap, 90);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        bitmap = rotateBitmap(bitmap, 180);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        bitmap = rotateBitmap(bitmap, 270);
                        break;
                    default:
                        break;
                }

                // A profile picture, cropped square, is scaled to 480 by 480; a background to
                // exactly 640 by 480. Rotation happens first, so the orientation-corrected image
                // is what gets scaled.
                uploadImage(scaleBitmap(bitmap, imageTarget == ImageTarget.Profile ? 480 : 640, 480));

            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            Logger.logError(getClass(), "Handle crop image error!");
        }
    }

    /**
     * Applies the same switch as a tvEdit click. onViewCreated calls it once to set the starting
     * mode, and it saves the preference afterwards.
     */
    private void toggleEditMode() {
        if (editMode) {
            if (validateInputs()) {
                saveProfile();
                hideKeyboard();
                editMode = !editMode;
                setEditable(editMode);
            }
        } else {
            editMode = !editMode;
            setEditable(editMode);
        }
        AppUtils.savePreference("false", editMode);
    }

    /**
     * Rotates around the origin through a matrix. createBitmap returns a new bitmap, which for 90
     * and 270 degrees swaps width and height; filtering smooths the resampled pixels.
     */
    private Bitmap rotateBitmap(Bitmap source, int angle) {
        int w = source.getWidth();
        int h = source.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, w, h, matrix, true);
    }

    /**
     * Encodes the bitmap as PNG, a lossless format that ignores the quality value of 100, and
     * starts the upload. The wallpaper is cached before the upload so that the success callback
     * can show it from the cache. A profile picture is cached only after the server returns its
     * URL and Picasso loads it.
     */
    private void uploadImage(Bitmap image) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        try {
            final BitmapDiskCache imageCache = Application.getInstance().getImageCache();

            if (isProfileTarget) {
                uploadImageBytes("PROFILEIMAGE", byteArray);
            } else {
                uploadImageBytes("WALLPAPERIMAGE", byteArray);
                imageCache.put("wallpaper", image);
            }
            showProgress();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadImageBytes(String type, byte[] image) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), image);
        // The customer number and session key go as separate plain form parts beside the image
        // part. The image part takes the type as its field name and "image.png" as its file name.
        RequestBody customerNo = RequestBody.create(MediaType.parse("multipart/form-data"), AppUtils.getCustomerParams().get("CUSTNO"));
        RequestBody sessionId = RequestBody.create(MediaType.parse("multipart/form-data"), AppUtils.getCustomerParams().get("SESSIONKEY"));
        MultipartBody.Part body = MultipartBody.Part.createFormData(type, "image.png", requestFile);

        // A profile upload shows the image from the URL in the response's "profileimage" field,
        // and only when that field is present. A wallpaper upload shows the bitmap cached in
        // uploadImage.
        if (type.equalsIgnoreCase("PROFILEIMAGE")) {
            getService().uploadProfileImage(AppUtils.getCommonParams(), customerNo, sessionId, body).enqueue(new ResponseCallback<JsonObject>(this, true) {
                @Override
                public void onSuccess(JsonObject m) {
                    if (m != null && m.has("profileimage")) {
                        if (iv_fragment_profile_image != null) {
                            loadProfileImage(iv_fragment_profile_image, m.get("profileimage").getAsString());
                        }
                    }
                }
            });
        } else {
            getService().uploadWallpaperImage(AppUtils.getCommonParams(), customerNo, sessionId, body).enqueue(new ResponseCallback<JsonObject>(this, true) {
                @Override
                public void onSuccess(JsonObject m) {
                    if (img_background != null) {
                        img_background.setImageBitmap(Application.getInstance().getImageCache().get("wallpaper"));
                    }
                }
            });
        }
    }

    /**
     * Teal means the button can be pressed and grey means it cannot.
     */
    private void setEditButtonEnabled(boolean isEnabled) {
        tvEdit.setEnabled(isEnabled);
        if (isEnabled) {
            tvEdit.setTextColor(getResources().getColor(R.color.fresh_teal));
        } else {
            tvEdit.setTextColor(getResources().getColor(R.color.heavy_medium_gray));
        }
    }

    /**
     * Formats dobCalendar with the format_date_reg pattern for both the field and dobValue, so
     * what is shown and what is sent always match. Locale.ENGLISH keeps month names the same
     * whatever the device language.
     */
    private void setDobFromCalendar() {
        String dateFormat = getString(R.string.format_date_reg);
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
        ((EditText) getActivity().findViewById(R.id.txtDOB)).setText(sdf.format(dobCalendar.getTime()));
        dobValue = sdf.format(dobCalendar.getTime());
    }

    /**
     * Opens the picker at today's date. The picked date comes back through onDateSet, because this
     * fragment is the listener.
     */
    public void showDatePicker(View view) {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        dpd.show(getFragmentManager().beginTransaction(), "Datepickerdialog");
    }

    /**
     * Checks the picked date against an age limit of 18. It adds 18 years to midnight of that date
     * and rejects the date if the result is still after now. A date from 17 years ago plus 18
     * falls one year in the future and is rejected, while today's date 18 years ago becomes today
     * at midnight, which is earlier than now, and passes.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        dobCalendar.set(Calendar.YEAR, year);
        dobCalendar.set(Calendar.MONTH, monthOfYear);
        dobCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy MMM dd HH:mm:ss");
        Calendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);

        System.out.println(dateFormat.format(calendar.getTime()));
        calendar.add(Calendar.YEAR, 18);
        if (calendar.compareTo(Calendar.getInstance()) > 0) {
            Toast.makeText(getActivity(), getString(R.string.toast_you_must_be_eighteen), Toast.LENGTH_LONG).show();
            // A rejected date only empties the field.
            txtDOB.setText("");
        } else {
            // Formats dobCalendar, which now holds the picked date, into both the field and
            // dobValue.
            setDobFromCalendar();
            txtDOB.setTextColor(getResources().getColor(R.color.general_utu_black));
            txtDOB.setHintTextColor(getResources().getColor(R.color.general_utu_black));
        }
    }

    /**
     * Scales width and height separately to the exact target, so the aspect ratio can change. For
     * example, 1000 by 500 scaled to 640 by 480 uses factors of 0.64 and 0.96. Filtering is off.
     */
    private Bitmap scaleBitmap(Bitmap source, int width, int height) {
        int w = source.getWidth();
        int h = source.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) width) / w;
        float scaleHeight = ((float) height) / h;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(source, 0, 0, w, h, matrix, false);
    }

    /**
     * Profile images are cropped square and scaled to 480 by 480. Wallpapers use the screen aspect
     * and are scaled to 640 by 480.
     */
    private enum ImageTarget {
        Profile, Wallpaper
    }

    private class MaxLengthWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Removes the last character whenever the text is longer than 20. That deletion fires the
         * watcher again, so a pasted 25 characters is cut one character at a time down to 20.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() > 0) {
                if (s.length() > 20) {
                    s.delete(s.length() - 1, s.length());
                }
            }
        }
    }

    private class RequiredWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Disables the edit button when its field is empty and enables it otherwise. The first
         * name, last name and email watchers all drive the same button, so the field changed last
         * decides its state.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() <= 0) {
                setEditButtonEnabled(false);
            } else
                setEditButtonEnabled(true);
        }
    }

    private class EmailWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Enables the edit button only while the text is a complete address by isValidEmail.
         */
        @Override
        public void afterTextChanged(Editable s) {
            setEditButtonEnabled(isValidEmail(s.toString()));
        }
    }
}
