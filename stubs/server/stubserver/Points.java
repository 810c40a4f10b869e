package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The stand-in server's points: a student's points in a class are the sum of his rows of
 * integralDetails there; the class ranking orders the class's students by them (equal points share
 * a rank). The points tasks (table pointTasks: bizType, name, itemDescription, rewards, system 1
 * for the system tasks) carry finish for the user: the avatar task is done once he has an avatar,
 * the login and launch tasks by his being signed in. The first avatar a user uploads adds the
 * avatar task's reward to his points.
 */
class Points {

    static void register(StubServer server) {
        Store store = server.store;
        server.route("userIntegral/getRankByClazzId.json", call -> {
            call.user();
            return ranking(store, call.number("clazzId", 0));
        });
        server.route("userIntegral/getByUserId.json", call -> {
            call.user();
            long userId = call.number("identification", 0);
            List<JsonObject> ranking = ranking(store, call.number("clazzId", 0));
            for (JsonObject row : ranking) {
                if (row.get("identification").getAsLong() == userId) {
                    row.addProperty("studentCount", String.valueOf(ranking.size()));
                    return row;
                }
            }
            throw new StubServer.Failure(Accounts.ERROR, "不是本班学员");
        });
        server.route("usertask/recommend.json", call -> {
            JsonObject user = call.user();
            JsonObject tasks = new JsonObject();
            tasks.add("changeAvatorItem", task(store, user, "CHANGE_AVATOR"));
            tasks.add("topicItem", task(store, user, "TOPIC"));
            tasks.add("photowallItem", task(store, user, "PHOTOWALL"));
            tasks.add("resourceItem", task(store, user, "RESOURCE"));
            tasks.add("evaluationItem", task(store, user, "EVALUATION"));
            return tasks;
        });
        // The first avatar earns the avatar task's reward in each of the user's classes.
        StubServer.Handler updateAvatar = server.handler("user/updateAvatar.json");
        server.route("user/updateAvatar.json", call -> {
            JsonObject user = call.user();
            boolean first = user.get("avatar").getAsString().isEmpty();
            JsonObject answer = (JsonObject) updateAvatar.answer(call);
            JsonObject task = store.rowByText("pointTasks", "bizType", "CHANGE_AVATOR");
            if (first && task != null) {
                int rewards = task.get("rewards").getAsInt();
                for (long clazzId : store.classIdsOf(user.get("identification").getAsLong())) {
                    JsonObject detail = new JsonObject();
                    detail.addProperty("clazzId", clazzId);
                    detail.addProperty("userId", user.get("identification").getAsLong());
                    detail.addProperty("type", "CHANGE_AVATOR");
                    detail.addProperty("reason", task.get("name").getAsString());
                    detail.addProperty("integral", rewards);
                    detail.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                    store.table("integralDetails").add(detail);
                }
                answer.addProperty("changeAvatorRewards", rewards);
            }
            return answer;
        });
        server.route("usertask/info/general.json", call -> {
            JsonObject user = call.user();
            JsonArray system = new JsonArray();
            JsonArray clazz = new JsonArray();
            for (int i = 0; i < store.table("pointTasks").size(); i++) {
                JsonObject row = store.table("pointTasks").get(i).getAsJsonObject();
                JsonObject task = task(store, user, row.get("bizType").getAsString());
                (row.get("system").getAsInt() == 1 ? system : clazz).add(task);
            }
            JsonObject rules = new JsonObject();
            rules.add("systemTasks", system);
            rules.add("clazzTasks", clazz);
            return rules;
        });
    }

    /** The class's students with their points and ranks, most points first. */
    static List<JsonObject> ranking(Store store, long clazzId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject member : store.rows("members", "clazzId", clazzId)) {
            JsonObject user = store.user(member.get("userId").getAsLong());
            if (user == null || !"STUDENT".equals(user.get("role").getAsString())) {
                continue;
            }
            double points = 0;
            for (JsonObject detail : store.rows("integralDetails", "userId", user.get("identification").getAsLong())) {
                if (detail.get("clazzId").getAsLong() == clazzId) {
                    points += detail.get("integral").getAsDouble();
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("identification", user.get("identification").getAsLong());
            row.addProperty("clazzId", clazzId);
            row.addProperty("name", user.get("name").getAsString());
            row.add("avatar", user.get("avatar"));
            row.add("miniAvatar", user.get("miniAvatar"));
            row.addProperty("integral", points);
            rows.add(row);
        }
        rows.sort((a, b) -> Double.compare(b.get("integral").getAsDouble(), a.get("integral").getAsDouble()));
        for (int i = 0; i < rows.size(); i++) {
            boolean tied = i > 0 && rows.get(i).get("integral").getAsDouble() == rows.get(i - 1).get("integral").getAsDouble();
            rows.get(i).addProperty("rank", tied ? rows.get(i - 1).get("rank").getAsString() : String.valueOf(i + 1));
        }
        return rows;
    }

    /** The task of the type as the user sees it, or null when the class has none. */
    private static JsonObject task(Store store, JsonObject user, String bizType) {
        JsonObject row = store.rowByText("pointTasks", "bizType", bizType);
        if (row == null) {
            return null;
        }
        JsonObject task = row.deepCopy();
        task.remove("system");
        boolean finished = false;
        if ("CHANGE_AVATOR".equals(bizType)) {
            finished = !user.get("avatar").getAsString().isEmpty();
        } else if ("LOGIN".equals(bizType) || "LAUNCH".equals(bizType)) {
            finished = true;
        }
        task.addProperty("finish", finished ? 1 : 0);
        return task;
    }
}
