package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in server's calls behind the main screen: version check, push binding, boot image (a
 * class's image file in table "bootDiagrams", served at a path of its own), unread reminders, the
 * user's subgroups, live room token, the maintenance notice.
 */
class Main {

    static void register(StubServer server) {
        Store store = server.store;
        server.route("appVersion/newest.json", call -> store.data.get("appVersion"));
        server.route("system/notification.json", call -> Accounts.text(store.data, "notification"));
        server.route("jpush/bindUser.json", call -> {
            call.user().addProperty("pushClientId", call.field("clientId"));
            return null;
        });
        server.route("jpush/unbindUser.json", call -> {
            call.user().remove("pushClientId");
            return null;
        });
        server.route("bootDiagram/getByClazzId.json", call -> {
            call.user();
            JsonObject boot = store.row("bootDiagrams", "clazzId", call.number("clazzId", 0));
            if (boot == null) {
                return null;
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("imageUrl", server.address() + bootPath(boot));
            return bean;
        });
        for (JsonElement row : store.table("bootDiagrams")) {
            JsonObject boot = row.getAsJsonObject();
            server.route(bootPath(boot), call -> Resources.read(new File(Resources.FILES, Accounts.text(boot, "file"))));
        }
        server.route("message/countAfter.json", call -> {
            long userId = call.user().get("identification").getAsLong();
            long clazzId = call.number("clazzId", 0);
            JsonObject counts = new JsonObject();
            counts.addProperty("topicCommentMessageCount", countAfter(store, userId, clazzId, "commentMessage", call.number("topicCommentMessageOrderList", 0)));
            counts.addProperty("topicLikeMessageCount", countAfter(store, userId, clazzId, "likeMessage", call.number("topicLikeMessageOrderList", 0)));
            counts.addProperty("qaAnswerMessageCount", countAfter(store, userId, clazzId, "clazzQAMessage", call.number("qaAnswerMessageOrderList", 0)));
            return counts;
        });
        server.route("group/userGroupList.json", call -> {
            call.user();
            long userId = call.number("userId", call.number("uid", 0));
            List<JsonObject> groups = new ArrayList<>();
            JsonObject group = Groups.groupOf(store, call.number("clazzId", 0), userId);
            if (group != null) {
                groups.add(group);
            }
            return groups;
        });
        server.route("live/getRoomToken.json", call -> {
            long userId = call.user().get("identification").getAsLong();
            JsonObject room = store.row("liveRooms", "clazzId", call.number("clazzId", 0));
            if (room == null) {
                return null;
            }
            JsonObject living = new JsonObject();
            living.addProperty("token", room.get("roomId").getAsString() + ":" + userId);
            return living;
        });
    }

    /** Where a class's boot image (a file of stubs/server/files) is served. */
    private static String bootPath(JsonObject boot) {
        return "bootDiagram/" + boot.get("clazzId").getAsLong() + "/" + Accounts.text(boot, "file");
    }

    /** Reminders of one kind for the user in the class, newer than the order value the app holds. */
    private static int countAfter(Store store, long userId, long clazzId, String kind, long orderList) {
        int count = 0;
        for (JsonObject message : store.rows("messages", "userId", userId)) {
            if (message.get("clazzId").getAsLong() == clazzId && Accounts.text(message, "kind").equals(kind)
                    && message.get("orderList").getAsLong() > orderList) {
                count++;
            }
        }
        return count;
    }
}
