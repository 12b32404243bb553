// Stand-in for the app's backend logic: an in-memory store (tables of JSON-like maps, seeded from
// stubs/server-seed.json) and one handler per Retrofit path under /doctor/.
package com.obnoria.stubserver;

import com.common.myapplibrary.sortlist.PinyinUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

@SuppressWarnings("unchecked")
class Api {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static final String[] WEEK = {"", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    String root;
    private final Map<String, List<Map<String, Object>>> db = new HashMap<>();
    private final Map<String, Object> conf = new HashMap<>();
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final Set<String> carrierPhones = new HashSet<>();
    private final Random rnd = new Random();
    private long seq = 10000, tick;

    static class Req {
        final Map<String, String> p;
        final Object body;
        final String token;

        Req(Map<String, String> p, Object body, String token) {
            this.p = p;
            this.body = body;
            this.token = token == null ? "" : token;
        }

        String p(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }
    }

    static class Fail extends RuntimeException {
        final String state;

        Fail(String state, String msg) {
            super(msg);
            this.state = state;
        }
    }

    static Fail err(String msg) {
        return new Fail("500", msg);
    }

    Api(String seedPath) {
        Map<String, Object> seed;
        try {
            seed = GSON.fromJson(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8), Map.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Map.Entry<String, Object> e : seed.entrySet()) {
            if (e.getValue() instanceof List) db.put(e.getKey(), (List<Map<String, Object>>) e.getValue());
            else conf.put(e.getKey(), e.getValue());
        }
        for (Map<String, Object> u : t("user")) {
            u.put("imToken", md5(("im" + id(u)).getBytes(StandardCharsets.UTF_8)));
            im(u);
            if (member(u)) broadcast(u);
        }
        // the IM server's local anti-spam word list, which the SDK downloads
        for (Map<String, Object> w : t("imAntiSpam")) NIMClient.getService(MsgService.class).addLocalAntiSpamWord(s(w, "word"), num(s(w, "operator")));
        routes();
    }

    // ------------------------------------------------------------------ plumbing

    boolean has(String verb, String path) {
        return routes.containsKey(verb + " " + path);
    }

    String call(String verb, String path, Map<String, String> p, Object body, String token) {
        Map<String, Object> out;
        try {
            Object data = routes.get(verb + " " + path).apply(new Req(p, body, token));
            out = m("code", 200, "state", "200", "msg", "操作成功", "data", data);
            if (path.startsWith("commonBaseApi/") || path.endsWith("checkUpdate")) out.putAll((Map<String, Object>) data);
        } catch (Fail f) {
            out = m("code", Integer.parseInt(f.state), "state", f.state, "msg", f.getMessage());
        }
        return GSON.toJson(out);
    }

    private void on(String key, Function<Req, Object> h) {
        for (String k : key.split("\\|")) routes.put(k.trim(), h);
    }

    Map<String, Object> conf(String k) {
        Object v = conf.get(k);
        return v instanceof Map ? (Map<String, Object>) v : new HashMap<>();
    }

    /** Share and site pages: an article by ?id=, else a seeded page. */
    String page(String key, String query) {
        String id = query != null && query.startsWith("id=") ? query.substring(3) : "";
        Map<String, Object> a = get("article", id);
        if (a != null) return "<html><body><h3>" + s(a, "name") + "</h3>" + s(a, "detail") + "</body></html>";
        Object html = conf("pages").get(key);
        return html == null ? null : html.toString();
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static String s(Map<String, ?> r, String k) {
        Object v = r == null ? null : r.get(k);
        if (v instanceof Double && (Double) v % 1 == 0) return "" + ((Double) v).longValue();
        return v == null ? "" : v.toString();
    }

    static String id(Map<String, ?> r) {
        return s(r, "id");
    }

    static int num(String v) {
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static double dbl(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (Exception e) {
            return Double.NaN;
        }
    }

    static Map<String, Object> pick(Map<String, ?> r, String... keys) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (String k : keys) o.put(k, s(r, k));
        return o;
    }

    static List<String> csv(String v) {
        List<String> l = new ArrayList<>();
        for (String x : v.split(",")) if (!x.trim().isEmpty()) l.add(x.trim());
        return l;
    }

    static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static String plusDays(String time, long days) {
        return LocalDateTime.parse(time, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).plusDays(days)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** Days from today to the date at the start of s (negative = past); 0 when unparsable. */
    static long daysTo(String s) {
        try {
            return ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(s.substring(0, 10)));
        } catch (Exception e) {
            return 0;
        }
    }

    static int age(String birthday) {
        long d = daysTo(birthday);
        return birthday.length() >= 10 && d < 0 ? (int) ChronoUnit.YEARS.between(LocalDate.parse(birthday.substring(0, 10)), LocalDate.now()) : 0;
    }

    List<Map<String, Object>> t(String n) {
        return db.computeIfAbsent(n, k -> new ArrayList<>());
    }

    Map<String, Object> add(String n, Map<String, Object> r) {
        r.putIfAbsent("id", "" + (++seq));
        r.putIfAbsent("createTime", now());
        t(n).add(upd(r));
        return r;
    }

    Map<String, Object> upd(Map<String, Object> r) {
        r.put("_t", ++tick);
        return r;
    }

    static long tk(Map<String, Object> r) {
        return r == null ? -1 : num(s(r, "_t"));
    }

    Map<String, Object> get(String n, String id) {
        for (Map<String, Object> r : t(n)) if (id.equals(id(r))) return r;
        return null;
    }

    Map<String, Object> need(String n, String id, String what) {
        Map<String, Object> r = get(n, id);
        if (r == null) throw err(what + "不存在");
        return r;
    }

    List<Map<String, Object>> q(String n, Object... kv) {
        return t(n).stream().filter(r -> {
            for (int i = 0; i < kv.length; i += 2) if (!s(r, (String) kv[i]).equals(String.valueOf(kv[i + 1]))) return false;
            return true;
        }).collect(Collectors.toList());
    }

    Map<String, Object> one(String n, Object... kv) {
        List<Map<String, Object>> l = q(n, kv);
        return l.isEmpty() ? null : l.get(0);
    }

    static <T> List<T> map(Collection<Map<String, Object>> l, Function<Map<String, Object>, T> f) {
        return l.stream().map(f).collect(Collectors.toList());
    }

    static List<Map<String, Object>> where(Collection<Map<String, Object>> l, Predicate<Map<String, Object>> f) {
        return l.stream().filter(f).collect(Collectors.toList());
    }

    /** Newest first (ids grow with creation). */
    static List<Map<String, Object>> newest(List<Map<String, Object>> l) {
        List<Map<String, Object>> c = new ArrayList<>(l);
        c.sort((a, b) -> Long.compare(num(id(b)), num(id(a))));
        return c;
    }

    static Map<String, Object> last(List<Map<String, Object>> l) {
        return l.stream().max(Comparator.comparingLong(Api::tk)).orElse(null);
    }

    static List<String> members(Map<String, Object> r) {
        if (r == null) return new ArrayList<>();
        return (List<String>) r.computeIfAbsent("members", k -> new ArrayList<String>());
    }

    static List<Object> list(Object body) {
        return body instanceof List ? (List<Object>) body : body == null ? new ArrayList<>() : Collections.singletonList(body);
    }

    static Map<String, Object> page(List<?> all, Req r) {
        long num = Math.max(1, num(r.p("pageNum"))), size = num(r.p("pageSize")) > 0 ? num(r.p("pageSize")) : 10;
        int from = (int) Math.min(all.size(), (num - 1) * size), to = (int) Math.min(all.size(), from + size);
        long pages = (all.size() + size - 1) / size;
        boolean lastPage = num >= pages;
        return m("list", new ArrayList<>(all.subList(from, to)), "total", all.size(), "pageNum", num, "pageSize", size,
                "pages", pages, "isLastPage", lastPage, "lastPage", lastPage, "hasNextPage", !lastPage);
    }

    // ------------------------------------------------------------------ users

    Map<String, Object> me(Req r) {
        Map<String, Object> u = r.token.isEmpty() ? null : one("user", "token", r.token);
        if (u == null) throw new Fail("401", "登录已失效，请重新登录");
        return u;
    }

    Map<String, Object> user(String id) {
        return need("user", id, "用户");
    }

    static boolean member(Map<String, Object> u) {
        return "member".equals(s(u, "role"));
    }

    static String nick(Map<String, Object> u) {
        return s(u, "patientNickname").isEmpty() ? s(u, "nickname") : s(u, "patientNickname");
    }

    static String head(Map<String, Object> u) {
        return s(u, "patientHeadImg").isEmpty() ? s(u, "headImg") : s(u, "patientHeadImg");
    }

    Map<String, Object> account(String role, String acc) {
        Map<String, Object> u = one("user", "role", role, "account", acc);
        if (u != null) return u;
        u = add("user", m("role", role, "account", acc, "phone", acc, "password", "", "isPerfect", "0",
                "nickname", "用户" + acc.substring(Math.max(0, acc.length() - 4)), "headImg", "", "sex", "0", "birthday", "",
                "tagIds", "", "doctor", "", "joinTime", "", "vip", "0", "vipExpireTime", "", "askVip", "0", "askVipNum", "0",
                "stateAudit", "", "auditIntro", "", "qq", "", "wechatId", "", "alipayId", "", "token", ""));
        u.put("imToken", md5(("im" + id(u)).getBytes(StandardCharsets.UTF_8)));
        if (member(u)) broadcast(u);
        return u;
    }

    /** Copies the seeded announcements and hot items into a member's notices. */
    private void broadcast(Map<String, Object> u) {
        for (Map<String, Object> a : t("announce")) {
            notice(id(u), s(a, "type"), "12".equals(s(a, "type")) ? id(a) : s(a, "objId"), s(a, "content"));
        }
    }

    /** As the IM server API: the account's IM name and extension (role, nickname, head image), read by chat screens. */
    static void im(Map<String, Object> u) {
        NIMClient.getService(UserService.class).updateUinfo(id(u), nick(u),
                GSON.toJson(m("userType", s(u, "role"), "nickname", nick(u), "headImg", head(u))));
    }

    Map<String, Object> session(Map<String, Object> u) {
        im(u);
        if (s(u, "token").isEmpty()) u.put("token", UUID.randomUUID().toString().replace("-", ""));
        return m("token", s(u, "token"), "userId", id(u), "imAccid", id(u), "imToken", s(u, "imToken"),
                "isPerfect", s(u, "isPerfect"), "doctorUserId", s(u, "doctor"));
    }

    void checkCode(String acc, String code) {
        Map<String, Object> c = one("smsCode", "account", acc);
        if (code.isEmpty() || c == null || !code.equals(s(c, "code"))) throw err("验证码错误");
        c.put("code", "");
    }

    static String thirdKey(Req r) {
        for (String k : new String[]{"qq", "wechatId", "alipayId"}) if (r.p.containsKey(k)) return k;
        return null;
    }

    /** The one-click login stand-in hands out "pnstoken-" + phone digits; anything else is no number. */
    static String phoneOfCarrierToken(String token) {
        return token != null && token.matches("pnstoken-\\d{11}") ? token.substring(9) : null;
    }

    // ------------------------------------------------------------------ messages

    Map<String, Object> notice(String uid, String type, String objId, String content) {
        return add("msg", m("userId", uid, "cat", "sys", "type", type, "objId", objId, "content", content, "isRead", "0"));
    }

    int unread(Map<String, Object> u, String cat) {
        return where(q("msg", "userId", id(u), "isRead", "0"), x -> cat == null || cat.equals(s(x, "cat"))).size();
    }

    Map<String, Object> msgNum(Map<String, Object> u) {
        return m("sysNum", unread(u, "sys"), "likeNum", unread(u, "like"), "commentNum", unread(u, "comment"));
    }

    // ------------------------------------------------------------------ patients, courses, follow-ups

    List<Map<String, Object>> patients(String doctorId) {
        return q("user", "role", "member", "doctor", doctorId);
    }

    boolean isNew(Map<String, Object> p) {
        return !s(p, "joinTime").isEmpty() && daysTo(s(p, "joinTime")) > -7;
    }

    List<Map<String, Object>> courses(String uid) {
        return q("disease", "userId", uid);
    }

    Map<String, Object> lastReport(String uid) {
        return last(q("report", "userId", uid));
    }

    List<Map<String, Object>> pending(String uid) {
        List<Map<String, Object>> l = q("followLog", "userId", uid, "isDo", "0");
        l.sort(Comparator.comparing(f -> s(f, "validTime")));
        return l;
    }

    /** The patient changed the report after the last course, so the doctor has something to look at. */
    boolean reportNewer(String uid) {
        Map<String, Object> rep = lastReport(uid);
        return rep != null && tk(rep) > tk(last(courses(uid)));
    }

    Map<String, Object> memberVO(Map<String, Object> p) {
        Map<String, Object> o = pick(p, "headImg", "nickname", "patientHeadImg", "patientNickname", "patientRelation",
                "birthday", "phone", "idCard", "linkMan", "linkPhone");
        o.put("userId", id(p));
        o.put("sex", num(s(p, "sex")));
        o.put("age", age(s(p, "birthday")));
        o.put("userPhone", s(p, "phone"));
        return o;
    }

    Map<String, Object> detail(Map<String, Object> p) {
        // 诊断、指标来自医生写的最近一次病程, 患者自己添加的不适记录不算
        Map<String, Object> c = last(where(courses(id(p)), x -> "0".equals(s(x, "addType"))));
        Map<String, Map<String, Object>> grades = new LinkedHashMap<>();
        for (Map<String, Object> a : newest(q("answer", "userId", id(p)))) grades.putIfAbsent(s(a, "questionnaireId"), a);
        return m("memberVO", memberVO(p), "questionnaireGradeList", map(grades.values(), a -> pick(a, "name", "grade", "questionnaireId", "createTime")),
                "reportdisease", c == null ? null : pick(c, "id", "reportId", "checkIndex", "diagnosisType", "remarks", "tnm"));
    }

    Map<String, Object> courseRow(Map<String, Object> c) {
        Map<String, Object> o = pick(c, "id", "createTime", "followTime", "doctorName", "diagnosisType", "treatmentType",
                "effect", "remarks", "imgs", "reportId", "tnm");
        o.put("addType", num(s(c, "addType")));
        return o;
    }

    /** Grades every index against its range and the previous course's value of the same name. */
    Map<String, Object> grade(Map<String, Object> c, List<Object> indices, String uid) {
        Map<String, Object> prev = last(courses(uid));
        Map<String, Double> before = new HashMap<>();
        if (prev != null) for (Object o : (List<Object>) GSON.fromJson(s(prev, "reportDiseaseIndexJson").isEmpty() ? "[]" : s(prev, "reportDiseaseIndexJson"), List.class)) {
            before.put(s((Map<String, Object>) o, "name"), dbl(s((Map<String, Object>) o, "value")));
        }
        List<Object> check = new ArrayList<>();
        List<String> notes = new ArrayList<>();
        int high = 0, middle = 0, low = 0;
        for (Object o : indices) {
            Map<String, Object> x = (Map<String, Object>) o;
            double v = dbl(s(x, "value")), min = dbl(s(x, "min")), max = dbl(s(x, "max")), p = before.getOrDefault(s(x, "name"), Double.NaN);
            boolean in = !(v < min) && !(v > max);
            double off = v > max ? v - max : v < min ? min - v : 0, width = Math.max(Math.abs(max - min), 1e-9);
            if (!in && off / width > 0.5) high++;
            else if (!in) middle++;
            else low++;
            if (!in) notes.add(s(x, "name") + (v > max ? "偏高" : "偏低") + "（" + s(x, "value") + "，参考" + s(x, "min") + "-" + s(x, "max") + "）");
            check.add(m("name", s(x, "name"), "grade", Double.isNaN(p) || Double.isNaN(v) || p == v ? 0 : v > p ? 1 : -1, "color", in ? 1 : 0));
        }
        c.put("checkIndex", GSON.toJson(check));
        c.put("highNum", "" + high);
        c.put("middleNum", "" + middle);
        c.put("lowNum", "" + low);
        c.put("riskLevel", "" + level(high, middle));
        c.put("remarksV4", notes.isEmpty() ? (indices.isEmpty() ? "" : "各项指标均在参考范围内") : String.join("；", notes));
        return c;
    }

    static int level(int high, int middle) {
        return high >= 2 ? 3 : high == 1 ? 2 : middle > 0 ? 1 : 0;
    }

    Map<String, Object> saveReport(Map<String, Object> u, Map<String, String> p, String who) {
        Map<String, Object> rep = p.getOrDefault("id", "").isEmpty() ? null : get("report", p.get("id"));
        if (rep != null && !id(u).equals(s(rep, "userId"))) throw err("报告不存在");
        if (rep == null) rep = add("report", m("userId", id(u), "report1", "", "report2", "", "report3", "", "report4", "", "drugIds", "", "drugNames", "", "reportType", ""));
        List<String> changed = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            String k = "report" + i;
            if (p.containsKey(k) && !p.get(k).equals(s(rep, k))) {
                changed.add("" + i);
                rep.put(k, p.get(k));
            }
        }
        for (String k : new String[]{"drugIds", "drugNames", "reportType"}) if (p.containsKey(k)) rep.put(k, p.get(k));
        rep.put("updateTime", now());
        upd(rep);
        if (!changed.isEmpty()) add("reportLog", m("reportId", id(rep), "doctorName", who, "updateColumn", String.join(",", changed)));
        return rep;
    }

    Map<String, Object> reportRow(Map<String, Object> rep) {
        return rep == null ? m("id", "", "report1", "", "report2", "", "report3", "", "report4", "", "drugIds", "")
                : pick(rep, "id", "report1", "report2", "report3", "report4", "drugIds", "createTime");
    }

    boolean handled(String doctorId, String objId, String type, long since) {
        return q("handled", "userId", doctorId, "objId", objId, "type", type).stream().anyMatch(h -> tk(h) > since);
    }

    Map<String, Object> queueItem(Map<String, Object> p, String doctorId, String objId, String type, String time) {
        return m("objId", objId, "type", type, "userId", id(p), "userIdDoctor", doctorId, "headImg", s(p, "headImg"),
                "nickname", s(p, "nickname"), "isNewUser", isNew(p) ? "0" : "1", "createTime", time);
    }

    /** Remind queue: "1" = report changed after the last course, "2" = follow-up due with no report since. */
    List<Map<String, Object>> exceptions(String did) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> p : patients(did)) {
            Map<String, Object> rep = lastReport(id(p));
            if (!courses(id(p)).isEmpty() && reportNewer(id(p)) && !handled(did, id(rep), "1", tk(rep))) {
                l.add(queueItem(p, did, id(rep), "1", s(rep, "updateTime")));
            }
            for (Map<String, Object> f : pending(id(p))) {
                boolean reported = rep != null && s(rep, "updateTime").compareTo(s(f, "validTime")) >= 0;
                if (daysTo(s(f, "validTime")) <= 0 && !reported && !handled(did, id(f), "2", tk(f))) {
                    l.add(queueItem(p, did, id(f), "2", s(f, "validTime")));
                }
            }
        }
        l.sort((a, b) -> s(b, "createTime").compareTo(s(a, "createTime")));
        return l;
    }

    /** Report-in queue: "1" = first report with no course yet, "2" = course but no follow-up planned. */
    List<Map<String, Object>> reportQueue(String did) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> p : patients(did)) {
            Map<String, Object> rep = lastReport(id(p)), c = last(courses(id(p)));
            if (rep != null && c == null && !handled(did, id(rep), "1", tk(rep))) l.add(queueItem(p, did, id(rep), "1", s(rep, "updateTime")));
            if (c != null && pending(id(p)).isEmpty() && !handled(did, id(p), "2", tk(c))) l.add(queueItem(p, did, id(p), "2", s(c, "createTime")));
        }
        l.sort((a, b) -> s(b, "createTime").compareTo(s(a, "createTime")));
        return l;
    }

    void addFollows(String uid, String did, List<Object> rows) {
        if (!member(user(uid))) throw err("患者不存在");
        int n = 0;
        for (Object o : rows) {
            Map<String, Object> f = (Map<String, Object>) o;
            String start = s(f, "validTime");
            if (start.isEmpty()) throw err("请选择随访时间");
            boolean repeat = "2".equals(s(f, "model"));
            int times = repeat ? Math.max(1, num(s(f, "intervalNum"))) : 1, gap = repeat ? num(s(f, "intervalDay")) : 0;
            for (int i = 0; i < times; i++, n++) {
                String day = i == 0 ? start : LocalDate.parse(start.substring(0, 10)).plusDays((long) gap * i).toString();
                add("followLog", m("userId", uid, "userIdDoctor", did, "validTime", day, "content", s(f, "content"),
                        "remarks", s(f, "remarks"), "model", s(f, "model"), "pinlvMode", s(f, "pinlvMode"), "isDo", "0", "state", "0"));
            }
        }
        if (n > 0) notice(uid, "2", uid, "医生为您安排了" + n + "次随访，请按时复查并提交报告");
    }

    Map<String, Object> followOf(Map<String, Object> u) {
        List<Map<String, Object>> l = pending(id(u));
        if (l.isEmpty()) return null;
        Map<String, Object> f = l.get(0);
        long d = daysTo(s(f, "validTime"));
        Map<String, Object> o = pick(f, "id", "validTime", "content", "remarks", "isDo", "state");
        o.put("expire", d < 0 ? 2 : d <= 3 ? 1 : 0);
        o.put("isExpired", d < 0 ? "1" : "0");
        return o;
    }

    // ------------------------------------------------------------------ doctors

    String tagNames(Map<String, Object> u) {
        Set<String> ids = new HashSet<>(csv(s(u, "tagIds")));
        List<String> names = new ArrayList<>();
        for (Map<String, Object> g : t("domainTag")) for (Object c : (List<Object>) g.get("list")) {
            if (ids.contains(id((Map<String, Object>) c))) names.add(s((Map<String, Object>) c, "name"));
        }
        return String.join(",", names);
    }

    List<Map<String, Object>> doctors() {
        return q("user", "role", "doctor", "isPerfect", "1");
    }

    Map<String, Object> doctorCard(Map<String, Object> d) {
        Map<String, Object> o = pick(d, "id", "headImg", "nickname", "level", "hospital", "department", "intro");
        o.put("userId", id(d));
        o.put("doctorId", id(d));
        o.put("tags", tagNames(d));
        return o;
    }

    List<Map<String, Object>> times(String uid) {
        List<Map<String, Object>> l = map(q("doctorTime", "userId", uid), x -> pick(x, "week", "time"));
        l.sort(Comparator.comparing(x -> s(x, "week") + s(x, "time")));
        return l;
    }

    String timeStr(String uid) {
        return times(uid).stream().map(x -> WEEK[Math.min(7, num(s(x, "week")))] + ("0".equals(s(x, "time")) ? "上午" : "下午"))
                .collect(Collectors.joining(" "));
    }

    /** Valid VIP expiry of a member with a doctor, or null. */
    String vipUntil(String uid, String did) {
        Map<String, Object> v = one("vipLog", "userId", uid, "doctorId", did);
        return v != null && s(v, "expireTime").compareTo(now()) > 0 ? s(v, "expireTime") : null;
    }

    /** Records a paid order's effect (used for the free case, where the price is 0). */
    void paid(Map<String, Object> o) {
        o.put("payState", "1");
        o.put("payTime", now());
        if ("0".equals(s(o, "type"))) {
            Map<String, Object> v = one("vipLog", "userId", s(o, "userId"), "doctorId", s(o, "doctorId"));
            String from = vipUntil(s(o, "userId"), s(o, "doctorId"));
            String until = plusDays(from == null ? now() : from, num(s(o, "day")));
            if (v == null) add("vipLog", m("userId", s(o, "userId"), "doctorId", s(o, "doctorId"), "expireTime", until));
            else v.put("expireTime", until);
            notice(s(o, "userId"), "4", id(o), "您已开通" + s(o, "doctorName") + "医生的" + s(o, "name") + "，有效期至" + until);
            notice(s(o, "doctorId"), "3", id(o), nick(user(s(o, "userId"))) + "开通了您的" + s(o, "name"));
        }
        upd(o);
    }

    Map<String, Object> order(Map<String, Object> u, String type, String name, String price, String day, String payWay, Map<String, Object> doctor) {
        if (!"0".equals(payWay) && !"1".equals(payWay)) throw err("不支持的支付方式");
        String no = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + (1000 + rnd.nextInt(9000));
        return add("indent", m("userId", id(u), "type", type, "name", name, "price", price, "money", price, "day", day,
                "payWay", payWay, "payState", "0", "indentNo", no, "doctorId", id(doctor), "doctorName", s(doctor, "nickname"),
                "hospital", s(doctor, "hospital"), "department", s(doctor, "department"), "logList", new ArrayList<>()));
    }

    /** What the pay SDK needs to start paying an order: WeChat's pay request or Alipay's order string. */
    Object payOrder(Map<String, Object> o) {
        Map<String, Object> pay = conf("pay");
        String nonce = md5(("" + rnd.nextLong()).getBytes(StandardCharsets.UTF_8)), ts = "" + System.currentTimeMillis() / 1000;
        if ("0".equals(s(o, "payWay"))) {
            // WeChat Pay issues the prepayid through its unified order call. Here it is made from
            // "wx" plus the order number, and this map also carries indentNo, which is not one of
            // WeChat's app pay request fields.
            Map<String, Object> w = m("appid", s(pay, "wechatAppId"), "partnerid", s(pay, "wechatPartnerId"), "prepayid", "wx" + s(o, "indentNo"),
                    "package", "Sign=WXPay", "noncestr", nonce, "timestamp", ts, "indentNo", s(o, "indentNo"));
            // This sign is the uppercase MD5 of this map's Gson JSON text, with no merchant key.
            // WeChat Pay's app pay sign works differently: it hashes the request fields as sorted
            // key=value pairs joined by "&", with the merchant API key appended.
            w.put("sign", md5(GSON.toJson(w).getBytes(StandardCharsets.UTF_8)).toUpperCase());
            return w;
        }
        try {
            String biz = "{\"out_trade_no\":\"" + s(o, "indentNo") + "\",\"total_amount\":\"" + s(o, "price") + "\",\"subject\":\"" + s(o, "name") + "\"}";
            String str = "app_id=" + s(pay, "alipayAppId") + "&biz_content=" + URLEncoder.encode(biz, "UTF-8")
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + URLEncoder.encode(now(), "UTF-8") + "&version=1.0";
            // Alipay signs the sorted, unencoded parameters with the app's RSA private key
            // (SHA256withRSA, base64) and URL-encodes that sign. Here the sign is a plain MD5 hex
            // digest of the already encoded string, even though sign_type still says RSA2.
            return str + "&sign=" + md5(str.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Income is the doctors' share of paid VIP orders, less withdrawals. */
    List<Map<String, Object>> wallet(String did) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> o : q("indent", "doctorId", did, "type", "0", "payState", "1")) {
            l.add(m("id", id(o), "createTime", s(o, "payTime"), "type", "2", "money", s(o, "price")));
        }
        for (Map<String, Object> w : q("withdrawal", "userId", did)) l.add(m("id", id(w), "createTime", s(w, "createTime"), "type", "1", "money", s(w, "money")));
        l.sort((a, b) -> s(b, "createTime").compareTo(s(a, "createTime")));
        return l;
    }

    double balance(String did) {
        return wallet(did).stream().mapToDouble(x -> ("2".equals(s(x, "type")) ? 1 : -1) * dbl(s(x, "money"))).sum();
    }

    // ------------------------------------------------------------------ community

    Map<String, Object> post(Map<String, Object> p, String me) {
        Map<String, Object> u = get("user", s(p, "userId"));
        List<Map<String, Object>> cs = newest(q("comment", "momentsId", id(p)));
        Map<String, Object> lastC = cs.isEmpty() ? null : cs.get(0);
        return m("id", id(p), "userId", s(p, "userId"), "userHeadImg", head(u), "userNickname", nick(u), "vip", num(s(u, "vip")),
                "createTime", s(p, "createTime"), "content", s(p, "content"), "imgs", s(p, "imgs"),
                "like", one("like", "userId", me, "fkId", id(p), "type", "0") == null ? 0 : 1, "likeNum", q("like", "fkId", id(p), "type", "0").size(),
                "commentNum", cs.size(), "follow", one("follow", "userId", me, "followUserId", s(p, "userId")) == null ? 0 : 1,
                "commentContent", s(lastC, "content"), "commentUserNickname", lastC == null ? "" : nick(get("user", s(lastC, "userId"))));
    }

    Map<String, Object> comment(Map<String, Object> c, String me, boolean children) {
        Map<String, Object> u = get("user", s(c, "userId")), up = get("user", s(c, "upUserId"));
        List<Map<String, Object>> kids = q("comment", "commentId", id(c));
        Map<String, Object> o = m("id", id(c), "userId", s(c, "userId"), "headImg", head(u), "nickname", nick(u), "vip", num(s(u, "vip")),
                "createTime", s(c, "createTime"), "content", s(c, "content"), "likeNum", q("like", "fkId", id(c), "type", "1").size(),
                "commentNum", kids.size(), "spot", one("like", "userId", me, "fkId", id(c), "type", "1") == null ? 0 : 1,
                "restNum", Math.max(0, kids.size() - 2), "upNickname", up == null ? "" : nick(up), "momentsId", s(c, "momentsId"));
        o.put("list", children ? map(kids.subList(0, Math.min(2, kids.size())), k -> comment(k, me, false)) : new ArrayList<>());
        return o;
    }

    Map<String, Object> social(String cat, String to, Map<String, Object> from, String type, String objId, Map<String, Object> extra) {
        Map<String, Object> o = m("userId", to, "cat", cat, "type", type, "objId", objId, "fromUserId", id(from), "isRead", "0");
        o.putAll(extra);
        return to.equals(id(from)) ? o : add("msg", o);
    }

    Map<String, Object> socialRow(Map<String, Object> x, Map<String, Object> me) {
        Map<String, Object> from = get("user", s(x, "fromUserId"));
        Map<String, Object> o = pick(x, "id", "type", "objId", "momentsId", "createTime", "content", "commentContent", "imgs");
        o.put("commentUserId", s(x, "fromUserId"));
        o.put("headImg", head(from));
        o.put("nickname", nick(from));
        o.put("myHeadImg", head(me));
        o.put("myNickname", nick(me));
        return o;
    }

    void removeComment(Map<String, Object> c) {
        for (Map<String, Object> k : q("comment", "commentId", id(c))) removeComment(k);
        t("comment").remove(c);
        t("like").removeIf(l -> "1".equals(s(l, "type")) && id(c).equals(s(l, "fkId")));
    }

    Map<String, Object> toggle(String table, Map<String, Object> row) {
        Map<String, Object> old = null;
        for (Map<String, Object> r : t(table)) if (row.keySet().stream().allMatch(k -> s(r, k).equals(s(row, k)))) old = r;
        if (old != null) {
            t(table).remove(old);
            return null;
        }
        return add(table, row);
    }

    // ------------------------------------------------------------------ routes

    private void routes() {
        // ---- login, codes, accounts
        on("GET userApi/getCurSysTimestamp", r -> {
            String ts = "" + System.currentTimeMillis();
            Map<String, Object> c = one("smsCode", "account", r.p("phone"));
            if (c == null) c = add("smsCode", m("account", r.p("phone"), "code", ""));
            c.put("ts", ts);
            return ts;
        });
        on("GET userApi/getMsgCode", r -> {
            String acc = r.p("account");
            if (!acc.matches("\\d{11}")) throw err("请输入正确的手机号");
            Map<String, Object> c = one("smsCode", "account", acc);
            if (!md5((acc + s(c, "ts") + "doctor").getBytes(StandardCharsets.UTF_8)).equals(r.p("secret"))) throw err("签名校验失败");
            if (c == null) c = add("smsCode", m("account", acc, "ts", ""));
            String code = String.format("%06d", rnd.nextInt(1000000));
            c.put("code", code);
            return m("code", code, "isExist", q("user", "account", acc).isEmpty() ? "0" : "1");
        });
        on("POST userApi/login", r -> {
            String port = r.p("port").isEmpty() ? r.p("loginPort") : r.p("port"), role = "doctor".equals(port) ? "doctor" : "member";
            String third = thirdKey(r), acc = r.p("account"), op = r.p("operType");
            Map<String, Object> u;
            if (third != null) {
                u = r.p(third).isEmpty() ? null : one("user", "role", role, third, r.p(third));
                if (u == null) throw new Fail("406", "该账号尚未绑定手机号");
            } else if (acc.isEmpty()) {
                throw err("请输入手机号");
            } else if ("2".equals(op)) {
                checkCode(acc, r.p("msgCode"));
                if (one("user", "role", role, "account", acc) != null) throw err("该手机号已注册");
                u = account(role, acc);
                u.put("password", r.p("password"));
            } else if ("3".equals(op)) {
                if (!carrierPhones.contains(acc)) throw err("本机号码校验失败，请使用验证码登录");
                u = account(role, acc);
            } else if (r.p.containsKey("msgCode")) {
                checkCode(acc, r.p("msgCode"));
                u = account(role, acc);
            } else {
                u = one("user", "role", role, "account", acc);
                if (u == null || s(u, "password").isEmpty() || !s(u, "password").equals(r.p("password"))) throw err("账号或密码错误");
            }
            return session(u);
        });
        on("POST userApi/binding", r -> {
            String third = thirdKey(r);
            Map<String, Object> u;
            if (r.p.containsKey("msgCode")) {
                checkCode(r.p("account"), r.p("msgCode"));
                u = account("doctor".equals(r.p("userType")) ? "doctor" : "member", r.p("account"));
            } else u = me(r);
            if (third != null) {
                Map<String, Object> other = r.p(third).isEmpty() ? null : one("user", "role", s(u, "role"), third, r.p(third));
                if (other != null && other != u) throw err("该第三方账号已绑定其他手机号");
                upd(u).put(third, r.p(third));
            }
            return session(u);
        });
        on("POST userApi/updateForgetPwd", r -> {
            if (r.p("password").length() < 6) throw err("密码至少6位");
            checkCode(r.p("account"), r.p("msgCode"));
            List<Map<String, Object>> us = q("user", "account", r.p("account"));
            if (us.isEmpty()) throw err("该手机号未注册");
            for (Map<String, Object> u : us) upd(u).put("password", r.p("password"));
            return "密码修改成功";
        });
        on("GET commonApi/getAuthInfoParty", r -> {
            Map<String, Object> pay = conf("pay");
            // Alipay's auth info string ends with an RSA2 sign made on the server. This string
            // names sign_type but carries no sign, and target_id is just the next value of the
            // shared id sequence.
            return "apiname=com.alipay.account.auth&app_id=" + s(pay, "alipayAppId") + "&app_name=mc&auth_type=AUTHACCOUNT&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid="
                    + s(pay, "alipayPid") + "&product_id=APP_FAST_LOGIN&scope=kuaijie&target_id=" + (++seq) + "&sign_type=RSA2";
        });
        on("GET userApi/v4/phoneNumber", r -> {
            String phone = phoneOfCarrierToken(r.p("accessToken"));
            if (phone == null) throw err("获取本机号码失败");
            carrierPhones.add(phone);
            return phone;
        });

        // ---- doctor profile, schedule, prices, tags, feedback
        on("GET userApi/findUserInfo", r -> {
            Map<String, Object> u = me(r);
            Map<String, Object> o = pick(u, "id", "stateAudit", "auditIntro", "headImg", "img", "nickname", "sex", "birthday", "phone",
                    "hospital", "department", "level", "intro", "account", "wechatId", "qq", "alipayId");
            o.put("messageNum", "" + unread(u, null));
            return o;
        });
        on("POST userApi/perfectDoctorInfo", r -> {
            Map<String, Object> u = me(r);
            for (String k : new String[]{"headImg", "img", "intro", "level", "nickname", "phone", "sex", "birthday"}) if (r.p.containsKey(k)) u.put(k, r.p(k));
            // an empty id (picker not used) keeps the hospital/department on file
            for (String k : new String[]{"hospital", "department"}) if (!r.p(k).isEmpty()) {
                Map<String, Object> h = get(k, r.p(k));
                u.put(k + "Id", h == null ? "" : r.p(k));
                u.put(k, h == null ? r.p(k) : s(h, "name"));
            }
            if (s(u, "nickname").isEmpty() || s(u, "hospital").isEmpty()) throw err("请完善姓名和医院");
            u.put("isPerfect", "1");
            if (!"1".equals(s(u, "stateAudit"))) u.put("stateAudit", "0");
            upd(u);
            return "保存成功";
        });
        on("GET member/v4/doctor/home", r -> doctorHome(me(r)));
        on("POST doctor/homeApi/findHome", r -> {
            Map<String, Object> d = me(r), o = doctorHome(d);
            o.put("exceptionNum", exceptions(id(d)).size());
            o.put("reportNum", reportQueue(id(d)).size());
            o.put("newFriendNum", q("friend", "userIdObj", id(d), "state", "0").size());
            o.put("messageNum", unread(d, null));
            // 新增: 近 7 天; 病程为医生写的记录, 咨询为已付款的该医生服务订单
            Predicate<Map<String, Object>> fresh = x -> daysTo(s(x, "createTime")) > -7;
            List<Map<String, Object>> cs = where(q("disease", "userIdDoctor", id(d)), c -> "0".equals(s(c, "addType"))),
                    os = q("indent", "doctorId", id(d), "type", "0", "payState", "1");
            o.put("memberNewNum", where(patients(id(d)), this::isNew).size());
            o.put("diseaseNum", cs.size());
            o.put("diseaseNewNum", where(cs, fresh).size());
            o.put("consultNum", os.size());
            o.put("consultNewNum", where(os, fresh).size());
            o.put("followNewNum", where(q("followLog", "userIdDoctor", id(d), "isDo", "1"), fresh).size());
            o.put("doctorMessageReplyList", map(q("reply", "userId", id(d), "type", "0"), x -> pick(x, "content")));
            return o;
        });
        on("GET doctor/doctorTimeApi/findList", r -> times(r.p("userId").isEmpty() ? id(me(r)) : r.p("userId")));
        on("POST doctor/doctorTimeApi/save", r -> {
            String id = id(me(r));
            t("doctorTime").removeIf(x -> id.equals(s(x, "userId")));
            for (Object o : list(r.body)) add("doctorTime", m("userId", id, "week", s((Map<String, Object>) o, "week"), "time", s((Map<String, Object>) o, "time")));
            return "保存成功";
        });
        on("GET doctor/doctorPriceApi/findList", r -> {
            String id = id(me(r));
            return m("list", map(t("vip"), v -> {
                Map<String, Object> pr = one("doctorPrice", "userId", id, "vipId", id(v));
                return m("id", id(pr), "userId", id, "vipId", id(v), "name", s(v, "name"), "vipPrice", s(v, "vipPrice"), "price", s(pr, "price"), "day", s(v, "day"));
            }));
        });
        on("POST doctor/doctorPriceApi/change", r -> {
            String id = id(me(r));
            for (Object o : list(r.body)) {
                Map<String, Object> c = (Map<String, Object>) o;
                need("vip", s(c, "vipId"), "服务套餐");
                Map<String, Object> pr = one("doctorPrice", "userId", id, "vipId", s(c, "vipId"));
                if ("1".equals(s(c, "delFlag")) || s(c, "price").isEmpty()) {
                    if (pr != null) t("doctorPrice").remove(pr);
                } else if (Double.isNaN(dbl(s(c, "price"))) || dbl(s(c, "price")) < 0) {
                    throw err("价格格式错误");
                } else if (pr == null) {
                    add("doctorPrice", m("userId", id, "vipId", s(c, "vipId"), "price", s(c, "price")));
                } else upd(pr).put("price", s(c, "price"));
            }
            return "保存成功";
        });
        on("GET tag/v4/tag", r -> {
            Set<String> mine = new HashSet<>(csv(s(me(r), "tagIds")));
            return map(t("domainTag"), g -> m("id", id(g), "name", s(g, "name"), "tag", "0", "list",
                    map((List<Map<String, Object>>) g.get("list"), c -> m("id", id(c), "name", s(c, "name"), "tag", mine.contains(id(c)) ? "1" : "0"))));
        });
        on("POST tag/v4/tag", r -> {
            upd(me(r)).put("tagIds", String.join(",", csv(r.p("tagIds"))));
            return "保存成功";
        });
        on("POST doctor/feedbackApi/saveFeedback|POST member/v4/moments/feedback", r -> {
            Map<String, Object> u = me(r);
            String c = r.p.containsKey("content") ? r.p("content") : r.p("feedback");
            if (c.trim().isEmpty()) throw err("请输入内容");
            Map<String, Object> f = add("feedback", m("userId", id(u), "content", c, "type", r.p("type"), "upUserId", r.p("upUserId")));
            notice(id(u), "5", id(f), "您的" + (r.p("upUserId").isEmpty() ? "反馈" : "举报") + "已提交，我们会尽快处理：" + c);
            return "提交成功";
        });
        on("GET doctor/doctorTeamMemberApi/countNewFriend", r -> "" + q("friend", "userIdObj", id(me(r)), "state", "0").size());
        on("GET member/v4/message/messageCountDoctor", r -> unread(me(r), null));

        // ---- dictionaries
        Function<String, Function<Req, Object>> named = table -> r -> map(where(t(table), x -> s(x, "name").contains(r.p("name"))),
                x -> m("id", id(x), "name", s(x, "name"), "value", s(x, "name")));
        on("GET commonApi/getHospitalList|GET member/doctor/hospitalAllQuery", named.apply("hospital"));
        on("GET commonApi/getDepartmentList|GET member/doctor/departmentAllQuery", named.apply("department"));
        on("GET commonApi/getConstantList", r -> map(q("constant", "type", r.p("type")), c -> pick(c, "id", "name", "value")));
        on("GET commonApi/getCodeList", r -> {
            String k = r.p("codeKey").isEmpty() ? r.p("type") : r.p("codeKey");
            return map(q("code", "codeKey", k), c -> m("id", id(c), "codeKey", k, "codeValue", s(c, "codeValue"), "name", k, "value", s(c, "codeValue")));
        });
        on("GET commonApi/diagnosisTypeAllQuery", r -> t("diagnosis"));
        on("GET commonApi/treatmentTypeAllQuery", r -> t("treatment"));
        on("GET doctor/doctorIndexApi/findList", r -> {
            String id = id(me(r));
            return map(where(t("monitorIndex"), x -> s(x, "userId").isEmpty() || id.equals(s(x, "userId"))),
                    x -> m("id", id(x), "name", s(x, "name"), "value", "", "remarks", s(x, "remarks"), "min", s(x, "min"), "max", s(x, "max")));
        });
        on("POST doctor/doctorIndexApi/change", r -> {
            String uid = id(me(r));
            if (r.p("name").trim().isEmpty()) throw err("请输入指标名称");
            Map<String, Object> x = r.p("id").isEmpty() ? add("monitorIndex", m("userId", uid)) : need("monitorIndex", r.p("id"), "指标");
            if (!uid.equals(s(x, "userId"))) throw err("不能修改系统指标");
            for (String k : new String[]{"name", "min", "max", "remarks"}) x.put(k, r.p(k));
            return "保存成功";
        });
        on("GET member/v4/home/drug", r -> map(t("medicine"), x -> pick(x, "id", "name")));

        // ---- doctor: patients, courses, monitoring
        on("GET doctor/memberApi/findList|GET doctor/memberApi/findListFilter", r -> {
            String did = id(me(r));
            List<String> tags = csv(r.p("tagIds"));
            List<Map<String, Object>> all = patients(did), l = where(all, p -> (r.p("nickname").isEmpty() || s(p, "nickname").contains(r.p("nickname")))
                    && (tags.isEmpty() || tags.stream().anyMatch(tid -> members(get("label", tid)).contains(id(p))))
                    && (r.p("waitAddDisease").isEmpty() || "0".equals(r.p("waitAddDisease")) || courses(id(p)).isEmpty())
                    && (r.p("waitAddFollow").isEmpty() || "0".equals(r.p("waitAddFollow")) || pending(id(p)).isEmpty()));
            if ("2".equals(r.p("orderByStr"))) l.sort(Comparator.comparing(p -> letter(p) + s(p, "nickname")));
            else l.sort((a, b) -> s(b, "joinTime").compareTo(s(a, "joinTime")));
            List<Map<String, Object>> rows = map(l, p -> m("userId", id(p), "nickname", s(p, "nickname"), "headImg", s(p, "headImg"),
                    "isSubmit", reportNewer(id(p)) ? 1 : 0, "curRegister", isNew(p) ? "1" : "0", "letter", letter(p)));
            return m("membaerTotalNum", all.size(), "curRegisterNum", where(all, this::isNew).size(), "pageInfo", page(rows, r));
        });
        on("GET doctor/memberApi/findEntityDetail", r -> {
            String did = id(me(r));
            Map<String, Object> p = user(r.p("userId")), o = detail(p);
            o.put("tags", where(q("label", "userId", did), l -> members(l).contains(id(p))).stream().map(l -> s(l, "name")).collect(Collectors.joining(",")));
            o.put("followLogList", map(pending(id(p)), f -> pick(f, "id", "validTime", "content", "remarks")));
            return o;
        });
        on("GET doctor/reportDiseaseApi/findListByLimit", r -> {
            List<Map<String, Object>> l = newest(courses(r.p("userId")));
            if ("1".equals(r.p("orderBy"))) Collections.reverse(l);
            return page(map(l, this::courseRow), r);
        });
        on("GET doctor/reportDiseaseApi/findEntityDetailNew", r -> {
            Map<String, Object> p = user(r.p("userId")), c = last(courses(id(p)));
            Map<String, Object> u = pick(p, "headImg", "nickname", "sex", "phone");
            u.put("age", age(s(p, "birthday")));
            return m("user", u, "reportDisease", c == null ? null : pick(c, "id", "diagnosisType", "treatmentType", "checkIndex"),
                    "memberReport", reportRow(lastReport(id(p))));
        });
        on("POST doctor/reportDiseaseApi/changeEntity", r -> {
            Map<String, Object> d = me(r), b = (Map<String, Object>) r.body;
            Map<String, Object> p = user(s(b, "userId"));
            if (b.get("diagnosisTypeJson") == null) throw err("请选择诊断");
            String reportId = s(b, "reportId");
            if (b.get("memberReport") instanceof Map) {
                Map<String, Object> given = (Map<String, Object>) b.get("memberReport");
                Map<String, String> mr = new HashMap<>();
                for (String k : given.keySet()) mr.put(k, s(given, k));
                if (mr.getOrDefault("id", "").isEmpty()) mr.put("id", reportId);
                reportId = id(saveReport(p, mr, s(d, "nickname")));
            }
            Map<String, Object> rep = get("report", reportId);
            List<Object> idx = list(b.get("reportDiseaseIndexJson"));
            List<String> imgs = new ArrayList<>();
            for (int i = 1; i <= 4; i++) imgs.addAll(csv(s(rep, "report" + i)));
            Map<String, Object> c = grade(m("userId", id(p), "userIdDoctor", id(d), "doctorName", s(d, "nickname"), "addType", "0",
                    "diagnosisType", GSON.toJson(b.get("diagnosisTypeJson")), "treatmentType", b.get("treatmentTypeJson") == null ? "" : GSON.toJson(b.get("treatmentTypeJson")),
                    "reportDiseaseIndexJson", GSON.toJson(idx), "effect", s(b, "effect"), "followTime", s(b, "followTime"), "remarks", s(b, "remarks"),
                    "type", s(b, "type"), "reportId", reportId, "tnm", "", "imgs", String.join(",", imgs), "isRead", "0"), idx, id(p));
            add("disease", c);
            notice(id(p), "6", id(c), s(d, "nickname") + "医生为您更新了病程记录");
            return "保存成功";
        });
        on("POST doctor/reportDiseaseApi/updateEntity", r -> {
            Map<String, Object> d = me(r), b = (Map<String, Object>) r.body, c = need("disease", s(b, "id"), "病程");
            if (b.get("diagnosisTypeJson") != null) c.put("diagnosisType", GSON.toJson(b.get("diagnosisTypeJson")));
            if (b.containsKey("tnm")) c.put("tnm", s(b, "tnm"));
            upd(c).put("isRead", "0");
            notice(s(c, "userId"), "9", id(c), s(d, "nickname") + "医生修改了您的诊断");
            return "保存成功";
        });
        on("GET doctor/reportDiseaseIndexApi/countUserReportDiseaseIndex", r -> {
            Map<String, Map<String, Object>> byName = new LinkedHashMap<>();
            List<Map<String, Object>> cs = courses(r.p("userId"));
            cs.sort(Comparator.comparing(c -> s(c, "createTime")));
            for (Map<String, Object> c : cs) {
                for (Object o : (List<Object>) GSON.fromJson(s(c, "reportDiseaseIndexJson").isEmpty() ? "[]" : s(c, "reportDiseaseIndexJson"), List.class)) {
                    Map<String, Object> x = (Map<String, Object>) o;
                    if (Double.isNaN(dbl(s(x, "value"))) || !r.p("name").isEmpty() && !r.p("name").equals(s(x, "name"))) continue;
                    Map<String, Object> line = byName.computeIfAbsent(s(x, "name"), k -> m("indexName", k, "min", 0, "max", 0, "indexCountListVOList", new ArrayList<>()));
                    line.put("min", dbl(s(x, "min")) == dbl(s(x, "min")) ? dbl(s(x, "min")) : 0);
                    line.put("max", dbl(s(x, "max")) == dbl(s(x, "max")) ? dbl(s(x, "max")) : 0);
                    ((List<Object>) line.get("indexCountListVOList")).add(m("date", s(c, "createTime").substring(0, 10), "num", dbl(s(x, "value"))));
                }
            }
            return new ArrayList<>(byName.values());
        });
        on("GET doctor/exceptionHandleApi/findExceptionList", r -> page(exceptions(id(me(r))), r));
        Function<Map<String, Object>, Object> handle = h -> {
            add("handled", m("userId", s(h, "userIdDoctor"), "objId", s(h, "objId"), "type", s(h, "type")));
            if ("2".equals(s(h, "type"))) notice(s(h, "userId"), "2", s(h, "objId"), "医生提醒您按时复查并提交检查报告");
            return "处理成功";
        };
        on("POST doctor/exceptionHandleApi/handleException", r -> {
            Map<String, Object> h = new HashMap<String, Object>(r.p);
            h.put("userIdDoctor", id(me(r)));
            return handle.apply(h);
        });
        on("POST doctor/exceptionHandleApi/batchHandleException", r -> {
            String did = id(me(r));
            for (Object o : list(r.body)) {
                Map<String, Object> h = new HashMap<>((Map<String, Object>) o);
                h.put("userIdDoctor", did);
                handle.apply(h);
            }
            return "处理成功";
        });
        on("GET doctor/memberReport/findNeedReportFollowHandle", r -> page(reportQueue(id(me(r))), r));
        on("DELETE doctor/memberReport/deleteEntity", r -> {
            add("handled", m("userId", id(me(r)), "objId", r.p("id"), "type", r.p("type")));
            return "删除成功";
        });
        on("GET member/v4/doctor/movement", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> p : patients(id(me(r)))) {
                for (Map<String, Object> c : courses(id(p))) {
                    l.add(m("type", "0", "userId", id(p), "headImg", s(p, "headImg"), "nickname", s(p, "nickname"), "createTime", s(c, "createTime"),
                            "diseaseTreatmentType", s(c, "treatmentType"), "diseaseEffect", s(c, "effect"), "diseaseRemarks", s(c, "remarks"), "diseaseImgs", s(c, "imgs"),
                            "followTime", "", "followContent", "", "followRemarks", ""));
                }
                for (Map<String, Object> f : pending(id(p))) {
                    l.add(m("type", "1", "userId", id(p), "headImg", s(p, "headImg"), "nickname", s(p, "nickname"), "createTime", s(f, "createTime"),
                            "diseaseTreatmentType", "", "diseaseEffect", "", "diseaseRemarks", "", "diseaseImgs", "",
                            "followTime", s(f, "validTime"), "followContent", s(f, "content"), "followRemarks", s(f, "remarks")));
                }
            }
            l.sort((a, b) -> s(b, "createTime").compareTo(s(a, "createTime")));
            return page(l, r);
        });
        on("GET member/v4/doctor/risk", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> p : patients(id(me(r)))) {
                Map<String, Object> k = last(q("risk", "userId", id(p))), c = last(where(courses(id(p)), x -> !s(x, "remarksV4").isEmpty()));
                if (k != null) l.add(m("type", "0", "time", s(k, "createTime"), "riskLevel", s(k, "riskLevel"), "highNum", num(s(k, "highNum")),
                        "middleNum", num(s(k, "middleNum")), "lowNum", num(s(k, "lowNum")), "riskRemarks", s(k, "riskRemarks")));
                if (c != null) l.add(m("type", "1", "time", s(c, "createTime"), "riskLevel", s(c, "riskLevel"), "highNum", num(s(c, "highNum")),
                        "middleNum", num(s(c, "middleNum")), "lowNum", num(s(c, "lowNum")), "riskRemarks", s(c, "remarksV4")));
                for (Map<String, Object> x : l) if (!x.containsKey("userId")) {
                    x.put("userId", id(p));
                    x.put("headImg", s(p, "headImg"));
                    x.put("nickname", s(p, "nickname"));
                }
            }
            l.sort((a, b) -> s(b, "riskLevel").equals(s(a, "riskLevel")) ? s(b, "time").compareTo(s(a, "time")) : s(b, "riskLevel").compareTo(s(a, "riskLevel")));
            return page(where(l, x -> r.p("type").isEmpty() || r.p("type").equals(s(x, "type"))), r);
        });
        on("GET member/v4/doctor/followLog", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> p : patients(id(me(r)))) {
                Map<String, Object> c = last(courses(id(p)));
                for (Map<String, Object> f : pending(id(p))) {
                    long d = daysTo(s(f, "validTime"));
                    l.add(m("userId", id(p), "headImg", s(p, "headImg"), "nickname", s(p, "nickname"),
                            "timeStr", d == 0 ? "今天" : d > 0 ? d + "天后" : "已逾期" + (-d) + "天", "followTime", s(f, "validTime"),
                            "followContent", s(f, "content"), "followRemarks", s(f, "remarks"), "cancerJson", s(c, "diagnosisType"), "tnm", s(c, "tnm")));
                }
            }
            l.sort(Comparator.comparing(x -> s(x, "followTime")));
            return page(l, r);
        });
        on("POST doctor/doctorCountApi/getDiagnosisCount", r -> counts(id(me(r)), c -> s(c, "type"), inPeriod(r)));
        on("POST doctor/doctorCountApi/getEffectCount", r -> counts(id(me(r)), c -> s(c, "effect"), inPeriod(r)));
        on("POST doctor/doctorCountApi/getFollowLogCount", r -> {
            List<Map<String, Object>> fs = where(q("followLog", "userIdDoctor", id(me(r))), inPeriod(r));
            return m("total", fs.size(), "doneNum", where(fs, f -> "1".equals(s(f, "isDo"))).size(), "todoNum", where(fs, f -> "0".equals(s(f, "isDo"))).size());
        });

        // ---- follow-up plans and templates
        on("GET doctor/followLogApi/findListFollowLog", r -> {
            Map<String, Object> p = user(r.p("userId"));
            Map<String, Object> vo = pick(p, "headImg", "nickname", "sex", "phone");
            vo.put("age", age(s(p, "birthday")));
            List<Map<String, Object>> l = where(q("followLog", "userId", id(p)), f -> r.p("isDo").isEmpty() || r.p("isDo").equals(s(f, "isDo")));
            l.sort(Comparator.comparing(f -> s(f, "validTime")));
            return m("baseUserMemberVO", vo, "list", map(l, f -> pick(f, "id", "validTime", "content", "remarks", "isDo", "state")));
        });
        on("POST doctor/followLogApi/changeEntity", r -> {
            Map<String, Object> b = (Map<String, Object>) r.body;
            addFollows(s(b, "userId"), id(me(r)), list(b.get("followLogList")));
            return "保存成功";
        });
        on("POST doctor/followLogApi/updateEntity", r -> {
            me(r);
            Map<String, Object> f = need("followLog", r.p("id"), "随访");
            for (String k : new String[]{"validTime", "content", "remarks"}) if (r.p.containsKey(k)) f.put(k, r.p(k));
            if (r.p.containsKey("state")) f.put("state", r.p("state")); // "1": the doctor confirmed the plan, the patient is reminded
            upd(f);
            notice(s(f, "userId"), "15", id(f), "您" + s(f, "validTime") + "的随访" + ("1".equals(r.p("state")) ? "已确认" : "有变动"));
            return "保存成功";
        });
        on("GET doctor/doctorFollowModelApi/findList", r -> {
            String uid = r.p("userId").isEmpty() ? id(me(r)) : r.p("userId");
            Map<String, List<Map<String, Object>>> byBatch = new LinkedHashMap<>();
            for (Map<String, Object> x : q("followModel", "userId", uid)) byBatch.computeIfAbsent(s(x, "batch"), k -> new ArrayList<>()).add(x);
            List<Object> out = new ArrayList<>();
            for (List<Map<String, Object>> l : byBatch.values()) out.add(m("batch", s(l.get(0), "batch"), "name", s(l.get(0), "name"), "doctorFollowModelList",
                    map(l, x -> pick(x, "id", "batch", "name", "model", "intervalDay", "intervalNum", "content", "remarks", "pinlvMode"))));
            return out;
        });
        on("POST doctor/doctorFollowModelApi/change", r -> {
            String uid = id(me(r));
            List<Object> rows = list(r.body);
            if (rows.isEmpty()) throw err("请添加随访内容");
            String batch = s((Map<String, Object>) rows.get(0), "batch");
            if (batch.isEmpty()) batch = "" + (++seq);
            String b = batch, name = s((Map<String, Object>) rows.get(0), "name");
            if (name.trim().isEmpty()) throw err("请输入模板名称");
            t("followModel").removeIf(x -> uid.equals(s(x, "userId")) && b.equals(s(x, "batch")));
            for (Object o : rows) {
                Map<String, Object> x = (Map<String, Object>) o;
                add("followModel", m("userId", uid, "batch", b, "name", name, "model", s(x, "model"), "intervalDay", s(x, "intervalDay"),
                        "intervalNum", s(x, "intervalNum"), "content", s(x, "content"), "remarks", s(x, "remarks"), "pinlvMode", s(x, "pinlvMode")));
            }
            return "保存成功";
        });
        on("DELETE doctorFollowModelApi/delete", r -> {
            String uid = id(me(r));
            t("followModel").removeIf(x -> uid.equals(s(x, "userId")) && r.p("batch").equals(s(x, "batch")));
            return "删除成功";
        });

        // ---- labels
        on("GET doctor/doctorTagApi/findList", r -> {
            String uid = r.p("userId").isEmpty() ? id(me(r)) : r.p("userId");
            return map(q("label", "userId", uid), l -> m("id", id(l), "name", s(l, "name"), "num", members(l).size()));
        });
        on("POST doctor/doctorTagApi/change", r -> {
            String uid = id(me(r));
            if (r.p("name").trim().isEmpty()) throw err("请输入标签名称");
            Map<String, Object> l = r.p("id").isEmpty() ? add("label", m("userId", uid)) : need("label", r.p("id"), "标签");
            l.put("name", r.p("name"));
            if (r.p.containsKey("memberUserIds")) l.put("members", csv(r.p("memberUserIds")));
            upd(l);
            return "保存成功";
        });
        on("DELETE doctor/doctorTagApi/delete", r -> {
            me(r);
            t("label").remove(need("label", r.p("id"), "标签"));
            return "删除成功";
        });
        on("GET doctor/doctorTagMemberApi/findList", r -> {
            String uid = id(me(r));
            List<String> ids = r.p("doctorTagId").isEmpty() ? map(patients(uid), Api::id) : members(need("label", r.p("doctorTagId"), "标签"));
            return page(map(where(t("user"), u -> ids.contains(id(u))), u -> m("userIdMember", id(u), "nickname", s(u, "nickname"), "headImg", s(u, "headImg"))), r);
        });
        on("POST doctor/doctorTagMemberApi/addMemberTag", r -> {
            String uid = id(me(r)), pid = r.p("memberUserId");
            List<String> chosen = csv(r.p("doctorTagIds"));
            for (Map<String, Object> l : q("label", "userId", uid)) {
                members(l).remove(pid);
                if (chosen.contains(id(l))) members(l).add(pid);
            }
            return "保存成功";
        });

        // ---- leaving messages / quick replies
        on("GET doctor/doctorMessageReplyApi/findList", r -> {
            String uid = r.p("userId").isEmpty() ? id(me(r)) : r.p("userId");
            return map(q("reply", "userId", uid, "type", r.p("type")), x -> pick(x, "id", "content", "type"));
        });
        on("POST doctor/doctorMessageReplyApi/change", r -> {
            String uid = id(me(r));
            if (r.p("content").trim().isEmpty()) throw err("请输入内容");
            Map<String, Object> x = r.p("id").isEmpty() ? add("reply", m("userId", uid, "type", r.p("type"))) : need("reply", r.p("id"), "留言");
            upd(x).put("content", r.p("content"));
            return "保存成功";
        });
        on("DELETE doctor/doctorMessageReplyApi/delete", r -> {
            me(r);
            t("reply").remove(need("reply", r.p("id"), "留言"));
            return "删除成功";
        });

        // ---- doctor friends and teams, patient groups
        on("GET doctor/doctorsApi/findBaseList", r -> {
            String uid = id(me(r));
            return page(map(where(doctors(), d -> !uid.equals(id(d)) && s(d, "nickname").contains(r.p("name"))),
                    d -> m("userId", id(d), "nickname", s(d, "nickname"), "headImg", s(d, "headImg"), "hospital", s(d, "hospital"))), r);
        });
        on("GET doctor/doctorsApi/findDetail", r -> {
            Map<String, Object> d = user(r.p("userIdDoctor"));
            return m("doctorVO", doctorCard(d), "timeStr", timeStr(id(d)), "doctorTimeList", times(id(d)),
                    "doctorPriceList", map(q("doctorPrice", "userId", id(d)), pr -> {
                        Map<String, Object> v = get("vip", s(pr, "vipId"));
                        return m("name", s(v, "name"), "price", s(pr, "price"), "vipPrice", s(v, "vipPrice"), "day", s(v, "day"));
                    }));
        });
        on("POST doctor/doctorTeamMemberApi/save", r -> {
            String uid = id(me(r)), to = r.p("userIdObj");
            user(to);
            if (uid.equals(to)) throw err("不能添加自己");
            for (Map<String, Object> f : t("friend")) {
                if (uid.equals(s(f, "userId")) && to.equals(s(f, "userIdObj")) || to.equals(s(f, "userId")) && uid.equals(s(f, "userIdObj"))) {
                    throw err("1".equals(s(f, "state")) ? "对方已是您的好友" : "已发送过好友申请");
                }
            }
            add("friend", m("userId", uid, "userIdObj", to, "state", "0"));
            return "申请已发送";
        });
        on("GET doctor/doctorTeamMemberApi/findList", r -> {
            String uid = id(me(r));
            List<Map<String, Object>> l;
            if (!r.p("doctorTeamId").isEmpty()) {
                l = members(need("team", r.p("doctorTeamId"), "团队")).stream().map(x -> m("id", x, "other", x)).collect(Collectors.toList());
            } else if ("0".equals(r.p("state"))) {
                l = map(q("friend", "userIdObj", uid, "state", "0"), f -> m("id", id(f), "other", s(f, "userId")));
            } else {
                l = map(where(q("friend", "state", "1"), f -> uid.equals(s(f, "userId")) || uid.equals(s(f, "userIdObj"))),
                        f -> m("id", id(f), "other", uid.equals(s(f, "userId")) ? s(f, "userIdObj") : s(f, "userId")));
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> x : l) {
                Map<String, Object> u = get("user", s(x, "other"));
                if (u != null && s(u, "nickname").contains(r.p("name"))) {
                    rows.add(m("id", id(x), "userIdObj", id(u), "userId", id(u), "name", s(u, "nickname"), "headImg", s(u, "headImg"),
                            "hospital", s(u, "hospital"), "level", s(u, "level")));
                }
            }
            return page(rows, r);
        });
        on("POST doctor/doctorTeamMemberApi/change", r -> {
            Map<String, Object> f = need("friend", r.p("id"), "申请");
            if (!id(me(r)).equals(s(f, "userIdObj"))) throw err("无权处理该申请");
            if ("1".equals(r.p("state"))) upd(f).put("state", "1");
            else t("friend").remove(f);
            return "处理成功";
        });
        on("GET doctor/doctorTeamApi/findList", r -> {
            String uid = id(me(r));
            return map(where(t("team"), x -> members(x).contains(uid)), x -> m("id", id(x), "name", s(x, "name"), "headImg", s(x, "headImg"),
                    "num", members(x).size(), "userId", s(x, "userId")));
        });
        on("POST doctor/doctorTeamApi/change", r -> {
            String uid = id(me(r));
            Map<String, Object> x;
            if (r.p("id").isEmpty()) {
                if (r.p("name").trim().isEmpty()) throw err("请输入团队名称");
                x = add("team", m("userId", uid, "name", r.p("name"), "headImg", r.p("headImg"), "members", new ArrayList<String>()));
                members(x).add(uid);
            } else x = need("team", r.p("id"), "团队");
            if (!members(x).contains(uid)) throw err("您不在该团队中");
            if (!r.p("name").isEmpty()) x.put("name", r.p("name"));
            if (!r.p("headImg").isEmpty()) x.put("headImg", r.p("headImg"));
            if (r.p.containsKey("memberUserIds")) {
                List<String> ids = csv(r.p("memberUserIds"));
                if (!ids.contains(s(x, "userId"))) ids.add(0, s(x, "userId"));
                x.put("members", ids);
            }
            // the app sends the added and removed ids as JSON arrays (["1001"])
            for (String a : csv(r.p("memberUserIdsAdd").replaceAll("[\\[\\]\"]", ""))) if (!members(x).contains(a)) members(x).add(a);
            for (String a : csv(r.p("memberUserIdsDelete").replaceAll("[\\[\\]\"]", ""))) if (!a.equals(s(x, "userId"))) members(x).remove(a);
            upd(x);
            return m("id", id(x), "name", s(x, "name"));
        });
        on("DELETE doctor/doctorTeamApi/kickTeamMember", r -> {
            String uid = id(me(r));
            Map<String, Object> x = need("team", r.p("id"), "团队");
            String who = r.p("userId").isEmpty() ? uid : r.p("userId");
            if (!who.equals(uid) && !uid.equals(s(x, "userId"))) throw err("只有群主可以移除成员");
            members(x).remove(who);
            if (members(x).isEmpty()) t("team").remove(x);
            else if (who.equals(s(x, "userId"))) x.put("userId", members(x).get(0));
            return "操作成功";
        });
        on("DELETE doctor/doctorTeamApi/delete", r -> {
            Map<String, Object> x = need("team", r.p("id"), "团队");
            if (!id(me(r)).equals(s(x, "userId"))) throw err("只有群主可以解散团队");
            t("team").remove(x);
            return "解散成功";
        });
        on("GET member/v4/groupSys/groupSys", r -> {
            String uid = id(me(r));
            return page(map(where(t("groupSys"), g -> s(g, "name").contains(r.p("name"))), g -> m("id", id(g), "name", s(g, "name"), "img", s(g, "img"),
                    "intro", s(g, "intro"), "num", "" + members(g).size(), "joined", members(g).contains(uid) ? "1" : "0")), r);
        });
        on("POST member/v4/groupSys/groupSys", r -> {
            String uid = id(me(r));
            List<String> l = members(need("groupSys", r.p("id"), "群组"));
            if (!l.contains(uid)) l.add(uid);
            return "加入成功";
        });
        on("PUT member/v4/groupSys/groupSys", r -> {
            members(need("groupSys", r.p("id"), "群组")).remove(id(me(r)));
            return "已退出";
        });
        on("GET doctor/doctorTeamMemberApi/v4/getTeamInfo", r -> {
            me(r);
            // the chat's group-info button asks with type "sys" for doctor teams too
            Map<String, Object> g = "sys".equals(r.p("type")) && get("groupSys", r.p("id")) != null ? get("groupSys", r.p("id")) : need("team", r.p("id"), "群组");
            return m("id", id(g), "name", s(g, "name"), "img", s(g, "img").isEmpty() ? s(g, "headImg") : s(g, "img"), "num", members(g).size(),
                    "userList", map(where(t("user"), u -> members(g).contains(id(u))), u -> m("id", id(u), "headImg", head(u), "nickname", nick(u))));
        });
        on("GET doctor/doctorTeamMemberApi/v4/leaveTeam", r -> {
            String uid = id(me(r));
            Map<String, Object> g = get("groupSys", r.p("id"));
            members(g == null ? need("team", r.p("id"), "群组") : g).remove(uid);
            return "已退出";
        });

        // ---- wallet
        on("GET userApi/findUserWallet", r -> {
            String did = id(me(r));
            return m("balance", String.format("%.2f", balance(did)), "pageInfo", page(wallet(did), r));
        });
        on("POST doctor/withdrawalLogApi/save", r -> {
            String did = id(me(r));
            double money = dbl(r.p("money"));
            if (!(money > 0)) throw err("请输入正确的提现金额");
            if (money > balance(did) + 1e-9) throw err("余额不足");
            if (r.p("account").isEmpty() || r.p("receiveName").isEmpty()) throw err("请填写收款账户");
            add("withdrawal", m("userId", did, "money", String.format("%.2f", money), "account", r.p("account"), "bankName", r.p("bankName"),
                    "receiveName", r.p("receiveName"), "type", r.p("type"), "state", "0"));
            return "提现申请已提交";
        });

        // ---- articles and collections
        on("GET doctor/articleApi/findList", r -> articles(r, "doctor"));
        on("GET member/article/findList", r -> articles(r, "member"));
        on("GET doctor/operIntroApi/getOperIntro", r -> page(map(newest(t("operIntro")), a -> {
            Map<String, Object> o = pick(a, "id", "name", "img", "video", "createTime", "detail");
            o.put("type", num(s(a, "type")));
            return o;
        }), r));
        on("GET member/article/findDetail", r -> {
            Map<String, Object> u = me(r), a = need("article", r.p("id"), "文章");
            upd(a).put("browseNum", num(s(a, "browseNum")) + 1);
            if (one("articleRead", "userId", id(u), "articleId", id(a)) == null) add("articleRead", m("userId", id(u), "articleId", id(a)));
            Map<String, Object> o = pick(a, "id", "name", "img", "video", "intro", "detail", "createTime");
            o.put("browseNum", num(s(a, "browseNum")));
            o.put("type", num(s(a, "type")));
            o.put("isCollect", one("collect", "userId", id(u), "objId", id(a), "kind", "article") == null ? 0 : 1);
            return o;
        });
        on("POST member/article/collect", r -> {
            need("article", r.p("objId"), "文章");
            return toggle("collect", m("userId", id(me(r)), "objId", r.p("objId"), "kind", "article")) == null ? "已取消收藏" : "收藏成功";
        });
        on("POST member/doctor/collect", r -> {
            user(r.p("objId"));
            return toggle("collect", m("userId", id(me(r)), "objId", r.p("objId"), "kind", "doctor")) == null ? "已取消收藏" : "收藏成功";
        });
        on("GET member/userCenter/collectionArticleVoQuery", r -> page(map(newest(q("collect", "userId", id(me(r)), "kind", "article")), c -> {
            Map<String, Object> a = get("article", s(c, "objId"));
            return m("articleId", id(a), "name", s(a, "name"), "img", s(a, "img"), "type", num(s(a, "type")), "createTime", s(a, "createTime"), "browseNum", num(s(a, "browseNum")));
        }), r));
        on("GET member/doctor/collectDoctorApiVoQuery", r -> {
            Map<String, Object> u = me(r);
            return page(map(newest(q("collect", "userId", id(u), "kind", "doctor")), c -> {
                Map<String, Object> o = doctorCard(get("user", s(c, "objId")));
                o.put("isMainDoctor", s(c, "objId").equals(s(u, "doctor")) ? 1 : 0);
                return o;
            }), r);
        });

        // ---- questionnaires and risk test
        on("GET member/home/questionnaireUserQuery", r -> {
            Map<String, Object> qn = need("questionnaire", r.p("questionnaireId"), "问卷");
            return m("questionnaire", pick(qn, "id", "name", "detail"), "history",
                    map(newest(q("answer", "userId", id(me(r)), "questionnaireId", id(qn))), a -> pick(a, "name", "grade", "createTime")));
        });
        on("GET member/home/questionnaireSubjectVoQuery", r -> {
            Map<String, Object> qn = get("questionnaire", r.p("questionnaireId"));
            return qn == null ? new ArrayList<>() : map((List<Map<String, Object>>) qn.get("subjects"), x -> m("id", id(x), "name", s(x, "name"),
                    "subjectItemList", map((List<Map<String, Object>>) x.get("subjectItemList"), i -> pick(i, "id", "name"))));
        });
        on("POST member/home/questionnaireAnswer", r -> {
            Map<String, Object> u = me(r), qn = need("questionnaire", r.p("id"), "问卷");
            List<String> chosen = csv(r.p("itemIds"));
            double grade = 0, total = 0;
            for (Map<String, Object> x : (List<Map<String, Object>>) qn.get("subjects")) {
                double max = 0;
                for (Map<String, Object> i : (List<Map<String, Object>>) x.get("subjectItemList")) {
                    max = Math.max(max, dbl(s(i, "score")));
                    if (chosen.contains(id(i))) grade += dbl(s(i, "score"));
                }
                total += max;
            }
            String detail = "";
            for (Map<String, Object> res : (List<Map<String, Object>>) qn.get("results")) if (grade >= dbl(s(res, "min"))) detail = s(res, "detail");
            String g = grade % 1 == 0 ? "" + (long) grade : "" + grade;
            add("answer", m("userId", id(u), "questionnaireId", id(qn), "name", s(qn, "name"), "grade", g, "totalGrade", "" + total, "detail", detail, "itemIds", r.p("itemIds")));
            notice(id(u), "1", id(qn), "您完成了" + s(qn, "name") + "，得分" + g);
            return m("grade", grade, "totalGrade", total, "detail", detail, "name", s(qn, "name"));
        });
        on("GET member/v4/home/risk", r -> map(t("riskGroup"), g -> g.get("list")));
        on("POST member/v4/home/risk", r -> {
            Map<String, Object> u = me(r);
            List<String> chosen = csv(r.p("itemIds"));
            if (chosen.isEmpty()) throw err("请完成答题");
            List<Object> remarks = new ArrayList<>(), live = new ArrayList<>();
            int[] n = new int[3];
            for (Map<String, Object> g : t("riskGroup")) {
                double score = 0;
                for (Map<String, Object> x : (List<Map<String, Object>>) g.get("list")) {
                    for (Map<String, Object> i : (List<Map<String, Object>>) x.get("itemList")) {
                        if (!chosen.contains(id(i))) continue;
                        score += dbl(s(i, "score"));
                        int k = "高".equals(s(i, "risk")) ? 0 : "中".equals(s(i, "risk")) ? 1 : "低".equals(s(i, "risk")) ? 2 : -1;
                        if (k < 0) continue;
                        n[k]++;
                        if (k < 2) remarks.add(m("name", s(g, "title"), "risk", s(i, "risk"), "remarks", s(i, "remarks")));
                    }
                }
                live.add(m("title", s(g, "title"), "score", score));
            }
            String text = remarks.stream().map(x -> s((Map<String, Object>) x, "name") + "：" + s((Map<String, Object>) x, "risk")).collect(Collectors.joining("；"));
            Map<String, Object> k = add("risk", m("userId", id(u), "riskLevel", "" + level(n[0], n[1]), "highNum", "" + n[0], "middleNum", "" + n[1],
                    "lowNum", "" + n[2], "riskRemarksJson", GSON.toJson(remarks), "riskRemarks", text.isEmpty() ? "未发现明显风险因素" : text, "liveList", live, "itemIds", r.p("itemIds")));
            notice(id(u), "1", id(k), "您完成了风险评估，高风险" + n[0] + "项，中风险" + n[1] + "项");
            return m("riskLevel", num(s(k, "riskLevel")), "highNum", n[0], "middleNum", n[1], "lowNum", n[2]);
        });

        // ---- patient records, reports, home
        on("GET member/v4/home/home|GET member/home/homeData", r -> home(me(r)));
        on("GET member/home/memberReportNewApi", r -> {
            Map<String, Object> u = me(r), o = reportRow(lastReport(id(u)));
            o.put("followLog", followOf(u));
            return o;
        });
        on("POST member/home/memberReportSaveApi|POST member/v4/home/report", r -> {
            Map<String, Object> u = me(r);
            if (csv(r.p("report1") + "," + r.p("report2") + "," + r.p("report3") + "," + r.p("report4")).isEmpty() && r.p("drugIds").isEmpty()) {
                throw err("请上传报告");
            }
            return m("id", id(saveReport(u, r.p, nick(u))));
        });
        on("GET member/v4/home/report", r -> m("memberReport", reportRow(lastReport(id(me(r))))));
        on("GET member/diseaseLog/detailInfoQueryApi", r -> {
            Map<String, Object> u = me(r), o = detail(u);
            // 患者自己的档案列出全部量表(未做过的没有分数), 由此进入评测
            o.put("questionnaireGradeList", map(t("questionnaire"), qn -> {
                List<Map<String, Object>> a = newest(q("answer", "userId", id(u), "questionnaireId", id(qn)));
                return m("questionnaireId", id(qn), "name", s(qn, "name"), "grade", a.isEmpty() ? "" : s(a.get(0), "grade"));
            }));
            return o;
        });
        on("GET member/diseaseLog/reportDiseaseInfoApiVoQuery", r -> {
            Map<String, Object> u = me(r);
            if (!r.p("id").isEmpty()) {
                Map<String, Object> c = need("disease", r.p("id"), "记录");
                if (id(u).equals(s(c, "userId"))) c.put("isRead", "1");
                Map<String, Object> o = pick(c, "id", "createTime", "diagnosisType", "treatmentType", "effect", "followTime", "remarks", "reportId", "tnm", "doctorName");
                Map<String, Object> rep = get("report", s(c, "reportId"));
                o.put("memberReport", rep == null ? null : pick(rep, "createTime", "report1", "report2", "report3", "report4"));
                return o;
            }
            String uid = r.p("userId").isEmpty() ? id(u) : r.p("userId");
            List<Map<String, Object>> l = newest(where(courses(uid), c -> r.p("addType").isEmpty() || r.p("addType").equals(s(c, "addType"))));
            if ("1".equals(r.p("orderBy")) || "asc".equals(r.p("orderBy"))) Collections.reverse(l);
            if (uid.equals(id(u))) for (Map<String, Object> c : l) c.put("isRead", "1");
            return page(map(l, this::courseRow), r);
        });
        on("GET member/diseaseLog/reportLogApiVoQuery", r -> {
            me(r);
            return page(map(newest(q("reportLog", "reportId", r.p("reportId"))), x -> pick(x, "createTime", "doctorName", "updateColumn")), r);
        });
        on("GET member/diseaseLog/reportDiseaseIsResd", r -> q("disease", "userId", id(me(r)), "isRead", "0").isEmpty() ? "1" : "0");
        on("POST member/home/reportDiseaseSave", r -> {
            Map<String, Object> u = me(r);
            if (r.p("remarks").trim().isEmpty()) throw err("请选择症状");
            add("disease", m("userId", id(u), "userIdDoctor", s(u, "doctor"), "doctorName", "", "addType", "1", "diagnosisType", "", "treatmentType", "",
                    "reportDiseaseIndexJson", "[]", "checkIndex", "", "effect", "", "followTime", "", "remarks", r.p("remarks"), "type", "",
                    "reportId", "", "tnm", "", "imgs", "", "isRead", "1"));
            return "提交成功";
        });
        on("GET member/userCenter/memberUserVoQuery", r -> {
            Map<String, Object> u = me(r);
            Map<String, Object> o = pick(u, "id", "nickname", "headImg", "birthday", "phone", "patientRelation", "patientNickname", "patientHeadImg",
                    "account", "qq", "wechatId", "alipayId", "idCard", "linkMan", "linkPhone", "doctor");
            o.put("sex", num(s(u, "sex")));
            o.put("vip", num(s(u, "vip")));
            return o;
        });
        on("POST member/userCenter/memberUserSave", r -> {
            Map<String, Object> u = me(r);
            for (String k : new String[]{"nickname", "sex", "birthday", "phone", "idCard", "linkMan", "linkPhone", "headImg", "patientNickname", "patientHeadImg", "patientRelation"}) {
                if (r.p.containsKey(k)) u.put(k, r.p(k));
            }
            if (!r.p("doctor").isEmpty() && !r.p("doctor").equals(s(u, "doctor"))) {
                need("user", r.p("doctor"), "医生");
                u.put("doctor", r.p("doctor"));
                u.put("joinTime", now());
            }
            u.put("isPerfect", "1");
            im(upd(u));
            return "保存成功";
        });
        on("GET member/home/drugApiQuery", r -> {
            Map<String, Object> u = me(r), drug = conf("drug");
            Map<String, Object> o = pick(drug, "id", "detail", "video", "nowPrice", "day");
            boolean buy = q("indent", "userId", id(u), "type", "3", "payState", "1").stream().anyMatch(x -> s(x, "expireTime").compareTo(now()) > 0);
            o.put("buy", buy);
            o.put("isBuy", buy);
            return o;
        });
        on("GET member/home/drugIndentQuery", r -> map(newest(q("indent", "userId", id(me(r)), "type", "3")),
                x -> m("id", id(x), "createTime", s(x, "createTime"), "expireTime", s(x, "expireTime"), "money", s(x, "price"), "payState", s(x, "payState"), "logList", x.get("logList"))));

        // ---- doctor choice, VIP, orders, payment
        on("GET member/doctor/doctorApiVoQuery", r -> page(map(where(doctors(), d -> (r.p("hospital").isEmpty() || r.p("hospital").equals(s(d, "hospitalId")))
                && (r.p("department").isEmpty() || r.p("department").equals(s(d, "departmentId")))
                && (r.p("search").isEmpty() || (s(d, "nickname") + s(d, "hospital") + s(d, "department") + tagNames(d)).contains(r.p("search")))), this::doctorCard), r));
        on("GET member/doctor/doctorInfoApiQuery", r -> {
            Map<String, Object> u = me(r), d = user(r.p("id")), o = doctorCard(d);
            String until = vipUntil(id(u), id(d));
            Map<String, Object> g = one("groupSys", "doctorId", id(d));
            o.put("timeStr", timeStr(id(d)));
            o.put("doctorTimes", times(id(d)));
            o.put("isCollection", one("collect", "userId", id(u), "objId", id(d), "kind", "doctor") == null ? 0 : 1);
            o.put("isMainDoctor", id(d).equals(s(u, "doctor")) ? 1 : 0);
            o.put("isVip", until == null ? "0" : "1");
            o.put("vipExpireTime", until == null ? "" : until);
            o.put("vipList", map(q("doctorPrice", "userId", id(d)), pr -> {
                Map<String, Object> v = get("vip", s(pr, "vipId"));
                return m("id", id(v), "name", s(v, "name"), "price", dbl(s(pr, "price")), "originalPrice", s(v, "vipPrice"), "day", s(v, "day"));
            }));
            o.put("groupId", id(g));
            o.put("groupImg", s(g, "img"));
            o.put("groupName", s(g, "name"));
            o.put("memberNum", members(g).size());
            o.put("memberHeadImgs", where(t("user"), x -> members(g).contains(id(x))).stream().limit(5).map(Api::head).collect(Collectors.joining(",")));
            return o;
        });
        on("POST member/doctor/memberChangeDoctor", r -> {
            Map<String, Object> u = me(r), d = user(r.p("doctorId"));
            if ("doctor".equals(s(d, "role")) && !id(d).equals(s(u, "doctor"))) {
                u.put("doctor", id(d));
                u.put("joinTime", now());
                upd(u);
            }
            return "设置成功";
        });
        on("GET commonApi/doctorMemberIsVip", r -> vipUntil(r.p("userId").isEmpty() ? id(me(r)) : r.p("userId"), r.p("doctorUserId")) == null ? "0" : "1");
        on("POST member/doctor/buyVipService", r -> {
            Map<String, Object> u = me(r), d = user(r.p("doctorId")), v = need("vip", r.p("vipId"), "服务套餐");
            Map<String, Object> pr = one("doctorPrice", "userId", id(d), "vipId", id(v));
            if (pr == null) throw err("医生未开通该服务");
            Map<String, Object> o = order(u, "0", s(v, "name"), s(pr, "price"), s(v, "day"), r.p("payWay"), d);
            if (dbl(s(pr, "price")) <= 0) {
                paid(o);
                return "0";
            }
            return payOrder(o);
        });
        on("POST member/v4/home/vip", r -> {
            Map<String, Object> u = me(r), fv = conf("followVip");
            if ("2".equals(r.p("payWay"))) throw err(r.p("cardNo").isEmpty() ? "请输入激活码" : "激活码无效");
            return payOrder(order(u, "1", s(fv, "name"), s(fv, "vipPrice"), s(fv, "day"), r.p("payWay"), get("user", "")));
        });
        on("POST member/v4/home/askVip", r -> {
            Map<String, Object> av = conf("askVip");
            return payOrder(order(me(r), "2", s(av, "name"), s(av, "askVipPrice"), "", r.p("payWay"), get("user", s(av, "askVipDoctorId"))));
        });
        on("PUT member/v4/home/askVip", r -> {
            Map<String, Object> u = me(r);
            if (num(s(u, "askVipNum")) <= 0) throw err("您还没有可用的问诊次数");
            u.put("askVipNum", "" + (num(s(u, "askVipNum")) - 1));
            upd(u).put("askVip", "1");
            return "使用成功";
        });
        on("POST member/home/drugServiceBuy", r -> {
            Map<String, Object> drug = conf("drug");
            if (!r.p("drugId").equals(s(drug, "id"))) throw err("服务不存在");
            Map<String, Object> o = order(me(r), "3", s(drug, "name"), s(drug, "nowPrice"), s(drug, "day"), r.p("payWay"), null);
            o.put("expireTime", plusDays(s(o, "createTime"), num(s(drug, "day"))));
            ((List<Object>) o.get("logList")).add(m("content", "订单已创建，等待支付", "createTime", now()));
            return payOrder(o);
        });
        on("POST smsLogApi/sendSms", r -> {
            Map<String, Object> u = me(r), d = user(r.p("userIdObj"));
            notice(id(d), "2", id(u), nick(u) + "提醒您尽快回复");
            return "已提醒医生";
        });
        on("GET member/userCenter/indentServiceApiVoQuery", r -> page(map(newest(q("indent", "userId", id(me(r)), "type", "0")),
                x -> pick(x, "id", "doctorName", "money", "createTime", "payState")), r));
        on("GET member/userCenter/indentNoReadMessageNum", r -> where(q("msg", "userId", id(me(r)), "isRead", "0"),
                x -> Arrays.asList("3", "4", "7", "8").contains(s(x, "type"))).size());
        on("GET member/userCenter/indentServiceVoQuery|GET member/v4/userIndent/info", r -> {
            Map<String, Object> x = need("indent", r.p("id"), "订单");
            if (!id(me(r)).equals(s(x, "userId"))) throw err("订单不存在");
            Map<String, Object> o = pick(x, "id", "type", "indentNo", "createTime", "price", "day", "doctorName", "hospital", "department", "name");
            o.put("payWay", num(s(x, "payWay")));
            o.put("payState", num(s(x, "payState")));
            return o;
        });
        on("GET member/v4/userIndent/list", r -> page(map(newest(where(q("indent", "userId", id(me(r))), x -> r.p("type").isEmpty() || r.p("type").equals(s(x, "type")))),
                x -> {
                    Map<String, Object> o = pick(x, "id", "type", "price", "createTime", "day", "indentNo", "doctorName", "hospital", "department", "name");
                    o.put("payWay", num(s(x, "payWay")));
                    o.put("payState", num(s(x, "payState")));
                    return o;
                }), r));

        // ---- community
        on("GET member/v4/moments/momentsList", r -> {
            String uid = id(me(r));
            List<Map<String, Object>> l = newest(t("post"));
            if ("1".equals(r.p("type"))) l = where(l, p -> one("follow", "userId", uid, "followUserId", s(p, "userId")) != null);
            if ("2".equals(r.p("type"))) l = where(l, p -> r.p("userId").equals(s(p, "userId")));
            return page(map(l, p -> post(p, uid)), r);
        });
        on("POST member/v4/moments/moments", r -> {
            Map<String, Object> u = me(r);
            if (r.p("content").trim().isEmpty() && r.p("imgs").isEmpty()) throw err("请输入内容");
            add("post", m("userId", id(u), "content", r.p("content"), "imgs", r.p("imgs")));
            return "发布成功";
        });
        on("GET member/v4/moments/moments", r -> post(need("post", r.p("id"), "帖子"), id(me(r))));
        on("DELETE member/v4/moments/moments", r -> {
            Map<String, Object> p = need("post", r.p("id"), "帖子");
            if (!id(me(r)).equals(s(p, "userId"))) throw err("只能删除自己的帖子");
            for (Map<String, Object> c : q("comment", "momentsId", id(p))) removeComment(c);
            t("like").removeIf(l -> "0".equals(s(l, "type")) && id(p).equals(s(l, "fkId")));
            t("post").remove(p);
            return "删除成功";
        });
        on("POST member/v4/moments/like", r -> {
            Map<String, Object> u = me(r);
            boolean onPost = !"1".equals(r.p("type"));
            Map<String, Object> target = need(onPost ? "post" : "comment", r.p("fkId"), onPost ? "帖子" : "评论");
            Map<String, Object> post = onPost ? target : get("post", s(target, "momentsId"));
            if (toggle("like", m("userId", id(u), "fkId", id(target), "type", onPost ? "0" : "1")) == null) return "已取消点赞";
            social("like", s(target, "userId"), u, onPost ? "0" : "1", id(post), m("content", s(target, "content"), "imgs", s(post, "imgs"), "momentsId", id(post)));
            return "点赞成功";
        });
        on("POST member/v4/moments/follow", r -> {
            Map<String, Object> u = me(r), o = user(r.p("userId"));
            if (id(u).equals(id(o))) throw err("不能关注自己");
            if (toggle("follow", m("userId", id(u), "followUserId", id(o))) == null) return "已取消关注";
            notice(id(o), "18", id(u), nick(u) + "关注了您");
            return "关注成功";
        });
        on("POST member/v4/moments/comment", r -> {
            Map<String, Object> u = me(r), p = need("post", r.p("momentsId"), "帖子");
            if (r.p("content").trim().isEmpty()) throw err("请输入评论内容");
            boolean reply = "1".equals(r.p("level"));
            Map<String, Object> parent = reply ? need("comment", r.p("commentId"), "评论") : null;
            String root = parent == null ? "" : s(parent, "commentId").isEmpty() ? id(parent) : s(parent, "commentId");
            Map<String, Object> c = add("comment", m("userId", id(u), "momentsId", id(p), "content", r.p("content"), "level", reply ? "1" : "0",
                    "upUserId", reply ? (r.p("upUserId").isEmpty() ? s(parent, "userId") : r.p("upUserId")) : "", "commentId", root));
            social("comment", reply ? s(c, "upUserId") : s(p, "userId"), u, reply ? "1" : "0", id(c),
                    m("momentsId", id(p), "content", reply ? s(parent, "content") : s(p, "content"), "commentContent", r.p("content"), "imgs", s(p, "imgs")));
            return comment(c, id(u), true);
        });
        on("DELETE member/v4/moments/comment", r -> {
            Map<String, Object> c = need("comment", r.p("id"), "评论");
            if (!id(me(r)).equals(s(c, "userId"))) throw err("只能删除自己的评论");
            removeComment(c);
            return "删除成功";
        });
        on("GET member/v4/moments/commentList", r -> {
            String uid = id(me(r));
            return page(map(newest(q("comment", "momentsId", r.p("momentsId"), "level", "0")), c -> comment(c, uid, true)), r);
        });
        on("GET member/v4/moments/moreCommentList", r -> {
            String uid = id(me(r));
            List<Map<String, Object>> l = q("comment", "commentId", r.p("commentId"));
            return page(map(l, c -> comment(c, uid, false)), r);
        });
        on("GET member/v4/moments/userInfo", r -> {
            String uid = id(me(r));
            Map<String, Object> o = user(r.p("userId"));
            long liked = t("like").stream().filter(l -> {
                Map<String, Object> x = get("0".equals(s(l, "type")) ? "post" : "comment", s(l, "fkId"));
                return x != null && id(o).equals(s(x, "userId"));
            }).count();
            return m("userId", id(o), "patientNickname", nick(o), "patientHeadImg", head(o), "fansNum", q("follow", "followUserId", id(o)).size(),
                    "followNum", q("follow", "userId", id(o)).size(), "likeNum", q("like", "userId", id(o)).size(), "likedNum", liked,
                    "follow", one("follow", "userId", uid, "followUserId", id(o)) == null ? 0 : 1);
        });
        on("GET member/v4/moments/userComment", r -> {
            me(r);
            Map<String, Object> o = user(r.p("userId"));
            return page(map(newest(q("comment", "userId", id(o))), c -> {
                Map<String, Object> tgt = s(c, "commentId").isEmpty() ? get("post", s(c, "momentsId")) : get("comment", s(c, "commentId"));
                // "id" is the post the comment is on (the tab opens it), "content" what was commented on
                return m("id", s(c, "momentsId"), "headImg", head(o), "content", s(tgt, "content"), "commentContent", s(c, "content"), "createTime", s(c, "createTime"));
            }), r);
        });
        on("GET member/v4/moments/follow", r -> {
            String uid = r.p("userId").isEmpty() ? id(me(r)) : r.p("userId");
            boolean fans = "0".equals(r.p("type"));
            return page(map(newest(q("follow", fans ? "followUserId" : "userId", uid)), f -> {
                Map<String, Object> o = get("user", s(f, fans ? "userId" : "followUserId"));
                return m("userId", id(o), "nickname", nick(o), "headImg", head(o));
            }), r);
        });
        on("POST member/v4/moments/tree", r -> {
            Map<String, Object> u = me(r);
            if (r.p("content").trim().isEmpty()) throw err("请输入愿望");
            add("wish", m("userId", id(u), "content", r.p("content")));
            return "许愿成功";
        });
        on("GET member/v4/moments/tree", r -> {
            me(r);
            return page(map(newest(where(t("wish"), w -> r.p("userId").isEmpty() || r.p("userId").equals(s(w, "userId")))), w -> pick(w, "id", "userId", "content", "createTime")), r);
        });

        // ---- messages and notices
        on("GET doctor/messageApi/findUserMessage", r -> page(map(newest(q("msg", "userId", id(me(r)), "cat", "sys")),
                x -> pick(x, "id", "type", "objId", "content", "isRead", "createTime")), r).get("list"));
        on("POST member/home/readUserMessage", r -> {
            String uid = id(me(r));
            for (String x : csv(r.p("messageIds"))) {
                Map<String, Object> msg = get("msg", x);
                if (msg != null && uid.equals(s(msg, "userId"))) msg.put("isRead", "1");
            }
            return "操作成功";
        });
        on("DELETE doctor/messageApi/deleteMessage|DELETE member/v4/message/message", r -> {
            String uid = id(me(r));
            t("msg").removeIf(x -> r.p("id").equals(id(x)) && uid.equals(s(x, "userId")));
            return "删除成功";
        });
        on("GET member/home/findUserMessage", r -> {
            List<String> types = "3".equals(r.p("typeStr")) ? Arrays.asList("3", "4", "7", "8") : csv(r.p("typeStr"));
            List<Map<String, Object>> l = newest(where(q("msg", "userId", id(me(r)), "cat", "sys"), x -> types.isEmpty() || types.contains(s(x, "type"))));
            l.forEach(x -> x.put("isRead", "1"));
            return page(map(l, x -> pick(x, "id", "type", "objId", "content", "createTime")), r);
        });
        on("GET member/v4/message/messageCount", r -> msgNum(me(r)));
        on("PUT member/v4/message/message", r -> {
            Map<String, Object> u = me(r);
            String cat = "1".equals(r.p("readType")) ? "like" : "2".equals(r.p("readType")) ? "comment" : "sys";
            q("msg", "userId", id(u), "cat", cat).forEach(x -> x.put("isRead", "1"));
            return msgNum(u);
        });
        Function<String, Function<Req, Object>> inbox = cat -> r -> {
            Map<String, Object> u = me(r);
            return page(map(newest(q("msg", "userId", id(u), "cat", cat)), x -> socialRow(x, u)), r);
        };
        on("GET member/v4/message/messageLike", inbox.apply("like"));
        on("GET member/v4/message/messageComment", inbox.apply("comment"));
        on("GET member/v4/message/messageSys", r -> page(map(newest(q("msg", "userId", id(me(r)), "cat", "sys")),
                x -> pick(x, "id", "type", "objId", "content", "createTime", "isRead")), r));
        on("GET member/v4/message/notify", r -> m("content", s(need("announce", r.p("objId"), "公告"), "detail")));

        // ---- uploads and app update
        on("GET commonBaseApi/getSTSInfo", r -> {
            Map<String, Object> oss = conf("oss");
            String exp = LocalDateTime.now().plusHours(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"));
            // Alibaba Cloud STS hands out a new temporary key pair and security token on each role
            // request. Here AccessKeyId and AccessKeySecret are the fixed seeded values, and
            // SecurityToken is only an MD5 of the expiry text.
            Map<String, Object> o = m("StatusCode", 200, "AccessKeyId", s(oss, "AccessKeyId"), "AccessKeySecret", s(oss, "AccessKeySecret"),
                    "SecurityToken", md5(exp.getBytes(StandardCharsets.UTF_8)), "Expiration", exp, "endpoint", root, "bucketName", s(oss, "bucketName"),
                    "host", root + "/");
            o.put("data", new LinkedHashMap<>(o));
            return o;
        });
        on("GET commonApi/checkUpdate|POST commonApi/checkUpdate", r -> conf("update"));
    }

    Object articles(Req r, String port) {
        String uid = r.token.isEmpty() ? "" : id(me(r));
        List<Map<String, Object>> l = newest(where(q("article", "port", port), a -> (r.p("address").isEmpty() || r.p("address").equals(s(a, "address")))
                && (r.p("objIds").isEmpty() || csv(s(a, "objIds")).containsAll(csv(r.p("objIds"))))));
        l.sort((a, b) -> num(s(b, "isTop")) - num(s(a, "isTop")));
        return page(map(l, a -> {
            Map<String, Object> o = pick(a, "id", "name", "img", "video", "createTime", "intro", "detail");
            o.put("type", num(s(a, "type")));
            o.put("browseNum", num(s(a, "browseNum")));
            o.put("isTop", num(s(a, "isTop")));
            o.put("isRead", one("articleRead", "userId", uid, "articleId", id(a)) == null ? 0 : 1);
            o.put("isCollect", one("collect", "userId", uid, "objId", id(a), "kind", "article") == null ? 0 : 1);
            return o;
        }), r);
    }

    /** Rows created in the statistics period: type 1 last week, 2 last month, 3 last year, otherwise any time. */
    static Predicate<Map<String, Object>> inPeriod(Req r) {
        int days = "1".equals(r.p("type")) ? 7 : "2".equals(r.p("type")) ? 30 : "3".equals(r.p("type")) ? 365 : Integer.MAX_VALUE;
        return x -> daysTo(s(x, "createTime")) > -days;
    }

    Map<String, Object> counts(String did, Function<Map<String, Object>, String> key, Predicate<Map<String, Object>> period) {
        Map<String, Integer> c = new LinkedHashMap<>();
        for (Map<String, Object> p : patients(did)) {
            Map<String, Object> x = last(where(courses(id(p)), k -> "0".equals(s(k, "addType")) && period.test(k)));
            if (x != null) c.merge(key.apply(x), 1, Integer::sum);
        }
        return m("list", c.entrySet().stream().map(e -> m("name", e.getKey(), "num", e.getValue())).collect(Collectors.toList()));
    }

    Map<String, Object> doctorHome(Map<String, Object> d) {
        Map<String, Object> o = pick(d, "headImg", "nickname", "level", "hospital", "department");
        o.put("memberNum", "" + patients(id(d)).size());
        o.put("followNum", q("followLog", "userIdDoctor", id(d), "isDo", "1").size());
        return o;
    }

    String letter(Map<String, Object> p) {
        return PinyinUtil.getTerm(s(p, "nickname"));
    }

    Map<String, Object> home(Map<String, Object> u) {
        Map<String, Object> d = get("user", s(u, "doctor")), fv = conf("followVip"), av = conf("askVip");
        Set<String> mine = new HashSet<>(csv(s(u, "tagIds")));
        Function<Map<String, Object>, Map<String, Object>> card = x -> {
            Map<String, Object> o = doctorCard(x);
            String until = vipUntil(id(u), id(x));
            o.put("isVip", until == null ? 0 : 1);
            o.put("vipExpireTime", until == null ? "" : until);
            o.put("timeStr", timeStr(id(x)));
            return o;
        };
        List<Map<String, Object>> recommend = doctors();
        recommend.sort(Comparator.comparingLong(x -> -csv(s(x, "tagIds")).stream().filter(mine::contains).count()));
        Map<String, Object> c = last(where(courses(id(u)), x -> "0".equals(s(x, "addType"))));
        Map<String, Object> risk = last(q("risk", "userId", id(u)));
        Map<String, Object> o = m("mainDoctor", d == null ? 0 : 1, "doctorInfoVo", d == null ? null : card.apply(d),
                "doctorList", d == null ? map(recommend.subList(0, Math.min(5, recommend.size())), card::apply) : new ArrayList<>(),
                "doctorMessageReplyList", d == null ? new ArrayList<>() : map(q("reply", "userId", id(d), "type", "0"), x -> pick(x, "content")),
                "vip", num(s(u, "vip")), "vipPrice", s(fv, "vipPrice"), "vipOriginalPrice", s(fv, "vipOriginalPrice"), "vipVideo", s(fv, "vipVideo"),
                "tag", mine.isEmpty() ? 0 : 1, "patientHeadImg", head(u), "patientNickname", nick(u), "followLog", followOf(u),
                "askVip", num(s(u, "askVip")), "askVipNum", num(s(u, "askVipNum")), "askVipPrice", s(av, "askVipPrice"),
                "askVipContent", s(av, "askVipContent"), "askVipDoctorId", s(av, "askVipDoctorId"));
        if (c != null) {
            Map<String, Object> dv = pick(c, "treatmentType", "effect", "remarks", "imgs", "remarksV4");
            dv.put("riskLevel", num(s(c, "riskLevel")));
            o.put("diseaseVo", dv);
        }
        if (risk != null) o.put("riskLog", m("riskLevel", num(s(risk, "riskLevel")), "highNum", num(s(risk, "highNum")), "middleNum", num(s(risk, "middleNum")),
                "lowNum", num(s(risk, "lowNum")), "riskRemarksJson", s(risk, "riskRemarksJson"), "liveList", risk.get("liveList")));
        return o;
    }
}
