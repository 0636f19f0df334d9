// Stands in for the app's backend server, which cannot be had: a small in-memory HTTP/JSON server on 127.0.0.1.
/*
 * POST to any path, form-encoded or multipart/form-data, dispatched on `action` (last value of a key wins).
 * Every reply is HTTP 200 with a JSON object holding boolean "status" and "msg".
 * Actions: login, verify_email, signup, verify_otp, forgot_password, changePassword, logout, updateProfile,
 *   get_noti_settings, change_noti_settings, referralCodeUsed, upgrade_to_premium, sidebarDetails,
 *   getCountryList, getOriginList, get_all_meanings, insert_new_meaning, getMedia,
 *   searchNames, getNamesFromMeaningId, getNamelist, getTop10NameList, getTop10MeaningList, nameDetails,
 *   saveName, savedNameList, removeSavedName,
 *   createPoll, getAllPolls, deletePoll, addNameToPoll, removeNameFromPoll, viewPollDetails, poll_name_likes,
 *   inviteAccept, getInvitedPolls, removedInvitedPoll, likeUnlikePollName, poll_sharring, share_poll_details,
 *   sendInquiry, subscribe.
 * GET /files/<name> serves the pictures it received and the audio clip stubs/server/files/clip.wav.
 * Mails are not sent: they are logged and kept in mails().
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    static final int PAGE_SIZE = 10, REFERRALS_FOR_PREMIUM = 10;
    static final String[] NOTI_TYPES = {"account_upgrade", "poll_invitation", "poll_name_liked", "admin_response"};
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();

    // Seed data (stubs/server/seed.json)
    static class Origin { String id, origin_name; }
    static class Meaning { String id, meaning, adminApproved, firstName = ""; int topten; }
    static class Name { String id, baby_name, gender, origins, meanings, description, isFree; int topten; }
    static class Country { String countryId, country_name, phonecode; }
    static class Seed { List<Origin> origins; List<Meaning> meanings; List<Name> names; List<Country> countries; List<Map<String, String>> media; }

    static class User {
        String id, email, pwHash, firstName, lastName, gender = "", accountType = "free", referralCode, referrerId = "",
                countryCode = "", contactNumber = "", meaning = "", deviceId = "", profilepic = "", postcode = "",
                address = "", address2 = "", detailedAddress = "", otp = "", created, lastLogin = "";
        boolean otpVerified;
        boolean[] noti = {true, true, true, true};
    }
    static class Poll { String id, userId, name, created, updated; List<String> nameIds = new ArrayList<>(); }
    static class Invite { String pollId, userId, isRead = "n", created; }
    static class Like { String pollId, nameId, userId, created; boolean seen; }
    static class Upload { String filename; byte[] data; Upload(String f, byte[] d) { filename = f; data = d; } }

    static HttpServer server;
    static boolean running;
    static int port;
    static String seedDate;
    static final Map<String, Origin> origins = new LinkedHashMap<>();
    static final Map<String, Meaning> meanings = new LinkedHashMap<>();
    static final Map<String, Name> names = new LinkedHashMap<>();
    static final List<Country> countries = new ArrayList<>();
    static final List<Map<String, String>> media = new ArrayList<>();
    static final Map<String, User> users = new LinkedHashMap<>();
    static final Map<String, Set<String>> saved = new HashMap<>();
    static final Map<String, Poll> polls = new LinkedHashMap<>();
    static final List<Invite> invites = new ArrayList<>();
    static final List<Like> likes = new ArrayList<>();
    static final List<Map<String, String>> inquiries = new ArrayList<>();
    static final Set<String> subscribers = new LinkedHashSet<>();
    static final Map<String, byte[]> files = new HashMap<>();
    static final List<Map<String, String>> shares = new ArrayList<>();
    static final List<String> mails = new ArrayList<>();
    static int nextUser = 1, nextPoll = 1, nextFile = 1;

    public static void main(String[] args) {
        int p = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("server.port", 8088);
        start(p);
    }

    public static synchronized void start(int p) {
        if (server != null || running) return;
        loadSeed();
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), p), 0);
            server.createContext("/", BackendServer::handle);
            server.start();
            port = server.getAddress().getPort();
            System.out.println("listening on http://127.0.0.1:" + port + "/api");
        } catch (BindException e) {
            running = true;
            port = p;
            System.out.println("port " + p + " is in use; taking it as the running server");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The mails (and texts) the real server would have sent, one line each: "MAIL to addr: text". */
    public static synchronized List<String> mails() { return new ArrayList<>(mails); }

    /** The inquiries sent through sendInquiry, oldest first. */
    public static synchronized List<Map<String, String>> inquiries() { return new ArrayList<>(inquiries); }

    static void loadSeed() {
        String path = System.getProperty("server.seed", "stubs/server/seed.json");
        seedDate = now();
        try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get(path)), StandardCharsets.UTF_8)) {
            Seed s = GSON.fromJson(r, Seed.class);
            for (Origin o : s.origins) origins.put(o.id, o);
            for (Meaning m : s.meanings) meanings.put(m.id, m);
            for (Name n : s.names) names.put(n.id, n);
            countries.addAll(s.countries);
            countries.sort(Comparator.comparing(c -> c.country_name));
            media.addAll(s.media);
            files.put("clip.wav", Files.readAllBytes(Paths.get(path).resolveSibling("files/clip.wav")));
        } catch (Exception e) {
            System.out.println("could not read seed data " + path + ": " + e);
        }
    }

    // ---------------------------------------------------------------- HTTP

    static void handle(HttpExchange ex) {
        byte[] out;
        String type = "application/json; charset=utf-8";
        int code = 200;
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/files/")) {
                String name = path.substring(7);
                synchronized (BackendServer.class) { out = files.get(name); }
                if (out == null) { out = "not found".getBytes(StandardCharsets.UTF_8); code = 404; type = "text/plain"; }
                else type = name.endsWith(".wav") ? "audio/wav" : name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "image/jpeg";
            } else {
                Map<String, String> p = new HashMap<>();
                Map<String, Upload> up = new HashMap<>();
                byte[] body = readAll(ex.getRequestBody());
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                if (ct != null && ct.toLowerCase().startsWith("multipart/form-data")) parseMultipart(body, ct, p, up);
                else parseForm(new String(body, StandardCharsets.UTF_8), p);
                Map<String, Object> r;
                try {
                    synchronized (BackendServer.class) { r = dispatch(p, up); }
                } catch (Exception e) {
                    e.printStackTrace();
                    r = fail("Server error: " + e);
                }
                out = GSON.toJson(r).getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    static void parseForm(String body, Map<String, String> p) throws Exception {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    static final Pattern PART_NAME = Pattern.compile("\\bname=\"([^\"]*)\""), FILE_NAME = Pattern.compile("\\bfilename=\"([^\"]*)\"");

    static void parseMultipart(byte[] body, String ct, Map<String, String> p, Map<String, Upload> up) {
        String boundary = ct.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : s.split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n"), skip = 4;
            if (h < 0) { h = part.indexOf("\n\n"); skip = 2; }
            if (part.startsWith("--") || h < 0) continue;
            String head = part.substring(0, h), content = part.substring(h + skip);
            content = content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content.endsWith("\n") ? content.substring(0, content.length() - 1) : content;
            Matcher n = PART_NAME.matcher(head), f = FILE_NAME.matcher(head);
            if (!n.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (f.find()) up.put(n.group(1), new Upload(f.group(1), bytes));
            else p.put(n.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------- helpers

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static String get(Map<String, String> p, String k) { String v = p.get(k); return v == null ? "" : v.trim(); }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(String msg, Object... kv) {
        Map<String, Object> m = obj(kv);
        m.put("status", true);
        m.put("msg", msg);
        return m;
    }

    static Map<String, Object> fail(String msg) { return obj("status", false, "msg", msg); }

    static void mail(String to, String text) {
        String line = "MAIL to " + to + ": " + text;
        mails.add(line);
        System.out.println(line);
    }

    static void notify(User u, int type, String text) { if (u != null && u.noti[type]) mail(u.email, text); }

    static String hash(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) { throw new RuntimeException(e); }
    }

    static String randomText(String chars, int len) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < len; i++) b.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return b.toString();
    }

    static boolean validEmail(String e) { return e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"); }

    static List<String> list(String csv) {
        List<String> l = new ArrayList<>();
        for (String s : csv.split(",")) if (!s.trim().isEmpty()) l.add(s.trim());
        return l;
    }

    static User userByEmail(String email) {
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    static User userByReferral(String code) {
        for (User u : users.values()) if (u.referralCode.equalsIgnoreCase(code)) return u;
        return null;
    }

    static int referrals(User u) {
        int n = 0;
        for (User o : users.values()) if (o.referrerId.equals(u.id)) n++;
        return n;
    }

    static String fileUrl(String name) { return "http://127.0.0.1:" + port + "/files/" + name; }

    static String storeFile(String kind, Upload f) {
        String ext = f.filename.matches(".*\\.[A-Za-z0-9]{1,5}") ? f.filename.substring(f.filename.lastIndexOf('.')).toLowerCase() : ".jpg";
        String name = kind + "_" + (nextFile++) + ext;
        files.put(name, f.data);
        return name;
    }

    static String digits(String s) { return s.replaceAll("[^0-9]", ""); }

    static String noLeadingZeros(String s) { return s.replaceFirst("^0+", ""); }

    static Map<String, Object> userJson(User u, String msg) {
        String type = u.accountType;
        return ok(msg, "userId", u.id, "id", u.id, "email", u.email, "firstName", u.firstName, "lastName", u.lastName,
                "gender", u.gender, "account_type", type, "user_type", type, "profilepic", u.profilepic,
                "profileImage", u.profilepic, "referralCode", u.referralCode, "country_code", u.countryCode,
                "contactNumber", u.contactNumber, "postcode", u.postcode, "address", u.address, "address2", u.address2,
                "detailedAddress", u.detailedAddress, "deviceId", u.deviceId, "otp_verified", u.otpVerified,
                "eligibleForPremium", !"premium".equals(type) && referrals(u) >= REFERRALS_FOR_PREMIUM,
                "emailActive", "1", "lastLoginTime", u.lastLogin, "created_date", u.created, "updated_date", u.created);
    }

    static String joinNames(String ids, boolean isOrigin) {
        List<String> out = new ArrayList<>();
        for (String id : list(ids)) {
            String t = isOrigin ? (origins.containsKey(id) ? origins.get(id).origin_name : null) : (meanings.containsKey(id) ? meanings.get(id).meaning : null);
            if (t != null && !t.isEmpty()) out.add(t);
        }
        return String.join(",", out);
    }

    static boolean isSaved(String userId, String nameId) {
        Set<String> s = saved.get(userId);
        return s != null && s.contains(nameId);
    }

    /** A name as every name list of the app reads it (NameSearchPojoItem, BabyNameDetailPojoItem, MySavedNamePojoItem, AllNamesItem). */
    static Map<String, Object> nameJson(Name n, String userId) {
        return obj("id", n.id, "baby_name", n.baby_name, "gender", n.gender,
                "meaning_names", joinNames(n.meanings, false), "origin_names", joinNames(n.origins, true),
                "description", n.description == null || n.description.trim().isEmpty() ? " " : n.description,
                "topten", String.valueOf(n.topten), "originIds", n.origins, "meaningIds", n.meanings, "isFree", n.isFree,
                "isSaved", isSaved(userId, n.id) ? "1" : "0", "status", "1", "created_date", seedDate, "updated_date", seedDate);
    }

    static boolean invited(String pollId, String userId) { return invite(pollId, userId) != null; }

    static Invite invite(String pollId, String userId) {
        for (Invite i : invites) if (i.pollId.equals(pollId) && i.userId.equals(userId)) return i;
        return null;
    }

    static int countLikes(String pollId, String nameId, String userId) {
        int n = 0;
        for (Like l : likes)
            if (l.pollId.equals(pollId) && (nameId == null || l.nameId.equals(nameId)) && (userId == null || l.userId.equals(userId))) n++;
        return n;
    }

    // ---------------------------------------------------------------- actions

    static Map<String, Object> dispatch(Map<String, String> p, Map<String, Upload> up) {
        String action = get(p, "action");
        String uid = get(p, "userId");
        User me = users.get(uid);
        switch (action) {
            case "login": {
                User u = userByEmail(get(p, "email"));
                if (u == null) return fail("This email address is not registered.");
                if (!u.pwHash.equals(hash(get(p, "password")))) return fail("The password is incorrect.");
                u.deviceId = get(p, "deviceId");
                u.lastLogin = now();
                return userJson(u, "Login successful.");
            }
            case "verify_email": {
                String email = get(p, "email");
                if (!validEmail(email)) return fail("Please enter a valid email address.");
                if (userByEmail(email) != null) return fail("This email address is already registered.");
                return ok("Email address is available.");
            }
            case "signup": return signup(p);
            case "verify_otp": {
                if (me == null) return fail("Account not found.");
                if (me.otp.isEmpty() || !me.otp.equals(get(p, "otp"))) return fail("The verification code is not valid.");
                me.otp = "";
                me.otpVerified = true;
                return ok("Your account is verified. Please login.");
            }
            case "forgot_password": {
                User u = userByEmail(get(p, "email"));
                if (u == null) return fail("This email address is not registered.");
                String pw = randomText("abcdefghjkmnpqrstuvwxyz", 5) + randomText("23456789", 3);
                u.pwHash = hash(pw);
                mail(u.email, "Your password has been reset. Your new temporary password is " + pw + " ; please change it after you login.");
                return ok("A new password has been sent to your email address.");
            }
            case "changePassword": {
                if (me == null) return fail("Please login first.");
                if (!me.pwHash.equals(hash(get(p, "oldPassword")))) return fail("Your current password is incorrect.");
                if (get(p, "newPassword").isEmpty()) return fail("Please enter a new password.");
                me.pwHash = hash(get(p, "newPassword"));
                return ok("Your password has been changed.");
            }
            case "logout":
                if (me != null) me.deviceId = "";
                return ok("You have been logged out.");
            case "updateProfile": return updateProfile(p, up, me);
            case "get_noti_settings": {
                boolean[] f = me != null ? me.noti : new boolean[]{true, true, true, true};
                List<Object> data = new ArrayList<>();
                for (int i = 0; i < 4; i++) data.add(obj("type", NOTI_TYPES[i], "checked", f[i]));
                return ok("Notification settings", "data", data, "subscription", new ArrayList<>());
            }
            case "change_noti_settings":
                if (me == null) return fail("Please login first.");
                for (int i = 0; i < 4; i++) if (p.containsKey("type" + (i + 2))) me.noti[i] = "1".equals(get(p, "type" + (i + 2)));
                return ok("Your notification settings have been saved.");
            case "referralCodeUsed":
                return ok("Referral count", "data", obj("total_accepted", String.valueOf(me == null ? 0 : referrals(me))));
            case "upgrade_to_premium": {
                if (me == null) return fail("Please login to upgrade your account.");
                if ("premium".equals(me.accountType)) return ok("Your account is already premium.");
                int n = referrals(me);
                if (n < REFERRALS_FOR_PREMIUM) {
                    int more = REFERRALS_FOR_PREMIUM - n;
                    return fail(n + " of " + REFERRALS_FOR_PREMIUM + " friends have registered with your referral code " + me.referralCode
                            + ". " + more + " more " + (more == 1 ? "is" : "are") + " needed before we upgrade you to the premium version for free.");
                }
                me.accountType = "premium";
                notify(me, 0, "Your account has been upgraded to the premium version. Thank you for sharing the app!");
                return ok("Congratulations! " + REFERRALS_FOR_PREMIUM + " friends have registered with your referral code, so your account is now premium.");
            }
            case "sidebarDetails": {
                int inv = 0, lk = 0;
                for (Invite i : invites) if (i.userId.equals(uid) && !"y".equals(i.isRead)) inv++;
                for (Like l : likes) if (!l.seen && polls.containsKey(l.pollId) && polls.get(l.pollId).userId.equals(uid)) lk++;
                return ok("Counters", "total_invites", String.valueOf(inv), "total_likes", String.valueOf(lk));
            }
            case "getCountryList": {
                List<Object> data = new ArrayList<>();
                for (Country c : countries) data.add(obj("countryId", c.countryId, "id", c.countryId, "country_name", c.country_name, "phonecode", c.phonecode));
                return ok("Country list", "data", data);
            }
            case "getOriginList": {
                List<Object> data = new ArrayList<>();
                for (Origin o : origins.values()) data.add(obj("id", o.id, "origin_name", o.origin_name));
                return ok("Origin list", "data", data);
            }
            case "get_all_meanings": {
                String kw = get(p, "keyword").toLowerCase();
                List<Object> data = new ArrayList<>();
                for (Meaning m : meanings.values())
                    if ("1".equals(m.adminApproved) && m.meaning.toLowerCase().contains(kw))
                        data.add(obj("id", m.id, "meaning", m.meaning, "adminApproved", m.adminApproved, "topten", String.valueOf(m.topten),
                                "status", "1", "created_date", seedDate, "updated_date", seedDate));
                return ok(data.isEmpty() ? "No meanings found" : "Meaning list", "data", data);
            }
            case "insert_new_meaning": {
                String text = get(p, "meaning");
                if (text.isEmpty()) return fail("Please enter a meaning.");
                for (Meaning m : meanings.values())
                    if (m.meaning.equalsIgnoreCase(text)) return ok("This meaning is already known.");
                Meaning m = new Meaning();
                m.id = String.valueOf(meanings.size() + 1);
                m.meaning = text;
                m.adminApproved = "0";
                m.firstName = get(p, "firstName");
                meanings.put(m.id, m);
                return ok("Thank you, the meaning has been sent for approval.");
            }
            case "getMedia": {
                String type = get(p, "media_type");
                List<Map<String, String>> items = new ArrayList<>();
                for (Map<String, String> m : media)
                    if (m.get("media_type").equalsIgnoreCase(type) && "1".equals(m.get("status"))) {
                        Map<String, String> item = new LinkedHashMap<>(m);
                        item.put("iframe", m.get("iframe").replace("\"/files/", "\"" + fileUrl("")));
                        Origin o = origins.get(m.get("originId"));
                        item.put("origin_name", o == null ? "" : o.origin_name);
                        items.add(item);
                    }
                Comparator<Map<String, String>> bySection = Comparator.comparingInt(m -> Integer.parseInt(m.get("secOrderId")));
                items.sort(bySection.thenComparingInt(m -> Integer.parseInt(m.get("orderId"))));
                if (items.isEmpty()) return fail("No media found.");
                return ok("Media list", "data", items, "page", 1, "numPages", 1, "total_records", String.valueOf(items.size()));
            }
            case "searchNames":
            case "getNamesFromMeaningId": return search(p, action.equals("getNamesFromMeaningId"));
            case "getNamelist": {
                String kw = get(p, "keyword").toLowerCase();
                List<Object> data = new ArrayList<>();
                if (!kw.isEmpty()) {
                    for (Name n : names.values()) if (n.baby_name.toLowerCase().startsWith(kw)) data.add(obj("baby_name", n.baby_name));
                    for (Name n : names.values()) if (!n.baby_name.toLowerCase().startsWith(kw) && n.baby_name.toLowerCase().contains(kw)) data.add(obj("baby_name", n.baby_name));
                }
                return ok("Name list", "data", data.size() > 20 ? data.subList(0, 20) : data);
            }
            case "getTop10NameList": {
                List<Object> data = new ArrayList<>();
                for (String g : new String[]{"male", "female"}) {
                    List<Name> top = new ArrayList<>();
                    for (Name n : names.values()) if (n.topten > 0 && n.gender.equals(g)) top.add(n);
                    top.sort(Comparator.comparingInt(n -> n.topten));
                    for (Name n : top.subList(0, Math.min(10, top.size())))
                        data.add(obj("id", n.id, "baby_name", n.baby_name, "gender", n.gender, "origin_names", joinNames(n.origins, true),
                                "isFree", n.isFree, "topten", String.valueOf(n.topten)));
                }
                return ok("Top 10 names", "data", data);
            }
            case "getTop10MeaningList": {
                List<Meaning> top = new ArrayList<>();
                for (Meaning m : meanings.values()) if (m.topten > 0 && "1".equals(m.adminApproved)) top.add(m);
                top.sort(Comparator.comparingInt(m -> m.topten));
                List<Object> data = new ArrayList<>();
                for (Meaning m : top.subList(0, Math.min(10, top.size()))) data.add(obj("id", m.id, "meaning", m.meaning, "topten", String.valueOf(m.topten)));
                return ok("Top 10 characteristics", "data", data);
            }
            case "nameDetails": {
                Name n = names.get(get(p, "nameId"));
                if (n == null) return fail("Name not found.");
                return ok("Name details", "data", Collections.singletonList(nameJson(n, uid)));
            }
            case "saveName": {
                if (me == null) return fail("Please login to save names.");
                String nid = get(p, "babynameId");
                if (!names.containsKey(nid)) return fail("Name not found.");
                Set<String> s = saved.computeIfAbsent(uid, k -> new LinkedHashSet<>());
                if (!s.add(nid)) return fail(names.get(nid).baby_name + " is already in your saved names.");
                return ok(names.get(nid).baby_name + " has been saved.");
            }
            case "savedNameList": {
                List<Object> data = new ArrayList<>();
                for (String nid : saved.getOrDefault(uid, Collections.<String>emptySet())) data.add(nameJson(names.get(nid), uid));
                if (data.isEmpty()) return fail("You have no saved names yet.");
                return ok("Saved names", "data", data);
            }
            case "removeSavedName": {
                Set<String> s = saved.get(uid);
                if (s == null || !s.remove(get(p, "babynameId"))) return fail("This name is not in your saved names.");
                return ok("The name has been removed from your saved names.");
            }
            default: return polls(action, p, up, me, uid);
        }
    }

    static Map<String, Object> signup(Map<String, String> p) {
        String email = get(p, "email"), pass = get(p, "pass"), code = get(p, "referralCode");
        if (get(p, "firstName").isEmpty()) return fail("Please enter your first name.");
        if (!validEmail(email)) return fail("Please enter a valid email address.");
        if (userByEmail(email) != null) return fail("This email address is already registered.");
        if (pass.isEmpty()) return fail("Please enter a password.");
        if (!pass.equals(get(p, "confirmPass"))) return fail("The passwords do not match.");
        User ref = code.isEmpty() ? null : userByReferral(code);
        if (!code.isEmpty() && ref == null) return fail("The referral code " + code + " is not valid.");
        User u = new User();
        u.id = String.valueOf(nextUser++);
        u.email = email;
        u.pwHash = hash(pass);
        u.firstName = get(p, "firstName");
        u.lastName = get(p, "lastName");
        u.countryCode = get(p, "country_code");
        u.contactNumber = get(p, "contactNumber");
        u.meaning = get(p, "meaning");
        u.referrerId = ref == null ? "" : ref.id;
        String letters = u.firstName.replaceAll("[^A-Za-z]", "").toUpperCase();
        u.referralCode = (letters.isEmpty() ? "NAME" : letters.substring(0, Math.min(4, letters.length()))) + u.id;
        u.created = now();
        users.put(u.id, u);
        mail(u.email, "Welcome, " + u.firstName + "! Your account is ready; sign in with this e-mail address. Your referral code is " + u.referralCode + ".");
        if ("premium".equals(get(p, "appVersion"))) {
            String phone = u.countryCode + noLeadingZeros(digits(u.contactNumber));
            u.otp = randomText("0123456789", 6);
            mail(u.email, "Text to " + phone + ": your verification code is " + u.otp);
            return ok("Registration successful. A verification code has been sent to " + phone + ".", "userId", u.id);
        }
        return ok("Registration successful. You can now login with your email address and password.", "userId", u.id);
    }

    static Map<String, Object> updateProfile(Map<String, String> p, Map<String, Upload> up, User me) {
        if (me == null) return fail("Please login first.");
        if (p.containsKey("email") && !get(p, "email").equalsIgnoreCase(me.email)) {
            if (!validEmail(get(p, "email"))) return fail("Please enter a valid email address.");
            if (userByEmail(get(p, "email")) != null) return fail("This email address is already registered.");
        }
        if (p.containsKey("firstName") && get(p, "firstName").isEmpty()) return fail("Please enter your first name.");
        if (p.containsKey("firstName")) me.firstName = get(p, "firstName");
        if (p.containsKey("lastName")) me.lastName = get(p, "lastName");
        if (p.containsKey("gender")) me.gender = get(p, "gender");
        if (p.containsKey("email")) me.email = get(p, "email");
        if (p.containsKey("country_code")) me.countryCode = get(p, "country_code");
        if (p.containsKey("contactNumber")) me.contactNumber = get(p, "contactNumber");
        if (p.containsKey("postcode")) me.postcode = get(p, "postcode");
        if (p.containsKey("address")) me.address = get(p, "address");
        if (p.containsKey("address2")) me.address2 = get(p, "address2");
        if (p.containsKey("detailedAddress")) me.detailedAddress = get(p, "detailedAddress");
        Upload pic = up.get("profilepic");
        if (pic != null && pic.data.length > 0) me.profilepic = fileUrl(storeFile("profile", pic));
        return userJson(me, "Your profile has been updated.");
    }

    static Map<String, Object> search(Map<String, String> p, boolean byMeaning) {
        String kw = get(p, "keyword").toLowerCase(), gender = get(p, "gender");
        List<String> prefixes = new ArrayList<>();
        for (String s : list(get(p, "prefix"))) prefixes.add(s.toUpperCase());
        List<String> orig = list(get(p, "origin"));
        List<String> mean = byMeaning ? list(get(p, "meaningId")) : list(get(p, "meaning"));
        Set<String> exclude = new HashSet<>();
        for (String s : list(get(p, "siblings") + "," + get(p, "father") + "," + get(p, "mother"))) exclude.add(s.toLowerCase());
        boolean freeOnly = "free".equals(get(p, "appVersion"));
        final Map<String, Integer> score = new HashMap<>();
        List<Name> found = new ArrayList<>();
        for (Name n : names.values()) {
            String bn = n.baby_name;
            if (!kw.isEmpty() && !bn.toLowerCase().contains(kw)) continue;
            if (!prefixes.isEmpty() && !prefixes.contains(bn.substring(0, 1).toUpperCase())) continue;
            if (!orig.isEmpty() && Collections.disjoint(orig, list(n.origins))) continue;
            if (!gender.isEmpty() && !n.gender.equalsIgnoreCase(gender)) continue;
            if (exclude.contains(bn.toLowerCase()) || (freeOnly && !"1".equals(n.isFree))) continue;
            int s = 0;
            for (String m : list(n.meanings)) if (mean.contains(m)) s++;
            if (!mean.isEmpty() && s == 0) continue;
            score.put(n.id, s);
            found.add(n);
        }
        found.sort(Comparator.comparing((Name n) -> -score.get(n.id)).thenComparing(n -> n.baby_name));
        int page = 1;
        try { page = Math.max(1, Integer.parseInt(get(p, "pageNo"))); } catch (NumberFormatException ignored) { }
        int pages = (found.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        if (found.isEmpty()) return fail("No names found. Please change your search.");
        if (page > pages) return fail("No more names.");
        List<Object> data = new ArrayList<>();
        for (Name n : found.subList((page - 1) * PAGE_SIZE, Math.min(found.size(), page * PAGE_SIZE))) {
            // The results screen (SearchResultAdapter) reads a name's meanings and origins joined with ", ".
            Map<String, Object> m = nameJson(n, get(p, "userId"));
            m.put("meaning_names", ((String) m.get("meaning_names")).replace(",", ", "));
            m.put("origin_names", ((String) m.get("origin_names")).replace(",", ", "));
            data.add(m);
        }
        return ok("Names found", "page", page, "numPages", pages, "total_records", String.valueOf(found.size()), "data", data);
    }

    static Map<String, Object> pollJson(Poll pl) {
        User owner = users.get(pl.userId);
        return obj("id", pl.id, "poll_name", pl.name, "tot_names", String.valueOf(pl.nameIds.size()), "userId", pl.userId,
                "firstName", owner.firstName, "lastName", owner.lastName, "description", "", "status", "1",
                "created_date", pl.created, "updated_date", pl.updated);
    }

    static Map<String, Object> polls(String action, Map<String, String> p, Map<String, Upload> up, User me, String uid) {
        String pid = get(p, "pollId"), nid = get(p, "babynameId");
        Poll poll = polls.get(pid);
        boolean mine = poll != null && poll.userId.equals(uid);
        switch (action) {
            case "createPoll": {
                if (me == null) return fail("Please login to create a poll.");
                String name = p.containsKey("pollNmae") ? get(p, "pollNmae") : get(p, "pollName");
                if (name.isEmpty()) return fail("Please enter a poll name.");
                Poll pl = new Poll();
                pl.id = String.valueOf(nextPoll++);
                pl.userId = uid;
                pl.name = name;
                pl.created = pl.updated = now();
                polls.put(pl.id, pl);
                return ok("Poll " + name + " has been created.");
            }
            case "getAllPolls": {
                List<Object> data = new ArrayList<>();
                for (Poll pl : polls.values()) if (pl.userId.equals(uid)) data.add(pollJson(pl));
                if (data.isEmpty()) return fail("You have no polls yet. Please create a poll first.");
                for (Like l : likes) if (polls.get(l.pollId).userId.equals(uid)) l.seen = true;
                return ok("Your polls", "data", data);
            }
            case "deletePoll": {
                if (!mine) return fail("Poll not found.");
                polls.remove(pid);
                for (Iterator<Invite> i = invites.iterator(); i.hasNext(); ) if (i.next().pollId.equals(pid)) i.remove();
                for (Iterator<Like> i = likes.iterator(); i.hasNext(); ) if (i.next().pollId.equals(pid)) i.remove();
                return ok("The poll has been deleted.");
            }
            case "addNameToPoll": {
                if (pid.isEmpty()) return fail("Please select a poll.");
                if (!mine) return fail("Poll not found.");
                if (!names.containsKey(nid)) return fail("Name not found.");
                if (poll.nameIds.contains(nid)) return fail("This name is already in the poll.");
                poll.nameIds.add(nid);
                poll.updated = now();
                return ok(names.get(nid).baby_name + " has been added to " + poll.name + ".");
            }
            case "removeNameFromPoll": {
                if (!mine) return fail("Poll not found.");
                if (!poll.nameIds.remove(nid)) return fail("This name is not in the poll.");
                for (Iterator<Like> i = likes.iterator(); i.hasNext(); ) { Like l = i.next(); if (l.pollId.equals(pid) && l.nameId.equals(nid)) i.remove(); }
                poll.updated = now();
                return ok("The name has been removed from the poll.");
            }
            case "viewPollDetails": {
                if (poll == null) return fail("Poll not found.");
                Invite inv = invite(pid, uid);
                if (!mine && inv == null) return fail("You are not invited to this poll.");
                if (inv != null && !get(p, "referrer").isEmpty()) inv.isRead = "y";
                if (mine) for (Like l : likes) if (l.pollId.equals(pid)) l.seen = true;
                List<Object> all = new ArrayList<>();
                List<String> bn = new ArrayList<>();
                for (String id : poll.nameIds) {
                    Map<String, Object> m = nameJson(names.get(id), uid);
                    m.remove("isSaved");
                    m.put("tot_likes", String.valueOf(countLikes(pid, id, null)));
                    m.put("isLiked", countLikes(pid, id, uid) > 0 ? "1" : "0");
                    all.add(m);
                    bn.add(names.get(id).baby_name);
                }
                Map<String, Object> data = pollJson(poll);
                data.put("poll_babynames", String.join(",", bn));
                data.put("poll_babynames_ids", String.join(",", poll.nameIds));
                data.put("data", obj("all_names", all));
                return ok("Poll details", "data", data);
            }
            case "poll_name_likes": {
                List<Object> data = new ArrayList<>();
                for (Like l : likes)
                    if (l.pollId.equals(pid) && l.nameId.equals(nid)) {
                        User u = users.get(l.userId);
                        data.add(obj("userId", u.id, "firstName", u.firstName, "lastName", u.lastName, "created_date", l.created,
                                "profileImage", u.profilepic, "gender", u.gender));
                    }
                if (data.isEmpty()) return fail("Nobody has liked this name yet.");
                return ok("Likes", "data", data);
            }
            case "inviteAccept": {
                if (me == null) return fail("Please login first.");
                if (poll == null) return fail("This poll no longer exists.");
                if (mine) return fail("This is your own poll.");
                if (!invited(pid, uid)) addInvite(pid, uid);
                return ok("You have joined the poll " + poll.name + ".");
            }
            case "getInvitedPolls": {
                List<Object> data = new ArrayList<>();
                for (Invite i : invites)
                    if (i.userId.equals(uid)) {
                        Map<String, Object> m = pollJson(polls.get(i.pollId));
                        m.put("isRead", i.isRead);
                        m.put("total_likes", String.valueOf(countLikes(i.pollId, null, uid)));
                        m.put("userId", uid);
                        data.add(m);
                    }
                if (data.isEmpty()) return fail("You have no poll invitations yet.");
                return ok("Poll invitations", "data", data);
            }
            case "removedInvitedPoll": {
                Invite inv = invite(pid, uid);
                if (inv == null) return fail("Invitation not found.");
                invites.remove(inv);
                return ok("The poll invitation has been removed.");
            }
            case "likeUnlikePollName": {
                if (poll == null || !invited(pid, uid)) return fail("You are not invited to this poll.");
                if (nid.isEmpty()) return fail("Please select a name.");
                if (!poll.nameIds.contains(nid)) return fail("This name is not in the poll.");
                for (Iterator<Like> i = likes.iterator(); i.hasNext(); ) {
                    Like l = i.next();
                    if (l.pollId.equals(pid) && l.userId.equals(uid)) {
                        if (!l.nameId.equals(nid)) return fail("You have already voted in this poll.");
                        i.remove();
                        return ok("Your vote has been removed.");
                    }
                }
                Like l = new Like();
                l.pollId = pid;
                l.nameId = nid;
                l.userId = uid;
                l.created = now();
                likes.add(l);
                notify(users.get(poll.userId), 2, me.firstName + " " + me.lastName + " liked " + names.get(nid).baby_name + " in your poll " + poll.name + ".");
                return ok("Thank you, your vote for " + names.get(nid).baby_name + " has been submitted.");
            }
            case "poll_sharring": {
                String self = get(p, "auser_id");
                Map<String, String[]> contacts = new TreeMap<>();
                Pattern key = Pattern.compile("contact\\[(\\d+)]\\[([01])]");
                for (Map.Entry<String, String> e : p.entrySet()) {
                    Matcher m = key.matcher(e.getKey());
                    if (m.matches()) contacts.computeIfAbsent(m.group(1), k -> new String[]{"", ""})[Integer.parseInt(m.group(2))] = e.getValue();
                }
                List<Object> data = new ArrayList<>();
                for (String[] c : contacts.values()) {
                    String d = digits(c[1]);
                    if (d.startsWith("00")) d = d.substring(2);
                    d = noLeadingZeros(d);
                    for (User u : users.values()) {
                        String local = noLeadingZeros(digits(u.contactNumber));
                        if (u.id.equals(self) || local.isEmpty() || d.isEmpty()) continue;
                        if (d.equals(local) || d.equals(digits(u.countryCode) + local)) {
                            data.add(obj("number", c[1], "name", c[0], "namey_id", u.id, "profile", u.profilepic));
                            break;
                        }
                    }
                }
                if (data.isEmpty()) return fail("None of your contacts has an account yet.");
                return ok("Contacts with an account", "data", data);
            }
            case "share_poll_details": {
                String owner = get(p, "current_logged_user_id");
                Poll pl = polls.get(get(p, "poll_id"));
                if (pl == null || !pl.userId.equals(owner)) return fail("Poll not found.");
                List<String> ids = list(get(p, "user_id"));
                if (ids.isEmpty()) return fail("Please select at least one contact.");
                Upload img = up.get("attachment_image");
                String file = img == null || img.data.length == 0 ? "" : storeFile("poll", img);
                Map<String, String> share = new LinkedHashMap<>();
                share.put("poll_id", pl.id);
                share.put("user_id", String.join(",", ids));
                share.put("image", file.isEmpty() ? "" : fileUrl(file));
                share.put("created_date", now());
                shares.add(share);
                int n = 0;
                User from = users.get(owner);
                for (String id : ids) {
                    User u = users.get(id);
                    if (u == null || id.equals(owner)) continue;
                    if (!invited(pl.id, id)) addInvite(pl.id, id);
                    n++;
                    notify(u, 1, from.firstName + " " + from.lastName + " invited you to vote in the poll " + pl.name + "."
                            + (file.isEmpty() ? "" : " Screenshot: " + fileUrl(file)));
                }
                if (n == 0) return fail("None of the selected contacts has an account.");
                return ok("The poll has been shared with " + n + (n == 1 ? " contact." : " contacts."));
            }
            case "sendInquiry": {
                if (!validEmail(get(p, "email"))) return fail("Please enter a valid email address.");
                if (get(p, "message").isEmpty()) return fail("Please enter a message.");
                Map<String, String> q = new LinkedHashMap<>();
                for (String k : Arrays.asList("email", "firstName", "lastName", "contactNumber", "subject", "message", "country")) q.put(k, get(p, k));
                q.put("created_date", now());
                inquiries.add(q);
                return ok("Thank you for contacting us. We will get back to you soon.");
            }
            case "subscribe": {
                String email = get(p, "email").toLowerCase();
                if (!validEmail(email)) return fail("Please enter a valid email address.");
                if (!subscribers.add(email)) return fail("You are already subscribed.");
                return ok("Thank you for subscribing to our newsletter.");
            }
            default:
                return fail("Unknown action: " + action);
        }
    }

    static void addInvite(String pollId, String userId) {
        Invite i = new Invite();
        i.pollId = pollId;
        i.userId = userId;
        i.created = now();
        invites.add(i);
    }
}
