/*
 * Handles a tap on one entry of the remote item list, using the position fixed at construction
 * rather than which. Outside FTP mode it changes directory or downloads, but only while connected.
 * In FTP mode it opens the entry at once when connected. Otherwise it remembers the position and
 * starts a connection. The dialog is cancelled in every case.
 */
package explorer;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;
import android.util.Log;

import ftp.FtpItem;

public final class ItemClickListener implements DialogInterface.OnClickListener {
    public final FileBrowserFragment owner;
    /**
     * The position in owner.contentItems that this listener acts on.
     */
    public final int index;

    public ItemClickListener(FileBrowserFragment owner, int i) {
        this.owner = owner;
        this.index = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if(!owner.isFtpMode) {
            boolean req_permission = owner.isConnected();
            FtpItem ftpItem = (FtpItem) owner.contentItems.get(index);
            String tmpfile2 = ftpItem.path;
            String typefile = ftpItem.type;
            Log.d(FileBrowserFragment.TAG, typefile + ": " + tmpfile2);
            // When the type is neither "dir" nor "file", or no connection exists, nothing runs
            // apart from cancelling the dialog.
            if(req_permission && typefile.equals("dir")) {
                owner.new ChangeDirectoryTask().execute(new String[]{tmpfile2});
            }
            else if(req_permission && typefile.equals("file")) {
                Activity activity = owner.activity;
                // The second argument is the download destination, the external storage root.
                owner.new DownloadTask().execute(new String[]{tmpfile2, Environment.getExternalStorageDirectory().getPath()});
            }
        }
        else {
            if(owner.isConnected()) {
                // A pending connect timer is cancelled and cleared before the entry opens.
                if(owner.connectTimer != null) {
                    owner.connectTimer.cancel();
                    owner.connectTimer = null;
                }
                owner.openRemoteIndex(index);
            } else {
                // The position is stored in pendingIndex before ConnectTask starts, which connects
                // to lastHost on port string "12345".
                owner.pendingIndex = index;
                Activity activity = owner.activity;
                owner.new ConnectTask().execute(new String[]{owner.lastHost, "12345"});
            }
        }

        dialog.cancel();
    }
}
