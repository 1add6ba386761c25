package o;

/**
 * Forwards each event to the delegate's current observer while holding the delegate's lock. When
 * the current observer is a BufferingObserver, the event is first added to the pending list.
 */
public final class SynchronizedObserver implements EventObserver
{
    private ObserverState delegate;
    
    public SynchronizedObserver(final ObserverState delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public final void onEvent(final ObservedEvent event) {
        synchronized (this.delegate) {
            if (this.delegate.current instanceof BufferingObserver) {
                this.delegate.pending.add(event);
            }
            this.delegate.current.onEvent(event);
        }
    }
}
