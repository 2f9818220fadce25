// Stand-in for the app's backend: the in-memory data of the stand-in server, seeded from seed.json.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/** Every member is used under the store's own lock (see BackendServer). */
final class Store {

    static final class User {
        int id;
        String crypted, email, password, emailPending, emailCode;
        String firstname, lastname, gender, wantedGender, country, domain, language, zipcodeId, income, securityCode;
        LocalDate birthdate;
        boolean registrationCompleted, conductCodeConfirmed;
        String photoReleaseAll;
        long lastLogin, profileUpdated, photoUpdated;
        JsonObject factfile = new JsonObject(), aboutMe = new JsonObject(), leisure = new JsonObject();
        JsonObject newsletter = new JsonObject(), search = new JsonObject();
        final List<Picture> pictures = new ArrayList<>();
        int profilePictureId;
        final List<JsonObject> purchases = new ArrayList<>();
        JsonObject push;
    }

    static final class Picture {
        int id, owner;
        String crypted, file, status = "active", contentType = "image/png";
        byte[] data;
        long added;
    }

    static final class Message {
        int id, from, to;
        String crypted, type, subject = "", text = "", status = "new";
        long date, deletedBySender, deletedByRecipient;
        boolean reported;
        JsonObject icebreaker;
    }

    static final class Relation {
        final int user, other;
        long date;
        boolean isNew;

        Relation(int user, int other, long date, boolean isNew) {
            this.user = user;
            this.other = other;
            this.date = date;
            this.isNew = isNew;
        }
    }

    final JsonObject seed;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final List<Message> messages = new ArrayList<>();
    final List<Relation> partners = new ArrayList<>();
    final List<Relation> favourites = new ArrayList<>();
    final List<Relation> visits = new ArrayList<>();
    final Set<String> photoReleases = new HashSet<>();
    final Set<String> removedContacts = new HashSet<>();
    final Set<String> userReports = new HashSet<>();
    final List<JsonObject> spamReports = new ArrayList<>();
    final Map<String, String> aliases = new HashMap<>();
    final Map<Integer, Integer> icebreakerRounds = new HashMap<>();
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, Long> sessionsUsed = new HashMap<>();
    boolean maintenance;
    private int nextId = 5000;

    Store() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed.json not readable", e);
        }
        long now = System.currentTimeMillis();
        JsonObject defaults = seed.getAsJsonObject("defaults");
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("id").getAsInt();
            u.crypted = crypt('u', u.id);
            u.email = str(o, "email");
            u.password = str(o, "password");
            u.firstname = str(o, "firstname");
            u.lastname = str(o, "lastname");
            u.gender = str(o, "gender");
            u.wantedGender = str(o, "wanted_gender");
            u.birthdate = LocalDate.parse(str(o, "birthdate"));
            u.country = str(o, "country");
            u.domain = str(o, "domain");
            u.language = str(o, "language");
            u.zipcodeId = str(o, "zipcode_id");
            u.income = str(o, "income");
            u.securityCode = str(o, "security_code");
            u.registrationCompleted = o.get("registration_completed").getAsBoolean();
            u.conductCodeConfirmed = o.get("conduct_code_confirmed").getAsBoolean();
            u.photoReleaseAll = str(o, "photo_release_all");
            u.lastLogin = ago(now, o, "last_login");
            u.profileUpdated = ago(now, o, "profile_update");
            u.photoUpdated = ago(now, o, "photo_update");
            u.factfile = merged(defaults, o, "factfile");
            u.aboutMe = merged(defaults, o, "aboutMe");
            u.leisure = merged(defaults, o, "leisure");
            u.newsletter = merged(defaults, o, "newsletter");
            u.search = merged(defaults, o, "search");
            for (JsonElement p : o.getAsJsonArray("pictures")) {
                JsonObject po = p.getAsJsonObject();
                Picture pic = addPicture(u, ago(now, po, "minutes_ago"));
                pic.file = str(po, "file");
                if (po.has("profile") && po.get("profile").getAsBoolean()) u.profilePictureId = pic.id;
            }
            users.put(u.id, u);
        }
        for (JsonElement e : seed.getAsJsonArray("partners")) {
            JsonObject o = e.getAsJsonObject();
            partners.add(new Relation(o.get("user").getAsInt(), o.get("partner").getAsInt(), ago(now, o, "minutes_ago"), o.get("new").getAsBoolean()));
        }
        for (JsonElement e : seed.getAsJsonArray("favourites")) {
            JsonObject o = e.getAsJsonObject();
            favourites.add(new Relation(o.get("user").getAsInt(), o.get("favourite").getAsInt(), ago(now, o, "minutes_ago"), o.get("new").getAsBoolean()));
        }
        for (JsonElement e : seed.getAsJsonArray("visits")) {
            JsonObject o = e.getAsJsonObject();
            visits.add(new Relation(o.get("visitor").getAsInt(), o.get("visited").getAsInt(), ago(now, o, "minutes_ago"), o.get("new").getAsBoolean()));
        }
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            JsonObject o = e.getAsJsonObject();
            Message m = addMessage(o.get("from").getAsInt(), o.get("to").getAsInt(), str(o, "type"), str(o, "text"), ago(now, o, "minutes_ago"));
            if (o.get("read").getAsBoolean()) m.status = "opened";
            if (o.has("icebreaker")) m.icebreaker = o.getAsJsonObject("icebreaker").deepCopy();
        }
        for (JsonElement e : seed.getAsJsonArray("photo_releases")) {
            JsonObject o = e.getAsJsonObject();
            photoReleases.add(key(o.get("owner").getAsInt(), o.get("partner").getAsInt()));
        }
        for (JsonElement e : seed.getAsJsonArray("aliases")) {
            JsonObject o = e.getAsJsonObject();
            aliases.put(key(o.get("user").getAsInt(), o.get("partner").getAsInt()), str(o, "alias"));
        }
    }

    // ---- ids, keys and look-ups

    /** An opaque id that does not show the plain number, e.g. u1001 -> "u3f1a9c2e". */
    static String crypt(char prefix, int id) {
        long mixed = (id * 2654435761L) & 0xffffffffL;
        return prefix + Long.toHexString(mixed ^ 0x5bd1e995L);
    }

    static String key(int a, int b) {
        return a + ":" + b;
    }

    User userByCrypted(String crypted) {
        for (User u : users.values()) if (u.crypted.equals(crypted)) return u;
        return null;
    }

    User userByEmail(String email) {
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    Message messageByCrypted(String crypted) {
        for (Message m : messages) if (m.crypted.equals(crypted)) return m;
        return null;
    }

    Picture pictureByCrypted(String crypted) {
        for (User u : users.values()) for (Picture p : u.pictures) if (p.crypted.equals(crypted)) return p;
        return null;
    }

    Picture addPicture(User u, long added) {
        Picture p = new Picture();
        p.id = ++nextId;
        p.owner = u.id;
        p.crypted = crypt('p', p.id);
        p.added = added;
        u.pictures.add(p);
        return p;
    }

    Message addMessage(int from, int to, String type, String text, long date) {
        Message m = new Message();
        m.id = ++nextId;
        m.crypted = crypt('m', m.id);
        m.from = from;
        m.to = to;
        m.type = type;
        m.text = text;
        m.date = date;
        messages.add(m);
        return m;
    }

    Relation find(List<Relation> list, int user, int other) {
        for (Relation r : list) if (r.user == user && r.other == other) return r;
        return null;
    }

    List<Message> between(int a, int b, Predicate<Message> filter) {
        List<Message> out = new ArrayList<>();
        for (Message m : messages) {
            if (((m.from == a && m.to == b) || (m.from == b && m.to == a)) && filter.test(m)) out.add(m);
        }
        return out;
    }

    /** Seen by user: not deleted on the user's own side. */
    static boolean visibleTo(Message m, int user) {
        return m.from == user ? m.deletedBySender == 0 : m.deletedByRecipient == 0;
    }

    int sentSince(int from, String typePrefix, long since) {
        int n = 0;
        for (Message m : messages) if (m.from == from && m.type.startsWith(typePrefix) && m.date >= since) n++;
        return n;
    }

    boolean isPartner(int a, int b) {
        return !removedContacts.contains(key(a, b)) && (find(partners, a, b) != null || find(partners, b, a) != null);
    }

    boolean inContact(int a, int b) {
        return !removedContacts.contains(key(a, b)) && !between(a, b, m -> true).isEmpty();
    }

    /** Removes a user and everything that points at them. */
    void deleteUser(User u) {
        users.remove(u.id);
        messages.removeIf(m -> m.from == u.id || m.to == u.id);
        partners.removeIf(r -> r.user == u.id || r.other == u.id);
        favourites.removeIf(r -> r.user == u.id || r.other == u.id);
        visits.removeIf(r -> r.user == u.id || r.other == u.id);
        String own = u.id + ":", other = ":" + u.id;
        photoReleases.removeIf(k -> k.startsWith(own) || k.endsWith(other));
        removedContacts.removeIf(k -> k.startsWith(own) || k.endsWith(other));
        aliases.keySet().removeIf(k -> k.startsWith(own) || k.endsWith(other));
        sessions.values().removeIf(id -> id == u.id);
    }

    // ---- snapshot for tests

    /** A copy of what the server holds, as JSON (users without their picture bytes). */
    JsonObject snapshot() {
        Gson gson = new Gson();
        JsonObject out = new JsonObject();
        JsonArray us = new JsonArray();
        for (User u : users.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", u.id);
            o.addProperty("id_crypted", u.crypted);
            o.addProperty("email", u.email);
            o.addProperty("password", u.password);
            o.addProperty("email_pending", u.emailPending);
            o.addProperty("email_code", u.emailCode);
            o.addProperty("registration_completed", u.registrationCompleted);
            o.addProperty("conduct_code_confirmed", u.conductCodeConfirmed);
            o.addProperty("photo_release_all", u.photoReleaseAll);
            o.addProperty("country", u.country);
            o.addProperty("zipcode_id", u.zipcodeId);
            o.addProperty("income", u.income);
            o.add("factfile", u.factfile.deepCopy());
            o.add("aboutMe", u.aboutMe.deepCopy());
            o.add("leisure", u.leisure.deepCopy());
            o.add("newsletter", u.newsletter.deepCopy());
            o.add("search", u.search.deepCopy());
            JsonArray pics = new JsonArray();
            for (Picture p : u.pictures) {
                JsonObject po = new JsonObject();
                po.addProperty("id_crypted", p.crypted);
                po.addProperty("status", p.status);
                po.addProperty("profile", p.id == u.profilePictureId);
                pics.add(po);
            }
            o.add("pictures", pics);
            o.add("purchases", gson.toJsonTree(u.purchases));
            o.add("push", u.push == null ? null : u.push.deepCopy());
            us.add(o);
        }
        out.add("users", us);
        JsonArray ms = new JsonArray();
        for (Message m : messages) {
            JsonObject o = new JsonObject();
            o.addProperty("id_crypted", m.crypted);
            o.addProperty("from", m.from);
            o.addProperty("to", m.to);
            o.addProperty("type", m.type);
            o.addProperty("text", m.text);
            o.addProperty("status", m.status);
            o.addProperty("deleted_by_sender", m.deletedBySender != 0);
            o.addProperty("deleted_by_recipient", m.deletedByRecipient != 0);
            o.addProperty("reported", m.reported);
            if (m.icebreaker != null) o.add("icebreaker", m.icebreaker.deepCopy());
            ms.add(o);
        }
        out.add("messages", ms);
        out.add("partners", relations(partners));
        out.add("favourites", relations(favourites));
        out.add("visits", relations(visits));
        out.add("photo_releases", gson.toJsonTree(photoReleases));
        out.add("removed_contacts", gson.toJsonTree(removedContacts));
        out.add("user_reports", gson.toJsonTree(userReports));
        out.add("spam_reports", gson.toJsonTree(spamReports));
        out.add("aliases", gson.toJsonTree(aliases));
        out.addProperty("sessions", sessions.size());
        return out;
    }

    private static JsonArray relations(List<Relation> list) {
        JsonArray a = new JsonArray();
        for (Relation r : list) {
            JsonObject o = new JsonObject();
            o.addProperty("user", r.user);
            o.addProperty("other", r.other);
            o.addProperty("new", r.isNew);
            a.add(o);
        }
        return a;
    }

    // ---- seed helpers

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    /** Minutes before start; 0 or absent means never (0L), as for a member without pictures. */
    private static long ago(long now, JsonObject o, String k) {
        long minutes = o.has(k) ? o.get(k).getAsLong() : 0L;
        return minutes > 0 ? now - minutes * 60_000L : 0L;
    }

    private static JsonObject merged(JsonObject defaults, JsonObject user, String k) {
        JsonObject out = defaults.has(k) ? defaults.getAsJsonObject(k).deepCopy() : new JsonObject();
        if (user.has(k)) for (Map.Entry<String, JsonElement> e : user.getAsJsonObject(k).entrySet()) out.add(e.getKey(), e.getValue().deepCopy());
        return out;
    }
}
