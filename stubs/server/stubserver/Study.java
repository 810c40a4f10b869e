package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in server's learning statistics, computed from the store: a class's task activities
 * (table "activities" of the types below), the ones a user has done (a submitted homework, or a row of theirs in
 * "qaAnswers"), and their sign-ins (table "signRecords", signStatus "done"). A user's finish rate
 * is the tasks done over the class's tasks; the class's students are ranked by it (equal rates
 * share a rank). The user's resource views and study time in the class are counted as the
 * resources' status.json counts them. A listed task's state follows Home.activityStatus.
 */
class Study {

    static final String[] TASKS = {"HOMEWORK", "EVALUATION", "INTROSPECTION", "VOTE", "QUESTIONNAIRE"};
    static final String[] NAMES = {"作业", "评价", "反思", "投票", "问卷"};

    static void register(StubServer server) {
        Store store = server.store;
        server.route("userLearnStatistics/findByUserId.json", call -> {
            call.user();
            long clazzId = call.number("clazzId", 0);
            long userId = call.number("userId", 0);
            JsonObject answer = new JsonObject();
            answer.addProperty("finishRate", finishRate(store, clazzId, userId));
            answer.addProperty("rank", rank(store, clazzId, userId));
            JsonArray items = new JsonArray();
            for (int i = 0; i < TASKS.length; i++) {
                List<JsonObject> tasks = tasks(store, clazzId, TASKS[i]);
                if (!tasks.isEmpty()) {
                    items.add(item(TASKS[i], NAMES[i], tasks.size(), done(store, tasks, userId)));
                }
            }
            int signs = 0;
            int signed = 0;
            for (JsonObject sign : store.rows("signRecords", "userId", userId)) {
                if (sign.get("clazzId").getAsLong() == clazzId) {
                    signs++;
                    signed += "done".equals(sign.get("signStatus").getAsString()) ? 1 : 0;
                }
            }
            if (signs > 0) {
                items.add(item("SIGN", "签到", signs, signed));
            }
            items.add(item("RESOURCE_VIEW", "资源查看", Resources.studyable(store, clazzId), Resources.viewed(store, userId, clazzId)));
            JsonObject period = store.row("learnPeriods", "clazzId", clazzId);
            if (period != null) {
                // Both in ms, as the app shows them through DateUtil.msToHMS.
                items.add(item("RESOURCE_LEARN", "学习时长", period.get("requiredSeconds").getAsLong() * 1000,
                        Resources.learnSeconds(store, userId, clazzId) * 1000));
            }
            answer.add("items", items);
            return answer;
        });
        server.route("userLearnStatistics/findByClazzId.json", call -> {
            call.user();
            long clazzId = call.number("clazzId", 0);
            List<JsonObject> students = students(store, clazzId);
            students.sort((a, b) -> Double.compare(finishRate(store, clazzId, b.get("identification").getAsLong()),
                    finishRate(store, clazzId, a.get("identification").getAsLong())));
            JsonArray answer = new JsonArray();
            for (JsonObject student : students) {
                long userId = student.get("identification").getAsLong();
                JsonObject row = new JsonObject();
                row.addProperty("userId", userId);
                row.add("name", student.get("name"));
                row.add("avatar", student.get("avatar"));
                row.addProperty("finishRate", finishRate(store, clazzId, userId));
                answer.add(row);
            }
            return answer;
        });
        server.route("userLearnStatistics/getActivityList.json", call -> {
            long userId = call.user().get("identification").getAsLong();
            JsonArray answer = new JsonArray();
            for (JsonObject task : tasks(store, call.number("clazzId", 0), call.field("type"))) {
                JsonObject bean = task.deepCopy();
                bean.addProperty("studentActivityStatus", Home.activityStatus(store, userId, task));
                answer.add(bean);
            }
            return answer;
        });
    }

    private static JsonObject item(String type, String name, long total, long finished) {
        JsonObject item = new JsonObject();
        item.addProperty("itemType", type);
        item.addProperty("itemName", name);
        item.addProperty("totalCount", total);
        item.addProperty("finishCount", finished);
        return item;
    }

    private static List<JsonObject> tasks(Store store, long clazzId, String type) {
        List<JsonObject> tasks = new ArrayList<>();
        for (JsonObject activity : store.rows("activities", "clazzId", clazzId)) {
            if (activity.has("type") && activity.get("type").getAsString().equals(type)) {
                tasks.add(activity);
            }
        }
        return tasks;
    }

    static boolean answered(Store store, JsonObject task, long userId) {
        if ("HOMEWORK".equals(Accounts.text(task, "type"))) {
            return Work.submitted(store, task.get("identification").getAsLong(), userId) != null;
        }
        return store.rows("qaAnswers", "activityId", task.get("identification").getAsLong()).stream()
                .anyMatch(answer -> answer.get("userId").getAsLong() == userId);
    }

    private static int done(Store store, List<JsonObject> tasks, long userId) {
        int done = 0;
        for (JsonObject task : tasks) {
            done += answered(store, task, userId) ? 1 : 0;
        }
        return done;
    }

    static double finishRate(Store store, long clazzId, long userId) {
        int total = 0;
        int done = 0;
        for (String type : TASKS) {
            List<JsonObject> tasks = tasks(store, clazzId, type);
            total += tasks.size();
            done += done(store, tasks, userId);
        }
        return total == 0 ? 0 : (double) done / total;
    }

    /** 1 + the number of the class's students with a higher rate. */
    private static int rank(Store store, long clazzId, long userId) {
        double mine = finishRate(store, clazzId, userId);
        int rank = 1;
        for (JsonObject student : students(store, clazzId)) {
            if (finishRate(store, clazzId, student.get("identification").getAsLong()) > mine) {
                rank++;
            }
        }
        return rank;
    }

    private static List<JsonObject> students(Store store, long clazzId) {
        List<JsonObject> students = new ArrayList<>();
        for (JsonObject member : store.rows("members", "clazzId", clazzId)) {
            JsonObject user = store.user(member.get("userId").getAsLong());
            if (user != null && "STUDENT".equals(user.get("role").getAsString())) {
                students.add(user);
            }
        }
        return students;
    }
}
