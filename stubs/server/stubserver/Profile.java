package stubserver;

import com.google.gson.JsonObject;

/**
 * The stand-in server's profile calls: a user's details, changing the user's own fields, the
 * avatar upload (the image is kept and served back at the address answered), binding a phone
 * with the SMS code the stand-in sent to it.
 */
class Profile {

    /** The fields of the user that user/updateInfo.json may change, as the app names them. */
    private static final String[] FIELDS = {"sex", "learningStage", "subject", "workPlace", "phone"};

    static void register(StubServer server) {
        Store store = server.store;
        server.route("user/userDetail.json", call -> {
            call.user();
            JsonObject user = store.user(call.number("userId", 0));
            if (user == null) {
                throw new StubServer.Failure(Accounts.ERROR, "用户不存在");
            }
            return withoutPassword(user);
        });
        server.route("user/updateInfo.json", call -> {
            JsonObject user = call.user();
            for (String field : FIELDS) {
                if (call.field(field) != null) {
                    user.addProperty(field, call.field(field));
                }
            }
            return null;
        });
        server.route("user/updateAvatar.json", call -> {
            JsonObject user = call.user();
            byte[] image = call.files.get("avatar");
            if (image == null || image.length == 0) {
                throw new StubServer.Failure(Accounts.ERROR, "请选择头像");
            }
            String address = server.keepFile("avatar/" + user.get("identification").getAsLong() + "-"
                    + System.currentTimeMillis() + ".png", image);
            user.addProperty("avatar", address);
            user.addProperty("miniAvatar", address);
            return withoutPassword(user);
        });
        server.route("user/bindPhone.json", call -> {
            JsonObject user = call.user();
            String phone = call.field("bindPhone");
            server.accounts.checkCode(phone, call.field("code"));
            user.addProperty("phone", phone);
            return null;
        });
    }

    private static JsonObject withoutPassword(JsonObject user) {
        JsonObject bean = user.deepCopy();
        bean.remove("password");
        return bean;
    }
}
