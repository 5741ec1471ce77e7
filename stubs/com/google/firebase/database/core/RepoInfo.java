/* Stand-in for Firebase Realtime Database's RepoInfo (not served): which database a URL names. */
package com.google.firebase.database.core;

public final class RepoInfo {
    public final String url;

    public RepoInfo(String url) { this.url = url; }
}
