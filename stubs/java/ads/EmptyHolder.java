// Stand-in for an SDK value holder (R8-renamed SDK internals, not served): holds one int, 0 when empty.
package ads;

public final class EmptyHolder {
    public final int value;

    public EmptyHolder(int value) {
        this.value = value;
    }
}
