package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * The stand-in server's questionnaires, evaluations, reflections and votes: an activity (table
 * activities) with its question paper (table questionPapers: questions, state, begin and end),
 * the answers users submitted (table qaAnswers, one row a user and activity). A paper as one user
 * sees it carries his own answers and the counts of all stored answers.
 */
class Questionnaires {

    static final int ERROR = 800;

    static void register(StubServer server) {
        Store store = server.store;
        server.route("questionpaper/detail.json", call -> {
            JsonObject user = call.user();
            return paperFor(store, paperOfActivity(store, call.number("activityId", 0)), user);
        });
        server.route("questionpaper/getById.json", call -> {
            JsonObject user = call.user();
            return paperFor(store, paper(store, call.field("paperId")), user);
        });
        server.route("questionanswer/save.json", call -> {
            JsonObject user = call.user();
            JsonObject sent = new JsonParser().parse(call.field("answer")).getAsJsonObject();
            JsonObject paper = paper(store, Accounts.text(sent, "questionPaperId"));
            JsonObject mine = paperFor(store, paper, user);
            if ("END".equals(Accounts.text(mine, "status"))) {
                throw new StubServer.Failure(ERROR, "活动已结束");
            }
            if (mine.get("hasBegin").getAsInt() == 0) {
                throw new StubServer.Failure(ERROR, "活动尚未开始");
            }
            if (mine.get("done").getAsInt() == 1) {
                throw new StubServer.Failure(ERROR, "您已提交过");
            }
            JsonArray questions = paper.getAsJsonArray("questions");
            JsonArray answers = new JsonArray();
            for (int i = 0; i < questions.size(); i++) {
                JsonArray given = i < sent.getAsJsonArray("answers").size()
                        ? sent.getAsJsonArray("answers").get(i).getAsJsonObject().getAsJsonArray("answer") : new JsonArray();
                boolean empty = given == null || given.size() == 0 || given.get(0).getAsString().trim().isEmpty();
                if (questions.get(i).getAsJsonObject().get("required").getAsInt() == 1 && empty) {
                    throw new StubServer.Failure(ERROR, "请回答必答题Q" + (i + 1));
                }
                answers.add(given == null ? new JsonArray() : given);
            }
            JsonObject row = new JsonObject();
            row.addProperty("activityId", paper.get("activityId").getAsLong());
            row.addProperty("userId", user.get("identification").getAsLong());
            row.add("answers", answers);
            store.table("qaAnswers").add(row);
            JsonObject activity = store.row("activities", "identification", paper.get("activityId").getAsLong());
            if (activity != null && "EVALUATION".equals(Accounts.text(activity, "type"))) {
                Points.award(store, user.get("identification").getAsLong(), activity.get("clazzId").getAsLong(), "EVALUATION");
            }
            return paperFor(store, paper, user);
        });
    }

    private static JsonObject paperOfActivity(Store store, long activityId) {
        JsonObject paper = store.row("questionPapers", "activityId", activityId);
        if (paper == null) {
            throw new StubServer.Failure(ERROR, "活动不存在");
        }
        return paper;
    }

    private static JsonObject paper(Store store, String paperId) {
        JsonObject paper = store.rowByText("questionPapers", "questionPaperId", paperId);
        if (paper == null) {
            throw new StubServer.Failure(ERROR, "问卷不存在");
        }
        return paper;
    }

    /**
     * The paper with its activity, as the user sees it: done when he has answered; each option's
     * count over all stored answers, selected when it is his choice; his written answers.
     */
    static JsonObject paperFor(Store store, JsonObject paper, JsonObject user) {
        long activityId = paper.get("activityId").getAsLong();
        JsonObject activity = store.row("activities", "identification", activityId);
        if (activity == null || !store.classIdsOf(user.get("identification").getAsLong()).contains(activity.get("clazzId").getAsLong())) {
            throw new StubServer.Failure(ERROR, "活动不存在");
        }
        JsonArray mine = null;
        int submitNum = 0;
        for (JsonObject answer : store.rows("qaAnswers", "activityId", activityId)) {
            submitNum++;
            if (answer.get("userId").getAsLong() == user.get("identification").getAsLong()) {
                mine = answer.getAsJsonArray("answers");
            }
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("activityId", String.valueOf(activityId));
        bean.addProperty("courseId", Accounts.text(activity, "courseId"));
        bean.addProperty("courseName", Accounts.text(activity, "courseName"));
        bean.addProperty("type", Accounts.text(activity, "type"));
        bean.addProperty("level", Accounts.text(activity, "level"));
        bean.addProperty("title", Accounts.text(activity, "title"));
        for (String field : new String[]{"questionPaperId", "description", "status", "beginTime", "beginHour", "endTime"}) {
            bean.add(field, paper.get(field));
        }
        bean.addProperty("realNameFlag", paper.has("realNameFlag") ? paper.get("realNameFlag").getAsInt() : 0);
        bean.addProperty("hasBegin", hasBegun(paper) ? 1 : 0);
        bean.addProperty("done", mine == null ? 0 : 1);
        bean.addProperty("submitNum", submitNum);
        JsonArray questions = new JsonArray();
        for (int i = 0; i < paper.getAsJsonArray("questions").size(); i++) {
            JsonObject question = paper.getAsJsonArray("questions").get(i).getAsJsonObject().deepCopy();
            JsonArray myAnswer = mine == null ? new JsonArray() : mine.get(i).getAsJsonArray();
            if ("SUBJECTIVE".equals(Accounts.text(question, "type"))) {
                question.add("answers", myAnswer);
            } else {
                JsonArray options = new JsonArray();
                JsonArray selections = question.getAsJsonArray("selections");
                for (int j = 0; j < selections.size(); j++) {
                    JsonObject option = new JsonObject();
                    option.add("optionContent", selections.get(j));
                    option.addProperty("selected", chose(myAnswer, j) ? 1 : 0);
                    int count = 0;
                    for (JsonObject answer : store.rows("qaAnswers", "activityId", activityId)) {
                        if (chose(answer.getAsJsonArray("answers").get(i).getAsJsonArray(), j)) {
                            count++;
                        }
                    }
                    option.addProperty("selectedCounts", count);
                    options.add(option);
                }
                question.add("optionStatistics", options);
            }
            questions.add(question);
        }
        bean.addProperty("questionCount", questions.size());
        bean.add("questions", questions);
        return bean;
    }

    /** Whether an answer to a choice question holds the option's index. */
    private static boolean chose(JsonArray answer, int option) {
        for (JsonElement index : answer) {
            if (index.getAsString().equals(String.valueOf(option))) {
                return true;
            }
        }
        return false;
    }

    /** Begun when the paper names no begin day, or its begin day and hour have come. */
    private static boolean hasBegun(JsonObject paper) {
        String day = Accounts.text(paper, "beginTime");
        if (day.isEmpty()) {
            return true;
        }
        String hour = Accounts.text(paper, "beginHour");
        try {
            long begin = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(day + " " + (hour.isEmpty() ? "00:00" : hour)).getTime();
            return System.currentTimeMillis() >= begin;
        } catch (ParseException e) {
            throw new IllegalStateException("bad begin time in the seed: " + day + " " + hour, e);
        }
    }
}
