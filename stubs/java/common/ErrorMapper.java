// Stand-in for an SDK callback that turns a failure into a result value (R8-renamed SDK internals, not served).
package common;

public interface ErrorMapper {
   Object mapError(Object error);
}
