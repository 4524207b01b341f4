/*
 * Holds a single mutable on/off flag, which is false until set.
 */
package app.storage;

public final class ToggleState {

    // State flag
    public boolean enabled = false;
}
