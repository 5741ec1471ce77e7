/* Stand-in for Google datatransport, Firebase Crashlytics and Firebase common internals (inside unserved builds; renamed names): only the members the merged classes in app/core3 use. */
package encoding;

/** The JSON encoders by type. */
public final class JsonRegistry {
}
