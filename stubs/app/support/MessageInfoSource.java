/* Stand-in for the protocol buffers lite runtime inside Play services measurement (not served under these names): only the members app/support and k6 use. */
package app.support;

/** Gives the layout of the message types it supports (MessageInfoFactory). */
public interface MessageInfoSource {
    boolean isSupported(Class<?> type);

    MessageLayout messageInfoFor(Class<?> type);
}
