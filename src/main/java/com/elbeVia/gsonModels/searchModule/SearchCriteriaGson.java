/*
 * Holds one set of search criteria that Gson reads from and writes to JSON, with each public field
 * bound by @SerializedName to a key kept in a public constant. Criteria come as groups of fields
 * sharing a key prefix, for example search_religion, search_religion_display,
 * search_religion_importance, search_religion_csv_to_array and search_religion_options. No value
 * is computed or checked here: every field holds whatever its key carried, and a key missing from
 * the JSON leaves the field at its Java default, null for objects and 0 for ints. The errors map
 * sits beside the criteria in the same object.
 */
package com.elbeVia.gsonModels.searchModule;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** A szűrési paraméterek leírása. */
public class SearchCriteriaGson implements Serializable {
	
	/**
	 * Each value is the JSON key of the field annotated with it, so changing a value changes the
	 * key Gson reads and writes for that field.
	 */
	public static final String SEARCH_ID = "search_id";
	public static final String SEARCH_AGE_IMPORTANCE = "search_age_importance";
	public static final String SEARCH_AGE_DISPLAY = "search_age_display";
	public static final String SEARCH_DISTANCE = "search_distance";
	public static final String SEARCH_DISTANCE_IMPORTANCE = "search_distance_importance";
	public static final String SEARCH_DISTANCE_FOR_MAPPING = "search_distance_for_mapping";
	public static final String SEARCH_DISTANCE_DISPLAY = "search_distance_display";
	public static final String SEARCH_DENOMINATION = "search_denomination";
	public static final String SEARCH_DENOMINATION_DISPLAY = "search_denomination_display";
	/**
	 * Differs from SEARCH_DENOMINATION only by the trailing s; the two keys fill separate fields,
	 * denominations and denomination.
	 */
	public static final String SEARCH_DENOMINATIONS = "search_denominations";
	public static final String SEARCH_DENOMINATIONS_DISPLAY = "search_denominations_display";
	public static final String SEARCH_DENOMINATIONS_CSV_TO_ARRAY = "search_denominations_csv_to_array";
	public static final String SEARCH_ETHNICITY = "search_ethnicity";
	public static final String SEARCH_ETHNICITY_IMPORTANCE = "search_ethnicity_importance";
	public static final String SEARCH_ETHNICITY_DISPLAY = "search_ethnicity_display";
	public static final String SEARCH_ETHNICITY_CSV_TO_ARRAY = "search_ethnicity_csv_to_array";
	public static final String SEARCH_FAMILY = "search_family";
	public static final String SEARCH_FAMILY_DISPLAY = "search_family_display";
	public static final String SEARCH_FAMILY_CSV_TO_ARRAY = "search_family_csv_to_array";
	public static final String SEARCH_HEIGHT_IMPORTANCE = "search_height_importance";
	public static final String SEARCH_HEIGHT_DISPLAY = "search_height_display";
	public static final String SEARCH_RELIGION = "search_religion";
	public static final String SEARCH_RELIGION_DISPLAY = "search_religion_display";
	public static final String SEARCH_RELIGION_CSV_TO_ARRAY = "search_religion_csv_to_array";
	public static final String SEARCH_RELIGION_IMPORTANCE = "search_religion_importance";
	public static final String SEARCH_MAX_AGE = "search_max_age";
	public static final String SEARCH_MAX_HEIGHT = "search_max_height";
	public static final String SEARCH_MIN_AGE = "search_min_age";
	public static final String SEARCH_MIN_HEIGHT = "search_min_height";
	public static final String SEARCH_ALCOHOL_IMPORTANCE = "search_alcohol_importance";
	public static final String SEARCH_ALCOHOL_DISPLAY = "search_alcohol_display";
	public static final String SEARCH_ALCOHOL = "search_alcohol";
	public static final String SEARCH_COUNTRY = "search_country";
	/**
	 * The only key here without the search_ prefix.
	 */
	public static final String ERRORS = "errors";
	public static final String SEARCH_KIDS = "search_kids";
	public static final String SEARCH_KIDS_DISPLAY = "search_kids_display";
	public static final String SEARCH_KIDS_OPTIONS = "search_kids_options";
	public static final String SEARCH_SMOKER = "search_smoker";
	public static final String SEARCH_SMOKER_DISPLAY = "search_smoker_display";
	public static final String SEARCH_SMOKER_IMPORTANCE = "search_smoker_importance";
	public static final String SEARCH_SMOKER_OPTIONS = "search_smoker_options";
	public static final String SEARCH_QUALIFICATION = "search_qualification";
	public static final String SEARCH_QUALIFICATION_DISPLAY = "search_qualification_display";
	public static final String SEARCH_QUALIFICATION_IMPORTANCE = "search_qualification_importance";
	public static final String SEARCH_QUALIFICATION_OPTIONS = "search_qualification_options";
	public static final String SEARCH_COUNTRY_OPTIONS = "search_country_options";
	public static final String SEARCH_DENOMINATIONS_OPTIONS = "search_denominations_options";
	public static final String SEARCH_DENOMINATION_OPTIONS = "search_denomination_options";
	public static final String SEARCH_ETHNICITY_OPTIONS = "search_ethnicity_options";
	public static final String SEARCH_FAMILY_OPTIONS = "search_family_options";
	public static final String SEARCH_RELIGION_OPTIONS = "search_religion_options";
	public static final String SEARCH_DISTANCE_OPTIONS = "search_distance_options";
	public static final String SEARCH_ALCOHOL_OPTIONS = "search_alcohol_options";
	
	/**
	 * Declared as String, so a JSON number such as 42 is read as the text "42".
	 */
	@SerializedName(SEARCH_ID)
	public String Id;
	
	@SerializedName(SEARCH_AGE_DISPLAY)
	public String ageDisplay;
	
	/**
	 * Primitive int: a missing key or JSON null leaves 0, so 0 cannot be told from absent, and a
	 * quoted number such as "3" is read as 3.
	 */
	@SerializedName(SEARCH_AGE_IMPORTANCE)
	public int ageImportance;
	
	@SerializedName(SEARCH_DENOMINATIONS_DISPLAY)
	public String denominationsDisplays;
	
	@SerializedName(SEARCH_DENOMINATIONS)
	public String denominations;
	
	/**
	 * Filled from its own key, independently of denominations; nothing in this class splits one
	 * into the other, so both must be read to get either form.
	 */
	@SerializedName(SEARCH_DENOMINATIONS_CSV_TO_ARRAY)
	public List<String> denominationsCsvToArray;
	
	@SerializedName(SEARCH_DISTANCE_DISPLAY)
	public String distanceDisplay;
	
	@SerializedName(SEARCH_ETHNICITY_DISPLAY)
	public String ethnicityDisplay;
	
	@SerializedName(SEARCH_ETHNICITY)
	public String ethnicity;
	
	@SerializedName(SEARCH_ETHNICITY_CSV_TO_ARRAY)
	public List<String> ethnicityCsvToArray;
	
	@SerializedName(SEARCH_FAMILY)
	public String family;
	
	@SerializedName(SEARCH_FAMILY_DISPLAY)
	public String familyDisplay;
	
	@SerializedName(SEARCH_FAMILY_CSV_TO_ARRAY)
	public List<String> familyCsvToArray;
	
	@SerializedName(SEARCH_HEIGHT_DISPLAY)
	public String heightDisplay;
	
	@SerializedName(SEARCH_RELIGION)
	public String religion;
	
	@SerializedName(SEARCH_RELIGION_DISPLAY)
	public String religionDisplay;
	
	@SerializedName(SEARCH_RELIGION_CSV_TO_ARRAY)
	public List<String> religionCsvToArray;
	
	/**
	 * Paired with minAge; this class enforces no order between the two, so JSON with a min of 40
	 * and a max of 30 is kept as sent.
	 */
	@SerializedName(SEARCH_MAX_AGE)
	public int maxAge;
	
	@SerializedName(SEARCH_MAX_HEIGHT)
	public int maxHeight;
	
	@SerializedName(SEARCH_MIN_AGE)
	public int minAge;
	
	@SerializedName(SEARCH_MIN_HEIGHT)
	public int minHeight;
	
	/**
	 * Kept as String, unlike the int age and height bounds, so the text is stored exactly as the
	 * JSON gave it.
	 */
	@SerializedName(SEARCH_DISTANCE)
	public String distance;
	
	/**
	 * Read from its own key; nothing here derives it from distance or keeps the two in step.
	 */
	@SerializedName(SEARCH_DISTANCE_FOR_MAPPING)
	public String distanceForMapping;
	
	@SerializedName(SEARCH_ALCOHOL_DISPLAY)
	public String alcoholDisplay;

	@SerializedName(SEARCH_ALCOHOL)
	public String alcohol;

	@SerializedName(SEARCH_COUNTRY)
	public String country;

	/**
	 * TreeMap keeps keys in String order, so "search_max_age" iterates before "search_min_age"
	 * whatever order the JSON used; each key holds a list of strings, and the whole field is null
	 * when the key is absent.
	 */
	@SerializedName(ERRORS)
	public TreeMap<String, List<String>> errors;
	
	@SerializedName(SEARCH_KIDS)
	public String kids;
	
	@SerializedName(SEARCH_SMOKER)
	public String smoker;

	@SerializedName(SEARCH_SMOKER_DISPLAY)
	public String smokerDisplay;
	
	@SerializedName(SEARCH_SMOKER_IMPORTANCE)
	public int smokerImportance;
	
	@SerializedName(SEARCH_QUALIFICATION)
	public String qualification;
	
	@SerializedName(SEARCH_QUALIFICATION_DISPLAY)
	public String qualificationDisplay;
	
	/**
	 * Each importance field, like this one, is a primitive int that stays 0 when its key is
	 * missing.
	 */
	@SerializedName(SEARCH_QUALIFICATION_IMPORTANCE)
	public int qualificationImportance;
	
	@SerializedName(SEARCH_DISTANCE_IMPORTANCE)
	public int distanceImportance;
	
	@SerializedName(SEARCH_ETHNICITY_IMPORTANCE)
	public int ethnicityImportance;
	
	@SerializedName(SEARCH_RELIGION_IMPORTANCE)
	public int religionImportance;
	
	@SerializedName(SEARCH_HEIGHT_IMPORTANCE)
	public int heightImportance;
	
	@SerializedName(SEARCH_DENOMINATION)
	public String denomination;
	
	@SerializedName(SEARCH_DENOMINATION_DISPLAY)
	public String denominationDisplay;
	
	@SerializedName(SEARCH_ALCOHOL_IMPORTANCE)
	public int alcoholImportance;
	
	/**
	 * Declared as Map, so Gson fills it with a map that keeps the JSON order of entries;
	 * familyOptions and ethnicityOptions are TreeMaps and sort their keys instead.
	 */
	@SerializedName(SEARCH_COUNTRY_OPTIONS)
	public Map<String, String> countryOptions;
	
	@SerializedName(SEARCH_QUALIFICATION_OPTIONS)
	public Map<String, String> qualificationOptions;
	
	@SerializedName(SEARCH_SMOKER_OPTIONS)
	public Map<String, String> smokerOptions;
	
	@SerializedName(SEARCH_KIDS_OPTIONS)
	public Map<String, String> kidsOptions;
	
	@SerializedName(SEARCH_RELIGION_OPTIONS)
	public Map<String, String> religionOptions;
	
	/**
	 * TreeMap sorts keys as Strings, not numbers: keys "10" and "2" iterate as "10" then "2",
	 * whatever order the JSON used.
	 */
	@SerializedName(SEARCH_FAMILY_OPTIONS)
	public TreeMap<String, String> familyOptions;
	
	@SerializedName(SEARCH_ETHNICITY_OPTIONS)
	public TreeMap<String, String> ethnicityOptions;
	
	@SerializedName(SEARCH_DISTANCE_OPTIONS)
	public Map<String, String> distanceOptions;
	
	@SerializedName(SEARCH_DENOMINATIONS_OPTIONS)
	public Map<String, String> denominationsOptions;
	
	/**
	 * Bound to search_denomination_options, while denominationsOptions above takes the plural key;
	 * the two maps are filled independently.
	 */
	@SerializedName(SEARCH_DENOMINATION_OPTIONS)
	public Map<String, String> denominationOptions;
	
	@SerializedName(SEARCH_ALCOHOL_OPTIONS)
	public Map<String, String> alcoholOptions;
}
