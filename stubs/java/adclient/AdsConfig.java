// Stand-in for the ads SDK's flag values (Google Mobile Ads internals, not served): a flag reads as set, else its default.
package adclient;

import ads.Keys;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdsConfig {
    public static final AdsConfig instance = new AdsConfig();
    public final Flags flags = new Flags();

    public static final class Flags {
        private final Map<String, Object> values = new ConcurrentHashMap<>();

        public Object get(Keys.Flag flag) {
            Object value = values.get(flag.name);
            return value != null ? value : flag.defaultValue;
        }

        public void set(Keys.Flag flag, Object value) {
            values.put(flag.name, value);
        }
    }
}
