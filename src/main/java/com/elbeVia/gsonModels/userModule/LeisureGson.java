/*
 * Holds a user's leisure answers as a plain data object that Gson fills from JSON and writes back
 * to JSON. Each JSON key is defined once as a public string constant and then bound to a public
 * field through @SerializedName. No method reads or changes the fields, so callers use them
 * directly, and any key missing from the input leaves its field null. Because it implements
 * Serializable, instances can also pass through Java object serialization.
 */
package com.elbeVia.gsonModels.userModule;

import com.elbeVia.gsonModels.StringList;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field changes that value, and copies serialized earlier then fail to
 * load.
 */
public class LeisureGson implements Serializable{

    /**
     * These constants must stay compile-time constant strings because annotation arguments accept
     * only constant expressions. Their values, not the constant names, are the JSON keys, so
     * renaming a value changes what is read and written, while renaming a constant does not.
     */
    public static final String LEISURE_BOOKS = "leisure_books";
    public static final String LEISURE_MOVIES = "leisure_movies";
    public static final String LEISURE_MUSIC = "leisure_music";
    public static final String LEISURE_INSTRUMENTS = "leisure_instruments";

    public static final String LEISURE_SPORT = "leisure_sport";
    public static final String LEISURE_PET = "leisure_pet";
    public static final String LEISURE_FREETIME = "leisure_freetime";
    public static final String LEISURE_HOLIDAY = "leisure_holiday";

    public static final String LEISURE_IDEAHOLIDAY = "leisure_ideaholiday";
    public static final String LEISURE_HOLIDAY_APPROVED_STATUS = "leisure_holiday_approve_status";
    public static final String LEISURE_HOLIDAY_NOT_APPROVED = "leisure_holiday_not_approved";

    public static final String LEISURE_INTERESTED    = "leisure_interested";
    public static final String LEISURE_SPORTPARTICIPATE    = "leisure_sportparticipate";


    /**
     * Each OTHER group has three keys: the text itself, an approve-status key and a not-approved
     * key. All three bind to String fields, unlike the list-typed base categories for books,
     * movies, music, instruments and pets.
     */
    public static final String LEISURE_OTHER_BOOKS = "leisure_other_books";

    public static final String LEISURE_OTHER_BOOKS_APPROVE_STATUS = "leisure_other_books_approve_status";
    public static final String LEISURE_OTHER_BOOKS_NOT_APPROVED = "leisure_other_books_not_approved";
    public static final String LEISURE_OTHER_MOVIES = "leisure_other_movies";

    public static final String LEISURE_OTHER_MOVIES_APPROVE_STATUS = "leisure_other_movies_approve_status";
    public static final String LEISURE_OTHER_MOVIES_NOT_APPROVED = "leisure_other_movies_not_approved";
    public static final String LEISURE_OTHER_MUSIC = "leisure_other_music";

    public static final String LEISURE_OTHER_MUSIC_APPROVE_STATUS = "leisure_other_music_approve_status";
    public static final String LEISURE_OTHER_MUSIC_NOT_APPROVED = "leisure_other_music_not_approved";
    public static final String LEISURE_OTHER_INSTRUMENTS = "leisure_other_instruments";

    public static final String LEISURE_OTHER_INSTRUMENTS_APPROVE_STATUS = "leisure_other_instruments_approve_status";
    public static final String LEISURE_OTHER_INSTRUMENTS_NOT_APPROVED = "leisure_other_instruments_not_approved";

    public static final String LEISURE_OTHER_PET = "leisure_other_pet";
    public static final String LEISURE_OTHER_PET_APPROVE_STATUS = "leisure_other_pet_approve_status";
    public static final String LEISURE_OTHER_PET_NOT_APPROVED = "leisure_other_pet_not_approved";

    public static final String LEISURE_OTHER_INTERESTED    = "leisure_other_interested";
    public static final String LEISURE_OTHER_INTERESTED_APPROVE_STATUS = "leisure_other_interested_approve_status";
    public static final String LEISURE_OTHER_INTERESTED_NOT_APPROVED   = "leisure_other_interested_not_approved";


    public static final String LEISURE_OTHER_SPORTPARTICIPATE    = "leisure_other_sportparticipate";
    public static final String LEISURE_OTHER_SPORTPARTICIPATE_APPROVE_STATUS = "leisure_other_sportparticipate_approve_status";
    public static final String LEISURE_OTHER_SPORTPARTICIPATE_NOT_APPROVED   = "leisure_other_sportparticipate_not_approved";

    public static final String LEISURE_ATTRIBUTE_LABELS = "leisure_attribute_labels";

    /**
     * The DISPLAY keys mirror every base category except holiday and use the same field types: a
     * list where the base field is a list, and a String for sport. Gson fills each one
     * independently, so nothing here keeps a display field in step with its base field.
     */
    public static final String LEISURE_BOOKS_DISPLAY = "leisure_books_display";
    public static final String LEISURE_PET_DISPLAY = "leisure_pet_display";
    public static final String LEISURE_FREETIME_DISPLAY = "leisure_freetime_display";
    public static final String LEISURE_MUSIC_DISPLAY = "leisure_music_display";

    public static final String LEISURE_MOVIES_DISPLAY = "leisure_movies_display";
    public static final String LEISURE_SPORT_DISPLAY = "leisure_sport_display";
    public static final String LEISURE_IDEAHOLIDAY_DISPLAY = "leisure_ideaholiday_display";
    public static final String LEISURE_INSTRUMENTS_DISPLAY = "leisure_instruments_display";

    public static final String LEISURE_INTERESTED_DISPLAY = "leisure_interested_display";
    public static final String LEISURE_SPORTPARTICIPATE_DISPLAY = "leisure_sportparticipate_display";


    /**
     * A missing key or a JSON null leaves this field, and every other field here, null, so callers
     * must check before use.
     */
    @SerializedName(LEISURE_BOOKS)
    public StringList leisureBooks;

    @SerializedName(LEISURE_MOVIES)
    public StringList leisureMovies;

    @SerializedName(LEISURE_MUSIC)
    public StringList leisureMusic;

    @SerializedName(LEISURE_INSTRUMENTS)
    public StringList leisureInstruments;

    /**
     * Unlike most of its neighbours, sport is a single String. A JSON array under this key makes
     * Gson throw a syntax exception instead of filling the field, while a number or boolean is
     * read as its text.
     */
    @SerializedName(LEISURE_SPORT)
    public String leisureSport;

    @SerializedName(LEISURE_PET)
    public StringList leisurePet;

    @SerializedName(LEISURE_FREETIME)
    public StringList leisureFreetime;

    @SerializedName(LEISURE_IDEAHOLIDAY)
    public StringList leisureIdeaholiday;

    /**
     * Holiday is also a single String. With its approved-status and not-approved companions, it
     * forms the same three-String pattern as the OTHER groups below.
     */
    @SerializedName(LEISURE_HOLIDAY)
    public String leisureHoliday;

    @SerializedName(LEISURE_HOLIDAY_APPROVED_STATUS)
    public String leisureHolidayApprovedStatus;

    @SerializedName(LEISURE_HOLIDAY_NOT_APPROVED)
    public String leisureHolidayNotApproved;

    @SerializedName(LEISURE_INTERESTED)
    public StringList leisureInterested;

    @SerializedName(LEISURE_SPORTPARTICIPATE)
    public StringList leisureSportparticipate;

    /**
     * This field stays null when its key is absent, but Gson reads an empty JSON string as an
     * empty String, so code that tests for a value must handle both cases.
     */
    @SerializedName(LEISURE_OTHER_BOOKS)
    public String leisureOtherBooks;

    @SerializedName(LEISURE_OTHER_BOOKS_APPROVE_STATUS)
    public String leisureOtherBooksApproveStatus;

    @SerializedName(LEISURE_OTHER_BOOKS_NOT_APPROVED)
    public String leisureOtherBooksNotApproved;


    @SerializedName(LEISURE_OTHER_MUSIC)
    public String leisureOtherMusic;

    @SerializedName(LEISURE_OTHER_MUSIC_APPROVE_STATUS)
    public String leisureOtherMusicApproveStatus;

    @SerializedName(LEISURE_OTHER_MUSIC_NOT_APPROVED)
    public String leisureOtherMusicNotApproved;


    @SerializedName(LEISURE_OTHER_MOVIES)
    public String leisureOtherMovies;

    @SerializedName(LEISURE_OTHER_MOVIES_APPROVE_STATUS)
    public String leisureOtherMoviesApproveStatus;

    @SerializedName(LEISURE_OTHER_MOVIES_NOT_APPROVED)
    public String leisureOtherMoviesNotApproved;

    @SerializedName(LEISURE_OTHER_INSTRUMENTS)
    public String leisureOtherInstruments;

    @SerializedName(LEISURE_OTHER_INSTRUMENTS_APPROVE_STATUS)
    public String leisureOtherInstrumentsApproveStatus;

    @SerializedName(LEISURE_OTHER_INSTRUMENTS_NOT_APPROVED)
    public String leisureOtherInstrumentsNotApproved;

    @SerializedName(LEISURE_OTHER_PET)
    public String leisureOtherPet;

    @SerializedName(LEISURE_OTHER_PET_APPROVE_STATUS)
    public String leisureOtherPetApproveStatus;

    @SerializedName(LEISURE_OTHER_PET_NOT_APPROVED)
    public String leisureOtherPetNotApproved;

    @SerializedName(LEISURE_OTHER_INTERESTED)
    public String leisureOtherInterested;

    @SerializedName(LEISURE_OTHER_INTERESTED_APPROVE_STATUS)
    public String leisureOtherInterestedApproveStatus;

    @SerializedName(LEISURE_OTHER_INTERESTED_NOT_APPROVED)
    public String leisureOtherInterestedNotApproved;

    @SerializedName(LEISURE_OTHER_SPORTPARTICIPATE)
    public String leisureOtherSportparticipate;

    @SerializedName(LEISURE_OTHER_SPORTPARTICIPATE_APPROVE_STATUS)
    public String leisureOtherSportparticipateApproveStatus;

    @SerializedName(LEISURE_OTHER_SPORTPARTICIPATE_NOT_APPROVED)
    public String leisureOtherSportparticipateNotApproved;

    /**
     * This field is filled only from its own DISPLAY key, and Gson never copies from leisureBooks.
     * A response that carries only leisure_books therefore leaves this field null.
     */
    @SerializedName(LEISURE_BOOKS_DISPLAY)
    public StringList leisureBooksDisplay;

    @SerializedName(LEISURE_PET_DISPLAY)
    public StringList leisurePetDisplay;

    @SerializedName(LEISURE_FREETIME_DISPLAY)
    public StringList leisureFreetimeDisplay;

    @SerializedName(LEISURE_MOVIES_DISPLAY)
    public StringList leisureMoviesDisplay;

    /**
     * This is a single String like leisureSport, so the same failure on a JSON array applies here.
     */
    @SerializedName(LEISURE_SPORT_DISPLAY)
    public String leisureSportDisplay;

    @SerializedName(LEISURE_IDEAHOLIDAY_DISPLAY)
    public StringList leisureIdeaholidayDisplay;

    @SerializedName(LEISURE_INSTRUMENTS_DISPLAY)
    public StringList leisureInstrumentsDisplay;

    @SerializedName(LEISURE_MUSIC_DISPLAY)
    public StringList leisureMusicDisplay;

    @SerializedName(LEISURE_INTERESTED_DISPLAY)
    public StringList leisureInterestedDisplay;

    /**
     * Any new binding needs a SerializedName value that no other field uses, because two fields
     * mapped to the same JSON name make Gson throw when it builds the adapter for this class.
     */
    @SerializedName(LEISURE_SPORTPARTICIPATE_DISPLAY)
    public StringList leisureSportparticipateDisplay;

}
