package explorer;

import java.io.Serializable;

/**
 * The file-sharing server's settings, kept as text: the port and the address to listen on (an IPv4
 * address packed into a number, 0 for every interface).
 */
public final class IntPair implements Serializable {
    public final String first;
    public final String second;

    public IntPair(int first, int second) {
        this.second = String.valueOf(second);
        this.first = String.valueOf(first);
    }

    public final int getPort() {
        return Integer.parseInt(first);
    }

    /** The dotted address to listen on, or null for every interface. */
    public final String getAddress() {
        long packed = Long.parseLong(second) & 0xFFFFFFFFL;
        if (packed == 0) {
            return null;
        }
        return (packed >> 24) + "." + ((packed >> 16) & 0xFF) + "." + ((packed >> 8) & 0xFF) + "." + (packed & 0xFF);
    }
}
