package mediation.wrapper;

import com.applovin.mediation.MaxAdListener;

/**
 * Internal task responsible for executing adapter callback forwarding.
 *
 * Runs the provided callback action and catches exceptions
 * thrown by listener implementations.
 *
 * Logs forwarding failures including the callback receiver and event name.
 */
public class ForwardCallbackTask implements Runnable
{
    public final Runnable action;
    public final MaxAdListener listener;
    public final String eventName;

    public ForwardCallbackTask(MediationAdapterWrapper.AdapterState state,
                               Runnable action,
                               MaxAdListener listener,
                               String eventName)
    {
        this.action = action;
        this.listener = listener;
        this.eventName = eventName;
    }

    @Override
    public void run()
    {
        try
        {
            action.run();
        }
        catch (Exception e)
        {
            String callbackReceiver = (listener != null) ? listener.getClass().getName() : null;
            com.applovin.impl.sdk.g_2.h("MediationAdapterWrapper", "Failed to forward call (" + eventName + ") to " + callbackReceiver, e);
        }
    }
}
