/*
 * Religion choice screen that adds a denomination sub-list below the regular choice rows built by
 * ChoiceFragment; the sub-list shows only while the Muslim religion value is selected. Sub-list
 * rows are tagged "54." plus their value key and use their own listener, which keeps at most one
 * of them checked and records the chosen key. onCheckedChanged tracks whether Muslim is selected
 * and shows or hides the sub-list. save sends the denomination in place of the religion when
 * Muslim is selected, and calculateHash adds that state so back-press change detection covers it.
 */
package com.elbeVia.fragments.infoProfiles;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elbeVia.R;
import com.elbeVia.gsonModels.StringList;
import com.elbeVia.gsonModels.registerModule.SetResponseGson;
import com.elbeVia.main.BaseActivity;
import com.elbeVia.utils.Util;
import com.elbeVia.utils.widgets.RobotoCheckedTextView;
import com.elbeVia.utils.widgets.RobotoCheckedTextView.OnCheckedChangeListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseReligionFragment extends ChoiceFragment {
    private static final String TAG = "ChooseReligionFragment";

    /**
     * Set when a checked religion row carries the Muslim tag and cleared when another religion row
     * is checked; an uncheck leaves it as it is.
     */
    private boolean muslimSelected;
    /**
     * Denomination value key without the "54." prefix, or null until a denomination row is
     * checked.
     */
    private String selectedDenomination;

    public final static String DENOMINATION_SET = "denomination_set";
    /**
     * Tag of the religion row that reveals denominations, and also the prefix of every
     * denomination row tag.
     */
    private final static Object RELIGION_MUSLIM = "54";

    private final ArrayList<View> denominationViews = new ArrayList<>(); // views in the list that are children to Muslim item (separators, header and items)

    private View titleSeparatorTop;
    private View titleSeparatorBottom;

    /**
     * Example: checking the row tagged "54.3" stores "3" and unchecks every other checkable
     * denomination row.
     */
    private final OnCheckedChangeListener denominationCheckListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CheckedTextView checkedTextView, boolean checked, boolean byUser) {
            if (checked) {
                selectedDenomination = ((String) checkedTextView.getTag()).split("\\.")[1];

                for (View denominationView : denominationViews) {
                    if (denominationView == checkedTextView) {
                        continue;
                    }
                    if (denominationView instanceof CheckedTextView) {
                        ((CheckedTextView) denominationView).setChecked(false);
                    }
                }
            }

            getBaseActivity().invalidateOptionsMenu();
        }
    };

    /**
     * Unlike the parent, passes no other-text values and adds the denomination set as a second
     * JSON argument.
     */
    public static ChooseReligionFragment newInstance(String name, StringList rawValues, SetResponseGson religionSet, SetResponseGson denominationSet, String[] fieldIdParts) {
        Bundle args = new Bundle();

        args.putStringArray("field_id_parts", fieldIdParts);

        args.putStringArrayList(RAW_VALUES, rawValues);

        args.putCharSequence("name", name);
        args.putString(SET, Util.toJson(religionSet));
        args.putString(DENOMINATION_SET, Util.toJson(denominationSet));

        ChooseReligionFragment chooseReligionFragment = new ChooseReligionFragment();

        chooseReligionFragment.setArguments(args);

        return chooseReligionFragment;
    }
    @Override
    protected void save() {
        // The parent's request is built first, which runs its min check and toasts. With Muslim
        // selected it is replaced by a request that holds only the denomination key under the
        // field's last id part.
        JSONObject json = buildUpdateRequestJSON();

        if (muslimSelected) {
            // With Muslim selected, saving stops until a denomination is checked.
            if (TextUtils.isEmpty(selectedDenomination)) {
                ((BaseActivity) getActivity()).showToast(R.string.messagebar_select_limit_reached_min_1, false);

                return;
            }

            String[] fieldIdParts = getArguments().getStringArray("field_id_parts");

            json = new JSONObject();

            try {
                JSONObject container = ProfileItemAdapter.buildFieldContainer(json, fieldIdParts);

                container.put(fieldIdParts[fieldIdParts.length - 1], selectedDenomination);
            } catch (JSONException e) {
                Log.e(TAG, "json error", e);
            }
        }

        if (json == null) {
            return;
        }

        isSaving = true;
        ProfileItemAdapter.requestProfileUpdate(json.toString(), (ProfileItemAdapter.ProfileUpdateRequestProvider) getActivity());
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choice, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Cleared before super, because super's setup can reach updateDenominationChoiceVisibility
        // through onCheckedChanged. That walk then touches no views left from an earlier view
        // creation.
        denominationViews.clear();
        super.onViewCreated(view, savedInstanceState);

        Log.v("CRF", "onViewCreated");

        Bundle arguments = getArguments();

        SetResponseGson denominationSet = Util.fromJson(arguments.getString(DENOMINATION_SET), SetResponseGson.class);

        titleSeparatorTop = new View(getBaseActivity());
        titleSeparatorTop.setBackgroundResource(R.color.list_separator);
        titleSeparatorTop.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dpToPx(0.5F)));

        // The list order is top separator, header, bottom separator, then one row per
        // denomination; they are appended in this order after the religion rows.
        denominationViews.add(titleSeparatorTop); // add separator

        TextView sectionTitleTextView = (TextView) inflater.inflate(R.layout.choice_header, choicesContainer, false);
        sectionTitleTextView.setText(denominationSet.title);

        denominationViews.add(sectionTitleTextView);

        sectionTitleTextView.setVisibility(View.GONE);

        titleSeparatorBottom = new View(getBaseActivity());
        titleSeparatorBottom.setBackgroundResource(R.color.list_separator);
        titleSeparatorBottom.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dpToPx(0.5F)));

        denominationViews.add(titleSeparatorBottom); // add separator

        int size = denominationSet.values.size();

        RobotoCheckedTextView selectedDenominationView = null;

        for (int i = 0; i < size; i++) {
            RobotoCheckedTextView checkedTextView = (RobotoCheckedTextView) inflater.inflate(R.layout.choice_list_item, choicesContainer, false);

            // toggles like a radio button
            checkedTextView.setAutoToggle(2);

            checkedTextView.setVisibility(View.GONE);

            checkedTextView.setText(denominationSet.labels.get(i));
            String valueKey = denominationSet.values.get(i);

            checkedTextView.setOnCheckedChangeListener(denominationCheckListener);

            checkedTextView.setTag(RELIGION_MUSLIM + "." + valueKey);

            denominationViews.add(checkedTextView);

            // If several stored values match, the last matching row is the one restored.
            if (rawValues.contains(valueKey)) {
                selectedDenominationView = checkedTextView;
            }
        }

        for (View denominationView : denominationViews) {
            choicesContainer.addView(denominationView);
        }

        // A stored denomination implies Muslim, so the Muslim row is checked before the
        // denomination row.
        if (selectedDenominationView != null) {
            CheckedTextView muslimView = (CheckedTextView) choicesContainer.findViewWithTag(RELIGION_MUSLIM);

            muslimView.setChecked(true);
            selectedDenominationView.setChecked(true);
        }

        // Applies visibility for the restored state before the baseline hash is taken.
        updateDenominationChoiceVisibility();

        initialValue = calculateHash();
    }
    @Override
    public void onProfileUpdateSuccess() {
        if (isAdded()) {
            getActivity().getOnBackPressedDispatcher().onBackPressed();
            ((BaseActivity) getActivity()).onProfileUpdateComplete();
        }
    }
    /**
     * Only a check updates the flag, so it follows the most recently checked religion row;
     * denomination rows use their own listener and never reach this method.
     */
    @Override
    public void onCheckedChanged(CheckedTextView checkedView, boolean checked, boolean byUser) {
        super.onCheckedChanged(checkedView, checked, byUser);

        if (checked) {
            muslimSelected = RELIGION_MUSLIM.equals(checkedView.getTag());

            updateDenominationChoiceVisibility();
        }
    }
    /**
     * Shows or hides the separators, header and denomination rows together; with an empty list
     * nothing changes.
     */
    private void updateDenominationChoiceVisibility() {
        final int visibility = muslimSelected ? View.VISIBLE : View.GONE;

        for (View denominationView : denominationViews) {
            titleSeparatorTop.setVisibility(visibility);
            denominationView.setVisibility(visibility);
            titleSeparatorBottom.setVisibility(visibility);
        }
    }
    /**
     * Appends the Muslim state to the parent's hash. Example: ":54=" becomes ":54=:MST:3" with
     * denomination "3", while a non-Muslim pick such as ":12=" becomes ":12=:MSF:".
     */
    @Override
    protected String calculateHash() {
        String hash = super.calculateHash();

        hash += muslimSelected ? ":MST:" : ":MSF:";

        if (muslimSelected) {
            hash += selectedDenomination;
        }

        Log.v("CRF", "Hash : " + hash);
        return hash;
    }
    @Override
    public String getTrackingScreenName() {
        return "Choose religion";
    }
}
