/*
 * Turns a pending thread interrupt into an InterruptedIOException, clearing the interrupt flag as
 * it checks.
 */
package app.core;

import java.io.InterruptedIOException;

public class InterruptChecker {
    public void checkInterrupted() throws InterruptedIOException {
        if (Thread.interrupted()) {
            throw new InterruptedIOException("thread interrupted");
        }
    }
}
