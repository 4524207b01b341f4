package explorer;

import model.HostEntry;
import sharing.ScanCallback;

/**
 * Fills the explorer's LAN list with the devices the scan finds ("name (ip)", with the
 * "name,path1,...,pathN" a tap reads), and closes the "Searching Devices" dialog at the end.
 */
public final class HostScanCallback implements ScanCallback {
    public final FileBrowserFragment owner;

    public HostScanCallback(FileBrowserFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onHostFound(HostEntry host, String info) {
        owner.hostItems.add(host);
        owner.hostInfos.add(info);
        owner.hostListAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onScanFinished() {
        owner.hostListAdapter.notifyDataSetChanged();
        owner.progressDialog.dismiss();
    }
}
