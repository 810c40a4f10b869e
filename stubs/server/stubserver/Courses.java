package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The stand-in server's courses (tables "courses", "courseActivities", "courseMessages",
 * "courseResources"): a class's courses in date order, one course with its lecturer, its
 * activities (its message boards and its activities of the table "activities") and its courseware
 * (resources linked to it), deleting one or a courseware link, and a course's message board page by
 * page, newest first, with posting to it. The home tab reads the same courses.
 */
class Courses {

    private static final String MINUTE = "yyyy-MM-dd HH:mm";

    static void register(StubServer server) {
        Store store = server.store;
        server.route("course/getCourseList.json", call -> {
            call.user();
            List<JsonObject> courses = store.rows("courses", "clazzId", call.number("clazzId", 0));
            courses.sort((a, b) -> (text(a, "courseDate") + text(a, "beginTime")).compareTo(text(b, "courseDate") + text(b, "beginTime")));
            JsonArray answer = new JsonArray();
            for (JsonObject course : courses) {
                answer.add(withTeacher(store, course));
            }
            return answer;
        });
        // All of the class's courses, to pick one when creating a discussion group or a Q&A.
        server.route("course/getAll.json", server.handler("course/getCourseList.json"));
        server.route("course/courseDetail.json", call -> {
            long userId = call.user().get("identification").getAsLong();
            JsonObject course = course(store, call);
            long courseId = course.get("identification").getAsLong();
            JsonObject bean = withTeacher(store, course);
            JsonArray activities = new JsonArray();
            for (JsonObject activity : store.rows("courseActivities", "courseId", courseId)) {
                JsonObject board = activity(store, activity, userId);
                board.addProperty("count", store.rows("courseMessages", "activityId", activity.get("identification").getAsLong()).size());
                activities.add(board);
            }
            for (JsonObject activity : store.rows("activities", "courseId", courseId)) {
                activities.add(activity(store, activity, userId));
            }
            bean.add("activities", activities);
            bean.addProperty("activityCount", activities.size());
            JsonArray resources = new JsonArray();
            for (JsonObject link : store.rows("courseResources", "courseId", courseId)) {
                JsonObject resource = store.row("resources", "identification", link.get("resourceId").getAsLong());
                JsonObject courseware = Resources.bean(server, resource, userId);
                courseware.add("resourceId", resource.get("identification"));
                courseware.add("resourceType", resource.get("type"));
                courseware.add("identification", link.get("identification"));
                resources.add(courseware);
            }
            bean.add("resourceActivities", resources);
            return bean;
        });
        // One courseware link of a course goes (the resource itself stays).
        server.route("course/deleteCourseResource.json", call -> {
            call.user();
            JsonObject link = store.requireRow("courseResources", "identification", call.number("courseResourceId", 0), "课件不存在");
            store.table("courseResources").remove(link);
            return null;
        });
        server.route("course/list.json", call -> {
            call.user();
            List<JsonObject> courses = store.rows("courses", "clazzId", call.number("clazzId", 0));
            courses.sort((a, b) -> Long.compare(a.get("identification").getAsLong(), b.get("identification").getAsLong()));
            JsonArray list = new JsonArray();
            for (JsonObject course : courses) {
                list.add(withTeacher(store, course));
            }
            JsonObject answer = new JsonObject();
            answer.add("courses", list);
            return answer;
        });
        // A new course without courseId, else the course's new name and lecturer.
        server.route("course/save.json", call -> {
            call.user();
            long clazzId = call.number("clazzId", 0);
            String name = call.field("name");
            if (name == null || name.trim().isEmpty()) {
                throw new StubServer.Failure(Accounts.ERROR, "请输入课程名");
            }
            long teacherId = call.number("mainTeacherId", 0);
            if (store.row("members", "userId", teacherId) == null || !store.classIdsOf(teacherId).contains(clazzId)) {
                throw new StubServer.Failure(Accounts.ERROR, "主讲人不在本班");
            }
            JsonObject course;
            if (call.field("courseId") == null) {
                course = new JsonObject();
                course.addProperty("identification", store.nextId("courses"));
                course.addProperty("clazzId", clazzId);
                course.addProperty("type", "SINGLE");
                course.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                store.table("courses").add(course);
            } else {
                course = course(store, call);
            }
            course.addProperty("name", name.trim());
            course.addProperty("mainTeacherId", teacherId);
            return withTeacher(store, course);
        });
        server.route("course/delete.json", call -> {
            call.user();
            JsonObject course = course(store, call);
            long id = course.get("identification").getAsLong();
            store.table("courses").remove(course);
            for (JsonObject activity : store.rows("courseActivities", "courseId", id)) {
                store.table("courseActivities").remove(activity);
            }
            return null;
        });
        server.route("messageBoard/getMessageBoard.json", call -> {
            call.user();
            List<JsonObject> messages = store.rows("courseMessages", "activityId", call.number("activityId", 0));
            messages.sort((a, b) -> Long.compare(b.get("identification").getAsLong(), a.get("identification").getAsLong()));
            return call.page(messages, message -> {
                JsonObject bean = message.deepCopy();
                bean.add("user", publicUser(store.user(message.get("userId").getAsLong())));
                return bean;
            });
        });
        server.route("messageBoard/save.json", call -> {
            JsonObject user = call.user();
            long activityId = call.number("activityId", 0);
            if (store.row("courseActivities", "identification", activityId) == null) {
                throw new StubServer.Failure(Accounts.ERROR, "留言板不存在");
            }
            JsonObject message = new JsonObject();
            message.addProperty("identification", store.nextId("courseMessages"));
            message.addProperty("activityId", activityId);
            message.addProperty("clazzId", call.number("clazzId", 0));
            message.addProperty("userId", user.get("identification").getAsLong());
            message.addProperty("messageContent", call.field("messageContent"));
            message.addProperty("createDate", new SimpleDateFormat(MINUTE).format(new Date()));
            store.table("courseMessages").add(message);
            return null;
        });
    }

    private static JsonObject course(Store store, StubServer.Call call) {
        return store.requireRow("courses", "identification", call.number("courseId", 0), "课程不存在");
    }

    /** The course as the app reads it: its time span, and its lecturer's name and bean. */
    static JsonObject withTeacher(Store store, JsonObject course) {
        JsonObject bean = course.deepCopy();
        bean.addProperty("courseTime", text(course, "beginTime") + "-" + text(course, "endTime"));
        JsonObject teacher = store.user(course.get("mainTeacherId").getAsLong());
        if (teacher != null) {
            JsonObject lecturer = new JsonObject();
            lecturer.addProperty("identification", teacher.get("identification").getAsString());
            lecturer.add("name", teacher.get("name"));
            lecturer.add("role", teacher.get("role"));
            lecturer.add("workPlace", teacher.get("workPlace"));
            lecturer.add("photo", teacher.get("avatar"));
            bean.add("mainTeacher", lecturer);
            bean.add("mainTeacherName", teacher.get("name"));
        }
        return bean;
    }

    /** A course activity with the user's state now: done, not begun, over or open (an unset time bounds nothing). */
    private static JsonObject activity(Store store, JsonObject activity, long userId) {
        JsonObject bean = activity.deepCopy();
        bean.addProperty("beanType", 0);
        bean.addProperty("studentActivityStatus", Study.answered(store, activity, userId) ? "FINISH" : timeStatus(activity));
        return bean;
    }

    /** An activity's state by its own times now: not begun, over or open (an unset time bounds nothing). */
    static String timeStatus(JsonObject activity) {
        try {
            Date now = new Date();
            SimpleDateFormat format = new SimpleDateFormat(MINUTE);
            if (!text(activity, "beginTime").isEmpty() && now.before(format.parse(text(activity, "beginTime")))) {
                return "NOTSTARTE";
            } else if (!text(activity, "endTime").isEmpty() && now.after(format.parse(text(activity, "endTime")))) {
                return "OVERDUE";
            }
            return "ATTEND";
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"identification", "username", "name", "role", "avatar", "miniAvatar"}) {
            bean.add(field, user.get(field));
        }
        return bean;
    }

    private static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }
}
