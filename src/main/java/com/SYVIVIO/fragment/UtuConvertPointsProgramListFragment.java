/*
 * Lists point-conversion programs fetched from the service. Tapping one fetches that program's
 * input fields, builds a dialog with one input per field, checks it on OK and sends the values.
 * Data flows from loadPrograms into the adapter, then onItemClick, loadProgramFields,
 * showFieldsDialog and submitFields. The fields list, the dialog, the email input and the NRIC
 * marker are instance state shared by the dialog builder, the OK handler, the date callbacks and
 * submitFields, so they always describe the most recently opened dialog.
 */
package com.SYVIVIO.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.Application;
import com.SYVIVIO.activity.UtuBaseActivity;
import com.SYVIVIO.activity.UtuHomeActivity;
import com.SYVIVIO.adapter.UtuConvertPointsProgramListAdapter;
import com.SYVIVIO.analytics.AnalyticsTracker;
import com.SYVIVIO.callback.ResponseCallback;
import com.SYVIVIO.customviews.HintTextInputLayout;
import com.SYVIVIO.customviews.TitledDialogBuilder;
import com.SYVIVIO.customviews.materialdatetimepicker.date.DatePickerDialog;
import com.SYVIVIO.listeners.PositionListener;
import com.SYVIVIO.request.SessionParams;
import com.SYVIVIO.model.conversion.program.ConversionField;
import com.SYVIVIO.merchant.model.MerchantCountryRequest;
import com.SYVIVIO.merchant.model.MerchantInfo;
import com.SYVIVIO.utilities.AppConfig;
import com.SYVIVIO.utilities.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Fragment for displaying list of point conversion programs
 */

public class UtuConvertPointsProgramListFragment extends BaseFragment implements View.OnClickListener,
        View.OnTouchListener, AdapterView.OnItemClickListener, DatePickerDialog.OnDateSetListener, PositionListener {

    /**
     * Created in onCreate and stays null when there is no activity or it is finishing, which is
     * why onItemClick checks it before use.
     */
    private UtuConvertPointsProgramListAdapter adapter;
    /**
     * Field definitions from the last successful loadProgramFields. Their order must match the
     * order of the dialog's inputs, because submitFields looks them up by child index.
     */
    private ArrayList<ConversionField> fields;
    /**
     * Input of the field whose type is exactly "email", or null when the current dialog has none.
     * It is read by the OK handler.
     */
    private HintTextInputLayout emailField;
    private AlertDialog dialog;
    private String programCode;
    private String programName;
    /**
     * Non-null only when the current dialog has a text field labelled NRIC in any case; that lets
     * OK proceed without an email check.
     */
    private String nricFieldName;

    @BindView(R.id.fl_fragment_convert_points_program_list_back)
    FrameLayout fl_fragment_convert_points_program_list_back;

    @BindView(R.id.lv_fragment_convert_points_program_list)
    ListView lv_fragment_convert_points_program_list;

    @BindView(R.id.fl_fragment_convert_points_program_list_empty_bg)
    FrameLayout fl_fragment_convert_points_program_list_empty_bg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UtuHomeActivity activity = (UtuHomeActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
            // The cast assumes the fragment is hosted by UtuHomeActivity.
            adapter = new UtuConvertPointsProgramListAdapter(activity, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_convert_points_program_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsTracker.getInstance()
                .trackScreen(Application.TrackerType.APP_TRACKER, "Convert Points - Add");

        fl_fragment_convert_points_program_list_back.setOnClickListener(this);
        lv_fragment_convert_points_program_list.setOnItemClickListener(this);
        lv_fragment_convert_points_program_list.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the empty-state view is already bound when the response
        // arrives.
        loadPrograms();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fl_fragment_convert_points_program_list_back) {
            popBackStack();
        } else if (view.getTag().equals("date")) {
            showDatePicker();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (parent.getId() == R.id.lv_fragment_convert_points_program_list) {
            if (adapter != null) {
                Object object = adapter.getItem(position);
                // A null item already fails the instanceof test, so both checks reject it.
                if (object != null && object instanceof MerchantInfo) {
                    programCode = ((MerchantInfo) object).getMerchantId();
                    programName = ((MerchantInfo) object).getMerchantName();
                    loadProgramFields(programCode);
                }
            }
        }
    }

    private void showDatePicker() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        // The picker opens on today's date; the chosen value comes back through onDateSet.
        dpd.show(getFragmentManager().beginTransaction(), "Datepickerdialog");
    }

    private void showFieldsDialog(final String merchantId) {
        final UtuBaseActivity activity = (UtuBaseActivity) getActivity();
        if (activity != null) {
            View v = LayoutInflater.from(activity)
                    .inflate(R.layout.dlg_convert_point_field, null);
            final LinearLayout container = (LinearLayout) v.findViewById(R.id.ll_convert_point_field_container);
            // Both markers are reset so a previous program's email or NRIC field cannot affect
            // this dialog.
            emailField = null;
            nricFieldName = null;

            // One input is added per field, in list order, which keeps child index i aligned with
            // fields.get(i) in submitFields.
            for (ConversionField field : fields) {
                HintTextInputLayout hintTextInputLayout = new HintTextInputLayout(getContext(), field.getLabel());
                hintTextInputLayout.setTextColor(getResources().getColor(R.color.chic_black));
                if ("number".equalsIgnoreCase(field.getType())) {
                    hintTextInputLayout.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else if ("date".equalsIgnoreCase(field.getType())) {
                    EditText editText = hintTextInputLayout.getEditText();
                    if (editText != null) {
                        editText.setId(R.id.et_convert_points_add_program_field);
                        // Date inputs open the picker on touch; the id is what onTouch and
                        // onDateSet use to find this input.
                        editText.setOnTouchListener(this);
                        editText.setTag("date");
                    }
                } else {
                    hintTextInputLayout.setInputType(InputType.TYPE_CLASS_TEXT);

                    if ("NRIC".equalsIgnoreCase(field.getLabel())) {
                        nricFieldName = field.getLabel();
                    }

                }

                // Matched case-sensitively. An email-type field also went through the text branch
                // above, so it gets plain text input.
                if ("email".equals(field.getType())) {
                    emailField = hintTextInputLayout;
                }

                container.addView(hintTextInputLayout);
            }

            TitledDialogBuilder builder = new TitledDialogBuilder(activity);

            builder.setView(v);
            programName = !TextUtils.isEmpty(programName) ? programName : "Add";

            // Long names are cut so the title stays at 21 characters. For example, a 25-character
            // name becomes its first 18 characters, trimmed, plus "...".
            builder.setTitle(programName.length() > 21 ? programName.substring(0, 18).trim() + "..." :
                    programName);

            dialog = builder.create();

            final DialogInterface.OnClickListener submitListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {//Submit button clicked

                            // OK proceeds when the email input holds an address matching
                            // isValidEmail, or when an NRIC field exists. Otherwise it shows the
                            // invalid-email toast and nothing is sent.
                            if (emailField != null && isValidEmail(emailField.getEditText().getText().toString())) {
                                submitFields(merchantId, container);
                            } else if ("NRIC".equalsIgnoreCase(nricFieldName)) {
                                submitFields(merchantId, container);
                            } else {
                                Toast.makeText(getActivity(), String.format(getString(R.string.toast_please_enter_a_valid), "email"), Toast.LENGTH_LONG).show();
                            }
                        }
                    };
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok), submitListener);
            // The empty listener still lets the dialog's default handling close it on Cancel.
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            dialog.show();
            // The dialog's own OK handling would close it after any tap; this keeps it open
            // while the input is refused, and submitFields closes it once it sends.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitListener.onClick(dialog, AlertDialog.BUTTON_POSITIVE);
                }
            });
        }
    }

    public boolean isValidEmail(String email) {
        Pattern emailPattern = Pattern.compile("[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[A-Za-z0-9](?:[A-Za-z0-9-]*[A-Za-z0-9])?\\.)+[a-z0-9](?:[A-Za-z0-9-]*[A-Za-z0-9])?");

        return emailPattern.matcher(email).matches();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day) {

        Calendar now = Calendar.getInstance();

        // The current instant is read before the fields change; set() keeps the time of day, so
        // today's date equals it and is accepted.
        Date date = now.getTime();
        now.set(year, month, day);
        Date otherDate = now.getTime();

        // Future dates are ignored silently and the input keeps its old text.
        if (!otherDate.after(date)) {
            if (dialog != null && dialog.isShowing()) {
                View v = dialog.getWindow().getDecorView().findViewById(R.id.et_convert_points_add_program_field);
                if (v != null && (v instanceof EditText)) {
                    // Day and month are zero-padded and the zero-based month is shifted. For
                    // example, day 7 with month index 0 gives "07-01-" followed by the four-digit
                    // year.
                    Formatter formatter = new Formatter().format("%02d-%02d-%d", day, month + 1, year);

                    ((EditText) v).setText(formatter.toString());
                    ((EditText) v).setSelection(formatter.toString().length());
                    v.setFocusable(true);
                    v.requestFocus();
                }
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        if (view.getId() == R.id.et_convert_points_add_program_field) {
            if (view instanceof EditText) {
                if ("date".equals(view.getTag())) {
                    // Only the press opens the picker. Returning true consumes it, so the EditText
                    // does not handle that touch itself.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        showDatePicker();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onPositionSelected(int position) {

        // The value 100 is the signal that closes this screen. submitFields sends the same value
        // to the convert screen.
        if (position == 100) {
            popBackStack();
            hideKeyboard();
        }
    }

    private void loadPrograms() {

        getService()
                .getConversionPrograms(
                        AppUtils.getCommonParams(),
                        convertToMap(new SessionParams()))
                .enqueue(new ResponseCallback<ArrayList<MerchantInfo>>(this, true) {
            @Override
            public void onSuccess(ArrayList<MerchantInfo> merchantInfos) {
                // An empty list shows the empty-state background instead of updating the adapter.
                if (merchantInfos != null && merchantInfos.isEmpty()) {
                    fl_fragment_convert_points_program_list_empty_bg.setVisibility(View.VISIBLE);

                } else {
                    fl_fragment_convert_points_program_list_empty_bg.setVisibility(View.GONE);
                    adapter.setPrograms(merchantInfos);
                }
            }
        });
    }

    private void submitFields(String merchantId, LinearLayout container) {

        // Holds the session, country and merchant values plus one entry per dialog input, keyed by
        // each field's name.
        Map<String, String> fieldsParams = new HashMap();

        try {
            fieldsParams.put("CUSTNO", AppUtils.getPreference(String.class, "key customer no"));
            fieldsParams.put("SESSIONKEY", AppUtils.getPreference(String.class, "key sessionkey"));
            fieldsParams.put("COUNTRYCODE", AppConfig.mobileContentCountry);
            fieldsParams.put("MID", merchantId);

            // Child order matches fields order, so fields.get(i) names the value read from child
            // i.
            int count = container.getChildCount();

            for (int i = 0; i < count; i++) {

                View view = container.getChildAt(i);

                if (view instanceof HintTextInputLayout) {
                    HintTextInputLayout etv = (HintTextInputLayout) view;
                    EditText editText = etv.getEditText();
                    if (editText == null) {
                        // Returning here sends nothing and leaves the dialog open.
                        return;
                    }

                    String text = editText.getText().toString();

                    // Any blank input stops the submit with a toast. The dialog stays open because
                    // the OK button no longer closes it on its own.
                    if (TextUtils.isEmpty(text)) {
                        showToast(getString(R.string.toast_fill_in_details));
                        return;
                    } else {

                        fieldsParams.put(fields.get(i).getName(), text);
                    }
                }
            }

            // The dialog is closed only after every input has passed, just before the request is
            // sent.
            dialog.dismiss();
            getService()
                    .submitConversionFields(
                            AppUtils.getCommonParams(),
                            fieldsParams)
                    .enqueue(new ResponseCallback<String>(this, true) {
                @Override
                public void onSuccess(String s) {

                    // Runs only when the submit succeeds; the convert screen underneath reloads
                    // its partners and this screen is then closed.
                    for (Object fragment : getFragmentManager().getFragments()) {
                        if (fragment instanceof UtuConvertPointsFragment) ((UtuConvertPointsFragment) fragment).onPositionSelected(100);
                    }
                    hideKeyboard();
                    popBackStack();
                }
            });
        } catch (Exception e) {
            // An exception thrown before dismiss leaves the dialog open and sends nothing.
            e.printStackTrace();
        }
    }

    private void loadProgramFields(final String merchantId) {

        getService()
                .getConversionProgramFields(
                        AppUtils.getCommonParams(),
                        convertToMap(new MerchantCountryRequest(AppConfig.mobileContentCountry, merchantId)))
                .enqueue(new ResponseCallback<ArrayList<ConversionField>>(this, true) {
            @Override
            public void onSuccess(ArrayList<ConversionField> conversionFieldResponse) {

                // The list is stored before the check, so submitFields later reads the definitions
                // matching the dialog it builds. A null or empty list opens no dialog.
                fields = conversionFieldResponse;
                if (fields != null && !fields.isEmpty()) {
                    showFieldsDialog(merchantId);
                }
            }
        });
    }
}
