/*
 * Holds one set as Gson reads it: id, title, description, resource, label and value lists, a
 * textboxes map, an excluding list, min, max and allowEmpty. No @SerializedName is used, so each
 * JSON key must equal its field name, for example allowEmpty. The class is both Parcelable and
 * Serializable, and its Parcel path uses a fixed order that differs from the declaration order.
 */
package com.elbeVia.gsonModels.registerModule;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.ArrayMap;
import androidx.core.os.ParcelCompat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SetResponseGson implements Parcelable,Serializable {

    public String id;
    public String title;
    public String description;
    public String resource;
    public List<String> labels;
    public List<String> values;
    public ArrayMap<String, String> textboxes;
    public List<String> excluding;
    /**
     * Gson leaves min and max at 0, and allowEmpty at false, when their keys are missing.
     */
    public int min;
    public int max;
    public boolean allowEmpty;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the constructor's read order: id, resource, labels, values,
        // min, max, title, description, textboxes, excluding, allowEmpty.
        dest.writeString(id);
        dest.writeString(resource);

        dest.writeList(labels);
        dest.writeList(values);

        dest.writeInt(min);
        dest.writeInt(max);

        dest.writeString(title);
        dest.writeString(description);

        dest.writeMap(textboxes);
        dest.writeList(excluding);
        // The boolean travels as an int: true is written as 1, and the constructor treats any
        // non-zero value as true.
        dest.writeInt(allowEmpty ? 1 : 0);
    }

    public static final Creator<SetResponseGson> CREATOR
            = new Creator<SetResponseGson>() {
        @Override
        public SetResponseGson createFromParcel(Parcel in) {
            return new SetResponseGson(in);
        }

        @Override
        public SetResponseGson[] newArray(int size) {
            return new SetResponseGson[size];
        }
    };

    private SetResponseGson(Parcel in) {
        id = in.readString();
        resource = in.readString();

        // The lists and the map are created before reading, so they are never null after unparcelling.
        labels = new ArrayList<>();
        ParcelCompat.readList(in, labels, String.class.getClassLoader(), String.class);
        values = new ArrayList<>();
        ParcelCompat.readList(in, values, String.class.getClassLoader(), String.class);

        min = in.readInt();
        max = in.readInt();

        title = in.readString();
        description = in.readString();

        textboxes = new ArrayMap<>();
        // readMap fills the ready-made ArrayMap with String keys and values, reading back what
        // writeMap stored.
        ParcelCompat.readMap(in, textboxes, String.class.getClassLoader(), String.class, String.class);
        excluding = new ArrayList<>();
        ParcelCompat.readList(in, excluding, String.class.getClassLoader(), String.class);
        allowEmpty = in.readInt() != 0;
    }
}
