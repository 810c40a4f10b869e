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
 * the login and launch tasks by his being signed in, the others once he has earned their points in
 * the class. The first avatar a user uploads adds the avatar task's reward to his points; posts,
 * photo-wall photos, a resource's first study, evaluations and sign-ins add theirs (award).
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
            long clazzId = call.number("clazzId", 0);
            tasks.add("changeAvatorItem", task(store, user, clazzId, "CHANGE_AVATOR"));
            tasks.add("topicItem", task(store, user, clazzId, "TOPIC"));
            tasks.add("photowallItem", task(store, user, clazzId, "PHOTOWALL"));
            tasks.add("resourceItem", task(store, user, clazzId, "RESOURCE"));
            tasks.add("evaluationItem", task(store, user, clazzId, "EVALUATION"));
            return tasks;
        });
        // The first avatar earns the avatar task's reward in each of the user's classes.
        StubServer.Handler updateAvatar = server.handler("user/updateAvatar.json");
        server.route("user/updateAvatar.json", call -> {
            JsonObject user = call.user();
            boolean first = user.get("avatar").getAsString().isEmpty();
            JsonObject answer = (JsonObject) updateAvatar.answer(call);
            if (first) {
                long userId = user.get("identification").getAsLong();
                for (long clazzId : store.classIdsOf(userId)) {
                    answer.addProperty("changeAvatorRewards", award(store, userId, clazzId, "CHANGE_AVATOR"));
                }
            }
            return answer;
        });
        server.route("usertask/info/general.json", call -> {
            JsonObject user = call.user();
            JsonArray system = new JsonArray();
            JsonArray clazz = new JsonArray();
            for (int i = 0; i < store.table("pointTasks").size(); i++) {
                JsonObject row = store.table("pointTasks").get(i).getAsJsonObject();
                JsonObject task = task(store, user, call.number("clazzId", 0), row.get("bizType").getAsString());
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

    /**
     * Adds the task's rewards to the user's points in the class and answers them; 0 when there is
     * no such task.
     */
    static long award(Store store, long userId, long clazzId, String bizType) {
        JsonObject task = store.rowByText("pointTasks", "bizType", bizType);
        if (task == null) {
            return 0;
        }
        long rewards = task.get("rewards").getAsLong();
        addPoints(store, userId, clazzId, bizType, task.get("name").getAsString(), rewards);
        return rewards;
    }

    /** One row of integralDetails, dated now. */
    static void addPoints(Store store, long userId, long clazzId, String type, String reason, long integral) {
        JsonObject detail = new JsonObject();
        detail.addProperty("clazzId", clazzId);
        detail.addProperty("userId", userId);
        detail.addProperty("type", type);
        detail.addProperty("reason", reason);
        detail.addProperty("integral", integral);
        detail.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        store.table("integralDetails").add(detail);
    }

    /** The task of the type as the user sees it in the class, or null when there is none. */
    private static JsonObject task(Store store, JsonObject user, long clazzId, String bizType) {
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
        } else {
            for (JsonObject detail : store.rows("integralDetails", "userId", user.get("identification").getAsLong())) {
                finished |= detail.get("clazzId").getAsLong() == clazzId && bizType.equals(Accounts.text(detail, "type"));
            }
        }
        task.addProperty("finish", finished ? 1 : 0);
        return task;
    }
}
