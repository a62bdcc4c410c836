// Stand-in for the app's backend server: sign-up, login, account, notifications, history, cards and wallet calls.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.backend.StubBackend.ApiError;
import stub.backend.StubBackend.Req;
import stub.backend.Store.Card;
import stub.backend.Store.Member;
import stub.backend.Store.Msg;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class UserApi {
    static final String PASSWORD_RULE = "^(?=.*[0-9])(?=.*[a-zA-Z]).{8,20}$";
    static final String EMAIL_RULE = "^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$";
    private static final int NO_PAYOUT_CARD = -253;

    private final StubBackend b;
    private final Store s;

    UserApi(StubBackend b) {
        this.b = b;
        this.s = b.store;
    }

    void register() {
        Map<String, StubBackend.Api> r = b.routes;
        r.put("user/precheck", q -> { checkSignup(q); return "Your details can be registered."; });
        r.put("user/otp", this::otp);
        r.put("user/register", this::registerUser);
        r.put("user/login", this::login);
        r.put("user/forgotpassword", this::forgotPassword);
        r.put("user/lookup/help", q -> helpLinks());
        r.put("member/logout", q -> { s.sessions.remove(q.get("SESSIONKEY")); return "You have been logged out."; });
        r.put("member/profile", q -> profile(q.me));
        r.put("member/details", q -> details(q.me));
        r.put("member/updatedetails", this::updateDetails);
        r.put("member/changepassword", this::changePassword);
        r.put("member/notification", this::notifications);
        r.put("member/notificationsetting", q -> settings(q.me));
        r.put("member/updatenotificationsetting", this::updateSetting);
        r.put("member/payout/accumulate", q -> payout(q, true));
        r.put("member/payout/reject", q -> payout(q, false));
        r.put("member/countries", q -> contentCountries());
        r.put("member/switchcountry", this::switchCountry);
        r.put("member/rewards/history", this::history);
        r.put("member/rewards/cashback", this::cashback);
        r.put("member/updateprofileimage", q -> upload(q, "PROFILEIMAGE", "avatar", "profileimage"));
        r.put("member/updatewallpaper", q -> upload(q, "WALLPAPERIMAGE", "wallpaper", "wallpaperimage"));
        r.put("member/card/all", q -> {
            JsonArray a = new JsonArray();
            for (Card c : q.me.cards) a.add(cardJson(c));
            return a;
        });
        r.put("member/card/add", this::addCard);
        r.put("member/card/bin", q -> binInfo(q.need("BIN", "the first digits of the card")));
        r.put("member/card/select", this::selectCard);
        r.put("member/card/delete", q -> { q.me.cards.remove(card(q)); return "The card has been removed."; });
        r.put("member/card/authenticate", this::authenticate);
        r.put("wallet:airpay/walletVerification", this::walletVerification);
        r.put("wallet:airpay/addWallet", this::addWallet);
    }

    // ----- sign-up and login -----

    /** Validates a sign-up form; returns the not-yet-registered ("ghost") member it completes, if any. */
    private Member checkSignup(Req q) throws ApiError {
        q.need("NAME", "your first name");
        q.need("SURNAME", "your last name");
        String email = q.need("EMAIL", "your email address");
        String mobile = q.need("MOBILE", "your mobile number");
        q.need("MOBILECOUNTRYCODEN", "the country code of your mobile number");
        String password = q.need("PASSWORD", "a password");
        if (!email.matches(EMAIL_RULE)) throw new ApiError(0, "Please enter a valid email address.");
        if (!password.matches(PASSWORD_RULE)) throw new ApiError(0, "The password must be 8 to 20 characters with letters and numbers.");
        if (Store.digits(mobile).length() < 7) throw new ApiError(0, "Please enter a valid mobile number.");
        Member byMobile = s.byMobile(mobile), byEmail = s.byEmail(email);
        Member ghost = byMobile != null && byMobile.newUser ? byMobile : null;
        if (byMobile != null && ghost == null) throw new ApiError(0, "This mobile number is already registered.");
        if (byEmail != null && byEmail != ghost) throw new ApiError(0, "This email address is already registered.");
        return ghost;
    }

    private Object otp(Req q) throws ApiError {
        String mobile = Store.digits(q.need("MOBILE", "your mobile number"));
        String dial = Store.digits(q.get("MOBILECOUNTRYCODEN"));
        String code = Store.otpCode();
        s.otps.put(mobile, new String[]{code, dial});
        System.out.println("OTP for " + mobile + ": " + code);
        return "A verification code has been sent to +" + dial + " " + mobile + ".";
    }

    private Object registerUser(Req q) throws ApiError {
        Member ghost = checkSignup(q);
        String mobile = Store.digits(q.get("MOBILE"));
        String[] sent = s.otps.get(mobile);
        String otp = q.need("OTP", "the verification code");
        if (sent == null || !sent[0].equals(otp)) throw new ApiError(0, "The verification code is incorrect.");
        s.otps.remove(mobile);
        Member m = ghost != null ? ghost : s.newMember();
        m.name = q.get("NAME");
        m.surname = q.get("SURNAME");
        m.email = q.get("EMAIL").toLowerCase();
        m.password = q.get("PASSWORD");
        m.mobile = mobile;
        m.mobileCountryCodeN = Store.digits(q.get("MOBILECOUNTRYCODEN"));
        JsonObject dialCountry = s.countryByDial(m.mobileCountryCodeN);
        String iso = q.get("MOBILECOUNTRYCODE");
        m.mobileCountryCode = iso != null && !iso.isEmpty() ? iso.toUpperCase() : dialCountry == null ? null : Store.str(dialCountry, "countrycode");
        String home = q.get("HOMECOUNTRY");
        m.homeCountry = home != null && !home.isEmpty() ? home.toUpperCase() : m.mobileCountryCode;
        JsonObject hc = s.country(m.homeCountry);
        m.contentCountry = hc != null && hc.has("content") && hc.get("content").getAsBoolean() ? m.homeCountry : "SG";
        m.newUser = false;
        m.createDate = Store.now();
        m.balance += 100;
        Store.history(m, "UTU", "Welcome bonus", "Thank you for joining", 100, 0);
        s.notify(m, "UPF", "Welcome, " + m.name + "! Complete your profile to get the most out of your rewards.", null, m.custno, 0, true);
        JsonObject out = new JsonObject();
        out.addProperty("SESSIONKEY", s.openSession(m));
        out.addProperty("CUSTNO", m.custno);
        return out;
    }

    private Object login(Req q) throws ApiError {
        String id = q.need("ID", "your email or mobile number");
        String password = q.need("PASSWORD", "your password");
        Member m = id.contains("@") ? s.byEmail(id) : s.byMobile(id);
        if (m == null || !password.equals(m.password)) throw new ApiError(0, "The login ID or password is incorrect.");
        m.deviceId = q.get("DEVICEID");
        JsonObject out = new JsonObject();
        out.addProperty("custno", m.custno);
        out.addProperty("sessionkey", m.newUser ? null : s.openSession(m));
        out.addProperty("username", m.email);
        out.addProperty("newuserflag", m.newUser ? "Y" : "N");
        out.addProperty("countrycode", m.mobileCountryCodeN);
        out.addProperty("email", m.email);
        out.addProperty("name", m.name);
        out.addProperty("surname", m.surname);
        out.addProperty("mobile", m.mobile);
        out.addProperty("password", m.newUser ? m.password : null);
        out.addProperty("residencecountrycode", m.homeCountry);
        out.addProperty("residencecountryname", s.countryName(m.homeCountry));
        return out;
    }

    private Object forgotPassword(Req q) throws ApiError {
        String email = q.need("EMAIL", "your email address");
        Member m = s.byEmail(email);
        String mobile = q.get("MOBILE");
        if (m == null || m.newUser || (mobile != null && !mobile.isEmpty() && s.byMobile(mobile) != m)) {
            throw new ApiError(0, "We could not find an account with these details.");
        }
        System.out.println("Password reset requested for " + m.email + " (custno " + m.custno + ")");
        return "Instructions to reset your password have been sent to " + m.email + ".";
    }

    private JsonArray helpLinks() {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.seed.help) {
            JsonObject h = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("title", Store.str(h, "title"));
            String u = Store.str(h, "url");
            o.addProperty("url", u.startsWith("http") ? u : b.api() + u);
            out.add(o);
        }
        return out;
    }

    // ----- account -----

    private JsonObject profile(Member m) {
        JsonObject o = new JsonObject();
        o.addProperty("balance", Store.num(m.balance));
        o.addProperty("pointcode", m.pointCode);
        o.addProperty("name", m.name);
        o.addProperty("surname", m.surname);
        o.addProperty("profileimage", b.avatar(m));
        o.addProperty("wallpaperimage", b.wallpaper(m));
        o.addProperty("cardcount", String.valueOf(m.cards.size()));
        o.addProperty("mobile", m.mobile);
        o.addProperty("mobilecountrycode", m.mobileCountryCode);
        o.addProperty("mobilecountrycoden", m.mobileCountryCodeN);
        o.addProperty("pointtype", m.pointType);
        o.addProperty("currencycode", m.currency);
        o.addProperty("mobilecontentcountry", m.contentCountry);
        o.addProperty("ptpayout", Store.num(m.ptPayout));
        o.addProperty("minpayoutpts", String.valueOf(m.minPayoutPts));
        o.addProperty("favoritescount", m.followedMerchants.size() + m.savedPromos.size());
        JsonArray friends = new JsonArray();
        int rn = 0;
        for (String f : m.friends) {
            Member fm = s.members.get(f);
            if (fm == null || rn == 9) continue;
            JsonObject e = new JsonObject();
            e.addProperty("rn", String.valueOf(++rn));
            e.addProperty("friendcustno", fm.custno);
            e.addProperty("friendprofileimage", b.avatar(fm));
            friends.add(e);
        }
        o.add("friends", friends);
        o.addProperty("friendscount", Math.max(0, m.friends.size() - friends.size()));
        int unread = 0;
        for (Msg msg : m.messages) if (msg.checktime == null || msg.checktime.isEmpty()) unread++;
        o.addProperty("badgecount", unread);
        o.addProperty("inquirymail", s.seed.supportEmail);
        return o;
    }

    private JsonObject details(Member m) {
        JsonObject o = new JsonObject();
        o.addProperty("datebirth", m.dateOfBirth);
        o.addProperty("name", m.name);
        o.addProperty("surname", m.surname);
        o.addProperty("sexcode", m.gender);
        o.addProperty("homeemail", m.email);
        o.addProperty("mobilecountrycode", m.mobileCountryCode);
        o.addProperty("mobilecountrycoden", m.mobileCountryCodeN);
        o.addProperty("mobile", m.mobile);
        o.addProperty("homecountryname", s.countryName(m.homeCountry));
        return o;
    }

    private Object updateDetails(Req q) throws ApiError {
        Member m = q.me;
        String email = q.need("EMAIL", "your email address");
        if (!email.matches(EMAIL_RULE)) throw new ApiError(0, "Please enter a valid email address.");
        Member other = s.byEmail(email);
        if (other != null && other != m) throw new ApiError(0, "This email address is already registered.");
        String mobile = q.get("MOBILE");
        if (mobile != null && !mobile.isEmpty()) {
            other = s.byMobile(mobile);
            if (other != null && other != m) throw new ApiError(0, "This mobile number is already registered.");
        }
        String sex = q.get("SEXCODE");
        if (sex != null && !sex.isEmpty() && !sex.equals("6") && !sex.equals("7")) throw new ApiError(0, "Please choose a gender.");
        String dob = q.get("DATEBIRTH");
        String isoDob = m.dateOfBirth;
        if (dob != null && !dob.isEmpty()) {
            if (!dob.matches("\\d{2}-\\d{2}-\\d{4}")) throw new ApiError(0, "The date of birth must be dd-MM-yyyy.");
            isoDob = dob.substring(6) + "-" + dob.substring(3, 5) + "-" + dob.substring(0, 2);
        }
        m.name = q.need("NAME", "your first name");
        m.surname = q.need("SURNAME", "your last name");
        m.email = email.toLowerCase();
        if (mobile != null && !mobile.isEmpty()) m.mobile = Store.digits(mobile);
        if (q.get("MOBILECOUNTRYCODE") != null && !q.get("MOBILECOUNTRYCODE").isEmpty()) m.mobileCountryCode = q.get("MOBILECOUNTRYCODE");
        if (q.get("MOBILECOUNTRYCODEN") != null && !q.get("MOBILECOUNTRYCODEN").isEmpty()) m.mobileCountryCodeN = Store.digits(q.get("MOBILECOUNTRYCODEN"));
        if (sex != null && !sex.isEmpty()) m.gender = sex;
        m.dateOfBirth = isoDob;
        if (q.get("EMAILFLAG") != null) m.emailFlag = q.get("EMAILFLAG");
        if (q.get("SMSFLAG") != null) m.smsFlag = q.get("SMSFLAG");
        return details(m);
    }

    private Object changePassword(Req q) throws ApiError {
        String old = q.need("OLDPASSWORD", "your current password");
        String neu = q.need("NEWPASSWORD", "a new password");
        if (!old.equals(q.me.password)) throw new ApiError(0, "Your current password is incorrect.");
        if (old.equals(neu)) throw new ApiError(0, "The new password must be different from the current one.");
        if (!neu.matches(PASSWORD_RULE)) throw new ApiError(0, "The password must be 8 to 20 characters with letters and numbers.");
        q.me.password = neu;
        return "Your password has been changed.";
    }

    // ----- notifications and payouts -----

    private Object notifications(Req q) {
        Member m = q.me;
        int page = q.page();
        List<Msg> normal = new ArrayList<>();
        List<Msg> highlight = new ArrayList<>();
        for (Msg msg : m.messages) (msg.highlight ? highlight : normal).add(msg);
        JsonObject o = new JsonObject();
        o.addProperty("isnextpage", normal.size() > page * 10 ? 1 : 0);
        o.add("highlight", messages(page == 1 ? highlight : new ArrayList<Msg>(), 0));
        o.add("data", messages(StubBackend.page(normal, page, 10), (page - 1) * 10));
        return o;
    }

    /** Lists messages and marks them as read. */
    private JsonArray messages(List<Msg> list, int offset) {
        JsonArray a = new JsonArray();
        for (Msg msg : list) {
            JsonObject o = new JsonObject();
            o.addProperty("text", msg.text);
            o.addProperty("actiontype", msg.actiontype);
            o.addProperty("image", msg.image == null ? null : b.url(msg.image));
            o.addProperty("guid", msg.guid);
            o.addProperty("mseq", msg.mseq);
            o.addProperty("sendtime", msg.sendtime);
            o.addProperty("checktime", msg.checktime == null ? "" : msg.checktime);
            o.addProperty("rn", String.valueOf(++offset));
            a.add(o);
            if (msg.checktime == null || msg.checktime.isEmpty()) msg.checktime = Store.now();
        }
        return a;
    }

    private JsonArray settings(Member m) {
        JsonArray a = new JsonArray();
        for (JsonElement e : s.seed.notificationSettings) {
            JsonObject def = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            String key = Store.str(def, "key");
            o.addProperty("key", key);
            o.addProperty("label", Store.str(def, "label"));
            o.addProperty("value", m.notificationSettings.get(key));
            a.add(o);
        }
        return a;
    }

    private Object updateSetting(Req q) throws ApiError {
        String key = q.need("KEY", "the setting");
        String value = q.need("VALUE", "Y or N").toUpperCase();
        if (!q.me.notificationSettings.containsKey(key)) throw new ApiError(0, "Unknown notification setting " + key + ".");
        if (!value.equals("Y") && !value.equals("N")) throw new ApiError(0, "The value must be Y or N.");
        q.me.notificationSettings.put(key, value);
        return "Your notification setting has been updated.";
    }

    /** Accumulate keeps the offered points for a cash payout (needs a payout card); reject returns them to the balance. */
    private Object payout(Req q, boolean accumulate) throws ApiError {
        Member m = q.me;
        String mseq = q.need("MSEQ", "the message");
        Msg msg = null;
        for (Msg x : m.messages) if (x.mseq.equals(mseq) && "PYT".equals(x.actiontype)) msg = x;
        if (msg == null) throw new ApiError(0, "This payout offer is no longer available.");
        if (accumulate) {
            Card payoutCard = null;
            for (Card c : m.cards) if ("Y".equals(c.defaultpayout) && "Y".equals(c.payouteligible)) payoutCard = c;
            if (payoutCard == null) throw new ApiError(NO_PAYOUT_CARD, "Please set an eligible card for payouts first.");
            m.ptPayout += msg.amount;
            Store.history(m, "UTU", "Payout accumulated", Store.num(msg.amount) + " points added to your payout", 0, 0);
            if (m.ptPayout >= m.minPayoutPts) {
                Map<String, String> c = new java.util.LinkedHashMap<>();
                c.put("cardno", payoutCard.cardno);
                c.put("altcardno", payoutCard.mobile);
                c.put("conversionamount", String.format(java.util.Locale.US, "%.2f", m.ptPayout / 100.0));
                c.put("currency", m.currency);
                c.put("datetime", Store.now());
                c.put("description", "Cash payout");
                c.put("subdescription", Store.num(m.ptPayout) + " points paid out");
                c.put("status", "P");
                c.put("statusdetail", "Processing");
                m.cashback.add(0, c);
                m.ptPayout = 0;
            }
        } else {
            m.balance += msg.amount;
            Store.history(m, "UTU", "Payout declined", "Points kept in your balance", msg.amount, 0);
        }
        m.messages.remove(msg);
        return accumulate ? "The points have been added to your payout." : "The points have been kept in your balance.";
    }

    // ----- countries and history -----

    private JsonArray contentCountries() {
        JsonArray a = new JsonArray();
        for (JsonElement e : s.seed.countries) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("content") && c.get("content").getAsBoolean()) a.add(b.pick(c, "countryname", "countrycode", "image"));
        }
        return a;
    }

    private Object switchCountry(Req q) throws ApiError {
        String code = q.need("MOBILECONTENTCOUNTRY", "a country").toUpperCase();
        JsonObject c = s.country(code);
        if (c == null || !c.has("content") || !c.get("content").getAsBoolean()) throw new ApiError(0, "Content is not available for " + code + ".");
        q.me.contentCountry = code;
        return "Showing rewards for " + Store.str(c, "countryname") + ".";
    }

    private Object history(Req q) {
        JsonObject o = new JsonObject();
        int page = q.page();
        o.addProperty("isnextpage", q.me.history.size() > page * 10 ? 1 : 0);
        o.add("data", StubBackend.GSON.toJsonTree(StubBackend.page(q.me.history, page, 10)));
        return o;
    }

    private Object cashback(Req q) {
        Member m = q.me;
        int page = q.page();
        double total = 0;
        for (Map<String, String> c : m.cashback) {
            if ("S".equals(c.get("status")) && m.currency.equals(c.get("currency"))) {
                try { total += Double.parseDouble(c.get("conversionamount")); } catch (Exception ignored) { }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("isnextpage", m.cashback.size() > page * 10 ? 1 : 0);
        o.addProperty("totalamount", String.format(java.util.Locale.US, "%.2f", total));
        o.addProperty("currencycode", m.currency);
        o.add("data", StubBackend.GSON.toJsonTree(StubBackend.page(m.cashback, page, 10)));
        return o;
    }

    private Object upload(Req q, String part, String kind, String key) throws ApiError {
        byte[] bytes = q.files.get(part);
        if (bytes == null || bytes.length == 0) throw new ApiError(0, "Please choose an image.");
        String path = s.storeUpload(kind, q.me.custno, bytes);
        if (kind.equals("avatar")) q.me.profileImage = path; else q.me.wallpaperImage = path;
        JsonObject o = new JsonObject();
        o.addProperty(key, b.url(path));
        return o;
    }

    // ----- cards and wallet -----

    private JsonObject binInfo(String number) throws ApiError {
        String d = Store.digits(number);
        String brand = d.startsWith("4") ? "visa" : d.matches("^(5[1-5]|2[2-7]).*") ? "mastercard" : d.matches("^3[47].*") ? "amex" : null;
        if (brand == null) throw new ApiError(0, "This card is not supported.");
        JsonObject o = new JsonObject();
        o.addProperty("image", b.url("img/cards/" + brand + ".png"));
        o.addProperty("payouteligible", brand.equals("amex") ? "N" : "Y");
        o.addProperty("cardtype", brand.toUpperCase());
        return o;
    }

    private Object addCard(Req q) throws ApiError {
        Member m = q.me;
        String no = Store.digits(q.need("CARDNO", "the card number"));
        if (no.length() < 13 || no.length() > 19 || !luhn(no)) throw new ApiError(0, "The card number is not valid.");
        String exp = Store.digits(q.need("EXPIRYDATE", "the expiry date"));
        if (exp.length() != 4 && exp.length() != 6) throw new ApiError(0, "The expiry date must be MM/YY.");
        int month = Integer.parseInt(exp.substring(0, 2)), year = Integer.parseInt(exp.substring(exp.length() - 2)) + 2000;
        java.util.Calendar now = java.util.Calendar.getInstance();
        if (month < 1 || month > 12 || year * 12 + month < now.get(java.util.Calendar.YEAR) * 12 + now.get(java.util.Calendar.MONTH) + 1) {
            throw new ApiError(0, "This card has expired.");
        }
        for (Card c : m.cards) {
            if (c.cardno.endsWith(no.substring(no.length() - 4)) && c.cardno.startsWith(no.substring(0, 4))) throw new ApiError(0, "This card is already added.");
        }
        JsonObject bin = binInfo(no);
        Card c = new Card();
        c.cid = s.nextCardId();
        c.cardno = no.substring(0, 4) + " XXXX XXXX " + no.substring(no.length() - 4);
        c.cardtype = Store.str(bin, "cardtype");
        c.image = Store.str(bin, "image");
        c.payouteligible = Store.str(bin, "payouteligible");
        c.mobile = m.mobile;
        c.countrycode = m.mobileCountryCodeN;
        c.verified = "N";
        boolean makeDefault = "Y".equalsIgnoreCase(q.get("ISDEFAULTPAYOUT")) && "Y".equals(c.payouteligible);
        if (makeDefault) for (Card other : m.cards) other.defaultpayout = "N";
        c.defaultpayout = makeDefault ? "Y" : "N";
        m.cards.add(c);
        return cardJson(c);
    }

    private JsonObject cardJson(Card c) {
        JsonObject o = StubBackend.GSON.toJsonTree(c).getAsJsonObject();
        o.addProperty("image", b.url(c.image));
        o.addProperty("cardno", c.cardno.substring(Math.max(0, c.cardno.length() - 4)));
        return o;
    }

    private static boolean luhn(String d) {
        int sum = 0;
        for (int i = 0; i < d.length(); i++) {
            int n = d.charAt(d.length() - 1 - i) - '0';
            if (i % 2 == 1) n = n * 2 > 9 ? n * 2 - 9 : n * 2;
            sum += n;
        }
        return sum % 10 == 0;
    }

    private Card card(Req q) throws ApiError {
        String cid = q.need("CID", "the card");
        for (Card c : q.me.cards) if (c.cid.equals(cid)) return c;
        throw new ApiError(0, "This card was not found.");
    }

    private Object selectCard(Req q) throws ApiError {
        Card c = card(q);
        if (!"Y".equals(c.payouteligible)) throw new ApiError(0, "This card cannot receive payouts.");
        for (Card other : q.me.cards) other.defaultpayout = "N";
        c.defaultpayout = "Y";
        return "This card will now receive your payouts.";
    }

    /** The card verification page (HTML): a 3-4 digit CVV verifies the card, then the page links to delegate/card. */
    private Object authenticate(Req q) throws ApiError {
        Card c = card(q);
        String cvv = q.get("CVV");
        boolean ok = cvv != null && cvv.matches("\\d{3,4}");
        if (ok) c.verified = "Y";
        String next = b.api() + "delegate/card?cid=" + c.cid + "&result=" + (ok ? "success" : "failed");
        String body = "<p>Card " + c.cardno + (ok ? " is now verified." : " could not be verified.") + "</p>"
                + "<p><a id=\"done\" href=\"" + next + "\">Continue</a></p>";
        return new StubBackend.Raw("text/html; charset=utf-8", new String(StubBackend.page("Card verification", body), java.nio.charset.StandardCharsets.UTF_8));
    }

    private Object walletVerification(Req q) {
        String mobile = q.get("mobileNo"), code = Store.digits(q.get("countryCode"));
        Member m = s.byMobile(mobile);
        if (m == null || m.newUser || (!code.isEmpty() && !code.equals(m.mobileCountryCodeN))) {
            return StubBackend.status(0, "This mobile number has no wallet.");
        }
        for (Card c : m.cards) {
            if ("WALLET".equals(c.cardtype)) return StubBackend.status(1, "The wallet for this mobile number is valid.");
        }
        return StubBackend.status(0, "No wallet is linked to this mobile number.");
    }

    private Object addWallet(Req q) {
        Member m = s.members.get(q.get("custNo"));
        String mobile = Store.digits(q.get("mobileNo"));
        if (m == null || m.newUser) return StubBackend.status(0, "Unknown customer.");
        if (mobile.length() < 7) return StubBackend.status(0, "Please enter a valid mobile number.");
        for (Iterator<Card> it = m.cards.iterator(); it.hasNext(); ) if ("WALLET".equals(it.next().cardtype)) it.remove();
        Card c = new Card();
        c.cid = s.nextCardId();
        c.cardno = mobile;
        c.cardtype = "WALLET";
        c.image = b.url("img/cards/wallet.png");
        c.mobile = mobile;
        c.countrycode = Store.digits(q.get("countryCode"));
        c.verified = "Y";
        c.payouteligible = "Y";
        boolean makeDefault = "Y".equalsIgnoreCase(q.get("isDefaultPayout"));
        if (makeDefault) for (Card other : m.cards) other.defaultpayout = "N";
        c.defaultpayout = makeDefault ? "Y" : "N";
        m.cards.add(c);
        return StubBackend.status(1, "The wallet has been added.");
    }
}
