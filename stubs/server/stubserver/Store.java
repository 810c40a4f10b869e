package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's in-memory store: the seed file's tables as JSON objects whose keys are the
 * app's bean fields. Writes change these objects; nothing is written back to the file.
 */
public class Store {

    final JsonObject data;

    Store(JsonObject data) {
        this.data = data;
    }

    /** The store as the shipped seed files have it: seed.json, then each area's seed-*.json. */
    public static Store seed() throws IOException {
        JsonObject data = StubServer.parse(new File("stubs/server/seed.json"));
        File[] areas = new File("stubs/server").listFiles((dir, name) -> name.matches("seed-.+\\.json"));
        Arrays.sort(areas);
        for (File area : areas) {
            for (Map.Entry<String, JsonElement> table : StubServer.parse(area).entrySet()) {
                if (data.has(table.getKey()) && table.getValue().isJsonArray()) {
                    data.getAsJsonArray(table.getKey()).addAll(table.getValue().getAsJsonArray());
                } else {
                    data.add(table.getKey(), table.getValue());
                }
            }
        }
        return new Store(data);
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

    /** As row, but a missing row answers the app the server's error with this message. */
    JsonObject requireRow(String table, String field, long value, String missing) {
        JsonObject row = row(table, field, value);
        if (row == null) {
            throw new StubServer.Failure(Accounts.ERROR, missing);
        }
        return row;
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
