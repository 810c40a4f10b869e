package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The stand-in server's per-user records in a class: the points history and the sign-in records,
 * newest first, one page at a time (page from 0, size rows).
 */
class Records {

    static void register(StubServer server) {
        Store store = server.store;
        server.route("userIntegral/getDetailsByUserId.json", call -> {
            call.user();
            return page(call, mine(store, "integralDetails", call), "createDate");
        });
        server.route("sign/record/list.json", call -> {
            call.user();
            return page(call, mine(store, "signRecords", call), "signDate");
        });
    }

    /** The rows of the table for the request's userId in its clazzId. */
    private static List<JsonObject> mine(Store store, String table, StubServer.Call call) {
        long clazzId = call.number("clazzId", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.rows(table, "userId", call.number("userId", 0))) {
            if (row.get("clazzId").getAsLong() == clazzId) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The requested page of the rows, newest (by the date field) first, as an OpenListBean. */
    private static JsonObject page(StubServer.Call call, List<JsonObject> rows, String dateField) {
        rows.sort(Comparator.comparing((JsonObject row) -> row.get(dateField).getAsString()).reversed());
        return call.page(rows, row -> row);
    }
}
