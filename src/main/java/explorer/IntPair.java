package explorer;

import java.io.Serializable;

/**
 * Declares no fields, so instances carry no data.
 */
public final class IntPair implements Serializable {
    // The values are converted to strings but not stored
    public IntPair(int first, int second) {
        String.valueOf(second);
        String.valueOf(first);
    }
}
