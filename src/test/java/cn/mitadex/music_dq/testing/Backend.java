/*
 * Writes a test's JSON into a new temporary folder and starts the local BackendServer on it,
 * keeping that folder's files directory for helpers that put downloads there.
 */
package cn.mitadex.music_dq.testing;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import localserver.BackendServer;

/** Starts the backend stand-in on a data file that a test writes, with an empty files folder. */
public final class Backend {
    /** The files folder of the last start: the server serves what a test puts there under /files/. */
    public static File files;

    private Backend() {}

    public static BackendServer start(String json) throws IOException {
        File dir = Files.createTempDirectory("backend").toFile();
        File data = new File(dir, "data.json");
        // Every single quote becomes a double quote, so seeded text cannot contain an apostrophe.
        Files.write(data.toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        // Each start replaces this field, so file helpers must run after the start of their own
        // test.
        files = new File(dir, "files");
        files.mkdirs();
        return BackendServer.start(data, files);
    }
}
