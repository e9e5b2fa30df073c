/*
 * Every request goes through handle(), which is synchronized, so the in-memory maps and lists are
 * touched by one request at a time. Media paths are looked up in the files map and article pages
 * are built as HTML. Other requests have their query and body parsed into form params or multipart
 * parts, and the Authorization value is looked up in tokens. The result goes to route(), whose
 * switch on method plus path picks an endpoint method; each endpoint returns a res/msg/data
 * envelope from result() or ok(). Unauthorized becomes HTTP 401, a bad number becomes res 1 with
 * status 200, and any other runtime error becomes 500.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in of the app's REST server (the real one can't be had here), for tests and local runs.
 * It listens on 127.0.0.1 only and keeps its state in memory: users keyed by login type and
 * account, the tokens it issues (read back from the Authorization header, no scheme), the SMS
 * codes it makes (written to System.out, as an SMS gateway would deliver them), likes, bookmarks,
 * comments, comment likes, notifications, feedback and device tokens. Its days come from
 * seed.json beside it, dated back from the day it starts so that the newest one is today. The API
 * answers under /api/; the article pages under /api/content/detail/{id}; the media files it names
 * under /media/ (solid-colour PNG placeholders, empty audio and video files, uploaded portraits).
 */
public class StandInServer {

    private static final int DAY_PAGE = 10;
    private static final int BOOKMARK_PAGE = 10;
    private static final int COMMENT_PAGE = 10;
    private static final int TOP_COMMENTS = 3;
    private static final String JSON = "application/json; charset=utf-8";
    private static final String[] TEXTS = {"title", "title_tra", "words_sim", "words_tra", "person_sim",
            "person_tra", "note_sim", "note_tra"};
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static class User {
        int id, gender, certified;
        String nickname, portrait, birthday = "", tel = "", location = "", address = "", deviceToken = "";
    }

    private static class Day {
        int id;
        String date, lunar;
        JsonObject wuhou;
        Content content;
    }

    private static class Content {
        int id, type;
        JsonObject seed;
        Day day;
        String picture = "", audio = "", video = "";
        Set<Integer> likers = new HashSet<>();
    }

    private static class Comment {
        int id, contentId, userId, toId;
        String text = "", createdAt = "";
        boolean deleted;
        Set<Integer> likers = new HashSet<>();
    }

    private static class Notice {
        int id, userId, type, actorId, contentId, commentId, myCommentId;
        String createdAt;
    }

    private static class Bookmark {
        int id, userId, contentId;
    }

    private static class Part {
        String name, filename, text;
        byte[] bytes;
    }

    /** Thrown where an endpoint needs the token of a known user; answered with HTTP 401. */
    private static class Unauthorized extends RuntimeException {
    }

    private final HttpServer http;
    private final String root;
    private final Random random = new Random();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Day> days = new ArrayList<>();
    private final Map<Integer, Content> contents = new HashMap<>();
    private final JsonArray wuhouList = new JsonArray();
    private final Map<String, User> accounts = new HashMap<>();
    private final Map<Integer, User> users = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<Bookmark> bookmarks = new ArrayList<>();
    private final Map<Integer, Comment> comments = new LinkedHashMap<>();
    private final List<Notice> notices = new ArrayList<>();
    private final List<String[]> feedback = new ArrayList<>();
    private final User nobody = new User();
    private int lastUserId, lastBookmarkId, lastCommentId, lastNoticeId, lastUpload;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        nobody.nickname = "";
        nobody.portrait = "";
        load();
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a stand-in on the port (0 = a free one) of 127.0.0.1. */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The base URL for the app's serverUrl preference, e.g. http://127.0.0.1:40123/api/ */
    public String baseUrl() {
        return root + "api/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to the number, or null. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** How many feedback entries were stored (the API has no way to read them back). */
    public synchronized int feedbackCount() {
        return feedback.size();
    }

    public static void main(String[] args) {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }

    private void load() throws IOException {
        JsonObject seed;
        try (Reader in = new InputStreamReader(StandInServer.class.getResourceAsStream("/server/seed.json"),
                StandardCharsets.UTF_8)) {
            seed = GSON.fromJson(in, JsonObject.class);
        }
        Map<String, JsonObject> wuhouByName = new HashMap<>();
        for (JsonElement element : seed.getAsJsonArray("wuhou")) {
            JsonObject entry = element.getAsJsonObject();
            String path = "media/wuhou/" + wuhouList.size();
            byte[] picture = png(entry.get("color").getAsString());
            files.put("/" + path + ".png", picture);
            files.put("/" + path + "_tra.png", picture);
            JsonObject item = new JsonObject();
            item.add("wuhou", entry.get("wuhou"));
            item.add("wuhou_tra", entry.get("wuhou_tra"));
            item.addProperty("picture", root + path + ".png");
            item.addProperty("picture_tra", root + path + "_tra.png");
            wuhouList.add(item);
            wuhouByName.put(entry.get("wuhou").getAsString(), item);
        }
        List<JsonObject> seedDays = new ArrayList<>();
        for (JsonElement element : seed.getAsJsonArray("days")) {
            seedDays.add(element.getAsJsonObject());
        }
        seedDays.sort((a, b) -> b.get("offset").getAsInt() - a.get("offset").getAsInt());
        LocalDate today = LocalDate.now();
        for (JsonObject entry : seedDays) {
            Day day = new Day();
            day.id = days.size() + 1;
            day.date = today.minusDays(entry.get("offset").getAsInt()).toString();
            day.lunar = entry.get("lunar").getAsString();
            day.wuhou = wuhouByName.get(entry.get("wuhou").getAsString());
            if (entry.get("content").isJsonObject()) {
                Content content = new Content();
                content.id = 100 + day.id;
                content.seed = entry.getAsJsonObject("content");
                content.type = content.seed.get("type").getAsInt();
                content.day = day;
                if (content.seed.has("color")) {
                    content.picture = "media/picture/" + content.id + ".png";
                    files.put("/" + content.picture, png(content.seed.get("color").getAsString()));
                }
                if (content.type == 3) {
                    content.audio = "media/audio/" + content.id + ".mp3";
                    files.put("/" + content.audio, new byte[0]);
                }
                if (content.type == 4) {
                    content.video = "media/video/" + content.id + ".mp4";
                    files.put("/" + content.video, new byte[0]);
                }
                day.content = content;
                contents.put(content.id, content);
            }
            days.add(day);
        }
        files.put("/media/portrait/default.png", png("#b0b0b0"));
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/media/")) {
                byte[] file = files.get(path);
                String type = URLConnection.guessContentTypeFromName(path);
                send(ex, file == null ? 404 : 200, type == null ? "application/octet-stream" : type,
                        file == null ? new byte[0] : file);
            } else if (path.startsWith("/api/content/detail/")) {
                String page = articlePage(Integer.parseInt(path.substring("/api/content/detail/".length())));
                send(ex, page == null ? 404 : 200, "text/html; charset=utf-8", bytes(page == null ? "not found" : page));
            } else {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                Map<String, String> params = form(ex.getRequestURI().getRawQuery());
                Map<String, Part> parts = new HashMap<>();
                if (type != null && type.startsWith("multipart/")) {
                    parts = multipart(type, body);
                } else {
                    params.putAll(form(new String(body, StandardCharsets.UTF_8)));
                }
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                User me = auth == null ? null : tokens.get(auth.trim());
                JsonElement reply = path.startsWith("/api/")
                        ? route(ex.getRequestMethod() + " " + path.substring(5), params, parts, me) : null;
                send(ex, reply == null ? 404 : 200, JSON, bytes(reply == null ? "{}" : GSON.toJson(reply)));
            }
        } catch (Unauthorized e) {
            send(ex, 401, JSON, bytes(GSON.toJson(result(2, "请先登录", new JsonObject()))));
        } catch (NumberFormatException e) {
            send(ex, 200, JSON, bytes(GSON.toJson(result(1, "参数错误", null))));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, JSON, bytes(GSON.toJson(result(2, "服务器错误", null))));
        }
    }

    private JsonElement route(String route, Map<String, String> p, Map<String, Part> parts, User me) {
        switch (route) {
            case "POST sendVerificationCode": return sendCode(str(p, "mobile"));
            case "POST login": return login(p);
            case "GET datelist": return dateList(p, me);
            case "POST content/like": return likeContent(p, need(me));
            case "POST bookmark": return bookmark(p, need(me));
            case "GET content": return content(p, me);
            case "GET comment/list": return commentList(p, me);
            case "POST comment": return postComment(p, need(me));
            case "DELETE comment": return deleteComment(p, need(me));
            case "POST comment/like": return likeComment(p, need(me));
            case "GET notifications": return notifications(p, need(me));
            case "DELETE notification": return deleteNotice(p, need(me));
            case "POST feedback": return feedback(p);
            case "POST devicetoken": return deviceToken(p, need(me));
            case "GET bookmark/list": return bookmarkList(p, need(me));
            case "POST updateinfo": return updateInfo(parts, need(me));
            case "GET userinfo": return ok(userInfo(need(me)));
            case "GET wuhoulist": return ok(wuhouList);
            case "GET cdate": return ok(dayJson(days.get(days.size() - 1), null));
            default: return null;
        }
    }

    // ---- endpoints ----

    private JsonElement sendCode(String mobile) {
        if (mobile.isEmpty()) return result(1, "手机号为空", null);
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[SMS " + mobile + "] 您的验证码是 " + code);
        return result(0, "验证码已发送", null);
    }

    private JsonElement login(Map<String, String> p) {
        int type = num(p, "login_type");
        String account = str(p, "account");
        if (account.isEmpty() || type < 1 || type > 4) return result(1, "参数错误", null);
        if (type == 1 && !str(p, "code").equals(smsCodes.get(account))) return result(1, "验证码错误", null);
        if (type != 1 && str(p, "access_token").isEmpty()) return result(1, "授权无效", null);
        User user = accounts.get(type + ":" + account);
        boolean isNew = user == null;
        if (isNew) {
            user = new User();
            user.id = ++lastUserId;
            user.nickname = "用户" + user.id;
            user.portrait = root + "media/portrait/default.png";
            if (type == 1) user.tel = account;
            accounts.put(type + ":" + account, user);
            users.put(user.id, user);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("user_id", user.id);
        data.addProperty("is_new", isNew);
        return ok(data);
    }

    private JsonElement dateList(Map<String, String> p, User me) {
        if (!str(p, "type").equals("before")) return result(1, "参数错误", new JsonArray());
        int id = num(p, "id");
        JsonArray list = new JsonArray();
        for (int i = days.size() - 1; i >= 0 && list.size() < DAY_PAGE; i--) {
            if (id == 0 || days.get(i).id < id) list.add(dayJson(days.get(i), me));
        }
        return list.size() == 0 ? result(1, "没有更多了", list) : ok(list);
    }

    private JsonElement likeContent(Map<String, String> p, User me) {
        Content content = contents.get(num(p, "content_id"));
        String type = str(p, "type");
        if (content == null || !(type.equals("like") || type.equals("cancel"))) return result(1, "参数错误", null);
        if (type.equals("like")) content.likers.add(me.id);
        else content.likers.remove(me.id);
        return ok(null);
    }

    private JsonElement bookmark(Map<String, String> p, User me) {
        Content content = contents.get(num(p, "content_id"));
        String type = str(p, "type");
        if (content == null || !(type.equals("add") || type.equals("remove"))) return result(1, "参数错误", null);
        Bookmark bookmark = bookmarkOf(me, content.id);
        if (type.equals("remove")) {
            bookmarks.remove(bookmark);
            return ok(null);
        }
        if (bookmark == null) {
            bookmark = new Bookmark();
            bookmark.id = ++lastBookmarkId;
            bookmark.userId = me.id;
            bookmark.contentId = content.id;
            bookmarks.add(bookmark);
        }
        JsonObject data = new JsonObject();
        data.addProperty("bookmark_id", bookmark.id);
        return ok(data);
    }

    private JsonElement content(Map<String, String> p, User me) {
        Content content = contents.get(num(p, "content_id"));
        if (content == null) return result(1, "内容不存在", null);
        JsonObject data = contentJson(content, me);
        JsonObject date = dayJson(content.day, null);
        date.remove("content");
        date.addProperty("content_id", content.id);
        date.addProperty("content_title", text(content, "title"));
        data.add("date", date);
        return ok(data);
    }

    private JsonElement commentList(Map<String, String> p, User me) {
        int contentId = num(p, "content_id");
        int page = Math.max(1, num(p, "page"));
        List<Comment> list = new ArrayList<>();
        for (Comment comment : comments.values()) {
            if (comment.contentId == contentId && !comment.deleted) list.add(0, comment);
        }
        if (str(p, "type").equals("top")) {
            list.removeIf(comment -> comment.likers.isEmpty() || page > 1);
            list.sort((a, b) -> b.likers.size() - a.likers.size());
            list = list.subList(0, Math.min(TOP_COMMENTS, list.size()));
        } else {
            int from = Math.min((page - 1) * COMMENT_PAGE, list.size());
            list = list.subList(from, Math.min(from + COMMENT_PAGE, list.size()));
        }
        JsonArray array = new JsonArray();
        for (Comment comment : list) array.add(commentJson(comment, me, true));
        return array;
    }

    private JsonElement postComment(Map<String, String> p, User me) {
        Content content = contents.get(num(p, "content_id"));
        String text = str(p, "comment").trim();
        int toId = num(p, "to_comment_id");
        Comment to = comments.get(toId);
        if (content == null || text.isEmpty()) return result(1, "参数错误", null);
        if (toId != 0 && (to == null || to.deleted || to.contentId != content.id)) return result(1, "评论不存在", null);
        Comment comment = new Comment();
        comment.id = ++lastCommentId;
        comment.contentId = content.id;
        comment.userId = me.id;
        comment.toId = toId;
        comment.text = text;
        comment.createdAt = now();
        comments.put(comment.id, comment);
        if (to != null && to.userId != me.id) notify(to.userId, 1, me, comment, to);
        JsonObject data = new JsonObject();
        data.addProperty("comment_id", comment.id);
        return ok(data);
    }

    private JsonElement deleteComment(Map<String, String> p, User me) {
        Comment comment = comments.get(num(p, "comment_id"));
        if (comment == null || comment.deleted) return result(1, "评论不存在", null);
        if (comment.userId != me.id) return result(2, "只能删除自己的评论", null);
        comment.deleted = true;
        return ok(null);
    }

    private JsonElement likeComment(Map<String, String> p, User me) {
        Comment comment = comments.get(num(p, "comment_id"));
        String type = str(p, "type");
        if (comment == null || comment.deleted || !(type.equals("like") || type.equals("cancel"))) {
            return result(1, "参数错误", null);
        }
        if (type.equals("cancel")) comment.likers.remove(me.id);
        else if (comment.likers.add(me.id) && comment.userId != me.id) notify(comment.userId, 2, me, comment, comment);
        return ok(null);
    }

    private JsonElement notifications(Map<String, String> p, User me) {
        int type = num(p, "notification_type");
        int from = num(p, "notification_id");
        boolean before = str(p, "type").equals("before");
        JsonArray list = new JsonArray();
        for (int i = notices.size() - 1; i >= 0; i--) {
            Notice n = notices.get(i);
            if (n.userId == me.id && n.type == type && (from == 0 || (before ? n.id < from : n.id > from))) {
                list.add(noticeJson(n));
            }
        }
        return ok(list);
    }

    private JsonElement deleteNotice(Map<String, String> p, User me) {
        int id = num(p, "notification_id");
        boolean removed = notices.removeIf(n -> n.id == id && n.userId == me.id);
        return removed ? ok(null) : result(1, "消息不存在", null);
    }

    private JsonElement feedback(Map<String, String> p) {
        if (str(p, "content").trim().isEmpty()) return result(1, "内容为空", null);
        feedback.add(new String[]{str(p, "email"), str(p, "content")});
        return result(0, "感谢反馈", null);
    }

    private JsonElement deviceToken(Map<String, String> p, User me) {
        if (str(p, "token").isEmpty()) return result(1, "参数错误", null);
        me.deviceToken = str(p, "token");
        return ok(null);
    }

    private JsonElement bookmarkList(Map<String, String> p, User me) {
        if (!str(p, "type").equals("before")) return result(1, "参数错误", new JsonArray());
        int from = num(p, "bookmark_id");
        JsonArray list = new JsonArray();
        for (int i = bookmarks.size() - 1; i >= 0 && list.size() < BOOKMARK_PAGE; i--) {
            Bookmark bookmark = bookmarks.get(i);
            if (bookmark.userId == me.id && (from == 0 || bookmark.id < from)) {
                JsonObject row = contentJson(contents.get(bookmark.contentId), me);
                row.remove("id");
                row.addProperty("content_id", bookmark.contentId);
                row.addProperty("bookmark_id", bookmark.id);
                list.add(row);
            }
        }
        return ok(list);
    }

    private JsonElement updateInfo(Map<String, Part> parts, User me) {
        if (parts.containsKey("gender")) {
            int gender = Integer.parseInt(parts.get("gender").text.trim());
            if (gender < 0 || gender > 2) return result(1, "参数错误", null);
            me.gender = gender;
        }
        if (parts.containsKey("nickname")) me.nickname = parts.get("nickname").text;
        if (parts.containsKey("birthday")) me.birthday = parts.get("birthday").text;
        if (parts.containsKey("tel")) me.tel = parts.get("tel").text;
        if (parts.containsKey("location")) me.location = parts.get("location").text;
        if (parts.containsKey("address")) me.address = parts.get("address").text;
        Part portrait = parts.get("portrait");
        if (portrait != null && portrait.bytes.length > 0) {
            String name = portrait.filename == null ? "" : portrait.filename.toLowerCase();
            String path = "media/portrait/" + me.id + "-" + (++lastUpload)
                    + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg");
            files.put("/" + path, portrait.bytes);
            me.portrait = root + path;
        }
        return result(0, "保存成功", null);
    }

    private JsonObject userInfo(User me) {
        JsonObject data = userJson(me);
        data.remove("certified");
        data.addProperty("gender", me.gender);
        data.addProperty("birthday", me.birthday);
        data.addProperty("tel", me.tel);
        data.addProperty("location", me.location);
        data.addProperty("address", me.address);
        data.addProperty("device_token", me.deviceToken);
        String[] numbers = me.birthday.split("\\D+");
        boolean full = numbers.length >= 3 && !numbers[1].isEmpty() && !numbers[2].isEmpty();
        data.addProperty("month", full ? String.format("%02d", Integer.parseInt(numbers[1])) : "");
        data.addProperty("day", full ? String.format("%02d", Integer.parseInt(numbers[2])) : "");
        return data;
    }

    private String articlePage(int contentId) {
        Content content = contents.get(contentId);
        if (content == null) return null;
        String title = text(content, "title").isEmpty() ? text(content, "person_sim") : text(content, "title");
        String body = content.seed.has("article_sim") ? text(content, "article_sim")
                : text(content, "words_sim") + "/" + text(content, "note_sim");
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width\"><title>").append(escape(title))
                .append("</title></head><body><h1>").append(escape(title)).append("</h1><p>")
                .append(content.day.date).append("</p>");
        if (!content.picture.isEmpty()) {
            html.append("<img src=\"").append(root).append(content.picture).append("\" style=\"width:100%\">");
        }
        for (String paragraph : body.split("/")) {
            if (!paragraph.isEmpty()) html.append("<p>").append(escape(paragraph)).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    // ---- JSON shapes ----

    private JsonObject dayJson(Day day, User me) {
        JsonObject o = new JsonObject();
        o.addProperty("id", day.id);
        o.addProperty("date", day.date);
        o.add("wuhou", day.wuhou.get("wuhou"));
        o.add("wuhou_tra", day.wuhou.get("wuhou_tra"));
        o.add("wuhou_picture", day.wuhou.get("picture"));
        o.add("wuhou_picture_tra", day.wuhou.get("picture_tra"));
        o.addProperty("lunar", day.lunar);
        o.add("content", day.content == null ? JsonNull.INSTANCE : contentJson(day.content, me));
        return o;
    }

    private JsonObject contentJson(Content content, User me) {
        JsonObject o = new JsonObject();
        o.addProperty("id", content.id);
        o.addProperty("type", content.type);
        for (String key : TEXTS) o.addProperty(key, text(content, key));
        o.addProperty("picture", content.picture.isEmpty() ? "" : root + content.picture);
        o.addProperty("audio", content.audio.isEmpty() ? "" : root + content.audio);
        o.addProperty("video", content.video.isEmpty() ? "" : root + content.video);
        o.addProperty("share_url", root + "api/content/detail/" + content.id);
        o.addProperty("used_date", content.day.date);
        o.addProperty("is_article", content.seed.has("is_article") ? content.seed.get("is_article").getAsInt() : 0);
        o.addProperty("bookmarked", me != null && bookmarkOf(me, content.id) != null);
        o.addProperty("liked", me != null && content.likers.contains(me.id));
        o.addProperty("bookmarked_count", bookmarks.stream().filter(b -> b.contentId == content.id).count());
        o.addProperty("like_count", content.likers.size());
        o.addProperty("comment_count",
                comments.values().stream().filter(c -> c.contentId == content.id && !c.deleted).count());
        return o;
    }

    private JsonObject commentJson(Comment comment, User me, boolean withParent) {
        JsonObject o = new JsonObject();
        o.addProperty("id", comment.id);
        o.addProperty("likes", String.valueOf(comment.likers.size()));
        o.addProperty("content", comment.text);
        o.addProperty("created_at", comment.createdAt);
        o.add("user", userJson(users.getOrDefault(comment.userId, nobody)));
        o.addProperty("is_liked_by_me", me != null && comment.likers.contains(me.id));
        JsonElement parent = JsonNull.INSTANCE;
        if (withParent && comment.toId != 0) {
            Comment to = comments.get(comment.toId);
            // A deleted parent is sent as an empty comment with id 0.
            parent = commentJson(to.deleted ? new Comment() : to, me, false);
        }
        o.add("to_comment", parent);
        return o;
    }

    private JsonObject userJson(User user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", user.id);
        o.addProperty("nickname", user.nickname);
        o.addProperty("portrait", user.portrait);
        o.addProperty("certified", user.certified);
        return o;
    }

    private JsonObject noticeJson(Notice notice) {
        Comment comment = comments.get(notice.commentId);
        JsonObject content = new JsonObject();
        content.addProperty("content_id", notice.contentId);
        content.addProperty("comment_id", notice.commentId);
        content.addProperty("my_comment_id", notice.myCommentId);
        content.addProperty("comment", notice.type == 1 ? comment.text : "");
        content.addProperty("my_comment", comments.get(notice.myCommentId).text);
        content.addProperty("created_at", notice.createdAt);
        content.add("user", userJson(users.getOrDefault(notice.actorId, nobody)));
        JsonObject o = new JsonObject();
        o.addProperty("id", notice.id);
        o.addProperty("created_at", notice.createdAt);
        o.add("content", content);
        return o;
    }

    private static JsonObject result(int res, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("res", res);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        return result(0, "成功", data);
    }

    // ---- helpers ----

    private void notify(int recipient, int type, User actor, Comment comment, Comment mine) {
        Notice notice = new Notice();
        notice.id = ++lastNoticeId;
        notice.userId = recipient;
        notice.type = type;
        notice.actorId = actor.id;
        notice.contentId = comment.contentId;
        notice.commentId = comment.id;
        notice.myCommentId = mine.id;
        notice.createdAt = now();
        notices.add(notice);
    }

    private Bookmark bookmarkOf(User user, int contentId) {
        for (Bookmark bookmark : bookmarks) {
            if (bookmark.userId == user.id && bookmark.contentId == contentId) return bookmark;
        }
        return null;
    }

    private static User need(User me) {
        if (me == null) throw new Unauthorized();
        return me;
    }

    private static String text(Content content, String key) {
        return content.seed.has(key) ? content.seed.get(key).getAsString() : "";
    }

    private static String str(Map<String, String> p, String key) {
        return p.getOrDefault(key, "");
    }

    private static int num(Map<String, String> p, String key) {
        String value = str(p, key).trim();
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) return map;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static Map<String, Part> multipart(String contentType, byte[] body) {
        Map<String, Part> parts = new HashMap<>();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!boundary.find()) return parts;
        byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headEnd < 0 ? -1 : indexOf(body, delimiter, headEnd);
            if (next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            part.name = attribute(head, "name");
            part.filename = attribute(head, "filename");
            part.bytes = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            part.text = new String(part.bytes, StandardCharsets.UTF_8);
            if (part.name != null) parts.put(part.name, part);
            at = next;
        }
        return parts;
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
        ex.close();
    }

    /** A 64x64 PNG of one colour ("#rrggbb"). */
    private static byte[] png(String colour) throws IOException {
        int rgb = Integer.parseInt(colour.substring(1), 16);
        int size = 64;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        for (int i = 0; i < size * size; i++) {
            if (i % size == 0) pixels.write(0); // each row starts with its filter type, 0 = none
            pixels.write(rgb >> 16);
            pixels.write(rgb >> 8);
            pixels.write(rgb);
        }
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(compressed)) {
            deflater.write(pixels.toByteArray());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", compressed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
