/*
 * Produces a hex digest of a string. It first tries HashEngine, and if anything in that step
 * throws, it uses the platform MD5 digest instead. If MD5 also fails, it returns an empty string.
 */
package app.bridge2;

import java.security.MessageDigest;

import hash.HashEngine;

public final class StringHasher {
    public String seed;

    public StringHasher(String seed) {
        this.seed = seed;
    }

    public final String hash(String text) {
        String result;
        try {
            HashEngine engine = new HashEngine();
            // Both paths take their bytes from the platform default charset, so both digests
            // depend on that charset.
            byte[] bytes = text.getBytes();
            engine.update(engine.state, bytes, 0, bytes.length);
            result = engine.hexDigest();
        } catch (Exception e) {
            e.printStackTrace();

            // falls back to the platform MD5 when the bundled engine fails
            try {
                MessageDigest digest;
                (digest = MessageDigest.getInstance("MD5")).update(text.getBytes());
                // An MD5 digest is 16 bytes, so this path yields a 32-character lowercase hex
                // string.
                byte[] hashBytes = digest.digest();
                StringBuilder builder = new StringBuilder();
                int length = hashBytes.length;

                for (int index = 0; index < length; ++index) {
                    byte value = hashBytes[index];
                    String hex;
                    // Masking with 255 maps the signed byte into 0..255, and single-digit results
                    // get a leading zero. For example, byte -16 gives "f0", and byte 10 gives "a",
                    // padded to "0a". Each byte therefore becomes exactly two characters.
                    if ((hex = Integer.toHexString(255 & value)).length() < 2) {
                        hex = "0" + hex;
                    }

                    builder.append(hex);
                }

                result = builder.toString();
            } catch (Exception digestError) {
                digestError.printStackTrace();
                // When MessageDigest fails too, the stack trace is printed and an empty string is
                // returned instead of throwing.
                result = "";
            }
        }

        return result;
    }
}
