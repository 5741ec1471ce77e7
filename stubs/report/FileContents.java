/* Stand-in for Google datatransport, Firebase Crashlytics and Firebase common internals (inside unserved builds; renamed names): only the members the merged classes in app/core3 use. */
package report;

/** A file of a crash report: its name and contents. */
public final class FileContents {
    public final String filename;
    public final byte[] contents;
    public final Object extra;

    public FileContents(String filename, byte[] contents, Object extra) {
        this.filename = filename;
        this.contents = contents;
        this.extra = extra;
    }
}
