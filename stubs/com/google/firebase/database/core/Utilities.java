/* Stand-in for Firebase Realtime Database's URL parsing (not served): a database URL becomes its root and path. */
package com.google.firebase.database.core;

import android.net.Uri;
import com.google.firebase.database.DatabaseException;

public final class Utilities {
    private Utilities() {}

    public static ParsedUrl parseUrl(String url) {
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getHost() == null) throw new DatabaseException("Invalid Firebase Database url specified: " + url);
        String path = uri.getPath() == null ? "" : uri.getPath();
        return new ParsedUrl(new RepoInfo(uri.getScheme() + "://" + uri.getAuthority()), new Path(path));
    }

    public static final class ParsedUrl {
        public final RepoInfo repoInfo;
        public final Path path;

        ParsedUrl(RepoInfo repoInfo, Path path) { this.repoInfo = repoInfo; this.path = path; }
    }
}
