/*
 * Holds one text label per profile section: basics, factfile, leisure, about_me.
 */
package com.elbeVia.gsonModels.userModule;

import java.io.Serializable;

public class UserProfileSegmentLabelsGson implements Serializable {

    public String basics;
    public String factfile;
    public String leisure;
    public String about_me;
}
