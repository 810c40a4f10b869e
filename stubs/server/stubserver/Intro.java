package stubserver;

import com.google.gson.JsonObject;

/**
 * The stand-in server's introductions of the class, its project and organisation, the class's
 * living guide, and the class schedule (tables projects, organizations, livingGuides, schedules of
 * seed-intro.json; classes of seed.json).
 */
class Intro {

    static void register(StubServer server) {
        Store store = server.store;
        // The current class as a ClassEntity: its own fields plus clazzId and clazzName.
        server.route("project/projectIntroduce.json", call -> {
            call.user();
            JsonObject clazz = store.row("classes", "identification", call.number("clazzId", 0));
            if (clazz == null) {
                return null;
            }
            JsonObject entity = clazz.deepCopy();
            entity.addProperty("clazzId", clazz.get("identification").getAsLong());
            entity.addProperty("clazzName", Accounts.text(clazz, "name"));
            return entity;
        });
        server.route("project/getById.json", call -> {
            call.user();
            return store.row("projects", "identification", call.number("projectId", 0));
        });
        server.route("organization/getById.json", call -> {
            call.user();
            return store.row("organizations", "identification", call.number("id", 0));
        });
        server.route("clazz/getById.json", call -> {
            call.user();
            return store.row("classes", "identification", call.number("clazzId", 0));
        });
        server.route("livingGuide/getByClazzId.json", call -> {
            call.user();
            return store.row("livingGuides", "clazzId", call.number("clazzId", 0));
        });
        server.route("schedule/get.json", call -> {
            call.user();
            return store.row("schedules", "clazzId", call.number("clazzId", 0));
        });
    }
}
