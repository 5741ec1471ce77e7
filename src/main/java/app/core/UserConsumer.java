/*
 * Single-method callback that receives one Target per call to accept.
 */
package app.core;

public interface UserConsumer {
    void accept(Target target);
}
