package permissions;

/** Told the outcome of a runtime permission request made for a web page. */
public interface PermissionResultListener {
    /**
     * The two arrays pair up by index, as in Android's permission result callback.
     */
    void onPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
