/*
 * Edits one profile text field with a character limit and a remaining-characters counter. The
 * starting text comes from the arguments or saved state. afterTextChanged truncates it to maxChars
 * and updates the counter, and the result becomes initialValue. calculateHash returns the live
 * text, so back either proceeds or opens a confirm dialog that restores the starting text. save
 * trims the text and sends it with the field path to the hosting activity.
 */
package com.elbeVia.fragments.infoProfiles;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elbeVia.R;
import com.elbeVia.fragments.SimpleAlertDialogFragment;
import com.elbeVia.fragments.base.BaseFragment;
import com.elbeVia.utils.Util;

public class TextEditFragment extends ProfileEditFragment implements
		TextWatcher {

	public final static String VALUE = "value";
	public final static String MAX_CHARS = "max_chars";

	/**
	 * Path of the edited field; save passes it on, and its last element names the tracking screen.
	 */
	private String[] fieldIdParts;

	private EditText editText;
	private TextView characterCount;
	/**
	 * Read from arguments with getInt, so a missing entry gives 0; a limit of 0 deletes every
	 * character typed.
	 */
	private int maxChars;

	public static BaseFragment newInstance(String name, String value,
			int maxChars, String[] fieldIdParts) {
		Bundle parameters = new Bundle();
		parameters.putStringArray("field_id_parts",
				fieldIdParts);
		parameters.putCharSequence(VALUE, value);
		parameters.putCharSequence("name", name);
		parameters.putInt(MAX_CHARS, maxChars);

		BaseFragment fragment = new TextEditFragment();
		fragment.setArguments(parameters);
		return fragment;
	}

	@Override
	protected void save() {
		isSaving = true;
		Util.closeInput(getActivity(), editText);
		// The activity is cast to ProfileUpdateRequestProvider, so any other host activity throws
		// ClassCastException here.
		ProfileItemAdapter.requestProfileUpdate(fieldIdParts, editText
				.getText().toString().trim(),
				(ProfileItemAdapter.ProfileUpdateRequestProvider) getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_text_edit, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		Log.v("TEF", "onViewCreated");

		editText = (EditText) view.findViewById(R.id.editText);
		characterCount = (TextView) view.findViewById(R.id.character_count);

		Bundle args = getArguments();

		if (savedInstanceState == null)
			editText.setText(args.getCharSequence(VALUE));
		else
			editText.setText(savedInstanceState.getCharSequence(VALUE));
		// Added after setText, so the starting text does not reach the listener; the explicit call
		// below handles it instead.
		editText.addTextChangedListener(this);

		maxChars = args.getInt(MAX_CHARS);

		name = args.getCharSequence("name");
		TextView textViewName = (TextView) view.findViewById(R.id.name);
		textViewName.setText(name);
		// Truncates an over-long starting value and fills the counter before initialValue is
		// taken, so a truncated start counts as unchanged.
		afterTextChanged(editText.getText());

		editText.requestFocusFromTouch();
		Util.openInput(getBaseActivity());

		initialValue = calculateHash();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		fieldIdParts = getArguments().getStringArray(
				"field_id_parts");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		Log.v("TEF", "beforeTextChanged");
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Log.v("TEF", "onTextChanged");
	}

	@Override
	public void afterTextChanged(Editable s) {
		Log.v("TEF", "afterTextChanged");
		// Deleting here fires this listener again with the shorter text, which then passes.
		// Example: maxChars 10 and 12 characters gives delete(10, 12) and the counter "0 / 10".
		if (s.length() > maxChars)
			s.delete(maxChars, s.length());

		// Shows the characters left, e.g. 3 typed of 10 gives "7 / 10".
		characterCount.setText(String.format("%d / %d", maxChars - s.length(),
				maxChars));
		getBaseActivity().invalidateOptionsMenu();
	}

	@Override
	public String getTrackingScreenName() {
		return "Edit " + fieldIdParts[fieldIdParts.length - 1];
	}

	@Override
	protected String calculateHash() {
		return editText.getText().toString();
	}

	@Override
	public boolean onBackKeyPressed() {
		Util.closeInput(getActivity(), editText);
		// Returning false lets normal back handling continue; true consumes the key while the
		// dialog is shown.
		if (initialValue.equals(calculateHash()))
			return false;
		if (isSaving)
			return false;

		final SimpleAlertDialogFragment fragment = SimpleAlertDialogFragment
				.newInstance(
						getString(R.string.alert_confirm_cancel_title_generic),
						getString(R.string.alert_confirm_cancel_message), null,
						true, false);
		fragment.setActionsListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Log.v("TEF", "Dialog onClick");
				// Restoring the initial text first makes the following onBackPressed find no
				// change and leave instead of asking again.
				editText.setText(initialValue);
				fragment.dismiss();
				getBaseActivity().onBackPressed();
			}
		});
		fragment.show(getBaseActivity().getSupportFragmentManager(), null);

		return true;
	}

}
