// Stand-in for an SDK error callback (R8-renamed SDK internals, not served): told of an exception.
package callbacks;

public interface ErrorHandler {
    void onError(Exception exception);
}
