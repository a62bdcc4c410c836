// Stand-in for the app's backend server: friends, friend requests, privacy flag, point transfers and contact import.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stub.backend.StubBackend.ApiError;
import stub.backend.StubBackend.Req;
import stub.backend.Store.FriendReq;
import stub.backend.Store.Member;
import stub.backend.Store.Msg;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class FriendApi {
    private final StubBackend b;
    private final Store s;

    FriendApi(StubBackend b) {
        this.b = b;
        this.s = b.store;
    }

    void register() {
        Map<String, StubBackend.Api> r = b.routes;
        r.put("member/friend/all", this::friends);
        r.put("member/friend/request", this::requests);
        r.put("member/friend/addbyemail", q -> request(q.me, found(s.byEmail(q.need("EMAIL", "an email address")))));
        r.put("member/friend/addbymobile", q -> request(q.me, found(s.byMobile(Store.digits(q.get("MOBILECOUNTRYCODEN")) + q.need("MOBILE", "a mobile number")))));
        r.put("member/friend/addbycustno", this::addByCustNo);
        r.put("member/friend/approve", q -> answer(q, true));
        r.put("member/friend/reject", q -> answer(q, false));
        r.put("member/friend/delete", this::delete);
        r.put("member/friend/privacy", this::privacy);
        r.put("member/friend/rewards", this::rewards);
        r.put("member/friend/transfer", this::transfer);
        r.put("member/friend/import", this::importContacts);
        r.put("member/friend/invite", this::invite);
    }

    private static Member found(Member m) throws ApiError {
        if (m == null || m.newUser) throw new ApiError(0, "No member was found with these details.");
        return m;
    }

    private Member friendParam(Req q) throws ApiError {
        Member f = s.members.get(q.need("FRIENDCUSTNO", "the friend"));
        if (f == null) throw new ApiError(0, "This member was not found.");
        return f;
    }

    private Object friends(Req q) {
        JsonArray a = new JsonArray();
        for (String c : q.me.friends) {
            Member f = s.members.get(c);
            if (f == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("profileimage", b.avatar(f));
            o.addProperty("wallpaperimage", b.wallpaper(f));
            o.addProperty("custno", f.custno);
            o.addProperty("name", f.name);
            o.addProperty("surname", f.surname);
            o.addProperty("viewpoint", q.me.pointFlags.containsKey(c) ? q.me.pointFlags.get(c) : "N");
            o.addProperty("countryname", s.countryName(f.homeCountry));
            a.add(o);
        }
        return a;
    }

    private Object requests(Req q) {
        JsonArray a = new JsonArray();
        for (FriendReq fr : s.friendRequests) {
            Member from = s.members.get(fr.from);
            if (!fr.to.equals(q.me.custno) || from == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("custno", from.custno);
            o.addProperty("name", from.name);
            o.addProperty("surname", from.surname);
            o.addProperty("createdate", fr.createdate);
            o.addProperty("profileimage", b.avatar(from));
            a.add(o);
        }
        return a;
    }

    private FriendReq pending(String from, String to) {
        for (FriendReq fr : s.friendRequests) if (fr.from.equals(from) && fr.to.equals(to)) return fr;
        return null;
    }

    /** Sends a request; if the other member already asked us, the two become friends at once. */
    private String request(Member me, Member to) throws ApiError {
        if (to == me) throw new ApiError(0, "You cannot add yourself as a friend.");
        if (me.friends.contains(to.custno)) throw new ApiError(0, to.fullName() + " is already your friend.");
        if (pending(me.custno, to.custno) != null) throw new ApiError(0, "A friend request to " + to.fullName() + " is already pending.");
        if (pending(to.custno, me.custno) != null) {
            accept(me, to);
            return "You and " + to.fullName() + " are now friends.";
        }
        FriendReq fr = new FriendReq();
        fr.from = me.custno;
        fr.to = to.custno;
        fr.createdate = Store.now();
        s.friendRequests.add(fr);
        s.notify(to, "FRQ", me.fullName() + " sent you a friend request.", b.avatar(me), me.custno, 0, false);
        return "Your friend request has been sent to " + to.fullName() + ".";
    }

    private Object addByCustNo(Req q) throws ApiError {
        List<String> sent = new ArrayList<>();
        ApiError last = null;
        for (String c : q.need("FRIENDCUSTNO", "a member").split(",")) {
            if (c.trim().isEmpty()) continue;
            try {
                request(q.me, found(s.members.get(c.trim())));
                sent.add(c.trim());
            } catch (ApiError e) {
                last = e;
            }
        }
        if (sent.isEmpty() && last != null) throw last;
        return sent.size() == 1 ? "Your friend request has been sent." : sent.size() + " friend requests have been sent.";
    }

    private void accept(Member me, Member from) {
        s.friendRequests.remove(pending(from.custno, me.custno));
        s.friendRequests.remove(pending(me.custno, from.custno));
        me.friends.add(from.custno);
        from.friends.add(me.custno);
        dropRequestMessages(me, from.custno);
        s.notify(from, "", me.fullName() + " accepted your friend request.", b.avatar(me), me.custno, 0, false);
    }

    private static void dropRequestMessages(Member m, String from) {
        for (Iterator<Msg> it = m.messages.iterator(); it.hasNext(); ) {
            Msg msg = it.next();
            if ("FRQ".equals(msg.actiontype) && from.equals(msg.guid)) it.remove();
        }
    }

    private Object answer(Req q, boolean approve) throws ApiError {
        Member from = friendParam(q);
        if (pending(from.custno, q.me.custno) == null) throw new ApiError(0, "There is no pending request from " + from.fullName() + ".");
        if (approve) {
            accept(q.me, from);
            return "You and " + from.fullName() + " are now friends.";
        }
        s.friendRequests.remove(pending(from.custno, q.me.custno));
        dropRequestMessages(q.me, from.custno);
        return "The friend request has been declined.";
    }

    private Object delete(Req q) throws ApiError {
        Member f = friendParam(q);
        if (!q.me.friends.remove(f.custno)) throw new ApiError(0, f.fullName() + " is not your friend.");
        f.friends.remove(q.me.custno);
        q.me.pointFlags.remove(f.custno);
        f.pointFlags.remove(q.me.custno);
        return f.fullName() + " has been removed from your friends.";
    }

    private Member friendOf(Req q) throws ApiError {
        Member f = friendParam(q);
        if (!q.me.friends.contains(f.custno)) throw new ApiError(0, f.fullName() + " is not your friend.");
        return f;
    }

    private Object privacy(Req q) throws ApiError {
        Member f = friendOf(q);
        String flag = q.need("POINTFLAG", "Y or N").toUpperCase();
        if (!flag.equals("Y") && !flag.equals("N")) throw new ApiError(0, "The flag must be Y or N.");
        q.me.pointFlags.put(f.custno, flag);
        return flag.equals("Y") ? f.fullName() + " can now see your points." : f.fullName() + " can no longer see your points.";
    }

    /** The friend's balance (only if the friend shares it with us) and the rate of our points into theirs. */
    private Object rewards(Req q) throws ApiError {
        Member f = friendOf(q);
        JsonObject o = new JsonObject();
        o.addProperty("balance", "Y".equals(f.pointFlags.get(q.me.custno)) ? Store.num(f.balance) : "0");
        o.addProperty("rate", Store.num(s.pointRate(q.me.pointType) / s.pointRate(f.pointType)));
        return o;
    }

    private Object transfer(Req q) throws ApiError {
        Member f = friendOf(q);
        double amount;
        try {
            amount = Double.parseDouble(q.need("AMOUNT", "the number of points"));
        } catch (NumberFormatException e) {
            throw new ApiError(0, "Please enter a valid number of points.");
        }
        if (amount <= 0 || amount != Math.floor(amount)) throw new ApiError(0, "Please enter a whole number of points.");
        if (amount > q.me.balance) throw new ApiError(0, "You do not have enough points.");
        double received = Math.floor(amount * s.pointRate(q.me.pointType) / s.pointRate(f.pointType));
        q.me.balance -= amount;
        f.balance += received;
        Store.history(q.me, f.fullName(), "Points gift", "Gift to " + f.fullName(), 0, amount);
        Store.history(f, q.me.fullName(), "Points gift", "Gift from " + q.me.fullName(), received, 0);
        s.notify(f, "", q.me.fullName() + " sent you " + Store.num(received) + " points.", b.avatar(q.me), q.me.custno, 0, false);
        return "You have sent " + Store.num(amount) + " points to " + f.fullName() + ".";
    }

    private static Set<String> list(String csv) {
        Set<String> out = new LinkedHashSet<>();
        if (csv != null) for (String x : csv.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
        return out;
    }

    /** Members among the given emails/mobiles go to ADDLIST (unless already friends); the others to INVITELIST. */
    private Object importContacts(Req q) {
        JsonArray add = new JsonArray(), invite = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        List<String[]> entries = new ArrayList<>();
        for (String e : list(q.get("EMAIL"))) entries.add(new String[]{e, "E"});
        for (String m : list(q.get("MOBILE"))) entries.add(new String[]{m, "M"});
        for (String[] e : entries) {
            Member m = e[1].equals("E") ? s.byEmail(e[0]) : s.byMobile(e[0]);
            if (m == null || m.newUser) {
                invite.add(e[0]);
            } else if (m != q.me && !q.me.friends.contains(m.custno) && seen.add(m.custno)) {
                JsonObject o = new JsonObject();
                o.addProperty("name", m.name);
                o.addProperty("surname", m.surname);
                o.addProperty("custno", m.custno);
                o.addProperty("profileimage", b.avatar(m));
                o.addProperty("countryname", s.countryName(m.homeCountry));
                add.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("ADDLIST", add);
        o.add("INVITELIST", invite);
        return o;
    }

    private Object invite(Req q) throws ApiError {
        Set<String> all = list(q.get("EMAIL"));
        all.addAll(list(q.get("MOBILE")));
        if (all.isEmpty()) throw new ApiError(0, "Please choose someone to invite.");
        for (String x : all) {
            Integer n = s.invites.get(x);
            s.invites.put(x, n == null ? 1 : n + 1);
            System.out.println("Invitation from " + q.me.custno + " to " + x);
        }
        return all.size() == 1 ? "Your invitation has been sent." : all.size() + " invitations have been sent.";
    }
}
