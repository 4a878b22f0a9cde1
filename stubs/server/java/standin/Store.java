// Stand-in backend state: everything the server keeps, read from seed.json and then changed in
// memory only. Callers hold the Store's lock (StandInServer runs each route synchronized on it).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {
    static final int PAGE_SIZE = 10;
    /** The store of the server last started; tests read the SMS code sent to a phone from it. */
    static Store current;

    public static String smsCode(String mobile) {
        synchronized (current) {
            return current.smsCodes.get(mobile);
        }
    }

    static class User {
        int id, sex, orgId, unitId, mainId, status = 1;
        String username, password, mobile, nick, headPic, cardNumber, serialNumber, faceId, familyCode,
                createTime, loginTime, province, city, area, address, contactName, contactMobile;
    }

    static class Unit {
        int id, orgId;
        String name, province, city, area;
        boolean door;
    }

    static class Goods {
        int id, score, surplus, changeNumber, sellerId, orgId;
        String name, imgUrl, address, gaode, sellerMobile;
    }

    static class Gift {
        int id, price;
        String title, img;
    }

    static class Article {
        int id;
        String title, summary, content, time, author, pic, start, end, address;
        List<String> partakes;
    }

    static class Notice {
        int id, unitId;
        String title, content, time, start, end, author;
    }

    static class Point {
        int id, type;
        String title, address;
        double lng, lat;
    }

    static class Order {
        int id, customerId, goodsId, state, score;
        String orderNo, exchangeNo, createTime, exchangeTime;
    }

    /** A delivery ("cast") or a manual pick-up ("sweep"); statue 0 waits for inspection, 1 passed, 2 failed. */
    static class Record {
        int id, customerId, weight, score, statue;
        String kind, time, title, reason, content, inspectTime;
        List<String> imgList;
    }

    /** A door-to-door booking; state 0 waiting, 1 accepted, 2 refused, 3 timed out, 4 cancelled, 5 finished. */
    static class Booking {
        int id, customerId, unitId, state, totalMoney, restore = 1, isDelete;
        String nick, mobile, resName, remark, address, createTime, goTime, reserveRemark, refuseName, resTypeName;
        List<String> imgList, adminImgList;
    }

    static class Bag {
        int id, customerId, orgId;
        String code, garbageTypeName, createTime;
    }

    static class Report {
        int id, customerId, unitId, status;
        String title, content, time, result;
        List<String> imgList;
    }

    static class ScoreLog {
        int customerId, sourceId, score;
        String title, date, weight;
    }

    static class Box {
        String no, name;
    }

    static class Version {
        int versionCode;
        String versionName, details, apkName;
    }

    // seed data (field names as in seed.json)
    Version version;
    Map<String, String> regions = new HashMap<>();
    List<Unit> units = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<Goods> goods = new ArrayList<>();
    List<Gift> gifts = new ArrayList<>();
    List<Article> news = new ArrayList<>(), actions = new ArrayList<>(), knowledge = new ArrayList<>();
    List<Notice> sysNotices = new ArrayList<>(), communityNotices = new ArrayList<>();
    List<Point> points = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<Record> records = new ArrayList<>();
    List<Booking> bookings = new ArrayList<>();
    List<Bag> bags = new ArrayList<>();
    List<Report> reports = new ArrayList<>();
    List<ScoreLog> scoreLog = new ArrayList<>();
    List<Box> boxes = new ArrayList<>();
    List<String> cards = new ArrayList<>();
    List<JsonObject> faults = new ArrayList<>();

    // kept at run time only
    transient Map<String, Integer> tokens = new HashMap<>();
    transient Map<String, String> smsCodes = new HashMap<>();
    transient Map<Integer, Set<String>> read = new HashMap<>();
    transient Map<String, byte[]> images = new HashMap<>();
    transient Map<String, String> imageTypes = new HashMap<>();
    transient SecureRandom random = new SecureRandom();
    transient int nextId = 1000;

    static Store load(File seed) throws Exception {
        Store s;
        try (Reader in = new InputStreamReader(new FileInputStream(seed), StandardCharsets.UTF_8)) {
            s = StandInServer.GSON.fromJson(in, Store.class);
        }
        s.tokens = new HashMap<>();
        s.smsCodes = new HashMap<>();
        s.read = new HashMap<>();
        s.images = new HashMap<>();
        s.imageTypes = new HashMap<>();
        s.random = new SecureRandom();
        s.nextId = 1000;
        current = s;
        // Lists are kept oldest first (new entries are appended), so "newest first" is the reverse.
        s.bookings.sort(Comparator.comparing((Booking b) -> b.createTime));
        s.records.sort(Comparator.comparing((Record x) -> x.time));
        s.orders.sort(Comparator.comparing((Order o) -> o.createTime));
        s.reports.sort(Comparator.comparing((Report x) -> x.time));
        s.scoreLog.sort(Comparator.comparing((ScoreLog l) -> l.date));
        s.sysNotices.sort(Comparator.comparing((Notice n) -> n.time));
        s.communityNotices.sort(Comparator.comparing((Notice n) -> n.start));
        // The app's own province/city/area list gives names to the codes its picker sends.
        File regionFile = new File(System.getProperty("standin.regions", "src/main/assets/gityjson.json"));
        if (regionFile.isFile()) {
            try (Reader in = new InputStreamReader(new FileInputStream(regionFile), StandardCharsets.UTF_8)) {
                s.readRegions(JsonParser.parseReader(in));
            } catch (Exception e) {
                System.out.println("stand-in server: region list not read: " + e);
            }
        }
        return s;
    }

    private void readRegions(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement x : (JsonArray) e) readRegions(x);
        } else if (e.isJsonObject()) {
            JsonObject o = (JsonObject) e;
            if (o.has("ID") && o.has("NAME")) regions.put(o.get("ID").getAsString(), o.get("NAME").getAsString());
            for (Map.Entry<String, JsonElement> x : o.entrySet()) {
                if (!x.getValue().isJsonPrimitive()) readRegions(x.getValue());
            }
        }
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s.trim());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    int newId() {
        return ++nextId;
    }

    String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < n; k++) b.append(random.nextInt(10));
        return b.toString();
    }

    static <T> List<T> page(List<T> all, int pageNo) {
        int from = (Math.max(1, pageNo) - 1) * PAGE_SIZE;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    static <T> List<T> newestFirst(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    // ---- users, tokens, codes

    User user(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    User userByMobile(String mobile) {
        for (User u : users) if (mobile != null && mobile.equals(u.mobile)) return u;
        return null;
    }

    User userByName(String name) {
        for (User u : users) if (name != null && (name.equals(u.username) || name.equals(u.mobile))) return u;
        return null;
    }

    /** A family code as shown in a QR code: the account's family code, phone or card number. */
    User userByCode(String code) {
        for (User u : users) {
            if (code != null && (code.equals(u.familyCode) || code.equals(u.mobile) || code.equals(u.cardNumber))) return u;
        }
        return null;
    }

    String issueToken(User u) {
        tokens.values().removeIf(id -> id == u.id);
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, u.id);
        u.loginTime = now();
        return token;
    }

    /** The user the token belongs to; a missing, unknown or stale token, or one of another customer, is refused with -100. */
    User auth(StandInServer.Req r, String idKey) {
        Integer id = tokens.get(r.s("token"));
        User u = id == null ? null : user(id);
        if (u == null) throw new StandInServer.Fail(-100, "登录已失效，请重新登录");
        String asked = idKey == null ? null : r.s(idKey);
        if (asked != null && asked.matches("-?\\d+") && Integer.parseInt(asked) != u.id) {
            throw new StandInServer.Fail(-100, "登录已失效，请重新登录");
        }
        return u;
    }

    String sendCode(String mobile) {
        String code = digits(6);
        smsCodes.put(mobile, code);
        // No text message is sent: the code is printed to standard output and kept in smsCodes,
        // where smsCode hands it to tests.
        System.out.println("SMS code for " + mobile + ": " + code);
        return code;
    }

    void useCode(String mobile, String code) {
        if (blank(code) || mobile == null || !code.equals(smsCodes.get(mobile))) {
            throw new StandInServer.Fail(-1, "验证码错误");
        }
        smsCodes.remove(mobile);
    }

    boolean isRead(User u, String key) {
        Set<String> set = read.get(u.id);
        return set != null && set.contains(key);
    }

    void markRead(User u, String key) {
        read.computeIfAbsent(u.id, k -> new HashSet<>()).add(key);
    }

    // ---- addresses

    Unit unit(int id) {
        for (Unit x : units) if (x.id == id) return x;
        return null;
    }

    String region(String code) {
        if (blank(code)) return "";
        String name = regions.get(code);
        return name == null ? code : name;
    }

    String fullAddress(User u) {
        return region(u.province) + region(u.city) + region(u.area) + (u.address == null ? "" : u.address);
    }

    // ---- points

    int score(User u) {
        int sum = 0;
        for (ScoreLog l : scoreLog) if (l.customerId == u.id) sum += l.score;
        return sum;
    }

    void addScore(User u, int sourceId, int score, String title) {
        ScoreLog l = new ScoreLog();
        l.customerId = u.id;
        l.sourceId = sourceId;
        l.score = score;
        l.title = title;
        l.date = now();
        l.weight = "";
        scoreLog.add(l);
    }

    /** The account and the family bound to it (main account and sub-accounts). */
    List<User> family(User u) {
        List<User> out = new ArrayList<>();
        int head = u.mainId != 0 ? u.mainId : u.id;
        for (User x : users) if (x.id == head || x.mainId == head) out.add(x);
        if (!out.contains(u)) out.add(u);
        return out;
    }

    /** "1" main account of a family, "2" sub-account, "0" on its own. */
    String typeId(User u) {
        if (u.mainId != 0) return "2";
        for (User x : users) if (x.mainId == u.id) return "1";
        return "0";
    }

    static String bookingStateName(int state) {
        switch (state) {
            case 0: return "待接单";
            case 1: return "已接单";
            case 2: return "已拒绝";
            case 3: return "已超时";
            case 4: return "已取消";
            case 5: return "已完成";
            default: return "未知";
        }
    }

    static String bookingNoticeText(Booking b) {
        switch (b.state) {
            case 0: return "您的上门回收预约已提交，等待回收员接单。";
            case 1: return "回收员已接单，预计上门时间" + b.goTime + "。";
            case 2: return "您的预约被拒绝：" + b.refuseName;
            case 3: return "您的预约已超时：" + b.refuseName;
            case 4: return "您已取消本次上门回收预约。";
            case 5: return "上门回收已完成，获得" + b.totalMoney + (b.restore == 2 ? "元。" : "积分。");
            default: return "";
        }
    }
}
