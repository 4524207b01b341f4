// Stand-in for an SDK callback that releases a resource it is handed (R8-renamed SDK internals, not served).
package ads;

public interface Sink {
    void release(Object obj);
}
