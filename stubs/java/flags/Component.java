// Stand-in for the ads SDK's flag component (Google Mobile Ads internals, R8-merged under this name, not served):
// something that yields one configuration value.
package flags;

public interface Component {
    Object obtainConfig();
}
