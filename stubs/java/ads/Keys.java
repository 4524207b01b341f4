// Stand-in for the ads SDK's flag keys (Google Mobile Ads internals, not served): each flag has a name and a default.
package ads;

public final class Keys {
    /** Whether signal reports carry the ad request's URL and post body; off by default. */
    public static final Flag INCLUDE_AD_REQUEST_DETAILS = new Flag("gads:include_ad_request_details", Boolean.FALSE);

    private Keys() {}

    public static final class Flag {
        public final String name;
        public final Object defaultValue;

        public Flag(String name, Object defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }
    }
}
