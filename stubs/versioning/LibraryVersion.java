/* Stand-in for Google datatransport, Firebase Crashlytics and Firebase common internals (inside unserved builds; renamed names): only the members the merged classes in app/core3 use. */
package versioning;

/** A library's version as a component: Mapper extracts it from the context. */
public class LibraryVersion {
    public interface Mapper<T> {
        String extract(T context);
    }
}
