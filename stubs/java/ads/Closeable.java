// Stand-in for an SDK resource that is closed after use (R8-renamed SDK internals, not served).
package ads;

public interface Closeable {
    void close();
}
