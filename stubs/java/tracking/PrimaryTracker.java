// Stand-in for the ads SDK's first tracker (Google Mobile Ads internals, not served): app/signal/SignalHelper only
// holds one in a static field; it counts the events it is told of.
package tracking;

import java.util.concurrent.atomic.AtomicInteger;

public final class PrimaryTracker {
    public final AtomicInteger events = new AtomicInteger();

    public void track() {
        events.incrementAndGet();
    }
}
