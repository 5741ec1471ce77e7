/* Stand-in for Firebase Realtime Database's WebSocket connection (inside an unserved build): only the members app/websocket uses. */
package app.websocket;

/** A WebSocket connection: it logs what happens to its socket and is closed when the socket fails. */
public class ActionTouchListener {
    public interface Logger {
        void log(String message, Throwable error);
    }

    /** The socket's client side, which reports to its connection. */
    public static class TransportRow {
        public final ActionTouchListener outer;

        public TransportRow(ActionTouchListener outer) {
            this.outer = outer;
        }
    }

    public final Logger logger;
    public boolean closed;

    public ActionTouchListener(Logger logger) {
        this.logger = logger;
    }

    public static void onClosed(ActionTouchListener connection) {
        connection.closed = true;
    }
}
