package stubserver;

import com.google.gson.JsonObject;

/** Test set-up: an expert (PROFESSOR) joins a class on the stand-in, as the class's newest member. */
public class Experts {

    public static void join(StubServer server, long userId, String name, long clazzId) {
        Store store = server.store;
        JsonObject user = new JsonObject();
        user.addProperty("identification", userId);
        user.addProperty("username", "expert" + userId);
        user.addProperty("name", name);
        user.addProperty("role", "PROFESSOR");
        user.addProperty("phone", "");
        user.addProperty("avatar", "");
        user.addProperty("miniAvatar", "");
        user.addProperty("status", 1);
        user.addProperty("appStatus", 1);
        user.addProperty("resetPassword", 0);
        store.table("users").add(user);
        long version = 0;
        for (JsonObject member : store.rows("members", "clazzId", clazzId)) {
            version = Math.max(version, member.get("version").getAsLong());
        }
        JsonObject member = new JsonObject();
        member.addProperty("clazzId", clazzId);
        member.addProperty("userId", userId);
        member.addProperty("version", version + 1);
        store.table("members").add(member);
    }
}
