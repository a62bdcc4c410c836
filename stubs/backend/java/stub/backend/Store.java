// Stand-in for the app's backend server: the in-memory state (members, sessions, catalogue), seeded from data.json.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** All server state. Every access happens while holding the Store's monitor (see StubBackend.dispatch). */
final class Store {

    /** A member account; field names are the keys used in data.json. */
    static final class Member {
        String custno, name, surname, email, mobile, mobileCountryCode, mobileCountryCodeN, password;
        String homeCountry, gender, dateOfBirth, emailFlag, smsFlag, profileImage, wallpaperImage;
        String pointType, pointCode, currency, contentCountry, createDate, deviceId;
        boolean newUser;
        double balance, ptPayout;
        int minPayoutPts;
        Set<String> friends, followedMerchants, savedPromos, completedTasks, linkedPrograms;
        Map<String, String> pointFlags, notificationSettings;
        Map<String, Map<String, String>> programFields;
        List<Card> cards;
        List<Map<String, String>> history, cashback;
        List<Msg> messages;

        String fullName() {
            return (name == null ? "" : name) + (surname == null || surname.isEmpty() ? "" : " " + surname);
        }
    }

    /** A payment/wallet card; field names are the JSON keys of the card list. */
    static final class Card {
        String cid, cardno, cardtype, defaultpayout, image, mobile, countrycode, verified, payouteligible;
    }

    /** A notification message. actiontype FRQ = friend request (guid = requester), PYT = payout (amount). */
    static final class Msg {
        String mseq, text, actiontype, image, guid, sendtime, checktime;
        boolean highlight;
        double amount;
    }

    static final class FriendReq {
        String from, to, createdate;
    }

    static final class Seed {
        List<Member> members;
        List<FriendReq> friendRequests;
        JsonArray countries, categories, merchants, promotions, programs, help, notificationSettings;
        JsonObject pointRates, helpPages;
        String supportEmail;
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    final Map<String, Member> members = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();          // session key -> custno
    final Map<String, String[]> otps = new HashMap<>();            // mobile digits -> {code, dial code}
    final List<FriendReq> friendRequests = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();           // "img/uploads/..." -> bytes
    final Map<String, Integer> invites = new LinkedHashMap<>();    // invited email/mobile -> count
    final Seed seed;
    private int nextMseq = 1000, nextCard = 500, nextUpload = 1;

    Store(File dataFile) throws Exception {
        try (Reader in = new InputStreamReader(Files.newInputStream(dataFile.toPath()), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(in, Seed.class);
        }
        if (seed.friendRequests != null) friendRequests.addAll(seed.friendRequests);
        for (Member m : seed.members) {
            fill(m);
            members.put(m.custno, m);
            for (Msg msg : m.messages) {
                if (msg.mseq == null) msg.mseq = String.valueOf(nextMseq++);
            }
        }
    }

    /** Gives every collection a value so handlers never meet null. */
    private void fill(Member m) {
        if (m.friends == null) m.friends = new LinkedHashSet<>();
        if (m.followedMerchants == null) m.followedMerchants = new LinkedHashSet<>();
        if (m.savedPromos == null) m.savedPromos = new LinkedHashSet<>();
        if (m.completedTasks == null) m.completedTasks = new LinkedHashSet<>();
        if (m.linkedPrograms == null) m.linkedPrograms = new LinkedHashSet<>();
        if (m.pointFlags == null) m.pointFlags = new HashMap<>();
        if (m.programFields == null) m.programFields = new HashMap<>();
        if (m.notificationSettings == null) m.notificationSettings = new LinkedHashMap<>();
        for (JsonElement e : seed.notificationSettings) {
            String key = e.getAsJsonObject().get("key").getAsString();
            if (!m.notificationSettings.containsKey(key)) m.notificationSettings.put(key, "Y");
        }
        if (m.cards == null) m.cards = new ArrayList<>();
        if (m.history == null) m.history = new ArrayList<>();
        if (m.cashback == null) m.cashback = new ArrayList<>();
        if (m.messages == null) m.messages = new ArrayList<>();
        if (m.pointType == null) m.pointType = "UTU";
        if (m.pointCode == null) m.pointCode = "LOCAL";
        if (m.currency == null) m.currency = "SGD";
        if (m.minPayoutPts == 0) m.minPayoutPts = 1000;
        if (m.contentCountry == null) m.contentCountry = m.homeCountry == null ? "SG" : m.homeCountry;
        if (m.createDate == null) m.createDate = now();
        if (m.emailFlag == null) m.emailFlag = "N";
        if (m.smsFlag == null) m.smsFlag = "N";
    }

    // ----- members and sessions -----

    Member newMember() {
        long max = 100000;
        for (String c : members.keySet()) {
            try { max = Math.max(max, Long.parseLong(c)); } catch (NumberFormatException ignored) { }
        }
        Member m = new Member();
        m.custno = String.valueOf(max + 1);
        fill(m);
        members.put(m.custno, m);
        return m;
    }

    String openSession(Member m) {
        String key = hex(16);
        sessions.put(key, m.custno);
        return key;
    }

    Member bySession(String custNo, String sessionKey) {
        if (custNo == null || sessionKey == null) return null;
        String owner = sessions.get(sessionKey);
        return owner != null && owner.equals(custNo) ? members.get(custNo) : null;
    }

    Member byEmail(String email) {
        if (email == null || email.trim().isEmpty()) return null;
        for (Member m : members.values()) if (email.trim().equalsIgnoreCase(m.email)) return m;
        return null;
    }

    /** Matches a mobile number with or without the dial code in front. */
    Member byMobile(String mobile) {
        String d = digits(mobile);
        if (d.isEmpty()) return null;
        for (Member m : members.values()) {
            String own = digits(m.mobile);
            if (own.isEmpty()) continue;
            if (d.equals(own) || d.equals(digits(m.mobileCountryCodeN) + own) || own.equals(stripZero(d))) return m;
        }
        return null;
    }

    private static String stripZero(String d) {
        return d.startsWith("0") ? d.substring(1) : d;
    }

    // ----- catalogue -----

    JsonObject country(String code) {
        for (JsonElement e : seed.countries) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "countrycode").equalsIgnoreCase(code == null ? "" : code)) return c;
        }
        return null;
    }

    String countryName(String code) {
        JsonObject c = country(code);
        return c == null ? code : str(c, "countryname");
    }

    JsonObject countryByDial(String dial) {
        for (JsonElement e : seed.countries) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "dialcode").equals(digits(dial))) return c;
        }
        return null;
    }

    JsonObject merchant(String id) {
        return findById(seed.merchants, "merchantid", id);
    }

    JsonObject promotion(String id) {
        return findById(seed.promotions, "promoid", id);
    }

    JsonObject program(String id) {
        return findById(seed.programs, "merchantid", id);
    }

    static JsonObject findById(JsonArray list, String key, String id) {
        if (id == null) return null;
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (id.equals(str(o, key))) return o;
        }
        return null;
    }

    double pointRate(String pointType) {
        if (seed.pointRates != null && pointType != null && seed.pointRates.has(pointType)) {
            return seed.pointRates.get(pointType).getAsDouble();
        }
        return 1.0;
    }

    // ----- messages, history, uploads -----

    Msg notify(Member to, String actionType, String text, String image, String guid, double amount, boolean highlight) {
        Msg msg = new Msg();
        msg.mseq = String.valueOf(nextMseq++);
        msg.actiontype = actionType;
        msg.text = text;
        msg.image = image;
        msg.guid = guid;
        msg.amount = amount;
        msg.highlight = highlight;
        msg.sendtime = now();
        msg.checktime = "";
        to.messages.add(0, msg);
        return msg;
    }

    static void history(Member m, String merchant, String description, String sub, double earned, double redeemed) {
        Map<String, String> e = new LinkedHashMap<>();
        e.put("merchantname", merchant);
        e.put("cardno", m.cards.isEmpty() ? null : m.cards.get(0).cardno);
        e.put("secondarycardno", null);
        e.put("datetime", now());
        e.put("description", description);
        e.put("subdescription", sub);
        e.put("earnedpoints", earned > 0 ? num(earned) : "0");
        e.put("redeemedpoints", redeemed > 0 ? num(redeemed) : "0");
        m.history.add(0, e);
    }

    String nextCardId() {
        return "CID" + (nextCard++);
    }

    String storeUpload(String kind, String custNo, byte[] bytes) {
        boolean jpeg = bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8;
        String path = "img/uploads/" + kind + "-" + custNo + "-" + (nextUpload++) + (jpeg ? ".jpg" : ".png");
        uploads.put(path, bytes);
        return path;
    }

    // ----- small helpers -----

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static Date parseTime(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(s);
        } catch (Exception e) {
            return null;
        }
    }

    static String num(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format(Locale.US, "%.2f", d);
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    static String otpCode() {
        return String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
    }
}
