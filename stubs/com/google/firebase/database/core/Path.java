/* Stand-in for Firebase Realtime Database's Path (not served). */
package com.google.firebase.database.core;

public final class Path {
    private final String path;

    public Path(String path) { this.path = path.replaceAll("^/+|/+$", ""); }

    public boolean isEmpty() { return path.isEmpty(); }

    @Override
    public String toString() { return "/" + path; }
}
