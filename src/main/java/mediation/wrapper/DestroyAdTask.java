package mediation.wrapper;

/**
 * Runnable task responsible for destroying the wrapped adapter.
 *
 * Marks the "destroy" operation, destroys the underlying adapter
 * and releases the internal adapter reference.
 */
public class DestroyAdTask implements Runnable
{
    public final MediationAdapterWrapper wrapper;

    public DestroyAdTask(MediationAdapterWrapper wrapper)
    {
        this.wrapper = wrapper;
    }

    @Override
    public void run()
    {
        wrapper.markOperation("destroy");
        wrapper.adapter.onDestroy();
        // Once this is cleared, any later load or show task on this wrapper throws
        // NullPointerException. Running destroy twice fails at onDestroy above.
        wrapper.adapter = null;
    }
}
