/*
 * Holds a reply that Gson builds from the keys forfeit, forfeit_display, questions, user_answers
 * and partner_answers: two strings, a list of QuestionGson and two lists of AnswerResponseGson.
 * The object can be parcelled: writeToParcel writes the two strings and then the three lists, and
 * the private Parcel constructor reads them back in that order. forfeit is the only field that is
 * not final, and setForfeit is the only way to change it after creation.
 */
package com.elbeVia.gsonModels.messageModule.messages.icebreaker.show;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.os.ParcelCompat;

import com.elbeVia.gsonModels.messageModule.messages.icebreaker.QuestionGson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ShowResponseGson implements Parcelable {

    @SerializedName("forfeit")
    String forfeit;

    @SerializedName("forfeit_display")
    final String forfeitDisplay;

    @SerializedName("questions")
    final List<QuestionGson> questions;

    @SerializedName("user_answers")
    final List<AnswerResponseGson> userAnswers;

    @SerializedName("partner_answers")
    final List<AnswerResponseGson> partnerAnswers;

    public List<AnswerResponseGson> getUserAnswers() {
        return userAnswers;
    }

    public List<AnswerResponseGson> getPartnerAnswers() {
        return partnerAnswers;
    }

    public List<QuestionGson> getQuestions() {
        return questions;
    }

    public String getForfeit() {
        return forfeit;
    }

    public void setForfeit(String forfeit) {
        this.forfeit = forfeit;
    }

    public String getForfeitDisplay() {
        return forfeitDisplay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is forfeit, forfeitDisplay, questions, userAnswers, partnerAnswers, and the
        // constructor reads in exactly this order, so any change here needs the same change there.
        dest.writeString(forfeit);
        dest.writeString(forfeitDisplay);
        dest.writeList(questions);
        dest.writeList(userAnswers);
        dest.writeList(partnerAnswers);
    }

    public static final Creator<ShowResponseGson> CREATOR
            = new Creator<ShowResponseGson>() {
        @Override
        public ShowResponseGson createFromParcel(Parcel in) {
            return new ShowResponseGson(in);
        }

        @Override
        public ShowResponseGson[] newArray(int size) {
            return new ShowResponseGson[size];
        }
    };

    private ShowResponseGson(Parcel in) {
        forfeit = in.readString();
        forfeitDisplay = in.readString();
        
        // Each list is created empty before ParcelCompat.readList fills it, so none of the three
        // lists is null after unparcelling.
        questions = new ArrayList<>();
        ParcelCompat.readList(in, questions, QuestionGson.class.getClassLoader(), QuestionGson.class);

        userAnswers = new ArrayList<>();
        // userAnswers and partnerAnswers share the element type, so only their position in the
        // parcel keeps them apart.
        ParcelCompat.readList(in, userAnswers, AnswerResponseGson.class.getClassLoader(), AnswerResponseGson.class);

        partnerAnswers = new ArrayList<>();
        ParcelCompat.readList(in, partnerAnswers, AnswerResponseGson.class.getClassLoader(), AnswerResponseGson.class);
    }
}
