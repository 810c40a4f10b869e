package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The stand-in server's class notices (table "notices"): a class's notices page by page, newest
 * first, one notice with its author, posting one with pictures, and whether the class has notices
 * newer than the orderList the app last saw (the notices dot). Read flags are the app's own
 * (kept in its database), so no call marks a notice read.
 */
class Notice {

    static void register(StubServer server) {
        Store store = server.store;
        server.route("notice/page.json", call -> {
            call.user();
            List<JsonObject> notices = store.rows("notices", "clazzId", call.number("clazzId", 0));
            notices.sort((a, b) -> Long.compare(b.get("orderList").getAsLong(), a.get("orderList").getAsLong()));
            return call.page(notices, notice -> withAuthor(store, notice));
        });
        server.route("notice/getById.json", call -> {
            call.user();
            JsonObject notice = store.requireRow("notices", "identification", call.number("id", 0), "公告不存在");
            return withAuthor(store, notice);
        });
        server.route("notice/save.json", call -> {
            JsonObject user = call.user();
            long clazzId = call.number("clazzId", 0);
            JsonObject notice = new JsonObject();
            notice.addProperty("identification", store.nextId("notices"));
            notice.addProperty("clazzId", clazzId);
            JsonObject clazz = store.row("classes", "identification", clazzId);
            notice.addProperty("organizationId", clazz == null ? 0 : clazz.get("organizationId").getAsLong());
            notice.addProperty("title", call.field("title"));
            notice.addProperty("content", call.field("content"));
            notice.addProperty("createUserId", user.get("identification").getAsLong());
            notice.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            notice.addProperty("orderList", maxOrderList(store) + 1);
            JsonArray pictures = new JsonArray();
            List<byte[]> files = call.fileList("ps");
            for (int i = 0; i < files.size(); i++) {
                pictures.add(picture(server, notice.get("identification").getAsLong(), i, files.get(i)));
            }
            notice.addProperty("pictureBatchId", pictures.size() == 0 ? 0 : notice.get("identification").getAsLong());
            notice.add("pictures", pictures);
            store.table("notices").add(notice);
            return withAuthor(store, notice);
        });
        server.route("notice/hasNewNotice.json", call -> {
            call.user();
            long seen = call.number("orderList", 0);
            int count = 0;
            for (JsonObject notice : store.rows("notices", "clazzId", call.number("clazzId", 0))) {
                if (notice.get("orderList").getAsLong() > seen) {
                    count++;
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("hasNew", count);
            return answer;
        });
    }

    /** The notice as the app reads it: its author's public fields under "user". */
    private static JsonObject withAuthor(Store store, JsonObject notice) {
        JsonObject bean = notice.deepCopy();
        JsonObject author = store.user(notice.get("createUserId").getAsLong());
        if (author != null) {
            JsonObject user = new JsonObject();
            for (String field : new String[]{"identification", "username", "name", "role", "avatar", "miniAvatar"}) {
                user.add(field, author.get(field));
            }
            bean.add("user", user);
        }
        return bean;
    }

    private static long maxOrderList(Store store) {
        long max = 0;
        for (int i = 0; i < store.table("notices").size(); i++) {
            max = Math.max(max, store.table("notices").get(i).getAsJsonObject().get("orderList").getAsLong());
        }
        return max;
    }

    /** An uploaded picture as an ImageInfo: its address and the size read from the image itself. */
    private static JsonObject picture(StubServer server, long noticeId, int index, byte[] bytes) {
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            image = null;
        }
        if (image == null) {
            throw new StubServer.Failure(Accounts.ERROR, "图片格式不正确");
        }
        JsonObject picture = new JsonObject();
        picture.addProperty("identification", noticeId * 100 + index + 1);
        picture.addProperty("url", server.address() + "notice/picture/" + noticeId + "-" + (index + 1) + ".png");
        picture.addProperty("transUrl", server.address() + "notice/picture/" + noticeId + "-" + (index + 1) + ".png");
        picture.addProperty("width", image.getWidth());
        picture.addProperty("height", image.getHeight());
        picture.addProperty("transWidth", image.getWidth());
        picture.addProperty("transHeight", image.getHeight());
        return picture;
    }
}
