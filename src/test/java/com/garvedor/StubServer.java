package com.garvedor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/**
 * Test helper: reads back what the stub server (stubs/server.py) kept, and waits for its answers
 * on the main looper.
 */
public class StubServer {

    public static final String URL = System.getProperty("stub.server", "http://127.0.0.1:8090");

    public static JsonArray kept(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(URL + "/_kept/" + path).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray();
        }
    }

    /** Idles the main looper until done answers true, for at most ten seconds. */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
