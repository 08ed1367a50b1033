/*
 * Reads a file from the app's assets, or any stream, fully into a UTF-8 string.
 */
package ru.pelraro.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {

    public static String readFile(Context context, String fileName) throws IOException {
        return readStream(context.getAssets().open(fileName));
    }

    /**
     * Reads the stream to its end as UTF-8 and closes it.
     */
    public static String readStream(InputStream stream) throws IOException {
        try {
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            final byte[] buffer = new byte[8192];
            // Copies in chunks of up to 8192 bytes until read returns -1. Decoding happens once at
            // the end, so a multibyte character split across chunks stays whole.
            for (int count; (count = stream.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toString("UTF-8");
        } finally {
            stream.close();
        }
    }
}
