package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The stand-in server's class circle: posts (table "topics"), their comments and replies
 * ("topicComments", parentId 0 for a comment on the post), likes ("topicLikes"), collections
 * ("topicCollects"), and the reminders they leave in "messages" (kinds commentMessage and
 * likeMessage; clazzQAMessage rows are answers to the user's questions). Post lists are newest
 * first by page/size; comment lists are oldest first and page around an anchor orderList
 * (direction DOWN: the rows after it, UP: the rows before it; no anchor: from the top).
 */
class Speak {

    private static final int ANCHOR_PAGE = 20;

    static void register(StubServer server) {
        Store store = server.store;
        server.route("discovery.json", call -> {
            JsonObject user = call.user();
            long clazzId = call.number("clazzId", 0);
            List<JsonObject> topics = newestFirst(store.rows("topics", "clazzId", clazzId));
            JsonArray list = new JsonArray();
            for (JsonObject topic : topics.subList(0, Math.min(10, topics.size()))) {
                list.add(topicBean(store, topic));
            }
            JsonObject discovery = new JsonObject();
            discovery.add("topicList", list);
            long userId = user.get("identification").getAsLong();
            discovery.add("group", Groups.groupOf(store, clazzId, userId));
            for (JsonObject row : Points.ranking(store, clazzId)) {
                if (row.get("identification").getAsLong() == userId) {
                    discovery.add("userIntegral", row);
                }
            }
            return discovery;
        });
        server.route("topic/page.json", call -> {
            call.user();
            return page(store, call, newestFirst(store.rows("topics", "clazzId", call.number("clazzId", 0))));
        });
        server.route("topic/getNewestCount.json", call -> {
            call.user();
            long seen = call.number("orderList", 0);
            int count = 0;
            for (JsonObject topic : store.rows("topics", "clazzId", call.number("clazzId", 0))) {
                if (topic.get("orderList").getAsLong() > seen) {
                    count++;
                }
            }
            return count;
        });
        server.route("topic/getById.json", call -> {
            call.user();
            return topicBean(store, topic(store, call.number("topicId", 0)));
        });
        server.route("topic/getMine.json", call -> {
            long userId = call.user().get("identification").getAsLong();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject topic : store.rows("topics", "clazzId", call.number("clazzId", 0))) {
                if (topic.get("createUserId").getAsLong() == userId) {
                    mine.add(topic);
                }
            }
            return page(store, call, newestFirst(mine));
        });
        server.route("topic/save.json", call -> {
            JsonObject user = call.user();
            JsonObject topic = new JsonObject();
            long id = store.nextId("topics");
            topic.addProperty("identification", id);
            topic.addProperty("clazzId", call.number("clazzId", 0));
            topic.addProperty("content", call.field("content"));
            topic.addProperty("createUserId", user.get("identification").getAsLong());
            topic.addProperty("createDate", now());
            topic.addProperty("orderList", maxOrderList(store, "topics") + 1);
            topic.addProperty("istop", 0);
            JsonArray pictures = new JsonArray();
            List<byte[]> files = call.fileList("ps");
            for (int i = 0; i < files.size(); i++) {
                pictures.add(picture(server, id, i, files.get(i)));
            }
            topic.add("pictures", pictures);
            store.table("topics").add(topic);
            Points.award(store, user.get("identification").getAsLong(), call.number("clazzId", 0), "TOPIC");
            return topicBean(store, topic);
        });
        server.route("topiclike/save.json", call -> {
            long userId = call.user().get("identification").getAsLong();
            JsonObject topic = topic(store, call.number("topicId", 0));
            if (findMark(store, "topicLikes", topic, userId) != null) {
                throw new StubServer.Failure(Accounts.ERROR, "已经赞过了");
            }
            store.table("topicLikes").add(mark(topic, userId));
            long authorId = topic.get("createUserId").getAsLong();
            if (authorId != userId) {
                JsonObject message = message(store, topic, "likeMessage", authorId, userId);
                message.addProperty("content", "");
                message.addProperty("remindContent", Accounts.text(topic, "content"));
                message.addProperty("fromCommentDate", Accounts.text(topic, "createDate"));
                store.table("messages").add(message);
            }
            return null;
        });
        server.route("topiccollect/save.json", call -> {
            long userId = call.user().get("identification").getAsLong();
            JsonObject topic = topic(store, call.number("topicId", 0));
            if (findMark(store, "topicCollects", topic, userId) == null) {
                store.table("topicCollects").add(mark(topic, userId));
            }
            return null;
        });
        server.route("topiccollect/cancel.json", call -> {
            long userId = call.user().get("identification").getAsLong();
            JsonObject collect = findMark(store, "topicCollects", topic(store, call.number("topicId", 0)), userId);
            if (collect != null) {
                store.table("topicCollects").remove(collect);
            }
            return null;
        });
        server.route("topiclike/getAll.json", call -> topicIds(store, "topicLikes", call));
        server.route("topiccollect/getAll.json", call -> topicIds(store, "topicCollects", call));
        server.route("topiclike/list.json", call -> markedTopics(store, "topicLikes", call));
        server.route("topiccollect/list.json", call -> markedTopics(store, "topicCollects", call));
        server.route("topiccomment/save.json", call -> {
            long userId = call.user().get("identification").getAsLong();
            JsonObject topic = topic(store, call.number("topicId", 0));
            long parentId = call.number("parentId", 0);
            JsonObject parent = parentId == 0 ? null : store.row("topicComments", "identification", parentId);
            if (parentId != 0 && parent == null) {
                throw new StubServer.Failure(Accounts.ERROR, "评论不存在");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("identification", store.nextId("topicComments"));
            comment.addProperty("topicId", topic.get("identification").getAsLong());
            comment.addProperty("parentId", parentId);
            comment.addProperty("userId", userId);
            long toUserId = parent == null ? 0 : call.number("toUserId", parent.get("userId").getAsLong());
            comment.addProperty("toUserId", toUserId);
            comment.addProperty("content", call.field("content"));
            comment.addProperty("createDate", now());
            // Its reminder takes the orderList just before it, so a list opened from the reminder
            // (anchor = the reminder's orderList, direction DOWN) starts with this comment.
            long reminderOrder = nextOrder(store);
            comment.addProperty("orderList", reminderOrder + 1);
            store.table("topicComments").add(comment);
            // The one answered hears of it: the post's author for a comment, else the one replied to.
            long receiver = parent == null ? topic.get("createUserId").getAsLong() : toUserId;
            if (receiver != userId) {
                JsonObject message = message(store, topic, "commentMessage", receiver, userId);
                message.addProperty("orderList", reminderOrder);
                message.addProperty("content", call.field("content"));
                message.addProperty("remindContent", Accounts.text(parent == null ? topic : parent, "content"));
                message.addProperty("fromCommentDate", Accounts.text(parent == null ? topic : parent, "createDate"));
                if (parent != null) {
                    message.addProperty("fromCommentParentCommentId", parentId);
                }
                store.table("messages").add(message);
            }
            return null;
        });
        server.route("topiccomment/page.json", call -> {
            call.user();
            List<JsonObject> comments = new ArrayList<>();
            for (JsonObject comment : store.rows("topicComments", "topicId", call.number("topicId", 0))) {
                if (comment.get("parentId").getAsLong() == 0) {
                    comments.add(comment);
                }
            }
            JsonArray content = new JsonArray();
            for (JsonObject comment : aroundAnchor(comments, call)) {
                content.add(reply1(store, comment));
            }
            return withContent(content);
        });
        server.route("topiccomment/getById.json", call -> {
            call.user();
            JsonObject comment = store.requireRow("topicComments", "identification", call.number("topicCommentId", 0), "评论不存在");
            return reply1(store, comment);
        });
        server.route("topiccomment/getSecondComment.json", call -> {
            call.user();
            JsonArray content = new JsonArray();
            for (JsonObject reply : aroundAnchor(store.rows("topicComments", "parentId", call.number("parentId", -1)), call)) {
                content.add(reply2(store, reply));
            }
            return withContent(content);
        });
        server.route("topiccomment/myComment.json", call -> {
            long userId = call.user().get("identification").getAsLong();
            long clazzId = call.number("clazzId", 0);
            List<JsonObject> replies = new ArrayList<>();
            for (JsonObject comment : store.rows("topicComments", "userId", userId)) {
                JsonObject topic = store.row("topics", "identification", comment.get("topicId").getAsLong());
                if (topic == null || topic.get("clazzId").getAsLong() != clazzId) {
                    continue;
                }
                long parentId = comment.get("parentId").getAsLong();
                JsonObject parent = parentId == 0 ? topic : store.row("topicComments", "identification", parentId);
                long toUserId = parentId == 0 ? topic.get("createUserId").getAsLong() : comment.get("toUserId").getAsLong();
                JsonObject reply = new JsonObject();
                reply.add("orderList", comment.get("orderList"));
                reply.add("topicId", comment.get("topicId"));
                reply.add("fromCommentParentCommentId", parentId == 0 ? JsonNull.INSTANCE : comment.get("parentId"));
                reply.addProperty("fromUserId", userId);
                reply.addProperty("content", Accounts.text(comment, "content"));
                reply.addProperty("createDate", Accounts.text(comment, "createDate"));
                reply.addProperty("remindContent", Accounts.text(parent, "content"));
                reply.addProperty("fromCommentDate", Accounts.text(parent, "createDate"));
                reply.add("fromUser", publicUser(store, userId));
                reply.add("toUser", publicUser(store, toUserId));
                replies.add(reply);
            }
            return pageOf(call, newestFirst(replies));
        });
        server.route("message/messageTopicComment/page.json", call -> messages(store, call, "commentMessage"));
        server.route("message/messageTopicLike/page.json", call -> messages(store, call, "likeMessage"));
        server.route("message/messageQaAnswer/page.json", call -> messages(store, call, "clazzQAMessage"));
    }

    /** The user's reminders of one kind in the class, newest first, with the users they name. */
    private static JsonObject messages(Store store, StubServer.Call call, String kind) {
        long userId = call.user().get("identification").getAsLong();
        long clazzId = call.number("clazzId", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject message : store.rows("messages", "userId", userId)) {
            // Rows that only count (no sender) are left out of the lists.
            if (message.get("clazzId").getAsLong() != clazzId || !Accounts.text(message, "kind").equals(kind)
                    || !(message.has("fromUserId") || message.has("answerUserId"))) {
                continue;
            }
            JsonObject bean = message.deepCopy();
            if (message.has("fromUserId")) {
                bean.add("fromUser", publicUser(store, message.get("fromUserId").getAsLong()));
                bean.add("toUser", publicUser(store, message.has("toUserId") ? message.get("toUserId").getAsLong() : userId));
            } else {
                bean.add("answerUser", publicUser(store, message.get("answerUserId").getAsLong()));
            }
            rows.add(bean);
        }
        return pageOf(call, newestFirst(rows));
    }

    private static JsonObject message(Store store, JsonObject topic, String kind, long receiver, long from) {
        JsonObject message = new JsonObject();
        message.add("clazzId", topic.get("clazzId"));
        message.addProperty("userId", receiver);
        message.addProperty("kind", kind);
        message.addProperty("orderList", nextOrder(store));
        message.add("topicId", topic.get("identification"));
        message.addProperty("fromUserId", from);
        message.addProperty("toUserId", receiver);
        message.addProperty("createDate", now());
        return message;
    }

    /** The rows on one side of the anchor in oldest-first order, at most a page of them. */
    private static List<JsonObject> aroundAnchor(List<JsonObject> rows, StubServer.Call call) {
        rows.sort(Comparator.comparingLong(row -> row.get("orderList").getAsLong()));
        boolean up = "UP".equals(call.field("direction"));
        String anchorField = call.field("anchor");
        Long anchor = anchorField == null || anchorField.isEmpty() ? null : Long.parseLong(anchorField);
        List<JsonObject> side = new ArrayList<>();
        for (JsonObject row : rows) {
            long order = row.get("orderList").getAsLong();
            if (anchor == null || (up ? order < anchor : order > anchor)) {
                side.add(row);
            }
        }
        if (up) {
            return side.subList(Math.max(0, side.size() - ANCHOR_PAGE), side.size());
        }
        return side.subList(0, Math.min(ANCHOR_PAGE, side.size()));
    }

    private static JsonObject reply1(Store store, JsonObject comment) {
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"identification", "orderList", "content", "createDate"}) {
            bean.add(field, comment.get(field));
        }
        bean.add("user", publicUser(store, comment.get("userId").getAsLong()));
        List<JsonObject> replies = store.rows("topicComments", "parentId", comment.get("identification").getAsLong());
        replies.sort(Comparator.comparingLong(row -> row.get("orderList").getAsLong()));
        JsonArray children = new JsonArray();
        for (JsonObject reply : replies) {
            children.add(reply2(store, reply));
        }
        bean.add("children", children);
        return bean;
    }

    private static JsonObject reply2(Store store, JsonObject reply) {
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"identification", "orderList", "userId", "toUserId", "content", "createDate"}) {
            bean.add(field, reply.get(field));
        }
        bean.add("user", publicUser(store, reply.get("userId").getAsLong()));
        long toUserId = reply.get("toUserId").getAsLong();
        bean.add("toUser", toUserId == 0 ? JsonNull.INSTANCE : publicUser(store, toUserId));
        return bean;
    }

    /** The posts the user liked or collected (table), newest first by page/size. */
    private static JsonObject markedTopics(Store store, String table, StubServer.Call call) {
        long userId = call.user().get("identification").getAsLong();
        long clazzId = call.number("clazzId", 0);
        List<JsonObject> topics = new ArrayList<>();
        for (JsonObject mark : store.rows(table, "userId", userId)) {
            JsonObject topic = store.row("topics", "identification", mark.get("topicId").getAsLong());
            if (topic != null && topic.get("clazzId").getAsLong() == clazzId) {
                topics.add(topic);
            }
        }
        return page(store, call, newestFirst(topics));
    }

    private static JsonObject topicIds(Store store, String table, StubServer.Call call) {
        JsonArray ids = new JsonArray();
        for (JsonObject mark : store.rows(table, "userId", call.user().get("identification").getAsLong())) {
            ids.add(mark.get("topicId"));
        }
        JsonObject answer = new JsonObject();
        answer.add("topics", ids);
        return answer;
    }

    private static JsonObject findMark(Store store, String table, JsonObject topic, long userId) {
        for (JsonObject mark : store.rows(table, "userId", userId)) {
            if (mark.get("topicId").getAsLong() == topic.get("identification").getAsLong()) {
                return mark;
            }
        }
        return null;
    }

    private static JsonObject mark(JsonObject topic, long userId) {
        JsonObject mark = new JsonObject();
        mark.add("topicId", topic.get("identification"));
        mark.addProperty("userId", userId);
        mark.addProperty("createDate", now());
        return mark;
    }

    private static JsonObject topic(Store store, long id) {
        return store.requireRow("topics", "identification", id, "帖子不存在");
    }

    /** The post as the app reads it: its author under "user", its comments and likes counted. */
    private static JsonObject topicBean(Store store, JsonObject topic) {
        JsonObject bean = topic.deepCopy();
        long id = topic.get("identification").getAsLong();
        bean.add("user", publicUser(store, topic.get("createUserId").getAsLong()));
        bean.addProperty("commentCount", store.rows("topicComments", "topicId", id).size());
        bean.addProperty("likeCount", store.rows("topicLikes", "topicId", id).size());
        return bean;
    }

    private static JsonObject page(Store store, StubServer.Call call, List<JsonObject> topics) {
        List<JsonObject> beans = new ArrayList<>();
        for (JsonObject topic : topics) {
            beans.add(topicBean(store, topic));
        }
        return pageOf(call, beans);
    }

    private static JsonObject pageOf(StubServer.Call call, List<JsonObject> rows) {
        return call.page(rows, row -> row);
    }

    private static JsonObject withContent(JsonArray content) {
        JsonObject page = new JsonObject();
        page.add("content", content);
        return page;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("orderList").getAsLong()).reversed());
        return rows;
    }

    private static JsonElement publicUser(Store store, long id) {
        JsonObject user = store.user(id);
        if (user == null) {
            return JsonNull.INSTANCE;
        }
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"identification", "username", "name", "role", "avatar", "miniAvatar"}) {
            bean.add(field, user.get(field));
        }
        return bean;
    }

    private static long maxOrderList(Store store, String table) {
        long max = 0;
        for (JsonElement row : store.table(table)) {
            max = Math.max(max, row.getAsJsonObject().get("orderList").getAsLong());
        }
        return max;
    }

    /**
     * Comments and reminders share one orderList sequence, so a reminder's orderList places it
     * among the comments (a list opened from a reminder pages around it).
     */
    private static long nextOrder(Store store) {
        return Math.max(maxOrderList(store, "topicComments"), maxOrderList(store, "messages")) + 1;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** An uploaded picture as an ImageInfo: its address and the size read from the image itself. */
    private static JsonObject picture(StubServer server, long topicId, int index, byte[] bytes) {
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            image = null;
        }
        if (image == null) {
            throw new StubServer.Failure(Accounts.ERROR, "图片格式不正确");
        }
        String url = server.keepFile("topic/picture/" + topicId + "-" + (index + 1) + ".png", bytes);
        JsonObject picture = new JsonObject();
        picture.addProperty("identification", topicId * 100 + index + 1);
        picture.addProperty("url", url);
        picture.addProperty("transUrl", url);
        picture.addProperty("width", image.getWidth());
        picture.addProperty("height", image.getHeight());
        picture.addProperty("transWidth", image.getWidth());
        picture.addProperty("transHeight", image.getHeight());
        return picture;
    }
}
