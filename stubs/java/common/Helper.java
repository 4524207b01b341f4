// Stand-in for an SDK helper singleton (R8-renamed SDK internals, not served) that app/measure/ColorBlendHelper only
// creates; none of its members is used.
package common;

public final class Helper {
}
