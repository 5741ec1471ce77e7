/* Stand-in for Firebase Realtime Database's WebSocket client (tubesock, inside an unserved build) : the exception app/websocket reports. */
package websocket;

public class WebSocketException extends RuntimeException {
    public WebSocketException(String message, Throwable cause) {
        super(message, cause);
    }
}
