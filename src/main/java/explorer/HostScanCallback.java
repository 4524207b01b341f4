package explorer;

import sharing.ScanCallback;

/**
 * Keeps the fragment but overrides nothing from ScanCallback.
 */
public final class HostScanCallback implements ScanCallback {
    public final FileBrowserFragment owner;

    public HostScanCallback(FileBrowserFragment owner) {
        this.owner = owner;
    }
}
