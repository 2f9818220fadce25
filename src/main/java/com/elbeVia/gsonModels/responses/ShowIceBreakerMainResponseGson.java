/*
 * Icebreaker show reply that Gson fills and that Android can pass through a Parcel. writeToParcel
 * and the private constructor work as a pair: they must write and read the same fields in the same
 * order, and both handle only response.
 */
package com.elbeVia.gsonModels.responses;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.os.ParcelCompat;

import com.elbeVia.gsonModels.baseModule.RequestGson;
import com.elbeVia.gsonModels.messageModule.messages.icebreaker.show.ShowResponseGson;

public class ShowIceBreakerMainResponseGson implements Parcelable {
    public RequestGson request;
    public ShowResponseGson response;

    /**
     * Android uses this creator to rebuild instances from a Parcel; newArray gives arrays of the
     * requested size.
     */
    public static final Parcelable.Creator<ShowIceBreakerMainResponseGson> CREATOR = new Parcelable.Creator<ShowIceBreakerMainResponseGson>() {
        public ShowIceBreakerMainResponseGson createFromParcel(Parcel in) {
            return new ShowIceBreakerMainResponseGson(in);
        }

        public ShowIceBreakerMainResponseGson[] newArray(int size) {
            return new ShowIceBreakerMainResponseGson[size];
        }
    };

    /**
     * 0 means the contents hold no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(response, flags);
    }

    /**
     * Passing the class loader and expected class lets ParcelCompat use the typed read on newer
     * platforms; a null response written earlier reads back as null.
     */
    private ShowIceBreakerMainResponseGson(final Parcel in) {
        response = ParcelCompat.readParcelable(in, ShowResponseGson.class.getClassLoader(), ShowResponseGson.class);
    }
}
