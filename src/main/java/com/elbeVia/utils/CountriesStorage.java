/*
 * Holds the selected country, province, district, location, zip id and post code, plus cached
 * province, district and location maps, in one lazily created instance. The country, province and
 * district setters each compare the new value with its old counterpart and, on a change, clear the
 * levels below it. A country change therefore cascades down to the district-level fields. The old
 * values change only through their own setters, so callers must store them for the comparisons to
 * reflect the last confirmed choice.
 */
package com.elbeVia.utils;

import android.util.Log;

import java.util.Map;

public class CountriesStorage {

    /**
     * Set on the first getInstance call; nothing here resets it.
     */
    private  static CountriesStorage CountriesStorage;

    /**
     * Selected values start as the empty string rather than null. The country, province, district
     * and location setters and every old-value setter turn null into the empty string, so the
     * equals comparisons never see null.
     */
    private String selectedCountry = "";
    private String oldSelectedCountry = "";

    /**
     * Null until a caller sets them; the setters keep the given map reference as is.
     */
    private Map<String, String> turkeyProvinces = null;
    private Map<String, String> turkeyDistricts = null;
    private Map<String, String> turkeyLocations = null;

    private String selectedProvince = "";
    private String oldSelectedProvince = "";
    private String selectedDistrict = "";
    private String oldSelectedDistrict = "";
    private String selectedLocation = "";
    private String oldSelectedLocation = "";

    private String selectedZipId = "";
    private String selectedPostCode = "";

    private CountriesStorage() {}

    public static CountriesStorage getInstance()
    {
        if(CountriesStorage == null) {
            CountriesStorage = new CountriesStorage();
        }
        return CountriesStorage;
    }

    public String getSelectedCountry() { return selectedCountry; }
    public void setSelectedCountry(String selectedCountry) {
        if(selectedCountry == null){ selectedCountry = ""; }
        this.selectedCountry = selectedCountry;
        // For example, with old country "TR" and new "DE" the values differ, so province is set to
        // "". If the old province was non-empty, that clears the district and with it the zip id,
        // post code and location; the post code is then set to "" directly. Choosing "TR" again
        // clears nothing.
        if(!this.selectedCountry.equals(this.oldSelectedCountry)) {
            Log.v("CS", "NOT this.selectedCountry.equals(this.oldSelectedCountry)");
            setSelectedProvince("");
            setSelectedPostCode("");
        }else{
            Log.v("CS", "this.selectedCountry.equals(this.oldSelectedCountry)");
        }
    }

    public String getOldSelectedCountry() { return oldSelectedCountry; }
    public void setOldSelectedCountry(String oldSelectedCountry) { this.oldSelectedCountry = oldSelectedCountry == null ? "" : oldSelectedCountry; }

    public String getSelectedZipId() { return selectedZipId ; }
    /**
     * Unlike most setters here, it stores null as given, so getSelectedZipId can return null.
     */
    public void setSelectedZipId(String selectedZipId) { this.selectedZipId =  selectedZipId;  }

    public String getSelectedLocation() { return selectedLocation; }
    public void setSelectedLocation(String selectedLocation) { this.selectedLocation =  selectedLocation == null ? "" : selectedLocation;   }

    public String getOldSelectedLocation() { return oldSelectedLocation; }
    public void setOldSelectedLocation(String oldSelectedLocation) { this.oldSelectedLocation = oldSelectedLocation == null ? "" : oldSelectedLocation; }

    public Map<String,String> getTurkeyLocations() {
        return turkeyLocations;
    }
    public void setTurkeyLocations(Map<String, String> turkeyLocations) {
        this.turkeyLocations = turkeyLocations;
    }

    public Map<String,String> getTurkeyProvinces() { return turkeyProvinces; }
    public void setTurkeyProvinces(Map<String, String> turkeyProvinces) {
        this.turkeyProvinces = turkeyProvinces;
    }

    public Map<String,String> getTurkeyDistricts() { return turkeyDistricts; }
    public void setTurkeyDistricts(Map<String, String> turkeyDistricts) {
        this.turkeyDistricts = turkeyDistricts;
    }

    public String getSelectedProvince() { return selectedProvince; }
    public void setSelectedProvince(String selectedProvince) {
        if(selectedProvince == null){ selectedProvince = ""; }
        this.selectedProvince = selectedProvince;
        // A changed province clears the district, which in turn clears zip id, post code and
        // location; an unchanged province keeps them.
        if(!this.selectedProvince.equals(this.oldSelectedProvince)){
            setSelectedDistrict("");
        }
    }

    public String getOldSelectedProvince() {
        return oldSelectedProvince;
    }
    public void setOldSelectedProvince(String oldSelectedProvince) { this.oldSelectedProvince = oldSelectedProvince == null ? "" : oldSelectedProvince; }

    public String getSelectedDistrict() { return selectedDistrict; }
    public void setSelectedDistrict(String selectedDistrict) {
        if(selectedDistrict == null){ selectedDistrict = ""; }
        this.selectedDistrict =  selectedDistrict;
        // Clears the three fields directly rather than through their setters, so no further
        // comparison runs, and the old district is left as it was.
        if(!this.selectedDistrict.equals(this.oldSelectedDistrict)){
            this.selectedZipId = "";
            this.selectedPostCode = "";
            this.selectedLocation = "";
        }
    }

    public String getOldSelectedDistrict() {
        return oldSelectedDistrict;
    }
    public void setOldSelectedDistrict(String oldSelectedDistrict) { this.oldSelectedDistrict = oldSelectedDistrict == null ? "" : oldSelectedDistrict; }

    public String getSelectedPostCode() {return selectedPostCode; }
    /**
     * Stores null as given; setSelectedCountry and setSelectedDistrict reset it to the empty
     * string on a change.
     */
    public void setSelectedPostCode(String selectedPostCode) {
        this.selectedPostCode =  selectedPostCode;
    }


    /**
     * Logs every selected and old value at verbose level under one tag and changes no state; the
     * maps are not logged.
     */
    public void dump(){

        String DUMP_TAG = "CountriesStorage";

        Log.v(DUMP_TAG, "------------ DUMP -----------------------");
        Log.v(DUMP_TAG, "Selected Country : " + getSelectedCountry());
        Log.v(DUMP_TAG, "Selected Country old : " + getOldSelectedCountry());
        Log.v(DUMP_TAG, "Selected Zip : " + getSelectedZipId());
        Log.v(DUMP_TAG, "Selected PostCode : " + getSelectedPostCode());
        Log.v(DUMP_TAG, "Selected Location : " + getSelectedLocation());
        Log.v(DUMP_TAG, "Selected Location old : " + getOldSelectedLocation());

        Log.v(DUMP_TAG, "Selected TR Province : " + getSelectedProvince());
        Log.v(DUMP_TAG, "Selected TR Province old : " + getOldSelectedProvince());
        Log.v(DUMP_TAG, "Selected TR District : " + getSelectedDistrict());
        Log.v(DUMP_TAG, "Selected TR District old : " + getOldSelectedDistrict());
        Log.v(DUMP_TAG, "------------ DUMP END -------------------");
    }




}
