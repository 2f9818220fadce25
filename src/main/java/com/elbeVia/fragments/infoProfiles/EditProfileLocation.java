/*
 * Lets the user change the profile's country and then, depending on that country, either a postal
 * code that resolves to a town or a Turkish province, district and location chain; the result is
 * sent as a JSON profile update. Selections are kept in the static CountriesStorage instance
 * rather than in the fragment, and empty ones are seeded from UserInfoStorage when the view is
 * created. onCreateView seeds that state, records a baseline hash and starts initCountriesList;
 * its response restores the zip or Turkish fields and starts the follow-up lookups (getCity,
 * getTurkeyProvinces, getTurkeyDistrict, getTurkeyLocation), whose answers fill storage and the
 * views. save() validates the form and submits it, and onBackKeyPressed compares calculateHash()
 * with the baseline to decide whether to ask before leaving.
 */
package com.elbeVia.fragments.infoProfiles;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbeVia.BuildConfig;
import com.elbeVia.R;
import com.elbeVia.databinding.FragmentEditLocationBinding;
import com.elbeVia.fragments.SimpleAlertDialogFragment;
import com.elbeVia.gsonModels.registerModule.ZipCodeGson;
import com.elbeVia.gsonModels.responses.SetfieldMainResponseGson;
import com.elbeVia.main.BaseActivity;
import com.elbeVia.utils.CountriesStorage;
import com.elbeVia.utils.UserInfoStorage;
import com.elbeVia.volley.client.VolleyClientUtils;
import com.elbeVia.volley.requestHolders.SetfieldRequestHolder;
import com.elbeVia.volley.requestHolders.register.ZipCodeRequestHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on inherited state and helpers (isSaving, initialValue, showToast, setClickableAnimation,
 * getBaseActivity) and supplies save(), calculateHash() and the back-key handling that the parent
 * calls.
 */
public class EditProfileLocation extends ProfileEditFragment {
    /**
     * Argument key under which newInstance stores the name passed to it.
     */
    public static final String NAME = "name";
    private static final String TAG = "EditProfileLocation";

    /**
     * Both storages are process-wide singletons, so any selection written here is visible to other
     * code that calls getInstance, and stays there after this fragment is gone.
     */
    public static CountriesStorage countryStorage = CountriesStorage.getInstance();
    public static UserInfoStorage userStorage = UserInfoStorage.getInstance();

    private FragmentEditLocationBinding binding;
    /**
     * Kept so that initCountriesList can detach it before it rewrites the zip text and before
     * initZipCodeInput attaches a new one.
     */
    private TextWatcher zipCodeWatcher;
    /**
     * Maps country code to display label. It stays null until the country list response arrives,
     * so a tap on the country row before then passes null to the selector.
     */
    Map<String, String> countryMap;
    /**
     * Country codes in response order, index-aligned with the labels used to build countryMap.
     */
    String[] countryValues;

    public static EditProfileLocation newInstance(String name) {
        Bundle args = new Bundle();

        args.putCharSequence(NAME, name);
        EditProfileLocation fragment = new EditProfileLocation();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * isSaving is cleared first and set true only once a request has actually been handed off, so
     * onBackKeyPressed skips its prompt only after a real submit.
     */
    @Override
    protected void save() {
        Log.v(TAG, "save");
        isSaving = false;
        if (isValid()) {
            Log.d(TAG, "isValid");
            JSONObject root = buildUpdateRequestJSON();
            if (root != null) {
                Log.d(TAG, "root exists");
                isSaving = true;
                // The hosting activity must implement ProfileUpdateRequestProvider; any other
                // activity makes this cast throw ClassCastException.
                ProfileItemAdapter.requestProfileUpdate(root.toString(),
                        (ProfileItemAdapter.ProfileUpdateRequestProvider) getActivity());
            } else {
                Log.d(TAG, "root not exists");
            }
        } else {
            Log.d(TAG, "!isValid");
            // For zip countries the toast names what is missing. A zip of the right length means
            // only the town is absent; otherwise the zip itself is wrong, and focus is moved to
            // it.
            if (isZipSupported(countryStorage.getSelectedCountry())) {
                if (isValidZip(binding.tvZipCode.getText().toString(), countryStorage.getSelectedCountry())) {
                    showToast(R.string.registration_buttonstitle_city, true);
                } else {
                    showToast(R.string.registration_enter_german_zip, true);
                    binding.tvZipCode.requestFocus();
                }
            } else if (countryStorage.getSelectedCountry().equals("TR")) {
                if (countryStorage.getSelectedProvince().trim().length() == 0) {
                    showToast(R.string.registration_buttonstitle_city, true);
                } else if (countryStorage.getSelectedDistrict().trim().length() == 0) {
                    showToast(R.string.registration_buttonstitle_province, true);
                } else if (countryStorage.getSelectedLocation().trim().length() == 0) {
                    showToast(R.string.registration_buttonstitle_district, true);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEditLocationBinding.inflate(inflater, container, false);
        Log.v(TAG, "onCreateView");
        // Fill empty selections from the stored user profile
        if (countryStorage.getSelectedCountry() == null || "".equals(countryStorage.getSelectedCountry().trim())) {
            countryStorage.setSelectedCountry(userStorage.getUserCountry());
            Log.v(TAG, "onCreateView setSelectedCountry : " + userStorage.getUserCountry());
        }
        // The "old" values record the last known selection; initCountriesList compares them with
        // the current ones to tell whether a parent level changed.
        if (countryStorage.getOldSelectedCountry() == null || "".equals(countryStorage.getOldSelectedCountry().trim())) {
            countryStorage.setOldSelectedCountry(countryStorage.getSelectedCountry());
            Log.v(TAG, "onCreateView setOldSelectedCountry : " + countryStorage.getSelectedCountry());
        }
        // Profile zip and Turkish values are copied only while the selected country equals the old
        // one. If the user picked a different country, nothing from the saved profile is pulled
        // in. On a first open both are blank, both become the profile country, and seeding runs.
        if (countryStorage.getSelectedCountry().equals(countryStorage.getOldSelectedCountry())) {
            // isSupported is true for Turkey and for every country in ZIP_COUNTRIES; other
            // countries carry only the country code.
            if (isSupported(countryStorage.getSelectedCountry())) {
                if (countryStorage.getSelectedZipId() == null || "".equals(countryStorage.getSelectedZipId().trim())) {
                    countryStorage.setSelectedZipId(userStorage.getUserZipcodeID());
                    Log.v(TAG, "onCreateView setSelectedZipId : " + countryStorage.getSelectedZipId());
                }
                if (countryStorage.getSelectedPostCode() == null || "".equals(countryStorage.getSelectedPostCode().trim())) {
                    countryStorage.setSelectedPostCode(userStorage.getUserPostcode());
                    Log.v(TAG, "onCreateView setSelectedPostCode : " + userStorage.getUserPostcode());
                }
                if (countryStorage.getSelectedLocation() == null || "".equals(countryStorage.getSelectedLocation().trim())) {
                    countryStorage.setSelectedLocation(userStorage.getUserLocation());
                    Log.v(TAG, "onCreateView setSelectedLocation : " + userStorage.getUserLocation());
                }
                // Seeded from the current location so that an untouched location compares equal in
                // initCountriesList and is restored rather than cleared.
                if (countryStorage.getOldSelectedLocation() == null || "".equals(countryStorage.getOldSelectedLocation().trim())) {
                    countryStorage.setOldSelectedLocation(countryStorage.getSelectedLocation());
                    Log.v(TAG, "onCreateView setOldSelectedLocation : " + countryStorage.getSelectedLocation());
                }
                if (countryStorage.getSelectedCountry().equals("TR")) {
                    if (countryStorage.getSelectedProvince() == null || "".equals(countryStorage.getSelectedProvince().trim())) {
                        countryStorage.setSelectedProvince(userStorage.getUserTRProvince());
                        Log.v(TAG, "onCreateView setSelectedProvince : " + userStorage.getUserTRProvince());
                    }
                    if (countryStorage.getOldSelectedProvince() == null || "".equals(countryStorage.getOldSelectedProvince().trim())) {
                        countryStorage.setOldSelectedProvince(countryStorage.getSelectedProvince());
                        Log.v(TAG, "onCreateView setOldSelectedProvince : " + countryStorage.getSelectedProvince());
                    }
                    if (countryStorage.getSelectedDistrict() == null || "".equals(countryStorage.getSelectedDistrict().trim())) {
                        countryStorage.setSelectedDistrict(userStorage.getUserTRDistrict());
                        Log.v(TAG, "onCreateView setSelectedDistrict : " + userStorage.getUserTRDistrict());
                    }
                    if (countryStorage.getOldSelectedDistrict() == null || "".equals(countryStorage.getOldSelectedDistrict().trim())) {
                        countryStorage.setOldSelectedDistrict(countryStorage.getSelectedDistrict());
                        Log.v(TAG, "onCreateView setOldSelectedDistrict : " + countryStorage.getSelectedDistrict());
                    }
                }
            }
        }

        // The baseline comes from the saved profile in UserInfoStorage, not from CountriesStorage.
        // Unsaved selections left in storage therefore already differ from it, and leaving will
        // prompt.
        calculateHashInitial();
        userStorage.dump();
        countryStorage.dump();

        // Asynchronous: the form fields are filled only when the country list response arrives.
        initCountriesList();

        getBaseActivity().invalidateOptionsMenu();

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.v(TAG, "onViewCreated");
        TextView vName = view.findViewById(R.id.name);
        // The row's shared name view is found by id inside the inflated layout rather than through
        // the binding.
        vName.setText(getString(R.string.profile_detail_title_user_location_name));

        ((View)binding.tvCountry.getParent()).setOnClickListener(selectedView -> ((BaseActivity) getActivity()).launchCountrySelectFragment(countryStorage.getSelectedCountry(), countryMap, countryValues, 0, getString(R.string.location_label_country)));
        ((View)binding.tvProvince.getParent()).setOnClickListener(selectedView -> {
            // Each selector level opens only when every level above it has a value shown. The
            // integer passed to launchCountrySelectFragment differs per row: 0 country, 1
            // province, 2 district, 3 location, and 42 for the town picker further down.
            if (isValidBfCountry()) {
                ((BaseActivity) getActivity()).launchCountrySelectFragment(binding.tvProvince.getText().toString(), countryStorage.getTurkeyProvinces(), countryValues, 1, getString(R.string.location_label_city));
            }
        });
        ((View)binding.tvDistrict.getParent()).setOnClickListener(selectedView -> {
            if (isValidBfCountry() && isValidTrProvince()) {
                ((BaseActivity) getActivity()).launchCountrySelectFragment(binding.tvDistrict.getText().toString(), countryStorage.getTurkeyDistricts(), countryValues, 2, getString(R.string.location_label_province));
            }
        });
        ((View)binding.tvLocation.getParent()).setOnClickListener(selectedView -> {
            if (isValidBfCountry() && isValidTrProvince() && isValidTrDistrict()) {
                ((BaseActivity) getActivity()).launchCountrySelectFragment(binding.tvLocation.getText().toString(), countryStorage.getTurkeyLocations(), countryValues, 3, getString(R.string.location_label_district));
            }
        });
        // The animation is applied to the parent rows, which are the views that carry the click
        // listeners.
        setClickableAnimation(getActivity(), (View)binding.tvCountry.getParent());
        setClickableAnimation(getActivity(), (View)binding.tvProvince.getParent());
        setClickableAnimation(getActivity(), (View)binding.tvDistrict.getParent());
        setClickableAnimation(getActivity(), (View)binding.tvLocation.getParent());
    }

    /**
     * Every call adds another watcher, so the previous one must be removed first, as
     * initCountriesList does before calling this.
     */
    public void initZipCodeInput() {
        binding.tvZipCode.addTextChangedListener(zipCodeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.d(TAG, "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Log.d(TAG, "onTextChanged =>  start:" + start + " before:" + before + " count :" + count + " charSequence:" + charSequence);
                // Null for any country not in ZIP_COUNTRIES, which skips the lookup but not the
                // clearing and field updates below.
                Integer expectedLength = BuildConfig.ZIP_COUNTRIES.get(countryStorage.getSelectedCountry());
                // Look up the city once the last zip character has been typed
                if (expectedLength != null) {
                    // Fires only when a single typed character makes the zip full length, in any
                    // slot. For example, with an expected length of 5, typing the fifth character
                    // gives count 1. Pasting all 5 at once gives count 5, which does not match.
                    if (count == 1 && charSequence.length() == expectedLength) {
                        getCity(charSequence.toString());
                    }
                }
                // count 0 means the edit inserted nothing, for example a backspace (before 1,
                // count 0). The shown town and the stored location are cleared, since they
                // belonged to the longer zip.
                if (count == 0) {
                    binding.tvStateName.setText("");
                    countryStorage.setSelectedLocation("");
                }
                enableDisableFields();
                // Any zip that is not exactly the expected length also removes the multi-town
                // picker.
                if (!isValidZip(charSequence.toString(), countryStorage.getSelectedCountry())) {
                    enableTownNameSelectView(false, null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.d(TAG, "afterTextChanged");
                // Runs after every edit so the options menu can reflect the new zip text.
                getBaseActivity().invalidateOptionsMenu();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "onResume");
    }

    /**
     * Example: Turkey with zip id 123 gives
     * {"user":{"user_country":"TR"},"aboutme":{"about_me_zipcode_id":"123"}}. A country outside
     * Turkey and ZIP_COUNTRIES gives only the "user" object. On JSONException the trace is printed
     * and the partly built root is still returned.
     */
    protected JSONObject buildUpdateRequestJSON() {
        JSONObject root = new JSONObject();
        try {
            JSONObject user = new JSONObject();
            user.put("user_country", countryStorage.getSelectedCountry());
            root.put("user", user);

            JSONObject aboutMe = new JSONObject();
            if (isSupported(countryStorage.getSelectedCountry())) {
                aboutMe.put("about_me_zipcode_id", countryStorage.getSelectedZipId());
                root.put("aboutme", aboutMe);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return root;
    }

    private void initCountriesList() {
        // Progress is stopped in both the success and the error callbacks.
        getBaseActivity().startProgress();
        SetfieldRequestHolder holder = new SetfieldRequestHolder(getActivity(), "user.country");
        VolleyClientUtils.performVolleyTask(holder, response -> {
            Log.d(TAG, "response!! - initCountriesList");
            Map<String, String> userCountryLabels;
            SetfieldMainResponseGson countryMainResponse = response;
            // Labels and values are parallel lists: the i-th value is the code for the i-th label,
            // so values [DE, TR] with labels [Germany, Turkey] map DE to Germany. The array is
            // sized from the labels.
            String[] arrCountryValues = new String[countryMainResponse.response.sets.get(0).labels.size()];
            int i = 0;
            userCountryLabels = new HashMap<>();
            for (String value : countryMainResponse.response.sets.get(0).values) {
                userCountryLabels.put(value, countryMainResponse.response.sets.get(0).labels.get(i));
                arrCountryValues[i] = value;
                i++;
            }
            countryValues = arrCountryValues;

            // The callback can run after the fragment is detached, when getActivity() is null.
            if (getActivity() != null) {
                getBaseActivity().stopProgress();
            }
            countryMap = userCountryLabels;
            // A code missing from the map leaves the label empty, which makes isValidBfCountry
            // false and hides both location containers.
            binding.tvCountry.setText(countryMap.get(countryStorage.getSelectedCountry()));
            // A repeated answer (cache, then network) must not run the watcher of the first one.
            binding.tvZipCode.removeTextChangedListener(zipCodeWatcher);
            // With the watcher detached, these resets do not reach its count-0 branch, which would
            // otherwise wipe the stored location.
            binding.tvZipCode.setText("");
            binding.tvStateName.setText("");
            binding.tvProvince.setText("");
            binding.tvDistrict.setText("");
            binding.tvLocation.setText("");
            if (isZipSupported(countryStorage.getSelectedCountry())) {
                Log.v(TAG, "initCountriesList SelectedCountry " + countryStorage.getSelectedCountry());
                // The stored post code is written back first and looked up, and only then is the
                // watcher attached, so later user edits trigger lookups but this restore does not
                // fire it a second time.
                binding.tvZipCode.setText(countryStorage.getSelectedPostCode());
                getCity(countryStorage.getSelectedPostCode());
                initZipCodeInput();
            } else if (countryStorage.getSelectedCountry().equals("TR")) {
                Log.v(TAG, "initCountriesList SelectedCountry TR");
                String province = countryStorage.getSelectedProvince();
                String oldprovince = countryStorage.getOldSelectedProvince();
                Log.v(TAG, "initCountriesList province : " + province + " oldprovince : " + oldprovince);
                // Provinces are always fetched for Turkey, so the province selector has data even
                // when nothing is restored.
                getTurkeyProvinces();
                if (province != null && !province.isEmpty()) {
                    binding.tvProvince.setText(province);
                    getTurkeyDistrict(province);
                    // A province that differs from the old one becomes the new old value, and its
                    // stale district and location are cleared. Example: old province A, current B:
                    // only B is shown, and B's districts are fetched.
                    if (!province.equals(oldprovince)) {
                        countryStorage.setOldSelectedProvince(province);
                        countryStorage.setSelectedDistrict("");
                        countryStorage.setSelectedLocation("");
                    } else {
                        String district = countryStorage.getSelectedDistrict();
                        String oldDistrict = countryStorage.getOldSelectedDistrict();
                        Log.v(TAG, "initCountriesList district : " + district + " olddistrict : " + oldDistrict);
                        if (district != null && !district.isEmpty()) {
                            binding.tvDistrict.setText(district);
                            // The location response picks the zip id whose location matches
                            // tvLocation's text when the handler runs, so setting that text below
                            // determines which id is selected.
                            getTurkeyLocation(province, district);
                            if (!district.equals(oldDistrict)) {
                                countryStorage.setOldSelectedDistrict(district);
                                countryStorage.setSelectedLocation("");
                            } else {
                                String location = countryStorage.getSelectedLocation();
                                String oldLocation = countryStorage.getOldSelectedLocation();
                                Log.v(TAG, "initCountriesList location : " + location + " oldlocation : " + oldLocation);
                                if (location != null && !location.isEmpty()) {
                                    binding.tvLocation.setText(location);
                                    // Recording the restored location as old keeps the next
                                    // comparison in step.
                                    if (!location.equals(oldLocation)) {
                                        countryStorage.setOldSelectedLocation(location);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Shows the right container and enables the dependent rows for what was just restored.
            enableDisableFields();

        }, error -> {
            // On failure the cleared fields stay empty and nothing is restored.
            if (getActivity() != null) {
                getBaseActivity().stopProgress();
            }
        });
    }

    /**
     * The province names come from zip rows. Using a TreeMap keyed and valued by the name both
     * removes duplicates (many rows share a province) and sorts them. A null or empty answer
     * leaves the previously stored map in place.
     */
    public void getTurkeyProvinces() {
        ZipCodeRequestHolder holder = new ZipCodeRequestHolder(getActivity());
        VolleyClientUtils.performVolleyTask(holder, response -> {
            Log.d(TAG, "response!! - getTurkeyProvinces");
            if (response.response != null && response.response.zipcodes.size() > 0) {
                TreeMap<String, String> provinceMap = new TreeMap<>();
                for (ZipCodeGson zipCode : response.response.zipcodes) {
                    provinceMap.put(zipCode.zipcodeProvince, zipCode.zipcodeProvince);
                }
                countryStorage.setTurkeyProvinces(provinceMap);
            }
            if (getActivity() != null) {
                getBaseActivity().stopProgress();
            }
        }, error -> Log.e(TAG, "getTurkeyProvince onErrorResponse : " + error.toString()));
    }

    public void getTurkeyDistrict(String province) {
        String encodedProvince;
        try {
            // UTF-8 is a charset every Java platform must support, so the exception path is not
            // expected. Encoding turns, for example, a space into "+" for the request.
            encodedProvince = URLEncoder.encode(province, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UTF-8 not supported", e);
        }
        ZipCodeRequestHolder holder = new ZipCodeRequestHolder(getActivity(), encodedProvince);
        VolleyClientUtils.performVolleyTask(holder, response -> {
            Log.d(TAG, "response!! - getTurkeyDistricts");
            if (response.response != null && response.response.zipcodes.size() > 0) {
                TreeMap<String, String> districtMap = new TreeMap<>();
                for (ZipCodeGson zipCode : response.response.zipcodes) {
                    districtMap.put(zipCode.zipcodeDistrict, zipCode.zipcodeDistrict);
                }
                countryStorage.setTurkeyDistricts(districtMap);
            }
            if (getActivity() != null) {
                getBaseActivity().stopProgress();
            }
        }, error -> Log.e(TAG, "getTurkeyDistrict onErrorResponse : " + error.toString()));
    }

    /**
     * Locations are keyed by zip id, not by name, so two places with the same name but different
     * ids both appear, ordered by the id string.
     */
    public void getTurkeyLocation(String province, String district) {
        String encodedProvince;
        String encodedDistrict;
        try {
            encodedProvince = URLEncoder.encode(province, "UTF-8");
            encodedDistrict = URLEncoder.encode(district, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UTF-8 not supported", e);
        }
        ZipCodeRequestHolder holder = new ZipCodeRequestHolder(getActivity(), encodedProvince, encodedDistrict);
        VolleyClientUtils.performVolleyTask(holder, response -> {
            Log.d(TAG, "response!! - getTurkeyLocations");
            if (response.response != null && response.response.zipcodes.size() > 0) {
                TreeMap<String, String> locationMap = new TreeMap<>();
                for (ZipCodeGson zipCode : response.response.zipcodes) {
                    // Selects the zip id whose location equals the shown location text. If several
                    // rows match, the last one wins.
                    if (zipCode.zipcodeLocation.equals(binding.tvLocation.getText().toString())) {
                        countryStorage.setSelectedZipId(zipCode.zipcodeId);
                    }
                    locationMap.put(zipCode.zipcodeId, zipCode.zipcodeLocation);
                }
                countryStorage.setTurkeyLocations(locationMap);
            }
            if (getActivity() != null) {
                getBaseActivity().stopProgress();
            }
        }, error -> Log.e(TAG, "getTurkeyLocation onErrorResponse : " + error.toString()));
    }

    /**
     * A lookup is sent only for a zip of exactly the expected length; any other length clears the
     * town, zip id and picker arrow at once.
     */
    private void getCity(String zipCode) {
        Log.d(TAG, "getZipCity request zipcode_zip " + zipCode);
        String country = countryStorage.getSelectedCountry();

        if (isValidZip(zipCode, country)
        ) {
            ZipCodeRequestHolder holder = new ZipCodeRequestHolder(getActivity(), zipCode, country, true);
            VolleyClientUtils.performVolleyTask(holder, response -> {
                Log.d(TAG, "response!! - getZipCity");
                if (response.response != null) {
                    Log.d(TAG, "response.response.zipcodes.size() " + response.response.zipcodes.size());
                    // A result is accepted only if its first row echoes the requested zip, so an
                    // answer for a different zip clears the town instead.
                    if (response.response.zipcodes.size() >= 1 && response.response.zipcodes.get(0).zipcodeZip != null
                            && response.response.zipcodes.get(0).zipcodeZip.equals(zipCode)) {
                        if (response.response.zipcodes.size() > 1) {
                            Log.d(TAG, "multi zip result");
                            HashMap<String, String> locationMap = new HashMap<>();
                            for (ZipCodeGson zipCodeGson : response.response.zipcodes) {
                                // Keys join id and zip with ";". For zip 12345 with rows of ids 7
                                // and 9 the keys are "7;12345" and "9;12345", each mapped to its
                                // display name.
                                locationMap.put(zipCodeGson.zipcodeId + ";" + zipCodeGson.zipcodeZip, getDisplayName(zipCodeGson));
                            }
                            enableTownNameSelectView(true, locationMap);
                        } else {
                            // A single match is applied directly: town text, location, zip id and
                            // post code are all taken from that row.
                            enableTownNameSelectView(false, null);
                            String displayName = getDisplayName(response.response.zipcodes.get(0));
                            countryStorage.setSelectedLocation(displayName);
                            countryStorage.setSelectedZipId(response.response.zipcodes.get(0).zipcodeId);
                            binding.tvStateName.setText(displayName);
                            countryStorage.setSelectedPostCode(response.response.zipcodes.get(0).zipcodeZip);
                        }
                    } else {
                        countryStorage.setSelectedLocation("");
                        countryStorage.setSelectedZipId("");
                        binding.tvStateName.setText("");
                        enableTownNameSelectView(false, null);
                    }
                    enableDisableFields();
                }
                if (getActivity() != null) {
                    getBaseActivity().stopProgress();
                }
            }, error -> Log.e(TAG, "getZipCity onErrorResponse : " + error.toString()));
        } else {
            countryStorage.setSelectedLocation("");
            countryStorage.setSelectedZipId("");
            binding.tvStateName.setText("");
            binding.imgArrowDeOpenItem.setVisibility(View.GONE);
            enableDisableFields();
            if (getActivity() != null) {
                getBaseActivity().stopProgress();
            }
        }
    }

    /**
     * Returns whether a country label is shown; with none shown, the containers keep whatever
     * visibility they had.
     */
    private boolean enableDisableFields() {
        boolean isCountrySelected = isValidBfCountry();
        if (isCountrySelected) {
            if (countryStorage.getSelectedCountry().equals("TR")) {
                binding.turkeyLocationContainer.setVisibility(View.VISIBLE);
                binding.germanyLocationContainer.setVisibility(View.GONE);
                // Without a province only the district row is disabled; the location row's state
                // is left as it was.
                if (!isValidTrProvince()) {
                    binding.tvDistrict.setEnabled(false);
                } else {
                    binding.tvDistrict.setEnabled(true);
                    binding.tvLocation.setEnabled(isValidTrDistrict());
                }
            } else if (isZipSupported(countryStorage.getSelectedCountry())) {
                binding.turkeyLocationContainer.setVisibility(View.GONE);
                if (countryStorage.getSelectedCountry().equals("GB")) {
                    // British postcodes mix letters and digits, so they get a capitalised text
                    // keyboard; every other zip country gets a numeric one.
                    binding.tvZipCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                } else {
                    binding.tvZipCode.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                // Caps the input at the country's expected length, so longer typed or pasted text
                // is cut to that length.
                binding.tvZipCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(BuildConfig.ZIP_COUNTRIES.get(countryStorage.getSelectedCountry()))});
                // The town text is restored only when a zip id has been chosen.
                if( countryStorage.getSelectedZipId() != null && countryStorage.getSelectedZipId().length()>0) {
                    binding.tvStateName.setText(countryStorage.getSelectedLocation());
                }
                binding.germanyLocationContainer.setVisibility(View.VISIBLE);
            } else {
                binding.turkeyLocationContainer.setVisibility(View.GONE);
                binding.germanyLocationContainer.setVisibility(View.GONE);
            }
        }
        return isCountrySelected;
    }

    /**
     * Turkey needs all three chained texts shown; zip countries need a full-length zip and a
     * non-empty town; any other country needs only a country label.
     */
    private boolean isValid() {
        if (countryStorage.getSelectedCountry().equals("TR")) {
            return isValidTrProvince() && isValidTrDistrict() && isValidTrLocation();
        }
        if (isZipSupported(countryStorage.getSelectedCountry())) {
            return isValidZip(binding.tvZipCode.getText().toString(), countryStorage.getSelectedCountry()) && binding.tvStateName.getText().toString().length() != 0;
        }
        return isValidBfCountry();
    }

    /**
     * selectedCountry must be a key of ZIP_COUNTRIES: the Integer from the map is unboxed for the
     * comparison, so an absent country throws NullPointerException.
     */
    public boolean isValidZip(String zipCode, String selectedCountry) {
        return zipCode.length() == BuildConfig.ZIP_COUNTRIES.get(selectedCountry);
    }

    private boolean isValidTrProvince() {
        return binding.tvProvince.getText().toString().length() > 0;
    }

    private boolean isValidTrDistrict() {
        return binding.tvDistrict.getText().toString().length() > 0;
    }

    private boolean isValidTrLocation() {
        return binding.tvLocation.getText().toString().length() > 0;
    }

    private boolean isValidBfCountry() {
        // Besides answering, this disables the country view whenever its label is empty, so each
        // call also updates that view's state.
        boolean isValid = binding.tvCountry.getText().toString().length() > 0;
        binding.tvCountry.setEnabled(isValid);
        return isValid;
    }

    /**
     * Builds a plain concatenated fingerprint, for example
     * "Country:DEzip:55postcode:10115location:X". The Turkish province and district are read from
     * the views, not from storage.
     */
    @Override
    protected String calculateHash() {
        String myHash = "Country:" + countryStorage.getSelectedCountry();
        if (isSupported(countryStorage.getSelectedCountry())) {
            myHash += "zip:" + countryStorage.getSelectedZipId();
            myHash += "postcode:" + countryStorage.getSelectedPostCode();
            myHash += "location:" + countryStorage.getSelectedLocation();
            if (countryStorage.getSelectedCountry().equals("TR")) {
                myHash += "province:" + binding.tvProvince.getText();
                myHash += "district:" + binding.tvDistrict.getText();
            }
        }
        Log.v(TAG, "Hash : " + myHash);
        return myHash;
    }

    /**
     * Uses the same layout as calculateHash but reads the saved profile, so an untouched form
     * yields an equal string; null parts appear as "null" on both sides.
     */
    protected void calculateHashInitial() {
        String myHash = "Country:" + userStorage.getUserCountry();
        if (isSupported(userStorage.getUserCountry())) {
            myHash += "zip:" + userStorage.getUserZipcodeID();
            myHash += "postcode:" + userStorage.getUserPostcode();
            myHash += "location:" + userStorage.getUserLocation();
            if (userStorage.getUserCountry().equals("TR")) {
                myHash += "province:" + userStorage.getUserTRProvince();
                myHash += "district:" + userStorage.getUserTRDistrict();
            }
        }
        Log.v(TAG, "Hash Initial : " + myHash);
        initialValue = myHash;
    }

    @Override
    public boolean onBackKeyPressed() {
        Log.v("CF", "onBackKeyPressed");
        // An unchanged location (or one confirmed as discarded), or a save already in flight, lets
        // back proceed without a prompt. Returning false leaves the back press to default handling.
        if (initialValue.equals(calculateHash())) {
            // Equal fingerprints mean nothing changed, or that a discard was already confirmed
            // below.
            return false;
        }
        if (isSaving) {
            return false;
        }
        final SimpleAlertDialogFragment dialog = SimpleAlertDialogFragment.newInstance(
                getString(R.string.alert_confirm_cancel_title_generic),
                getString(R.string.alert_confirm_cancel_message),
                null,
                true,
                false);
        // Any dialog action, whatever its which value, sets the baseline to the current hash and
        // re-sends back. The repeated back press then passes the first check and is not prompted
        // again.
        dialog.setActionsListener((dialog1, which) -> {
            Log.v("CF", "Dialog onClick");
            initialValue = calculateHash();
            dialog.dismiss();
            if (getActivity() != null) {
                getBaseActivity().onBackPressed();
            }
        });
        dialog.show(getBaseActivity().getSupportFragmentManager(), null);
        // true consumes this back press while the dialog is shown.
        return true;
    }

    private boolean isSupported(String selectedCountry) {
        return "TR".equals(selectedCountry) || isZipSupported(selectedCountry);
    }

    private boolean isZipSupported(String selectedCountry) {
        // A country counts as a zip country only when ZIP_COUNTRIES holds a length for it.
        return BuildConfig.ZIP_COUNTRIES.get(selectedCountry) != null;
    }

    private void enableTownNameSelectView(boolean enabled, HashMap<String, String> locationMap) {
        if (enabled) {
            binding.imgArrowDeOpenItem.setVisibility(View.VISIBLE);
            // When enabled, the town row opens a selector over locationMap. When disabled, the
            // listener is removed and setBackgroundResource(0) drops the row's background along
            // with the clickable styling.
            setClickableAnimation(getActivity(), (View) binding.tvStateName.getParent());
            ((View) binding.tvStateName.getParent()).setOnClickListener(selectedView ->
                    ((BaseActivity) getActivity()).launchCountrySelectFragment(binding.tvStateName.getText().toString(), locationMap, null, 42, getString(R.string.payment_billing_data_town)));
        } else {
            binding.imgArrowDeOpenItem.setVisibility(View.GONE);
            ((View) binding.tvStateName.getParent()).setOnClickListener(null);
            ((View) binding.tvStateName.getParent()).setBackgroundResource(0);
        }
    }

    private String getDisplayName(ZipCodeGson zipCodeGson) {
        // Gives "Location - Province", or just the location when the province is null or empty.
        if (zipCodeGson.zipcodeProvince == null || zipCodeGson.zipcodeProvince.isEmpty()) {
            return zipCodeGson.zipcodeLocation;
        }
        return zipCodeGson.zipcodeLocation + " - " + zipCodeGson.zipcodeProvince;
    }

    @Override
    public String getTrackingScreenName() {
        // Fixed screen name for tracking, independent of the selected country.
        return "Choose Location";
    }
}
