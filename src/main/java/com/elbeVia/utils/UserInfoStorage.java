/*
 * Keeps one process-wide set of user profile values: name parts, gender, two flags and location
 * fields, each read and written through plain getters and setters. fillValues loads every value
 * except the two flags from a ProfileInfoMainResponseGson, splitting the display name into first
 * and last name. It then copies the location values into CountriesStorage as both the selected and
 * the old selected values. dump writes the location fields to the verbose log.
 */
package com.elbeVia.utils;

import android.util.Log;

import com.elbeVia.gsonModels.responses.ProfileInfoMainResponseGson;

import java.util.regex.Pattern;

// Singleton for storing user info
public class UserInfoStorage {
    /**
     * Created on the first getInstance call and then reused, so every caller reads and writes the
     * same field values for the life of the process.
     */
    private static UserInfoStorage userInfoStorage;
    //****************************************************//
    // User General Info                                  //
    //****************************************************//
    private String userName = ""; // Response Format
    /**
     * Stays empty when the display name does not split into exactly two parts.
     */
    private String userLastName = ""; // Response Format
    private String userGender = ""; // Respose Format

    /**
     * fillValues never sets this flag or fromTestCompleted, so they keep false until their setters
     * are called.
     */
    private boolean userPaymentFilled = false; // Response Format
    private boolean fromTestCompleted = false; // Response Format

    //****************************************************//
    // User Info Location Specific                        //
    //****************************************************//
    private String userCountry = ""; // Response Format
    /**
     * Copied into CountriesStorage as the selected zip id only; unlike country, location, district
     * and province, it has no old selected copy.
     */
    private String userZipcodeID = ""; // Response Format
    private String userPostcode = ""; // Response Format
    private String userLocation = ""; // Response Format
    private String userTRDistrict = ""; // Response Format
    private String userTRProvince = ""; // Response Format


    //------------------------------------------------------------------//
    //------------------- LIFECYCLE METHODS ----------------------------//
    //------------------------------------------------------------------//
    // Single Tone Implementation
    public static UserInfoStorage getInstance() {
        // The null check means only the first call constructs the object, and every later call
        // returns that same instance.
        if (userInfoStorage == null) {
            userInfoStorage = new UserInfoStorage();
        }
        return userInfoStorage;
    }

    //------------------------------------------------------------------//
    //------------------- GETTER AND SETTERS ---------------------------//
    //------------------------------------------------------------------//
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
    }

    public String getUserCountry() {
        return userCountry;
    }

    public void setUserCountry(String userCountry) {
        this.userCountry = userCountry;
    }

    public String getUserPostcode() {
        return userPostcode;
    }

    public void setUserPostcode(String userPostcode) {
        this.userPostcode = userPostcode;
    }

    public String getUserZipcodeID() {
        return userZipcodeID;
    }

    public void setUserZipcodeID(String userZipcodeID) {
        this.userZipcodeID = userZipcodeID;
    }

    public String getUserLocation() {
        return userLocation;
    }

    public void setUserLocation(String userLocation) {
        this.userLocation = userLocation;
    }

    public String getUserTRDistrict() {
        return userTRDistrict;
    }

    public void setUserTRDistrict(String userTRDistrict) {
        this.userTRDistrict = userTRDistrict;
    }

    public String getUserTRProvince() {
        return userTRProvince;
    }

    public void setUserTRProvince(String userTRProvince) {
        this.userTRProvince = userTRProvince;
    }

    public boolean isUserPaymentFilled() {
        return userPaymentFilled;
    }

    public void setUserPaymentFilled(boolean userPaymentFilled) {
        this.userPaymentFilled = userPaymentFilled;
    }

    public String getUserGender() {
        return userGender;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public boolean isFromTestCompleted() {
        return fromTestCompleted;
    }

    public void setFromTestCompleted(boolean fromTestCompleted) {
        this.fromTestCompleted = fromTestCompleted;
    }

    //------------------------------------------------------------------//
    //------------------- PUBLIC METHODS -------------------------------//
    //------------------------------------------------------------------//

    // Public Method for Filling all the values in singleton
    public void fillValues(ProfileInfoMainResponseGson mainResponse){
        // This local shadows the userCountry field and is only passed to setUserCountry below.
        String userCountry = mainResponse.response.profile.userCountry;
        // Splits on each single space, so runs of spaces give empty parts and trailing empty parts
        // are dropped. "Ann  Lee" with two spaces gives three parts and is stored whole. "Ann Lee
        // " gives two parts. " Ann" gives "" and "Ann", so the first name becomes empty and the
        // last name "Ann". A null display name throws NullPointerException here, before any field
        // changes.
        String[] splittedName = mainResponse.response.profile.userNameProfileDisplay.split(Pattern.quote(" "));

        // Only exactly two parts are split into first and last name. "Ann Lee" becomes "Ann" and
        // "Lee". "Ann Marie Lee" is stored whole as the name, and the last name is cleared.
        if(splittedName.length == 2){
            setUserName(splittedName[0]);
            setUserLastName(splittedName[1]);
        } else {
            setUserName(mainResponse.response.profile.userNameProfileDisplay);
            setUserLastName("");
        }

        // A null aboutMe throws NullPointerException at the next aboutMe read. By then name, last
        // name, gender and country are already updated, and CountriesStorage is still untouched.
        setUserGender(mainResponse.response.profile.userGender);
        setUserCountry(userCountry);
        setUserZipcodeID(mainResponse.response.profile.aboutMe.aboutMeZipcodeId);
        setUserPostcode(mainResponse.response.profile.aboutMe.aboutMePostcode);
        setUserLocation(mainResponse.response.profile.aboutMe.aboutMeLocation);
        setUserTRDistrict(mainResponse.response.profile.aboutMe.aboutMeBodyDistrict);
        setUserTRProvince(mainResponse.response.profile.aboutMe.aboutMeBodyProvince);

        // These copies read back through the getters, so they must run after all the setters
        // above, or CountriesStorage would get the previous values.
        CountriesStorage.getInstance().setSelectedCountry(getUserCountry());
        CountriesStorage.getInstance().setSelectedZipId(getUserZipcodeID());
        CountriesStorage.getInstance().setSelectedPostCode(getUserPostcode());
        CountriesStorage.getInstance().setSelectedLocation(getUserLocation());
        CountriesStorage.getInstance().setSelectedDistrict(getUserTRDistrict());
        CountriesStorage.getInstance().setSelectedProvince(getUserTRProvince());

        // The same values are also stored as the old selection, so selected and old selected match
        // right after a load.
        CountriesStorage.getInstance().setOldSelectedCountry(getUserCountry());
        CountriesStorage.getInstance().setOldSelectedLocation(getUserLocation());
        CountriesStorage.getInstance().setOldSelectedDistrict(getUserTRDistrict());
        CountriesStorage.getInstance().setOldSelectedProvince(getUserTRProvince());
    }

    /**
     * Logs only the location fields, with province before district. Name, gender and the two flags
     * are not written.
     */
    public void dump(){
        Log.v("UserInfoStorage", "------------ DUMP -----------------------");
        Log.v("UserInfoStorage", "Country : " + getUserCountry());
        Log.v("UserInfoStorage", "ZipId : " + getUserZipcodeID());
        Log.v("UserInfoStorage", "PostCode : " + getUserPostcode());
        Log.v("UserInfoStorage", "Location : " + getUserLocation());
        Log.v("UserInfoStorage", "TR Province : " + getUserTRProvince());
        Log.v("UserInfoStorage", "TR District : " + getUserTRDistrict());
        Log.v("UserInfoStorage", "------------ DUMP END -------------------");
    }
}
