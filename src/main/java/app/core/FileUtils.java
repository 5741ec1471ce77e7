/*
 * Reads a whole file into a string by decoding it with the given charset in chunks of 2048 chars;
 * the stream is closed quietly on every exit, including when a read throws.
 */
package app.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.Buffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

public final class FileUtils {

    public static String readFileToString(File file, Charset charset) throws IOException {

        FileInputStream stream = new FileInputStream(file);

        try {

            Reader reader = new InputStreamReader(stream, charset);
            StringBuilder builder = new StringBuilder();
            CharBuffer buffer = CharBuffer.allocate(0x800);

            while (true) {

                int length = reader.read(buffer);
                if (length == -1) {
                    break;
                }
                ((Buffer) buffer).flip();
                builder.append(buffer, 0, length);
            }

            return builder.toString();

        } finally {

            Closeables.closeQuietly(stream);
        }
    }

}
