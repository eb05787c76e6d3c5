// Stand-in for the app's news server (news.example and api.example over http and https): every endpoint
// the app calls, answered from seed.json and in-memory state that starts fresh on each run.
// Run: java -cp <classes>:<gson jar> newsserver.NewsServer <seed.json> <keystore> <password> (ports 80 and 443).
package newsserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class NewsServer implements HttpHandler {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final int PAGE = 10;

    static class Member {
        String id, token, username, nickname, img, inviter = "", create_time;
    }

    static class Article {
        String id, uid = "", typeid, mychannel, title = "", description = "", source = "", create_time, image = "";
        String keywords = "", content = "", video = "", videodate = "", df_url = "", url = "", ad = "", gid = "";
        List<String> imagesArticleList = new ArrayList<>();
        int ad_id;
    }

    static class Record {
        String uid, title, create_time;
        int jinbi;
    }

    static class Comment {
        String id, aid, uid, content, create_time;
        Set<String> likes = new HashSet<>();
    }

    static class Seed {
        List<Map<String, String>> types, ads, tasks, withdrawals, pages;
        List<Article> articles;
        List<Member> members;
        List<Record> records;
        List<Comment> comments;
        List<String[]> follows, reads, votes;
        Map<String, Object> contact, config, version;
        int inviteReward;
        String prop;
    }

    private final Seed seed;
    private final Map<String, Member> byToken = new HashMap<>(), byId = new LinkedHashMap<>();
    private final Map<String, Article> articles = new LinkedHashMap<>();
    private final Map<String, Set<String>> follows = new HashMap<>(), visitors = new HashMap<>();
    private final Map<String, List<String>> favourites = new HashMap<>(), history = new HashMap<>();
    private final Map<String, Map<String, String>> votes = new HashMap<>();
    private final Map<String, Integer> clicks = new HashMap<>(), columnClicks = new HashMap<>();
    private final Set<String> awards = new HashSet<>();
    private final List<String[]> feedback = new ArrayList<>();
    private final Map<String, byte[]> pngs = new HashMap<>();
    private int lastMember, lastComment;

    NewsServer(String seedJson) {
        seed = GSON.fromJson(seedJson, Seed.class);
        for (Member m : seed.members) {
            byId.put(m.id, m);
            byToken.put(m.token, m);
            lastMember = Math.max(lastMember, Integer.parseInt(m.id));
        }
        // newest first, the order of every article list
        Collections.sort(seed.articles, new Comparator<Article>() {
            @Override
            public int compare(Article a, Article b) {
                int c = b.create_time.compareTo(a.create_time);
                return c != 0 ? c : Integer.parseInt(b.id) - Integer.parseInt(a.id);
            }
        });
        for (Article a : seed.articles) {
            articles.put(a.id, a);
        }
        for (Comment c : seed.comments) {
            c.id = String.valueOf(++lastComment);
        }
        for (String[] f : seed.follows) {
            set(follows, f[0]).add(f[1]);
        }
        for (String[] r : seed.reads) {
            read(byId.get(r[0]), articles.get(r[1]));
            visit(byId.get(r[0]), articles.get(r[1]));
        }
        for (String[] v : seed.votes) {
            map(votes, v[0]).put(v[1], v[2]);
        }
    }

    public static void main(String[] args) throws Exception {
        NewsServer handler = new NewsServer(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8));
        String password = args[2];

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[1])) {
            ks.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.createContext("/", handler);
        https.createContext("/", handler);
        http.start();
        https.start();
        System.out.println("NewsServer listening on 127.0.0.1:80 (http) and :443 (https)");
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        if (path.startsWith("/img/") && path.endsWith(".png")) {
            body = png(path);
            type = "image/png";
        } else if (path.endsWith(".html") || path.matches("/index\\.php/(api/page/view/id|index/m/erweima/uid)/.*")) {
            String html = html(path.replaceAll("/+$", ""));
            if (html == null) {
                status = 404;
                html = html("页面不存在", "");
            }
            body = html.getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            if ("POST".equals(ex.getRequestMethod())) {
                form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
            }
            Object answer = answer(path.replaceFirst("^/index\\.php/", "").replaceAll("/+$", ""), p);
            if (answer == null) {
                status = 404;
                answer = m("err", "接口不存在");
            }
            body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private Object answer(String path, Map<String, String> p) {
        switch (path) {
            case "api/article/typeid_article":
                return m("data", seed.types);
            case "api/article/lists":
                return lists(p);
            case "api/article/clickColumn": {
                Member me = me(p);
                if (!typeExists(p.get("typeid"))) {
                    return m("error_code", 1);
                }
                inc(columnClicks, me.id + "|" + p.get("typeid"));
                return m("error_code", 0);
            }
            case "api/article/clickAjax": {
                Member me = me(p);
                Article a = articles.get(p.get("id"));
                if (a == null) {
                    return m("error_code", 1);
                }
                read(me, a);
                return m("error_code", 0);
            }
            case "api/article/view":
                return view(p);
            case "api/article/pingList":
                return pingList(p);
            case "api/member/ping":
                return ping(p);
            case "api/member/pingZan": {
                Member me = me(p);
                Comment c = comment(p.get("pingId"));
                if (c == null) {
                    return m("err", "评论不存在");
                }
                return c.likes.add(me.id) ? m("ret", "点赞成功") : m("err", "您已经赞过了");
            }
            case "api/member/zancai": {
                Member me = me(p);
                Article a = articles.get(p.get("aid"));
                if (a == null) {
                    return m("err", "文章不存在");
                }
                Map<String, String> v = map(votes, a.id);
                if (v.containsKey(me.id)) {
                    return m("err", "您已经表过态了");
                }
                v.put(me.id, p.get("type"));
                return m("ret", "操作成功");
            }
            case "api/member/favoriteAdd": {
                Member me = me(p);
                Article a = articles.get(p.get("aid"));
                if (a == null) {
                    return m("err", "文章不存在");
                }
                List<String> fav = list(favourites, me.id);
                if (fav.contains(a.id)) {
                    return m("err", "您已经收藏过了");
                }
                fav.add(a.id);
                return m("ret", "收藏成功");
            }
            case "api/member/guanzhu": {
                Member me = me(p);
                Member other = byId.get(p.get("gz_uid"));
                if (other == null) {
                    return m("err", "用户不存在");
                }
                if (other == me) {
                    return m("err", "不能关注自己");
                }
                return set(follows, me.id).add(other.id) ? m("ret", "关注成功") : m("err", "您已经关注过了");
            }
            case "api/member/shoucangList":
                return collectList(p);
            case "api/member/delCollect":
                return delCollect(p);
            case "api/member/info":
                return info(me(p));
            case "api/member/jubao": {
                Member me = me(p);
                String content = trim(p.get("content"));
                if (content.isEmpty()) {
                    return m("err", "请输入反馈内容");
                }
                feedback.add(new String[]{me.id, content, now()});
                return m("ret", "提交成功，感谢您的反馈");
            }
            case "api/article/config":
                return seed.config;
            case "api/page/contact": {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("error_code", 0);
                r.putAll(seed.contact);
                return r;
            }
            case "api/index/getVersion":
                return m("data", seed.version);
            case "api/article/ad_index":
                return m("error_code", 0, "ad", m("data", seed.ads));
            case "api/yaoqing/award":
                return award(me(p), p.get("type"));
            case "api/yaoqing/renwu":
                return tasks(me(p));
            case "api/yaoqing/mingxi":
                return income(me(p), p);
            case "api/yaoqing/zongbang":
                return ranking(me(p), p);
            case "api/yaoqing/yaoqingma":
                return inviteCode(me(p), trim(p.get("yaoqingma")));
            case "api/yaoqing/myjinbi":
                return m("jinbi", String.valueOf(balance(me(p).id)), "prop", seed.prop);
            case "api/yaoqing/tixianAjax":
                return withdraw(me(p), p);
            case "api/yaoqing/tixianList": {
                Member me = me(p);
                List<Object> rows = new ArrayList<>();
                for (Map<String, String> w : seed.withdrawals) {
                    if (w.get("uid").equals(me.id)) {
                        rows.add(0, pick(w, "money", "jinbi", "pay_type", "account", "create_time", "status"));
                    }
                }
                return m("data", rows);
            }
            default:
                return null;
        }
    }

    private Object lists(Map<String, String> p) {
        String typeid = p.get("typeid"), channel = p.get("mychannel");
        if (typeid == null ? channel == null : !typeExists(typeid)) {
            return m("err", "栏目不存在");
        }
        List<Object> rows = new ArrayList<>();
        for (Article a : articles.values()) {
            if (typeid != null ? typeid.equals(a.typeid) : channel.equals(a.mychannel)) {
                rows.add(row(a));
            }
        }
        List<Object> ads = new ArrayList<>();
        for (Map<String, String> ad : seed.ads) {
            if (ad.get("position").equals("index_top") || ad.get("position").equals("index_middle")) {
                ads.add(ad);
            }
        }
        return m("data", page(rows, p), "ad", m("data", ads));
    }

    private Map<String, Object> row(Article a) {
        Member author = byId.get(a.uid);
        return m("id", a.id, "title", a.title, "description", a.description, "source", a.source, "mychannel", a.mychannel,
                "create_time", a.create_time, "pingNum", String.valueOf(commentsOf(a.id).size()), "image", a.image,
                "imagesArticleList", a.imagesArticleList, "video", a.video, "videodate", a.videodate, "df_url", a.df_url,
                "url", a.url, "ad", a.ad, "gid", a.gid, "zan", String.valueOf(votesOf(a.id, "1")),
                "click", String.valueOf(count(clicks, a.id)), "user", m("img", author == null ? "" : author.img));
    }

    private Object view(Map<String, String> p) {
        Member me = me(p);
        Article a = articles.get(p.get("id"));
        if (a == null) {
            return m("err", "文章不存在");
        }
        visit(me, a);
        Member author = byId.get(a.uid);
        return m("title", a.title, "source", a.source, "userImg", author == null ? "" : author.img, "create_time", a.create_time,
                "zan", String.valueOf(votesOf(a.id, "1")), "cai", String.valueOf(votesOf(a.id, "2")),
                "pingNum", String.valueOf(commentsOf(a.id).size()), "keywords", a.keywords, "userUid", a.uid,
                "userZan", flag("1".equals(map(votes, a.id).get(me.id))), "userShoucang", flag(list(favourites, me.id).contains(a.id)),
                "userGuanzhu", flag(set(follows, me.id).contains(a.uid)), "ad_id", a.ad_id, "content", a.content, "video", a.video);
    }

    private Object pingList(Map<String, String> p) {
        me(p);
        if (!articles.containsKey(p.get("aid"))) {
            return m("err", "文章不存在");
        }
        List<Object> rows = new ArrayList<>();
        for (Comment c : commentsOf(p.get("aid"))) {
            rows.add(0, m("id", c.id, "username", byId.get(c.uid).nickname, "content", c.content, "create_time", c.create_time,
                    "zan", String.valueOf(c.likes.size())));
        }
        return m("data", rows);
    }

    private Object ping(Map<String, String> p) {
        Member me = me(p);
        String content = trim(p.get("content"));
        if (!articles.containsKey(p.get("aid"))) {
            return m("err", "文章不存在");
        }
        if (content.isEmpty()) {
            return m("err", "请输入评价");
        }
        Comment c = new Comment();
        c.id = String.valueOf(++lastComment);
        c.aid = p.get("aid");
        c.uid = me.id;
        c.content = content;
        c.create_time = now();
        seed.comments.add(c);
        return m("ret", "评论成功");
    }

    private Object collectList(Map<String, String> p) {
        List<Object> rows = new ArrayList<>();
        for (String id : collection(me(p), p.get("type"))) {
            Article a = articles.get(id);
            rows.add(0, m("id", a.id, "title", a.title, "source", a.source, "df_url", a.df_url, "mychannel", a.mychannel,
                    "create_time", a.create_time));
        }
        return m("data", rows);
    }

    private Object delCollect(Map<String, String> p) {
        List<String> items = collection(me(p), p.get("type"));
        boolean removed = false;
        // the app sends a list's toString(), e.g. "[3, 7]"
        for (String id : trim(p.get("id")).replaceAll("[\\[\\]]", "").split(",")) {
            removed |= items.remove(id.trim());
        }
        return removed ? m("ret", "删除成功") : m("err", "没有找到要删除的记录");
    }

    private List<String> collection(Member me, String type) {
        return "1".equals(type) ? list(history, me.id) : list(favourites, me.id);
    }

    private Object info(Member me) {
        int fans = 0, apprentices = 0;
        for (Member other : byId.values()) {
            if (set(follows, other.id).contains(me.id)) {
                fans++;
            }
            if (other.inviter.equals(me.id)) {
                apprentices++;
            }
        }
        return m("ret", m("id", me.id, "username", me.username, "nickname", me.nickname, "img", me.img,
                "guanzhu", new ArrayList<>(set(follows, me.id)), "fensi", String.valueOf(fans),
                "fangke", String.valueOf(set(visitors, me.id).size()),
                "yaoqing", m("jinbi", String.valueOf(balance(me.id)), "tudi_num", String.valueOf(apprentices))));
    }

    private Object award(Member me, String type) {
        Map<String, String> task = task(type);
        if (task == null || !awards.add(me.id + "|" + today() + "|" + type)) {
            return m("error_code", 1);
        }
        record(me, task.get("title"), Integer.parseInt(task.get("jinbi")));
        return m("error_code", 0);
    }

    private Object tasks(Member me) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> t : seed.tasks) {
            rows.add(m("type", t.get("type"), "title", t.get("title"), "jinbi", t.get("jinbi"),
                    "status", flag(awards.contains(me.id + "|" + today() + "|" + t.get("type")))));
        }
        return m("data", rows);
    }

    private Object income(Member me, Map<String, String> p) {
        List<Object> rows = new ArrayList<>();
        for (Record r : seed.records) {
            if (r.uid.equals(me.id)) {
                rows.add(0, m("title", r.title, "jinbi", String.valueOf(r.jinbi), "create_time", r.create_time));
            }
        }
        return m("data", page(rows, p));
    }

    private Object ranking(Member me, Map<String, String> p) {
        List<Member> members = new ArrayList<>();
        for (Member other : byId.values()) {
            if (!"2".equals(p.get("type")) || other.inviter.equals(me.id)) {
                members.add(0, other);
            }
        }
        if (!"2".equals(p.get("type"))) {
            Collections.sort(members, new Comparator<Member>() {
                @Override
                public int compare(Member a, Member b) {
                    int c = Integer.compare(earned(b.id), earned(a.id));
                    return c != 0 ? c : Integer.parseInt(a.id) - Integer.parseInt(b.id);
                }
            });
        }
        List<Object> rows = new ArrayList<>();
        for (Member m : members) {
            rows.add(m("id", m.id, "nickname", m.nickname, "img", m.img, "jinbi", String.valueOf(earned(m.id)),
                    "create_time", m.create_time));
        }
        return m("data", page(rows, p));
    }

    private Object inviteCode(Member me, String code) {
        if (code.isEmpty()) {
            return m("err", "请输入邀请码");
        }
        Member inviter = byId.get(code);
        if (inviter == null) {
            return m("err", "邀请码不存在");
        }
        if (inviter == me) {
            return m("err", "不能填写自己的邀请码");
        }
        if (!me.inviter.isEmpty()) {
            return m("err", "您已经填写过邀请码了");
        }
        me.inviter = inviter.id;
        record(me, "填写邀请码奖励", seed.inviteReward);
        record(inviter, "收徒奖励", seed.inviteReward);
        return m("ret", "填写成功，获得" + seed.inviteReward + "金币");
    }

    private Object withdraw(Member me, Map<String, String> p) {
        String jinbi = trim(p.get("jinbi"));
        if (!jinbi.matches("[1-9][0-9]{0,8}")) {
            return m("error_code", 1, "error_msg", "请输入正确的金币数");
        }
        int coins = Integer.parseInt(jinbi);
        if (coins > balance(me.id)) {
            return m("error_code", 1, "error_msg", "金币不足");
        }
        BigDecimal money = new BigDecimal(coins).divide(new BigDecimal(seed.prop), 2, RoundingMode.DOWN);
        if (!trim(p.get("money")).matches("[0-9]+(\\.[0-9]+)?") || new BigDecimal(p.get("money").trim()).compareTo(money) != 0) {
            return m("error_code", 1, "error_msg", "提现金额不正确");
        }
        if (!trim(p.get("mobile")).matches("[0-9]{11}")) {
            return m("error_code", 1, "error_msg", "请输入正确的手机号");
        }
        record(me, "提现", -coins);
        seed.withdrawals.add(m("uid", me.id, "money", money.toString(), "jinbi", jinbi, "pay_type", trim(p.get("pay_type")),
                "account", trim(p.get("account")), "create_time", now(), "status", "审核中"));
        return m("error_code", 0, "data", "提现申请已提交，请等待审核");
    }

    /** The pages the app opens in its web view: rules, a member's QR page, df articles and ads; null for none. */
    private String html(String path) {
        String id = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/index.php/api/page/view/id/")) {
            for (Map<String, String> page : seed.pages) {
                if (page.get("id").equals(id)) {
                    return html(page.get("title"), page.get("body"));
                }
            }
            return null;
        }
        if (path.startsWith("/index.php/index/m/erweima/uid/")) {
            Member m = byId.get(id);
            return m == null ? null : html(m.nickname + "的二维码",
                    "<p>邀请码：" + m.id + "</p>" + img("http://news.example/img/erweima" + m.id + ".png"));
        }
        for (Article a : articles.values()) {
            if (path.equals(pathOf(a.df_url)) || path.equals(pathOf(a.url))) {
                return html(a.title, a.content + img(a.image));
            }
        }
        for (Map<String, String> ad : seed.ads) {
            if (path.equals(pathOf(ad.get("url")))) {
                return html("广告", img(ad.get("image")));
            }
        }
        return null;
    }

    // state helpers

    /** The member of the request's token; a token seen for the first time ("" too) becomes a new member. */
    private Member me(Map<String, String> p) {
        String token = p.containsKey("token") ? p.get("token") : "";
        Member me = byToken.get(token);
        if (me == null) {
            me = new Member();
            me.id = String.valueOf(++lastMember);
            me.token = token;
            me.username = me.nickname = "用户" + me.id;
            me.img = "http://news.example/img/avatar" + me.id + ".png";
            me.create_time = now();
            byId.put(me.id, me);
            byToken.put(token, me);
        }
        return me;
    }

    private void read(Member me, Article a) {
        inc(clicks, a.id);
        List<String> h = list(history, me.id);
        h.remove(a.id);
        h.add(a.id);
    }

    private void visit(Member me, Article a) {
        if (byId.containsKey(a.uid) && !a.uid.equals(me.id)) {
            set(visitors, a.uid).add(me.id);
        }
    }

    private void record(Member me, String title, int jinbi) {
        Record r = new Record();
        r.uid = me.id;
        r.title = title;
        r.jinbi = jinbi;
        r.create_time = now();
        seed.records.add(r);
    }

    private int balance(String uid) {
        int sum = 0;
        for (Record r : seed.records) {
            sum += r.uid.equals(uid) ? r.jinbi : 0;
        }
        return sum;
    }

    private int earned(String uid) {
        int sum = 0;
        for (Record r : seed.records) {
            sum += r.uid.equals(uid) && r.jinbi > 0 ? r.jinbi : 0;
        }
        return sum;
    }

    private boolean typeExists(String typeid) {
        for (Map<String, String> t : seed.types) {
            if (t.get("id").equals(typeid)) {
                return true;
            }
        }
        return false;
    }

    private Map<String, String> task(String type) {
        for (Map<String, String> t : seed.tasks) {
            if (t.get("type").equals(type)) {
                return t;
            }
        }
        return null;
    }

    private Comment comment(String id) {
        for (Comment c : seed.comments) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    private List<Comment> commentsOf(String aid) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : seed.comments) {
            if (c.aid.equals(aid)) {
                list.add(c);
            }
        }
        return list;
    }

    private int votesOf(String aid, String type) {
        return Collections.frequency(map(votes, aid).values(), type);
    }

    // small utilities

    private static <T> Set<String> set(Map<T, Set<String>> m, T key) {
        if (!m.containsKey(key)) {
            m.put(key, new LinkedHashSet<String>());
        }
        return m.get(key);
    }

    private static List<String> list(Map<String, List<String>> m, String key) {
        if (!m.containsKey(key)) {
            m.put(key, new ArrayList<String>());
        }
        return m.get(key);
    }

    private static Map<String, String> map(Map<String, Map<String, String>> m, String key) {
        if (!m.containsKey(key)) {
            m.put(key, new HashMap<String, String>());
        }
        return m.get(key);
    }

    private static void inc(Map<String, Integer> m, String key) {
        m.put(key, count(m, key) + 1);
    }

    private static int count(Map<String, Integer> m, String key) {
        return m.containsKey(key) ? m.get(key) : 0;
    }

    private static List<Object> page(List<Object> rows, Map<String, String> p) {
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(trim(p.get("page"))));
        } catch (NumberFormatException e) {
            // no page: the first
        }
        int from = Math.min(rows.size(), (page - 1) * PAGE);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE)));
    }

    private static Map<String, Object> pick(Map<String, String> from, String... keys) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (String k : keys) {
            r.put(k, from.get(k));
        }
        return r;
    }

    /** A JSON object from key, value pairs in order. */
    @SuppressWarnings("unchecked")
    private static <V> Map<String, V> m(Object... kv) {
        Map<String, V> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            r.put((String) kv[i], (V) kv[i + 1]);
        }
        return r;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1>" + body + "</body></html>";
    }

    private static String img(String src) {
        return src.isEmpty() ? "" : "<p><img src=\"" + src + "\"/></p>";
    }

    private static String pathOf(String url) {
        return url.replaceFirst("^https?://[^/]+", "");
    }

    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null) {
            return;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (!kv.isEmpty()) {
                p.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | IOException e) {
            return s; // sendRequest appends values unencoded
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A solid-colour placeholder picture, its colour taken from the path. */
    private byte[] png(String path) throws IOException {
        if (!pngs.containsKey(path)) {
            BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
            for (int x = 0; x < img.getWidth(); x++) {
                for (int y = 0; y < img.getHeight(); y++) {
                    img.setRGB(x, y, c.getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            pngs.put(path, out.toByteArray());
        }
        return pngs.get(path);
    }
}
