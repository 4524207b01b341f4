// Stand-in for an SDK callback that releases a finished request's resource (R8-renamed SDK internals, not served).
package common;

public interface ResultReleaser {
   void disconnect(Object target);
}
