/* Stand-in for Google datatransport, Firebase Crashlytics and Firebase common internals (inside unserved builds; renamed names): only the members the merged classes in app/core3 use. */
package com.google.firebase;

public class FirebaseCommonRegistrar {
    /** A value safe to send as a user agent part: spaces and slashes become underscores. */
    public static String a(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
