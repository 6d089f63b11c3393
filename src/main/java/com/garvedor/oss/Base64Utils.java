package com.garvedor.oss;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in: decode hands the text on as its bytes, as it is, and decodes nothing. UploadImageHelper's
 * keys stay hidden; the stand-in bucket (stubs/server.py) takes any keys.
 */
public class Base64Utils {

    public static byte[] decode(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
