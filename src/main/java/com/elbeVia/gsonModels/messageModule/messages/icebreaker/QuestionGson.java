/*
 * Icebreaker question with lists of labels and values and min and max bounds, parsed from JSON and
 * made Parcelable so Android can pass it between components. A Parcel is read back in sequence, so
 * writeToParcel and the private Parcel constructor must handle the fields in exactly the same
 * order. A new field must go in at the same position in both methods.
 */
package com.elbeVia.gsonModels.messageModule.messages.icebreaker;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class QuestionGson implements Parcelable {

    public String id;
    public String resource;
    public List<String> labels;
    public List<String> values;
    public int min;
    public int max;
    public String title;
    public String description;

    private QuestionGson(Parcel in){
        this.id = in.readString();
        this.resource = in.readString();

        // readStringList fills a list that already exists, so a new one is created first; after
        // unparcelling, labels and values are never null, only possibly empty.
        this.labels = new ArrayList<>();
        in.readStringList(labels);

        this.values = new ArrayList<>();
        in.readStringList(values);


        this.min = in.readInt();
        this.max = in.readInt();
        this.title = in.readString();
        this.description = in.readString();
    }
    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(resource);
        dest.writeStringList(labels);
        dest.writeStringList(values);
        dest.writeInt(min);
        dest.writeInt(max);
        dest.writeString(title);
        dest.writeString(description);
    }

    public static final Parcelable.Creator<QuestionGson> CREATOR = new Parcelable.Creator<QuestionGson>() {
        public QuestionGson createFromParcel(Parcel in) {
            return new QuestionGson(in);
        }

        public QuestionGson[] newArray(int size) {
            return new QuestionGson[size];
        }
    };
}
