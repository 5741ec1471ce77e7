/*
 * Pairs a numeric error code with a message and renders both as one line of text.
 */
package ads.model;

import app.vast.MessageBuilder;

public class SdkError {

    public int errorCode;
    public String message;

    public SdkError(int errorCode, String message) {
        this.errorCode = errorCode;
        // A null message is stored as empty.
        if(message == null) message = "";
        this.message = message;
    }

    @Override
    public String toString() {
        return MessageBuilder.create("error - code:").append(errorCode).append(", message:").append(message).toString();
    }
}
