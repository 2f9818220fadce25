// Stand-in for the app's backend: turns the stand-in server's data into the JSON objects the app reads.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stub.backend.Store.Message;
import stub.backend.Store.Picture;
import stub.backend.Store.User;

/** Renders users, pictures, messages and choices, always as seen by one viewer. */
final class Views {

    static final long DAY = 24 * 3600_000L;
    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy").withZone(ZONE);
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm").withZone(ZONE);
    private static final DateTimeFormatter SQL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZONE);

    /** Text fields that go through approval: the approved value, *_approve_status and *_not_approved. */
    static final List<String> APPROVED_TEXTS = Arrays.asList(
            "factfile_question_1", "factfile_question_2", "factfile_on_my_mind", "factfile_appearance",
            "factfile_other_lang", "factfile_other_occupation",
            "about_me_question1", "about_me_question2", "about_me_question3", "about_me_question4",
            "about_me_question5", "about_me_question6",
            "leisure_holiday", "leisure_other_books", "leisure_other_music", "leisure_other_movies",
            "leisure_other_instruments", "leisure_other_pet", "leisure_other_interested", "leisure_other_sportparticipate");

    private final Store s;
    private final String base;

    Views(Store store, String base) {
        this.s = store;
        this.base = base;
    }

    static String date(long t) {
        return DATE.format(Instant.ofEpochMilli(t));
    }

    static String dateTime(long t) {
        return DATE_TIME.format(Instant.ofEpochMilli(t));
    }

    static String sql(long t) {
        return SQL.format(Instant.ofEpochMilli(t));
    }

    static int age(User u) {
        return Period.between(u.birthdate, LocalDate.now(ZONE)).getYears();
    }

    // ---- sets and choices

    JsonObject set(String id) {
        for (JsonElement e : s.seed.getAsJsonArray("sets")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The set that holds a field's choices for this user (job position by gender, income by domain). */
    JsonObject setFor(String field, User u) {
        JsonObject fs = s.seed.getAsJsonObject("field_sets");
        if (!fs.has(field)) return null;
        String id = fs.get(field).getAsString();
        if (id.endsWith(".")) id += field.equals("user_income") ? ("de".equalsIgnoreCase(u.domain) ? "de" : "com") : u.gender;
        return set(id);
    }

    static String label(JsonObject set, String value) {
        JsonArray values = set.getAsJsonArray("values"), labels = set.getAsJsonArray("labels");
        for (int i = 0; i < values.size(); i++) if (values.get(i).getAsString().equals(value)) return labels.get(i).getAsString();
        return null;
    }

    static boolean multi(JsonObject set) {
        return set.get("max").getAsInt() != 1;
    }

    /** A whole set, shaped for Volley's choice editors (textboxes a map, excluding a list, strings). */
    static JsonObject setForList(JsonObject set) {
        JsonObject o = set.deepCopy();
        if (!o.has("textboxes")) o.add("textboxes", new JsonObject());
        if (!o.has("excluding")) o.add("excluding", new JsonArray());
        if (!o.has("description")) o.addProperty("description", "");
        if (!o.has("resource")) o.addProperty("resource", "sets");
        if (!o.has("allowEmpty")) o.addProperty("allowEmpty", false);
        return o;
    }

    // ---- pictures

    String imageUrl(String name) {
        return base + "/images/" + name + ".png";
    }

    String pictureUrl(Picture p) {
        return base + "/pictures/" + p.crypted + (p.data == null ? ".png" : "");
    }

    boolean photosReleased(User owner, User viewer) {
        return owner.id == viewer.id || "yes".equals(owner.photoReleaseAll) || s.photoReleases.contains(Store.key(owner.id, viewer.id));
    }

    List<Picture> visiblePictures(User owner, User viewer) {
        List<Picture> out = new ArrayList<>();
        for (Picture p : owner.pictures) if (owner.id == viewer.id || "active".equals(p.status)) out.add(p);
        return out;
    }

    Picture profilePicture(User owner, User viewer) {
        for (Picture p : visiblePictures(owner, viewer)) if (p.id == owner.profilePictureId) return p;
        return null;
    }

    JsonObject picture(Picture p, User owner, User viewer, int position) {
        boolean clear = p.id == owner.profilePictureId || photosReleased(owner, viewer);
        JsonObject o = new JsonObject();
        o.addProperty("picture_id", String.valueOf(p.id));
        o.addProperty("picture_id_crypted", p.crypted);
        o.addProperty("picture_user_id", String.valueOf(owner.id));
        o.addProperty("picture_status", p.status);
        o.addProperty("picture_reject_reason", 0);
        o.addProperty("picture_reject_reason_label", "");
        o.addProperty("picture_url_profile_slider_display", clear ? pictureUrl(p) : imageUrl("blurred"));
        o.addProperty("picture_amazon_s3_url_big_blurred", imageUrl("blurred"));
        o.addProperty("picture_position", String.valueOf(position));
        o.addProperty("picture_hash_value", Integer.toHexString(p.crypted.hashCode()));
        o.addProperty("picture_added_display", date(p.added));
        o.addProperty("is_profile_picture", p.id == owner.profilePictureId);
        return o;
    }

    String profilePictureUrl(User owner, User viewer) {
        Picture p = profilePicture(owner, viewer);
        return p == null ? null : pictureUrl(p);
    }

    // ---- names

    String alias(User viewer, User u) {
        String a = viewer.id == u.id ? null : s.aliases.get(Store.key(viewer.id, u.id));
        return a == null ? "" : a;
    }

    String shownName(User viewer, User u) {
        String a = alias(viewer, u);
        return a.isEmpty() ? u.firstname : a;
    }

    String location(User u) {
        JsonObject z = zip(u.zipcodeId);
        return z == null ? "" : z.get("zipcode_location").getAsString();
    }

    JsonObject zip(String id) {
        for (JsonElement e : s.seed.getAsJsonArray("zipcodes")) {
            if (e.getAsJsonObject().get("zipcode_id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    // ---- sections (factfile, aboutMe, leisure) with their display values

    JsonObject section(JsonObject raw, User u, User viewer) {
        JsonObject o = raw.deepCopy();
        boolean own = viewer.id == u.id;
        for (Map.Entry<String, JsonElement> e : raw.entrySet()) {
            String field = e.getKey();
            JsonObject set = setFor(field, u);
            if (set == null) continue;
            if (field.equals("factfile_religion")) {
                String v = e.getValue().getAsString();
                String denomination = label(set("factfile.denomination"), v);
                o.addProperty("factfile_user_religion_display", denomination != null ? label(set, "54") : nz(label(set, v)));
                o.addProperty("factfile_denomination_display", denomination == null ? "" : denomination);
            } else if (e.getValue().isJsonArray()) {
                JsonArray labels = new JsonArray();
                for (JsonElement v : e.getValue().getAsJsonArray()) {
                    String l = label(set, v.getAsString());
                    if (l != null) labels.add(l);
                }
                o.add(field + "_display", labels);
            } else {
                o.addProperty(field + "_display", nz(label(set, e.getValue().getAsString())));
            }
        }
        if (raw.has("factfile_height")) o.addProperty("factfile_height_display", raw.get("factfile_height").getAsString() + " cm");
        if (raw.has("factfile_children")) {
            String d = o.get("factfile_children_display").getAsString();
            if ("1".equals(raw.get("factfile_children").getAsString()) && raw.has("factfile_numb_child")) {
                d += " (" + raw.get("factfile_numb_child").getAsString() + ", "
                        + (raw.has("factfile_child_inhome") ? raw.get("factfile_child_inhome").getAsString() : "0") + " at home)";
            }
            o.addProperty("factfile_children_display", d);
        }
        JsonObject texts = s.seed.getAsJsonObject("question_texts");
        for (String t : APPROVED_TEXTS) {
            if (!raw.has(t) && !raw.has(t + "_not_approved")) continue;
            String approved = raw.has(t) ? raw.get(t).getAsString() : "";
            o.addProperty(t, approved);
            o.addProperty(t + "_display", approved);
            if (!raw.has(t + "_approve_status")) o.addProperty(t + "_approve_status", "approved");
            if (!raw.has(t + "_not_approved")) o.addProperty(t + "_not_approved", approved);
            if (!own) {
                o.addProperty(t + "_approve_status", "approved");
                o.addProperty(t + "_not_approved", approved);
            }
        }
        for (int i = 1; i <= 2; i++) {
            String q = "factfile_question_" + i;
            if (raw.has(q) || raw.has(q + "_not_approved")) o.addProperty("factfile_question_text_" + i + "_display", texts.get(q).getAsString());
        }
        return o;
    }

    // ---- relations and permissions

    boolean smiled(User from, User to) {
        return !s.between(from.id, to.id, m -> m.from == from.id && m.type.endsWith("smile")).isEmpty();
    }

    boolean icebreakerSent(User from, User to) {
        return !s.between(from.id, to.id, m -> m.from == from.id && m.type.endsWith("icebreaker")).isEmpty();
    }

    boolean icebreakerWaiting(User from, User to) {
        for (Message ib : s.between(from.id, to.id, m -> m.from == from.id && m.type.equals("icebreaker"))) {
            if (s.between(from.id, to.id, m -> m.from == to.id && m.type.equals("re_icebreaker") && m.date >= ib.date).isEmpty()) return true;
        }
        return false;
    }

    boolean wrote(User from, User to) {
        return !s.between(from.id, to.id, m -> m.from == from.id && m.type.equals("message")).isEmpty();
    }

    int sentToday(User u, String... types) {
        List<String> list = Arrays.asList(types);
        long since = System.currentTimeMillis() - DAY;
        int n = 0;
        for (Message m : s.messages) if (m.from == u.id && list.contains(m.type) && m.date >= since) n++;
        return n;
    }

    int limit(String name) {
        return s.seed.getAsJsonObject("limits").get(name).getAsInt();
    }

    /** Seconds until the oldest of today's counted messages leaves the 24-hour window. */
    long limitCountdown(User u, String... types) {
        List<String> list = Arrays.asList(types);
        long now = System.currentTimeMillis(), oldest = now;
        for (Message m : s.messages) if (m.from == u.id && list.contains(m.type) && m.date >= now - DAY) oldest = Math.min(oldest, m.date);
        return Math.max(1, (oldest + DAY - now) / 1000);
    }

    /**
     * Why the viewer may not send a message to u, or null when they may: nobody writes to someone who
     * ended the contact; to a non-partner a free member sends one contact request and then waits for
     * the answer; and every free member has a daily limit.
     */
    String sendMessageRefusal(User viewer, User u) {
        if (s.removedContacts.contains(Store.key(u.id, viewer.id))) return "send_message_not_allowed";
        if (!s.isPartner(viewer.id, u.id)) {
            List<Message> talk = s.between(viewer.id, u.id, m -> m.type.equals("message"));
            if (!talk.isEmpty() && talk.stream().allMatch(m -> m.from == viewer.id)) return "send_message_waiting_for_friend_to_answer";
        }
        if (sentToday(viewer, "message") >= limit("message_per_day")) return "send_message_limit_reached";
        return null;
    }

    /** Free members read messages of partners and of people they wrote to; others need premium. */
    boolean mayRead(User viewer, User u) {
        return viewer.id == u.id || s.isPartner(viewer.id, u.id) || wrote(viewer, u);
    }

    String smileRefusal(User viewer, User u) {
        if (smiled(viewer, u)) return "send_smile_already_sent";
        if (sentToday(viewer, "smile", "re_smile") >= limit("smile_per_day")) return "send_smile_limit_reached";
        return null;
    }

    /** Refused while an icebreaker of the viewer's waits for its answer; once answered, its result opens. */
    String icebreakerRefusal(User viewer, User u) {
        if (icebreakerWaiting(viewer, u)) return "send_icebreaker_already_sent";
        if (sentToday(viewer, "icebreaker") >= limit("icebreaker_per_day")) return "send_icebreaker_limit_reached";
        return null;
    }

    JsonObject permissions(User viewer, User u) {
        JsonObject o = new JsonObject();
        boolean self = viewer.id == u.id;
        boolean related = s.isPartner(viewer.id, u.id) || s.inContact(viewer.id, u.id);
        String sendMessage = self ? null : sendMessageRefusal(viewer, u);
        permission(o, "send_message", sendMessage, sendMessage != null && !"send_message_not_allowed".equals(sendMessage));
        String icebreaker = self ? null : icebreakerRefusal(viewer, u);
        permission(o, "send_icebreaker", icebreaker, "send_icebreaker_limit_reached".equals(icebreaker));
        String smile = self ? null : smileRefusal(viewer, u);
        permission(o, "send_smile", smile, "send_smile_limit_reached".equals(smile));
        boolean read = mayRead(viewer, u);
        permission(o, "read_message", read ? null : "premium_membership_necessary", !read);
        permission(o, "mark_favourite", null, false);
        permission(o, "remove_contact", self || related ? null : "no_partner_profile_permission", false);
        String request = null;
        if (!self && !visiblePictures(u, viewer).isEmpty()) request = "send_photo_request_not_allowed_partner_has_already_a_photo";
        else if (!self && !related) request = "send_photo_request_not_allowed";
        permission(o, "request_photos", request, false);
        permission(o, "release_photos", self || related ? null : "no_partner_profile_permission", false);
        o.addProperty("full_registered", viewer.registrationCompleted);
        return o;
    }

    private static void permission(JsonObject o, String name, String reason, boolean needPremium) {
        o.addProperty(name, reason == null);
        if (reason != null) o.addProperty(name + "_reason", reason);
        o.addProperty(name + "_need_premium", needPremium);
    }

    JsonObject failedMessages(JsonObject permissions) {
        JsonObject o = new JsonObject();
        String[][] names = {{"send_mile", "send_smile"}, {"request_contact", "send_message"}, {"send_icebreaker", "send_icebreaker"},
                {"release_photos", "release_photos"}, {"mark_favourite", "mark_favourite"}, {"remove_contact", "remove_contact"}};
        for (String[] n : names) {
            JsonElement reason = permissions.get(n[1] + "_reason");
            o.addProperty(n[0], reason == null ? "" : reason.getAsString().replace('_', ' '));
        }
        return o;
    }

    /** Share (0-100) of the viewer's search criteria that u meets. */
    int matching(User viewer, User u) {
        if (viewer.id == u.id) return 100;
        JsonObject c = viewer.search;
        JsonObject f = u.factfile;
        int age = age(u), height = intOf(f, "factfile_height", 0), hits = 0;
        if (age >= intOf(c, "search_min_age", 18) && age <= intOf(c, "search_max_age", 99)) hits++;
        if (height >= intOf(c, "search_min_height", 0) && height <= intOf(c, "search_max_height", 999)) hits++;
        if (choiceMatches(c, "search_smoker", strOf(f, "factfile_smoker"))) hits++;
        if (choiceMatches(c, "search_alcohol", strOf(f, "factfile_alcohol"))) hits++;
        if (choiceMatches(c, "search_kids", "1".equals(strOf(f, "factfile_children")) ? "2" : "1")) hits++;
        if (choiceMatches(c, "search_family", strOf(f, "factfile_family"))) hits++;
        if (choiceMatches(c, "search_ethnicity", strOf(f, "factfile_ethnicity"))) hits++;
        String religion = strOf(f, "factfile_religion");
        if (choiceMatches(c, "search_religion", religion) || ((label(set("factfile.denomination"), religion) != null || "54".equals(religion)) && choiceMatches(c, "search_religion", "1"))) hits++;
        return Math.round(hits * 100f / 8);
    }

    private static boolean choiceMatches(JsonObject criteria, String key, String value) {
        JsonElement e = criteria.get(key);
        if (e == null || e.isJsonNull()) return true;
        List<String> wanted = new ArrayList<>();
        if (e.isJsonArray()) for (JsonElement v : e.getAsJsonArray()) wanted.add(v.getAsString());
        else wanted.add(e.getAsString());
        return wanted.isEmpty() || wanted.contains("0") || wanted.contains("") || wanted.contains(value);
    }

    static int intOf(JsonObject o, String k, int dflt) {
        try {
            return o.has(k) ? Integer.parseInt(o.get(k).getAsString().trim()) : dflt;
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static String strOf(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : null;
    }

    static String nz(String v) {
        return v == null ? "" : v;
    }

    int percentCompleted(User u) {
        int filled = 0, total = 0;
        for (JsonObject sec : new JsonObject[]{u.factfile, u.aboutMe, u.leisure}) {
            for (Map.Entry<String, JsonElement> e : sec.entrySet()) {
                if (e.getKey().endsWith("_approve_status") || e.getKey().endsWith("_not_approved")) continue;
                total++;
                JsonElement v = e.getValue();
                if (v.isJsonArray() ? v.getAsJsonArray().size() > 0 : !v.getAsString().isEmpty()) filled++;
            }
        }
        total++;
        if (u.profilePictureId != 0) filled++;
        return total == 0 ? 0 : filled * 100 / total;
    }

    static String zodiac(LocalDate d) {
        int md = d.getMonthValue() * 100 + d.getDayOfMonth();
        String[] signs = {"capricorn", "aquarius", "pisces", "aries", "taurus", "gemini", "cancer", "leo", "virgo", "libra", "scorpio", "sagittarius", "capricorn"};
        int[] starts = {101, 120, 219, 321, 420, 521, 621, 723, 823, 923, 1023, 1122, 1222};
        int i = 0;
        while (i + 1 < starts.length && md >= starts[i + 1]) i++;
        return signs[i];
    }

    // ---- a whole profile

    JsonObject profile(User u, User viewer) {
        boolean own = u.id == viewer.id;
        JsonObject o = new JsonObject();
        String name = shownName(viewer, u);
        o.addProperty("user_id", u.id);
        o.addProperty("user_id_crypted", u.crypted);
        o.addProperty("user_alias", alias(viewer, u));
        o.addProperty("user_gender", u.gender);
        o.addProperty("user_gender_display", "man".equals(u.gender) ? "Man" : "Woman");
        o.addProperty("user_wanted_gender", u.wantedGender);
        o.addProperty("user_age_display", String.valueOf(age(u)));
        o.addProperty("user_name_profile_display", own ? u.firstname + " " + u.lastname : name);
        o.addProperty("user_topname_profile_display", name);
        o.addProperty("user_name_profile_list_display", name);
        o.addProperty("user_name_chat_display", name);
        o.addProperty("user_display_name", own ? u.firstname + " " + u.lastname : name);
        o.addProperty("user_display_name_short", name);
        o.addProperty("user_country", u.country);
        JsonObject countries = set("user.country");
        o.addProperty("user_country_display", nz(label(countries, u.country)));
        o.addProperty("user_location_name_display", location(u));
        o.addProperty("user_location_name_email_display", location(u));
        o.addProperty("user_domain", u.domain);
        o.addProperty("user_systemlanguage", u.language);
        JsonObject incomeSet = setFor("user_income", u);
        o.addProperty("user_income", own ? u.income : "");
        o.addProperty("user_income_display", own ? nz(label(incomeSet, u.income)) : "");
        o.addProperty("user_sign_of_zodiac", zodiac(u.birthdate));
        o.addProperty("user_sign_of_zodiac_display", Character.toUpperCase(zodiac(u.birthdate).charAt(0)) + zodiac(u.birthdate).substring(1));
        o.addProperty("user_membership", "free");
        o.addProperty("user_membership_display", "Free membership");
        o.addProperty("user_is_premium_display", "no");
        o.addProperty("user_payment_allowed", true);
        o.addProperty("user_photo_release_all", u.photoReleaseAll);
        o.addProperty("user_matching_value", matching(viewer, u));
        o.addProperty("user_registersteps_current_step", u.registrationCompleted ? 0 : 1);
        o.addProperty("user_registersteps_completed", u.registrationCompleted ? 1 : 0);
        o.addProperty("user_registersteps_mainclient_completed", u.registrationCompleted ? 1 : 0);
        if (own) {
            o.addProperty("user_email", u.email);
            o.addProperty("user_username", u.email);
            o.addProperty("user_username_display", u.email);
            o.addProperty("user_firstname", u.firstname);
            o.addProperty("user_lastname", u.lastname);
            o.addProperty("user_birthdate", u.birthdate.toString());
            o.addProperty("user_birthdate_display", date(u.birthdate.atStartOfDay(ZONE).toInstant().toEpochMilli()));
            if (u.emailPending != null) o.addProperty("user_email_pending", u.emailPending);
            o.addProperty("show_email_not_confirmed", String.valueOf(u.emailPending != null));
            o.addProperty("show_email_not_active", "false");
            o.addProperty("user_email_status", "active");
            o.addProperty("show_service_pass", u.securityCode);
            o.addProperty("show_message_delete_confirm_box", "true");
        }
        o.addProperty("show_message_conduct_code_confirm_box", own && !u.conductCodeConfirmed);

        List<Picture> pics = visiblePictures(u, viewer);
        JsonArray pictures = new JsonArray();
        for (int i = 0; i < pics.size(); i++) pictures.add(picture(pics.get(i), u, viewer, i + 1));
        o.add("pictures", pictures);
        o.addProperty("user_picture_count", pics.size());
        Picture profilePicture = profilePicture(u, viewer);
        o.addProperty("user_profile_picture_id", profilePicture == null ? "0" : String.valueOf(profilePicture.id));
        if (profilePicture != null) {
            o.addProperty("user_profile_picture_url_display", pictureUrl(profilePicture));
            o.addProperty("user_profile_picture_url", pictureUrl(profilePicture));
        }
        o.addProperty("user_profile_picture_url_blurred", imageUrl("blurred"));
        o.addProperty("user_profile_background_picture_url", imageUrl("background"));
        o.addProperty("user_percent_completed_profile", percentCompleted(u));
        o.addProperty("user_profile_complete_percentage", String.valueOf(percentCompleted(u)));

        // Flags name the shown user ("user") and the viewer ("partner").
        o.addProperty("user_friend_of_partner", !own && s.isPartner(viewer.id, u.id));
        o.addProperty("user_is_favorite_of_partner", !own && s.find(s.favourites, viewer.id, u.id) != null);
        o.addProperty("user_has_favorited_partner", !own && s.find(s.favourites, u.id, viewer.id) != null);
        o.addProperty("user_has_visited_partner", !own && s.find(s.visits, u.id, viewer.id) != null);
        o.addProperty("user_visited_by_partner", !own && s.find(s.visits, viewer.id, u.id) != null);
        o.addProperty("user_photo_release_partner", !own && s.photoReleases.contains(Store.key(viewer.id, u.id)));
        o.addProperty("user_in_conversation_with_partner", !own && s.inContact(viewer.id, u.id));
        o.addProperty("user_contact_request_performed", !own && wrote(u, viewer));
        o.addProperty("user_contact_request_received", !own && wrote(viewer, u));
        o.addProperty("user_icebreaker_performed", !own && icebreakerSent(u, viewer));
        o.addProperty("user_icebreaker_received", !own && icebreakerSent(viewer, u));
        o.addProperty("user_send_smile_performed", !own && smiled(u, viewer));
        o.addProperty("user_send_smile_received", !own && smiled(viewer, u));
        o.addProperty("user_photo_request_received", !own && !s.between(viewer.id, u.id, m -> m.from == viewer.id && m.type.equals("photo_request")).isEmpty());

        JsonObject factfile = section(u.factfile, u, viewer);
        o.add("factfile", factfile);
        JsonObject aboutMe = section(u.aboutMe, u, viewer);
        JsonObject z = zip(u.zipcodeId);
        if (z != null) {
            aboutMe.addProperty("about_me_zipcode_id", u.zipcodeId);
            aboutMe.addProperty("about_me_zipcode_zip", z.get("zipcode_zip").getAsString());
            aboutMe.addProperty("about_me_postcode", z.get("zipcode_zip").getAsString());
            aboutMe.addProperty("about_me_zipcode_province", z.get("zipcode_province").getAsString());
            aboutMe.addProperty("about_me_zipcode_district", z.get("zipcode_district").getAsString());
            aboutMe.addProperty("about_me_zipcode_location", z.get("zipcode_location").getAsString());
        }
        o.add("aboutMe", aboutMe);
        o.add("leisure", section(u.leisure, u, viewer));

        JsonObject permissions = permissions(viewer, u);
        o.add("access_permissions", permissions);
        o.add("access_failed_permissions_codes", permissions.deepCopy());
        o.add("access_failed_permissions_messages", failedMessages(permissions));
        o.add("user_profile_segment_labels", s.seed.getAsJsonObject("segment_labels").deepCopy());
        return o;
    }

    // ---- list items

    /** Item of the contact and activity lists (ActivityGson). */
    JsonObject activityItem(User u, User viewer) {
        JsonObject p = profile(u, viewer);
        JsonObject o = new JsonObject();
        for (String k : new String[]{"user_id", "user_id_crypted", "user_gender", "user_age_display", "user_location_name_display",
                "user_name_profile_list_display", "user_name_chat_display", "user_profile_picture_url_display", "user_profile_picture_url",
                "user_matching_value", "user_picture_count", "user_has_visited_partner", "user_has_favorited_partner", "user_friend_of_partner",
                "user_is_favorite_of_partner", "user_contact_request_received", "user_visited_by_partner", "user_in_conversation_with_partner",
                "user_photo_release_partner", "user_photo_request_received", "user_icebreaker_received", "user_send_smile_received",
                "factfile", "access_permissions", "access_failed_permissions_codes", "user_display_name", "user_display_name_short",
                "user_sign_of_zodiac", "user_sign_of_zodiac_display", "user_membership", "user_wanted_gender", "user_country",
                "user_profile_picture_id", "user_photo_release_all"}) {
            if (p.has(k)) o.add(k, p.get(k));
        }
        return o;
    }

    /** The user inside favourite and visitor items. */
    JsonObject shortUser(User u, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", u.id);
        o.addProperty("user_id_crypted", u.crypted);
        o.addProperty("user_gender", u.gender);
        o.addProperty("user_age_display", String.valueOf(age(u)));
        o.addProperty("user_location_name_display", location(u));
        o.addProperty("user_name_profile_list_display", shownName(viewer, u));
        o.addProperty("user_display_name_short", shownName(viewer, u));
        o.addProperty("user_name_chat_display", shownName(viewer, u));
        String url = profilePictureUrl(u, viewer);
        if (url != null) o.addProperty("user_profile_picture_url_display", url);
        o.add("factfile", section(u.factfile, u, viewer));
        return o;
    }

    static final Map<String, String> TYPE_LABELS = Map.ofEntries(
            Map.entry("message", "Message"), Map.entry("invitation", "Contact request"), Map.entry("comment", "Comment"),
            Map.entry("draft", "Draft"), Map.entry("smile", "Smile"), Map.entry("re_smile", "Smile back"),
            Map.entry("icebreaker", "Icebreaker"), Map.entry("re_icebreaker", "Icebreaker answer"),
            Map.entry("photo_request", "Photo request"), Map.entry("photo_request_accepted", "Photo request accepted"),
            Map.entry("photo_release", "Photos shared"), Map.entry("removepartner", "Contact ended"));

    JsonObject message(Message m, User viewer) {
        boolean mine = m.from == viewer.id;
        User partner = s.users.get(mine ? m.to : m.from);
        JsonObject o = new JsonObject();
        o.addProperty("message_id", String.valueOf(m.id));
        o.addProperty("message_id_crypted", m.crypted);
        o.addProperty("message_status", mine ? ("new".equals(m.status) ? "sent" : m.status) : m.status);
        o.addProperty("message_sender", mine ? "me" : "partner");
        o.addProperty("message_folder", mine ? "out" : "in");
        o.addProperty("message_type", m.type);
        o.addProperty("message_type_display", TYPE_LABELS.getOrDefault(m.type, m.type));
        o.addProperty("message_date", sql(m.date));
        o.addProperty("message_date_timestamp", m.date / 1000);
        o.addProperty("message_date_display", date(m.date));
        o.addProperty("message_date_time_display", dateTime(m.date));
        o.addProperty("message_subject", m.subject);
        o.addProperty("message_is_reported", m.reported);
        o.addProperty("message_can_be_deleted", true);
        o.addProperty("message_can_be_restored", true);
        long deleted = mine ? m.deletedBySender : m.deletedByRecipient;
        if (deleted != 0) o.addProperty("message_delete_date", dateTime(deleted));
        o.addProperty("message_partner_user_id_crypted", partner.crypted);
        JsonObject body = new JsonObject();
        body.addProperty("message_id", String.valueOf(m.id));
        boolean readable = mine || mayRead(viewer, partner);
        body.addProperty("message_text", readable ? m.text : "");
        body.addProperty("message_text_blurred", !readable);
        o.add("messageBody", body);
        o.add("partner", profile(partner, viewer));
        return o;
    }

    JsonObject question(JsonObject q) {
        JsonObject o = q.deepCopy();
        o.addProperty("resource", "icebreaker");
        if (!o.has("description")) o.addProperty("description", "");
        return o;
    }

    JsonObject icebreakerQuestion(String id) {
        for (JsonElement e : s.seed.getAsJsonArray("icebreaker_questions")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonArray answers(JsonObject answers) {
        JsonArray a = new JsonArray();
        if (answers == null) return a;
        for (Map.Entry<String, JsonElement> e : answers.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("field", e.getKey());
            o.add("value", new JsonPrimitive(e.getValue().getAsString()));
            a.add(o);
        }
        return a;
    }
}
