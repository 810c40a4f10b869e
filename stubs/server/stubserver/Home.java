package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The stand-in server's calls behind the home tab (and the older course-list home): the student's day (today's sign-ins and
 * courses, study progress, the class evaluation and reflection), points and rank, signing in by a
 * scanned code, logging a PC in by a scanned code, the project-level tasks and the push
 * receiver's device registration. Sign tasks and courses are seeded with a dayOffset from the
 * server's today; their dates are worked out here.
 */
class Home {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** A 200 answer that carries its own message (the app shows it) and no data. */
    static class Done extends StubServer.Failure {
        Done(String message) {
            super(StubServer.OK, message);
        }
    }

    static void register(StubServer server) {
        Store store = server.store;
        datesFromOffsets(store, "signTasks", "signDate");
        datesFromOffsets(store, "courses", "courseDate");
        server.route("v335studentIndex.json", call -> {
            long userId = call.user().get("identification").getAsLong();
            return index(store, userId, call.number("clazzId", 0));
        });
        server.route("sign/app/finish.json", call -> {
            call.user();
            sign(store, call.number("userId", 0), call.number("clazzId", 0), call.number("signId", 0));
            throw new Done("签到成功");
        });
        // The older home tab's list: every course of the class, by date and time, with its activities.
        server.route("index.json", call -> {
            long userId = call.user().get("identification").getAsLong();
            List<JsonObject> all = store.rows("courses", "clazzId", call.number("clazzId", 0));
            all.sort(Comparator.comparing(course -> Accounts.text(course, "courseDate") + " " + Accounts.text(course, "beginTime")));
            JsonObject list = new JsonObject();
            list.add("courses", withActivities(store, userId, all, null));
            return list;
        });
        // A device's push registration id, as the push receiver reports it (no session fields).
        server.route("jpush/bindDevice.json", call -> {
            if (store.rowByText("pushDevices", "clientId", call.field("clientId")) == null) {
                JsonObject device = new JsonObject();
                device.addProperty("clientId", call.field("clientId"));
                store.table("pushDevices").add(device);
            }
            return null;
        });
        server.route("activity/defaultCourseActivityList.json", call -> {
            long userId = call.user().get("identification").getAsLong();
            JsonObject tasks = new JsonObject();
            for (JsonObject activity : store.rows("activities", "clazzId", call.number("clazzId", 0))) {
                String type = Accounts.text(activity, "type");
                if ("CLAZZ".equals(Accounts.text(activity, "level")) && type.matches("HOMEWORK|VOTE|QUESTIONNAIRE|PHOTOWALL|DISCUSS|RESOURCE")) {
                    if (!tasks.has(type)) {
                        tasks.add(type, new JsonArray());
                    }
                    JsonObject task = activity.deepCopy();
                    task.addProperty("studentActivityStatus", activityStatus(store, userId, activity));
                    tasks.getAsJsonArray(type).add(task);
                }
            }
            return tasks;
        });
    }

    /** Gives each row with a dayOffset the date that many days from today. */
    private static void datesFromOffsets(Store store, String table, String dateField) {
        for (JsonElement row : store.table(table)) {
            JsonObject object = row.getAsJsonObject();
            if (object.has("dayOffset")) {
                object.addProperty(dateField, LocalDate.now().plusDays(object.get("dayOffset").getAsLong()).format(DAY));
            }
        }
    }

    private static JsonObject index(Store store, long userId, long clazzId) {
        String today = LocalDate.now().format(DAY);
        JsonArray signs = new JsonArray();
        for (JsonObject task : store.rows("signTasks", "clazzId", clazzId)) {
            if (today.equals(Accounts.text(task, "signDate"))) {
                JsonObject sign = task.deepCopy();
                JsonObject record = signRecord(store, userId, task);
                sign.addProperty("taskStatus", taskStatus(task));
                sign.addProperty("signStatus", record == null ? "undo" : "finished");
                sign.add("userSignTagList", record == null ? new JsonArray() : record.get("userSignTagList"));
                signs.add(sign);
            }
        }
        List<JsonObject> todays = new ArrayList<>();
        for (JsonObject course : store.rows("courses", "clazzId", clazzId)) {
            if (today.equals(Accounts.text(course, "courseDate"))) {
                todays.add(course);
            }
        }
        todays.sort(Comparator.comparing(course -> Accounts.text(course, "beginTime")));
        JsonArray courses = withActivities(store, userId, todays, today);
        int classActivities = 0, classFinished = 0, courseActivities = 0, courseFinished = 0;
        JsonObject index = new JsonObject();
        for (JsonObject activity : store.rows("activities", "clazzId", clazzId)) {
            boolean finished = Study.answered(store, activity, userId);
            if ("CLAZZ".equals(Accounts.text(activity, "level"))) {
                classActivities++;
                classFinished += finished ? 1 : 0;
                String type = Accounts.text(activity, "type");
                if (type.matches("EVALUATION|INTROSPECTION") && !index.has(type.toLowerCase())) {
                    index.add(type.toLowerCase(), simpleActivity(store, activity, finished));
                }
            } else {
                courseActivities++;
                courseFinished += finished ? 1 : 0;
            }
        }
        index.add("signList", signs);
        index.add("courseList", courses);
        index.addProperty("courseCount", store.rows("courses", "clazzId", clazzId).size());
        index.addProperty("defaultActivityCount", classActivities);
        index.addProperty("finishDefaultActivityCount", classFinished);
        index.addProperty("courseActivityCount", courseActivities);
        index.addProperty("finishCourseActivityCount", courseFinished);
        int all = classActivities + courseActivities;
        index.addProperty("studyFinishRate", all == 0 ? 0 : (double) (classFinished + courseFinished) / all);
        index.addProperty("hasHeadFlag", 0);
        index.addProperty("defaultCourseId", 0);
        return index;
    }

    /** An evaluation or reflection as the home row shows it: its paper's dates, finished or not. */
    private static JsonObject simpleActivity(Store store, JsonObject activity, boolean finished) {
        JsonObject simple = new JsonObject();
        simple.add("identification", activity.get("identification"));
        simple.add("type", activity.get("type"));
        simple.addProperty("isFinish", finished ? 1 : 0);
        JsonObject paper = store.row("questionPapers", "activityId", activity.get("identification").getAsLong());
        if (paper != null) {
            simple.add("beginTime", paper.get("beginTime"));
            simple.add("endTime", paper.get("endTime"));
        }
        return simple;
    }

    /**
     * The user's state in an activity: FINISH once done (Study.answered), else NOTSTARTE before
     * its paper's first day, OVERDUE after its last day, ATTEND in between (or without dates);
     * an activity without a paper goes by its own times (Courses.timeStatus).
     */
    static String activityStatus(Store store, long userId, JsonObject activity) {
        if (Study.answered(store, activity, userId)) {
            return "FINISH";
        }
        JsonObject paper = store.row("questionPapers", "activityId", activity.get("identification").getAsLong());
        if (paper == null) {
            return Courses.timeStatus(activity);
        }
        String today = LocalDate.now().format(DAY);
        String begin = Accounts.text(paper, "beginTime");
        String end = Accounts.text(paper, "endTime");
        if (!begin.isEmpty() && today.compareTo(begin) < 0) {
            return "NOTSTARTE";
        }
        if (!end.isEmpty() && today.compareTo(end) > 0) {
            return "OVERDUE";
        }
        return "ATTEND";
    }

    /** waiting before the task's window today, inprogress inside it, finished after it. */
    private static String taskStatus(JsonObject task) {
        String date = Accounts.text(task, "signDate");
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime begin = LocalDateTime.parse(date + " " + Accounts.text(task, "beginTime"), MINUTE);
        LocalDateTime end = LocalDateTime.parse(date + " " + Accounts.text(task, "endTime"), MINUTE);
        return now.isBefore(begin) ? "waiting" : now.isAfter(end) ? "finished" : "inprogress";
    }

    private static JsonObject signRecord(Store store, long userId, JsonObject task) {
        for (JsonObject record : store.rows("signRecords", "signId", task.get("identification").getAsLong())) {
            if (record.get("userId").getAsLong() == userId) {
                return record;
            }
        }
        return null;
    }

    /**
     * Copies of the courses, each with its lecturer and its activities, marked finished for the
     * user; beginTime, when given, is set on each activity.
     */
    private static JsonArray withActivities(Store store, long userId, List<JsonObject> courses, String beginTime) {
        JsonArray copies = new JsonArray();
        for (JsonObject course : courses) {
            JsonObject copy = Courses.withTeacher(store, course);
            JsonArray activities = new JsonArray();
            for (JsonObject activity : store.rows("activities", "courseId", course.get("identification").getAsLong())) {
                JsonObject one = activity.deepCopy();
                if (beginTime != null) {
                    one.addProperty("beginTime", beginTime);
                }
                one.addProperty("isFinish", Study.answered(store, activity, userId) ? 1 : 0);
                activities.add(one);
            }
            copy.add("activities", activities);
            copies.add(copy);
        }
        return copies;
    }

    /** Signs the user in to the class's sign task while it is open, once; the record joins the user's records. */
    private static void sign(Store store, long userId, long clazzId, long signId) {
        JsonObject task = store.row("signTasks", "identification", signId);
        if (task == null || task.get("clazzId").getAsLong() != clazzId) {
            throw new StubServer.Failure(800, "签到不存在");
        }
        String status = taskStatus(task);
        if ("waiting".equals(status)) {
            throw new StubServer.Failure(800, "签到还未开始");
        }
        if ("finished".equals(status)) {
            throw new StubServer.Failure(800, "签到已结束");
        }
        if (signRecord(store, userId, task) != null) {
            throw new StubServer.Failure(800, "您已签到，无需重复签到");
        }
        LocalDateTime now = LocalDateTime.now();
        JsonObject record = new JsonObject();
        record.addProperty("clazzId", clazzId);
        record.addProperty("userId", userId);
        record.addProperty("signId", signId);
        record.addProperty("signDate", Accounts.text(task, "signDate") + (now.getHour() < 12 ? " 上午" : " 下午"));
        record.addProperty("signStatus", "done");
        record.addProperty("userSignTime", now.format(MINUTE));
        record.add("userSignTagList", new JsonArray());
        store.table("signRecords").add(record);
        Points.award(store, userId, clazzId, "SIGN");
    }

    /** The user's points in the class (sum of the points history) and rank among its members. */
}
