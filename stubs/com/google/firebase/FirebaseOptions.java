/* Stand-in for Firebase common's FirebaseOptions (not served): the project id and database URL come from settings. */
package com.google.firebase;

public final class FirebaseOptions {
    /** The system property "firebase.database.url" (or none). */
    public String getDatabaseUrl() { return System.getProperty("firebase.database.url"); }

    /** The system property "firebase.project.id", "botoko" when unset. */
    public String getProjectId() { return System.getProperty("firebase.project.id", "botoko"); }
}
