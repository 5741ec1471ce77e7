package app.websocket;

import websocket.WebSocketException;

import java.io.EOFException;

public class WebSocketFailureTask implements Runnable
{
	/**
	 * The connection object that this task reports to.
	 */
	public final ActionTouchListener.TransportRow owner;
	
	/**
	 * The exception that represents the failure.
	 */
	public final WebSocketException failure;
	
	/**
	 * Creates a new {@code WebSocketFailureTask} to handle the given {@code WebSocketException} on the given owner.
	 * @param owner the object that the exception occurred on.
	 * @param failure the {@code WebSocketException} that was raised by the connection.
	 */
	public WebSocketFailureTask (final ActionTouchListener.TransportRow owner, final WebSocketException failure)
	{
		this.owner = owner;
		this.failure = failure;
	}
	
	@Override
	public void run ()
	{
		// An EOF cause is a normal remote close, so it is logged without the exception; any other
		// cause is logged with the full failure.
		if (this.failure.getCause () != null && this.failure.getCause () instanceof EOFException)
			this.owner.outer.logger.log("WebSocket reached EOF.", null);
		else
			this.owner.outer.logger.log("WebSocket error.", this.failure);
        // Runs after either branch, so every failure, EOF or not, ends in the close handling for
        // the outer object.
        ActionTouchListener.onClosed(this.owner.outer);
    }
}
