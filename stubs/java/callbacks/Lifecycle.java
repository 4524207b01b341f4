// Stand-in for an SDK lifecycle (R8-renamed SDK internals, not served): takes listeners to tell of its changes.
package callbacks;

public interface Lifecycle {
    void onReceive(Listener listener);
}
