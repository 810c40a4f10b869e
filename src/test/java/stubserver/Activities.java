package stubserver;

/** Test set-up: an activity of the stand-in gets another author. */
public class Activities {

    public static void author(StubServer server, long activityId, long userId) {
        server.store.row("activities", "identification", activityId).addProperty("createUserId", userId);
    }
}
