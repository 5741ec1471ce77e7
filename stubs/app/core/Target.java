/* Stand-in for a small Tapjoy SDK helper (Tapjoy is not served): only what the app/core files call. */
package app.core;

/** Whom a UserConsumer is handed. */
public interface Target {
}
