package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The stand-in server's photo walls: the PHOTOWALL activities of a class (table "activities"),
 * their photos (table "photos", the picture served at photowall/picture/ID.png) and who liked
 * which (table "photoLikes"). A wall's photos page by page, newest or most liked first; like,
 * delete one's own, post one; the class's walls with their newest photos; the class's best photos.
 */
class PhotoWall {

    /** Photos a wall shows in its row of the class's walls. */
    static final int FIRST_PHOTOS = 3;
    /** Best photos of a class, the most liked first. */
    static final int BEST = 30;

    static void register(StubServer server) {
        Store store = server.store;
        for (JsonObject photo : all(store)) {
            // The seed's pictures: plain images of the stored size.
            byte[] png = png(photo.get("width").getAsInt(), photo.get("height").getAsInt());
            server.route(path(photo), call -> png);
        }
        server.route("photowall/page.json", call -> {
            long userId = call.user().get("identification").getAsLong();
            List<JsonObject> photos = store.rows("photos", "activityId", call.number("activityId", 0));
            photos.sort("like".equals(call.field("sort"))
                    ? Comparator.<JsonObject>comparingLong(p -> likes(store, p)).reversed().thenComparing(newestFirst())
                    : newestFirst());
            return call.page(photos, photo -> bean(server, photo, userId));
        });
        server.route("photowall/like.json", call -> {
            long userId = call.user().get("identification").getAsLong();
            JsonObject photo = photo(store, call);
            long photoId = photo.get("identification").getAsLong();
            if (liked(store, photoId, userId)) {
                throw new StubServer.Failure(Accounts.ERROR, "已经赞过");
            }
            JsonObject like = new JsonObject();
            like.addProperty("photoId", photoId);
            like.addProperty("userId", userId);
            store.table("photoLikes").add(like);
            return null;
        });
        server.route("photowall/delete.json", call -> {
            long userId = call.user().get("identification").getAsLong();
            JsonObject photo = photo(store, call);
            if (photo.get("userId").getAsLong() != userId) {
                throw new StubServer.Failure(Accounts.ERROR, "只能删除自己上传的照片");
            }
            store.table("photos").remove(photo);
            return null;
        });
        server.route("photowall/save.json", call -> {
            long userId = call.user().get("identification").getAsLong();
            JsonObject activity = store.row("activities", "identification", call.number("activityId", 0));
            if (activity == null || !"PHOTOWALL".equals(text(activity, "type"))) {
                throw new StubServer.Failure(Accounts.ERROR, "照片墙不存在");
            }
            List<byte[]> files = call.fileList("ps");
            if (files.isEmpty()) {
                throw new StubServer.Failure(Accounts.ERROR, "请选择图片");
            }
            BufferedImage image;
            try {
                image = ImageIO.read(new ByteArrayInputStream(files.get(0)));
            } catch (IOException e) {
                image = null;
            }
            if (image == null) {
                throw new StubServer.Failure(Accounts.ERROR, "图片格式不正确");
            }
            JsonObject photo = new JsonObject();
            photo.addProperty("identification", store.nextId("photos"));
            photo.addProperty("activityId", activity.get("identification").getAsLong());
            photo.addProperty("userId", userId);
            photo.addProperty("content", call.field("content"));
            photo.addProperty("width", image.getWidth());
            photo.addProperty("height", image.getHeight());
            photo.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            long order = 0;
            for (JsonObject other : all(store)) {
                order = Math.max(order, other.get("orderList").getAsLong());
            }
            photo.addProperty("orderList", order + 1);
            server.keepFile(path(photo), files.get(0));
            store.table("photos").add(photo);
            Points.award(store, userId, activity.get("clazzId").getAsLong(), "PHOTOWALL");
            return null;
        });
        server.route("photowall/clazz/activity/list/general.json", call -> {
            long userId = call.user().get("identification").getAsLong();
            List<JsonObject> walls = walls(store, call.number("clazzId", 0));
            walls.sort(Comparator.<JsonObject>comparingLong(a -> a.get("identification").getAsLong()).reversed());
            JsonArray answer = new JsonArray();
            for (JsonObject wall : walls) {
                List<JsonObject> photos = store.rows("photos", "activityId", wall.get("identification").getAsLong());
                photos.sort(newestFirst());
                JsonArray first = new JsonArray();
                for (JsonObject photo : photos.subList(0, Math.min(FIRST_PHOTOS, photos.size()))) {
                    first.add(bean(server, photo, userId));
                }
                JsonObject root = new JsonObject();
                root.add("activityId", wall.get("identification"));
                root.add("title", wall.get("title"));
                root.add("courseName", wall.get("courseName"));
                root.addProperty("totalElements", photos.size());
                root.add("photos", first);
                answer.add(root);
            }
            return answer;
        });
        server.route("photowall/clazz/best.json", call -> {
            long userId = call.user().get("identification").getAsLong();
            List<JsonObject> photos = new ArrayList<>();
            for (JsonObject wall : walls(store, call.number("clazzId", 0))) {
                for (JsonObject photo : store.rows("photos", "activityId", wall.get("identification").getAsLong())) {
                    if (likes(store, photo) > 0) {
                        photos.add(photo);
                    }
                }
            }
            photos.sort(Comparator.<JsonObject>comparingLong(p -> likes(store, p)).reversed().thenComparing(newestFirst()));
            JsonArray content = new JsonArray();
            for (JsonObject photo : photos.subList(0, Math.min(BEST, photos.size()))) {
                content.add(bean(server, photo, userId));
            }
            JsonObject answer = new JsonObject();
            answer.add("content", content);
            return answer;
        });
    }

    private static List<JsonObject> all(Store store) {
        List<JsonObject> photos = new ArrayList<>();
        for (JsonElement photo : store.table("photos")) {
            photos.add(photo.getAsJsonObject());
        }
        return photos;
    }

    private static List<JsonObject> walls(Store store, long clazzId) {
        List<JsonObject> walls = new ArrayList<>();
        for (JsonObject activity : store.rows("activities", "clazzId", clazzId)) {
            if ("PHOTOWALL".equals(text(activity, "type"))) {
                walls.add(activity);
            }
        }
        return walls;
    }

    private static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : null;
    }

    private static JsonObject photo(Store store, StubServer.Call call) {
        return store.requireRow("photos", "identification", call.number("photoId", 0), "照片不存在");
    }

    private static Comparator<JsonObject> newestFirst() {
        return Comparator.<JsonObject>comparingLong(p -> p.get("orderList").getAsLong()).reversed();
    }

    private static long likes(Store store, JsonObject photo) {
        return store.rows("photoLikes", "photoId", photo.get("identification").getAsLong()).size();
    }

    private static boolean liked(Store store, long photoId, long userId) {
        for (JsonObject like : store.rows("photoLikes", "photoId", photoId)) {
            if (like.get("userId").getAsLong() == userId) {
                return true;
            }
        }
        return false;
    }

    private static String path(JsonObject photo) {
        return "photowall/picture/" + photo.get("identification").getAsLong() + ".png";
    }

    /** The photo as the app's PhotoWallBean reads it, for the user asking. */
    private static JsonObject bean(StubServer server, JsonObject photo, long userId) {
        Store store = server.store;
        JsonObject bean = new JsonObject();
        long id = photo.get("identification").getAsLong();
        bean.addProperty("identification", id);
        bean.add("createDate", photo.get("createDate"));
        bean.add("orderList", photo.get("orderList"));
        bean.add("userId", photo.get("userId"));
        JsonObject author = store.user(photo.get("userId").getAsLong());
        bean.addProperty("name", author == null ? "" : author.get("name").getAsString());
        bean.add("content", photo.get("content"));
        bean.addProperty("likeCount", likes(store, photo));
        String url = server.address() + path(photo);
        bean.addProperty("url", url);
        bean.addProperty("transUrl", url);
        bean.add("width", photo.get("width"));
        bean.add("height", photo.get("height"));
        bean.add("transWidth", photo.get("width"));
        bean.add("transHeight", photo.get("height"));
        bean.addProperty("likeFlag", liked(store, id, userId) ? 1 : 0);
        bean.addProperty("canDelete", photo.get("userId").getAsLong() == userId ? 1 : 0);
        return bean;
    }

    private static byte[] png(int width, int height) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
