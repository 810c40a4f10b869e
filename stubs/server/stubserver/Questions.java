/*
 * Registers the Q&A routes on the given server, keeping activities, questions and answers as JSON
 * rows in its shared store. Saving a question needs an existing activity of type QA. Getting a
 * question, paging its answers and answering all need an existing qaQuestionId, or they fail with
 * code 800. Questions are listed newest id first, each with its author and its answer count.
 * Answers are sorted by orderList, descending, and paged around the anchor; each new answer takes
 * one more than the largest orderList in the whole qaReplies table. Uploaded pictures are kept
 * through keepFile, and each gets the id times 100 plus its position counted from 1.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The stand-in server's Q&A activities: an activity of type QA (table activities) with its theme,
 * the questions asked in it (table qaQuestions) and their answers (table qaReplies, newest first,
 * paged around an anchor orderList). Creating a Q&A activity adds a row to activities.
 */
class Questions {

    static final int ERROR = 800;
    /** Answers a page of the anchor paging holds. */
    static final int ANSWER_PAGE = 20;

    static void register(StubServer server) {
        Store store = server.store;
        server.route("activity/save.json", call -> {
            call.user();
            JsonObject activity = new JsonObject();
            activity.addProperty("identification", store.nextId("activities"));
            activity.addProperty("clazzId", call.number("clazzId", 0));
            activity.addProperty("type", call.field("type"));
            activity.addProperty("level", "COURSE");
            activity.addProperty("title", call.field("title"));
            activity.addProperty("content", call.field("content"));
            activity.addProperty("courseId", call.number("courseId", 0));
            activity.add("pictureList", pictures(server, "activity", activity.get("identification").getAsLong(), call.fileList("ps")));
            store.table("activities").add(activity);
            return activity;
        });
        server.route("qaquestion/list.json", call -> {
            call.user();
            List<JsonObject> questions = store.rows("qaQuestions", "activityId", call.number("activityId", 0));
            questions.sort((a, b) -> Long.compare(b.get("identification").getAsLong(), a.get("identification").getAsLong()));
            return call.page(questions, question -> question(store, question));
        });
        server.route("qaquestion/getById.json", call -> {
            call.user();
            return question(store, questionOf(store, call));
        });
        server.route("qaquestion/save.json", call -> {
            JsonObject user = call.user();
            long activityId = call.number("activityId", 0);
            JsonObject activity = store.row("activities", "identification", activityId);
            if (activity == null || !"QA".equals(activity.get("type").getAsString())) {
                throw new StubServer.Failure(ERROR, "活动不存在");
            }
            JsonObject question = new JsonObject();
            question.addProperty("identification", store.nextId("qaQuestions"));
            question.addProperty("activityId", activityId);
            question.addProperty("courseId", call.number("courseId", 0));
            question.addProperty("userId", user.get("identification").getAsLong());
            question.addProperty("title", call.field("title"));
            question.addProperty("content", call.field("content"));
            question.addProperty("createDate", now());
            question.add("pictureList", pictures(server, "qaquestion", question.get("identification").getAsLong(), call.fileList("ps")));
            store.table("qaQuestions").add(question);
            return question(store, question);
        });
        server.route("qaanswer/page.json", call -> {
            call.user();
            JsonObject question = questionOf(store, call);
            List<JsonObject> answers = store.rows("qaReplies", "qaQuestionId", question.get("identification").getAsLong());
            answers.sort((a, b) -> Long.compare(b.get("orderList").getAsLong(), a.get("orderList").getAsLong()));
            String anchor = call.field("anchor");
            boolean up = "UP".equals(call.field("direction"));
            List<JsonObject> chosen = new ArrayList<>();
            for (JsonObject answer : answers) {
                long order = answer.get("orderList").getAsLong();
                if (anchor == null || (up ? order > Long.parseLong(anchor) : order < Long.parseLong(anchor))) {
                    chosen.add(answer);
                }
            }
            // UP takes the rows just above the anchor, DOWN the rows just below it.
            int from = up ? Math.max(0, chosen.size() - ANSWER_PAGE) : 0;
            JsonArray content = new JsonArray();
            for (JsonObject answer : chosen.subList(from, Math.min(chosen.size(), from + ANSWER_PAGE))) {
                content.add(withUser(store, answer));
            }
            JsonObject page = new JsonObject();
            page.add("content", content);
            return page;
        });
        server.route("qaanswer/save.json", call -> {
            JsonObject user = call.user();
            JsonObject question = questionOf(store, call);
            JsonObject answer = new JsonObject();
            answer.addProperty("identification", store.nextId("qaReplies"));
            answer.addProperty("qaQuestionId", question.get("identification").getAsLong());
            answer.addProperty("userId", user.get("identification").getAsLong());
            answer.addProperty("content", call.field("content"));
            answer.addProperty("createDate", now());
            long order = 0;
            for (int i = 0; i < store.table("qaReplies").size(); i++) {
                order = Math.max(order, store.table("qaReplies").get(i).getAsJsonObject().get("orderList").getAsLong());
            }
            answer.addProperty("orderList", order + 1);
            store.table("qaReplies").add(answer);
            return withUser(store, answer);
        });
    }

    private static JsonObject questionOf(Store store, StubServer.Call call) {
        JsonObject question = store.row("qaQuestions", "identification", call.number("qaQuestionId", 0));
        if (question == null) {
            throw new StubServer.Failure(ERROR, "问题不存在");
        }
        return question;
    }

    /** A question as the app reads it: its author under "user" and its answers counted. */
    private static JsonObject question(Store store, JsonObject question) {
        JsonObject bean = withUser(store, question);
        bean.addProperty("answerCount", store.rows("qaReplies", "qaQuestionId", question.get("identification").getAsLong()).size());
        return bean;
    }

    /** The row with its author's public fields under "user". */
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

    /** Uploaded pictures kept by the server, as ImageInfo rows (their sizes are not read). */
    private static JsonArray pictures(StubServer server, String kind, long id, List<byte[]> files) {
        JsonArray pictures = new JsonArray();
        for (int i = 0; i < files.size(); i++) {
            String url = server.keepFile(kind + "/picture/" + id + "-" + (i + 1) + ".png", files.get(i));
            JsonObject picture = new JsonObject();
            picture.addProperty("identification", id * 100 + i + 1);
            picture.addProperty("url", url);
            picture.addProperty("transUrl", url);
            pictures.add(picture);
        }
        return pictures;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
