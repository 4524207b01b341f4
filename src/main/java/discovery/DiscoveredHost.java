/*
 * Holds an IPv4 host as dotted text and probes a range of LAN addresses for a TCP listener on the
 * file server's port. ownAddress turns the Wi-Fi manager's integer into dotted text. pack and
 * unpack convert between dotted text and a number, first octet highest, so that scan can loop over
 * a numeric range. scan gives each address its own connect probe on a thread pool and collects the
 * hosts that answer in a synchronized list. equals and hashCode compare only the address text.
 */
package discovery;

import android.content.Context;
import android.net.wifi.WifiManager;

import ftp.FileServer;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** An address on the LAN (dotted IPv4), such as one that answered the scan or this device's own. */
public final class DiscoveredHost {
    public static final int SCAN_TIMEOUT_MILLIS = 500;
    public String address;

    public DiscoveredHost(String address) {
        this.address = address;
    }

    /** This device's Wi-Fi address ("0.0.0.0" without Wi-Fi). */
    public static DiscoveredHost ownAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifiManager == null ? 0 : wifiManager.getConnectionInfo().getIpAddress();
        // The Wi-Fi integer keeps the first octet in its low byte: 0x0101A8C0 becomes 192.168.1.1.
        return new DiscoveredHost((ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >>> 24) & 0xFF));
    }

    /** The address packed into a number, first byte highest. */
    public final long pack() {
        String[] parts = address.split("[.]");
        return (Long.parseLong(parts[0]) << 24) + (Long.parseLong(parts[1]) << 16)
                + (Long.parseLong(parts[2]) << 8) + Long.parseLong(parts[3]);
    }

    public static String unpack(long packed) {
        return ((packed >> 24) & 0xFF) + "." + ((packed >> 16) & 0xFF) + "." + ((packed >> 8) & 0xFF) + "." + (packed & 0xFF);
    }

    /** The addresses in first..last (0, 0: the /24 around own) that answer on the sharing port. */
    public static List<DiscoveredHost> scan(long own, long first, long last) {
        final List<DiscoveredHost> found = Collections.synchronizedList(new ArrayList<DiscoveredHost>());
        // Zero means no own address is known, so nothing is probed.
        if (own == 0) {
            return found;
        }
        if (first == 0 && last == 0) {
            first = (own & 0xFFFFFF00L) + 1;
            last = (own & 0xFFFFFF00L) + 254;
        }
        // With 32 threads, 253 probes of at most 500 ms each run in about 8 rounds, so a full scan
        // takes roughly 4 seconds.
        ExecutorService pool = Executors.newFixedThreadPool(32);
        for (long ip = first; ip <= last; ip++) {
            if (ip == own) {
                continue;
            }
            final DiscoveredHost host = new DiscoveredHost(DiscoveredHost.unpack(ip));
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    if (host.answers(FileServer.PORT, SCAN_TIMEOUT_MILLIS)) {
                        found.add(host);
                    }
                }
            });
        }
        pool.shutdown();
        try {
            // The wait lasts up to one minute. On interrupt, the probes still pending are
            // cancelled and the hosts found so far are returned.
            pool.awaitTermination(1, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            pool.shutdownNow();
        }
        return found;
    }

    /** Whether a server accepts connections on port within timeoutMillis. */
    public final boolean answers(int port, int timeoutMillis) {
        try (Socket socket = new Socket()) {
            // Any failure, such as a refused connection, a timeout or an unreachable host, counts
            // as no answer. The socket is closed either way.
            socket.connect(new InetSocketAddress(address, port), timeoutMillis);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DiscoveredHost && address.equals(((DiscoveredHost) other).address);
    }

    @Override
    public int hashCode() {
        return address.hashCode();
    }
}
