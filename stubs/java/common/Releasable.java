// Stand-in for an SDK resource that must be released after use (R8-renamed SDK internals, not served).
package common;

public interface Releasable {
   void release();
}
