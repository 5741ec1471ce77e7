/* Stand-in for the protocol buffers lite runtime inside Play services measurement (not served under these names): only the members app/support and k6 use. */
package app.support;

/** How a message type is laid out (MessageInfo). */
public interface MessageLayout {
}
