// Stand-in for the app's backend server: merchants, promotions, tasks, favourites, promo codes and point conversions.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import stub.backend.StubBackend.ApiError;
import stub.backend.StubBackend.Req;
import stub.backend.Store.Member;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class ShopApi {
    static final String[] MERCHANT = {"categorydesc", "category", "image", "coverpicture", "merchantname", "merchantid",
            "rewardsdesc", "rewardslistingdesc", "tel", "newmerchant"};
    static final String[] OUTLET = {"outletid", "merchantid", "title", "longitude", "latitude", "tel", "publisheddate", "details"};
    static final String[] PROMOTION = {"promoid", "save", "category", "promotype", "coverpicture", "details", "merchantname",
            "pointtype", "startdate", "termandcond", "actiontype", "ruletype", "rewardsdesc", "enddate", "maximumcount",
            "remainingcount", "newpromo", "tel", "rewardslistingdesc", "friendscount", "completion"};
    static final String[] FEATURED = {"promoid", "merchantname", "image", "coverpicture", "promotype", "rewardslistingdesc",
            "startdate", "enddate", "newpromo"};
    static final String[] DETAILS = {"promoid", "merchantid", "merchantname", "coverpicture", "details", "tel", "termandcond",
            "pointtype", "ruletype", "rewardsdesc", "successmessage", "maximumcount", "remainingcount", "save",
            "daysremaining", "completion"};

    private final StubBackend b;
    private final Store s;

    ShopApi(StubBackend b) {
        this.b = b;
        this.s = b.store;
    }

    void register() {
        Map<String, StubBackend.Api> r = b.routes;
        r.put("member/merchant/all", this::merchants);
        r.put("member/merchant/category", q -> categories());
        r.put("member/merchant/details", this::merchantDetails);
        r.put("member/favorite/follow", q -> follow(q, true));
        r.put("member/favorite/unfollow", q -> follow(q, false));
        r.put("member/favorite/merchant", this::favoriteMerchants);
        r.put("member/promotion/all", this::promotions);
        r.put("member/promotion/featured", this::featured);
        r.put("member/promotion/details", this::promotionDetails);
        r.put("member/favorite/save", q -> save(q, true));
        r.put("member/favorite/unsave", q -> save(q, false));
        r.put("member/favorite/promo", this::favoritePromotions);
        r.put("member/promotion/completetask", this::completeTask);
        r.put("wallet:promocode/redeem", this::redeemCode);
        r.put("member/conversion/program", q -> programs(q, false));
        r.put("member/conversion/all", q -> programs(q, true));
        r.put("member/conversion/fields", q -> fields(program(q)));
        r.put("member/conversion/add", this::addProgram);
        r.put("member/conversion/convert", this::convert);
    }

    /** COUNTRYCODE when it names a content country, else the member's content country. */
    private String country(Req q) {
        String c = q.get("COUNTRYCODE");
        JsonObject known = c == null ? null : s.country(c);
        return known != null ? Store.str(known, "countrycode") : q.me.contentCountry;
    }

    private static boolean in(JsonObject o, String country) {
        return !o.has("country") || Store.str(o, "country").equalsIgnoreCase(country);
    }

    // ----- merchants -----

    private JsonObject merchantRow(JsonObject m) {
        JsonObject o = b.pick(m, MERCHANT);
        JsonObject cat = Store.findById(s.seed.categories, "category", Store.str(m, "category"));
        o.addProperty("categorydesc", Store.str(cat, "categorydesc"));
        return o;
    }

    private JsonArray outlets(JsonObject m) {
        JsonArray a = new JsonArray();
        for (JsonElement e : m.getAsJsonArray("outlets")) {
            JsonObject o = b.pick(e.getAsJsonObject(), OUTLET);
            o.addProperty("merchantid", Store.str(m, "merchantid"));
            a.add(o);
        }
        return a;
    }

    private Object merchants(Req q) {
        String c = country(q);
        JsonArray a = new JsonArray();
        for (JsonElement e : s.seed.merchants) {
            JsonObject m = e.getAsJsonObject();
            if (!in(m, c)) continue;
            JsonObject o = merchantRow(m);
            o.add("outlets", outlets(m));
            a.add(o);
        }
        return a;
    }

    private JsonArray categories() {
        JsonArray a = new JsonArray();
        for (JsonElement e : s.seed.categories) a.add(b.pick(e.getAsJsonObject(), "category", "image", "categorydesc"));
        return a;
    }

    private JsonObject merchant(Req q) throws ApiError {
        JsonObject m = s.merchant(q.need("MID", "the merchant"));
        if (m == null) throw new ApiError(0, "This merchant was not found.");
        return m;
    }

    private int followers(String merchantId) {
        int n = 0;
        for (Member m : s.members.values()) if (m.followedMerchants.contains(merchantId)) n++;
        return n;
    }

    private Object merchantDetails(Req q) throws ApiError {
        JsonObject m = merchant(q);
        JsonObject o = merchantRow(m);
        o.add("details", m.get("details") == null ? JsonNull.INSTANCE : m.get("details"));
        o.add("termandcond", m.get("termandcond") == null ? JsonNull.INSTANCE : m.get("termandcond"));
        String id = Store.str(m, "merchantid");
        o.addProperty("save", q.me.followedMerchants.contains(id) ? "true" : "false");
        o.addProperty("followers", String.valueOf(followers(id)));
        o.add("outlets", outlets(m));
        return o;
    }

    private Object follow(Req q, boolean on) throws ApiError {
        JsonObject m = merchant(q);
        String id = Store.str(m, "merchantid"), name = Store.str(m, "merchantname");
        if (on && !q.me.followedMerchants.add(id)) throw new ApiError(0, "You already follow " + name + ".");
        if (!on && !q.me.followedMerchants.remove(id)) throw new ApiError(0, "You do not follow " + name + ".");
        return on ? "You are now following " + name + "." : "You no longer follow " + name + ".";
    }

    private Object favoriteMerchants(Req q) {
        JsonArray a = new JsonArray();
        for (String id : q.me.followedMerchants) {
            JsonObject m = s.merchant(id);
            if (m == null) continue;
            JsonObject row = merchantRow(m), o = new JsonObject();
            o.addProperty("merchantid", id);
            o.add("name", row.get("merchantname"));
            o.add("image", row.get("image"));
            o.add("category", row.get("categorydesc"));
            o.add("subcategory", JsonNull.INSTANCE);
            o.addProperty("followers", String.valueOf(followers(id)));
            o.add("points", row.get("rewardslistingdesc"));
            o.add("isnewfeatured", row.get("newmerchant"));
            a.add(o);
        }
        return a;
    }

    // ----- promotions -----

    private static boolean active(JsonObject p) {
        Date now = new Date(), from = Store.parseTime(Store.str(p, "startdate")), to = Store.parseTime(Store.str(p, "enddate"));
        return (from == null || !now.before(from)) && (to == null || !now.after(to));
    }

    private static String taskKey(JsonObject p, JsonObject t) {
        return Store.str(p, "promoid") + ":" + Store.str(t, "taskid");
    }

    private static boolean allDone(Member m, JsonObject p) {
        JsonArray tasks = p.getAsJsonArray("tasks");
        if (tasks == null || tasks.size() == 0) return false;
        for (JsonElement t : tasks) if (!m.completedTasks.contains(taskKey(p, t.getAsJsonObject()))) return false;
        return true;
    }

    private JsonArray tasks(Member m, JsonObject p) {
        JsonArray a = new JsonArray();
        if (p.getAsJsonArray("tasks") == null) return a;
        for (JsonElement e : p.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject(), o = new JsonObject();
            o.addProperty("taskid", Store.str(t, "taskid"));
            o.addProperty("promoid", Store.str(p, "promoid"));
            o.addProperty("tasktype", Store.str(t, "tasktype"));
            o.add("details", b.pick(t, "details").get("details"));
            o.addProperty("completion", m.completedTasks.contains(taskKey(p, t)) ? "true" : "false");
            o.addProperty("title", Store.str(t, "title"));
            a.add(o);
        }
        return a;
    }

    /** Friends of the member who have completed every task of the promotion. */
    private JsonArray friendsDone(Member m, JsonObject p) {
        JsonArray a = new JsonArray();
        for (String c : m.friends) {
            Member f = s.members.get(c);
            if (f == null || !allDone(f, p)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("friendcustno", f.custno);
            o.addProperty("friendprofileimage", b.avatar(f));
            a.add(o);
        }
        return a;
    }

    private JsonObject promoValues(Member m, JsonObject p, String[] keys) {
        JsonObject o = b.pick(p, keys);
        JsonObject merchant = s.merchant(Store.str(p, "merchantid"));
        String id = Store.str(p, "promoid");
        if (o.has("merchantname")) o.addProperty("merchantname", Store.str(merchant, "merchantname"));
        if (o.has("tel")) o.add("tel", b.pick(merchant, "tel").get("tel"));
        if (o.has("details")) o.addProperty("details", Store.str(o, "details").replace("{web}", b.web()));
        if (o.has("image")) o.addProperty("image", b.url(Store.str(merchant, "image")));
        if (o.has("save")) o.addProperty("save", m.savedPromos.contains(id) ? "true" : "false");
        if (o.has("completion")) o.addProperty("completion", allDone(m, p) ? "true" : "false");
        if (o.has("friendscount")) o.addProperty("friendscount", String.valueOf(friendsDone(m, p).size()));
        return o;
    }

    private Object promotions(Req q) {
        String c = country(q);
        JsonArray a = new JsonArray();
        for (JsonElement e : s.seed.promotions) {
            JsonObject p = e.getAsJsonObject();
            if (!in(p, c) || !active(p)) continue;
            JsonObject o = promoValues(q.me, p, PROMOTION);
            o.addProperty("merchantid", Store.str(p, "merchantid"));
            o.add("tasks", tasks(q.me, p));
            o.add("friends", friendsDone(q.me, p));
            a.add(o);
        }
        return a;
    }

    private Object featured(Req q) {
        String c = country(q);
        JsonArray a = new JsonArray();
        for (JsonElement e : s.seed.promotions) {
            JsonObject p = e.getAsJsonObject();
            if (in(p, c) && active(p) && p.has("featured") && p.get("featured").getAsBoolean()) a.add(promoValues(q.me, p, FEATURED));
        }
        return a;
    }

    private JsonObject promotion(Req q) throws ApiError {
        return promotion(q.need("PROMOID", "the promotion"));
    }

    private JsonObject promotion(String id) throws ApiError {
        JsonObject p = s.promotion(id);
        if (p == null) throw new ApiError(0, "This promotion was not found.");
        return p;
    }

    private Object promotionDetails(Req q) throws ApiError {
        JsonObject p = promotion(q);
        JsonObject o = promoValues(q.me, p, DETAILS);
        Date end = Store.parseTime(Store.str(p, "enddate"));
        long days = end == null ? -1 : (end.getTime() - System.currentTimeMillis()) / 86400000L;
        o.addProperty("daysremaining", end == null ? "" : days < 0 ? "Expired" : days == 0 ? "Ends today" : days + (days == 1 ? " day left" : " days left"));
        JsonObject merchant = s.merchant(Store.str(p, "merchantid"));
        o.add("outlets", merchant == null ? new JsonArray() : outlets(merchant));
        o.add("tasks", tasks(q.me, p));
        if (p.has("action")) {
            JsonObject action = b.pick(p.getAsJsonObject("action"), "type", "url", "title", "imageurl");
            action.addProperty("promoid", Store.str(p, "promoid"));
            o.add("action", action);
        } else {
            o.add("action", JsonNull.INSTANCE);
        }
        return o;
    }

    private Object save(Req q, boolean on) throws ApiError {
        JsonObject p = promotion(q);
        String id = Store.str(p, "promoid");
        if (on && !q.me.savedPromos.add(id)) throw new ApiError(0, "This promotion is already saved.");
        if (!on && !q.me.savedPromos.remove(id)) throw new ApiError(0, "This promotion is not saved.");
        return on ? "The promotion has been saved." : "The promotion has been removed from your favourites.";
    }

    private Object favoritePromotions(Req q) {
        JsonArray a = new JsonArray();
        for (String id : q.me.savedPromos) {
            JsonObject p = s.promotion(id);
            if (p == null) continue;
            JsonObject merchant = s.merchant(Store.str(p, "merchantid")), o = new JsonObject();
            o.addProperty("promotionid", id);
            o.addProperty("promoid", id);
            o.addProperty("merchantid", Store.str(p, "merchantid"));
            o.addProperty("name", Store.str(merchant, "merchantname"));
            o.addProperty("image", b.url(Store.str(merchant, "image")));
            o.addProperty("description", Store.str(p, "rewardslistingdesc"));
            o.addProperty("expiredate", Store.str(p, "enddate"));
            o.addProperty("isnew", Store.str(p, "newpromo"));
            a.add(o);
        }
        return a;
    }

    /** Marks one task done; when all of a promotion's tasks are done the reward is paid and the count goes down. */
    private String finishTask(Member m, JsonObject p, JsonObject task) throws ApiError {
        if (m.completedTasks.contains(taskKey(p, task))) throw new ApiError(0, "You have already completed this task.");
        JsonElement remaining = p.get("remainingcount");
        boolean counted = remaining != null && !remaining.isJsonNull() && Store.str(p, "remainingcount").matches("-?\\d+");
        if (counted && Integer.parseInt(Store.str(p, "remainingcount")) <= 0) throw new ApiError(0, "This promotion has been fully redeemed.");
        if (!active(p)) throw new ApiError(0, "This promotion has ended.");
        m.completedTasks.add(taskKey(p, task));
        if (!allDone(m, p)) return "Task completed.";
        double points = p.has("rewardpoints") ? p.get("rewardpoints").getAsDouble() : 0;
        String merchant = Store.str(s.merchant(Store.str(p, "merchantid")), "merchantname");
        m.balance += points;
        Store.history(m, merchant, "Promotion reward", Store.str(p, "rewardslistingdesc"), points, 0);
        if (counted) p.addProperty("remainingcount", String.valueOf(Integer.parseInt(Store.str(p, "remainingcount")) - 1));
        return "All tasks completed. You earned " + Store.num(points) + " points.";
    }

    private static JsonObject task(JsonObject p, String taskId) throws ApiError {
        JsonObject t = p.getAsJsonArray("tasks") == null ? null : Store.findById(p.getAsJsonArray("tasks"), "taskid", taskId);
        if (t == null) throw new ApiError(0, "This task was not found.");
        return t;
    }

    private Object completeTask(Req q) throws ApiError {
        JsonObject p = promotion(q);
        JsonObject t = task(p, q.need("TASKID", "the task"));
        if ("PC".equals(Store.str(t, "tasktype"))) throw new ApiError(0, "Please enter the promo code to complete this task.");
        return finishTask(q.me, p, t);
    }

    private Object redeemCode(Req q) throws ApiError {
        String code = q.need("promoCode", "the promo code");
        JsonObject p = promotion(q.need("promoId", "the promotion"));
        for (JsonElement e : p.getAsJsonArray("tasks") == null ? new JsonArray() : p.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if ("PC".equals(Store.str(t, "tasktype")) && code.equalsIgnoreCase(Store.str(t, "promocode"))) return finishTask(q.me, p, t);
        }
        throw new ApiError(0, "The promo code is not valid.");
    }

    // ----- conversions -----

    private JsonObject program(Req q) throws ApiError {
        JsonObject p = s.program(q.need("MID", "the programme"));
        if (p == null) throw new ApiError(0, "This programme was not found.");
        return p;
    }

    private Object programs(Req q, boolean linked) {
        String c = country(q);
        JsonArray a = new JsonArray();
        for (JsonElement e : s.seed.programs) {
            JsonObject p = e.getAsJsonObject();
            if (in(p, c) && q.me.linkedPrograms.contains(Store.str(p, "merchantid")) == linked) {
                a.add(b.pick(p, "merchantid", "merchantname", "image", "details", "rate", "minimumvalue", "maximumvalue"));
            }
        }
        return a;
    }

    private JsonArray fields(JsonObject p) {
        JsonArray a = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("fields")) a.add(b.pick(e.getAsJsonObject(), "name", "label", "type"));
        return a;
    }

    private Object addProgram(Req q) throws ApiError {
        JsonObject p = program(q);
        String id = Store.str(p, "merchantid"), name = Store.str(p, "merchantname");
        if (q.me.linkedPrograms.contains(id)) throw new ApiError(0, name + " is already linked.");
        Map<String, String> values = new LinkedHashMap<>();
        for (JsonElement e : p.getAsJsonArray("fields")) {
            JsonObject f = e.getAsJsonObject();
            String label = Store.str(f, "label"), type = Store.str(f, "type");
            String v = q.need(Store.str(f, "name"), label);
            boolean ok = type.equals("number") ? v.matches("\\d+") : type.equals("date") ? v.matches("\\d{2}-\\d{2}-\\d{4}")
                    : !type.equals("email") || v.matches(UserApi.EMAIL_RULE);
            if (!ok) throw new ApiError(0, "Please enter a valid " + label + ".");
            values.put(Store.str(f, "name"), v);
        }
        q.me.linkedPrograms.add(id);
        q.me.programFields.put(id, values);
        return name + " has been linked to your account.";
    }

    private Object convert(Req q) throws ApiError {
        Member m = q.me;
        JsonObject p = program(q);
        String id = Store.str(p, "merchantid"), name = Store.str(p, "merchantname");
        if (!m.linkedPrograms.contains(id)) throw new ApiError(0, "Please link " + name + " first.");
        long amount;
        try {
            amount = Long.parseLong(q.need("AMOUNT", "the number of points"));
        } catch (NumberFormatException e) {
            throw new ApiError(0, "Please enter a whole number of points.");
        }
        String min = Store.str(p, "minimumvalue"), max = Store.str(p, "maximumvalue");
        if (amount <= 0 || (!min.isEmpty() && amount < Long.parseLong(min))) throw new ApiError(0, "You need at least " + (min.isEmpty() ? "1" : min) + " points.");
        if (!max.isEmpty() && amount > Long.parseLong(max)) throw new ApiError(0, "You can convert at most " + max + " points.");
        if (amount > m.balance) throw new ApiError(0, "You do not have enough points.");
        double converted = Math.floor(amount * Double.parseDouble(Store.str(p, "rate")) * 100) / 100;
        m.balance -= amount;
        Store.history(m, name, "Points conversion", Store.num(converted) + " " + Store.str(p, "currency"), 0, amount);
        Map<String, String> c = new LinkedHashMap<>();
        Map<String, String> account = m.programFields.get(id);
        c.put("cardno", account == null || account.isEmpty() ? null : account.values().iterator().next());
        c.put("altcardno", null);
        c.put("conversionamount", String.format(Locale.US, "%.2f", converted));
        c.put("currency", Store.str(p, "currency"));
        c.put("datetime", Store.now());
        c.put("description", name);
        c.put("subdescription", "Converted " + amount + " " + m.pointType + " points");
        c.put("status", "S");
        c.put("statusdetail", "Credited to your " + name + " account");
        m.cashback.add(0, c);
        return "You have converted " + amount + " points into " + Store.num(converted) + " " + Store.str(p, "currency") + ".";
    }
}
