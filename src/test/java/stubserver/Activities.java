package stubserver;

/** Test set-up: an activity of the stand-in gets another author, or an end time. */
public class Activities {

    public static void author(StubServer server, long activityId, long userId) {
        server.store.row("activities", "identification", activityId).addProperty("createUserId", userId);
    }

    public static void endTime(StubServer server, long activityId, String endTime) {
        server.store.row("activities", "identification", activityId).addProperty("endTime", endTime);
    }
}
