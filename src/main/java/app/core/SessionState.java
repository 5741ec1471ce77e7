/*
 * Keeps a state bitmask and three batch slots; addState writes new flags into the active batch,
 * then saves and sends it.
 */
package app.core;

public final class SessionState {
    public Cancelable host;
    public volatile StreamBatches.StreamBatch queuedBatch;
    public volatile StreamBatches.StreamBatch activeBatch;
    public volatile StreamBatches.StreamBatch closingBatch;
    public int state;

    public final synchronized void addState(int flags) {
        StreamBatches.StreamBatch activeBatch = this.activeBatch;
        // Flags are added only while the numeric state is below flags, so with state 0x10 a call
        // with 0x04 changes nothing.
        if (activeBatch != null && state < flags) {
            state |= flags;
            activeBatch.values.put("state", state);
            activeBatch.save();
            activeBatch.send();
        }
    }

    public final void release() {
        addState(0x10);
        // A queued batch is cleared before being saved and sent, so repeated calls send it at most
        // once.
        StreamBatches.StreamBatch queuedBatch = this.queuedBatch;
        if (queuedBatch != null) {
            this.queuedBatch = null;
            queuedBatch.save();
            queuedBatch.send();
        }
    }
}
