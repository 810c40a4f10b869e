package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in server's subgroups (table "groups": a class's groups, each with its students as
 * userId and isLeader, and leader the leader's user id, 0 for none): one group, the class's
 * groups, name, slogan and logo, adding, moving and removing students, the leader, dissolving a
 * group. The class's STUDENT members in no group are its ungrouped students.
 */
class Groups {

    static void register(StubServer server) {
        Store store = server.store;
        server.route("group/findById.json", call -> {
            call.user();
            return group(store, call.number("groupId", 0));
        });
        server.route("group/list.json", call -> {
            call.user();
            return store.rows("groups", "clazzId", call.number("clazzId", 0));
        });
        server.route("group/update.json", call -> {
            call.user();
            JsonObject group = group(store, call.number("groupId", 0));
            for (String field : new String[]{"name", "slogan"}) {
                if (call.field(field) != null) {
                    group.addProperty(field, call.field(field));
                }
            }
            byte[] logo = call.files.get("file");
            if (logo != null) {
                String address = server.keepFile("group/logo/" + group.get("groupId").getAsString() + "-"
                        + System.currentTimeMillis() + ".png", logo);
                group.addProperty("logo", address);
                group.addProperty("miniLogo", address);
            }
            return group;
        });
        server.route("group/user/ungrouped.json", call -> {
            call.user();
            long clazzId = call.number("clazzId", 0);
            List<JsonObject> ungrouped = new ArrayList<>();
            for (JsonObject member : store.rows("members", "clazzId", clazzId)) {
                JsonObject user = store.user(member.get("userId").getAsLong());
                boolean deleted = member.has("deleted") && member.get("deleted").getAsBoolean();
                if (!deleted && "STUDENT".equals(Accounts.text(user, "role"))
                        && groupOf(store, clazzId, user.get("identification").getAsLong()) == null) {
                    ungrouped.add(server.accounts.entity(user, member));
                }
            }
            return ungrouped;
        });
        server.route("group/addUser.json", call -> {
            call.user();
            JsonObject group = group(store, call.number("groupId", 0));
            List<String> added = new ArrayList<>();
            for (String userId : call.field("userIds").split(",")) {
                if (groupOf(store, group.get("clazzId").getAsLong(), Long.parseLong(userId)) != null) {
                    throw new StubServer.Failure(Accounts.ERROR, "学员已在其他小组");
                }
                join(group, Long.parseLong(userId));
                added.add(userId);
            }
            return added;
        });
        server.route("group/moveUser.json", call -> {
            call.user();
            long userId = call.number("userId", 0);
            JsonObject from = group(store, call.number("groupId", 0));
            JsonObject to = group(store, call.number("newGroupId", 0));
            leave(from, userId);
            join(to, userId);
            return null;
        });
        server.route("group/deleteUser.json", call -> {
            call.user();
            leave(group(store, call.number("groupId", 0)), call.number("userId", 0));
            return null;
        });
        server.route("group/assignLeader.json", call -> {
            call.user();
            JsonObject group = group(store, call.number("groupId", 0));
            long userId = call.number("userId", 0);
            student(group, userId);
            for (JsonElement student : group.getAsJsonArray("students")) {
                JsonObject row = student.getAsJsonObject();
                row.addProperty("isLeader", row.get("userId").getAsLong() == userId ? 1 : 0);
            }
            group.addProperty("leader", userId);
            return null;
        });
        server.route("group/delete.json", call -> {
            call.user();
            store.table("groups").remove(group(store, call.number("groupId", 0)));
            return null;
        });
    }

    private static JsonObject group(Store store, long groupId) {
        return store.requireRow("groups", "groupId", groupId, "小组不存在");
    }

    /** The user's group in the class, or null when the user is in none. */
    static JsonObject groupOf(Store store, long clazzId, long userId) {
        for (JsonObject group : store.rows("groups", "clazzId", clazzId)) {
            for (JsonElement student : group.getAsJsonArray("students")) {
                if (student.getAsJsonObject().get("userId").getAsLong() == userId) {
                    return group;
                }
            }
        }
        return null;
    }

    private static JsonObject student(JsonObject group, long userId) {
        for (JsonElement student : group.getAsJsonArray("students")) {
            if (student.getAsJsonObject().get("userId").getAsLong() == userId) {
                return student.getAsJsonObject();
            }
        }
        throw new StubServer.Failure(Accounts.ERROR, "学员不在本组");
    }

    private static void join(JsonObject group, long userId) {
        JsonObject student = new JsonObject();
        student.addProperty("userId", userId);
        student.addProperty("isLeader", 0);
        group.getAsJsonArray("students").add(student);
    }

    /** The student leaves the group; a leader who leaves leaves it without one. */
    private static void leave(JsonObject group, long userId) {
        JsonArray students = group.getAsJsonArray("students");
        students.remove(student(group, userId));
        if (group.get("leader").getAsLong() == userId) {
            group.addProperty("leader", 0);
        }
    }
}
