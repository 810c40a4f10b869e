package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The stand-in server's discussion groups (table "activities": class activities of type DISCUSS,
 * each with its chat group imId, its members in userIds when specifyStudent is "1") and the
 * subgroups' chat groups (table "groups"): the lists the chat screens show, which kind a chat
 * group is, a group's details by its imId, a discussion's topic, and creating a discussion (its
 * chat group registered with the chat stand-in); the chat stand-in asks here for a group's members.
 */
class Chat {

    static void register(StubServer server) {
        Store store = server.store;
        // As the real server keeps its chat groups' members on the chat service.
        EMClient.getInstance().groupManager().setMemberLookup(imId -> {
            synchronized (server) {
                return members(store, imId);
            }
        });
        server.route("activity/getDiscussList.json", call -> {
            JsonObject user = call.user();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject discussion : store.rows("activities", "clazzId", call.number("clazzId", 0))) {
                if (!"DISCUSS".equals(Accounts.text(discussion, "type"))) {
                    continue;
                }
                if (canSee(discussion, user.get("identification").getAsLong())) {
                    list.add(discussion(store, discussion));
                }
            }
            return list;
        });
        server.route("group/getDiscussType.json", call -> {
            call.user();
            String imId = call.field("imId");
            String type = null;
            if (store.rowByText("activities", "imId", imId) != null) {
                type = "activity";
            } else if (store.rowByText("groups", "imId", imId) != null) {
                type = "group";
            }
            if (type == null) {
                return null;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("type", type);
            return answer;
        });
        server.route("activity/getByImId.json", call -> {
            call.user();
            JsonObject discussion = store.rowByText("activities", "imId", call.field("imId"));
            return discussion == null ? null : discussion(store, discussion);
        });
        server.route("group/getByImId.json", call -> {
            call.user();
            JsonObject group = store.rowByText("groups", "imId", call.field("imId"));
            if (group == null) {
                return null;
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("identification", group.get("groupId").getAsLong());
            bean.add("name", group.get("name"));
            bean.add("imId", group.get("imId"));
            bean.addProperty("clazzId", group.get("clazzId").getAsLong());
            JsonArray users = new JsonArray();
            for (JsonElement student : group.getAsJsonArray("students")) {
                users.add(publicUser(store, student.getAsJsonObject().get("userId").getAsLong()));
            }
            bean.add("userList", users);
            return bean;
        });
        StubServer.Handler saveOther = server.handler("activity/save.json");
        server.route("activity/save.json", call -> {
            if (!"DISCUSS".equals(call.field("type"))) {
                return saveOther.answer(call);
            }
            JsonObject user = call.user();
            String title = call.field("title");
            if (title == null || title.trim().isEmpty()) {
                throw new StubServer.Failure(Accounts.ERROR, "请输入讨论组名称");
            }
            JsonObject discussion = new JsonObject();
            long id = store.nextId("activities");
            long clazzId = call.number("clazzId", 0);
            discussion.addProperty("identification", id);
            discussion.addProperty("clazzId", clazzId);
            discussion.addProperty("type", call.field("type"));
            discussion.addProperty("level", call.number("courseId", 0) > 0 ? "COURSE" : "CLAZZ");
            discussion.addProperty("title", title);
            discussion.addProperty("name", title);
            discussion.addProperty("content", call.field("content"));
            discussion.addProperty("courseId", call.number("courseId", 0));
            discussion.addProperty("endTime", call.field("endTime"));
            discussion.addProperty("specifyStudent", call.field("specifyStudent"));
            discussion.addProperty("imId", "d" + clazzId + "-" + id);
            discussion.addProperty("createUserId", user.get("identification").getAsLong());
            discussion.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            JsonArray userIds = new JsonArray();
            if ("1".equals(call.field("specifyStudent"))) {
                for (String userId : call.fieldList("userIdList")) {
                    userIds.add(Long.parseLong(userId));
                }
                // The creator belongs to the group it creates.
                if (!userIds.contains(user.get("identification"))) {
                    userIds.add(user.get("identification").getAsLong());
                }
            }
            discussion.add("userIds", userIds);
            discussion.add("pictureList", new JsonArray());
            store.table("activities").add(discussion);
            // As the real server creates the group on the chat service.
            EMClient.getInstance().groupManager().registerGroup(Accounts.text(discussion, "imId"), title);
            return null;
        });
    }

    /**
     * A chat group's members by their chat user names (clazzId.userId): a subgroup's students, a
     * discussion's named members, else its class's members.
     */
    private static List<String> members(Store store, String imId) {
        List<String> names = new ArrayList<>();
        JsonObject group = store.rowByText("groups", "imId", imId);
        JsonObject discussion = store.rowByText("activities", "imId", imId);
        if (group != null) {
            for (JsonElement student : group.getAsJsonArray("students")) {
                names.add(group.get("clazzId").getAsLong() + "." + student.getAsJsonObject().get("userId").getAsLong());
            }
        } else if (discussion != null) {
            long clazzId = discussion.get("clazzId").getAsLong();
            if ("1".equals(Accounts.text(discussion, "specifyStudent"))) {
                for (JsonElement id : discussion.getAsJsonArray("userIds")) {
                    names.add(clazzId + "." + id.getAsLong());
                }
            } else {
                for (JsonObject member : store.rows("members", "clazzId", clazzId)) {
                    names.add(clazzId + "." + member.get("userId").getAsLong());
                }
            }
        }
        return names;
    }

    /** Open to the whole class, or the user is one of the named members or its creator. */
    private static boolean canSee(JsonObject discussion, long userId) {
        if (!"1".equals(Accounts.text(discussion, "specifyStudent"))
                || discussion.get("createUserId").getAsLong() == userId) {
            return true;
        }
        for (JsonElement id : discussion.getAsJsonArray("userIds")) {
            if (id.getAsLong() == userId) {
                return true;
            }
        }
        return false;
    }

    /** The discussion as the app reads it (ChatGroupItem / ActivityBean): its members as users. */
    private static JsonObject discussion(Store store, JsonObject discussion) {
        JsonObject bean = discussion.deepCopy();
        bean.remove("userIds");
        JsonArray users = new JsonArray();
        for (JsonElement id : discussion.getAsJsonArray("userIds")) {
            users.add(publicUser(store, id.getAsLong()));
        }
        bean.add("userList", users);
        return bean;
    }

    private static JsonObject publicUser(Store store, long userId) {
        JsonObject source = store.user(userId);
        JsonObject user = new JsonObject();
        for (String field : new String[]{"identification", "username", "name", "role", "avatar", "miniAvatar"}) {
            user.add(field, source.get(field));
        }
        return user;
    }
}
