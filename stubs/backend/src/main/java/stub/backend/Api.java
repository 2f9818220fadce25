// Stand-in for the app's backend: the endpoints of the stand-in server, computed from its in-memory data.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import stub.backend.Store.Message;
import stub.backend.Store.Picture;
import stub.backend.Store.Relation;
import stub.backend.Store.User;

/** One method per endpoint; each runs under the store's lock and answers from the store. */
final class Api {

    /** A parsed request. */
    static final class Req {
        /**
         * query is the raw query string and q its parsed parameters; base is the server address
         * that mail() puts in front of the confirmation link; me is the member of the session, and
         * registerPush shows it can be null on a route that needs no login.
         */
        String method, path, query = "", contentType, base, sessionId;
        Map<String, String> q = new HashMap<>();
        JsonObject body;
        /**
         * Starts as an empty array rather than null, so createPicture can hand raw to
         * Multipart.parse even when a request has no body.
         */
        byte[] raw = new byte[0];
        User me;
        Views v;

        /**
         * A missing parameter gives "" instead of null, and values are trimmed, so handlers test
         * isEmpty(); for example "?page= 2 " reads as "2".
         */
        String param(String k) {
            String value = q.get(k);
            return value == null ? "" : value.trim();
        }
    }

    /** An answer: status, JSON body and extra headers. */
    static final class Reply {
        final int status;
        final JsonObject json;
        /**
         * LinkedHashMap keeps headers in the order they were added; login and logout add
         * Set-Cookie this way.
         */
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, JsonObject json) {
            this.status = status;
            this.json = json;
        }

        /**
         * Returns the same Reply so that a header can be chained onto ok(...), as in login, logout
         * and deleteProfile.
         */
        Reply header(String k, String value) {
            headers.put(k, value);
            return this;
        }
    }

    interface Endpoint {
        /**
         * Handlers may throw; they are stored in routes as method references or lambdas.
         */
        Reply handle(Req r) throws Exception;
    }

    /**
     * Entries use the same "METHOD path" form as the keys of routes. registerPush, one of them,
     * looks up its member from the token itself when r.me is null.
     */
    static final Set<String> PUBLIC = new LinkedHashSet<>(Arrays.asList(
            "POST /session/login.json", "GET /zipcode-zip/list.json", "GET /zipcode-narrow/list.json",
            "GET /set/list.json", "GET /occupation/list.json", "POST /pushnotification-fcm/register.json"));

    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    /**
     * Searched with find(), so a match anywhere in a message counts. The first branch is an e-mail
     * address with a top-level part of two or more letters; the second is a digit, at least six
     * digits, spaces, slashes or hyphens, then a digit: "030 1234567" matches, "12345" does not.
     */
    private static final Pattern CONTACT_DATA = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[a-z]{2,}|\\d[\\d /-]{6,}\\d", Pattern.CASE_INSENSITIVE);
    /**
     * Default page size when size is missing or not positive; chat and conversation always use it.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * One shared generator for session ids, e-mail confirmation codes and the security codes of
     * new members.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    final Store s;
    /**
     * Keyed by "METHOD path", for example "GET /message/chat.json"; the constructor fills it and
     * nothing in this class changes it later.
     */
    final Map<String, Endpoint> routes = new HashMap<>();

    Api(Store store) {
        this.s = store;
        routes.put("POST /session/login.json", this::login);
        routes.put("POST /session/logout.json", this::logout);
        routes.put("GET /user-profile/show.json", this::showProfile);
        routes.put("POST /user-profile/update.json", this::updateProfile);
        routes.put("GET /user-profile/visit.json", this::visit);
        routes.put("GET /set/list.json", this::sets);
        routes.put("GET /occupation/list.json", this::occupations);
        routes.put("GET /zipcode-zip/list.json", this::zipcodes);
        // Both zip code paths share one handler; zipcodes tells them apart by r.path.
        routes.put("GET /zipcode-narrow/list.json", this::zipcodes);
        routes.put("POST /user-profile-picture/mark.json", this::markPicture);
        routes.put("POST /user-picture/delete.json", this::deletePicture);
        routes.put("POST /user-picture/create.json", this::createPicture);
        routes.put("POST /user-picture-release/add.json", this::addRelease);
        routes.put("POST /user-picture-release/delete.json", this::deleteRelease);
        routes.put("POST /user-picture-release/all.json", this::releaseAll);
        routes.put("GET /message/latest.json", this::latest);
        routes.put("GET /message/chat.json", this::chat);
        routes.put("GET /message/show.json", this::showMessage);
        routes.put("POST /message/markread.json", this::markRead);
        routes.put("POST /message/delete.json", this::deleteMessages);
        routes.put("POST /message/restore.json", this::restoreMessages);
        routes.put("POST /message-send/message.json", this::sendMessage);
        routes.put("POST /message/report.json", this::reportMessages);
        routes.put("POST /message/conductcode.json", this::conductCode);
        routes.put("POST /message-send/smile.json", this::sendSmile);
        routes.put("GET /message-smile/show.json", this::showSmiles);
        routes.put("GET /message-icebreaker-question/list.json", this::icebreakerQuestions);
        routes.put("GET /message-icebreaker-question/show.json", this::showIcebreaker);
        routes.put("POST /message-send/icebreaker.json", this::sendIcebreaker);
        routes.put("GET /message/chats.json", this::chats);
        routes.put("GET /message/conversation.json", this::conversation);
        routes.put("POST /message/deleteconversation.json", this::deleteConversation);
        routes.put("POST /message/markreadall.json", this::markReadAll);
        routes.put("GET /message/checklimit.json", this::checkLimit);
        // The limit check answers both GET and POST the same way.
        routes.put("POST /message/checklimit.json", this::checkLimit);
        routes.put("GET /user/status.json", this::status);
        routes.put("GET /user-partner/list.json", this::partners);
        routes.put("POST /user-partner/delete.json", this::removePartner);
        routes.put("POST /user-partner/setname.json", this::renamePartner);
        routes.put("POST /user-partner/report.json", this::reportUser);
        routes.put("GET /user-contact/list.json", this::contacts);
        routes.put("GET /user-favourite/list.json", r -> favourites(r, false));
        routes.put("GET /user-favouriteof/list.json", r -> favourites(r, true));
        routes.put("POST /user-favourite/add.json", this::addFavourite);
        routes.put("POST /user-favourite/delete.json", this::deleteFavourite);
        routes.put("GET /user-visitors/list.json", r -> visitors(r, true));
        routes.put("GET /user-visited/list.json", r -> visitors(r, false));
        routes.put("GET /user-activity/list.json", this::activities);
        routes.put("GET /searchcondition/update.json", this::searchCriteria);
        routes.put("POST /searchcondition/update.json", this::updateSearchCriteria);
        routes.put("GET /newslettersetting/update.json", this::newsletter);
        routes.put("POST /newslettersetting/update.json", this::updateNewsletter);
        routes.put("POST /pushnotification-fcm/register.json", this::registerPush);
        routes.put("POST /user-profile/changeemail.json", this::changeEmail);
        routes.put("POST /user-profile/changeemailresend.json", this::resendEmail);
        routes.put("POST /user-profile/changeemailcancel.json", this::cancelEmail);
        routes.put("POST /user-profile/changepwd.json", this::changePassword);
        routes.put("POST /user/deleteprofile.json", this::deleteProfile);
        routes.put("POST /payment/android.json", this::payment);
    }

    // ---- envelopes

    static JsonObject envelope(Req r) {
        // Every reply body echoes the request's path and query under "request".
        JsonObject o = new JsonObject();
        JsonObject request = new JsonObject();
        request.addProperty("uri", r.path);
        request.addProperty("query", r.query);
        o.add("request", request);
        return o;
    }

    /**
     * Always HTTP 200 with success true; callers such as login overwrite "success" on reply.json
     * afterwards, since addProperty replaces an existing key.
     */
    static Reply ok(Req r, JsonObject response) {
        JsonObject o = envelope(r);
        o.addProperty("success", true);
        o.add("response", response);
        return new Reply(200, o);
    }

    /**
     * The usual answer of the simple account and partner calls: {"result": true|false} inside a
     * 200.
     */
    static Reply result(Req r, boolean result) {
        JsonObject response = new JsonObject();
        response.addProperty("result", result);
        return ok(r, response);
    }

    /** A 200 whose errors list the app turns into an error. */
    static Reply errors(Req r, int status, String description) {
        // The given status becomes both the HTTP status of the Reply and the error_id in the body,
        // so notFound gives a 404 with error_id 404.
        JsonObject o = envelope(r);
        o.addProperty("success", false);
        JsonArray errors = new JsonArray();
        JsonObject e = new JsonObject();
        e.addProperty("error_id", status);
        e.addProperty("description", description);
        errors.add(e);
        o.add("errors", errors);
        return new Reply(status, o);
    }

    /** 403 with the unauthorized body the app reads (login_required, limits, premium). */
    static Reply forbidden(Req r, String code, String reason, JsonObject alert) {
        // A 403 whose body holds an "unauthorized" object with code, reason and, only when given,
        // an alert.
        JsonObject o = envelope(r);
        JsonObject u = new JsonObject();
        u.addProperty("code", code);
        u.addProperty("reason", reason);
        if (alert != null) u.add("alert", alert);
        o.add("unauthorized", u);
        return new Reply(403, o);
    }

    static Reply loginRequired(Req r) {
        return forbidden(r, "login_required", "Please log in again.", null);
    }

    /**
     * The countdown comes from Views.limitCountdown for the message types given, or 0 without a
     * member; "until" is now in epoch seconds plus that countdown. Example: countdown 3600 at now
     * 1_700_000_000 s gives until 1_700_003_600.
     */
    JsonObject limitAlert(User me, String key, String what, String... types) {
        long countdown = me == null ? 0 : new Views(s, "").limitCountdown(me, types);
        JsonObject a = new JsonObject();
        a.addProperty("key", key);
        a.addProperty("title", "Daily limit reached");
        a.addProperty("text", "As a free member you can send " + what + " a day.");
        a.addProperty("countdown", countdown);
        a.addProperty("countdownText", "Next one possible in");
        a.addProperty("button", "Get premium");
        a.addProperty("until", System.currentTimeMillis() / 1000 + countdown);
        return a;
    }

    /**
     * Counts every message the member sent within the last flood_minutes; below flood_count it
     * returns null and no alert is sent. Callers run it before adding the new message, so that
     * message is not counted. Example: flood_minutes 5 gives a 300000 ms window; with flood_count
     * 3 and three messages in it, the alert's countdown is 300.
     */
    JsonObject floodAlert(User me, String key) {
        JsonObject limits = s.seed.getAsJsonObject("limits");
        long window = limits.get("flood_minutes").getAsLong() * 60_000L;
        long since = System.currentTimeMillis() - window;
        int n = 0;
        for (Message m : s.messages) if (m.from == me.id && m.date >= since) n++;
        if (n < limits.get("flood_count").getAsInt()) return null;
        JsonObject a = new JsonObject();
        a.addProperty("key", key);
        a.addProperty("title", "Slow down");
        a.addProperty("text", "You have sent " + n + " messages in a few minutes. Please take your time.");
        a.addProperty("countdown", window / 1000);
        a.addProperty("until", window / 1000);
        return a;
    }

    /**
     * Null both for an unknown id and for the caller's own id, so handlers answer 404 when a
     * member targets themselves.
     */
    User partner(Req r, String param) {
        User u = s.userByCrypted(r.param(param));
        return u == null || u.id == r.me.id ? null : u;
    }

    static Reply notFound(Req r, String what) {
        return errors(r, 404, what + " not found.");
    }

    /**
     * Both helpers accept a null object and a missing or wrongly typed key and give null, so calls
     * can be nested, as in obj(obj(r.body, "paymentandroid"), "receipt_data").
     */
    static JsonObject obj(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : null;
    }

    static String str(JsonObject o, String k) {
        // getAsString also turns numbers and booleans into text, so {"name": 5} reads as "5".
        return o != null && o.has(k) && o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : null;
    }

    /**
     * Trims each piece and drops empty ones: "a, ,b," gives [a, b], and null gives an empty list.
     */
    static List<String> csv(String value) {
        List<String> out = new ArrayList<>();
        if (value == null) return out;
        for (String p : value.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    static int pageOf(Req r) {
        try {
            // Negative pages become 0, and a missing or non-numeric value gives 0 through the
            // exception.
            return Math.max(0, Integer.parseInt(r.param("page")));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int sizeOf(Req r) {
        try {
            int size = Integer.parseInt(r.param("size"));
            // Zero, negative, missing or non-numeric sizes all fall back to PAGE_SIZE.
            return size > 0 ? size : PAGE_SIZE;
        } catch (NumberFormatException e) {
            return PAGE_SIZE;
        }
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        // Both ends are clamped, so a page past the end gives an empty list. Example: 45 items,
        // size 20, page 2 gives items 40 to 44. subList is a view of all, so chat copies it before
        // reversing.
        int from = Math.min(all.size(), page * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static JsonObject paging(int total, int page, int size) {
        JsonObject p = new JsonObject();
        p.addProperty("total", total);
        // Rounds up: total 45 with size 20 gives 3 pages, total 0 gives 0. size must not be 0,
        // which is why callers passing a list length use Math.max(1, ...).
        p.addProperty("pages", (total + size - 1) / size);
        p.addProperty("page", page);
        p.addProperty("size", size);
        return p;
    }

    // ---- session

    Reply login(Req r) {
        // The body is {"login": {"user_username": ..., "user_password": ...}}; a missing login
        // object makes both values null.
        JsonObject login = obj(r.body, "login");
        String username = str(login, "user_username"), password = str(login, "user_password");
        JsonObject errors = new JsonObject();
        User u = null;
        // Only the first problem is reported: an empty user name, then an empty password, then a
        // failed lookup.
        if (username == null || username.trim().isEmpty()) {
            errors.add("user_username", messages("Please enter your e-mail address."));
        } else if (password == null || password.isEmpty()) {
            errors.add("user_password", messages("Please enter your password."));
        } else {
            u = s.userByEmail(username.trim());
            // The user name is looked up as an e-mail address; an unknown address and a wrong
            // password give the same message under user_password.
            if (u == null || !u.password.equals(password)) {
                u = null;
                errors.add("user_password", messages("The e-mail address or the password is wrong."));
            }
        }
        JsonObject response = new JsonObject();
        JsonObject result = new JsonObject();
        response.add("login", result);
        if (u == null) {
            response.addProperty("success", false);
            result.add("errors", errors);
            // A failed login is still HTTP 200; success is false both in the login response and,
            // by overwriting, at the top level.
            Reply reply = ok(r, response);
            reply.json.addProperty("success", false);
            return reply;
        }
        // The session id is 16 random bytes written as 32 lowercase hex characters.
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder sid = new StringBuilder();
        for (byte b : bytes) sid.append(String.format("%02x", b));
        // sessions maps the id to the member's id; sessionsUsed records when it was last used,
        // starting now.
        s.sessions.put(sid.toString(), u.id);
        s.sessionsUsed.put(sid.toString(), System.currentTimeMillis());
        u.lastLogin = System.currentTimeMillis();
        response.addProperty("success", true);
        result.addProperty("sessionid", sid.toString());
        result.addProperty("timeout", s.seed.get("session_timeout").getAsLong());
        result.addProperty("registration_completed", u.registrationCompleted);
        // The id is sent both in the body as sessionid and as an HttpOnly cookie for the whole
        // site.
        return ok(r, response).header("Set-Cookie", "sessionid=" + sid + "; Path=/; HttpOnly");
    }

    /**
     * Wraps texts in a JsonArray; updateSearchCriteria also uses it to turn the pieces of a
     * comma-separated string into an array.
     */
    static JsonArray messages(String... texts) {
        JsonArray a = new JsonArray();
        for (String t : texts) a.add(t);
        return a;
    }

    Reply logout(Req r) {
        // Removing an unknown or null id changes nothing, so logout always succeeds and always
        // clears the cookie with Max-Age=0.
        s.sessions.remove(r.sessionId);
        s.sessionsUsed.remove(r.sessionId);
        JsonObject response = new JsonObject();
        response.addProperty("success", true);
        return ok(r, response).header("Set-Cookie", "sessionid=; Path=/; Max-Age=0");
    }

    // ---- profiles

    Reply showProfile(Req r) {
        // Without user_id_crypted the caller's own profile is shown; a visit is recorded only for
        // another member and unless visit=0.
        User u = r.me;
        if (!r.param("user_id_crypted").isEmpty()) {
            u = s.userByCrypted(r.param("user_id_crypted"));
            if (u == null) return notFound(r, "Profile");
            if (u.id != r.me.id && !"0".equals(r.param("visit"))) recordVisit(r.me, u);
        }
        JsonObject response = new JsonObject();
        response.add("profile", r.v.profile(u, r.me));
        return ok(r, response);
    }

    void recordVisit(User visitor, User visited) {
        // One Relation per visitor and visited member: a repeat visit only moves its date and
        // marks it new again.
        Relation v = s.find(s.visits, visitor.id, visited.id);
        if (v == null) s.visits.add(v = new Relation(visitor.id, visited.id, 0, true));
        v.date = System.currentTimeMillis();
        v.isNew = true;
        // The visitor has now seen what was new about the other one.
        Relation partner = s.find(s.partners, visitor.id, visited.id);
        if (partner != null) partner.isNew = false;
        Relation favourite = s.find(s.favourites, visited.id, visitor.id);
        if (favourite != null) favourite.isNew = false;
        Relation visit = s.find(s.visits, visited.id, visitor.id);
        if (visit != null) visit.isNew = false;
    }

    Reply visit(Req r) {
        // Records the visit and answers with that same relation, looked up again, in the shape of
        // the visitor lists.
        User u = partner(r, "partner_id_crypted");
        if (u == null) return notFound(r, "Profile");
        recordVisit(r.me, u);
        JsonObject response = new JsonObject();
        JsonArray visited = new JsonArray();
        visited.add(visitorItem(s.find(s.visits, r.me.id, u.id), r));
        response.add("visited", visited);
        return ok(r, response);
    }

    /** Body: a partial profile, e.g. {"factfile":{"factfile_height":180}} or {"user":{"user_country":"TR"},"aboutme":{...}}. */
    Reply updateProfile(Req r) {
        // The sections are edited as deep copies and the locals start from the member's values;
        // the member is only changed after every check has passed, so any error leaves the profile
        // as it was.
        if (r.body == null) return errors(r, 400, "The profile data are missing.");
        User me = r.me;
        Map<String, JsonObject> sections = new LinkedHashMap<>();
        sections.put("factfile", me.factfile.deepCopy());
        sections.put("aboutme", me.aboutMe.deepCopy());
        sections.put("leisure", me.leisure.deepCopy());
        String country = me.country, income = me.income, zipId = me.zipcodeId;
        for (Map.Entry<String, JsonElement> e : r.body.entrySet()) {
            // Section names are matched case-insensitively, so "FactFile" reaches the factfile
            // copy.
            String name = e.getKey().toLowerCase();
            if (!e.getValue().isJsonObject()) return errors(r, 400, "Unknown profile part " + e.getKey() + ".");
            JsonObject values = e.getValue().getAsJsonObject();
            if (name.equals("user")) {
                for (Map.Entry<String, JsonElement> f : values.entrySet()) {
                    // The user section accepts only country and income, and every value is read as
                    // a string.
                    String value = f.getValue().getAsString();
                    if (f.getKey().equals("user_country")) country = value;
                    else if (f.getKey().equals("user_income")) income = value;
                    else return errors(r, 400, "The field " + f.getKey() + " cannot be changed.");
                }
                continue;
            }
            JsonObject target = sections.get(name);
            if (target == null) return errors(r, 400, "Unknown profile part " + e.getKey() + ".");
            for (Map.Entry<String, JsonElement> f : values.entrySet()) {
                String field = f.getKey();
                JsonElement value = f.getValue();
                if (field.equals("about_me_zipcode_id")) {
                    // The place is only noted here; whether it fits the country is checked once
                    // the new country is known.
                    zipId = value.getAsString();
                    continue;
                }
                String error = storeField(target, field, value, me);
                if (error != null) return errors(r, 400, error);
            }
        }
        // The country is checked only when the seed has a user.country set; an empty income is
        // always allowed.
        if (r.v.set("user.country") != null && Views.label(r.v.set("user.country"), country) == null) {
            return errors(r, 400, "Unknown country " + country + ".");
        }
        if (income != null && !income.isEmpty() && Views.label(r.v.setFor("user_income", me), income) == null) {
            return errors(r, 400, "Unknown income " + income + ".");
        }
        JsonObject zip = zipId == null ? null : r.v.zip(zipId);
        boolean placeFits = zip != null && zip.get("zipcode_country").getAsString().equals(country);
        // A changed place must lie in the (new) country. Example: the place stays 101 but the
        // country becomes TR while place 101 is in DE; zipId equals the stored id, so there is no
        // error, but placeFits is false.
        if (!java.util.Objects.equals(zipId, me.zipcodeId) && !placeFits) return errors(r, 400, "The place does not fit the country.");
        // A new country without a new place leaves the profile without a place.
        if (!placeFits) zipId = null;
        me.factfile = sections.get("factfile");
        me.aboutMe = sections.get("aboutme");
        me.leisure = sections.get("leisure");
        me.country = country;
        me.income = income;
        me.zipcodeId = zipId;
        // This time marks a profile update and feeds activities.
        me.profileUpdated = System.currentTimeMillis();
        JsonObject response = new JsonObject();
        response.add("profile", r.v.profile(me, me));
        return ok(r, response);
    }

    /** Checks one field against its choices and stores it; returns an error text or null. */
    String storeField(JsonObject target, String field, JsonElement value, User me) {
        // The set is the list of choices for this field; it is only needed from the choice checks
        // on.
        JsonObject set = new Views(s, "").setFor(field, me);
        // Free texts wait for approval: the text goes into the _not_approved field and its status
        // becomes "processing". An empty text also clears the approved text and marks it approved.
        // Example: aboutme_text_not_approved "" sets aboutme_text to "" with status "approved".
        if (field.endsWith("_not_approved")) {
            String base = field.substring(0, field.length() - "_not_approved".length());
            String text = value.isJsonNull() ? "" : value.getAsString().trim();
            if (text.length() > 2000) return "The text is too long.";
            target.addProperty(field, text);
            if (text.isEmpty()) {
                target.addProperty(base, "");
                target.addProperty(base + "_approve_status", "approved");
            } else {
                target.addProperty(base + "_approve_status", "processing");
            }
            return null;
        }
        if (field.equals("factfile_height")) {
            // conditionValue wraps the value so intOf can read it with -1 as default, so an
            // unreadable value fails the range check. Example: "180" is stored as the string
            // "180"; 110 is refused.
            int h = Views.intOf(conditionValue(value), "v", -1);
            if (h < 120 || h > 230) return "Please choose a height between 120 and 230 cm.";
            target.addProperty(field, String.valueOf(h));
            return null;
        }
        if (field.equals("factfile_numb_child") || field.equals("factfile_child_inhome")) {
            int n = Views.intOf(conditionValue(value), "v", -1);
            if (n < 0 || n > 20) return "Please choose a number of children.";
            target.addProperty(field, String.valueOf(n));
            return null;
        }
        // Every field not handled above needs a choice set; without one it cannot be changed.
        if (set == null) return "The field " + field + " cannot be changed.";
        List<String> chosen = new ArrayList<>();
        // A JSON array gives several choices, a single value one, and an empty string none.
        if (value.isJsonArray()) for (JsonElement v : value.getAsJsonArray()) chosen.add(v.getAsString());
        else if (!value.getAsString().isEmpty()) chosen.add(value.getAsString());
        for (String c : chosen) {
            // factfile_religion also accepts the keys of the denomination set.
            boolean denomination = field.equals("factfile_religion") && Views.label(new Views(s, "").set("factfile.denomination"), c) != null;
            if (Views.label(set, c) == null && !denomination) return "Unknown choice " + c + " for " + field + ".";
        }
        // A max of 0 means no upper bound; fewer than min choices are refused unless the set has
        // allowEmpty true.
        int max = set.get("max").getAsInt(), min = set.get("min").getAsInt();
        if (max > 0 && chosen.size() > max) return "Please choose at most " + max + ".";
        if (chosen.size() < min && !(set.has("allowEmpty") && set.get("allowEmpty").getAsBoolean())) return "Please choose at least " + min + ".";
        // Multiple-choice sets are stored as a JSON array, the others as one string, "" when
        // nothing was chosen.
        if (Views.multi(set)) {
            JsonArray a = new JsonArray();
            chosen.forEach(a::add);
            target.add(field, a);
        } else {
            target.addProperty(field, chosen.isEmpty() ? "" : chosen.get(0));
        }
        // Choosing children "0" removes the dependent counts of children and children at home.
        if (field.equals("factfile_children") && "0".equals(target.get(field).getAsString())) {
            target.remove("factfile_numb_child");
            target.remove("factfile_child_inhome");
        }
        return null;
    }

    // ---- sets, occupations, zip codes

    Reply sets(Req r) {
        JsonArray sets = new JsonArray();
        String id = r.param("set_id");
        for (JsonElement e : s.seed.getAsJsonArray("sets")) {
            JsonObject set = e.getAsJsonObject();
            // With set_id only the set of that id is returned: a deep copy when it has textboxes,
            // otherwise in list form. Without set_id, sets with textboxes are left out.
            if (!id.isEmpty()) {
                if (set.get("id").getAsString().equals(id)) sets.add(set.has("textboxes") && set.get("textboxes").isJsonArray() ? set.deepCopy() : Views.setForList(set));
            } else if (!(set.has("textboxes") && set.get("textboxes").isJsonArray())) {
                // The report-user reasons are shaped for the REST client and are asked for by id only.
                sets.add(Views.setForList(set));
            }
        }
        // An unknown set_id gives 404; an empty list without set_id is a normal answer.
        if (sets.size() == 0 && !id.isEmpty()) return notFound(r, "Set " + id);
        JsonObject response = new JsonObject();
        response.add("sets", sets);
        return ok(r, response);
    }

    Reply occupations(Req r) {
        String lang = r.param("occupation_lang");
        JsonArray all = s.seed.getAsJsonArray("occupations"), out = new JsonArray();
        // Occupations of the asked language; when there are none, for example for an unknown
        // language, the English ones are returned instead.
        for (JsonElement e : all) if (e.getAsJsonObject().get("occupation_lang").getAsString().equals(lang)) out.add(occupation(e.getAsJsonObject()));
        if (out.size() == 0) for (JsonElement e : all) if (e.getAsJsonObject().get("occupation_lang").getAsString().equals("en")) out.add(occupation(e.getAsJsonObject()));
        JsonObject response = new JsonObject();
        response.add("occupations", out);
        return ok(r, response);
    }

    static JsonObject occupation(JsonObject o) {
        // Works on a copy so the seed stays unchanged; every occupation is marked shown in the
        // list and gets an empty gender when it has none.
        JsonObject c = o.deepCopy();
        c.addProperty("occupation_show_in_list", "1");
        if (!c.has("occupation_gender")) c.addProperty("occupation_gender", "");
        return c;
    }

    Reply zipcodes(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray("zipcodes")) {
            JsonObject z = e.getAsJsonObject();
            // The country must match, ignoring case; the exact zip code is required only on
            // /zipcode-zip/, while province and district filter only when given.
            if (!z.get("zipcode_country").getAsString().equalsIgnoreCase(r.param("zipcode_country"))) continue;
            if (r.path.startsWith("/zipcode-zip/") && !z.get("zipcode_zip").getAsString().equals(r.param("zipcode_zip"))) continue;
            if (!r.param("zipcode_province").isEmpty() && !z.get("zipcode_province").getAsString().equals(r.param("zipcode_province"))) continue;
            if (!r.param("zipcode_district").isEmpty() && !z.get("zipcode_district").getAsString().equals(r.param("zipcode_district"))) continue;
            JsonObject c = z.deepCopy();
            // zipcode_search_region is always the province of the entry.
            c.addProperty("zipcode_search_region", z.get("zipcode_province").getAsString());
            out.add(c);
        }
        JsonObject response = new JsonObject();
        response.add("zipcodes", out);
        return ok(r, response);
    }

    // ---- pictures

    Picture ownPicture(Req r) {
        // The picture is named in the body; a picture of another member counts as not found.
        Picture p = s.pictureByCrypted(Views.nz(str(r.body, "picture_id_crypted")));
        return p == null || p.owner != r.me.id ? null : p;
    }

    /**
     * Not owning the picture gives success false, still with HTTP 200.
     */
    Reply markPicture(Req r) {
        Picture p = ownPicture(r);
        if (p != null) {
            r.me.profilePictureId = p.id;
            r.me.photoUpdated = System.currentTimeMillis();
        }
        JsonObject response = new JsonObject();
        response.addProperty("success", p != null);
        return ok(r, response);
    }

    Reply deletePicture(Req r) {
        Picture p = ownPicture(r);
        if (p != null) {
            r.me.pictures.remove(p);
            // Deleting the profile picture makes the first remaining "active" picture the profile
            // picture, or none (0) when there is no such picture.
            if (r.me.profilePictureId == p.id) {
                r.me.profilePictureId = 0;
                for (Picture other : r.me.pictures) if ("active".equals(other.status)) { r.me.profilePictureId = other.id; break; }
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("deleted", p != null ? 1 : 0);
        return ok(r, response);
    }

    /** Multipart upload: the first part with content is the picture; it waits for approval ("new"). */
    Reply createPicture(Req r) {
        // The picture must be a JPEG or PNG according to Multipart.isImage; the error comes back
        // in a 200 under errors.picture.
        Multipart form = Multipart.parse(r.contentType, r.raw);
        Multipart.Part file = form == null ? null : form.file();
        JsonObject response = new JsonObject();
        if (file == null || !Multipart.isImage(file.data)) {
            JsonObject errors = new JsonObject();
            errors.add("picture", messages("Please choose a JPEG or PNG picture."));
            response.add("errors", errors);
            return ok(r, response);
        }
        // At most 12 pictures per member, counting every status.
        if (r.me.pictures.size() >= 12) {
            JsonObject errors = new JsonObject();
            errors.add("picture", messages("You already have 12 pictures."));
            response.add("errors", errors);
            return ok(r, response);
        }
        Picture p = s.addPicture(r.me, System.currentTimeMillis());
        p.data = file.data;
        // 0x89 is the first byte of the PNG signature; every other accepted image is taken as
        // JPEG.
        p.contentType = file.data[0] == (byte) 0x89 ? "image/png" : "image/jpeg";
        p.status = "new";
        // The new picture becomes the profile picture when there is none yet, when the form flags
        // it, or when is_profile_picture=1.
        if (r.me.profilePictureId == 0 || form.flag("profile") || "1".equals(r.param("is_profile_picture"))) r.me.profilePictureId = p.id;
        r.me.photoUpdated = System.currentTimeMillis();
        response.add("picture", r.v.picture(p, r.me, r.me, r.me.pictures.size()));
        return ok(r, response);
    }

    Reply addRelease(Req r) {
        User u = partner(r, "partner_id_crypted");
        if (u == null) return notFound(r, "Member");
        // Views.permissions decides; on refusal, release_photos_reason becomes the 403 code.
        JsonObject perms = r.v.permissions(r.me, u);
        if (!perms.get("release_photos").getAsBoolean()) return forbidden(r, perms.get("release_photos_reason").getAsString(), "You can share your pictures with your contacts only.", null);
        // add returns true only for a new release, so a repeated release sends no second inbox
        // message but still answers release true.
        if (s.photoReleases.add(Store.key(r.me.id, u.id))) {
            // The partner learns of a new release in the inbox.
            s.addMessage(r.me.id, u.id, "photo_release", r.me.firstname + " shared the photos with you.", System.currentTimeMillis());
        }
        JsonObject response = new JsonObject();
        response.addProperty("release", true);
        return ok(r, response);
    }

    Reply deleteRelease(Req r) {
        User u = partner(r, "partner_id_crypted");
        if (u == null) return notFound(r, "Member");
        // deleted is 1 only when a release existed; the text in the top-level messages says which
        // case applied.
        boolean removed = s.photoReleases.remove(Store.key(r.me.id, u.id));
        JsonObject response = new JsonObject();
        response.addProperty("deleted", removed ? 1 : 0);
        Reply reply = ok(r, response);
        reply.json.add("messages", successMessage(removed ? "Your pictures are no longer shared with " + u.firstname + "." : "Your pictures were not shared."));
        return reply;
    }

    static JsonObject successMessage(String text) {
        JsonObject m = new JsonObject();
        m.addProperty("success", text);
        return m;
    }

    Reply releaseAll(Req r) {
        String value = r.param("user_photo_release_all");
        // Any value other than "yes" or "no", including none, answers result false and changes
        // nothing.
        if (!value.equals("yes") && !value.equals("no")) return result(r, false);
        r.me.photoReleaseAll = value;
        return result(r, true);
    }

    // ---- messages

    List<Message> visible(User me, java.util.function.Predicate<Message> filter) {
        // Messages the member sent or received, that Store.visibleTo lets them see and that pass
        // the filter, sorted newest first.
        List<Message> out = new ArrayList<>();
        for (Message m : s.messages) {
            if ((m.from == me.id || m.to == me.id) && Store.visibleTo(m, me.id) && filter.test(m)) out.add(m);
        }
        out.sort(Comparator.comparingLong((Message m) -> m.date).reversed());
        return out;
    }

    Reply messageList(Req r, List<Message> all, int page, int size) {
        JsonArray list = new JsonArray();
        // Pages the list with the query's page and the given size, and adds pagination for the
        // whole list.
        for (Message m : page(all, page, size)) list.add(r.v.message(m, r.me));
        JsonObject response = new JsonObject();
        response.add("pagination", paging(all.size(), page, size));
        response.add("messages", list);
        return ok(r, response);
    }

    /** Inbox, outbox (newest first) or all messages with one partner. */
    Reply latest(Req r) {
        List<Message> all;
        // A partner id takes precedence; otherwise folders=out or message_sender=me lists sent
        // messages, and anything else lists received ones.
        if (!r.param("partner_id_crypted").isEmpty()) {
            User u = partner(r, "partner_id_crypted");
            if (u == null) return notFound(r, "Member");
            all = visible(r.me, m -> m.from == u.id || m.to == u.id);
        } else if ("out".equals(r.param("folders")) || "me".equals(r.param("message_sender"))) {
            all = visible(r.me, m -> m.from == r.me.id);
        } else {
            all = visible(r.me, m -> m.to == r.me.id);
        }
        return messageList(r, all, pageOf(r), sizeOf(r));
    }

    /** Page 0 holds the newest messages oldest-first (the newest at the bottom); older pages come newest-first. */
    Reply chat(Req r) {
        User u = partner(r, "partner_id_crypted");
        if (u == null) return notFound(r, "Member");
        // Only message, invitation and comment types belong to a chat; smiles and icebreakers are
        // left out.
        List<Message> all = visible(r.me, m -> (m.from == u.id || m.to == u.id) && (m.type.equals("message") || m.type.equals("invitation") || m.type.equals("comment")));
        // The premium refusal applies only when Views.mayRead refuses and the partner has sent at
        // least one of these messages; a chat of only my own messages can always be read.
        if (!r.v.mayRead(r.me, u) && all.stream().anyMatch(m -> m.from == u.id)) {
            return forbidden(r, "premium_membership_necessary", "Reading messages of members who are not your partners needs a premium membership.", null);
        }
        // The size parameter is ignored here; a chat page always holds PAGE_SIZE messages.
        int page = pageOf(r), size = PAGE_SIZE;
        List<Message> slice = new ArrayList<>(page(all, page, size));
        // Only page 0 is turned around. Example: 25 messages; page 0 holds the 20 newest, oldest
        // of them first; page 1 holds the 5 oldest, newest first.
        if (page == 0) java.util.Collections.reverse(slice);
        JsonArray list = new JsonArray();
        for (Message m : slice) list.add(r.v.message(m, r.me));
        JsonObject response = new JsonObject();
        response.add("pagination", paging(all.size(), page, size));
        response.add("messages", list);
        return ok(r, response);
    }

    Reply showMessage(Req r) {
        Message m = s.messageByCrypted(r.param("message_id_crypted"));
        // Someone else's message and a message hidden from the caller both give 404, so a caller
        // cannot tell them apart.
        if (m == null || (m.from != r.me.id && m.to != r.me.id) || !Store.visibleTo(m, r.me.id)) return notFound(r, "Message");
        User other = s.users.get(m.from == r.me.id ? m.to : m.from);
        // The premium check applies to received messages only; one's own sent messages can always
        // be read.
        if (m.to == r.me.id && !r.v.mayRead(r.me, other)) {
            return forbidden(r, "premium_membership_necessary", "Reading messages of members who are not your partners needs a premium membership.", null);
        }
        JsonObject response = new JsonObject();
        JsonObject message = r.v.message(m, r.me);
        response.add("message", message);
        // "body" repeats messageBody as a copy, so the two elements are not the same object.
        response.add("body", message.get("messageBody").deepCopy());
        return ok(r, response);
    }

    Reply markRead(Req r) {
        int marked = 0;
        for (String id : csv(r.param("message_id_crypted"))) {
            Message m = s.messageByCrypted(id);
            // Only received messages in status "new" change; unknown ids and messages already
            // opened are skipped and not counted.
            if (m != null && m.to == r.me.id && "new".equals(m.status)) {
                m.status = "opened";
                marked++;
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("marked", marked);
        return ok(r, response);
    }

    String messageIds(Req r) {
        // The ids come from the JSON body when it has them, otherwise from the query.
        String ids = str(r.body, "message_ids_crypted");
        return ids != null ? ids : r.param("message_ids_crypted");
    }

    Reply deleteMessages(Req r) {
        int deleted = 0;
        long now = System.currentTimeMillis();
        for (String id : csv(messageIds(r))) {
            Message m = s.messageByCrypted(id);
            // Messages hidden from the caller are skipped, so a repeated delete is not counted
            // again.
            if (m == null || !Store.visibleTo(m, r.me.id)) continue;
            // Deleting only sets the caller's side, by timestamp; the other member still sees the
            // message.
            if (m.from == r.me.id) { m.deletedBySender = now; deleted++; }
            else if (m.to == r.me.id) { m.deletedByRecipient = now; deleted++; }
        }
        JsonObject response = new JsonObject();
        response.addProperty("deleted", deleted);
        return ok(r, response);
    }

    Reply restoreMessages(Req r) {
        int restored = 0;
        for (String id : csv(messageIds(r))) {
            Message m = s.messageByCrypted(id);
            if (m == null) continue;
            // A restore counts only where the caller's side was deleted; visibility is not checked
            // first.
            if (m.from == r.me.id && m.deletedBySender != 0) { m.deletedBySender = 0; restored++; }
            else if (m.to == r.me.id && m.deletedByRecipient != 0) { m.deletedByRecipient = 0; restored++; }
        }
        JsonObject response = new JsonObject();
        response.addProperty("restored", restored);
        return ok(r, response);
    }

    Reply sendMessage(Req r) {
        User u = partner(r, "recipient_id_crypted");
        if (u == null) return notFound(r, "Member");
        JsonObject message = obj(r.body, "message");
        String text = Views.nz(str(message, "message_text")).trim();
        // The refusal is checked before the text, so a blocked member gets the 403 even for an
        // empty message.
        String refusal = r.v.sendMessageRefusal(r.me, u);
        if ("send_message_limit_reached".equals(refusal)) {
            return forbidden(r, refusal, "You have reached today's message limit.",
                    limitAlert(r.me, refusal, r.v.limit("message_per_day") + " messages", "message"));
        }
        if (refusal != null) return forbidden(r, refusal, refusal.equals("send_message_not_allowed")
                ? "This member does not accept your messages." : "Please wait for an answer before you write again.", null);
        JsonObject content = new JsonObject();
        content.addProperty("message_text", text);
        // An empty text comes first; otherwise CONTACT_DATA found anywhere in the text refuses it.
        String error = text.isEmpty() ? "Please write a message." : CONTACT_DATA.matcher(text).find()
                ? "For your safety, messages must not contain e-mail addresses or phone numbers." : null;
        JsonObject response = new JsonObject();
        response.add("message", content);
        if (error != null) {
            JsonObject errors = new JsonObject();
            errors.add("handlerExecuted", messages(error));
            content.add("errors", errors);
            // Text errors come back as HTTP 200 with the error under
            // message.errors.handlerExecuted, and nothing is stored.
            return ok(r, response);
        }
        // Checked before the new message is stored; the message is sent even when the alert is
        // returned.
        JsonObject alert = floodAlert(r.me, "message_flood_warning_detected");
        Message m = s.addMessage(r.me.id, u.id, "message", text, System.currentTimeMillis());
        m.subject = Views.nz(str(message, "message_subject"));
        content.add("message", r.v.message(m, r.me));
        content.add("errors", new JsonArray());
        if (alert != null) response.add("alert", alert);
        return ok(r, response);
    }

    Reply reportMessages(Req r) {
        // This route reads the partner from partner_crypted_id, not partner_id_crypted.
        User u = partner(r, "partner_crypted_id");
        if (u == null) return notFound(r, "Member");
        JsonObject spam = obj(r.body, "spam");
        String reason = Views.nz(str(spam, "spam_reason")), text = Views.nz(str(spam, "spam_reason_text")).trim();
        JsonObject set = r.v.set("report_partner_reasons");
        List<Message> reported = new ArrayList<>();
        for (String id : csv(r.param("spam_message_ids_crypted"))) {
            Message m = s.messageByCrypted(id);
            // Only messages the partner sent to the caller can be reported; other ids are ignored.
            if (m != null && m.from == u.id && m.to == r.me.id) reported.add(m);
        }
        JsonObject response = new JsonObject();
        JsonObject report = new JsonObject();
        response.add("report", report);
        // Checked in this order: a reason from report_partner_reasons, a text when the reason is
        // "other", then at least one reportable message.
        String error = Views.label(set, reason) == null ? "Please choose a reason."
                : reason.equals("other") && text.isEmpty() ? "Please describe the reason."
                : reported.isEmpty() ? "Please choose the messages to report." : null;
        if (error != null) {
            JsonObject errors = new JsonObject();
            errors.add("spam_reason", messages(error));
            report.add("errors", errors);
            return ok(r, response);
        }
        JsonObject stored = new JsonObject();
        stored.addProperty("reporter", r.me.id);
        stored.addProperty("partner", u.id);
        stored.addProperty("spam_reason", reason);
        stored.addProperty("spam_reason_text", text);
        JsonArray ids = new JsonArray();
        for (Message m : reported) {
            // Each reported message is flagged, and the report is stored with the crypted ids of
            // those messages.
            m.reported = true;
            ids.add(m.crypted);
        }
        stored.add("messages", ids);
        s.spamReports.add(stored);
        report.add("spam", stored.deepCopy());
        JsonObject done = successMessage("Thank you. We will look into the reported messages.");
        response.add("messages", done);
        Reply reply = ok(r, response);
        // The thank-you text is sent twice, inside response and at the top level, as separate
        // copies.
        reply.json.add("messages", done.deepCopy());
        return reply;
    }

    Reply conductCode(Req r) {
        r.me.conductCodeConfirmed = true;
        JsonObject response = new JsonObject();
        response.addProperty("success", true);
        return ok(r, response);
    }

    // ---- smiles and icebreakers

    Reply sendSmile(Req r) {
        User u = partner(r, "recipient_id_crypted");
        if (u == null) return notFound(r, "Member");
        String refusal = r.v.smileRefusal(r.me, u);
        if ("send_smile_limit_reached".equals(refusal)) {
            return forbidden(r, refusal, "You have reached today's smile limit.",
                    limitAlert(r.me, refusal, r.v.limit("smile_per_day") + " smiles", "smile", "re_smile"));
        }
        if (refusal != null) return forbidden(r, refusal, "You have already sent a smile to " + u.firstname + ".", null);
        JsonObject alert = floodAlert(r.me, "smile_flood_warning_detected");
        // A smile to a member who has already smiled at the caller is stored as a "re_smile".
        String type = r.v.smiled(u, r.me) ? "re_smile" : "smile";
        Message m = s.addMessage(r.me.id, u.id, type, Views.nz(str(r.body, "message_text")), System.currentTimeMillis());
        m.subject = Views.nz(str(r.body, "message_subject"));
        JsonObject smile = new JsonObject();
        smile.addProperty("message_text", m.text);
        smile.add("message", r.v.message(m, r.me));
        smile.add("errors", new JsonArray());
        JsonObject response = new JsonObject();
        response.add("smile", smile);
        if (alert != null) response.add("alert", alert);
        return ok(r, response);
    }

    Reply showSmiles(Req r) {
        User u = partner(r, "partner_id_crypted");
        if (u == null) return notFound(r, "Member");
        // Both smile types, matched by the "smile" suffix, in both directions, oldest first, on
        // one page; Math.max keeps the page size above 0 when there are none.
        List<Message> smiles = s.between(r.me.id, u.id, m -> m.type.endsWith("smile"));
        smiles.sort(Comparator.comparingLong(m -> m.date));
        return messageList(r, smiles, 0, Math.max(1, smiles.size()));
    }

    /** Four questions; every call moves on to the next four of the pool. */
    Reply icebreakerQuestions(Req r) {
        JsonArray pool = s.seed.getAsJsonArray("icebreaker_questions");
        int size = 4;
        // merge counts the calls of each member, starting at 0 for the first call.
        int round = s.icebreakerRounds.merge(r.me.id, 1, Integer::sum) - 1;
        JsonArray questions = new JsonArray();
        // The pool wraps around. Example: with 10 questions, round 0 gives 0-3, round 1 gives 4-7
        // and round 2 gives 8, 9, 0 and 1.
        for (int i = 0; i < size; i++) questions.add(r.v.question(pool.get((round * size + i) % pool.size()).getAsJsonObject()));
        JsonObject response = new JsonObject();
        response.add("questions", questions);
        return ok(r, response);
    }

    Message latestIcebreaker(User a, User b) {
        Message latest = null;
        // The newest icebreaker between the two, whichever of them sent it.
        for (Message m : s.between(a.id, b.id, m -> m.type.equals("icebreaker"))) if (latest == null || m.date > latest.date) latest = m;
        return latest;
    }

    Message replyTo(Message icebreaker) {
        // An answer is a re_icebreaker from the icebreaker's recipient that is not older than the
        // icebreaker; the first one in s.between's order is returned.
        for (Message m : s.between(icebreaker.from, icebreaker.to, m -> m.type.equals("re_icebreaker") && m.from == icebreaker.to)) {
            if (m.date >= icebreaker.date) return m;
        }
        return null;
    }

    Reply showIcebreaker(Req r) {
        User u = partner(r, "partner_id_crypted");
        if (u == null) return notFound(r, "Member");
        Message ib = latestIcebreaker(r.me, u);
        if (ib == null) return notFound(r, "Icebreaker");
        Message answer = replyTo(ib);
        JsonObject senderAnswers = ib.icebreaker.getAsJsonObject("answers");
        JsonObject replyAnswers = answer == null ? null : answer.icebreaker.getAsJsonObject("answers");
        boolean mine = ib.from == r.me.id;
        JsonObject response = new JsonObject();
        String forfeit = ib.icebreaker.get("forfeit").getAsString();
        response.addProperty("forfeit", forfeit);
        response.addProperty("forfeit_display", Views.nz(Views.label(r.v.set("icebreaker.forfeit"), forfeit)));
        JsonArray questions = new JsonArray();
        for (JsonElement id : ib.icebreaker.getAsJsonArray("questions")) questions.add(r.v.question(r.v.icebreakerQuestion(id.getAsString())));
        response.add("questions", questions);
        // The viewer's own answers go in user_answers: the sender's when the viewer sent the
        // icebreaker, otherwise the reply's, which may be null without a reply.
        response.add("user_answers", Views.answers(mine ? senderAnswers : replyAnswers));
        response.add("partner_answers", Views.answers(mine ? replyAnswers : senderAnswers));
        return ok(r, response);
    }

    /** A new icebreaker (answers, forfeit, photo release) or the answers to a received one. */
    Reply sendIcebreaker(Req r) {
        User u = partner(r, "recipient_id_crypted");
        if (u == null) return notFound(r, "Member");
        JsonObject body = obj(r.body, "icebreaker");
        String forfeit = Views.nz(str(body, "forfeit"));
        Message received = latestIcebreaker(r.me, u);
        // No forfeit means the caller is answering a received icebreaker rather than starting one.
        boolean answering = forfeit.isEmpty();
        if (answering) {
            // An answer needs the newest icebreaker between the two to come from the partner and
            // to have no answer yet.
            if (received == null || received.from != u.id || replyTo(received) != null) {
                return forbidden(r, "send_icebreaker_not_allowed", "There is no icebreaker to answer.", null);
            }
        } else {
            String refusal = r.v.icebreakerRefusal(r.me, u);
            if ("send_icebreaker_limit_reached".equals(refusal)) {
                return forbidden(r, refusal, "You have reached today's icebreaker limit.",
                        limitAlert(r.me, refusal, r.v.limit("icebreaker_per_day") + " icebreakers", "icebreaker"));
            }
            if (refusal != null) return forbidden(r, refusal, "You have already sent an icebreaker to " + u.firstname + ".", null);
            if (Views.label(r.v.set("icebreaker.forfeit"), forfeit) == null) return errors(r, 400, "Please choose a forfeit.");
        }
        JsonObject answers = new JsonObject();
        JsonArray questionIds = new JsonArray();
        // Each entry is {"set_id": ..., "values": ...}; every value must be a choice of its
        // question.
        JsonArray sent = body == null || !body.has("answers") ? new JsonArray() : body.getAsJsonArray("answers");
        for (JsonElement e : sent) {
            String id = str(e.getAsJsonObject(), "set_id"), value = str(e.getAsJsonObject(), "values");
            JsonObject q = id == null ? null : r.v.icebreakerQuestion(id);
            if (q == null || Views.label(q, Views.nz(value)) == null) return errors(r, 400, "Please answer every question.");
            answers.addProperty(id, value);
            questionIds.add(id);
        }
        // Entries with the same set_id overwrite each other, so exactly four different questions
        // must be answered.
        if (answers.size() != 4) return errors(r, 400, "Please answer all four questions.");
        if (answering) {
            // An answer must cover every question of the received icebreaker.
            for (JsonElement id : received.icebreaker.getAsJsonArray("questions")) {
                if (!answers.has(id.getAsString())) return errors(r, 400, "Please answer the questions you received.");
            }
        }
        JsonObject alert = floodAlert(r.me, "icebreaker_flood_warning_detected");
        Message m = s.addMessage(r.me.id, u.id, answering ? "re_icebreaker" : "icebreaker", answering ? "icebreaker answer" : "icebreaker", System.currentTimeMillis());
        m.icebreaker = new JsonObject();
        m.icebreaker.add("questions", questionIds);
        m.icebreaker.add("answers", answers);
        // An answer keeps the forfeit of the icebreaker it answers.
        m.icebreaker.addProperty("forfeit", answering ? received.icebreaker.get("forfeit").getAsString() : forfeit);
        // A photo release chosen here is stored without the inbox message that addRelease sends.
        if ("yes".equals(str(body, "sender_photo_release"))) s.photoReleases.add(Store.key(r.me.id, u.id));
        JsonObject icebreaker = new JsonObject();
        icebreaker.add("message", r.v.message(m, r.me));
        icebreaker.addProperty("forfeit", m.icebreaker.get("forfeit").getAsString());
        JsonObject response = new JsonObject();
        response.add("icebreaker", icebreaker);
        if (alert != null) response.add("alert", alert);
        Reply reply = ok(r, response);
        reply.json.add("messages", successMessage(answering ? "Your answers were sent." : "Your icebreaker was sent."));
        return reply;
    }

    // ---- REST-only message calls

    /** Latest message of each conversation, newest first. */
    Reply chats(Req r) {
        Map<Integer, Message> latest = new LinkedHashMap<>();
        Map<Integer, Integer> unread = new HashMap<>();
        // visible sorts newest first, so putIfAbsent keeps the newest message per partner and the
        // LinkedHashMap keeps the conversations newest first.
        for (Message m : visible(r.me, m -> true)) {
            int other = m.from == r.me.id ? m.to : m.from;
            latest.putIfAbsent(other, m);
            // Unread counts only received messages in status "new", per partner.
            if (m.to == r.me.id && "new".equals(m.status)) unread.merge(other, 1, Integer::sum);
        }
        List<Message> all = new ArrayList<>(latest.values());
        int page = pageOf(r), size = sizeOf(r);
        JsonArray list = new JsonArray();
        for (Message m : page(all, page, size)) {
            JsonObject o = r.v.message(m, r.me);
            o.addProperty("message_count_new", unread.getOrDefault(m.from == r.me.id ? m.to : m.from, 0));
            list.add(o);
        }
        JsonObject response = new JsonObject();
        response.add("pagination", paging(all.size(), page, size));
        response.add("messages", list);
        return ok(r, response);
    }

    /** Messages with one partner, oldest first, older than from_id when given. */
    Reply conversation(Req r) {
        User u = partner(r, "partner_id_crypted");
        if (u == null) return notFound(r, "Member");
        // from_id names a message, not a time; an unknown or missing id puts no limit on the
        // dates.
        Message from = s.messageByCrypted(r.param("from_id"));
        List<Message> all = visible(r.me, m -> (m.from == u.id || m.to == u.id) && (from == null || m.date < from.date));
        // Takes the 20 newest messages before the anchor and turns them to oldest first, then
        // answers them as a single page.
        List<Message> slice = new ArrayList<>(page(all, 0, PAGE_SIZE));
        java.util.Collections.reverse(slice);
        return messageList(r, slice, 0, Math.max(1, slice.size()));
    }

    Reply deleteConversation(Req r) {
        User u = partner(r, "partner_id_crypted");
        if (u == null) return notFound(r, "Member");
        int deleted = 0;
        long now = System.currentTimeMillis();
        // Every message with the partner that the caller still sees is marked deleted on the
        // caller's side only.
        for (Message m : visible(r.me, m -> m.from == u.id || m.to == u.id)) {
            if (m.from == r.me.id) m.deletedBySender = now;
            else m.deletedByRecipient = now;
            deleted++;
        }
        JsonObject response = new JsonObject();
        response.addProperty("deleted", deleted);
        return ok(r, response);
    }

    Reply markReadAll(Req r) {
        User u = partner(r, "partner_id_crypted");
        if (u == null) return notFound(r, "Member");
        // message_time is in seconds and is compared in milliseconds; without it all new received
        // messages are marked.
        long until = r.param("message_time").isEmpty() ? Long.MAX_VALUE : Long.parseLong(r.param("message_time")) * 1000L;
        int marked = 0;
        for (Message m : s.between(r.me.id, u.id, m -> m.to == r.me.id && "new".equals(m.status) && m.date <= until)) {
            m.status = "opened";
            marked++;
        }
        JsonObject response = new JsonObject();
        response.addProperty("marked", marked);
        return ok(r, response);
    }

    Reply checkLimit(Req r) {
        boolean icebreaker = "icebreaker".equals(r.param("message_type"));
        JsonObject response = new JsonObject();
        String key = icebreaker ? "send_icebreaker_limit_reached" : "send_message_limit_reached";
        // Only the icebreaker type is recognised; any other message_type, or none, is checked
        // against the message limit.
        int used = icebreaker ? r.v.sentToday(r.me, "icebreaker") : r.v.sentToday(r.me, "message");
        int limit = r.v.limit(icebreaker ? "icebreaker_per_day" : "message_per_day");
        // Reaching the limit is reported inside a 200 response under "unauthorized", not as a 403.
        if (used >= limit) {
            JsonObject u = new JsonObject();
            u.addProperty("code", key);
            u.addProperty("reason", "Daily limit reached.");
            u.add("alert", icebreaker ? limitAlert(r.me, key, limit + " icebreakers", "icebreaker") : limitAlert(r.me, key, limit + " messages", "message"));
            response.add("unauthorized", u);
        }
        return ok(r, response);
    }

    /** Badge counts of the navigation: unread messages and new visitors. */
    Reply status(Req r) {
        int messages = 0, visitors = 0;
        // Unread counts received "new" messages the recipient has not deleted; new visitors are
        // visits to the member still marked new.
        for (Message m : s.messages) if (m.to == r.me.id && "new".equals(m.status) && m.deletedByRecipient == 0) messages++;
        for (Relation v : s.visits) if (v.other == r.me.id && v.isNew) visitors++;
        JsonObject response = new JsonObject();
        response.addProperty("new_messages", messages);
        response.addProperty("new_visitors", visitors);
        return ok(r, response);
    }

    // ---- partners, contacts, favourites, visitors, activities

    Reply partners(Req r) {
        boolean onlyNew = "1".equals(r.param("onlynew"));
        List<Relation> all = new ArrayList<>();
        for (Relation p : s.partners) {
            // Partners of the caller whose member still exists and who were not removed; with
            // onlynew=1 only those still marked new.
            if (p.user == r.me.id && s.users.containsKey(p.other) && !s.removedContacts.contains(Store.key(p.user, p.other)) && (!onlyNew || p.isNew)) all.add(p);
        }
        all.sort(Comparator.comparingLong((Relation p) -> p.date).reversed());
        JsonArray list = new JsonArray();
        for (Relation p : page(all, pageOf(r), sizeOf(r))) {
            User u = s.users.get(p.other);
            JsonObject f = r.v.section(u.factfile, u, r.me);
            JsonObject o = new JsonObject();
            o.addProperty("user_id", u.id);
            o.addProperty("user_id_crypted", u.crypted);
            o.addProperty("user_name_profile_list_display", r.v.alias(r.me, u));
            o.addProperty("user_name_chat_display", r.v.shownName(r.me, u));
            o.addProperty("user_age_display", String.valueOf(Views.age(u)));
            o.addProperty("recommendation_location_display", r.v.location(u));
            o.addProperty("factfile_height_display", Views.nz(Views.strOf(f, "factfile_height_display")));
            o.addProperty("factfile_family_display", Views.nz(Views.strOf(f, "factfile_family_display")));
            String url = r.v.profilePictureUrl(u, r.me);
            if (url != null) o.addProperty("user_profile_picture_url_display", url);
            o.addProperty("recommendation_is_new", p.isNew);
            o.addProperty("recommendation_recommended_has_favorited_user", s.find(s.favourites, r.me.id, u.id) != null);
            o.addProperty("recommendation_name_display", u.firstname);
            o.addProperty("recommendation_matching_value", r.v.matching(r.me, u));
            list.add(o);
        }
        JsonObject response = new JsonObject();
        response.add("recommendations", list);
        return ok(r, response);
    }

    Reply removePartner(Req r) {
        User u = partner(r, "partner_id_crypted");
        if (u == null) return notFound(r, "Member");
        // Only a partner or a contact is removed: removing hides the member from these lists and
        // also drops the caller's favourite of them and the caller's photo release for them.
        boolean related = s.isPartner(r.me.id, u.id) || s.inContact(r.me.id, u.id);
        if (related) {
            s.removedContacts.add(Store.key(r.me.id, u.id));
            s.favourites.removeIf(f -> f.user == r.me.id && f.other == u.id);
            s.photoReleases.remove(Store.key(r.me.id, u.id));
        }
        JsonObject response = new JsonObject();
        response.addProperty("deleted", related ? 1 : 0);
        Reply reply = ok(r, response);
        reply.json.add("messages", successMessage(related ? u.firstname + " was removed from your contacts." : u.firstname + " is not among your contacts."));
        return reply;
    }

    Reply renamePartner(Req r) {
        User u = partner(r, "partner_id_crypted");
        if (u == null) return notFound(r, "Member");
        String name = Views.nz(str(r.body, "name")).trim();
        // Names over 40 characters answer false; an empty name removes the alias.
        if (name.length() > 40) return result(r, false);
        if (name.isEmpty()) s.aliases.remove(Store.key(r.me.id, u.id));
        else s.aliases.put(Store.key(r.me.id, u.id), name);
        return result(r, true);
    }

    Reply reportUser(Req r) {
        User u = partner(r, "partner_id_crypted");
        if (u == null) return notFound(r, "Member");
        JsonObject report = obj(r.body, "abuse_report");
        String reason = str(report, "abuse_report_reason");
        boolean known = false;
        // The reason must equal one of the values of report_user_reasons; otherwise the reply is
        // 422 with result false.
        for (JsonElement v : r.v.set("report_user_reasons").getAsJsonArray("values")) known |= v.getAsString().equals(reason);
        if (!known) {
            Reply reply = result(r, false);
            return new Reply(422, reply.json);
        }
        // A second report of the same member answers 400, since userReports already holds the
        // pair.
        if (!s.userReports.add(Store.key(r.me.id, u.id))) {
            Reply reply = result(r, false);
            return new Reply(400, reply.json);
        }
        return result(r, true);
    }

    Reply contacts(Req r) {
        // For each other member, t[0] holds the first and t[1] the last message time with the
        // caller, over messages in both directions.
        Map<Integer, long[]> span = new HashMap<>();
        for (Message m : s.messages) {
            if (m.from != r.me.id && m.to != r.me.id) continue;
            int other = m.from == r.me.id ? m.to : m.from;
            if (s.removedContacts.contains(Store.key(r.me.id, other)) || !s.users.containsKey(other)) continue;
            long[] t = span.computeIfAbsent(other, k -> new long[]{Long.MAX_VALUE, 0});
            t[0] = Math.min(t[0], m.date);
            t[1] = Math.max(t[1], m.date);
        }
        List<Integer> others = new ArrayList<>(span.keySet());
        // sort=first_contact orders by the first message, anything else by the last, newest first.
        int index = "first_contact".equals(r.param("sort")) ? 0 : 1;
        others.sort(Comparator.comparingLong((Integer o) -> span.get(o)[index]).reversed());
        JsonArray list = new JsonArray();
        for (int other : page(others, pageOf(r), sizeOf(r))) list.add(r.v.activityItem(s.users.get(other), r.me));
        JsonObject response = new JsonObject();
        response.add("contacts", list);
        return ok(r, response);
    }

    Reply favourites(Req r, boolean ofMe) {
        List<Relation> all = new ArrayList<>();
        for (Relation f : s.favourites) if ((ofMe ? f.other : f.user) == r.me.id && s.users.containsKey(ofMe ? f.user : f.other)) all.add(f);
        // Newest first; of those added in the same millisecond, the last added first.
        Collections.reverse(all);
        // List.sort is stable, so after the reversal, entries with equal dates keep the last added
        // first.
        all.sort(Comparator.comparingLong((Relation f) -> f.date).reversed());
        int page = pageOf(r), size = sizeOf(r);
        String key = ofMe ? "favouriteOf" : "favourite";
        JsonArray list = new JsonArray();
        for (Relation f : page(all, page, size)) {
            User u = s.users.get(ofMe ? f.user : f.other);
            JsonObject o = new JsonObject();
            o.addProperty("favourite_date_display", Views.date(f.date));
            o.addProperty("favourite_matching_value", String.valueOf(r.v.matching(r.me, u)));
            // favourite_is_new is only true in the favouriteOf list.
            o.addProperty("favourite_is_new", ofMe && f.isNew);
            o.addProperty("favourite_is_mutual", s.find(s.favourites, f.other, f.user) != null);
            o.add(key, r.v.shortUser(u, r.me));
            list.add(o);
        }
        JsonObject response = new JsonObject();
        response.add("paging", paging(all.size(), page, size));
        response.add(key, list);
        return ok(r, response);
    }

    Reply addFavourite(Req r) {
        User u = partner(r, "partner_id_crypted");
        if (u == null) return notFound(r, "Member");
        // Adding an existing favourite keeps its date and answers favourite true again.
        if (s.find(s.favourites, r.me.id, u.id) == null) s.favourites.add(new Relation(r.me.id, u.id, System.currentTimeMillis(), true));
        JsonObject response = new JsonObject();
        response.addProperty("favourite", true);
        return ok(r, response);
    }

    Reply deleteFavourite(Req r) {
        User u = partner(r, "partner_id_crypted");
        if (u == null) return notFound(r, "Member");
        boolean removed = s.favourites.removeIf(f -> f.user == r.me.id && f.other == u.id);
        JsonObject response = new JsonObject();
        response.addProperty("deleted", removed ? 1 : 0);
        return ok(r, response);
    }

    JsonObject visitorItem(Relation v, Req r) {
        User viewer = r.me, visitor = s.users.get(v.user), visited = s.users.get(v.other);
        // The "other" member is whichever side of the visit is not the viewer.
        User other = visitor.id == viewer.id ? visited : visitor;
        JsonObject o = new JsonObject();
        // IsNew is true only when the viewer is the visited member.
        o.addProperty("IsNew", v.isNew && visited.id == viewer.id);
        o.add("visitor", r.v.shortUser(visitor, viewer));
        o.add("visited", r.v.shortUser(visited, viewer));
        o.addProperty("visitors_added_display", Views.dateTime(v.date));
        o.addProperty("visitors_matching_value", String.valueOf(r.v.matching(viewer, other)));
        o.addProperty("visitors_to_user_id_crypted", other.crypted);
        o.addProperty("visitors_visited_has_favorited_visitor", s.find(s.favourites, visited.id, visitor.id) != null);
        o.addProperty("visitors_visitor_has_favorited_visited", s.find(s.favourites, visitor.id, visited.id) != null);
        o.addProperty("visitors_visited_name_display", r.v.shownName(viewer, visited));
        o.addProperty("visitors_visitor_name_display", r.v.shownName(viewer, visitor));
        return o;
    }

    Reply visitors(Req r, boolean ofMe) {
        List<Relation> all = new ArrayList<>();
        for (Relation v : s.visits) {
            // ofMe lists visits to the caller, otherwise visits by the caller; visits involving
            // deleted members are left out.
            if ((ofMe ? v.other : v.user) == r.me.id && s.users.containsKey(ofMe ? v.user : v.other)) all.add(v);
        }
        all.sort(Comparator.comparingLong((Relation v) -> v.date).reversed());
        JsonArray list = new JsonArray();
        for (Relation v : page(all, pageOf(r), sizeOf(r))) list.add(visitorItem(v, r));
        JsonObject response = new JsonObject();
        response.add(ofMe ? "visitors" : "visited", list);
        return ok(r, response);
    }

    /** Members of the wanted gender who had an activity of the chosen kind, the latest first. */
    Reply activities(Req r) {
        String sort = r.param("sort");
        List<User> all = new ArrayList<>();
        for (User u : s.users.values()) {
            // Candidates are other members with a completed registration, of the caller's wanted
            // gender, not removed by the caller, and with a time above 0 for the chosen sort.
            if (u.id != r.me.id && u.registrationCompleted && u.gender.equals(r.me.wantedGender)
                    && !s.removedContacts.contains(Store.key(r.me.id, u.id)) && activityTime(u, sort) > 0) all.add(u);
        }
        all.sort(Comparator.comparingLong((User u) -> activityTime(u, sort)).reversed());
        JsonArray list = new JsonArray();
        for (User u : page(all, pageOf(r), sizeOf(r))) {
            JsonObject o = r.v.activityItem(u, r.me);
            long t = activityTime(u, sort);
            // The kind is found by comparing times, photo first. Example: photoUpdated equal to
            // profileUpdated shows as a new picture.
            String kind = t == u.photoUpdated ? "photo_update" : t == u.profileUpdated ? "profile_update" : "login";
            JsonObject activity = new JsonObject();
            activity.addProperty("useractivity_activity_display", kind.equals("photo_update") ? u.firstname + " has a new picture"
                    : kind.equals("profile_update") ? u.firstname + " updated the profile" : u.firstname + " was online");
            activity.addProperty("useractivity_activity_type_display", kind.equals("photo_update") ? "New picture"
                    : kind.equals("profile_update") ? "Profile update" : "Online");
            activity.addProperty("useractivity_activity_time_display", Views.dateTime(t));
            o.add("useractivity", activity);
            list.add(o);
        }
        JsonObject response = new JsonObject();
        response.add("activities", list);
        return ok(r, response);
    }

    static long activityTime(User u, String sort) {
        // A sort ending in photo_update or profile_update uses that time; any other sort uses the
        // latest of login, photo and profile update.
        if (sort.endsWith("photo_update")) return u.photoUpdated;
        if (sort.endsWith("profile_update")) return u.profileUpdated;
        return Math.max(u.lastLogin, Math.max(u.photoUpdated, u.profileUpdated));
    }

    // ---- search criteria

    JsonObject options(String name) {
        // Gives null for an unknown option name; updateSearchCriteria relies on that to refuse
        // unknown keys.
        return s.seed.getAsJsonObject("search_options").getAsJsonObject(name);
    }

    JsonObject criteria(User me) {
        JsonObject c = me.search;
        JsonObject o = new JsonObject();
        o.addProperty("search_id", String.valueOf(me.id));
        for (String k : new String[]{"search_min_age", "search_max_age", "search_min_height", "search_max_height", "search_age_importance",
                "search_height_importance", "search_distance_importance", "search_smoker_importance", "search_alcohol_importance",
                "search_ethnicity_importance", "search_religion_importance", "search_qualification_importance"}) {
            // Missing numbers show as 0, while the display texts default to 18 - 99 for age and 0
            // - 0 cm for height.
            o.addProperty(k, Views.intOf(c, k, 0));
        }
        o.addProperty("search_age_display", Views.intOf(c, "search_min_age", 18) + " - " + Views.intOf(c, "search_max_age", 99));
        o.addProperty("search_height_display", Views.intOf(c, "search_min_height", 0) + " - " + Views.intOf(c, "search_max_height", 0) + " cm");
        for (String name : new String[]{"distance", "smoker", "alcohol", "kids", "qualification", "country"}) {
            String value = Views.nz(str(c, "search_" + name));
            o.addProperty("search_" + name, value);
            // A value without a label in its options gets an empty display text.
            JsonElement label = options(name).get(value);
            o.addProperty("search_" + name + "_display", label == null ? "" : label.getAsString());
            o.add("search_" + name + "_options", options(name).deepCopy());
        }
        o.addProperty("search_distance_for_mapping", Views.nz(str(c, "search_distance")));
        for (String name : new String[]{"family", "ethnicity", "religion"}) {
            // Stored values are split: those found in the criterion's options, and, for religion
            // only, denomination keys; values in neither list are dropped.
            JsonArray values = c.has("search_" + name) ? c.getAsJsonArray("search_" + name) : new JsonArray();
            JsonArray own = new JsonArray(), denominations = new JsonArray();
            List<String> labels = new ArrayList<>(), denominationLabels = new ArrayList<>();
            for (JsonElement v : values) {
                JsonElement label = options(name).get(v.getAsString());
                JsonElement denomination = name.equals("religion") ? options("denominations").get(v.getAsString()) : null;
                if (label != null) { own.add(v.getAsString()); labels.add(label.getAsString()); }
                else if (denomination != null) { denominations.add(v.getAsString()); denominationLabels.add(denomination.getAsString()); }
            }
            o.addProperty("search_" + name, String.join(",", jsonStrings(own)));
            o.add("search_" + name + "_csv_to_array", own);
            String display = String.join(", ", labels);
            // Denominations are shown in brackets after the religions, for example "Christian
            // (Catholic)".
            if (!denominationLabels.isEmpty()) display += " (" + String.join(", ", denominationLabels) + ")";
            o.addProperty("search_" + name + "_display", display);
            o.add("search_" + name + "_options", options(name).deepCopy());
            // The denominations are given under two key families, search_denominations and
            // search_denomination, with the same values.
            if (name.equals("religion")) {
                o.addProperty("search_denominations", String.join(",", jsonStrings(denominations)));
                o.add("search_denominations_csv_to_array", denominations);
                o.addProperty("search_denominations_display", String.join(", ", denominationLabels));
                o.add("search_denominations_options", options("denominations").deepCopy());
                o.addProperty("search_denomination", String.join(",", jsonStrings(denominations)));
                o.addProperty("search_denomination_display", String.join(", ", denominationLabels));
                o.add("search_denomination_options", options("denominations").deepCopy());
            }
        }
        o.add("errors", new JsonObject());
        return o;
    }

    static List<String> jsonStrings(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    Reply searchCriteria(Req r) {
        JsonObject response = new JsonObject();
        response.add("search", criteria(r.me));
        return ok(r, response);
    }

    /** Body {"conditions":{...}}: each criterion is checked, then all are stored or none. */
    Reply updateSearchCriteria(Req r) {
        JsonObject conditions = obj(r.body, "conditions");
        // Changes go into a deep copy; it replaces the member's criteria only if no error was
        // found.
        JsonObject next = r.me.search.deepCopy();
        JsonObject errors = new JsonObject();
        if (conditions != null) {
            for (Map.Entry<String, JsonElement> e : conditions.entrySet()) {
                String k = e.getKey();
                JsonElement value = e.getValue();
                if (k.equals("search_min_age") || k.equals("search_max_age") || k.equals("search_min_height") || k.equals("search_max_height") || k.endsWith("_importance")) {
                    // Non-primitive values and unreadable numbers become -1 and are refused as
                    // "Please enter a number."
                    int n = value.isJsonPrimitive() ? Views.intOf(conditionValue(value), "v", -1) : -1;
                    if (n < 0) errors.add(k, messages("Please enter a number."));
                    else next.addProperty(k, n);
                } else if (k.equals("search_family") || k.equals("search_ethnicity") || k.equals("search_religion")) {
                    String name = k.substring("search_".length());
                    JsonArray values = new JsonArray();
                    // A comma-separated string is split and wrapped by messages() so both forms
                    // are read the same way.
                    for (JsonElement v : value.isJsonArray() ? value.getAsJsonArray() : messages(value.getAsString().split(","))) {
                        String key = v.getAsString().trim();
                        if (options(name).has(key) || (name.equals("religion") && options("denominations").has(key))) values.add(key);
                        else if (!key.isEmpty()) errors.add(k, messages("Unknown choice " + key + "."));
                    }
                    // An empty choice list is stored as ["0"].
                    if (values.size() == 0) values.add("0");
                    next.add(k, values);
                } else if (k.startsWith("search_") && options(k.substring("search_".length())) != null) {
                    String key = value.getAsString();
                    if (options(k.substring("search_".length())).has(key)) next.addProperty(k, key);
                    else errors.add(k, messages("Unknown choice " + key + "."));
                } else {
                    errors.add(k, messages("This criterion cannot be changed."));
                }
            }
        }
        // The range checks run on the merged criteria, after all keys. Example: min age 30 with
        // max age 25 is refused, while a max of 0 puts no upper bound.
        int minAge = Views.intOf(next, "search_min_age", 18), maxAge = Views.intOf(next, "search_max_age", 99);
        // 0 is the app's "doesn't matter" for either end.
        if ((minAge != 0 && minAge < 18) || maxAge > 99 || (maxAge != 0 && minAge > maxAge)) errors.add("search_min_age", messages("Please choose an age between 18 and 99, the lower one first."));
        int minHeight = Views.intOf(next, "search_min_height", 0), maxHeight = Views.intOf(next, "search_max_height", 0);
        if (maxHeight != 0 && minHeight > maxHeight) errors.add("search_min_height", messages("The minimum height must not exceed the maximum."));
        // On error the reply shows the unchanged stored criteria together with the errors.
        if (errors.size() == 0) r.me.search = next;
        JsonObject search = criteria(r.me);
        search.add("errors", errors);
        JsonObject response = new JsonObject();
        response.add("search", search);
        return ok(r, response);
    }

    static JsonObject conditionValue(JsonElement value) {
        // Wraps a value under "v" so that Views.intOf can read it like a field of an object.
        JsonObject o = new JsonObject();
        o.add("v", value);
        return o;
    }

    // ---- e-mail notifications and push

    static final String[] NEWSLETTER_FLAGS = {"newslettersetting_messages", "newslettersetting_smile", "newslettersetting_smile_back",
            "newslettersetting_icebreaker_invitation", "newslettersetting_icebreaker_result", "newslettersetting_released_photos",
            "newslettersetting_photo_request", "newslettersetting_new_visitors", "newslettersetting_new_partners", "newslettersetting_special",
            "newslettersetting_regular", "newslettersetting_comments", "newslettersetting_contact_requests"};

    JsonObject newsletterOf(User me) {
        JsonObject o = new JsonObject();
        o.addProperty("newslettersetting_user_id", String.valueOf(me.id));
        // Flags the member never set show as "0".
        for (String f : NEWSLETTER_FLAGS) o.addProperty(f, me.newsletter.has(f) ? me.newsletter.get(f).getAsString() : "0");
        for (String sent : new String[]{"first_offer", "second_offer", "profile_not_completed", "no_picture", "smile", "contact_request",
                "icebreaker", "not_active_3_weeks", "not_active_4_weeks", "photo_release"}) {
            // These mail_sent flags are always reported as "0".
            o.addProperty("newslettersetting_" + sent + "_mail_sent", "0");
        }
        o.add("errors", new JsonArray());
        return o;
    }

    Reply newsletter(Req r) {
        JsonObject response = new JsonObject();
        response.add("newslettersettings", newsletterOf(r.me));
        return ok(r, response);
    }

    Reply updateNewsletter(Req r) {
        JsonObject settings = obj(r.body, "newslettersettings");
        if (settings == null) return errors(r, 400, "The settings are missing.");
        // Flags missing from the body are left unchanged. Flags are checked and stored one by one
        // in this order, so those before a refused value are already stored.
        for (String f : NEWSLETTER_FLAGS) {
            String value = str(settings, f);
            if (value == null) continue;
            if (!value.equals("0") && !value.equals("1")) return errors(r, 400, "Unknown value " + value + " for " + f + ".");
            r.me.newsletter.addProperty(f, value);
        }
        JsonObject stored = newsletterOf(r.me);
        JsonObject response = new JsonObject();
        response.add("newslettersettings", stored);
        Reply reply = ok(r, response);
        // The stored settings are sent twice, inside response and at the top level.
        reply.json.add("newslettersettings", stored.deepCopy());
        return reply;
    }

    Reply registerPush(Req r) {
        String token = str(r.body, "token");
        if (r.me == null) {
            // The app suspends its token at logout, when the session may already be gone: the
            // token then names the registration.
            for (User u : s.users.values()) {
                // Without a session, only a suspend request carrying the member's current token
                // finds its member; the last match wins.
                if (token != null && "suspend".equals(str(r.body, "operation")) && u.push != null
                        && token.equals(str(u.push, "push_notification_fcm_token"))) r.me = u;
            }
            if (r.me == null) return loginRequired(r);
        }
        JsonObject response = new JsonObject();
        JsonObject push = new JsonObject();
        // A missing or blank token answers success false in a 200 and leaves the stored
        // registration unchanged.
        if (token == null || token.trim().isEmpty()) {
            JsonObject errors = new JsonObject();
            errors.add("token", messages("The device token is missing."));
            push.add("errors", errors);
            response.addProperty("success", false);
            response.add("pushnotification", push);
            return ok(r, response);
        }
        String now = Views.sql(System.currentTimeMillis());
        JsonObject before = r.me.push;
        push.addProperty("push_notification_fcm_id", String.valueOf(r.me.id));
        push.addProperty("push_notification_fcm_user_id", String.valueOf(r.me.id));
        // created_at keeps the time of the first registration; updated_at is always now.
        push.addProperty("push_notification_fcm_created_at", before == null ? now : before.get("push_notification_fcm_created_at").getAsString());
        push.addProperty("push_notification_fcm_updated_at", now);
        push.addProperty("push_notification_fcm_token", token);
        push.addProperty("push_notification_fcm_language", r.me.language);
        push.addProperty("push_notification_fcm_environment", Views.nz(str(r.body, "environment")));
        push.addProperty("push_notification_fcm_platform", "android");
        push.addProperty("push_notification_fcm_message_types", Views.nz(str(r.body, "message_types")));
        // The stored copy also keeps the operation, which the answer does not show.
        r.me.push = push.deepCopy();
        if (str(r.body, "operation") != null) r.me.push.addProperty("operation", str(r.body, "operation"));
        response.addProperty("success", true);
        response.add("pushnotification", push);
        return ok(r, response);
    }

    // ---- account

    Reply changeEmail(Req r) {
        String email = Views.nz(str(obj(r.body, "changeemail"), "user_email_pending")).trim();
        // An invalid address, the current address in any case, or an address already in use by a
        // member answers false without a change.
        if (!EMAIL.matcher(email).matches() || email.equalsIgnoreCase(r.me.email)) return result(r, false);
        User other = s.userByEmail(email);
        if (other != null) return result(r, false);
        r.me.emailPending = email;
        // The code is a random non-negative long in hex; the mask clears the sign bit.
        r.me.emailCode = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
        mail(r, r.me.emailPending);
        return result(r, true);
    }

    void mail(Req r, String to) {
        // No mail is sent: the confirmation link is printed to standard output.
        System.out.println("[backend stand-in] confirmation mail to " + to + ": " + r.base + "/email-confirm.html?code=" + r.me.emailCode);
    }

    Reply resendEmail(Req r) {
        if (r.me.emailPending == null) return result(r, false);
        mail(r, r.me.emailPending);
        return result(r, true);
    }

    Reply cancelEmail(Req r) {
        // Answers whether a change was pending; both fields are cleared either way.
        boolean pending = r.me.emailPending != null;
        r.me.emailPending = null;
        r.me.emailCode = null;
        return result(r, pending);
    }

    Reply changePassword(Req r) {
        JsonObject c = obj(r.body, "changepwd");
        String old = str(c, "user_password"), next = Views.nz(str(c, "user_password_new")), repeat = str(c, "user_password_new_repeat");
        // The old password must match, the new one must be at least 6 characters, and the repeat
        // must equal it.
        if (!r.me.password.equals(old) || next.length() < 6 || !next.equals(repeat)) return result(r, false);
        r.me.password = next;
        return result(r, true);
    }

    Reply deleteProfile(Req r) {
        String password = str(obj(r.body, "deleteProfile"), "user_password");
        JsonObject inner = new JsonObject();
        JsonObject response = new JsonObject();
        response.add("deleteProfile", inner);
        // A wrong or missing password answers 200 with errors.user_password; the text differs for
        // an empty password.
        if (password == null || !password.equals(r.me.password)) {
            JsonObject errors = new JsonObject();
            errors.add("user_password", messages(password == null || password.isEmpty() ? "Please enter your password." : "The password is wrong."));
            inner.add("errors", errors);
            inner.add("messages", new JsonObject());
            return ok(r, response);
        }
        // After deletion the session cookie is cleared.
        s.deleteUser(r.me);
        JsonObject done = new JsonObject();
        done.addProperty("success", "Your profile was deleted.");
        inner.add("messages", done);
        inner.add("errors", new JsonObject());
        return ok(r, response).header("Set-Cookie", "sessionid=; Path=/; Max-Age=0");
    }

    /** Records the receipt; the stand-in cannot verify it with the store, so nobody becomes premium. */
    Reply payment(Req r) {
        // A receipt is stored as unverified, and the answer is always result false.
        JsonObject receipt = obj(obj(r.body, "paymentandroid"), "receipt_data");
        if (receipt != null) {
            JsonObject stored = receipt.deepCopy();
            stored.addProperty("verified", false);
            r.me.purchases.add(stored);
        }
        return result(r, false);
    }

    // ---- web pages (registration, login, legal texts, e-mail confirmation)

    /** Returns {status, location-or-null, html}. */
    String[] web(String method, String path, Map<String, String> form) {
        // Unknown paths give null.
        switch (path) {
            case "/user-register.html":
            case "/user-login.html":
                // A POST to either the register or the login page registers.
                if (method.equals("POST")) return register(form);
                return page(200, null, path.equals("/user-login.html") ? "Log in" : "Register",
                        "<form method=\"post\" action=\"/user-register.html\">"
                                + "<p><label>First name <input name=\"firstname\"></label></p>"
                                + "<p><label>I am <select name=\"gender\"><option value=\"woman\">a woman</option><option value=\"man\">a man</option></select></label></p>"
                                + "<p><label>Birth date <input name=\"birthdate\" placeholder=\"1990-01-31\"></label></p>"
                                + "<p><label>E-mail <input name=\"email\" type=\"email\"></label></p>"
                                + "<p><label>Password <input name=\"password\" type=\"password\"></label></p>"
                                + "<p><button type=\"submit\">Continue</button></p></form>");
            case "/user-login_reminder.html":
                return page(200, null, "Forgotten password", "<p>Please write to our support team from the e-mail address of your profile.</p>");
            case "/test-completed.html":
                return page(200, null, "Registration complete", "<p>Your profile is ready. You can log in now.</p>");
            case "/email-confirm.html": {
                for (User u : s.users.values()) {
                    // The first member whose code matches gets the pending address; the code is
                    // then cleared, so a link works once.
                    if (u.emailCode != null && u.emailCode.equals(form.get("code"))) {
                        u.email = u.emailPending;
                        u.emailPending = null;
                        u.emailCode = null;
                        return page(200, null, "E-mail confirmed", "<p>Your new e-mail address is " + escape(u.email) + ".</p>");
                    }
                }
                return page(404, null, "Unknown link", "<p>This confirmation link is not valid.</p>");
            }
            default:
                if (path.startsWith("/legal/")) {
                    // Only terms, privacy and imprint exist, with or without ".html"; any other
                    // legal path gives null.
                    String name = path.substring("/legal/".length()).replace(".html", "");
                    if (Arrays.asList("terms", "privacy", "imprint").contains(name)) {
                        return page(200, null, Character.toUpperCase(name.charAt(0)) + name.substring(1),
                                "<p>This is the " + name + " page of the test server.</p>");
                    }
                }
                return null;
        }
    }

    /** Finishes an incomplete registration of an existing member, or creates a new one. */
    String[] register(Map<String, String> form) {
        String email = Views.nz(form.get("email")).trim(), password = Views.nz(form.get("password"));
        User u = s.userByEmail(email);
        // An existing address with the right password only completes that registration and
        // redirects with 303.
        if (u != null) {
            if (!u.password.equals(password)) return page(200, null, "Register", "<p>The e-mail address or the password is wrong.</p>");
            u.registrationCompleted = true;
            return page(303, "/test-completed.html", "Registration complete", "");
        }
        String firstname = Views.nz(form.get("firstname")).trim(), gender = Views.nz(form.get("gender"));
        java.time.LocalDate birthdate;
        try {
            birthdate = java.time.LocalDate.parse(Views.nz(form.get("birthdate")).trim());
        } catch (Exception e) {
            birthdate = null;
        }
        // Every field is required; the member must be at least 18 years old by Period.between, and
        // the password at least 6 characters.
        if (!EMAIL.matcher(email).matches() || password.length() < 6 || firstname.isEmpty()
                || !(gender.equals("man") || gender.equals("woman")) || birthdate == null
                || java.time.Period.between(birthdate, java.time.LocalDate.now()).getYears() < 18) {
            return page(200, null, "Register", "<p>Please fill in every field (adults only, password of 6 or more characters).</p>");
        }
        User n = new User();
        // The new id is the highest id plus 1, or 1001 when there are no members.
        n.id = s.users.keySet().stream().mapToInt(Integer::intValue).max().orElse(1000) + 1;
        n.crypted = Store.crypt('u', n.id);
        n.email = email;
        n.password = password;
        n.firstname = firstname;
        n.lastname = "";
        n.gender = gender;
        n.wantedGender = gender.equals("man") ? "woman" : "man";
        n.birthdate = birthdate;
        n.country = "DE";
        n.domain = "de";
        n.language = "de";
        n.zipcodeId = "101";
        n.income = "";
        // Two four-digit numbers padded with zeros, for example "0042-9317".
        n.securityCode = String.format("%04d-%04d", RANDOM.nextInt(10000), RANDOM.nextInt(10000));
        n.registrationCompleted = true;
        n.photoReleaseAll = "no";
        n.lastLogin = n.profileUpdated = System.currentTimeMillis();
        JsonObject defaults = s.seed.getAsJsonObject("defaults");
        n.newsletter = defaults.getAsJsonObject("newsletter").deepCopy();
        n.search = defaults.getAsJsonObject("search").deepCopy();
        s.users.put(n.id, n);
        return page(303, "/test-completed.html", "Registration complete", "");
    }

    static String[] page(int status, String location, String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1>" + body + "</body></html>";
        // The location is null unless the status is a redirect; the status is given as text.
        return new String[]{String.valueOf(status), location, html};
    }

    static String escape(String s) {
        // & is replaced first so the &lt; and &gt; added afterwards are not escaped again; quotes
        // are left as they are.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
