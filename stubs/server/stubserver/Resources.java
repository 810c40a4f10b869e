/*
 * Registers the resource routes on the server; every route reads and changes rows in its shared
 * store. Listing returns the rows under parentId that belong to the class, or that have clazzId 0
 * and the class's projectId. bean shapes each row: when the row has a file, linkUrl points at the
 * served file; fileCount is the number of rows whose parentId is its id; and stored study seconds
 * become milliseconds. A view raises viewCount on every call but records only one view row per
 * user and resource, and a read task awards RESOURCE points only the first time. Study time is
 * added only while the class's learnPeriods endDate, parsed as yyyy-MM-dd HH:mm, lies ahead. The
 * status route, for the userId in the request, reports finished once the seconds reach
 * requiredSeconds, expired after the end or when there is no period, and unfinished otherwise. A
 * missing resource fails with code 205.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * The stand-in server's class resources (table "resources": folders by parentId, 0 at the top;
 * clazzId 0 for the project's own resources), who viewed what ("resourceViews"), study seconds per
 * user and resource ("resourceLearnTimes"), each class's study period ("learnPeriods": endDate and
 * the seconds required), remote-study accounts ("remoteStudy") and read-resource tasks done
 * ("resourceTasks"). A resource's "file" (in stubs/server/files) is served at resource/file/<id>/
 * and is its linkUrl; the remote-study app is served at remoteStudy/app.apk.
 */
class Resources {

    static final File FILES = new File("stubs/server/files");

    static void register(StubServer server) {
        Store store = server.store;
        server.route("resource/v2/list.json", call -> {
            JsonObject user = call.user();
            long clazzId = call.number("clazzId", 0);
            long parentId = call.number("parentId", 0);
            JsonObject clazz = store.row("classes", "identification", clazzId);
            long projectId = clazz == null ? -1 : clazz.get("projectId").getAsLong();
            List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject resource : store.rows("resources", "parentId", parentId)) {
                long owner = resource.get("clazzId").getAsLong();
                if (owner == clazzId || owner == 0 && resource.get("projectId").getAsLong() == projectId) {
                    rows.add(resource);
                }
            }
            return call.page(rows, resource -> bean(server, resource, user.get("identification").getAsLong()));
        });
        server.route("resource/view.json", call -> {
            long userId = call.user().get("identification").getAsLong();
            JsonObject resource = resource(store, call.number("id", 0));
            resource.addProperty("viewCount", resource.get("viewCount").getAsInt() + 1);
            if (find(store, "resourceViews", userId, resource) == null) {
                JsonObject view = new JsonObject();
                view.addProperty("userId", userId);
                view.addProperty("resourceId", resource.get("identification").getAsLong());
                store.table("resourceViews").add(view);
            }
            return null;
        });
        server.route("resource/getById.json", call -> {
            long userId = call.user().get("identification").getAsLong();
            return bean(server, resource(store, call.number("resourceId", 0)), userId);
        });
        server.route("resource/save.json", call -> {
            JsonObject user = call.user();
            long clazzId = call.number("clazzId", 0);
            JsonObject resource = new JsonObject();
            resource.addProperty("identification", store.nextId("resources"));
            resource.addProperty("clazzId", clazzId);
            JsonObject clazz = store.row("classes", "identification", clazzId);
            resource.addProperty("projectId", clazz == null ? 0 : clazz.get("projectId").getAsLong());
            resource.addProperty("parentId", 0);
            resource.addProperty("name", call.field("name"));
            resource.addProperty("type", call.field("type"));
            resource.addProperty("linkUrl", call.field("linkUrl"));
            resource.addProperty("viewCount", 0);
            resource.addProperty("downloadFlag", 0);
            resource.addProperty("createUserId", user.get("identification").getAsLong());
            store.table("resources").add(resource);
            return bean(server, resource, user.get("identification").getAsLong());
        });
        // A resource's address, for fetching it on a PC.
        server.route("resource/getUrl.json", call -> {
            long userId = call.user().get("identification").getAsLong();
            JsonObject url = new JsonObject();
            url.add("url", bean(server, resource(store, call.number("id", 0)), userId).get("linkUrl"));
            return url;
        });
        // A text resource's page (the app's res_text_type_url), made of its content.
        server.route("resource/text.html", call -> Accounts.text(resource(store, call.number("id", 0)), "content").getBytes(StandardCharsets.UTF_8));
        server.route("userLearnStatistics/resource/learn/status.json", call -> {
            call.user();
            long userId = call.number("userId", 0);
            long clazzId = call.number("clazzId", 0);
            JsonObject statistics = new JsonObject();
            int views = viewed(store, userId, clazzId);
            long seconds = learnSeconds(store, userId, clazzId);
            JsonObject period = store.row("learnPeriods", "clazzId", clazzId);
            long now = System.currentTimeMillis();
            long end = period == null ? 0 : endTime(period);
            String status;
            if (period != null && seconds >= period.get("requiredSeconds").getAsLong()) {
                status = "finished";
            } else if (now > end) {
                status = "expired";
            } else {
                status = "unfinished";
            }
            statistics.addProperty("totalViewCount", views);
            statistics.addProperty("totalLearnTime", seconds);
            statistics.addProperty("endTime", end);
            statistics.addProperty("systemTime", now);
            statistics.addProperty("status", status);
            return statistics;
        });
        server.route("userLearnStatistics/resource/reportLearnTime.json", call -> {
            long userId = call.user().get("identification").getAsLong();
            JsonObject resource = resource(store, call.number("resourceId", 0));
            JsonObject period = store.row("learnPeriods", "clazzId", resource.get("clazzId").getAsLong());
            JsonObject answer = new JsonObject();
            if (period == null || System.currentTimeMillis() > endTime(period)) {
                // The study period is over: the time no longer counts and the app stops reporting.
                answer.addProperty("continueFlag", 0);
                return answer;
            }
            JsonObject time = find(store, "resourceLearnTimes", userId, resource);
            if (time == null) {
                time = new JsonObject();
                time.addProperty("userId", userId);
                time.addProperty("resourceId", resource.get("identification").getAsLong());
                time.addProperty("seconds", 0);
                store.table("resourceLearnTimes").add(time);
            }
            time.addProperty("seconds", time.get("seconds").getAsLong() + call.number("time", 0));
            answer.addProperty("continueFlag", 1);
            return answer;
        });
        server.route("usertask/readResourceTask.json", call -> {
            long userId = call.user().get("identification").getAsLong();
            JsonObject resource = resource(store, call.number("resourceId", 0));
            if (find(store, "resourceTasks", userId, resource) == null) {
                JsonObject task = new JsonObject();
                task.addProperty("userId", userId);
                task.addProperty("resourceId", resource.get("identification").getAsLong());
                store.table("resourceTasks").add(task);
                Points.award(store, userId, call.number("clazzId", 0), "RESOURCE");
            }
            return null;
        });
        server.route("remoteStudy/status.json", call -> {
            call.user();
            long userId = call.number("userId", 0);
            for (JsonObject account : store.rows("remoteStudy", "userId", userId)) {
                if (account.get("clazzId").getAsLong() == call.number("clazzId", 0)) {
                    JsonObject bean = account.deepCopy();
                    bean.addProperty("tongxueAppDownloadUrl", server.address() + "remoteStudy/app.apk");
                    return bean;
                }
            }
            return null;
        });
        server.route("remoteStudy/app.apk", call -> read(new File(FILES, "remote-study.apk")));
        for (JsonElement row : store.table("resources")) {
            JsonObject resource = row.getAsJsonObject();
            if (resource.has("file")) {
                server.route(filePath(resource), call -> read(new File(FILES, resource.get("file").getAsString())));
            }
        }
    }

    /** The resource as the app reads it: its link, its folder's file count, the user's study time in ms. */
    static JsonObject bean(StubServer server, JsonObject resource, long userId) {
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"identification", "name", "type", "linkUrl", "content", "clazzId", "viewCount", "downloadFlag"}) {
            bean.add(field, resource.get(field));
        }
        if (resource.has("file")) {
            bean.addProperty("linkUrl", server.address() + filePath(resource));
        }
        long id = resource.get("identification").getAsLong();
        bean.addProperty("fileCount", server.store.rows("resources", "parentId", id).size());
        JsonObject time = find(server.store, "resourceLearnTimes", userId, resource);
        bean.addProperty("learnTime", time == null ? 0 : time.get("seconds").getAsLong() * 1000);
        return bean;
    }

    private static JsonObject resource(Store store, long id) {
        JsonObject resource = store.row("resources", "identification", id);
        if (resource == null) {
            throw new StubServer.Failure(205, "该资源已被删除");
        }
        return resource;
    }

    /** The row of the table for this user and resource, or null. */
    private static JsonObject find(Store store, String table, long userId, JsonObject resource) {
        for (JsonObject row : store.rows(table, "userId", userId)) {
            if (row.get("resourceId").getAsLong() == resource.get("identification").getAsLong()) {
                return row;
            }
        }
        return null;
    }

    /** The class's resources, folders aside: opening a folder studies nothing. */
    static int studyable(Store store, long clazzId) {
        int count = 0;
        for (JsonObject resource : store.rows("resources", "clazzId", clazzId)) {
            count += "FOLDER".equals(Accounts.text(resource, "type")) ? 0 : 1;
        }
        return count;
    }

    /** How many of the class's resources, folders aside, the user viewed. */
    static int viewed(Store store, long userId, long clazzId) {
        int views = 0;
        for (JsonObject view : store.rows("resourceViews", "userId", userId)) {
            long id = view.get("resourceId").getAsLong();
            if (inClass(store, id, clazzId) && !"FOLDER".equals(Accounts.text(store.row("resources", "identification", id), "type"))) {
                views++;
            }
        }
        return views;
    }

    /** The user's study seconds in the class's resources. */
    static long learnSeconds(Store store, long userId, long clazzId) {
        long seconds = 0;
        for (JsonObject time : store.rows("resourceLearnTimes", "userId", userId)) {
            if (inClass(store, time.get("resourceId").getAsLong(), clazzId)) {
                seconds += time.get("seconds").getAsLong();
            }
        }
        return seconds;
    }

    private static boolean inClass(Store store, long resourceId, long clazzId) {
        JsonObject resource = store.row("resources", "identification", resourceId);
        return resource != null && resource.get("clazzId").getAsLong() == clazzId;
    }

    private static long endTime(JsonObject period) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(period.get("endDate").getAsString()).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Where a resource's file is served: its id, then the file's own name. */
    private static String filePath(JsonObject resource) {
        return "resource/file/" + resource.get("identification").getAsLong() + "/" + resource.get("file").getAsString();
    }

    static byte[] read(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
