package sharing;

import model.HostEntry;

/** Hears the devices a host scan finds, then its end; both on the main thread. */
public interface ScanCallback {
    /** info is the device's "name,path1,...,pathN". */
    void onHostFound(HostEntry host, String info);

    void onScanFinished();
}
