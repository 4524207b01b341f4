package model;

import discovery.DiscoveredHost;

/** A device found on the LAN: the name its share service announces and its address. */
public final class HostEntry {
    public String name;
    public DiscoveredHost host;

    public HostEntry(String name, DiscoveredHost host) {
        this.name = name;
        this.host = host;
    }
}
