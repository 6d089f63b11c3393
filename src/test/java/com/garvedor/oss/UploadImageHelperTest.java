/*
 * Tests UploadImageHelper.uploadImage against the stub server. Calls to the Upload callback are
 * recorded in order, with "failure" marking onFailure. The tests check that an upload gives a URL
 * whose bytes match the file, that a repeat upload answers at once with the same URL, and that a
 * missing file or a refused object is handled.
 */
package com.garvedor.oss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garvedor.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class UploadImageHelperTest {

    /**
     * Each onSuccess adds its URL, and each onFailure adds the word "failure". The list size shows
     * how many callbacks have fired.
     */
    private final List<String> calls = new ArrayList<String>();

    private final UploadImageHelper.Upload upload = new UploadImageHelper.Upload() {
        @Override
        public void onSuccess(String url) {
            calls.add(url);
        }

        @Override
        public void onFailure() {
            calls.add("failure");
        }
    };

    /**
     * Creates a zero-filled file of the given size in a new temp directory. It starts with a
     * random UUID, so no two files share content.
     */
    private File file(String name, int size) throws Exception {
        File file = new File(Files.createTempDirectory("up").toFile(), name);
        byte[] bytes = new byte[size];
        byte[] id = UUID.randomUUID().toString().getBytes();
        System.arraycopy(id, 0, bytes, 0, id.length);
        Files.write(file.toPath(), bytes);
        return file;
    }

    @Test
    public void uploadThenSameFileFindsTheObject() throws Exception {
        // The non-ASCII name with an upper-case .JPG checks that the stored name is lower-case hex
        // ending in ".jpg", not taken from the file name.
        File file = file("证件.JPG", 1000);
        UploadImageHelper.uploadImage(UploadImageHelper.TYPE_TICK, file.getPath(), upload);
        StubServer.idleUntil(() -> calls.size() == 1);
        String url = calls.get(0);
        assertTrue(url, url.matches(StubServer.URL + "/tick/[0-9a-f]+\\.jpg"));
        // Downloads the stored object and compares its bytes with the local file.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
        // Again: the object is found, onSuccess comes at once with the same URL.
        UploadImageHelper.uploadImage(UploadImageHelper.TYPE_TICK, file.getPath(), upload);
        // No wait comes before this assertion, so the second onSuccess must arrive during the
        // uploadImage call itself.
        assertEquals(2, calls.size());
        assertEquals(url, calls.get(1));
    }

    @Test
    public void missingFileCallsNeitherAndRefusedPutFails() throws Exception {
        // A missing file calls neither callback. The count stays 0 until the oversized upload
        // fails, so exactly one "failure" is recorded.
        UploadImageHelper.uploadImage(9, "/no/such/file.png", upload);
        // The stub bucket refuses objects over its max_bytes (64 KiB).
        UploadImageHelper.uploadImage(9, file("big.png", 70000).getPath(), upload);
        StubServer.idleUntil(() -> calls.size() == 1);
        assertEquals("[failure]", calls.toString());
    }
}
