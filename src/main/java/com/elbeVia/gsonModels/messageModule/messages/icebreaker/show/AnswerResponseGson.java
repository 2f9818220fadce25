/*
 * Holds one field/value pair of strings that Gson fills from the keys field and value, and lets it
 * travel between Android components as a Parcelable. writeToParcel writes field and then value,
 * and the private constructor that CREATOR calls reads them back in that same order.
 */
package com.elbeVia.gsonModels.messageModule.messages.icebreaker.show;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AnswerResponseGson implements Parcelable {

    @SerializedName("field")
    final String field;

    @SerializedName("value")
    final String value;

    public String getField() {
        return field;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in the Parcel constructor; if the two writes were
        // swapped, field and value would come back exchanged.
        dest.writeString(field);
        dest.writeString(value);
    }

    public static final Creator<AnswerResponseGson> CREATOR
            = new Creator<AnswerResponseGson>() {
        @Override
        public AnswerResponseGson createFromParcel(Parcel in) {
            return new AnswerResponseGson(in);
        }

        @Override
        public AnswerResponseGson[] newArray(int size) {
            return new AnswerResponseGson[size];
        }
    };

    private AnswerResponseGson(Parcel in) {
        field = in.readString();
        value = in.readString();
    }

}
