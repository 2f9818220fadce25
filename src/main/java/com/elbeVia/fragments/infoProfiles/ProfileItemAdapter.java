/*
 * Builds the rows of a profile screen as a ListView adapter: a header, an optional conversation
 * row, an optional picture gallery, then field rows grouped under section headers that are
 * inserted only when their section received at least one row. Each row is a BaseProfileItem that
 * creates, binds and handles clicks on its own view, and field rows read their values live from
 * the shared profile object, so replacing it through setProfile rebuilds the list. State 1 marks
 * the user's own profile: rows become editable and show approval badges, and a tap pushes an edit
 * fragment; choice fields also need the sets that setFields supplies. The static
 * requestProfileUpdate helpers turn field id parts and a value into nested JSON and hand it to a
 * ProfileUpdateRequestProvider.
 */
package com.elbeVia.fragments.infoProfiles;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.elbeVia.R;
import com.elbeVia.events.LaunchChatEvent;
import com.elbeVia.events.PictureEvent;
import com.elbeVia.fragments.base.BaseFragment;
import com.elbeVia.gsonModels.StringList;
import com.elbeVia.gsonModels.registerModule.SetResponseGson;
import com.elbeVia.gsonModels.registerModule.SetfieldResponseGson;
import com.elbeVia.gsonModels.userModule.PictureGson;
import com.elbeVia.gsonModels.userModule.ProfileGson;
import com.elbeVia.main.BaseActivity;
import com.elbeVia.profile.ProfileEmailChangeActivity;
import com.elbeVia.utils.SessionManager;
import com.elbeVia.utils.Util;
import com.elbeVia.utils.adapters.GalleryAdapter;
import com.elbeVia.utils.widgets.CustomListView;
import com.elbeVia.utils.widgets.EciftNetworkImageView;
import com.elbeVia.utils.widgets.RobotoTextView;
import com.elbeVia.volley.EciftImageLoader;
import com.elbeVia.volley.VolleyInstance;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * a list adapter for all items inside the user profile
 *
 */
public class ProfileItemAdapter extends BaseAdapter {

    /**
     * Separator used when flattening multi-value fields and when joining age, family status and
     * height in the header info line.
     */
    public static final String LIST_SEPARATOR = ", ";
    public static final String NEWLINE = "\n";
    /**
     * Height range and format handed to the number picker; the default is used when the stored
     * height is missing or not a whole number.
     */
    public static final int DEFAULT_HEIGHT_CM = 175;
    public static final int MIN_HEIGHT_CM = 146;
    public static final int MAX_HEIGHT_CM = 210;
    public static final String FORMAT_HEIGHT_CM = "%d cm";
    private static final String TAG = ProfileItemAdapter.class.getSimpleName();

    /**
     * Row list in display order; populate clears and refills it, and section headers are inserted
     * into it afterwards at recorded positions.
     */
    final ArrayList<BaseProfileItem> items = new ArrayList<>();
    private final BaseActivity baseActivity;
    private final CharSequence title;
    /**
     * True only when state is 1; it decides whether rows can be tapped for editing and whether
     * empty rows stay in the list.
     */
    private final boolean isEditMode;
    /**
     * Approval colours are resolved once in the constructor and reused by every bind.
     */
    private final int colorStatusProcessing;
    private final int colorStatusNotApproved;
    private final EciftImageLoader imageLoader;
    private final int state;
    private final View.OnClickListener onClickListener;
    private final LayoutInflater inflater;
    /**
     * Static, so every adapter instance shares it: each distinct key receives the next free number
     * and keeps it for the life of the process, which lets a field keep the same row id across
     * profile reloads.
     */
    private final static ArrayMap<String, Long> itemIds = new ArrayMap<>();
    @SuppressWarnings("FieldCanBeLocal")
    private final int[] bgImages = new int[]{R.drawable.pastel_kirmizi, R.drawable.pastel_mavi, R.drawable.pastel_krem, R.drawable.pastel_yesil};
    /**
     * Picks one of the four background drawables once per adapter instance; the bound of 4 matches
     * the array length and must follow it if entries are added.
     */
    int defaultImage = bgImages[new Random().nextInt(4)];
    /**
     * Stays null until setFields is called; until then getItemSet returns null and choice-based
     * rows open no edit screen.
     */
    private SetfieldResponseGson setFields;
    private ProfileGson profile;
    /**
     * Read by the header bind to show or hide its progress bar.
     */
    private boolean loading;

    /**
     * @param baseActivity    baseActivity
     * @param title           title
     * @param profile         profile
     * @param state           1 for the own, editable profile
     * @param inflater        inflater
     * @param onClickListener onClickListener
     */
    public ProfileItemAdapter(BaseActivity baseActivity, CharSequence title, ProfileGson profile, int state, LayoutInflater inflater, View.OnClickListener onClickListener) {
        // setProfile runs populate here, before imageLoader, onClickListener and inflater are
        // assigned, so nothing reached from populate or the row constructors may use those three
        // fields.
        super();
        this.baseActivity = baseActivity;
        this.title = title;
        this.isEditMode = (state == 1);
        this.colorStatusProcessing = ContextCompat.getColor(getContext(), R.color.text_status_processing);
        this.colorStatusNotApproved = ContextCompat.getColor(getContext(), R.color.text_status_not_approved);
        this.state = state;
        setProfile(profile);
        this.imageLoader = VolleyInstance.getInstance(baseActivity.getApplicationContext()).getAuthenticatingImageLoader();
        this.onClickListener = onClickListener;
        this.inflater = inflater;
    }

    /**
     * Creates one nested object per id part except the last, lowercasing each key, and returns the
     * innermost one for the caller to fill. For parts {"Factfile", "factfile_height"} the root
     * becomes {"factfile":{}} and the inner object is returned. With a single part the loop does
     * not run and the parent itself comes back. Each level is a fresh object, so an existing key
     * of the same name in the parent is replaced.
     */
    public static JSONObject buildFieldContainer(JSONObject parent, String[] idParts) throws JSONException {
        for (int i = 0; i < idParts.length - 1; i++) {
            JSONObject child = new JSONObject();
            parent.put(idParts[i].toLowerCase(), child);
            parent = child;
        }
        return parent;
    }

    /**
     * Puts the value under the last id part, which keeps its case, inside the container built from
     * the others. Example: parts {"factfile", "factfile_height"} and 180 send
     * {"factfile":{"factfile_height":180}}. At least one part is needed, since the last index is
     * read directly. If JSONObject.put rejects a key or value, the stack trace is printed and the
     * provider is not called.
     */
    static void requestProfileUpdate(String[] fieldIdParts, Object value, ProfileUpdateRequestProvider profileUpdateRequestProvider) {
        JSONObject root = new JSONObject();
        try {
            JSONObject parent = buildFieldContainer(root, fieldIdParts);
            String fieldId = fieldIdParts[fieldIdParts.length - 1];
            parent.put(fieldId, value);
            profileUpdateRequestProvider.onRequestProfileUpdate(root.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes prebuilt JSON through unchanged, for callers that have already assembled the nested
     * structure themselves.
     */
    static void requestProfileUpdate(String json, ProfileUpdateRequestProvider profileUpdateRequestProvider) {
        profileUpdateRequestProvider.onRequestProfileUpdate(json);
    }

    /**
     * Set lists are looked up by id in getItemSet whenever a choice row is tapped, so this must be
     * called before such rows can be edited.
     */
    public void setFields(SetfieldResponseGson setFields) {
        this.setFields = setFields;
    }

    /**
     * Returns null when the profile has no leisure block, which addItem treats as "no row". The
     * visible text is the flattened display list; the free-text "other" entry still pending
     * approval is passed to the choice editor under the given not-approved key.
     */
    public ProfileItem getLeisure_Pet() {
        return profile.leisure == null ? null : new SetProfileItemWithOther("leisure.pets",
                getString(R.string.profile_detail_title_leisure_pet),
                "leisure_other_pet_not_approved",
                "leisure",
                "leisure_pet") {
            // The accessors read the current profile at call time, so a later setProfile is
            // reflected without recreating this row.
            @Override
            String getApprovalStatus() {
                return profile.leisure.leisureOtherPetApproveStatus;
            }

            @Override
            String getValueNotApproved() {
                return profile.leisure.leisureOtherPetNotApproved;
            }

            @Override
            protected String getValueApproved() {
                return profile.leisure.leisureOtherPet;
            }

            @Override
            protected StringList getDisplayValues() {
                return profile.leisure.leisurePetDisplay;
            }

            @Override
            public StringList getRawValues() {
                return profile.leisure.leisurePet;
            }
        };
    }

    /**
     * Same shape as the pet row: multi-choice from the "leisure.music_types" set plus a free-text
     * "other" value with its own approval status.
     */
    public ProfileItem getLeisure_Music() {
        return profile.leisure == null ? null : new SetProfileItemWithOther("leisure.music_types",
                getString(R.string.profile_detail_title_leisure_music),
                "leisure_other_music_not_approved",
                "leisure",
                "leisure_music") {
            @Override
            String getApprovalStatus() {
                return profile.leisure.leisureOtherMusicApproveStatus;
            }

            @Override
            String getValueNotApproved() {
                return profile.leisure.leisureOtherMusicNotApproved;
            }

            @Override
            protected String getValueApproved() {
                return profile.leisure.leisureOtherMusic;
            }

            @Override
            protected StringList getDisplayValues() {
                return profile.leisure.leisureMusicDisplay;
            }

            @Override
            public StringList getRawValues() {
                return profile.leisure.leisureMusic;
            }
        };
    }

    /**
     * Multi-choice movie types with a free-text "other" value; null when the leisure block is
     * absent.
     */
    public ProfileItem getLeisure_Movies() {
        return profile.leisure == null ? null : new SetProfileItemWithOther("leisure.movie_types",
                getString(R.string.profile_detail_title_leisure_movies),
                "leisure_other_movies_not_approved",
                "leisure",
                "leisure_movies") {
            @Override
            String getApprovalStatus() {
                return profile.leisure.leisureOtherMoviesApproveStatus;
            }

            @Override
            String getValueNotApproved() {
                return profile.leisure.leisureOtherMoviesNotApproved;
            }

            @Override
            protected String getValueApproved() {
                return profile.leisure.leisureOtherMovies;
            }

            @Override
            protected StringList getDisplayValues() {
                return profile.leisure.leisureMoviesDisplay;
            }

            @Override
            public StringList getRawValues() {
                return profile.leisure.leisureMovies;
            }
        };
    }

    /**
     * Multi-choice book types with a free-text "other" value; null when the leisure block is
     * absent.
     */
    public ProfileItem getLeisure_Books() {
        return profile.leisure == null ? null : new SetProfileItemWithOther("leisure.book_types",
                getString(R.string.profile_detail_title_leisure_books),
                "leisure_other_books_not_approved",
                "leisure",
                "leisure_books") {
            @Override
            String getApprovalStatus() {
                return profile.leisure.leisureOtherBooksApproveStatus;
            }

            @Override
            String getValueNotApproved() {
                return profile.leisure.leisureOtherBooksNotApproved;
            }

            @Override
            protected String getValueApproved() {
                return profile.leisure.leisureOtherBooks;
            }

            @Override
            protected StringList getDisplayValues() {
                return profile.leisure.leisureBooksDisplay;
            }

            @Override
            public StringList getRawValues() {
                return profile.leisure.leisureBooks;
            }
        };
    }

    /**
     * Single-choice row: its one raw and display value are wrapped into one-element lists for the
     * shared set handling.
     */
    public ProfileItem getFactfile_Qualification() {
        return profile.factfile == null ? null : new SingleChoiceSetProfileItem("factfile.academic_qualification",
                getString(R.string.profile_detail_title_factfile_qualification),
                "factfile",
                "factfile_qualification") {
            @Override
            protected String getDisplayValue() {
                return profile.factfile.factfileQualificationDisplay;
            }

            @Override
            public String getRawValue() {
                return profile.factfile.factfileQualification;
            }
        };
    }

    public ProfileItem getFactfile_JobPosition() {
        // The set id depends on the viewed profile's gender: exactly "man" selects the ".man" set,
        // any other value, null included, selects ".woman".
        return profile.factfile == null ? null : new SingleChoiceSetProfileItem("man".equals(profile.userGender) ?
                "factfile.jobposition.man" : "factfile.jobposition.woman",
                getString(R.string.profile_detail_title_factfile_jobposition),
                "factfile",
                "factfile_jobposition") {
            @Override
            protected String getDisplayValue() {
                return profile.factfile.factfileJobpositionDisplay;
            }

            @Override
            public String getRawValue() {
                return profile.factfile.factfileJobposition;
            }
        };
    }

    public ProfileItem getFactfile_Title() {
        return profile.factfile == null ? null : new SingleChoiceSetProfileItem("factfile.academic_title",
                getString(R.string.profile_detail_title_factfile_title),
                "factfile",
                "factfile_title") {
            @Override
            protected String getDisplayValue() {
                return profile.factfile.factfileTitleDisplay;
            }

            @Override
            public String getRawValue() {
                return profile.factfile.factfileTitle;
            }
        };
    }

    /**
     * Not guarded by a null check because its values sit directly on the profile. The set id is
     * ".de" when the domain equals "de" ignoring case, otherwise ".com", null included.
     */
    public ProfileItem getUser_Income() {
        return new SingleChoiceSetProfileItem("de".equalsIgnoreCase(profile.userDomain) ?
                "global.factfile.income.de" : "global.factfile.income.com",
                getString(R.string.profile_detail_title_user_income),
                "user",
                "user_income") {
            @Override
            protected String getDisplayValue() {
                return profile.userIncomeDisplay;
            }

            @Override
            public String getRawValue() {
                return profile.userIncome;
            }

            // Replaces the default skip rule: the row is dropped whenever the profile is not being
            // edited, even if it holds a value, and kept in edit mode even when empty.
            @Override
            public boolean shallSkip() {
                return !isEditMode;
            }
        };
    }

    public ProfileItem getFactfile_Children() {
        // A plain ProfileItem with no approval handling; its editor needs the "factfile.children"
        // set plus the two counts parsed from the profile.
        return profile.factfile == null ? null : new ProfileItem(getString(R.string.profile_detail_title_factfile_children)) {
            @Override
            BaseFragment getEditFragment() {
                // Without the set no editor can be built, and onEditItem ignores a null fragment,
                // so the tap does nothing.
                SetResponseGson set = getItemSet("factfile.children");
                if (set == null) {
                    return null;
                }
                int numChild = 0;
                int childInHome = 0;
                // Both counts start at 0 and are parsed in order, so a failure keeps what was
                // parsed before it: "3" and "x" give 3 and 0, while "x" and "1" give 0 and 0
                // because the second parse never runs.
                try {
                    numChild = Integer.parseInt(profile.factfile.factfileNumbChild);
                    childInHome = Integer.parseInt(profile.factfile.factfileChildInhome);
                } catch (NumberFormatException e) {
                    Log.e(TAG, "error parse children", e);
                } catch (NullPointerException e) {
                    Log.e(TAG, "error parse children", e);
                }
                return NumberOfChildrenFragment.newInstance(set,
                        profile.factfile.factfileChildren, numChild, childInHome);
            }

            @Override
            protected String getDisplayValue() {
                return profile.factfile.factfileChildrenDisplay;
            }
        };
    }

    /**
     * Linear search of the loaded sets by id; null when setFields has not been supplied yet or no
     * set carries that id.
     */
    private SetResponseGson getItemSet(String fieldSync) {
        if (setFields == null) {
            return null;
        }
        for (SetResponseGson set : setFields.sets) {
            if (fieldSync.equals(set.id)) {
                return set;
            }
        }
        return null;
    }

    /**
     * Text-style approvable row whose editor is replaced by a number picker instead of a free-text
     * field.
     */
    public ProfileItem getFactfile_Height() {
        return profile.factfile == null ? null : new TextProfileItem(getString(R.string.profile_detail_title_factfile_height),
                "factfile", "factfile_height") {
            @Override
            BaseFragment getEditFragment() {
                // "180" yields 180; null or text such as "abc" falls back to 175. The picker is
                // bounded to 146..210 with the "%d cm" format.
                int valueInt = DEFAULT_HEIGHT_CM;
                try {
                    valueInt = profile.factfile.factfileHeight != null ? Integer.valueOf(profile.factfile.factfileHeight) : DEFAULT_HEIGHT_CM;
                } catch (NumberFormatException ignore) {
                }
                return NumberPickerFragment.newInstance(name, valueInt, MIN_HEIGHT_CM, MAX_HEIGHT_CM, FORMAT_HEIGHT_CM, "factfile", "factfile_height");
            }

            @Override
            String getValueNotApproved() {
                return profile.factfile.factfileHeightDisplay;
            }

            @Override
            protected String getValueApproved() {
                return profile.factfile.factfileHeightDisplay;
            }

            // Reported as approved, so no badge is shown and the display string is always used.
            @Override
            String getApprovalStatus() {
                return "approved";
            }
        };
    }

    public ProfileItem getFactfile_Question1() {
        // The constructor name is empty because the label comes from the profile's own question
        // text through getName.
        return profile.factfile == null ? null : new TextProfileItem("", "factfile", "factfile_question_1_not_approved") {
            @Override
            protected String getName() {
                return profile.factfile.factfileQuestionText1Display;
            }

            @Override
            String getApprovalStatus() {
                return profile.factfile.factfileQuestion1ApproveStatus;
            }

            @Override
            String getValueNotApproved() {
                return profile.factfile.factfileQuestion1NotApproved;
            }

            @Override
            protected String getValueApproved() {
                return profile.factfile.factfileQuestion1Display;
            }

            // Caps this answer at 120 characters instead of the 500 default of text rows.
            @Override
            protected int getMaxChars() {
                return 120;
            }
        };
    }

    public ProfileItem getAboutMe_Question1() {
        // On another user's profile isApproved is always true, so the approved display text shows;
        // on the own profile a non-empty status other than "approved" switches to the pending text
        // and shows a badge.
        return profile.aboutMe == null ? null : new TextProfileItem(getString(R.string.profile_detail_title_about_me_question1),
                "aboutMe", "about_me_question1_not_approved") {
            @Override
            String getApprovalStatus() {
                return profile.aboutMe.aboutMeQuestion1ApproveStatus;
            }

            @Override
            String getValueNotApproved() {
                return profile.aboutMe.aboutMeQuestion1NotApproved;
            }

            @Override
            protected String getValueApproved() {
                return profile.aboutMe.aboutMeQuestion1Display;
            }
        };
    }

    public ProfileItem getAboutMe_Question2() {
        // Same pattern as the first question, with this question's approved text, pending text and
        // status.
        return profile.aboutMe == null ? null : new TextProfileItem(getString(R.string.profile_detail_title_about_me_question2),
                "aboutMe", "about_me_question2_not_approved") {
            @Override
            String getApprovalStatus() {
                return profile.aboutMe.aboutMeQuestion2ApproveStatus;
            }

            @Override
            String getValueNotApproved() {
                return profile.aboutMe.aboutMeQuestion2NotApproved;
            }

            @Override
            protected String getValueApproved() {
                return profile.aboutMe.aboutMeQuestion2Display;
            }
        };
    }

    public ProfileItem getAboutMe_Question3() {
        // Same pattern as the first question, with this question's approved text, pending text and
        // status.
        return profile.aboutMe == null ? null : new TextProfileItem(getString(R.string.profile_detail_title_about_me_question3),
                "aboutMe", "about_me_question3_not_approved") {
            @Override
            String getApprovalStatus() {
                return profile.aboutMe.aboutMeQuestion3ApproveStatus;
            }

            @Override
            String getValueNotApproved() {
                return profile.aboutMe.aboutMeQuestion3NotApproved;
            }

            @Override
            protected String getValueApproved() {
                return profile.aboutMe.aboutMeQuestion3Display;
            }
        };
    }

    public ProfileItem getAboutMe_Question4() {
        // Same pattern as the first question, with this question's approved text, pending text and
        // status.
        return profile.aboutMe == null ? null : new TextProfileItem(getString(R.string.profile_detail_title_about_me_question4),
                "aboutMe", "about_me_question4_not_approved") {
            @Override
            String getApprovalStatus() {
                return profile.aboutMe.aboutMeQuestion4ApproveStatus;
            }

            @Override
            String getValueNotApproved() {
                return profile.aboutMe.aboutMeQuestion4NotApproved;
            }

            @Override
            protected String getValueApproved() {
                return profile.aboutMe.aboutMeQuestion4Display;
            }
        };
    }

    public ProfileItem getAboutMe_Question5() {
        // Same pattern as the first question, with this question's approved text, pending text and
        // status.
        return profile.aboutMe == null ? null : new TextProfileItem(getString(R.string.profile_detail_title_about_me_question5),
                "aboutMe", "about_me_question5_not_approved") {
            @Override
            String getApprovalStatus() {
                return profile.aboutMe.aboutMeQuestion5ApproveStatus;
            }

            @Override
            String getValueNotApproved() {
                return profile.aboutMe.aboutMeQuestion5NotApproved;
            }

            @Override
            protected String getValueApproved() {
                return profile.aboutMe.aboutMeQuestion5Display;
            }
        };
    }

    public ProfileItem getAboutMe_Question6() {
        // Same pattern as the first question, with this question's approved text, pending text and
        // status.
        return profile.aboutMe == null ? null : new TextProfileItem(getString(R.string.profile_detail_title_about_me_question6),
                "aboutMe", "about_me_question6_not_approved") {
            @Override
            String getApprovalStatus() {
                return profile.aboutMe.aboutMeQuestion6ApproveStatus;
            }

            @Override
            String getValueNotApproved() {
                return profile.aboutMe.aboutMeQuestion6NotApproved;
            }

            @Override
            protected String getValueApproved() {
                return profile.aboutMe.aboutMeQuestion6Display;
            }
        };
    }

    public ProfileItem getFactfile_Question2() {
        // Second question whose label also comes from the profile text; it keeps the default
        // 500-character limit.
        return profile.factfile == null ? null : new TextProfileItem("", "factfile", "factfile_question_2_not_approved") {
            @Override
            protected String getName() {
                return profile.factfile.factfileQuestionText2Display;
            }

            @Override
            String getApprovalStatus() {
                return profile.factfile.factfileQuestion2ApproveStatus;
            }

            @Override
            String getValueNotApproved() {
                return profile.factfile.factfileQuestion2NotApproved;
            }

            @Override
            protected String getValueApproved() {
                return profile.factfile.factfileQuestion2Display;
            }
        };
    }

    public ProfileItem getFactfile_Appearance() {
        // Uses the type-picker editor rather than plain text entry, otherwise it follows the
        // approval rules of the other text rows.
        return profile.factfile == null ? null : new TextTypeItem(getString(R.string.profile_detail_title_factfile_appearance),
                "factfile",
                "factfile_appearance_not_approved") {
            @Override
            String getApprovalStatus() {
                return profile.factfile.factfileAppearanceApproveStatus;
            }

            @Override
            String getValueNotApproved() {
                return profile.factfile.factfileAppearanceNotApproved;
            }

            @Override
            protected String getValueApproved() {
                return profile.factfile.factfileAppearanceDisplay;
            }
        };
    }

    /**
     * Resolves string resources through the activity passed to the constructor.
     */
    private String getString(int id) {
        return baseActivity.getString(id);
    }

    public ProfileItem getFactfile_Occupation() {
        // Autocomplete text row; populate adds it only for the own profile.
        return profile.factfile == null ? null : new TextAutocompleteProfileItem(getString(R.string.profile_detail_title_factfile_occupation),
                "factfile",
                "factfile_other_occupation_not_approved") {
            @Override
            String getApprovalStatus() {
                return profile.factfile.factfileOtherOccupationApproveStatus;
            }

            @Override
            String getValueNotApproved() {
                return profile.factfile.factfileOtherOccupationNotApproved;
            }

            @Override
            protected String getValueApproved() {
                return profile.factfile.factfileOtherOccupation;
            }
        };
    }

    public ProfileItem getFactfile_Smoker() {
        // Single-choice rows read one raw value and one display value from the factfile block.
        return profile.factfile == null ? null : new SingleChoiceSetProfileItem("factfile.smoker",
                getString(R.string.profile_detail_title_factfile_smoker),
                "factfile",
                "factfile_smoker") {
            @Override
            protected String getDisplayValue() {
                return profile.factfile.factfileSmokerDisplay;
            }

            @Override
            public String getRawValue() {
                return profile.factfile.factfileSmoker;
            }
        };
    }

    public ProfileItem getFactfile_Alcohol() {
        // Single-choice row backed by the "factfile.alcohol" set.
        return profile.factfile == null ? null : new SingleChoiceSetProfileItem("factfile.alcohol",
                getString(R.string.profile_detail_title_factfile_alcohol),
                "factfile",
                "factfile_alcohol") {
            @Override
            protected String getDisplayValue() {
                return profile.factfile.factfileAlcoholDisplay;
            }

            @Override
            public String getRawValue() {
                return profile.factfile.factfileAlcohol;
            }
        };
    }

    public ProfileItem getFactfile_Ethnicity() {
        // Single-choice row backed by the "factfile.ethnicity" set.
        return profile.factfile == null ? null : new SingleChoiceSetProfileItem("factfile.ethnicity",
                getString(R.string.profile_detail_title_factfile_ethnicity),
                "factfile",
                "factfile_ethnicity") {
            @Override
            protected String getDisplayValue() {
                return profile.factfile.factfileEthnicityDisplay;
            }

            @Override
            public String getRawValue() {
                return profile.factfile.factfileEthnicity;
            }
        };
    }

    public ProfileItem getFactfile_Relationship() {
        // Multi-choice row without a free-text "other" entry.
        return profile.factfile == null ? null : new SetProfileItemNoCustom("factfile.important_in_relationship",
                getString(R.string.profile_detail_title_factfile_relationship),
                "factfile",
                "factfile_relationship") {
            @Override
            protected StringList getDisplayValues() {
                return profile.factfile.factfileRelationshipDisplay;
            }

            // Puts each selected entry on its own line instead of using the comma separator of
            // other set rows.
            @Override
            protected String getDisplayValue() {
                return getDisplayValues().flattened("\n");
            }

            @Override
            public StringList getRawValues() {
                return profile.factfile.factfileRelationship;
            }
        };
    }

    public ProfileItem getAboutMe_Myself() {
        // Multi-choice self-description row without an "other" entry; its approval status is null,
        // so it is always treated as approved.
        return profile.aboutMe == null ? null : new SetProfileItemNoCustom("about_me.self_description",
                getString(R.string.profile_detail_title_about_me_myself),
                "aboutMe",
                "about_me_myself") {
            @Override
            protected StringList getDisplayValues() {
                return profile.aboutMe.aboutMeMyselfDisplay;
            }

            @Override
            public StringList getRawValues() {
                return profile.aboutMe.aboutMeMyself;
            }
        };
    }

    public ProfileItem getLeisure_Freetime() {
        // Multi-choice free-time row without an "other" entry.
        return profile.leisure == null ? null : new SetProfileItemNoCustom("leisure.spend_freetime",
                getString(R.string.profile_detail_title_leisure_freetime),
                "leisure",
                "leisure_freetime") {
            @Override
            protected StringList getDisplayValues() {
                return profile.leisure.leisureFreetimeDisplay;
            }

            @Override
            public StringList getRawValues() {
                return profile.leisure.leisureFreetime;
            }
        };
    }

    public ProfileItem getAboutMe_BodyType() {
        // Single-choice body type row backed by the "about_me.body_types" set.
        return profile.aboutMe == null ? null : new SingleChoiceSetProfileItem("about_me.body_types",
                getString(R.string.profile_detail_title_about_me_body),
                "aboutMe",
                "about_me_body") {
            @Override
            protected String getRawValue() {
                return profile.aboutMe.aboutMeBody;
            }

            @Override
            protected String getDisplayValue() {
                return profile.aboutMe.aboutMeBodyDisplay;
            }
        };
    }

    public ProfileItem getFactfile_Languages() {
        // Multi-choice language row whose free-text "other" language carries its own approval
        // status.
        return profile.factfile == null ? null : new SetProfileItemWithOther("factfile.languages",
                getString(R.string.profile_detail_title_factfile_lang),
                "factfile_other_lang_not_approved",
                "factfile",
                "factfile_lang") {
            @Override
            protected StringList getDisplayValues() {
                return profile.factfile.factfileLangDisplay;
            }

            @Override
            public StringList getRawValues() {
                return profile.factfile.factfileLang;
            }

            @Override
            String getApprovalStatus() {
                return profile.factfile.factfileOtherLangApproveStatus;
            }

            @Override
            String getValueNotApproved() {
                return profile.factfile.factfileOtherLangNotApproved;
            }

            @Override
            protected String getValueApproved() {
                return profile.factfile.factfileOtherLang;
            }
        };
    }

    public ProfileItem getLeisure_Interested() {
        // Multi-choice interests row with a free-text "other" entry.
        return profile.leisure == null ? null : new SetProfileItemWithOther("leisure.interested_in",
                getString(R.string.profile_detail_title_leisure_interested),
                "leisure_other_interested_not_approved",
                "leisure",
                "leisure_interested") {
            @Override
            protected StringList getDisplayValues() {
                return profile.leisure.leisureInterestedDisplay;
            }

            @Override
            public StringList getRawValues() {
                return profile.leisure.leisureInterested;
            }

            @Override
            String getApprovalStatus() {
                return profile.leisure.leisureOtherInterestedApproveStatus;
            }

            @Override
            String getValueNotApproved() {
                return profile.leisure.leisureOtherInterestedNotApproved;
            }

            @Override
            protected String getValueApproved() {
                return profile.leisure.leisureOtherInterested;
            }
        };
    }

    public ProfileItem getLeisure_SportParticipate() {
        // Multi-choice row of practised sports with a free-text "other" entry.
        return profile.leisure == null ? null : new SetProfileItemWithOther("leisure.sports",
                getString(R.string.profile_detail_title_leisure_sportparticipate),
                "leisure_other_sportparticipate_not_approved",
                "leisure",
                "leisure_sportparticipate") {
            @Override
            protected StringList getDisplayValues() {
                return profile.leisure.leisureSportparticipateDisplay;
            }

            @Override
            public StringList getRawValues() {
                return profile.leisure.leisureSportparticipate;
            }

            @Override
            String getApprovalStatus() {
                return profile.leisure.leisureOtherSportparticipateApproveStatus;
            }

            @Override
            String getValueNotApproved() {
                return profile.leisure.leisureOtherSportparticipateNotApproved;
            }

            @Override
            protected String getValueApproved() {
                return profile.leisure.leisureOtherSportparticipate;
            }
        };
    }

    public ProfileItem getFactfile_Religion() {
        // Single-choice religion row whose editor also offers a denomination chosen from a second
        // set.
        return profile.factfile == null ? null : new SingleChoiceSetProfileItem("factfile.religion",
                getString(R.string.profile_detail_title_factfile_user_religion),
                "factfile",
                "factfile_religion") {
            @Override
            protected String getDisplayValue() {
                // With religion "A" and denomination "B" the row reads "A (B)"; with no
                // denomination only "A" shows.
                if (!TextUtils.isEmpty(profile.factfile.factfileDenominationDisplay)) {
                    return String.format("%s (%s)", profile.factfile.factfileUserReligionDisplay, profile.factfile.factfileDenominationDisplay);
                }
                return profile.factfile.factfileUserReligionDisplay;
            }

            @Override
            BaseFragment getEditFragment() {
                // Both sets are needed; if either is not loaded the tap opens nothing.
                SetResponseGson setReligion = getItemSet(setId);
                SetResponseGson setDenomination = getItemSet("factfile.denomination");
                if (setReligion == null || setDenomination == null) {
                    return null;
                }
                return ChooseReligionFragment.newInstance(name, getRawValues(), setReligion, setDenomination, fieldIdParts);
            }

            @Override
            public String getRawValue() {
                return profile.factfile.factfileReligion;
            }
        };
    }

    /**
     * Replaces the shared profile, rebuilds every row from it and tells the list to redraw; rows
     * read values lazily, so this is the single entry point for new data.
     */
    public void setProfile(ProfileGson profile) {
        this.profile = profile;
        populate();
        notifyDataSetChanged();
    }

    /**
     * When the profile has an empty picture list but a display URL for its profile picture, it
     * adds one picture whose slider URL is that URL, so tapping the header image has something to
     * show. The list is changed in place; once it holds that picture the size check stops a second
     * insertion.
     */
    private void addAllPictures() {
        ProfileGson profile = this.profile;

        if (null != profile.pictures && 0 == this.profile.pictures.size() && null != this.profile.userProfilePictureUrlDisplay) {
            PictureGson pictures = new PictureGson();
            pictures.pictureUrlProfileSliderDisplay = this.profile.userProfilePictureUrlDisplay;
            profile.pictures.add(pictures);
        }
    }

    /**
     * Without a profile only the header row is added, and its bind returns early, so the list
     * shows the bare header layout.
     */
    private void populate() {
        items.clear();
        if (profile == null) {
            items.add(new ProfileHeaderItem());
            return;
        }
        addAllPictures();
        //header
        addItem(new ProfileHeaderItem());
        // The conversation row exists only on other users' profiles; outside edit mode it is
        // skipped unless a conversation with that user exists.
        if (state != 1) {
            addItem(new ProfileConversationIndicatorItem());
        }
        //gallery
        addItem(new ProfileGalleryItem());
        //factfile

        int pos = items.size();
        int count = 0;
        // In edit mode every non-null row is accepted, including empty ones, because shallSkip
        // only drops empty rows when not editing; income is the exception with its own rule.
        if (state == 1) {
            count += addItem(getFactfile_Occupation());
        }
        count += addItem(getFactfile_Qualification());
        count += addItem(getFactfile_JobPosition());
        count += addItem(getFactfile_Title());
        count += addItem(getUser_Income());
        count += addItem(getFactfile_Children());
        count += addItem(getFactfile_Smoker());
        count += addItem(getFactfile_Alcohol());
        count += addItem(getFactfile_Religion());
        count += addItem(getFactfile_Ethnicity());
        count += addItem(getFactfile_Languages());
        if (state != 1) {
            count += addItem(getUser_SignOfZodiac());
        }
        // The factfile header is inserted only on the own profile; on other profiles these rows
        // follow the gallery without a heading.
        if (state == 1) {
            if (count > 0) {
                insertItem(pos, new SectionHeaderItem(profile.userProfileSegmentLabels.factfile));
            }
        }
        // about me
        pos = items.size();
        count = 0;
        count += addItem(getFactfile_Relationship());
        count += addItem(getFactfile_Question1());
        count += addItem(getFactfile_Question2());
        count += addItem(getFactfile_Height());
        count += addItem(getAboutMe_BodyType());
        count += addItem(getFactfile_Appearance());
        count += addItem(getAboutMe_Myself());
        count += addItem(getAboutMe_Question1());
        count += addItem(getAboutMe_Question2());
        count += addItem(getAboutMe_Question3());
        count += addItem(getAboutMe_Question4());
        count += addItem(getAboutMe_Question5());
        count += addItem(getAboutMe_Question6());
        if (count > 0) {
            insertItem(pos, new SectionHeaderItem(profile.userProfileSegmentLabels.about_me));
        }
        // leisure
        pos = items.size();
        count = 0;
        count += addItem(getLeisure_Freetime());
        count += addItem(getLeisure_Interested());
        count += addItem(getLeisure_Sport());
        count += addItem(getLeisure_SportParticipate());
        count += addItem(getLeisure_FavoriteHoliday());
        count += addItem(getLeisure_Ideaholiday());
        count += addItem(getLeisure_Pet());
        count += addItem(getLeisure_Music());
        count += addItem(getLeisure_Movies());
        count += addItem(getLeisure_Books());
        if (count > 0) {
            insertItem(pos, new SectionHeaderItem(profile.userProfileSegmentLabels.leisure));
        }
        // The basics section with age, family status and location is built only for the own
        // profile, so on other profiles it stays empty and gets no header.
        pos = items.size();
        count = 0;

        if (state == 1) {
            count += addItem(getUser_Age());
        }
        if (state == 1) {
            count += addItem(getFactfile_Family());
        }
        if (state == 1) {
            count += addItem(getUser_Location());
        }

        if (state == 1) {
            if (count > 0) {
                insertItem(pos, new SectionHeaderItem(profile.userProfileSegmentLabels.basics));
            }
        }
    }

    /**
     * Returns 1 when the row was appended and 0 when it was null or asked to be skipped, so
     * callers can total how many rows a section received.
     */
    private int addItem(BaseProfileItem item) {
        if (item == null) {
            return 0;
        } else if (item.shallSkip()) {
            return 0;
        } else {
            items.add(item);
            return 1;
        }
    }

    /**
     * Inserting shifts all later rows down by one, which places the header directly in front of
     * the rows of its section.
     */
    private void insertItem(int position, BaseProfileItem item) {
        items.add(position, item);
    }

    /**
     * Read-only even in edit mode, and shown with the simple row type so its layout is never mixed
     * with editable rows.
     */
    public ProfileItem getUser_SignOfZodiac() {
        return new SimpleProfileItem(getString(R.string.profile_detail_title_user_sign_of_zodiac),
                profile.userSignOfZodiacDisplay).setReadOnly();
    }

    public ProfileItem getUser_Age() {
        // The age text is passed as the field id part, which only affects the row id key and the
        // fragment tag.
        return new TextProfileItem(getString(R.string.profile_detail_title_user_age),
                profile.userAgeDisplay) {
            @Override
            protected String getValueApproved() {
                return profile.userAgeDisplay;
            }

            // Tapping shows a confirmation flow from Util instead of pushing an edit fragment,
            // which is why getEditFragment returns null.
            @Override
            public void onClick(View v) {
                Util.showConfirmAgeUpdate(baseActivity, profile);
            }

            @Override
            String getApprovalStatus() {
                return "approved";
            }

            @Override
            BaseFragment getEditFragment() {
                return null;
            }

            @Override
            String getValueNotApproved() {
                return null;
            }
        };
    }

    public ProfileItem getFactfile_Family() {
        // Family status row that, like age, is changed through a confirmation dialog rather than
        // an edit fragment.
        return profile.factfile == null ? null : new TextProfileItem(getString(R.string.profile_detail_title_factfile_family),
                profile.factfile.factfileFamilyDisplay) {
            @Override
            protected String getValueApproved() {
                return profile.factfile.factfileFamilyDisplay;
            }

            @Override
            public void onClick(View v) {
                Util.showConfirmMaritalStatusUpdate(baseActivity, profile);
            }

            @Override
            String getApprovalStatus() {
                return "approved";
            }

            @Override
            BaseFragment getEditFragment() {
                return null;
            }

            @Override
            String getValueNotApproved() {
                return null;
            }
        };
    }

    public ProfileItem getUser_Location() {
        // No row is built while the location name is missing, so addItem counts nothing for it.
        if (profile.userLocationNameDisplay == null) {
            return null;
        }
        String[] FIELD_ON_MY_MIND_NOT_APPROVED = new String[]{"factfile", "factfile_on_my_mind_not_approved"};
        return new SetMyProfileLocationItem(getString(R.string.profile_detail_title_user_location_name),
                profile.userLocationNameDisplay) {
            @Override
            protected String getDisplayValue() {
                return profile.userLocationNameDisplay;
            }

            // A null status counts as approved, so the location never shows an approval badge.
            @Override
            String getApprovalStatus() {
                return null;
            }

            @Override
            protected String getValueApproved() {
                return null;
            }

            @Override
            String getValueNotApproved() {
                return null;
            }
        };
    }

    /**
     * Single-choice row for how sporty the user is.
     */
    public ProfileItem getLeisure_Sport() {
        return profile.leisure == null ? null : new SingleChoiceSetProfileItem("leisure.sporty",
                getString(R.string.profile_detail_title_leisure_sport),
                "leisure",
                "leisure_sport") {
            @Override
            protected String getDisplayValue() {
                return profile.leisure.leisureSportDisplay;
            }

            @Override
            public String getRawValue() {
                return profile.leisure.leisureSport;
            }
        };
    }

    public ProfileItem getLeisure_FavoriteHoliday() {
        // Free-text holiday row; its pending text becomes the editor's initial content.
        return profile.leisure == null ? null : new TextProfileItem(getString(R.string.profile_detail_title_leisure_holiday),
                "leisure",
                "leisure_holiday_not_approved") {

            @Override
            String getApprovalStatus() {
                return profile.leisure.leisureHolidayApprovedStatus;
            }

            @Override
            String getValueNotApproved() {
                return profile.leisure.leisureHolidayNotApproved;
            }

            @Override
            protected String getValueApproved() {
                return profile.leisure.leisureHoliday;
            }
        };
    }

    /**
     * Multi-choice ideal holiday row without an "other" entry.
     */
    public ProfileItem getLeisure_Ideaholiday() {
        return profile.leisure == null ? null : new SetProfileItemNoCustom("leisure.ideal_holiday",
                getString(R.string.profile_detail_title_leisure_ideaholiday),
                "leisure",
                "leisure_ideaholiday") {
            @Override
            protected StringList getDisplayValues() {
                return profile.leisure.leisureIdeaholidayDisplay;
            }

            @Override
            public StringList getRawValues() {
                return profile.leisure.leisureIdeaholiday;
            }
        };
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public BaseProfileItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Ids come from the shared key map, so they stay the same for a field across rebuilds, which
     * hasStableIds promises to the list.
     */
    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    /**
     * Assigns ids densely in first-seen order: with an empty map the first key gets 0, the next
     * new key 1, and a key seen before returns its stored number. The map is static and never
     * cleared here, so ids persist across adapter instances.
     */
    private long getLongId(String key) {
        Long value = itemIds.get(key);
        if (value == null) {
            value = (long) itemIds.size();
            itemIds.put(key, value);
        }
        return value;
    }

    /**
     * A recycled view is only offered for the same view type, and within one adapter all item-type
     * rows share the same editability, so the reused layout always matches what bindView expects.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseProfileItem item = getItem(position);
        if (convertView == null) {
            convertView = item.onCreateView(inflater, parent);
        }
        item.bindView(convertView, position);
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getItemViewType();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Constants declared together so the view type range and its count are easy to keep in step.
     */
    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_CONVERSATIONS = 1;
    private static final int ITEM_VIEW_TYPE_GALLERY = 2;
    private static final int ITEM_VIEW_TYPE_SECTIONHEADER = 3;
    private static final int ITEM_VIEW_TYPE_ITEM = 4;
    private static final int ITEM_VIEW_TYPE_SIMPLE = 5;
    private static final int ITEM_VIEW_TYPE_COUNT = 6;

    public SetfieldResponseGson getSetFields() {
        return setFields;
    }

    private Context getContext() {
        return baseActivity;
    }

    /**
     * Rebinds only header rows currently on screen, without notifyDataSetChanged, to update
     * loading state or header data cheaply. With first visible position 3 and 4 children,
     * positions 3..6 are checked and position i maps to child i - 3.
     */
    public void refreshProfileHeaderView(CustomListView listView) {
        Log.d(TAG, "refreshProfileHeaderView start");
        if (listView == null) {
            return;
        }
        Log.d(TAG, "refreshProfileHeaderView continue");

        int first = listView.getFirstVisiblePosition();
        int count = listView.getChildCount();

        for (int i = first; i < first + count; ++i) {
            BaseProfileItem view = getItem(i);
            if (view instanceof ProfileHeaderItem) {

                view.bindView(listView.getChildAt(i - first), i);
                Log.d(TAG, "refreshProfileHeader item.bindView");
            }
        }
    }

    /**
     * Only stores the flag; it takes effect on the next header bind, such as one from
     * refreshProfileHeaderView.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Row with a value fixed at construction and no editor; it uses its own view type so it is
     * never given a recycled editable layout.
     */
    public class SimpleProfileItem extends ProfileItem {

        private final String value;

        private boolean readOnly;

        public SimpleProfileItem(String name, String value, String... fieldIdParts) {
            super(name, fieldIdParts);
            this.value = value;
        }

        /**
         * Returns this so it can be chained onto construction as the zodiac row does.
         */
        SimpleProfileItem setReadOnly() {
            readOnly = true;
            return this;
        }

        @Override
        protected boolean canEdit() {
            // Both conditions must hold, so a read-only row stays inert even in edit mode.
            return !readOnly && super.canEdit();
        }

        @Override
        protected String getDisplayValue() {
            return value;
        }

        @Override
        BaseFragment getEditFragment() {
            return null;
        }

        @Override
        public int getItemViewType() {
            return ITEM_VIEW_TYPE_SIMPLE;
        }
    }

    /**
     * The header row: profile and background images, name, info line, location and, depending on
     * state, the contact, smile and favourite buttons or the add-photo button.
     */
    private class ProfileHeaderItem extends BaseProfileItem {

        private ProfileHeaderItem() {
            // Keyed by class name, so the header keeps the same id in every adapter instance.
            super(getLongId(ProfileHeaderItem.class.getName()));
        }

        @Override
        public int getItemViewType() {
            return ITEM_VIEW_TYPE_HEADER;
        }

        @Override
        public void bindView(View view, int position) {
            // The holder was stored as the view tag in onCreateView; a header view inflated by any
            // other path would have no holder here.
            ViewHolder holder = (ViewHolder) view.getTag();
            holder.bindView();
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.profile_list_item_header, parent, false);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            if (progressBar != null) {
                // Tints the indeterminate spinner with a fixed ARGB colour using SRC_IN, which
                // keeps the drawable's shape and replaces its colour.
                progressBar.getIndeterminateDrawable().setColorFilter(new PorterDuffColorFilter(0xffba0000, PorterDuff.Mode.SRC_IN));
            }
            // The holder attaches itself to the view as its tag in its constructor, so the
            // returned object need not be kept.
            new ViewHolder(view);
            return view;
        }

        @Override
        public void onClick(View v) {
        }

        /**
         * Caches the header's child views and reacts to the background image's load outcome.
         */
        private class ViewHolder implements EciftNetworkImageView.OnImageSetListener {

            final EciftNetworkImageView imgBg;
            final EciftNetworkImageView imgProfile;
            final TextView tvMatching;
            final TextView tvNameProfile;
            final TextView tvInfo;
            final TextView tvLocation;
            final TextView tvPictureStatus;
            final LinearLayout btnContactReqContainer;
            final RobotoTextView btnContactReq;
            final ImageView btnContactImage;
            final LinearLayout btnSendSmileContainer;
            final RobotoTextView btnSendSmile;
            final ImageView btnSendSmileImage;
            final View btnAddPhoto;
            final LinearLayout lnButtons;
            final ImageButton btnMenu;

            ViewHolder(View view) {
                imgBg = (EciftNetworkImageView) view.findViewById(R.id.img_bg);
                imgProfile = (EciftNetworkImageView) view.findViewById(R.id.img_profile);
                // The click handler reads the adapter's profile when tapped, not when created, so
                // it follows later setProfile calls; deletion is offered only on the own profile.
                if (profile != null) {
                    imgProfile.setOnClickListener(v -> {
                        List<PictureGson> pictures = profile.pictures;
                        if (pictures == null) {
                            return;
                        }
                        if (pictures.size() > 0) {
                            boolean canDelete = (state == 1);
                            EventBus.getDefault().post(new PictureEvent(pictures, profile.userProfilePictureId, canDelete));
                        }
                    });

                    // Shows the randomly chosen background until a real background image loads.
                    imgBg.setDefaultImageResId(defaultImage);
                    imgBg.setImageResource(defaultImage);
                }
                flEmailNotValid = (FrameLayout) view.findViewById(R.id.flEmailNotValid);

                progress = view.findViewById(R.id.progress_bar);
                tvMatching = (TextView) view.findViewById(R.id.tv_matching);
                tvNameProfile = (TextView) view.findViewById(R.id.tv_name_profile);
                tvInfo = (TextView) view.findViewById(R.id.tv_info);
                tvLocation = (TextView) view.findViewById(R.id.tv_location);
                tvPictureStatus = (TextView) view.findViewById(R.id.picture_status);
                btnContactReqContainer = (LinearLayout) view.findViewById(R.id.btn_contact_request_layout);
                btnContactReq = (RobotoTextView) view.findViewById(R.id.btn_contact_request);
                btnContactImage = (ImageView) view.findViewById(R.id.btn_contact_request_img);
                btnSendSmileContainer = (LinearLayout) view.findViewById(R.id.btn_send_smile_layout);
                btnSendSmile = (RobotoTextView) view.findViewById(R.id.btn_send_smile);
                btnSendSmileImage = (ImageView) view.findViewById(R.id.btn_send_smile_img);
                btnAddPhoto = view.findViewById(R.id.btn_add_photo);
                lnButtons = (LinearLayout) view.findViewById(R.id.ln_buttons);
                btnMenu = (ImageButton) view.findViewById(R.id.btn_menu);
                imgBg.setOnImageSetListener(this);
                view.setTag(this);
                // Sized span applied only to the percentage part of the matching badge.
                percentageSpan = new AbsoluteSizeSpan(getContext().getResources().getDimensionPixelSize(R.dimen.matching_badge_percentage_text));
                // On other profiles the placeholder uses the opposite of the signed-in user's
                // gender: "man" gets the woman image, anything else the man image.
                if (state != 1) {
                    flEmailNotValid.setVisibility(View.GONE);
                    imgProfile.setDefaultImageResId(SessionManager.getUserProfile().userGender.equalsIgnoreCase("man")
                            ? R.drawable.image_not_found_woman
                            : R.drawable.image_not_found_man);
                }
            }

            private View progress;
            private FrameLayout flEmailNotValid;

            private final AbsoluteSizeSpan percentageSpan;

            /**
             * Fills the header from the current profile; with no profile nothing is bound.
             */
            public void bindView() {
                Log.d(TAG, "bindView");
                if (profile == null) {
                    return;
                }
                Log.d(TAG, "bindView profile : " + profile.toString());
                imgBg.setImageUrl(profile.userProfileBackgroundPictureUrl, imageLoader);

                imgProfile.setImageUrl(profile.userProfilePictureUrlDisplay, imageLoader);
                // Driven by the loading flag from setLoading.
                progress.setVisibility(loading ? View.VISIBLE : View.GONE);

                if (state != 1) {
                    // Formats the match as a whole-number percent in the device locale: a value of
                    // 87 becomes 0.87 and renders as "87%" or a locale variant such as "87 %".
                    NumberFormat nf = NumberFormat.getPercentInstance(Locale.getDefault());
                    nf.setMaximumFractionDigits(0);
                    btnMenu.setImageResource(profile.userIsFavouriteOfPartner ? R.drawable.partner_favourite_yes : R.drawable.partner_favourite_no);
                    btnMenu.setVisibility(View.VISIBLE);
                    btnMenu.setOnClickListener(onClickListener);
                    btnContactReqContainer.setOnClickListener(onClickListener);
                    btnSendSmileContainer.setOnClickListener(onClickListener);
                    lnButtons.setVisibility(View.VISIBLE);
                    tvPictureStatus.setVisibility(View.GONE);

                    SpannableStringBuilder sb = new SpannableStringBuilder(getString(R.string.partner_profile_matching))
                            .append(NEWLINE);
                    // Start and end mark only the number so the larger text size does not affect
                    // the label line above it.
                    int start = sb.length();
                    sb.append(nf.format(profile.userMatchingValue / 100F));
                    int end = sb.length();
                    sb.setSpan(percentageSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    tvMatching.setText(sb);
                    tvMatching.setVisibility(View.VISIBLE);
                } else {
                    // On the own profile the placeholder follows the signed-in user's own gender.
                    imgProfile.setDefaultImageResId(SessionManager.getUserProfile().userGender.equalsIgnoreCase("man")
                            ? R.drawable.image_not_found_man
                            : R.drawable.image_not_found_woman);
                    tvMatching.setVisibility(View.GONE);
                    btnMenu.setVisibility(View.GONE);
                    btnContactReqContainer.setVisibility(View.GONE);
                    btnContactReq.setVisibility(View.GONE);
                    btnSendSmileContainer.setVisibility(View.GONE);
                    btnSendSmile.setVisibility(View.GONE);

                    btnAddPhoto.setVisibility(View.VISIBLE);
                    btnAddPhoto.setOnClickListener(onClickListener);
                    lnButtons.setVisibility(View.VISIBLE);

                    // Status text and background come from GalleryAdapter; an empty status text
                    // hides the label.
                    PictureGson profilePictureGson = profile.getProfilePicture();
                    if (profilePictureGson != null) {
                        tvPictureStatus.setText(GalleryAdapter.translatePictureStatus(getContext(), profilePictureGson, false));
                        tvPictureStatus.setVisibility(TextUtils.isEmpty(tvPictureStatus.getText()) ? View.GONE : View.VISIBLE);
                        tvPictureStatus.setBackgroundResource(GalleryAdapter.getPictureStatusBackground(profilePictureGson));
                    }
                }

                // On other profiles the name is left blank when it equals the adapter's title.
                if (state != 1 && TextUtils.equals(profile.userNameProfileDisplay, title)) {
                    tvNameProfile.setText("");
                } else {
                    tvNameProfile.setText(profile.userNameProfileDisplay);
                }
                if (state == 1) {
                    // The flag is a string compared with "true" ignoring case; when set, the
                    // warning is shown and tapping it opens the email change screen.
                    if (profile.emailNotActive.equalsIgnoreCase("true")) {
                        flEmailNotValid.setVisibility(View.VISIBLE);
                        flEmailNotValid.setOnClickListener(view -> {
                            Intent start = new Intent(baseActivity, ProfileEmailChangeActivity.class);
                            baseActivity.startActivity(start);
                        });
                    } else {
                        flEmailNotValid.setVisibility(View.GONE);
                    }
                }

                // Starts with the age and, when factfile data exists, joins family status and
                // height with ", ".
                String name = profile.userAgeDisplay;
                if (profile.factfile != null) {
                    name = Util.join(LIST_SEPARATOR, name, profile.factfile.factfileFamilyDisplay, profile.factfile.factfileHeightDisplay);
                }
                tvInfo.setText(name);
                tvLocation.setText(profile.userLocationNameDisplay);

                if (state != 1) {
                    updateContactButton();
                    updateSmileButton();
                }
            }

            /**
             * Picks label, enabled state and icon from friendship and request flags. Friend with
             * send permission shows "send"; else a received request shows "view", a performed one
             * "read"; otherwise "read", enabled only for non-premium users. Not a friend: received
             * shows "view", performed "read", otherwise "send", enabled for non-premium users or
             * when sending is permitted. Example: not a friend, no requests, premium without
             * permission gives a disabled "send".
             */
            public void updateContactButton() {
                String contactText;
                boolean contactEnabled = true;
                int contactTextImageId = R.drawable.contact;
                if (profile.userFriendOfPartner) {
                    if (profile.accessPermissions.sendMessage) {
                        contactText = getString(R.string.partner_profile_send_message);
                    } else if (profile.userContactRequestReceived) {
                        contactText = getString(R.string.partner_profile_view_message);
                    } else if (profile.userContactRequestPerformed) {
                        contactText = getString(R.string.partner_profile_read_message);
                    } else {
                        contactText = getString(R.string.partner_profile_read_message);
                        contactEnabled = !SessionManager.isUserPremium();
                    }
                } else if (profile.userContactRequestReceived) {
                    contactText = getString(R.string.partner_profile_view_message);
                    contactTextImageId = R.drawable.contact;
                } else if (profile.userContactRequestPerformed) {
                    contactText = getString(R.string.partner_profile_read_message);
                } else {
                    contactText = getString(R.string.partner_profile_send_message);
                    contactEnabled = !SessionManager.isUserPremium() || profile.accessPermissions.sendMessage;
                }
                btnContactReq.setText(contactText);
                btnContactReq.setEnabled(contactEnabled);
                btnContactImage.setBackgroundResource(contactTextImageId);
            }

            /**
             * Icon marks whether a smile was received, the label whether one was sent. Premium
             * users may smile when permitted; others only while no smile was received. The
             * container is clickable only if allowed and none was received.
             */
            public void updateSmileButton() {
                String text;
                boolean enabled = true;
                int iconId;
                if (profile.userSendSmileReceived) {
                    iconId = R.drawable.smile_sent;
                } else {
                    iconId = R.drawable.smile;
                }
                if (profile.userSendSmilePerformed) {
                    text = getString(R.string.partner_profile_send_smile_back);
                } else {
                    text = getString(R.string.partner_profile_send_smile);
                }
                btnSendSmile.setText(text);
                if (SessionManager.isUserPremium()) {
                    enabled = profile.accessPermissions.sendSmile;
                } else {
                    enabled = !profile.userSendSmileReceived;
                }
                final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) btnSendSmile.getLayoutParams();
                // Once a smile was received the label text is cleared, so the emptiness check
                // below hides it and only the icon remains.
                if (profile.userSendSmileReceived) {
                    btnSendSmileImage.setBackgroundResource(iconId);
                    btnSendSmile.setText("");
                } else {
                    btnSendSmileImage.setBackgroundResource(iconId);
                }
                btnSendSmileContainer.setEnabled(enabled && !profile.userSendSmileReceived);
                if (profile.userSendSmileReceived) {
                    int smileBtnExpend = getContext().getResources().getDimensionPixelSize(R.dimen.smile_button_collapsed_width);

                    if (TextUtils.isEmpty(btnSendSmile.getText().toString())) {
                        btnSendSmile.setVisibility(View.GONE);
                    }

                    // Animates the container to the collapsed width only when it is not already
                    // that width, so repeated binds do not restart the animation.
                    if (lp.width != smileBtnExpend) {
                        Util.animateWidth(btnSendSmileContainer, smileBtnExpend, 0, 1000);
                    }
                }
            }

            /**
             * Loaded, default and error images clear the loading background; only a null URL keeps
             * the placeholder colour.
             */
            @Override
            public void onDefaultSet(EciftNetworkImageView v) {
                Util.setBackgroundCompat(v, null);
            }

            @Override
            public void onErrorSet(EciftNetworkImageView v) {
                Util.setBackgroundCompat(v, null);
            }

            @Override
            public void onImageSet(EciftNetworkImageView v) {
                Util.setBackgroundCompat(v, null);
            }

            @Override
            public void onNullSet(EciftNetworkImageView v) {
                v.setBackgroundResource(R.color.profile_loading_background);
            }
        }
    }

    /**
     * Row that links to an existing conversation; it exists only on other users' profiles.
     */
    private class ProfileConversationIndicatorItem extends BaseProfileItem {

        private ProfileConversationIndicatorItem() {
            super(getLongId(ProfileConversationIndicatorItem.class.getName()));
        }

        @Override
        public int getItemViewType() {
            return ITEM_VIEW_TYPE_CONVERSATIONS;
        }

        @Override
        public void bindView(View view, int position) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(this);
        }

        @Override
        public boolean isEmpty() {
            // Counts as empty on the own profile or when there is no conversation, so outside edit
            // mode addItem skips it.
            return !profile.userInConversationWithPartner || state == 1;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.profile_list_item_contact, parent, false);
        }

        @Override
        public void onClick(View v) {
            // Tapping posts a chat launch event carrying the current profile for another component
            // to handle.
            EventBus.getDefault().post(new LaunchChatEvent().setProfileGson(profile));
        }
    }

    /**
     * Horizontal picture slider built from the profile's non-profile pictures.
     */
    private class ProfileGalleryItem extends BaseProfileItem {

        private GalleryAdapter galleryAdapter;

        private ProfileGalleryItem() {
            super(getLongId(ProfileGalleryItem.class.getName()));
            // The adapter is built in the constructor, so shallSkip can already tell in populate
            // whether the gallery has pictures.
            addSliderPictures();
        }

        private void addSliderPictures() {
            // Requires at least two pictures, then drops the profile picture: two pictures where
            // one is the profile picture give a gallery of one, and a single picture gives no
            // gallery at all.
            if (profile.pictures != null && profile.pictures.size() >= 2) {
                List<PictureGson> pictureGsons = new ArrayList<>();
                for (int i = 0; i < profile.pictures.size(); i++) {
                    if (!profile.pictures.get(i).isProfilePicture) {
                        pictureGsons.add(profile.pictures.get(i));
                    }
                }

                if (galleryAdapter == null) {
                    galleryAdapter = new GalleryAdapter(baseActivity, pictureGsons, Util.getImageResource(profile.userGender), R.layout.fragment_picture_gallery, false, state == 1);

                    // A tap passes the full picture list, profile picture included, with the
                    // tapped id, and allows deletion only on the own profile.
                    galleryAdapter.setOnPictureClickListener(pictureId -> {
                        List<PictureGson> pictures = profile.pictures;
                        if (pictures.size() > 0) {
                            boolean canDelete = (state == 1);
                            EventBus.getDefault().post(new PictureEvent(pictures, pictureId, canDelete));
                        }
                    });
                } else {
                    galleryAdapter.setPictures(pictureGsons);
                }
            }
        }

        @Override
        public int getItemViewType() {
            return ITEM_VIEW_TYPE_GALLERY;
        }

        /**
         * The gallery is sized and given its adapter once the ViewPager has been laid out, since
         * adjustSize needs measured dimensions; the listener removes itself first so it runs once,
         * and returning false cancels this frame so the next one draws with content.
         */
        @Override
        public void bindView(View view, int position) {
            view.setVisibility(View.VISIBLE);
            ViewPager gallery = (ViewPager) view;
            gallery.setPageMargin(gallery.getResources().getDimensionPixelSize(R.dimen.small_margin));
            gallery.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    gallery.getViewTreeObserver().removeOnPreDrawListener(this);
                    // galleryAdapter is never null here because shallSkip keeps the row out of the
                    // list unless it exists and has pictures.
                    galleryAdapter.adjustSize(gallery);
                    gallery.setAdapter(galleryAdapter);
                    return false;
                }
            });
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.profile_list_item_gallery, parent, false);
        }

        @Override
        public boolean shallSkip() {
            return isEmpty();
        }

        @Override
        public boolean isEmpty() {
            return galleryAdapter == null || galleryAdapter.getCount() == 0;
        }

        @Override
        public void onClick(View v) {
        }
    }

    private class SectionHeaderItem extends BaseProfileItem {

        private final String title;

        public SectionHeaderItem(String title) {
            // Keyed by the header class name plus the title, so a section keeps its id while its
            // label text stays the same.
            super(getLongId(ProfileHeaderItem.class.getName() + "." + title));
            this.title = title;
        }

        @Override
        public int getItemViewType() {
            return ITEM_VIEW_TYPE_SECTIONHEADER;
        }

        @Override
        public void bindView(View view, int position) {
            view.setVisibility(View.VISIBLE);
            TextView tv = (TextView) view;
            tv.setText(title);
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.profile_list_item_sectionheader, parent, false);
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Common base for every row: a stable id, a view type, view creation and binding, a click
     * handler and the emptiness test that drives skipping.
     */
    public abstract class BaseProfileItem implements View.OnClickListener {

        private final long id;

        public BaseProfileItem(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }

        /**
         * Default rule: an empty row is hidden when viewing, but kept in edit mode so it can be
         * filled in.
         */
        public boolean shallSkip() {
            return isEmpty() && !isEditMode;
        }

        public abstract boolean isEmpty();

        public abstract void bindView(View view, int position);

        public abstract View onCreateView(LayoutInflater inflater, ViewGroup parent);

        public abstract int getItemViewType();
    }

    /**
     * Row with a label and a value; the edit mode flag decides its layout, click handling and
     * whether an empty value shows the "tap to edit" hint.
     */
    public abstract class ProfileItem extends BaseProfileItem {

        protected final String name;
        protected final String[] fieldIdParts;

        private ProfileItem(String name, String... fieldIdParts) {
            // Id key is the field id parts joined with dots, for example {"factfile",
            // "factfile_height"} gives "factfile.factfile_height".
            super(getLongId(TextUtils.join(".", fieldIdParts)));
            this.name = name;
            this.fieldIdParts = fieldIdParts;
        }

        @Override
        public boolean isEmpty() {
            return TextUtils.isEmpty(getDisplayValue());
        }

        @Override
        public void bindView(View view, int position) {
            ((TextView) view.findViewById(R.id.tv_name)).setText(getName());
            // An empty value on an editable row is replaced by the "tap to edit" text in the
            // not-approved colour; any other value is drawn in black, so recycled views never keep
            // the hint colour.
            String value = getDisplayValue();
            if (TextUtils.isEmpty(value) && canEdit()) {
                value = getString(R.string.tap_to_edit);
                ((TextView) view.findViewById(R.id.tv_value)).setTextColor(colorStatusNotApproved);
            } else
                ((TextView) view.findViewById(R.id.tv_value)).setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            ((TextView) view.findViewById(R.id.tv_value)).setText(value);
            view.setEnabled(canEdit());
            // The bottom separator shows for regular and simple rows and is hidden for other
            // types.
            int type = ProfileItemAdapter.this.getItemViewType(position);
            if (type == ITEM_VIEW_TYPE_ITEM || type == ITEM_VIEW_TYPE_SIMPLE) {
                view.findViewById(R.id.v_seperatorBottom).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.v_seperatorBottom).setVisibility(View.GONE);
            }

            // The click listener is attached only to editable rows, and the row view is disabled
            // otherwise.
            if (canEdit()) {
                view.setOnClickListener(this);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
            // Editable and read-only rows inflate different layouts; bindView expects both to
            // contain the name, value and separator views.
            return inflater.inflate(canEdit() ? R.layout.list_item_profile_editable : R.layout.list_item_profile_details, parent, false);
        }

        @Override
        public int getItemViewType() {
            return ITEM_VIEW_TYPE_ITEM;
        }

        /**
         * Plain rows have no approval workflow and always count as approved.
         */
        public boolean isApproved() {
            return true;
        }

        /**
         * Joined field id, used as the tag when the edit fragment is pushed.
         */
        protected String getFieldId() {
            return Util.join(".", (Object[]) fieldIdParts);
        }

        protected abstract String getDisplayValue();

        protected String getName() {
            return name;
        }

        protected boolean canEdit() {
            return isEditMode;
        }

        @Override
        public void onClick(View v) {
            onEditItem();
        }

        /**
         * A null fragment, such as when a needed set is not loaded yet, makes the tap do nothing.
         */
        protected void onEditItem() {
            BaseFragment fragment = getEditFragment();
            if (fragment != null) {
                baseActivity.pushFragment(fragment, getFieldId(), 2);
            }
        }

        abstract BaseFragment getEditFragment();
    }

    /**
     * Row whose value may be awaiting approval; the status picks which of the two values is shown
     * and, in edit mode, which badge appears.
     */
    public abstract class ApprovableProfileItem extends ProfileItem {

        private ApprovableProfileItem(String name, String... fieldIdParts) {
            super(name, fieldIdParts);
        }

        abstract String getApprovalStatus();

        abstract String getValueNotApproved();

        protected abstract String getValueApproved();

        @Override
        public boolean isApproved() {
            // Approval only matters on the own profile; other profiles always show the approved
            // value. There an empty or null status also counts as approved.
            if (state != 1) {
                return true;
            }
            String status = getApprovalStatus();
            return TextUtils.isEmpty(status) || "approved".equals(status);
        }

        @Override
        protected String getDisplayValue() {
            return isApproved() ? getValueApproved() : getValueNotApproved();
        }

        @Override
        public void bindView(View view, int position) {
            super.bindView(view, position);
            // Badges appear only in edit mode. Status "processing" shows the processing text,
            // colour and icon; any other non-approved status shows the not-approved variant.
            if (isEditMode) {
                TextView tvApproval = (TextView) view.findViewById(R.id.tv_approval);
                tvApproval.setVisibility(isApproved() ? View.GONE : View.VISIBLE);
                ImageView ivApprovalIcon = (ImageView) view.findViewById(R.id.icon_approval);
                ivApprovalIcon.setVisibility(!isApproved() ? View.VISIBLE : View.GONE);
                if (!isApproved()) {
                    if ("processing".equals(getApprovalStatus())) {
                        tvApproval.setText(R.string.approve_status_processing);
                        tvApproval.setTextColor(colorStatusProcessing);
                        ivApprovalIcon.setImageDrawable(getContext().getDrawable(R.drawable.icon_approve_processing));
                    } else {
                        tvApproval.setText(R.string.approve_status_not_approved);
                        tvApproval.setTextColor(colorStatusNotApproved);
                        ivApprovalIcon.setImageDrawable(getContext().getDrawable(R.drawable.icon_approve_not_approved));
                    }
                }
            }
        }
    }

    /**
     * Free-text row whose editor starts from the pending, not-approved text.
     */
    public abstract class TextProfileItem extends ApprovableProfileItem {

        private TextProfileItem(String fieldSync, String... fieldIdParts) {
            super(fieldSync, fieldIdParts);
        }

        @Override
        BaseFragment getEditFragment() {
            return TextEditFragment.newInstance(getName(), getValueNotApproved(), getMaxChars(), fieldIdParts);
        }

        /**
         * Default character limit; rows such as the first factfile question override it.
         */
        protected int getMaxChars() {
            return 500;
        }
    }

    /**
     * Free-text row edited through an autocomplete field, prefilled with the pending text.
     */
    public abstract class TextAutocompleteProfileItem extends ApprovableProfileItem {

        private TextAutocompleteProfileItem(String fieldSync, String... fieldIdParts) {
            super(fieldSync, fieldIdParts);
        }

        @Override
        BaseFragment getEditFragment() {
            return TextEditAutocompleteFragment.newInstance(getName(), getValueNotApproved(), fieldIdParts);
        }

    }

    /**
     * Text row edited through the type fragment with a character limit.
     */
    public abstract class TextTypeItem extends ApprovableProfileItem {

        private TextTypeItem(String fieldSync, String... fieldIdParts) {
            super(fieldSync, fieldIdParts);
        }

        @Override
        BaseFragment getEditFragment() {
            return TextTypeFragment.newInstance(getName(), getValueNotApproved(), getMaxChars(), fieldIdParts);
        }

        protected int getMaxChars() {
            return 500;
        }
    }

    /**
     * Location row whose editor receives only the row name.
     */
    private abstract class SetMyProfileLocationItem extends ApprovableProfileItem {

        private SetMyProfileLocationItem(String name, String... fieldIdParts) {
            super(name, fieldIdParts);
        }

        @Override
        BaseFragment getEditFragment() {
            return EditProfileLocation.newInstance(name);
        }
    }

    /**
     * Row whose choices come from a named set; the value shown is its display list joined with ",
     * ".
     */
    private abstract class SetProfileItem extends ApprovableProfileItem {

        final String setId;
        protected String otherNotApprovedField;

        private SetProfileItem(String setId, String name, String... fieldIdParts) {
            super(name, fieldIdParts);
            this.setId = setId;
        }

        @Override
        protected String getDisplayValue() {
            return getDisplayValues().flattened(LIST_SEPARATOR);
        }

        /**
         * Picks between the approved and pending single value using the same approval rule as
         * display.
         */
        public String getValue() {
            return isApproved() ? getValueApproved() : getValueNotApproved();
        }

        protected abstract StringList getDisplayValues();

        public abstract StringList getRawValues();

        /**
         * For rows with an "other" entry, its pending text is handed to the choice editor under
         * the configured key; rows without one pass null. No editor is built until the named set
         * is loaded.
         */
        @Override
        BaseFragment getEditFragment() {
            HashMap<String, String> otherFields = null;
            if (otherNotApprovedField != null) {
                otherFields = new HashMap<>();
                otherFields.put(otherNotApprovedField, getValueNotApproved());
            }
            SetResponseGson set = getItemSet(setId);
            if (set == null) {
                return null;
            }
            return ChoiceFragment.newInstance(name, getRawValues(), otherFields, set, fieldIdParts);
        }
    }

    /**
     * Set row without a free-text entry: null status counts as approved, so these never show a
     * badge.
     */
    private abstract class SetProfileItemNoCustom extends SetProfileItem {

        private SetProfileItemNoCustom(String fieldSync, String name, String... fieldIdParts) {
            super(fieldSync, name, fieldIdParts);
        }

        @Override
        String getApprovalStatus() {
            return null;
        }

        @Override
        String getValueNotApproved() {
            return null;
        }

        @Override
        protected String getValueApproved() {
            return null;
        }
    }

    /**
     * Set row that also carries a free-text "other" value whose pending text is sent to the editor
     * under this key.
     */
    private abstract class SetProfileItemWithOther extends SetProfileItem {

        private SetProfileItemWithOther(String fieldSync, String name, String otherNotApprovedField, String... fieldIdParts) {
            super(fieldSync, name, fieldIdParts);
            this.otherNotApprovedField = otherNotApprovedField;
        }
    }

    /**
     * A set row holding exactly one selection, wrapped into one-element lists so it can share the
     * set editor.
     */
    private abstract class SingleChoiceSetProfileItem extends SetProfileItem {

        private SingleChoiceSetProfileItem(String setId, String name, String... fieldIdParts) {
            super(setId, name, fieldIdParts);
        }

        @Override
        protected StringList getDisplayValues() {
            return new StringList(getDisplayValue());
        }

        /**
         * Redeclared abstract because the inherited version builds its text from getDisplayValues,
         * which here calls getDisplayValue; leaving it inherited would recurse without end.
         */
        @Override
        protected abstract String getDisplayValue();

        protected abstract String getRawValue();

        @Override
        public StringList getRawValues() {
            return new StringList(getRawValue());
        }

        /**
         * No approval workflow for single choices: the null status counts as approved.
         */
        @Override
        String getValueNotApproved() {
            return null;
        }

        @Override
        protected String getValueApproved() {
            return null;
        }

        @Override
        String getApprovalStatus() {
            return null;
        }
    }


    /**
     * Receives the JSON body built by requestProfileUpdate.
     */
    public interface ProfileUpdateRequestProvider {

        void onRequestProfileUpdate(String params);
    }
}
