/*
 * Scans a list of IPv4 addresses one after another on the background thread, asking each address's
 * file-sharing server for its share description through query. Each answer becomes a HostEntry
 * plus the raw description, handed through publishProgress to the callback on the main thread.
 * When the loop ends, onPostExecute tells the callback the scan is over. Addresses that time out,
 * refuse the login or give an empty reply are skipped without a report.
 */
package network;

import android.os.AsyncTask;
import android.util.Log;

import discovery.DiscoveredHost;
import ftp.FileServer;
import model.HostEntry;
import sharing.ScanCallback;

import org.apache.commons.net.ftp.FTPClient;

import java.util.ArrayList;

/**
 * Asks each address's share service (through its file-sharing server, "SITE SHARES") for the
 * device name and shared files, reports each device that answers, then the end of the scan.
 */
public final class HostScanTask extends AsyncTask<Void, Object, Void> {
    public static final String TAG = "HostScanTask";
    public final ArrayList<String> ips;
    public final ScanCallback callback;

    public HostScanTask(ArrayList<String> ips, ScanCallback callback) {
        this.ips = ips;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        for (String ip : ips) {
            // Blocks for up to the connect and read timeouts of query, so each silent address adds
            // seconds to the scan.
            String info = query(ip);
            if (info != null && !isCancelled()) {
                // The limit of 2 splits only at the first comma: "pc,/a,/b" gives the name "pc".
                String name = info.split(",", 2)[0];
                // onProgressUpdate reads these two values back by position and casts them, so the
                // entry must stay first and the description second.
                publishProgress(new HostEntry(name, new DiscoveredHost(ip)), info);
            }
        }
        return null;
    }

    /** The device's "name,path1,...", or null when it shares nothing. */
    public static String query(String ip) {
        FTPClient client = new FTPClient();
        try {
            client.setConnectTimeout(3000);
            client.connect(ip, FileServer.PORT);
            client.setSoTimeout(3000);
            if (!client.login("anonymous", "guest") || !client.sendSiteCommand("SHARES")) {
                return null;
            }
            // substring(4) drops the three-digit reply code and the character after it; a reply of
            // four characters or fewer carries no description.
            String reply = client.getReplyString().trim();
            return reply.length() > 4 ? reply.substring(4) : null;
        } catch (Exception e) {
            Log.d(TAG, ip + ": " + e.getMessage());
            return null;
        } finally {
            try {
                if (client.isConnected()) {
                    client.disconnect();
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        callback.onHostFound((HostEntry) values[0], (String) values[1]);
    }

    @Override
    protected void onPostExecute(Void result) {
        callback.onScanFinished();
    }
}
