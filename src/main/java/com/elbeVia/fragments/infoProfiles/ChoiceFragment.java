/*
 * Profile editing screen where the user picks one or more values of a field from a set of labelled
 * choices. The set's min and max bound the picks, some choices link to free-text boxes, and some
 * values exclude the others. newInstance packs the field path, stored raw values, other-text
 * values and the JSON-serialized set into arguments. onViewCreated rebuilds state from these, adds
 * one checkable row per value and records a hash of the starting selection. onCheckedChanged keeps
 * the count, limit, exclusion and text-box rules in step; save turns the checked rows into a JSON
 * update request, and onBackKeyPressed compares hashes before letting unsaved edits go.
 */
package com.elbeVia.fragments.infoProfiles;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.elbeVia.R;
import com.elbeVia.fragments.SimpleAlertDialogFragment;
import com.elbeVia.fragments.base.BaseFragment;
import com.elbeVia.gsonModels.StringList;
import com.elbeVia.gsonModels.registerModule.SetResponseGson;
import com.elbeVia.main.BaseActivity;
import com.elbeVia.utils.Util;
import com.elbeVia.utils.widgets.FirstLastStateView;
import com.elbeVia.utils.widgets.RobotoCheckedTextView;
import com.elbeVia.utils.widgets.RobotoCheckedTextView.OnCheckedChangeListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both as the listener for every choice row and as a one-shot layout listener on the
 * choices container.
 */
public class ChoiceFragment extends ProfileEditFragment
        implements OnCheckedChangeListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Holds the choice rows, found by their value-key tags, and after them any other-text boxes,
     * found by their other-field-name tags.
     */
    protected ViewGroup choicesContainer;
    /**
     * Value keys currently stored for the field; a row starts checked when its key is in this
     * list.
     */
    protected ArrayList<String> rawValues;

    private String[] fieldIdParts;
    private SetResponseGson set;
    /**
     * Saved other-text values keyed by other-field name, used to prefill a text box when it is
     * created.
     */
    private ArrayMap<String, String> otherValues;
    /**
     * Fewest checked rows that save accepts; 0 or less turns the check off.
     */
    private int min;
    /**
     * Most checked rows allowed; 0 or less means no limit, and 1 makes rows toggle like radio
     * buttons and the field save as a single string.
     */
    private int max;
    /**
     * Running number of checked rows, changed only in onCheckedChanged.
     */
    private int checkedCount;
    /**
     * Tag of the most recently checked row, used to uncheck the previous pick when max is 1.
     */
    private String lastChecked;

    public static final String SET = "set";
    public static final String RAW_VALUES = "raw_values";
    public static final String OTHER_VALUES_KEYS = "other_values_keys";
    public static final String OTHER_VALUES_VALUES = "other_values_values";

    /**
     * Kept from onViewCreated so onCheckedChanged and subclasses can inflate more views into
     * choicesContainer.
     */
    protected LayoutInflater inflater;

    /**
     * The other-text map is split into two arrays taken from the key and value views of the same
     * map, so index i of one pairs with index i of the other; onViewCreated zips them back into a
     * map. The set travels as a JSON string and is parsed again in onViewCreated.
     */
    public static BaseFragment newInstance(String name, StringList rawValues, HashMap<String, String> otherValues, SetResponseGson set, String[] fieldIdParts) {
        Bundle args = new Bundle();

        args.putStringArray("field_id_parts", fieldIdParts);
        args.putStringArrayList(RAW_VALUES, rawValues);

        if (otherValues != null) {
            Set<String> keySet = otherValues.keySet();
            args.putStringArray(OTHER_VALUES_KEYS, keySet.toArray(new String[]{}));
            Collection<String> values = otherValues.values();
            args.putStringArray(OTHER_VALUES_VALUES, values.toArray(new String[]{}));
        }

        args.putCharSequence("name", name);
        args.putString(SET, Util.toJson(set));

        ChoiceFragment choiceFragment = new ChoiceFragment();

        choiceFragment.setArguments(args);

        return choiceFragment;
    }

    /**
     * Sends nothing when validation returns null; otherwise it sets isSaving, which stops
     * onBackKeyPressed from prompting, and hands the request to the activity, which must implement
     * ProfileUpdateRequestProvider.
     */
    @Override
    protected void save() {
        JSONObject json = buildUpdateRequestJSON();

        if (json != null) {
            isSaving = true;
            ProfileItemAdapter.requestProfileUpdate(json.toString(), (ProfileItemAdapter.ProfileUpdateRequestProvider) getActivity());
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getTrackingScreenName returns null until this line has run.
        fieldIdParts = getArguments().getStringArray("field_id_parts");
    }

    /**
     * Walks set.values in set order and writes into the object that
     * ProfileItemAdapter.buildFieldContainer returns for fieldIdParts. It returns null only when
     * too few rows are checked. Example: with a path ending in "hobbies", max 3 and rows "2" and
     * "5" checked, the container gets "hobbies" set to ["2","5"], plus one entry per linked text
     * field.
     */
    protected JSONObject buildUpdateRequestJSON() {
        // Closes the soft keyboard first, whether or not validation passes.
        Util.closeInput(getActivity(), choicesContainer);

        // Example: min 2 with one row checked shows the min-n toast and returns null, so save
        // sends nothing.
        if (min > 0 && checkedCount < min) {
            if (min == 1) {
                ((BaseActivity) getActivity()).showToast(R.string.messagebar_select_limit_reached_min_1, true);
            } else {
                ((BaseActivity) getActivity()).showToast(getString(R.string.messagebar_select_limit_reached_min_n, String.valueOf(min)), true);
            }

            return null;
        }

        List<String> values = set.values;

        int size = values.size();
        StringList checkedValues = new StringList();

        Map<String, String> textboxes = set.textboxes;

        JSONObject json = new JSONObject();

        try {
            JSONObject container = ProfileItemAdapter.buildFieldContainer(json, fieldIdParts);

            for (int i = 0; i < size; i++) {
                String valueKey = values.get(i);

                // Rows are found by the value-key tag set in onViewCreated; a row that is not
                // found counts as unchecked.
                RobotoCheckedTextView checkedTextView = (RobotoCheckedTextView) choicesContainer.findViewWithTag(valueKey);
                String otherFieldName = textboxes.get(valueKey);

                if (checkedTextView != null && checkedTextView.isChecked()) {
                    checkedValues.add(valueKey);

                    Log.v("CF", "buildUpdateRequestJSON -> otherFieldName : " + otherFieldName);

                    if (textboxes != null && otherFieldName != null) {
                        ViewGroup otherView = (ViewGroup) choicesContainer.findViewWithTag(otherFieldName);

                        if (otherView != null) {
                            EditText editText = (EditText) otherView.findViewById(R.id.editText);
                            String text = editText.getText().toString().trim();
                            // An empty text only raises a toast naming the choice's label; the
                            // empty string is still written and the request is still returned.
                            if (TextUtils.isEmpty(text)) {
                                final int valueIndex = set.values.indexOf(valueKey);

                                final String inputEmptyMessage = getString(R.string.messagebar_field_empty, set.labels.get(valueIndex));
                                ((BaseActivity) getActivity()).showToast(inputEmptyMessage, false);
                            }
                            container.put(otherFieldName, text);
                        } else {
                            // Text boxes are created only when a row is first checked in
                            // onCheckedChanged, so a checked row without one sends an empty
                            // string.
                            container.put(otherFieldName, "");
                        }
                    }

                    // Stops once max rows are collected, so later values, and their text-field
                    // entries, are left out of the request.
                    if (max > 0 && checkedValues.size() == max) {
                        break;
                    }
                } else {
                    // Unchecked rows still write an empty string for their linked text field.
                    if (textboxes != null && otherFieldName != null) {
                        container.put(otherFieldName, "");
                    }
                }
            }

            // The shape depends on max and the count: max 1 with a pick gives a plain string such
            // as "5", no pick gives "", and anything else gives a JSON array.
            if (max == 1 && checkedValues.size() > 0) {
                container.put(fieldIdParts[fieldIdParts.length - 1], checkedValues.get(0));
            } else if (checkedValues.size() == 0) {
                container.put(fieldIdParts[fieldIdParts.length - 1], "");
            } else {
                container.put(fieldIdParts[fieldIdParts.length - 1], new JSONArray(checkedValues));
            }
        } catch (JSONException e) {
            // On a JSON error the partly filled object is still returned and sent.
            e.printStackTrace();
        }

        return json;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choice, container, false);
    }
    /**
     * Rebuilds all state from the arguments each time the view is created, then adds one row per
     * set value in set order.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.v("CF", "onViewCreated");


        Bundle arguments = getArguments();
        name = arguments.getCharSequence("name");
        set = Util.fromJson(arguments.getString(SET), SetResponseGson.class);

        min = set.min;
        max = set.max;

        rawValues = arguments.getStringArrayList(RAW_VALUES);

        String[] otherValuesKeys = arguments.getStringArray(OTHER_VALUES_KEYS);
        String[] otherValuesValues = arguments.getStringArray(OTHER_VALUES_VALUES);

        Log.v("CF", "rawValues : " + TextUtils.join(":::", rawValues));
        // Rebuilt on every view creation; it stays empty when no other-text arrays were passed.
        otherValues = new ArrayMap<>();
        if (otherValuesKeys != null) {
            Log.v("CF", "otherValuesKeys : " + TextUtils.join(":::", otherValuesKeys));
            Log.v("CF", "otherValuesValues : " + TextUtils.join(":::", otherValuesValues));
            for (int i = 0; i < otherValuesKeys.length; i++) {
                otherValues.put(otherValuesKeys[i], otherValuesValues[i]);
                Log.v("CF", "otherValues +: " + otherValuesKeys[i] + " => " + otherValuesValues[i]);
            }
        }

        ((TextView) view.findViewById(R.id.name)).setText(set.description);

        choicesContainer = (ViewGroup) view.findViewById(R.id.choices);

        // onGlobalLayout removes this listener on its first call, so it runs once after the rows
        // are first laid out.
        choicesContainer.getViewTreeObserver().addOnGlobalLayoutListener(this);

        inflater = getLayoutInflater();

        int size = set.values.size();

        for (int i = 0; i < size; i++) {
            RobotoCheckedTextView checkedTextView = (RobotoCheckedTextView) inflater.inflate(R.layout.choice_list_item, choicesContainer, false);

            // 2 toggles like a radio button, 1 like a check box
            checkedTextView.setAutoToggle(max == 1 ? 2 : 1);

            checkedTextView.setText(set.labels.get(i));
            String valueKey = set.values.get(i);

            // The listener, tag and parent are all in place before setChecked, so any change
            // callback that setChecked raises reaches onCheckedChanged with the row already
            // findable by its tag.
            checkedTextView.setOnCheckedChangeListener(this);

            checkedTextView.setTag(valueKey);

            choicesContainer.addView(checkedTextView);

            checkedTextView.setChecked(rawValues.contains(valueKey));

            // Prefills the linked text box, if one exists by now, with the saved other-text value.
            if (checkedTextView.isChecked()) {
                String otherFieldName = set.textboxes.get(valueKey);
                ViewGroup otherView = (ViewGroup) choicesContainer.findViewWithTag(otherFieldName);

                if (otherView != null) {
                    ((EditText) otherView.findViewById(R.id.editText)).setText(otherValues.get(otherFieldName));
                }
            }

            Log.v("CF", "item label (" + i + ") : " + set.labels.get(i) +
                    " valueKey : " + valueKey +
                    " rawValues.contains(valueKey) : " + (rawValues.contains(valueKey) ? "TRUE" : "FALSE"));
        }

        // Baseline that onBackKeyPressed compares with the current hash to detect unsaved edits.
        initialValue = calculateHash();
    }
    @Override
    public void onProfileUpdateSuccess() {
        // Skips the navigation when the fragment is no longer attached to an activity.
        if (isAdded()) {
            getActivity().getOnBackPressedDispatcher().onBackPressed();
            ((BaseActivity) getActivity()).onProfileUpdateComplete();
        }
    }
    /**
     * Handles each check or uncheck of a choice row. It applies the count limit first, then the
     * exclusion rules, then shows or hides the row's text box, and finally refreshes the options
     * menu.
     */
    @Override
    public void onCheckedChanged(CheckedTextView checkedView, boolean checked, boolean byUser) {
        Log.v("CF", "onCheckedChanged checked : " + (checked ? "TRUE" : "FALSE"));
        Map<String, String> textboxes = set.textboxes;

        if (checked) {
            // Checks and unchecks are counted alike; buildUpdateRequestJSON compares this count
            // with min.
            checkedCount++;
        } else {
            checkedCount--;
        }

        // Over the limit with max above 1, the new check is undone and the method returns, so
        // exclusions and text boxes are left untouched.
        if (max > 0 && checkedCount > max) {
            if (max != 1) {
                ((BaseActivity) getActivity()).showToast(getString(R.string.messagebar_select_limit_reached_max, max), true);

                checkedView.setChecked(false);

                return;
            } else {
                // With max 1 the previous pick is unchecked instead. Example: A is checked (count
                // 1) and the user checks B, so the count reaches 2, A is unchecked and B becomes
                // lastChecked.
                CheckedTextView lastCheckedView = (CheckedTextView) choicesContainer.findViewWithTag(lastChecked);

                if (lastCheckedView != null) {
                    lastCheckedView.setChecked(false);
                }
            }
        }
        if (checked) {
            lastChecked = (String) checkedView.getTag();

            // Checking an excluding value unchecks every other row; checking any other value
            // unchecks all excluding rows. Example: with "9" excluding, checking "9" clears "2"
            // and "5", and checking "2" afterwards clears "9".
            if (set.excluding.contains(lastChecked)) {

                int count = choicesContainer.getChildCount();

                for (int i = 0; i < count; i++) {
                    View child = choicesContainer.getChildAt(i);

                    if ((child instanceof RobotoCheckedTextView) && !lastChecked.equals(child.getTag())) {
                        ((RobotoCheckedTextView) child).setChecked(false);
                    }
                }
            } else if (!set.excluding.isEmpty()) {

                int count = choicesContainer.getChildCount();

                for (int i = 0; i < count; i++) {
                    View child = choicesContainer.getChildAt(i);

                    if ((child instanceof RobotoCheckedTextView)) {
                        boolean excluding = set.excluding.contains(child.getTag());

                        if (excluding) {
                            ((RobotoCheckedTextView) child).setChecked(false);
                        }
                    }
                }
            }
        }

        String valueKey = (String) checkedView.getTag();

        // Only values that map to an other-field name get a text box.
        if (textboxes != null && textboxes.containsKey(valueKey)) {
            String otherFieldName = textboxes.get(valueKey);

            ViewGroup itemView = (ViewGroup) choicesContainer.findViewWithTag(otherFieldName);

            if (checked) {
                if (itemView == null) {
                    // The box is built on the first check only: it is appended after the rows,
                    // tagged with the other-field name, headed with the row's label and prefilled
                    // with the saved text, with the cursor at the end.
                    itemView = (ViewGroup) inflater.inflate(R.layout.choice_item_other_edit, choicesContainer, false);
                    itemView.setTag(otherFieldName);
                    itemView.setVisibility(View.GONE);

                    choicesContainer.addView(itemView);

                    Util.setText(itemView, R.id.other_header, checkedView.getText());

                    EditText editText = (EditText) itemView.findViewById(R.id.editText);

                    String otherValue = otherValues.get(otherFieldName);

                    editText.setText(otherValue);
                    editText.setSelection(Util.length(otherValue));
                }

                itemView.setVisibility(View.VISIBLE);

                // Focus and the keyboard move to the box only for user taps, not for checks made
                // in code.
                if (byUser) {
                    itemView.requestFocus();

                    Util.openInput(getBaseActivity());
                }
            } else if (itemView != null) {
                // Unchecking hides the box but keeps its text, so checking the row again shows the
                // earlier input.
                itemView.setVisibility(View.GONE);
            }
        }

        getBaseActivity().invalidateOptionsMenu();
    }
    /**
     * Marks the first and last position of each run of same-class children in choicesContainer.
     * Example: children [row, row, box] leave row 0 first, row 1 last, and the box both first and
     * last. With a single child the loop does not run.
     */
    @Override
    public void onGlobalLayout() {
        // Removed first so the marking happens only on the first layout; views added later, such
        // as text boxes created by a tap, are not marked.
        Util.removeOnGlobalLayoutListener(choicesContainer, this);

        final int count = choicesContainer.getChildCount();

        for (int i = 1; i < count; i++) {
            View child = choicesContainer.getChildAt(i);
            View previousChild = choicesContainer.getChildAt(i - 1);

            if (!child.getClass().equals(previousChild.getClass())) {
                if (previousChild instanceof FirstLastStateView) {
                    ((FirstLastStateView) previousChild).setLast(true);
                }

                if (child instanceof FirstLastStateView) {
                    ((FirstLastStateView) child).setFirst(true);
                }
            } else {
                if (child instanceof FirstLastStateView) {
                    ((FirstLastStateView) child).setFirst(false);
                }

                if (previousChild instanceof FirstLastStateView) {
                    FirstLastStateView previousState = (FirstLastStateView) previousChild;

                    previousState.setLast(false);

                    if (i == 1) {
                        previousState.setFirst(true);
                    }
                }
            }

            // The last child is always cast and marked last, so it must be a FirstLastStateView.
            if (i == count - 1) {
                ((FirstLastStateView) child).setLast(true);
            }
        }
    }
    /**
     * Returns null until onCreate has read the field path.
     */
    @Override
    public String getTrackingScreenName() {
        return fieldIdParts != null ? "Choose " + fieldIdParts[fieldIdParts.length - 1] : null;
    }

    /**
     * Concatenates, for each checked row in set order, ":key=" followed by the trimmed box text,
     * or "EMPTY" when the linked box is not created yet, or nothing when the value has no box.
     * Example: "2" without a box and "7" with text "abc" give ":2=:7=abc".
     */
    @Override
    protected String calculateHash() {
        String hash = "";

        int size = set.values.size();
        StringList checkedValues = new StringList();

        Map<String, String> textboxes = set.textboxes;

        for (int i = 0; i < size; i++) {
            String valueKey = set.values.get(i);

            RobotoCheckedTextView checkedTextView = (RobotoCheckedTextView) choicesContainer.findViewWithTag(valueKey);
            String otherFieldName;

            if (checkedTextView != null && checkedTextView.isChecked()) {
                otherFieldName = textboxes.get(valueKey);
                hash += ":" + valueKey + "=";
            } else {
                continue;
            }

            if (textboxes != null && otherFieldName != null) {
                ViewGroup otherView = (ViewGroup) choicesContainer.findViewWithTag(otherFieldName);

                if (otherView != null) {
                    EditText editText = (EditText) otherView.findViewById(R.id.editText);
                    hash += editText.getText().toString().trim();
                } else {
                    hash += "EMPTY";
                }
            }

            if (max > 0 && checkedValues.size() == max) {
                break;
            }
        }

        Log.v("CF", "Hash : " + hash);
        return hash;
    }
    /**
     * Returns true to consume the back press while a discard prompt is shown, and false to let the
     * activity handle it.
     */
    @Override
    public boolean onBackKeyPressed() {
        Log.v("CF", "onBackKeyPressed");
        String currentValue = calculateHash();

        if (initialValue.equals(currentValue)) {
            return false; // let activity act on onBackPressed event
        }
        // While a save is in progress, back passes through without a prompt.
        if (!isSaving) {
            final SimpleAlertDialogFragment fragment = SimpleAlertDialogFragment.newInstance(
                    getString(R.string.alert_confirm_cancel_title_generic),
                    getString(R.string.alert_confirm_cancel_message),
                    null,
                    true, false);


            fragment.setActionsListener((dialog, which) -> {
              Log.v("CF", "Dialog onClick");
              // Resetting the baseline makes a repeat call of onBackKeyPressed see no change and
              // return false, so the back press below is not prompted again.
              initialValue = calculateHash();


              fragment.dismiss();

              if (Util.isActivityAlive(getActivity())) {
                  getBaseActivity().onBackPressed();
              }
          });

            fragment.show(getBaseActivity().getSupportFragmentManager(), null);

            return true;
        }

        return false;

    }
}
