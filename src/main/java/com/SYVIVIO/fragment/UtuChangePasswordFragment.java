/*
 * Lets the user change their password by entering the current one and a new one. Both fields feed
 * afterTextChanged, which enables the submit button, and shows each show-password label, only
 * while there is text. submit checks the input and shows a dialog for the first failure. Otherwise
 * it sends both passwords to the service, and on success shows the reply and leaves the screen
 * through onPositionSelected(100). The back area also shows the navigation again before leaving.
 */
package com.SYVIVIO.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.Application;
import com.SYVIVIO.analytics.AnalyticsTracker;
import com.SYVIVIO.callback.ResponseCallback;
import com.SYVIVIO.listeners.PositionListener;
import com.SYVIVIO.account.request.PasswordChangeRequest;
import com.SYVIVIO.utilities.AppUtils;

public class UtuChangePasswordFragment extends BaseFragment
	implements TextWatcher, View.OnClickListener, View.OnTouchListener, PositionListener
{
	public LinearLayout toolbar;
	/**
	 * Found by findViewById in onViewCreated rather than bound, so it is null until then.
	 */
	private EditText currentPassword;
	private EditText newPassword;
	private Button submitButton;
	@BindView(R.id.tv_fragment_change_password_show_current_password)
	TextView tv_fragment_change_password_show_current_password;
	@BindView(R.id.tv_fragment_change_password_show_new_password)
	TextView tv_fragment_change_password_show_new_password;

	@Override
	public void onPositionSelected(int position)
	{
		// 100 is the value submit passes after a successful change; any other position is ignored.
		if (position == 100)
			popBackStack();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.utu_changepassword, container, false);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		toolbar = view.findViewById(R.id.ll_activity_toolbar);
		currentPassword = view.findViewById(R.id.et_fragment_change_password_current_password);
		newPassword = view.findViewById(R.id.et_fragment_change_password_new_password);
		submitButton = view.findViewById(R.id.btn_fragment_change_password);
		// One watcher serves both fields, so an edit in either one updates the button and both
		// labels.
		currentPassword.addTextChangedListener(this);
		newPassword.addTextChangedListener(this);
		submitButton.setOnClickListener(this);
		view.findViewById(R.id.fl_fragment_change_password_back).setOnClickListener(this);
		// The labels are bound and also looked up again here to attach the click listener.
		view.findViewById(R.id.tv_fragment_change_password_show_current_password).setOnClickListener(this);
		view.findViewById(R.id.tv_fragment_change_password_show_new_password).setOnClickListener(this);
		setNavigationHidden(true);
	}

	public void onResume()
	{
		super.onResume();
		AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "Change Password");
	}

	public void onClick(View view)
	{
		// The keyboard is hidden on every click, before the click is dispatched by id.
		hideKeyboard();
		switch (view.getId())
		{
			case R.id.fl_fragment_change_password_back:
				hideKeyboard();
				// Shows the navigation again, undoing setNavigationHidden(true) from
				// onViewCreated, before leaving.
				setNavigationHidden(false);
				popBackStack();
				return;
			case R.id.btn_fragment_change_password:
				submit();
				return;
			case R.id.tv_fragment_change_password_show_current_password:
				// Switches the field between masked and plain text, and passes along the label
				// that was tapped.
				AppUtils.togglePasswordVisibility(currentPassword, tv_fragment_change_password_show_current_password);
				return;
			case R.id.tv_fragment_change_password_show_new_password:
				AppUtils.togglePasswordVisibility(newPassword, tv_fragment_change_password_show_new_password);
				return;
			default:
				return;
		}
	}

	public void showDialog(Context context, String title, String message)
	{
		AlertDialog dialog = new android.app.AlertDialog.Builder(context).create();
		dialog.setTitle(title);
		dialog.setMessage(message);
		// The button's listener does nothing, so pressing it only closes the dialog.
		dialog.setButton("OK", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialogInterface, int which) {}
		});
		dialog.show();
	}

	private void submit() {
		String oldPassword = this.currentPassword.getText().toString();
		String newPassword = this.newPassword.getText().toString();
		// The checks run in order (empty current password, empty new password, identical, then the
		// pattern) and stop at the first failure, so one tap shows at most one dialog.
		if (oldPassword.length()<= 0) {
			showDialog(getActivity(), getString(R.string.change_password), "Old Password must not be empty!");
		}else if(newPassword.length()<= 0){
			showDialog(getActivity(), getString(R.string.change_password), "New Password must not be empty!");
		} else if (oldPassword.equals(newPassword))
		{
			showDialog(getActivity(), getString(R.string.change_password), getString(R.string.toast_same_pass_found));
		} else {
			// 8 to 20 characters with at least one digit and one letter
			if (!newPassword.matches("^(?=.*[0-9])(?=.*[a-zA-Z]).{8,20}$"))
			{
				// The message gets the field name and the same limits as the pattern, 8 and 20, so
				// both have to change together.
				showDialog(getContext(), getString(R.string.change_password), String.format(getString(R.string.toast_card_number_pass_length), "password", "8", "20"));
				return;
			}

			// Reached only when every check above has passed.
			PasswordChangeRequest request = new PasswordChangeRequest(oldPassword, newPassword);
			getService().changePassword(AppUtils.getCommonParams(), convertToMap(request)).enqueue(new ResponseCallback<String>(this, true)
			{
				public void onSuccess(String response)
				{
					// The server's reply text is shown as it is, and then the screen closes.
					showToast(response);
					onPositionSelected(100);
				}
			});
		}
	}
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	public void afterTextChanged(Editable editable)
	{
		// The argument is ignored; both fields are read fresh each time.
		updateSubmitState();
		updateToggleVisibility();
	}

	private void updateToggleVisibility()
	{
		// A label is hidden with GONE while its field is empty.
		this.tv_fragment_change_password_show_current_password.setVisibility(currentPassword.getText().length() != 0 ? View.VISIBLE: View.GONE);

		this.tv_fragment_change_password_show_new_password.setVisibility(newPassword.getText().length() != 0 ? View.VISIBLE: View.GONE);
	}

	private void updateSubmitState() {
		// Only emptiness is checked here; the length and content rules wait for submit.
		boolean isSubmitReady = (!TextUtils.isEmpty(this.currentPassword.getText().toString())) && (!TextUtils.isEmpty(this.newPassword.getText().toString()));
		if (isSubmitReady)
		{
			this.submitButton.setEnabled(true);
			this.submitButton.setBackgroundResource(R.drawable.utu_button_selected);
			this.submitButton.setTextColor(Color.WHITE);
		}
		else
		{
			this.submitButton.setEnabled(false);
			this.submitButton.setBackgroundResource(R.drawable.utu_button_disable);
			this.submitButton.setTextColor(getResources().getColor(R.color.heavy_medium_gray));
		}
	}

	/**
	 * Returns true, consuming the event, only while the touched field has text; otherwise the
	 * touch is not consumed.
	 */
	public boolean onTouch(View view, MotionEvent event) {
		switch (view.getId())
		{
			case R.id.tv_fragment_change_password_show_current_password:
				if (!TextUtils.isEmpty(this.currentPassword.getText().toString())) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
						case MotionEvent.ACTION_UP:
							if ((this.currentPassword.getTransformationMethod() instanceof PasswordTransformationMethod))
								this.currentPassword.setTransformationMethod(null);
							else
								this.currentPassword.setTransformationMethod(new PasswordTransformationMethod());
							// Moves the cursor back to the end of the text after the
							// transformation changes.
							this.currentPassword.setSelection(this.currentPassword.length());
							return true;
						default:
							return true;
					}
				}
				break;
			case R.id.tv_fragment_change_password_show_new_password:
				if (!TextUtils.isEmpty(this.newPassword.getText().toString())) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
						case MotionEvent.ACTION_UP:
							if ((this.newPassword.getTransformationMethod() instanceof PasswordTransformationMethod))
								this.newPassword.setTransformationMethod(null);
							else
								this.newPassword.setTransformationMethod(new PasswordTransformationMethod());
							this.newPassword.setSelection(this.newPassword.length());
							return true;
						default:
							return true;
					}
				}
				break;
		}
		return false;
	}
}
