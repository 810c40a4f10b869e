package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in server's in-memory store: the seed file's tables as JSON objects whose keys are the
 * app's bean fields. Writes change these objects; nothing is written back to the file.
 */
public class Store {

    final JsonObject data;

    Store(JsonObject data) {
        this.data = data;
    }

    /** The store as the shipped seed file has it. */
    public static Store seed() throws IOException {
        return new Store(StubServer.parse(new File("stubs/server/seed.json")));
    }

    JsonArray table(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    List<JsonObject> rows(String table, String field, long value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : table(table)) {
            JsonObject object = row.getAsJsonObject();
            if (object.has(field) && !object.get(field).isJsonNull() && object.get(field).getAsLong() == value) {
                rows.add(object);
            }
        }
        return rows;
    }

    JsonObject row(String table, String field, long value) {
        List<JsonObject> rows = rows(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    JsonObject rowByText(String table, String field, String value) {
        for (JsonElement row : table(table)) {
            JsonObject object = row.getAsJsonObject();
            if (object.has(field) && object.get(field).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    JsonObject user(long id) {
        return row("users", "identification", id);
    }

    /** The class ids a user belongs to, from the members table. */
    List<Long> classIdsOf(long userId) {
        List<Long> ids = new ArrayList<>();
        for (JsonObject member : rows("members", "userId", userId)) {
            ids.add(member.get("clazzId").getAsLong());
        }
        return ids;
    }

    long nextId(String table) {
        long max = 0;
        for (JsonElement row : table(table)) {
            max = Math.max(max, row.getAsJsonObject().get("identification").getAsLong());
        }
        return max + 1;
    }
}
