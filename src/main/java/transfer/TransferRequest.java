package transfer;

import network.IconLoader;

/** Puts one file on the share service's list, so other devices see and download it. */
public final class TransferRequest {
    public final String path;
    public final String name;

    public TransferRequest(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public final boolean send() {
        IconLoader loader = IconLoader.current;
        if (loader == null) {
            return false;
        }
        loader.share(path);
        return true;
    }
}
