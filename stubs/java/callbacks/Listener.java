// Stand-in for an SDK lifecycle listener (R8-renamed SDK internals, not served): told when its host starts and stops.
package callbacks;

public interface Listener {
    void onStart();

    void onStop();
}
