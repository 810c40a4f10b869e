package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in server's calls behind the settings and "my certificates" screens: changing the
 * password (old and new arrive RSA-encrypted), the user's certificates in the class, and each
 * certificate's image file (stubs/server/files), served at a path of its own.
 */
class Settings {

    private static final File FILES = new File("stubs/server/files");

    static void register(StubServer server) {
        Store store = server.store;
        server.route("password/change.json", call -> {
            JsonObject user = call.user();
            if (!Accounts.text(user, "password").equals(server.accounts.decrypt(call.field("oldPassword")))) {
                throw new StubServer.Failure(Accounts.ERROR, "原密码错误");
            }
            user.addProperty("password", server.accounts.decrypt(call.field("newPassword")));
            return null;
        });
        server.route("certficate/list.json", call -> {
            long userId = call.user().get("identification").getAsLong();
            long clazzId = call.number("clazzId", 0);
            List<JsonObject> beans = new ArrayList<>();
            for (JsonObject certificate : store.rows("certificates", "userId", userId)) {
                if (certificate.get("clazzId").getAsLong() == clazzId) {
                    JsonObject bean = new JsonObject();
                    bean.addProperty("certificateName", Accounts.text(certificate, "certificateName"));
                    bean.addProperty("certificateUrl", server.address() + filePath(certificate));
                    beans.add(bean);
                }
            }
            return beans;
        });
        for (JsonElement row : store.table("certificates")) {
            JsonObject certificate = row.getAsJsonObject();
            File file = new File(FILES, Accounts.text(certificate, "file"));
            server.route(filePath(certificate), call -> {
                try {
                    return Files.readAllBytes(file.toPath());
                } catch (IOException e) {
                    throw new StubServer.Failure(Accounts.ERROR, "证书文件不存在");
                }
            });
        }
    }

    /** Where a certificate's image is served: its id, then the file's own name. */
    private static String filePath(JsonObject certificate) {
        return "certficate/" + certificate.get("identification").getAsLong() + "/" + Accounts.text(certificate, "file");
    }
}
