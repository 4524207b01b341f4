package discovery;

import android.os.AsyncTask;

import explorer.FileBrowserFragment;

import java.util.List;

/**
 * Scans the LAN for devices whose file-sharing server answers, then hands them to the explorer
 * and ends the discovery there. startTime is this device's address packed into a number (0: read
 * from the Wi-Fi manager); lastSeenTime..pollInterval is the range to scan (0, 0: the /24 around
 * it). This device itself is left out.
 */
public final class DiscoveryTask extends AsyncTask<Void, Void, List<DiscoveredHost>> {
    public final FileBrowserFragment fragment;
    public long startTime;
    public long lastSeenTime;
    public long pollInterval;

    public DiscoveryTask(FileBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected List<DiscoveredHost> doInBackground(Void... voids) {
        long own = startTime & 0xFFFFFFFFL;
        if (own == 0 && fragment.getActivity() != null) {
            own = DiscoveredHost.ownAddress(fragment.getActivity()).pack();
        }
        return DiscoveredHost.scan(own, lastSeenTime, pollInterval);
    }

    @Override
    protected void onPostExecute(List<DiscoveredHost> hosts) {
        if (fragment.discoveredDevices == null) {
            return;
        }
        fragment.discoveredDevices.addAll(hosts);
        fragment.stopDiscovery();
    }
}
