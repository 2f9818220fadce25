/*
 * Edits one profile text field, with autocomplete suggestions from the occupations list. The
 * starting text comes from the arguments or saved state and is stored as initialValue once the
 * view is set up. calculateHash returns the live text, so back is allowed directly when nothing
 * changed or a save is running; otherwise a confirm dialog appears. save trims the text and sends
 * it with the field path to the hosting activity. Every text change invalidates the options menu.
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
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.elbeVia.R;
import com.elbeVia.fragments.SimpleAlertDialogFragment;
import com.elbeVia.fragments.base.BaseFragment;
import com.elbeVia.gsonModels.occupationModule.OccupationGson;
import com.elbeVia.utils.Util;
import com.elbeVia.volley.client.VolleyClientUtils;
import com.elbeVia.volley.requestHolders.OccupationsRequestHolder;

public class TextEditAutocompleteFragment extends ProfileEditFragment implements TextWatcher
{

	public final static String VALUE = "value";

	/**
	 * Path of the edited field; save passes it on, and its last element names the tracking screen.
	 */
	private String[] fieldIdParts;
	private AutoCompleteTextView editTextAC;

	public static BaseFragment newInstance(String name, String value, String[] fieldIdParts)
	{
		Bundle parameters = new Bundle();
		parameters.putStringArray("field_id_parts", fieldIdParts);
		parameters.putCharSequence(VALUE, value);
		parameters.putCharSequence("name", name);

		BaseFragment fragment = new TextEditAutocompleteFragment();
		fragment.setArguments(parameters);
		return fragment;
	}

	@Override
	protected void save()
	{
		isSaving = true;
		Util.closeInput(getActivity(), editTextAC);
		// The activity is cast to ProfileUpdateRequestProvider, so hosting this fragment in any
		// other activity throws ClassCastException here.
		ProfileItemAdapter.requestProfileUpdate(fieldIdParts, editTextAC.getText().toString().trim(), (ProfileItemAdapter.ProfileUpdateRequestProvider) getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_text_edit_autocomplete, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		editTextAC = (AutoCompleteTextView) view.findViewById(R.id.editTextAC);

		Bundle args = getArguments();
		// After recreation the saved text wins over the value given to newInstance.
		if (savedInstanceState == null)
			editTextAC.setText(args.getCharSequence(VALUE));
		else
			editTextAC.setText(savedInstanceState.getCharSequence(VALUE));
		// Added after setText, so filling in the starting text does not call afterTextChanged.
		editTextAC.addTextChangedListener(this);

		OccupationsRequestHolder occupationsRequestHolder = new OccupationsRequestHolder((getActivity()).getApplicationContext());
		// Suggestions appear only after the occupations response arrives; until then, or if the
		// list is empty, the field has no adapter.
		VolleyClientUtils.performVolleyTask(occupationsRequestHolder, response ->
		{
			final String[] occupations = new String[response.response.occupations.size()];
			int indexCounter = 0;
			for (OccupationGson occupation : response.response.occupations)
			{
				occupations[indexCounter] = occupation.name;
				indexCounter += 1;
			}
			// getBaseActivity() is checked because the response may arrive after the fragment has
			// left its activity.
			if (getBaseActivity() != null && occupations.length > 0)
			{
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(getBaseActivity(), android.R.layout.simple_list_item_1, occupations);

				editTextAC.setAdapter(adapter);
			}
		}, this);

		name = args.getCharSequence("name");
		TextView textViewName = (TextView) view.findViewById(R.id.name);
		textViewName.setText(name);

		editTextAC.requestFocusFromTouch();
		Util.openInput(getBaseActivity());

		// Taken after the text is set, so the baseline is the starting text; the async suggestion
		// load does not change it.
		initialValue = calculateHash();

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		fieldIdParts = getArguments().getStringArray("field_id_parts");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		Log.v("TEACF", "beforeTextChanged");
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		Log.v("TEACF", "onTextChanged");
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		Log.v("TEACF", "afterTextChanged");
		getBaseActivity().invalidateOptionsMenu();
	}

	@Override
	public String getTrackingScreenName()
	{
		// Example: a path of {"profile", "occupation"} gives "Edit occupation"; an empty array
		// would throw.
		return "Edit " + fieldIdParts[fieldIdParts.length - 1];
	}

	@Override
	protected String calculateHash()
	{
		return editTextAC.getText().toString();
	}

	@Override
	public boolean onBackKeyPressed()
	{
		Log.v("TEACF", "onBackKeyPressed");
		Util.closeInput(getActivity(), editTextAC);
		// Returning false lets normal back handling continue; returning true consumes the key
		// while the dialog is shown.
		if (initialValue.equals(calculateHash()))
			return false;
		if (isSaving)
			return false;

		final SimpleAlertDialogFragment fragment = SimpleAlertDialogFragment.newInstance(getString(R.string.alert_confirm_cancel_title_generic), getString(R.string.alert_confirm_cancel_message),
				null, true, false);
		fragment.setActionsListener(new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Log.v("TEACF", "Dialog onClick");
				// The initial text is restored before onBackPressed, so the second pass finds the
				// hash unchanged, returns false and actually leaves instead of opening the dialog
				// again.
				editTextAC.setText(initialValue);
				fragment.dismiss();
				getBaseActivity().onBackPressed();
			}
		});
		fragment.show(getBaseActivity().getSupportFragmentManager(), null);

		return true;
	}

}
