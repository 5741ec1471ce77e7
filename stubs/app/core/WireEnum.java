/* Stand-in for the repackaged Wire + okio runtime the Tapjoy messages in app/core were built on (served Wire and okio differ in names and members): just what the messages call, working for real. */
package app.core;

/** An enum written as its code, as Wire's WireEnum. */
public interface WireEnum {
    int getCode();
}
