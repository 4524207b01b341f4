// Stand-in for a flag of the ads SDK (Google Mobile Ads internals, not served): holds the flag's values, at their
// defaults (0 and off) until an update replaces them.
package services;

public final class AppServices {
    public static final AppServices instance = new AppServices();
    private volatile Values values = new Values(0L, Boolean.FALSE);

    public Values get() {
        return values;
    }

    public void update(Values newValues) {
        values = newValues;
    }

    public static final class Values {
        private final long number;
        private final Object value;

        public Values(long number, Object value) {
            this.number = number;
            this.value = value;
        }

        public long getNumber() {
            return number;
        }

        public Object getValue() {
            return value;
        }
    }
}
