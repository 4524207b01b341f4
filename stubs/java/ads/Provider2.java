// Stand-in for an SDK interface that app/codec/CodecUtils implements (R8-renamed SDK internals, not served); none of
// its members is used, so it declares none.
package ads;

public interface Provider2 {
}
