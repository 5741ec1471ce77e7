/* Stand-in for IronSource's SDK (an ad service, not rebuilt) (not served), under the minified names the project's IronSource pieces use: only their members. */
package hash;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** An MD5 hash of what it is given. */
public class HashEngine {
    public final MessageDigest state;

    public HashEngine() throws NoSuchAlgorithmException {
        state = MessageDigest.getInstance("MD5");
    }

    public void update(MessageDigest state, byte[] bytes, int offset, int length) {
        state.update(bytes, offset, length);
    }

    public String hexDigest() {
        StringBuilder hex = new StringBuilder();
        for (byte b : state.digest()) hex.append(String.format("%02x", b & 0xff));
        return hex.toString();
    }
}
