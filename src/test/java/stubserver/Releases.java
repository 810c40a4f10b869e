/*
 * Builds a small zip in memory whose single entry, version.txt, holds the version name and number,
 * and stores it through the test server's keepFile. It then writes iVersion, version, type,
 * description and the returned download URL into the store's appVersion object. The same bytes are
 * returned so a test can compare them with what the app downloads.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Test set-up: publishes a newer student app on the stand-in, its package served as a file. */
public class Releases {

    /** Publishes the version and answers its package's bytes. */
    public static byte[] publish(StubServer server, int iVersion, String version, String type, String description) throws IOException {
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        // Closing the ZipOutputStream writes the archive's central directory, so the bytes are
        // read only after this block.
        try (ZipOutputStream zip = new ZipOutputStream(apk)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write((version + " " + iVersion).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        String url = server.keepFile("download/student-" + version + ".apk", apk.toByteArray());
        JsonObject appVersion = server.store.data.getAsJsonObject("appVersion");
        appVersion.addProperty("iVersion", iVersion);
        appVersion.addProperty("version", version);
        appVersion.addProperty("type", type);
        appVersion.addProperty("description", description);
        appVersion.addProperty("downloadUrl", url);
        return apk.toByteArray();
    }
}
