/* Stand-in for Google datatransport, Firebase Crashlytics and Firebase common internals (inside unserved builds; renamed names): only the members the merged classes in app/core3 use. */
package priority;

/** An event's priority, by value 0, 1, 2. */
public enum Priority {
    DEFAULT, VERY_LOW, HIGHEST
}
