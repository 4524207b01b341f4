// Stand-in for the ads SDK's flag registry (Google Mobile Ads internals, not served): the one logger that the flag
// components read before they answer.
package flags;

public final class Registry {
    public static final Logger logger = new Logger();

    private Registry() {}
}
