/*
 * Shows a single-choice list of radio-style items (countries, or other options picked by
 * `fieldID`) and writes the picked key or text into the shared `CountriesStorage` singleton. A
 * factory puts the selection, the option map and `fieldID` into the arguments; `onAttach` copies
 * them into fields, and `onCreateView` then builds one item per key and preselects matching ones.
 * A tap goes through `onCheckedChanged`, which keeps a single item checked, saves, and pops the
 * back stack. Search text runs through `ValueFilter`, which swaps the container's children for the
 * matching item views. A one-time global layout pass hides search when the list fits the screen
 * and sets first/last flags on neighbouring items.
 */
package com.elbeVia.fragments.infoProfiles;

import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;

import com.elbeVia.R;
import com.elbeVia.fragments.SimpleAlertDialogFragment;
import com.elbeVia.fragments.base.BaseFragment;
import com.elbeVia.main.BaseActivity;
import com.elbeVia.utils.CountriesStorage;
import com.elbeVia.utils.Util;
import com.elbeVia.utils.widgets.FirstLastStateView;
import com.elbeVia.utils.widgets.RobotoCheckedTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CountrySelectFragment extends BaseFragment implements SimpleAlertDialogFragment.DialogActionListener, RobotoCheckedTextView.OnCheckedChangeListener ,ViewTreeObserver.OnGlobalLayoutListener, SearchView.OnQueryTextListener {
    public static final String NAME = "billing_data_country_fragment_name";
    private static final String TAG = CountrySelectFragment.class.getSimpleName();
    public static final String DIALOG_TAG_CONFIRM_CANCEL_EDIT = "confirm_cancel_edit";
    /**
     * Static, so it is shared by every instance. The five-argument factory sets it, and
     * `getActionBarOptions` falls back to a default string when it is empty. A title set earlier
     * stays in place for instances made later through the four-argument factory.
     */
    public static String title = "";
    public static CountriesStorage countriesStorage = CountriesStorage.getInstance();
    private BaseActivity activity;
    private LinearLayout billingDataCountryContainer;
    /**
     * Key of the currently chosen item. `onAttach` sets it to the incoming selection, so `save`
     * stores the original key if nothing is tapped.
     */
    public String lastChecked = null;
    /**
     * Latest checked state per item key, written on every change, including non-user ones.
     */
    public HashMap<String, Boolean> checkedBoxes = new HashMap<>();
    private String selectedCountry;
    private Map<String, String> options = null;
    private String[] countryValues = null;
    /**
     * Build-order index of the last item that `onCreateView` preselected.
     */
    public int scrollTo;
    /**
     * 0 builds the list from `countryValues` and saves a country. 1, 2, 3 and 42 build from the
     * map keys, and `save` picks the storage setter by this value.
     */
    public int fieldID = 0;
    MenuItem searchItem;
    SearchView searchView;
    private ValueFilter valueFilter;
    /**
     * Every item view in build order. The filter reads it, and the deselection loop walks it,
     * including items currently hidden by a search.
     */
    ArrayList<RobotoCheckedTextView> itemsData;

    /**
     * Only `fieldID` 0 stores the ordered key array and the `NAME` marker. 1, 2, 3, 4 and 42 store
     * the selection, the map and the id. Any other `fieldID` leaves the bundle empty, so
     * `onAttach` reads a null selection, a null map and `fieldID` 0. The `options` cast throws
     * ClassCastException if the runtime map type is not Serializable.
     */
    public static CountrySelectFragment newInstance(String selectedCountry, Map<String, String> options, String[] values, int fieldID) {
        CountrySelectFragment instance = new CountrySelectFragment();
        Bundle bundle = new Bundle();
        if (fieldID == 0) {
            bundle.putCharSequence(NAME, NAME);
            bundle.putString("billing_data_country_selected", selectedCountry);
            bundle.putStringArray("billing_data_country_list", values);
            bundle.putSerializable("billing_data_country_list_map", (Serializable) options);
            bundle.putInt("billing_data_turkey_field_id", fieldID);
        }else if (fieldID == 1){
            bundle.putString("billing_data_country_selected", selectedCountry);
            bundle.putSerializable("billing_data_country_list_map", (Serializable) options);
            bundle.putInt("billing_data_turkey_field_id", fieldID);
        }else if (fieldID == 2){
            bundle.putString("billing_data_country_selected", selectedCountry);
            bundle.putSerializable("billing_data_country_list_map", (Serializable) options);
            bundle.putInt("billing_data_turkey_field_id", fieldID);
        }else if (fieldID == 3){
            bundle.putString("billing_data_country_selected", selectedCountry);
            bundle.putSerializable("billing_data_country_list_map", (Serializable) options);
            bundle.putInt("billing_data_turkey_field_id", fieldID);
        }else if (fieldID == 4){
            bundle.putString("billing_data_country_selected", selectedCountry);
            bundle.putSerializable("billing_data_country_list_map", (Serializable) options);
            bundle.putInt("billing_data_turkey_field_id", fieldID);
        }else if (fieldID == 42){
            bundle.putString("billing_data_country_selected", selectedCountry);
            bundle.putSerializable("billing_data_country_list_map", (Serializable) options);
            bundle.putInt("billing_data_turkey_field_id", fieldID);
        }
        instance.setArguments(bundle);
        return instance;
    }

    public static CountrySelectFragment newInstance(String selectedCountry, Map<String, String> options, String[] contries, int fieldID, String fragmentTitle) {
        CountrySelectFragment m = newInstance(selectedCountry, options, contries, fieldID);
        CountrySelectFragment.title = fragmentTitle;
        return m;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_payment_billing_country_list, container, false);
        billingDataCountryContainer = (LinearLayout) view.findViewById(R.id.fragment_payment_billing_country_list_container);
        // `onGlobalLayout` removes this listener on its first call, so the sizing and first/last
        // pass runs once per view creation.
        billingDataCountryContainer.getViewTreeObserver().addOnGlobalLayoutListener(this);
        scrollTo=0;
        itemsData = new ArrayList<>();
        // Keys come from `countryValues` in array order. Display text is looked up in `options`,
        // so a key missing from the map gives an item with null text.
        if(fieldID == 0){
            int i=0;
            for (String key : countryValues) {
                RobotoCheckedTextView item = (RobotoCheckedTextView) inflater.inflate(R.layout.choice_list_item_radio, billingDataCountryContainer, false);
                item.setAutoToggle(2);
                item.setText(options.get(key));
                item.setTag(key);
                if (key.equals(selectedCountry)) {
                    item.setChecked(true);
                    scrollTo = i;
                }
                // No listener is set yet when the preselection's `setChecked` runs, so building
                // the list cannot reach `onCheckedChanged` and its back-stack pop.
                item.setOnCheckedChangeListener(this);
                billingDataCountryContainer.addView(item);
                itemsData.add(item);
                i++;
            }
        }else{
            int i = 0;
            // Order follows the map's own key iteration. A null or empty map leaves the container
            // with no items.
            if (options != null && options.keySet().size() > 0) {
                for (String key : options.keySet()) { // Showing available districts/provinces
                    RobotoCheckedTextView item = (RobotoCheckedTextView) inflater.inflate(R.layout.choice_list_item_radio, billingDataCountryContainer, false);
                    item.setAutoToggle(2);
                    item.setText(options.get(key));
                    item.setTag(key);
                    if (key.equals(selectedCountry)) {
                        item.setChecked(true);
                        scrollTo = i;
                    }
                    billingDataCountryContainer.addView(item);
                    // Except for province and district lists, also preselects the entry whose key
                    // equals the zip id already held in storage. scrollTo ends at the last
                    // matching index.
                    if(fieldID != 1 && fieldID != 2 && key.equals(countriesStorage.getSelectedZipId())){
                        item.setChecked(true);
                        scrollTo = i;
                    }
                    // Keys of the form "a;b" are split, and the first part is compared with the
                    // stored zip id. For example, key "17;34000" is checked when the stored zip id
                    // is "17". Keys without exactly one ';' skip this test.
                    if(fieldID == 42){
                        String[] temp = key.split(";");
                        if(temp.length == 2){
                            if(temp[0].equals(countriesStorage.getSelectedZipId())) {
                                item.setChecked(true);
                                scrollTo = i;
                            }
                        }
                    }
                    item.setOnCheckedChangeListener(this);
                    i++;
                    itemsData.add(item);
                }
            }
        }
        return view;
    }


    /**
     * The filter is created on first use and reused for every later query.
     */
    public Filter getFilter() {
        if (valueFilter == null) {

            valueFilter = new ValueFilter();
        }

        return valueFilter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        hideSoftKeyBoard();
        Log.d(TAG,"view height - "+view.getHeight());
        Log.d(TAG,"billing container measured height - "+billingDataCountryContainer.getMeasuredHeight());
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires a host that is a `BaseActivity` and arguments set by a factory. Otherwise the
        // cast or `args.getString` throws.
        this.activity = (BaseActivity) getActivity();
        final Bundle args = getArguments();
        this.lastChecked = this.selectedCountry = args.getString("billing_data_country_selected");
        this.fieldID = args.getInt("billing_data_turkey_field_id");
        @SuppressWarnings("unchecked") final Map<String, String> m = (Map<String, String>) args.getSerializable("billing_data_country_list_map");
        this.options = m;
        // Null unless `fieldID` was 0 in the factory.
        this.countryValues = args.getStringArray("billing_data_country_list");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hideSoftKeyBoard();
        // After this, `onOptionsItemSelected`, `onRemovedByBackPress` and `onCheckedChanged` would
        // dereference a null `activity`, so they rely on the fragment being attached.
        this.activity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void getActionBarOptions(Context context, ActionBarOptions actionBarOptions) {
        actionBarOptions.title = CountrySelectFragment.title.length() > 0 ? CountrySelectFragment.title : context.getString(R.string.payment_billing_data_country);
        actionBarOptions.navigationDrawerEnabled = false;
        actionBarOptions.homeAsUpIcon = R.drawable.ic_action_navigation_arrow_back;
        actionBarOptions.homeAsUpContentDescription = context.getString(R.string.button_cancel);
    }

    @Override
    public void onRemovedByBackPress() {
        final View view = getView();
        if (view != null) {
            Util.closeInput(getActivity(), view);
        }
        // The soft keyboard is closed first so it does not stay open over the screen being
        // returned to.
        this.activity.getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.payment_picker_menu, menu);
        setupSearchView(menu);
    }

    public void setupSearchView(Menu menu) {
        searchItem = menu.findItem(R.id.menu_item_search);
        searchView = (SearchView) searchItem.getActionView();
        // Styles the SearchView's inner text field: white text, a half-opacity white hint and a
        // font loaded from assets.
        EditText editText = searchView.findViewById(com.facebook.common.R.id.search_src_text);
        editText.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
        editText.setHintTextColor(ContextCompat.getColor(getContext(),R.color.white_opacity_50));
        Typeface tp = Typeface.createFromAsset(getActivity().getAssets(), "fonts/roboto-medium.ttf");
        editText.setTypeface(tp);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        // Search configuration comes from the host activity's component. Query changes then come
        // back through `onQueryTextChange`.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The save item stores the current choice and pops back. Every selection returns true, so
        // items this method does not handle are consumed too.
        if (item.getItemId() == R.id.save_search_criteria) {
            save();
            activity.getSupportFragmentManager().popBackStack();
        }
        return true;
    }

    /**
     * Maps `fieldID` to a storage field. 0 stores the key. 1 and 2 store the display text from
     * `options`, not the key. 3 stores the key as zip id and the text as location. 4 matches no
     * branch and stores nothing.
     */
    protected void save() {
        Log.d(TAG,"(billingDataFragment == null) fieldID : "+fieldID+" lastChecked : "+lastChecked);
        if (fieldID == 0) {
            countriesStorage.setSelectedCountry(lastChecked);
        }else if (fieldID == 1) {
            countriesStorage.setSelectedProvince(options.get(lastChecked));
        }else if (fieldID == 2) {
            countriesStorage.setSelectedDistrict(options.get(lastChecked));
        }else if (fieldID == 3) {
            countriesStorage.setSelectedZipId(lastChecked);
            countriesStorage.setSelectedLocation(options.get(lastChecked));
        }else if (fieldID == 42) {
            // For example, "17;34000" stores zip id "17", post code "34000" and location
            // `options.get("17;34000")`. A key with ';' that does not split into two parts sets
            // only the location. A key without ';' is stored whole as the zip id.
            if(lastChecked != null && lastChecked.length()> 1 && lastChecked.contains(";")){
                String[] temp = lastChecked.split(";");
                if(temp.length == 2) {
                    countriesStorage.setSelectedZipId(temp[0]);
                    countriesStorage.setSelectedPostCode(temp[1]);
                }
                countriesStorage.setSelectedLocation(options.get(lastChecked));
            }else{
                countriesStorage.setSelectedZipId(lastChecked);
                countriesStorage.setSelectedLocation(options.get(lastChecked));
            }
        }
    }

    @Override
    public String getTrackingScreenName() {
        return "Billing Data Country Selection";
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filtering runs asynchronously. Returning false leaves the SearchView's default handling
        // in place.
        getFilter().filter(newText);
        return false;
    }

    @Override
    public void onClick(DialogInterface dialog, int event, String tag) {
        // Only the positive button of the dialog tagged `DIALOG_TAG_CONFIRM_CANCEL_EDIT` pops
        // back. Other buttons and tags do nothing.
        if (DIALOG_TAG_CONFIRM_CANCEL_EDIT.equals(tag) && event == DialogInterface.BUTTON_POSITIVE) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog, String tag) {
    }

    @Override
    public void onDismiss(DialogInterface dialog, String tag) {
    }

    @Override
    public void onCheckedChanged(CheckedTextView checkedTextView, boolean isChecked, boolean isUserAction) {
        Log.d(TAG,"getBackStackEntryCount : "+activity.getSupportFragmentManager().getBackStackEntryCount());
        onSingleCheckedChanged(checkedTextView, isChecked, isUserAction);
        // Pops every entry above the second-to-last one, leaving that entry on the stack. With 3
        // entries, index 1, so only entry 2 goes. This needs at least two entries, or
        // `getBackStackEntryAt` gets a negative index. It runs whatever `isUserAction` is.
        final int index = activity.getSupportFragmentManager().getBackStackEntryCount() - 2;
        activity.getSupportFragmentManager().popBackStack(activity.getSupportFragmentManager().getBackStackEntryAt(index).getId(),0);
    }

    /**
     * Every change is recorded, but only user actions go on to keep one item selected and save.
     */
    public void onSingleCheckedChanged(CheckedTextView checkedTextView, boolean isChecked, boolean isUserAction) {
        final String key = (String) checkedTextView.getTag();
        checkedBoxes.put(key, isChecked);
        if (!isUserAction) {
            return;
        }
        if (isChecked) {
            lastChecked = (String) checkedTextView.getTag();
            for (Map.Entry<String, String> item : getOptions().entrySet()) {
                RobotoCheckedTextView ctv = (RobotoCheckedTextView) billingDataCountryContainer.findViewWithTag(item.getKey());
                // `findViewWithTag` only sees views currently in the container, so items hidden by
                // a search are not unchecked here. The `itemsData` loop below covers them.
                if (ctv != null && !lastChecked.equals(item.getKey())) {
                    ctv.setChecked(false);
                }
            }
        } else {
            // Unchecking the current item puts its check back, so a tap never leaves zero items
            // selected.
            RobotoCheckedTextView ctv = (RobotoCheckedTextView) billingDataCountryContainer.findViewWithTag(lastChecked);
            if (ctv != null) {
                ctv.setChecked(true);
            }
        }
        for(int i=0;i<itemsData.size();i++){
            // Matching is by display text, so two items with the same text both stay checked.
            if(!itemsData.get(i).getText().toString().equals(checkedTextView.getText().toString()))
                itemsData.get(i).setChecked(false);
        }
        save();
    }

    public Map<String, String> getOptions() {
        return options;
    }

    @Override
    public void onGlobalLayout() {
        Log.d(TAG, "billing container height - " + billingDataCountryContainer.getHeight());
        // The search item is hidden when the laid-out list is shorter than the display, that is,
        // when the whole list fits without searching.
        if(billingDataCountryContainer.getHeight() < getActivity().getWindowManager().getDefaultDisplay().getHeight() )
            searchItem.setVisible(false);
        Util.removeOnGlobalLayoutListener(billingDataCountryContainer, this);
        final int total = billingDataCountryContainer.getChildCount();
        View child, previous;
        // Adjacent children of the same class form a run: the first of a run gets `setFirst(true)`
        // and the last gets `setLast(true)`. For example, children A, A, B: at i=1, A0 is first
        // and not last, and A1 is not first. At i=2, A1 is last, and B is first and, being the
        // final child, also last. With one child, the loop does not run.
        for (int i = 1; i < total; i++) {
            child = billingDataCountryContainer.getChildAt(i);
            previous = billingDataCountryContainer.getChildAt(i - 1);
            if (child.getClass().equals(previous.getClass())) {
                if (child instanceof FirstLastStateView) {
                    ((FirstLastStateView) child).setFirst(false);
                }
                if (previous instanceof FirstLastStateView) {
                    ((FirstLastStateView) previous).setLast(false);
                    if (i == 1) {
                        ((FirstLastStateView) previous).setFirst(true);
                    }
                }
            } else {
                if (previous instanceof FirstLastStateView) {
                    ((FirstLastStateView) previous).setLast(true);
                }
                if (child instanceof FirstLastStateView) {
                    ((FirstLastStateView) child).setFirst(true);
                }
            }
            if (child instanceof FirstLastStateView && i == total - 1) {
                ((FirstLastStateView) child).setLast(true);
            }
        }
    }

    /**
     * Matches items by a case-insensitive substring of their displayed text. A null or empty query
     * returns all of `itemsData`. The `synchronized` blocks lock on the filter object itself.
     */
    private class ValueFilter extends Filter {

        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            final FilterResults results = new FilterResults();
            if (constraint != null && constraint.length() > 0) {
                ArrayList<RobotoCheckedTextView> filterList = new ArrayList<RobotoCheckedTextView>();
                synchronized (this) {
                    for (int i=0;i<itemsData.size();i++ ) {
                        if (itemsData.get(i).getText().toString().toUpperCase().contains(constraint.toString().toUpperCase())) {
                            filterList.add(itemsData.get(i));
                        }
                    }

                    results.count = filterList.size();
                    results.values = filterList;
                }
            } else {
                synchronized (this) {
                    results.count = itemsData.size();
                    results.values = itemsData;
                }
            }
            return results;
        }

        //Invoked in the UI thread to publish the filtering results in the user interface.
        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint,FilterResults results) {
            // The container is rebuilt from the same view instances, so checked state and
            // listeners carry across searches.
            billingDataCountryContainer.removeAllViews();
            ArrayList<RobotoCheckedTextView> children = (ArrayList<RobotoCheckedTextView>) results.values;
            for(int i=0;i<results.count;i++){
                billingDataCountryContainer.addView(children.get(i));
            }
        }
    }
}
