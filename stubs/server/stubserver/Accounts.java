/*
 * Registers the account routes on the server and answers them from its shared Store. sendCode
 * keeps a random six-digit code for each phone in memory and sends it nowhere, so lastCode is the
 * only way to read it; checkCode removes a code once it matches, so each code works once. Every
 * login passes through bean, which adds the user to loggedIn, and login/token.json issues a token
 * only to a user in that set; otherwise it fails with LOGGED_OUT. Passwords arrive RSA-encrypted
 * and are decrypted with the PKCS#8 key held in the store's rsaPrivateKey.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.crypto.Cipher;

/**
 * The stand-in server's accounts: SMS codes, mobile and account login (the password arrives
 * RSA-encrypted with the app's public key; the seed holds the private key), tokens, the user's
 * classes, class members, password reset.
 */
class Accounts {

    static final int ERROR = 800;
    static final int PHONE_NOT_FOUND = 210;

    /** The SMS service's outbox: the last code sent to each phone. */
    private final Map<String, String> codes = new HashMap<>();
    /** Users that passed a login and may take a token. */
    private final Set<Long> loggedIn = new HashSet<>();
    private final Random random = new Random();
    private final StubServer server;
    private final Store store;

    private Accounts(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(StubServer server) {
        Accounts accounts = new Accounts(server);
        server.accounts = accounts;
        server.route("sms/getCode.json", call -> accounts.sendCode(call.field("phone")));
        server.route("sms/verify/code/byusername.json", accounts::codeByUserName);
        server.route("login.json", accounts::mobileLogin);
        server.route("loginBind.json", accounts::accountLogin);
        server.route("login/token.json", accounts::token);
        server.route("user/getUserClazz.json", call -> accounts.usersOf(call.user()));
        server.route("clazzUserChangeHistory", accounts::members);
        server.route("password/reset.json", accounts::resetPassword);
    }

    /** The code last sent to a phone, as its owner would read it. */
    String lastCode(String phone) {
        return codes.get(phone);
    }

    private Object sendCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new StubServer.Failure(ERROR, "手机号格式不正确");
        }
        codes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return null;
    }

    /** Sends a code to the user's bound phone and answers that phone, or "" when none is bound. */
    private Object codeByUserName(StubServer.Call call) {
        JsonObject user = store.rowByText("users", "username", call.field("username"));
        if (user == null) {
            throw new StubServer.Failure(ERROR, "用户不存在");
        }
        String phone = text(user, "phone");
        if (phone.isEmpty()) {
            return "";
        }
        sendCode(phone);
        return phone;
    }

    void checkCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(codes.get(phone))) {
            throw new StubServer.Failure(ERROR, "验证码错误");
        }
        codes.remove(phone);
    }

    private Object mobileLogin(StubServer.Call call) {
        String phone = call.field("phone");
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement row : store.table("users")) {
            if (row.getAsJsonObject().has("phone") && text(row.getAsJsonObject(), "phone").equals(phone)) {
                users.add(row.getAsJsonObject());
            }
        }
        if (users.isEmpty()) {
            throw new StubServer.Failure(PHONE_NOT_FOUND, "该手机号未绑定账号");
        }
        checkCode(phone, call.field("verification"));
        List<JsonObject> beans = new ArrayList<>();
        for (JsonObject user : users) {
            beans.add(bean(user));
        }
        return beans;
    }

    /** Username + RSA password + SMS code (to the bound phone, or to the phone given to bind). */
    private Object accountLogin(StubServer.Call call) {
        JsonObject user = store.rowByText("users", "username", call.field("username"));
        if (user == null || !text(user, "password").equals(decrypt(call.field("password")))) {
            throw new StubServer.Failure(ERROR, "用户名或密码错误");
        }
        String phone = text(user, "phone").isEmpty() ? call.field("phone") : text(user, "phone");
        checkCode(phone, call.field("verification"));
        user.addProperty("phone", phone);
        return usersOf(user);
    }

    private List<JsonObject> usersOf(JsonObject user) {
        List<JsonObject> beans = new ArrayList<>();
        beans.add(bean(user));
        return beans;
    }

    private Object members(StubServer.Call call) {
        call.user();
        long clazzId = call.number("clazzId", 0);
        long since = call.number("version", 0);
        JsonArray all = new JsonArray();
        JsonArray insert = new JsonArray();
        JsonArray delete = new JsonArray();
        long latest = 0;
        for (JsonObject member : store.rows("members", "clazzId", clazzId)) {
            long version = member.get("version").getAsLong();
            latest = Math.max(latest, version);
            boolean deleted = member.has("deleted") && member.get("deleted").getAsBoolean();
            JsonObject user = store.user(member.get("userId").getAsLong());
            if (since == 0 && !deleted) {
                all.add(entity(user, member));
            } else if (version > since && since != 0) {
                if (deleted) {
                    delete.add(user.get("identification"));
                } else {
                    insert.add(entity(user, member));
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("all", all);
        answer.add("insert", insert);
        answer.add("delete", delete);
        answer.addProperty("latestVersion", latest);
        return answer;
    }

    private Object resetPassword(StubServer.Call call) {
        JsonObject user = call.user();
        String password = decrypt(call.field("newPassword"));
        if (password == null || password.length() < 6) {
            throw new StubServer.Failure(ERROR, "密码至少6位");
        }
        user.addProperty("password", password);
        user.addProperty("resetPassword", 0);
        return bean(user);
    }

    private Object token(StubServer.Call call) {
        long userId = call.number("userId", 0);
        if (!loggedIn.contains(userId)) {
            throw new StubServer.Failure(StubServer.LOGGED_OUT, "请先登录");
        }
        return server.issueToken(userId);
    }

    /** A UserBean: the user without the password, with the classes it belongs to. */
    JsonObject bean(JsonObject user) {
        loggedIn.add(user.get("identification").getAsLong());
        JsonObject bean = user.deepCopy();
        bean.remove("password");
        JsonArray clazzs = new JsonArray();
        for (long clazzId : store.classIdsOf(user.get("identification").getAsLong())) {
            clazzs.add(store.row("classes", "identification", clazzId));
        }
        bean.add("clazzs", clazzs);
        return bean;
    }

    /** A ClazzMemberEntity: the member's user fields within one class. */
    JsonObject entity(JsonObject user, JsonObject member) {
        JsonObject entity = user.deepCopy();
        entity.remove("password");
        entity.addProperty("clazzid", member.get("clazzId").getAsLong());
        entity.addProperty("memberid", user.get("identification").getAsLong());
        entity.addProperty("orderList", member.get("version").getAsLong());
        return entity;
    }

    String decrypt(String encrypted) {
        if (encrypted == null) {
            return null;
        }
        try {
            byte[] key = Base64.getDecoder().decode(store.data.get("rsaPrivateKey").getAsString());
            PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new StubServer.Failure(ERROR, "密码无法解密");
        }
    }

    static String text(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
    }
}
