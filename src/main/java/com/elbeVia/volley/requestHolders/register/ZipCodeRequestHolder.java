/*
 * Builds GET request holders for zipcode lookups whose replies parse into ZipCodeMainResponseGson.
 * Each constructor only picks a relative path and query: an exact lookup by country and zipcode,
 * or a narrowing search fixed to country TR that can be filtered by province and then by district.
 * The shared base class receives the path; none of these lookups asks for a session.
 */
package com.elbeVia.volley.requestHolders.register;

import android.content.Context;

import com.elbeVia.gsonModels.responses.ZipCodeMainResponseGson;
import com.elbeVia.volley.requestHolders.GetRequestHolder;

public class ZipCodeRequestHolder extends GetRequestHolder<ZipCodeMainResponseGson> {

    /**
     * Zipcode and country specific
     */
    public ZipCodeRequestHolder(Context context, String zipcode, String country, boolean activity) {
        // Country and zipcode go into the query unchanged; for TR and 34000 the path is
        // /zipcode-zip/list.json?zipcode_country=TR&zipcode_zip=34000.
        super(context,ZipCodeMainResponseGson.class,"/zipcode-zip/list.json?zipcode_country=" + country + "&zipcode_zip=" + zipcode);
    }

    /**
     * Province list
     */
    public ZipCodeRequestHolder(Context context) {
        super(context,ZipCodeMainResponseGson.class,"/zipcode-narrow/list.json?zipcode_country=TR");
    }

    /**
     * Search by province
     */
    public ZipCodeRequestHolder(Context context, String provinceId) {
        super(context,ZipCodeMainResponseGson.class,"/zipcode-narrow/list.json?zipcode_country=TR&zipcode_province=" + provinceId);
    }

    /**
     * Search by province and district
     */
    public ZipCodeRequestHolder(Context context, String provinceId, String districtId) {
        super(context,ZipCodeMainResponseGson.class,"/zipcode-narrow/list.json?zipcode_country=TR&zipcode_province=" + provinceId + "&zipcode_district=" + districtId);
    }

    @Override
    public boolean requireSession() {
        // Returning false marks every lookup built here as not needing a session.
        return false;
    }

}
