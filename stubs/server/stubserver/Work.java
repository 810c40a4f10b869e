package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The stand-in server's homework: a homework activity (table "activities", type HOMEWORK) with the
 * caller's own submission, the submissions of the class or of the caller's subgroup (table
 * "homeworks", one per activity and student), drafts (table "homeworkDrafts": a draft is not a
 * homework yet, so it answers with identification 0), submitting and resubmitting with pictures
 * (the first submission earns the activity's "rewards" points, written to "integralDetails"),
 * comments and grading records (table "homeworkComments"), deleting an activity by its author,
 * the class's homework waiting for grading, and the PC login by QR code that lets a PC attach files
 * to a homework (table "qrcodeClients": codes the PC shows, waiting for a scan).
 */
class Work {

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    static void register(StubServer server) {
        Store store = server.store;
        server.route("activity/getById.json", call -> {
            long uid = id(call.user());
            JsonObject activity = store.row("activities", "identification", call.number("activityId", 0));
            if (activity == null) {
                throw new StubServer.Failure(205, "活动已删除");
            }
            JsonObject bean = activity.deepCopy();
            if ("HOMEWORK".equals(text(activity, "type"))) {
                JsonObject mine = submitted(store, id(activity), uid);
                bean.add("mineHomeWork", mine == null ? JsonNull.INSTANCE : homework(store, mine));
                bean.addProperty("mineHomeworkEditable", mine != null && !graded(mine) && !ended(activity) ? 1 : 0);
            }
            return bean;
        });
        // Its author deletes an activity (WorkActivity shows the button to the author only).
        server.route("activity/delete.json", call -> {
            long uid = id(call.user());
            JsonObject activity = store.row("activities", "identification", call.number("activityId", 0));
            if (activity == null || !String.valueOf(uid).equals(text(activity, "createUserId"))) {
                throw new StubServer.Failure(Accounts.ERROR, "无权删除该活动");
            }
            store.table("activities").remove(activity);
            return null;
        });
        server.route("homework/list.json", call -> {
            call.user();
            return page(store, call, store.rows("homeworks", "activityId", call.number("activityId", 0)));
        });
        server.route("homework/V336/group/list.json", call -> {
            long uid = id(call.user());
            List<Long> group = groupOf(store, call.number("clazzId", 0), uid);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : store.rows("homeworks", "activityId", call.number("activityId", 0))) {
                if (group.contains(row.get("userId").getAsLong())) {
                    rows.add(row);
                }
            }
            return page(store, call, rows);
        });
        // The class's submissions that nobody has graded yet, newest first, with their pictures.
        server.route("activity/waitScore.json", call -> {
            call.user();
            List<JsonObject> rows = store.rows("homeworks", "clazzId", call.number("clazzId", 0));
            rows.removeIf(Work::graded);
            JsonObject answer = page(store, call, rows);
            for (JsonElement row : answer.getAsJsonArray("content")) {
                row.getAsJsonObject().add("pictures", row.getAsJsonObject().get("pictureList"));
            }
            return answer;
        });
        server.route("homework/V330/detail.json", call -> {
            long uid = id(call.user());
            long activityId = call.number("activityId", 0);
            long userId = call.number("userId", 0);
            JsonObject row = submitted(store, activityId, userId);
            if (row == null && userId == uid) {
                row = draft(store, activityId, uid);
            }
            return row == null ? null : homework(store, row);
        });
        server.route("homework/V330/status.json", call -> {
            JsonObject row = submitted(store, call.number("activityId", 0), id(call.user()));
            JsonObject status = new JsonObject();
            status.addProperty("status", row == null ? "NONE" : graded(row) ? "GRADED" : "SUBMITTED");
            return status;
        });
        server.route("homework/V330/draft/save.json", call -> {
            long uid = id(call.user());
            JsonObject activity = homeworkActivity(store, call.number("activityId", 0));
            JsonObject row = draft(store, id(activity), uid);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("identification", 0);
                row.addProperty("activityId", id(activity));
                row.addProperty("courseId", activity.get("courseId").getAsLong());
                row.addProperty("clazzId", activity.get("clazzId").getAsLong());
                row.addProperty("userId", uid);
                row.add("pictureList", new JsonArray());
                row.add("attachmentList", new JsonArray());
                store.table("homeworkDrafts").add(row);
            }
            fill(server, row, row, call);
            return homework(store, row);
        });
        server.route("homework/V330/save.json", call -> {
            JsonObject user = call.user();
            long uid = id(user);
            JsonObject activity = homeworkActivity(store, call.number("activityId", 0));
            if (ended(activity)) {
                throw new StubServer.Failure(Accounts.ERROR, "作业已截止，无法提交");
            }
            JsonObject row = submitted(store, id(activity), uid);
            if (row != null && graded(row)) {
                throw new StubServer.Failure(Accounts.ERROR, "该作业已批改，无法再次提交");
            }
            JsonObject draft = draft(store, id(activity), uid);
            boolean first = row == null;
            if (first) {
                row = new JsonObject();
                row.addProperty("identification", store.nextId("homeworks"));
                row.addProperty("activityId", id(activity));
                row.addProperty("courseId", activity.get("courseId").getAsLong());
                row.addProperty("clazzId", activity.get("clazzId").getAsLong());
                row.addProperty("userId", uid);
                row.addProperty("scoreStatus", "");
                row.addProperty("scoreLevel", "");
                store.table("homeworks").add(row);
            }
            fill(server, row, first && draft != null ? draft : row, call);
            if (draft != null) {
                store.table("homeworkDrafts").remove(draft);
            }
            long rewards = first && activity.has("rewards") ? activity.get("rewards").getAsLong() : 0;
            if (rewards > 0) {
                Points.addPoints(store, uid, activity.get("clazzId").getAsLong(), "HOMEWORK", "提交作业《" + text(row, "title") + "》", rewards);
            }
            JsonObject answer = homework(store, row);
            answer.addProperty("submitHomeworkRewards", rewards);
            return answer;
        });
        server.route("homworkcomment/list.json", call -> {
            call.user();
            List<JsonObject> comments = store.rows("homeworkComments", "homeworkId", call.number("homeworkId", 0));
            return page(store, call, comments);
        });
        server.route("homworkcomment/saveHomeworkComment.json", call -> {
            long uid = id(call.user());
            JsonObject row = store.requireRow("homeworks", "identification", call.number("homeworkId", 0), "作业不存在");
            JsonObject comment = new JsonObject();
            comment.addProperty("identification", store.nextId("homeworkComments"));
            comment.addProperty("homeworkId", id(row));
            comment.addProperty("activityId", row.get("activityId").getAsLong());
            comment.addProperty("courseId", row.get("courseId").getAsLong());
            comment.addProperty("userId", uid);
            comment.addProperty("content", call.field("content"));
            comment.addProperty("scoreLevel", "");
            comment.addProperty("scoreStatus", "");
            comment.addProperty("createDate", now());
            store.table("homeworkComments").add(comment);
            return withUser(store, comment);
        });
        server.route("student/qrcode/login.json", call -> {
            long uid = id(call.user());
            JsonObject client = store.rowByText("qrcodeClients", "clientId", String.valueOf(call.field("clientId")));
            if (client == null || !"WAITING".equals(text(client, "status"))) {
                throw new StubServer.Failure(Accounts.ERROR, "二维码已失效，请刷新电脑端页面后重新扫码");
            }
            client.addProperty("status", "LOGGED_IN");
            client.addProperty("userId", uid);
            client.addProperty("location", call.field("location"));
            if (call.field("activityId") != null) {
                client.addProperty("activityId", call.number("activityId", 0));
            }
            return null;
        });
    }

    /** Title, content, the kept pictures and attachments of from, and the uploaded pictures, into row. */
    private static void fill(StubServer server, JsonObject row, JsonObject from, StubServer.Call call) {
        row.addProperty("title", call.field("title"));
        row.addProperty("content", call.field("content"));
        row.addProperty("createDate", now());
        JsonArray pictures = kept(from.getAsJsonArray("pictureList"), call.fieldList("deletePictureIdList"));
        long next = nextPictureId(server.store);
        for (byte[] bytes : call.fileList("ps")) {
            pictures.add(picture(server, next++, bytes));
        }
        row.add("pictureList", pictures);
        row.add("attachmentList", kept(from.getAsJsonArray("attachmentList"), call.fieldList("deleteAttachmentIdList")));
    }

    private static JsonArray kept(JsonArray items, List<String> deletedIds) {
        JsonArray kept = new JsonArray();
        if (items != null) {
            for (JsonElement item : items) {
                if (!deletedIds.contains(item.getAsJsonObject().get("identification").getAsString())) {
                    kept.add(item.deepCopy());
                }
            }
        }
        return kept;
    }

    private static long nextPictureId(Store store) {
        long max = 96000;
        for (String table : new String[]{"homeworks", "homeworkDrafts"}) {
            for (JsonElement row : store.table(table)) {
                JsonArray pictures = row.getAsJsonObject().getAsJsonArray("pictureList");
                for (JsonElement picture : pictures == null ? new JsonArray() : pictures) {
                    max = Math.max(max, picture.getAsJsonObject().get("identification").getAsLong());
                }
            }
        }
        return max + 1;
    }

    /** An uploaded picture as an ImageInfo, kept by the server and sized from the image itself. */
    private static JsonObject picture(StubServer server, long id, byte[] bytes) {
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            image = null;
        }
        if (image == null) {
            throw new StubServer.Failure(Accounts.ERROR, "图片格式不正确");
        }
        String url = server.keepFile("homework/picture/" + id + ".png", bytes);
        JsonObject picture = new JsonObject();
        picture.addProperty("identification", id);
        picture.addProperty("url", url);
        picture.addProperty("transUrl", url);
        picture.addProperty("width", image.getWidth());
        picture.addProperty("height", image.getHeight());
        picture.addProperty("transWidth", image.getWidth());
        picture.addProperty("transHeight", image.getHeight());
        return picture;
    }

    /** A page of rows, newest first, as the pager's page (from 0) and size ask. */
    private static JsonObject page(Store store, StubServer.Call call, List<JsonObject> rows) {
        rows.sort((a, b) -> text(b, "createDate").compareTo(text(a, "createDate")));
        return call.page(rows, row -> row.has("homeworkId") ? withUser(store, row) : homework(store, row));
    }

    /** A homework as the app reads it: its author, comment count and attachment count. */
    private static JsonObject homework(Store store, JsonObject row) {
        JsonObject bean = withUser(store, row);
        bean.addProperty("commentCount", store.rows("homeworkComments", "homeworkId", id(row)).size());
        JsonArray attachments = row.getAsJsonArray("attachmentList");
        bean.addProperty("attachmentCount", attachments == null ? 0 : attachments.size());
        return bean;
    }

    private static JsonObject withUser(Store store, JsonObject row) {
        JsonObject bean = row.deepCopy();
        JsonObject author = store.user(row.get("userId").getAsLong());
        if (author != null) {
            JsonObject user = new JsonObject();
            for (String field : new String[]{"identification", "username", "name", "role", "avatar", "miniAvatar"}) {
                user.add(field, author.get(field));
            }
            bean.add("user", user);
        }
        return bean;
    }

    private static JsonObject homeworkActivity(Store store, long activityId) {
        JsonObject activity = store.row("activities", "identification", activityId);
        if (activity == null || !"HOMEWORK".equals(text(activity, "type"))) {
            throw new StubServer.Failure(Accounts.ERROR, "作业不存在");
        }
        return activity;
    }

    static JsonObject submitted(Store store, long activityId, long userId) {
        for (JsonObject row : store.rows("homeworks", "activityId", activityId)) {
            if (row.get("userId").getAsLong() == userId) {
                return row;
            }
        }
        return null;
    }

    private static JsonObject draft(Store store, long activityId, long userId) {
        for (JsonObject row : store.rows("homeworkDrafts", "activityId", activityId)) {
            if (row.get("userId").getAsLong() == userId) {
                return row;
            }
        }
        return null;
    }

    /** The user ids of the caller's subgroup in the class (empty when the caller has none). */
    private static List<Long> groupOf(Store store, long clazzId, long userId) {
        JsonObject group = Groups.groupOf(store, clazzId, userId);
        List<Long> ids = new ArrayList<>();
        for (JsonElement student : group == null ? new JsonArray() : group.getAsJsonArray("students")) {
            ids.add(student.getAsJsonObject().get("userId").getAsLong());
        }
        return ids;
    }

    private static boolean graded(JsonObject homework) {
        return "FINISHED".equals(text(homework, "scoreStatus"));
    }

    /** Finished, or past a set end time. */
    private static boolean ended(JsonObject activity) {
        if (activity.has("isFinish") && activity.get("isFinish").getAsInt() == 1) {
            return true;
        }
        String end = text(activity, "endTime");
        try {
            return !end.isEmpty() && new SimpleDateFormat(FORMAT).parse(end).before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    private static String now() {
        return new SimpleDateFormat(FORMAT).format(new Date());
    }

    private static long id(JsonObject row) {
        return row.get("identification").getAsLong();
    }

    private static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }
}
