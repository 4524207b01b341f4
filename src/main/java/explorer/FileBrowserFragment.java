/*
 * Drives a desktop-style file manager screen inside a launcher. It browses local folders, copies
 * and moves files, deletes through a recycle bin, zips and unzips archives, and talks to FTP
 * servers and to hosts found on the local network. onCreateView finds the views and makes this
 * object the click handler; onClick dispatches on the view id, then swaps the two toolbars
 * according to clipboardActive. Multi-file operations share selectedItems as a queue: the first
 * file starts at once, and each completion callback removes and starts the next one 500 ms later
 * until the list is empty. The FTP work runs in AsyncTask subclasses that share ftpClient,
 * remotePath and contentItems, and isFtpMode (set when a discovered host is picked) switches them
 * from listing a live server to the path list the host sent.
 */
package explorer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.launcher.adapters.DrawerExpandableAdapter;
import app.launcher.adapters.FileExplorerAdapter;
import app.launcher.adapters.MenuExpandableAdapter;
import app.launcher.adapters.ThisPcGridAdapter;
import adsapp.ActivityUtils;
import adsapp.AdCounters;
import adsapp.NativeAdHelper;
import callback.FileOperationCallback;
import discovery.DiscoveredHost;
import discovery.DiscoveryTask;
import ftp.FtpClient;
import ftp.FtpItem;
import model.AppChild;
import model.AppGroup;
import model.AppGroupItem;
import model.FileItem;
import model.FolderShortcut;
import model.HostEntry;
import network.HostScanTask;
import network.IconLoader;
import files.FileOperations;
import app.storage.CancelRefreshListener;
import app.storage.HomeDirectory;
import app.storage.MainActivityDismissListener;
import app.storage.PropertiesDialog;
import app.storage.ReloadOnDismissListener;
import app.storage.StorageUtils;
import app.storage.TaskStartListener;
import tasks.DirectoryLoadTask;
import tasks.FileDeleteTask;
import tasks.FileTransferTask;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_AddFeatures.LabofMacoslauncher_ImageViewerActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

@SuppressLint("WrongConstant")
public final class FileBrowserFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Created in onCreateView from the host activity; because it is static, every instance shares
     * whichever loader was created last.
     */
    public static IconLoader iconLoader;
    /**
     * Drawer data for the two expandable lists, rebuilt on each onCreateView; being static, a
     * second instance replaces the lists the first one built.
     */
    public static ArrayList<AppGroupItem> networkGroups;
    public static ArrayList<AppChild> networkChildren;
    public static ArrayList<AppGroup> quickAccessGroups;
    public static ArrayList<AppChild> quickAccessChildren;
    // Folder shortcuts
    public static int[] folderIcons = {
            R.drawable.document_folder, R.drawable.download_folder, R.drawable.pictures_folder,
            R.drawable.videos_folder
    };
    /**
     * Parallel to folderIcons: onCreateView pairs index i of both arrays for i from 0 to 3, so
     * both must keep at least four entries in matching order.
     */
    public static String[] folderNames = {"Documents", "Downloads", "Pictures", "Videos"};
    public static final String TAG = FileBrowserFragment.class.getName();

    /**
     * Default shared preferences of the application context; delete and paste read the
     * "isSDCardPermGranted" flag from it when an external SD card is present.
     */
    public SharedPreferences prefs;
    public Button startServerButton;
    public ListView contentList;
    public LinearLayout thisPcLayout;
    /**
     * Directory the local list belongs to. onCreateView and the This PC button set it to the home
     * directory, and paste, navigateBack, search and saved state read it.
     */
    public File currentDir;
    public LinearLayout toolbarLayout;
    public LinearLayout toolbarLayoutB;
    public LinearLayout dDriveLayout;
    public TextView ftpServerLinkText;
    /**
     * Records source paths of cut and recycle operations; finishMoveOperation clears it at the end
     * of a chain.
     */
    public FileOperations fileOperations;
    public TextView noFilesSharedText;
    public LinearLayout drivesLayout;
    public TextView pathText;
    public ExpandableListView quickLinkList;
    public View rootView;
    public ListView fileList;
    /**
     * Five-second timer started after a host is picked; when it finishes it calls disconnect().
     */
    public CountDownTimer connectTimer;
    /**
     * File picked by the last long-click; the rename button acts on it and shows a hint toast
     * while it is still null.
     */
    public File selectedFile;
    /**
     * Remote working path. In host mode openRemoteIndex rebuilds it from the middle segments of
     * the chosen path; otherwise ChangeDirectoryTask sets it from the server's current directory
     * and ListContentsTask lists it.
     */
    public String remotePath;
    public FileItem selectedItem;
    public RelativeLayout fragmentContainer;
    /**
     * Last path component of each entry of remotePaths, with the same indexes; used as row names
     * and as the file name passed to DownloadTask.
     */
    public String[] remoteNames;
    public View folderDialogView;
    /**
     * Raw backing list handed to FileExplorerAdapter in onCreateView.
     */
    public ArrayList fileItems;
    /**
     * Dialog for the new-folder name; built again on every press of the new folder button.
     */
    public AlertDialog folderDialog;
    public boolean focusOnParent;
    public AlertDialog.Builder folderDialogBuilder;
    /**
     * Adapter for the four folder shortcuts; it is given the list and grid layouts, the title
     * image, the address bar and the title text.
     */
    public ThisPcGridAdapter thisPcGridAdapter;
    public ArrayList<FolderShortcut> folderShortcuts;
    public EditText addressBar;
    public LinearLayout ftpClientLayout;
    public LinearLayout ftpServerLayout;
    public FtpClient ftpClient;
    /**
     * Location names loaded from the goto_locations array resource in onCreateView.
     */
    public CharSequence[] gotoLocations;
    public TextView helpText;
    public HostListAdapter hostListAdapter;
    /**
     * Comma-separated strings, one per listed host; after splitting, element 0 is the label shown
     * in the address bar and the remaining elements are remote file paths.
     */
    public ArrayList hostInfos;
    /**
     * Set when a host is picked, so that the first successful ConnectTask also shows the client
     * layout and lists the contents; cleared after that.
     */
    public boolean pendingConnect;
    /**
     * True once a discovered host has been picked. It switches ListContentsTask, ContentAdapter,
     * DownloadTask and ChangeDirectoryTask to the host's path list instead of a live server
     * listing.
     */
    public boolean isFtpMode;
    /**
     * Set by ChangeDirectoryTask after the "../" climb in host mode, so that its onPostExecute
     * disconnects.
     */
    public boolean disconnectAfterChange;
    public LinearLayout lanLayout;
    public HashMap<String, ArrayList<AppChild>> quickAccessChildMap;
    public LinearLayout listViewLayout;
    public TextView listDDriveText;
    /**
     * Kept in a field so onDestroy can unregister the same instance; SharedPreferences does not
     * keep a strong reference to its listeners.
     */
    public PreferenceChangeListener prefListener;
    public Activity activity;
    public String[] hostParts;
    /**
     * Host of the last ConnectTask attempt, reused by the single automatic retry.
     */
    public String lastHost;
    public HashMap<String, ArrayList<AppChild>> networkChildMap;
    public DrawerExpandableAdapter networkAdapter;
    public ExpandableListView networkList;
    /**
     * Set by moveToRecycleBin and read by the recycle chain in MoveCallback, so moveToRecycleBin
     * must run before that chain continues.
     */
    public File recycleBinDir;
    public ProgressDialog progressDialog;
    public ImageView titleImage;
    public TextView titleText;
    public HomeDirectory storageHelper;
    public FileExplorerAdapter fileExplorerAdapter;
    /**
     * Copy of the child folder passed to openDirectory when moving up, or null. It is kept for
     * DirectoryLoadTask, which is given this fragment.
     */
    public File pendingParent;
    public MenuExpandableAdapter quickAccessAdapter;
    /**
     * Result of splitting the chosen remote path on "/". Its length decides how many directory
     * changes openRemoteIndex and ChangeDirectoryTask make and whether DownloadTask disconnects.
     */
    public String[] remoteSegments;
    public Button getContentButton;
    /**
     * Remote file paths sent by the picked host: hostParts from index 1 onward.
     */
    public String[] remotePaths;
    public Button disconnectButton;
    public Button uploadButton;
    /**
     * Work queue for multi-file copy, move, recycle and delete. collectSelected fills it, the
     * button handler removes and starts the first file, and the callbacks remove the rest one at a
     * time.
     */
    public ArrayList<FileItem> selectedItems;
    /**
     * DiscoveredHost entries gathered while discovery runs; stopDiscovery turns their addresses
     * into the list that HostScanTask probes.
     */
    public ArrayList discoveredDevices = null;
    /**
     * One shared callback per kind of operation, so every queued step reuses the same instance and
     * its chaining runnable.
     */
    public DeleteCallback deleteCallback = new DeleteCallback();
    public MoveCallback recycleCallback = new MoveCallback();
    public CopyCallback copyCallback = new CopyCallback();
    /**
     * True between a copy or cut and the next paste or other action; decides which toolbar onClick
     * leaves visible.
     */
    public Boolean clipboardActive = Boolean.FALSE;
    /**
     * HostEntry rows for the LAN list; null until the first discovery, which HostListAdapter
     * treats as zero rows.
     */
    public ArrayList hostItems = null;
    /**
     * Makes the copy callback chain finish as a move instead of a copy; reset by
     * finishMoveOperation.
     */
    public Boolean moveMode = Boolean.FALSE;
    /**
     * Tracks the server toggle: true means the next press of the start button starts the server.
     */
    public boolean serverStopped = true;
    /**
     * Failed connect attempts in the current try. ConnectTask retries once and resets it to 0 on
     * success or after the second failure.
     */
    public int connectAttempts = 0;
    public DiscoveryTask discoveryTask = null;
    /**
     * Index into remotePaths to download as soon as a connection succeeds, or -1 for none; also
     * picks the progress dialog title.
     */
    public int pendingIndex = -1;
    /**
     * Shared FtpItem list. ListContentsTask replaces its contents, ContentAdapter renders it
     * directly and onItemClick indexes into it, so all three see the same positions.
     */
    public final ArrayList contentItems = new ArrayList<>();
    /**
     * Path of the first /storage child that has an Android folder, found in onStart; null means no
     * second drive is offered.
     */
    public String sdCardPath = null;
    /**
     * Set by PreferenceChangeListener when the theme or quick-action setting changes; onResume
     * consumes it by relaunching the app.
     */
    public boolean needsRestart = false;

    /**
     * Extracts every entry of a zip archive under targetDirectory, creating parent folders as
     * needed. It throws IOException when an entry would resolve outside that directory or when a
     * write fails.
     */
    public static void unzip(File zipFile, File targetDirectory) throws IOException {
        ZipInputStream zipStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
        byte[] buffer = new byte[8192];
        // Canonical form of the target, so ".." and symbolic links in entry names are resolved
        // before the comparison below.
        String targetPath = targetDirectory.getCanonicalPath();
        // Entries are processed in archive order until getNextEntry returns null.
        for (ZipEntry entry; (entry = zipStream.getNextEntry()) != null; ) {
            File file = new File(targetDirectory, entry.getName());
            String entryPath = file.getCanonicalPath();
            // Accepts the target itself or a path below it. With target /data/out, "sub/a.txt"
            // gives /data/out/sub/a.txt and passes, while "../a.txt" gives /data/a.txt and is
            // rejected; the added separator stops /data/outside from passing as a prefix match.
            if (!entryPath.equals(targetPath) && !entryPath.startsWith(targetPath + File.separator)) {
                zipStream.close();
                throw new IOException("Zip entry outside target directory: " + entry.getName());
            }
            // Directory entries are created as they are; file entries need their parent created,
            // since an archive may list a file without a separate entry for its folder.
            File dir = entry.isDirectory() ? file : file.getParentFile();
            // If mkdirs fails and the folder still does not exist, extraction stops with
            // FileNotFoundException.
            if (!dir.isDirectory() && !dir.mkdirs())
                throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());
            if (!entry.isDirectory()) {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    int read;
                    // ZipInputStream returns -1 at the end of the current entry, not of the whole
                    // archive, so this loop copies exactly one entry's bytes.
                    while ((read = zipStream.read(buffer)) != -1)
                        fileOutputStream.write(buffer, 0, read);
                } catch (IOException ex) {
                    ex.printStackTrace();
                    // Closes the archive before rethrowing; the finally block still closes the
                    // partly written output file.
                    zipStream.close();
                    throw ex;
                } finally {
                    fileOutputStream.close();
                }
            }
        }
        zipStream.close();
    }

    /**
     * Resets the three host lists, shows the progress dialog and starts a DiscoveryTask whose
     * timing fields are seeded here. The host activity must be the launcher main activity, because
     * it is cast to call updateAddress and to read lastSyncTime. stopDiscovery cancels the task
     * later.
     */
    public final void startDiscovery() {
        hostItems = new ArrayList<>();
        discoveredDevices = new ArrayList<>();
        hostInfos = new ArrayList<>();
        progressDialog.setTitle("Searching Devices");
        progressDialog.show();
        DiscoveryTask task = new DiscoveryTask(this);
        discoveryTask = task;
        LabofMacoslauncher_MainActivity mainActivity = (LabofMacoslauncher_MainActivity) this.activity;
        mainActivity.updateAddress();
        // startTime comes from the activity's lastSyncTime; the other two timing fields start at
        // zero for each new run.
        task.startTime = mainActivity.lastSyncTime;
        task.lastSeenTime = 0L;
        task.pollInterval = 0L;
        discoveryTask.execute(new Void[0]);
    }

    /**
     * Rebuilds selectedItems from the adapter's per-item selected flags, in list order; it always
     * creates a new list, so anything left from an earlier queue is dropped.
     */
    public final void collectSelected() {
        selectedItems = new ArrayList<>();
        for (int i = 0; i < fileExplorerAdapter.getCount(); i++) {
            if (((FileItem) fileExplorerAdapter.getItem(i)).selected)
                selectedItems.add((FileItem) fileExplorerAdapter.getItem(i));
        }
    }

    /**
     * Handles the two request codes this screen uses: 0 from the upload chooser and 11 from a
     * bookmark pick. A result code of -1 is RESULT_OK. For code 0 the picked URI is resolved to a
     * file path and handed to UploadTask.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String str = null;
        if (requestCode != 0) {
            if (requestCode == 11 && resultCode == -1) {
                // The bookmark path arrives as a string extra and is opened as a local directory
                // with no parent hint.
                openDirectory(new File(intent.getStringExtra("net.appositedesigns.fileexplorer.extra.SELECTED_BOOKMARK")), null);
            }
            return;
        }
        if (resultCode == -1) {
            Uri data = intent.getData();
            Log.d(TAG, "File Uri: " + data.toString());
            // Content URIs are resolved through the provider's "_data" column; any failure,
            // including a missing column, leaves the path null and ends in the toast below.
            if ("content".equalsIgnoreCase(data.getScheme())) {
                Cursor query = null;
                try {
                    // The cursor is closed in finally whether or not a row was read.
                    query = this.activity.getContentResolver().query(data, new String[]{"_data"}, null, null, null);
                    int columnIndexOrThrow = query.getColumnIndexOrThrow("_data");
                    if (query.moveToFirst()) {
                        str = query.getString(columnIndexOrThrow);
                    }
                } catch (Exception e) {
                    // path stays unresolved
                } finally {
                    if (query != null) {
                        query.close();
                    }
                }
            } else if ("file".equalsIgnoreCase(data.getScheme())) {
                // File URIs already carry the path.
                str = data.getPath();
            }
            if (str == null) {
                Toast.makeText(this.activity, "Unable to open the selected file", Toast.LENGTH_SHORT).show();
                return;
            }
            File file = new File(str);
            String name = file.getName();
            System.out.println(file.exists());
            // The upload gets the full path and the bare name, for example
            // "/sdcard/Download/a.pdf" and "a.pdf".
            new UploadTask().execute(new String[]{str, name});
            Log.d(TAG, "File Path: " + str + ", name: " + name);
        }
    }

    /**
     * Dispatches every click registered in onCreateView by view id. After the switch,
     * toolbarLayout is shown while clipboardActive holds and toolbarLayoutB otherwise; cases that
     * return early, such as the Recycle Bin refusal, skip that toolbar update.
     */
    @Override
    public final void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.back_btn:
                // "This PC" in the address bar marks the top level, where there is nothing to go
                // back to.
                if (!addressBar.getText().toString().equals("This PC")) {
                    navigateBack();
                }
                break;
            case R.id.c_drive:
                // C: maps to the home directory from HomeDirectory; the drive grid is hidden and
                // the file list shown.
                openDirectory(getStorageHelper().getHomeDir(), null);
                thisPcLayout.setVisibility(View.GONE);
                listViewLayout.setVisibility(View.VISIBLE);
                titleText.setText("Local Drive (C:)");
                addressBar.setText("Local Drive (C:)");
                titleImage.setImageDrawable(getResources().getDrawable(R.drawable.c_drive));
                break;
            case R.id.copy_btn: {
                collectSelected();
                if (selectedItems != null && selectedItems.size() > 0) {
                    // Copy queues every selected item. The first becomes the clipboard source with
                    // mode 0, and the rest stay in selectedItems so that CopyCallback copies them
                    // one by one after paste. With three items, the toast reports several copied
                    // and two remain queued.
                    clipboardActive = Boolean.TRUE;
                    if (selectedItems.size() != 0) {
                        moveMode = Boolean.FALSE;
                        File filePath = selectedItems.get(0).file;
                        selectedItems.remove(0);
                        boolean multiple = selectedItems.size() > 0;
                        StorageUtils.setRootDir(filePath, 0);
                        String string = multiple ? activity.getString(R.string.multi_copied_toast)
                                : activity.getString(R.string.copied_toast, filePath.getName());
                        Toast.makeText(activity.getApplicationContext(), string, Toast.LENGTH_SHORT).show();
                        activity.invalidateOptionsMenu();
                        // Leaves selection mode, so the checkboxes disappear until the next
                        // long-click.
                        fileExplorerAdapter.showCheckboxes = false;
                        fileExplorerAdapter.notifyDataSetChanged();
                    }
                    break;
                }
                // Reached only when nothing is selected.
                Toast.makeText(getActivity(), "Please select a file/folder to copy", Toast.LENGTH_SHORT).show();
                fileExplorerAdapter.showCheckboxes = false;
                fileExplorerAdapter.notifyDataSetChanged();
                break;
            }
            // Close and minimise both just hide the explorer container.
            case R.id.cross_btn:
            case R.id.min_btn:
                hideContainer();
                break;
            case R.id.cut_btn: {
                collectSelected();
                if (selectedItems != null && selectedItems.size() > 0) {
                    clipboardActive = Boolean.TRUE;
                    if (selectedItems.size() != 0) {
                        // Same queueing as copy, but with mode 1 and moveMode set so the paste
                        // chain moves. The source path is also recorded in fileOperations, which
                        // finishMoveOperation clears.
                        moveMode = Boolean.TRUE;
                        File filePath = selectedItems.get(0).file;
                        selectedItems.remove(0);
                        fileOperations.trackPath(filePath.getPath());
                        boolean multiple = selectedItems.size() > 0;
                        StorageUtils.setRootDir(filePath, 1);
                        String string = multiple ? activity.getString(R.string.multi_cut_toast)
                                : activity.getString(R.string.cut_toast, filePath.getName());
                        Toast.makeText(activity.getApplicationContext(), string, Toast.LENGTH_SHORT).show();
                        activity.invalidateOptionsMenu();
                        fileExplorerAdapter.showCheckboxes = false;
                        fileExplorerAdapter.notifyDataSetChanged();
                    }
                    break;
                }
                Toast.makeText(getActivity(), "Please select a file/folder to cut", Toast.LENGTH_SHORT).show();
                fileExplorerAdapter.showCheckboxes = false;
                fileExplorerAdapter.notifyDataSetChanged();
                break;
            }
            case R.id.d_drive:
                // Without a detected SD card the layouts still switch but no folder is loaded, so
                // the list keeps its previous contents.
                if (sdCardPath != null) {
                    openDirectory(new File(sdCardPath), null);
                }
                thisPcLayout.setVisibility(View.GONE);
                listViewLayout.setVisibility(View.VISIBLE);
                titleText.setText("Local Drive (D:)");
                addressBar.setText("Local Drive (D:)");
                titleImage.setImageDrawable(getResources().getDrawable(R.drawable.d_drive));
                break;
            case R.id.delete_btn: {
                // Deleting cancels any pending copy or cut.
                clipboardActive = Boolean.FALSE;
                // Inside the Recycle Bin a delete is permanent and asks for confirmation first;
                // anywhere else the selection is moved into the bin instead.
                if (currentDir.getAbsolutePath().contains("Recycle Bin")) {
                    collectSelected();
                    if (selectedItems != null && !selectedItems.isEmpty()) {
                        if (selectedItems.size() != 0) {
                            // The first file goes to the OK listener together with deleteCallback,
                            // and DeleteCallback then removes the remaining queued files one by
                            // one. The later setCancelable(false) applies, so only the two buttons
                            // close the dialog.
                            File file = selectedItems.get(0).file;
                            selectedItems.remove(0);
                            boolean multiple = selectedItems.size() > 0;
                            DeleteCallback callback = this.deleteCallback;
                            String message = multiple ? getString(R.string.confirm_all_delete) :
                                    getString(R.string.confirm_delete, file.getName());
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    new ContextThemeWrapper(getActivity(), R.style.AlertDialogCustom));
                            builder.setCancelable(true);
                            builder.setMessage(message)
                                    .setCancelable(false)
                                    .setPositiveButton(android.R.string.ok,
                                            new TaskStartListener(this, callback, file))
                                    .setNegativeButton(android.R.string.cancel,
                                            new CancelRefreshListener(this))
                                    .setTitle(R.string.confirm);
                            Dialog dialog = builder.create();
                            dialog.show();
                            dialog.setOnDismissListener(new MainActivityDismissListener(this));
                        }
                        break;
                    }
                    fileExplorerAdapter.showCheckboxes = false;
                    fileExplorerAdapter.notifyDataSetChanged();
                    break;
                }
                collectSelected();
                // A lone selection named "Recycle Bin" is refused; returning here also skips the
                // toolbar update at the end of onClick.
                if (selectedItems.size() == 1 && selectedItems.get(0).name.equals("Recycle Bin")) {
                    Toast.makeText(getActivity(), "Recycle Bin cannot be deleted", Toast.LENGTH_SHORT).show();
                    return;
                }
                // With an external SD card present, the permission dialog opens when the selection
                // is empty, or when currentDir is not directly writable and no grant is stored,
                // but only if at least one SD path is reported. Operator precedence groups the
                // first three tests before the final length check.
                if (StorageUtils.hasExtSdCard(activity)) {
                    if ((selectedItems == null || selectedItems.isEmpty()
                            || !StorageUtils.isDirectWritable(activity, currentDir)
                            && !prefs.getBoolean("isSDCardPermGranted", false))
                            && StorageUtils.getExtSdCardPaths(activity).length > 0) {
                        // The dialog names the last component of the first SD path, so the user
                        // knows which root to pick.
                        showPermissionDialog(new File(StorageUtils.getExtSdCardPaths(activity)[0]).getName());
                        fileExplorerAdapter.showCheckboxes = false;
                        fileExplorerAdapter.notifyDataSetChanged();
                        break;
                    }
                } else if (selectedItems == null || selectedItems.isEmpty()) {
                    fileExplorerAdapter.showCheckboxes = false;
                    fileExplorerAdapter.notifyDataSetChanged();
                    break;
                }
                // Every remaining case moves the selection to the bin; moveToRecycleBin itself
                // does nothing for an empty list.
                moveToRecycleBin();
                break;
            }
            case R.id.disconnect:
                // The QUIT runs on a background thread, so the list reset and layout switch below
                // happen without waiting for it.
                disconnect();
                contentItems.clear();
                // In host mode discovery restarts so the LAN list is refreshed; for a plain server
                // the screen returns to This PC.
                if (isFtpMode) {
                    startDiscovery();
                    lanLayout.setVisibility(View.VISIBLE);
                    ftpClientLayout.setVisibility(View.GONE);
                } else {
                    ftpClientLayout.setVisibility(View.GONE);
                    thisPcLayout.setVisibility(View.VISIBLE);
                }
                addressBar.setText("LAN");
                break;
            case R.id.getContent:
                // isConnected reads the live FTP connection, so ftpClient must already exist; the
                // loop only logs the current names before reloading.
                if (isConnected()) {
                    for (FtpItem ftpItem : (ArrayList<FtpItem>) contentItems) {
                        Log.d(TAG, ftpItem.name);
                    }
                    new ListContentsTask().execute(new String[0]);
                }
                break;
            case R.id.iv_search:
                try {
                    // The dialog reports back through SearchCallback. The address bar and title
                    // are set to the current directory now, and SearchCallback replaces them when
                    // a path is found.
                    StorageUtils.showGoToPathDialog(currentDir.getAbsolutePath(), this, new SearchCallback());
                    addressBar.setText("" + currentDir.getAbsolutePath());
                    titleText.setText("" + currentDir.getAbsolutePath());
                    hideKeyboard();
                } catch (Exception exception) {
                    Toast.makeText(getActivity(), "Not found " + addressBar.getText(), Toast.LENGTH_SHORT).show();
                    exception.printStackTrace();
                }
                break;
            // Same as the C: tile, but also hides both FTP panels.
            case R.id.list_c_drive:
                openDirectory(getStorageHelper().getHomeDir(), null);
                thisPcLayout.setVisibility(View.GONE);
                ftpClientLayout.setVisibility(View.GONE);
                ftpServerLayout.setVisibility(View.GONE);
                listViewLayout.setVisibility(View.VISIBLE);
                titleText.setText("Local Drive (C:)");
                addressBar.setText("Local Drive (C:)");
                titleImage.setImageDrawable(getResources().getDrawable(R.drawable.c_drive));
                break;
            case R.id.list_d_drive:
                if (sdCardPath != null) {
                    openDirectory(new File(sdCardPath), null);
                }
                thisPcLayout.setVisibility(View.GONE);
                listViewLayout.setVisibility(View.VISIBLE);
                titleText.setText("Local Drive (D:)");
                addressBar.setText("Local Drive (D:)");
                titleImage.setImageDrawable(getResources().getDrawable(R.drawable.d_drive));
                break;
            case R.id.ll_airdrop:
                Toast.makeText(getActivity(), "Airdrop is coming soon..", Toast.LENGTH_SHORT).show();
                ActivityUtils.showAd(getActivity());
                break;
            case R.id.ll_application:
                Toast.makeText(getActivity(), "Application is coming soon..", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_desktop:
                hideContainer();
                // The ad is shown only when AdCounters.moreAdCount equals 1.
                if (AdCounters.moreAdCount == 1) {
                    ActivityUtils.showAd(getActivity());
                }
                break;
            // Opens the documents folder from StorageUtils and puts its full path in the address
            // bar.
            case R.id.ll_dosuments:
                listViewLayout.setVisibility(View.VISIBLE);
                thisPcLayout.setVisibility(View.GONE);
                ftpServerLayout.setVisibility(View.GONE);
                ftpClientLayout.setVisibility(View.GONE);
                openDirectory(StorageUtils.getDocumentsDir(), null);
                titleImage.setImageDrawable(getResources().getDrawable(R.drawable.documents));
                titleText.setText("Documents");
                addressBar.setText("" + StorageUtils.getDocumentsDir());
                break;
            case R.id.ll_download:
                listViewLayout.setVisibility(View.VISIBLE);
                thisPcLayout.setVisibility(View.GONE);
                ftpServerLayout.setVisibility(View.GONE);
                ftpClientLayout.setVisibility(View.GONE);
                openDirectory(StorageUtils.getDownloadsDir(), null);
                titleImage.setImageDrawable(getResources().getDrawable(R.drawable.downloaad));
                titleText.setText("Downloads");
                addressBar.setText("" + StorageUtils.getDownloadsDir());
                ActivityUtils.showAd(getActivity());
                break;
            case R.id.ll_externaldrive:
                // Launches the storage access picker so the user can grant a document tree.
                StorageUtils.openDocumentTree(getActivity());
                break;
            case R.id.ll_green:
            case R.id.ll_grey:
            case R.id.ll_orange:
            case R.id.ll_purple:
            case R.id.ll_yellow:
                Toast.makeText(getActivity(), "Tags is coming soon..", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_iclouddrive:
                openDirectory(getStorageHelper().getHomeDir(), null);
                thisPcLayout.setVisibility(View.GONE);
                ftpClientLayout.setVisibility(View.GONE);
                ftpServerLayout.setVisibility(View.GONE);
                listViewLayout.setVisibility(View.VISIBLE);
                titleText.setText("iClould Drive");
                addressBar.setText("iClould Drive");
                titleImage.setImageDrawable(getResources().getDrawable(R.drawable.icloud));
                break;
            case R.id.ll_music:
                Toast.makeText(getActivity(), "Music is coming soon..", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_picture:
                listViewLayout.setVisibility(View.VISIBLE);
                thisPcLayout.setVisibility(View.GONE);
                ftpServerLayout.setVisibility(View.GONE);
                ftpClientLayout.setVisibility(View.GONE);
                openDirectory(StorageUtils.getPicturesDir(), null);
                titleImage.setImageDrawable(getResources().getDrawable(R.drawable.picture));
                titleText.setText("Pictures");
                addressBar.setText("" + StorageUtils.getPicturesDir());
                if (AdCounters.moreAdCount == 1) {
                    ActivityUtils.showAd(getActivity());
                }
                break;
            case R.id.ll_red:
                Toast.makeText(getActivity(), "Tags is coming soon..", Toast.LENGTH_SHORT).show();
                ActivityUtils.showAd(getActivity());
                break;
            case R.id.ll_usbdrive:
                lanLayout.setVisibility(View.GONE);
                // Shows the server panel under the USB Drive title; no folder is opened.
                ftpServerLayout.setVisibility(View.VISIBLE);
                listViewLayout.setVisibility(View.GONE);
                thisPcLayout.setVisibility(View.GONE);
                addressBar.setText("USB Drive");
                titleImage.setImageDrawable(getResources().getDrawable(R.drawable.usbdrive));
                titleText.setText("USB Drive");
                if (AdCounters.moreAdCount == 1) {
                    ActivityUtils.showAd(getActivity());
                }
                break;
            case R.id.ll_username:
                // Delegates to a static dialog on the main activity.
                LabofMacoslauncher_MainActivity.showUsernameDialog();
                break;
            case R.id.more: {
                // Builds a popup menu with share, zip, unzip, network share and unshare actions;
                // each listener is given the popup as well as this fragment.
                View inflate = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.labofmacoslauncher_more_popup, null, false);
                PopupWindow popupWindow = new PopupWindow(inflate,
                        (int) TypedValue.applyDimension(1, 160.0f, getResources().getDisplayMetrics()), -2, true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setTouchable(true);
                popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_up_bg_drawable));
                inflate.findViewById(R.id.share).setOnClickListener(new ShareFileClickListener(this, popupWindow));
                inflate.findViewById(R.id.zip).setOnClickListener(new CompressClickListener(this, popupWindow));
                inflate.findViewById(R.id.unzip).setOnClickListener(new UnzipClickListener(this, popupWindow));
                inflate.findViewById(R.id.network_share).setOnClickListener(new ShareNetworkClickListener(this, popupWindow));
                inflate.findViewById(R.id.network_unshare).setOnClickListener(new UnshareAllClickListener(this, popupWindow));
                Context context = getActivity();
                File rootDir = StorageUtils.rootDir;
                // Gravity 53 is Gravity.TOP | Gravity.RIGHT (48 | 5). The y offset is 40 dp
                // computed by hand: densityDpi 480 gives 480 / 160 × 40 = 120 px.
                popupWindow.showAtLocation(view, 53, 0,
                        (int) ((context == null ? Resources.getSystem() : context.getResources())
                                .getDisplayMetrics().densityDpi / 160.0f * 40.0f));
                popupWindow.setOnDismissListener(new PopupDismissListener(this));
                break;
            }
            case R.id.newfolder: {
                // The dialog view, builder and dialog are stored in fields rather than locals. The
                // cancel and Done listeners both receive this fragment, and Done also receives the
                // name field.
                folderDialogView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.labofmacoslauncher_custom_alert_dialog_layout, null, false);
                folderDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                folderDialogBuilder.setView(folderDialogView);
                folderDialogBuilder.setCancelable(false);
                folderDialog = folderDialogBuilder.create();
                EditText editText = folderDialogView.findViewById(R.id.et_userName);
                TextView textView = folderDialogView.findViewById(R.id.text);
                View doneView = folderDialogView.findViewById(R.id.tv_done);
                View cancelView = folderDialogView.findViewById(R.id.tv_cancel);
                textView.setText(R.string.create_folder);
                editText.setHint("Enter folder name");
                cancelView.setOnClickListener(new DismissOnClickListener(this));
                doneView.setOnClickListener(new RenameClickListener(this, editText));
                folderDialog.show();
                break;
            }
            case R.id.paste_btn:
                // Paste without an earlier copy or cut only shows a hint and leaves selection
                // mode.
                if (!clipboardActive) {
                    Toast.makeText(getActivity(), "Please select a file/folder to paste", Toast.LENGTH_SHORT).show();
                    fileExplorerAdapter.showCheckboxes = false;
                    fileExplorerAdapter.notifyDataSetChanged();
                } else if (!StorageUtils.hasExtSdCard(activity)) {
                    // Without SD storage the paste is confirmed whenever a queue exists; the flag
                    // tells confirmPaste whether more items wait behind the clipboard source.
                    if (selectedItems != null) {
                        confirmPaste(selectedItems.size() > 0);
                    }
                } else if (selectedItems == null || !StorageUtils.isDirectWritable(activity, currentDir)
                        && !prefs.getBoolean("isSDCardPermGranted", false)) {
                    // With SD storage, a missing queue, or an unwritable target with no stored
                    // grant, asks for the document tree instead of pasting.
                    showPermissionDialog(new File(StorageUtils.getExtSdCardPaths(this.activity)[0]).getName());
                } else {
                    confirmPaste(selectedItems.size() > 0);
                }
                // Cleared on every path so the toolbar switches back; the queue itself stays in
                // selectedItems for the callback chain.
                clipboardActive = Boolean.FALSE;
                break;
            case R.id.property_btn:
                clipboardActive = Boolean.FALSE;
                // Shows properties for the item from the last long-click.
                PropertiesDialog.showProperties(selectedItem, activity);
                fileExplorerAdapter.showCheckboxes = false;
                fileExplorerAdapter.notifyDataSetChanged();
                break;
            case R.id.rename_btn: {
                clipboardActive = Boolean.FALSE;
                fileExplorerAdapter.showCheckboxes = false;
                fileExplorerAdapter.notifyDataSetChanged();
                // Uses the file from the last long-click, not the checkbox selection.
                File file = selectedFile;
                if (file != null) {
                    RenameCallback renameCallback = new RenameCallback();
                    EditText editText = new EditText(getActivity());
                    editText.setHint(getString(R.string.enter_new_name));
                    editText.setTextColor(Color.BLACK);
                    editText.setText(file.getName());
                    editText.setSingleLine();
                    // OK hands the name field, the old file, a RenameCallback and this fragment to
                    // the storage rename listener; RenameCallback refreshes the list whether the
                    // rename works or fails.
                    Dialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AlertDialogCustom))
                            .setTitle(getString(R.string.rename_dialog_title, file.getName()))
                            .setView(editText)
                            .setPositiveButton(android.R.string.ok,
                                    new app.storage.RenameClickListener(editText, file, renameCallback, this))
                            .setNegativeButton(android.R.string.cancel,
                                    new PropertiesDialog.DismissClickListener())
                            .create();
                    dialog.show();
                    dialog.setOnDismissListener(new ReloadOnDismissListener(this));
                    break;
                }
                Toast.makeText(getActivity(), "Please select a file/folder to rename", Toast.LENGTH_SHORT).show();
                break;
            }
            case R.id.startServer: {
                // Stops a running server. checkSettings is called on the activity in both
                // branches, while serverStopped and the button text record the new state.
                if (!serverStopped) {
                    ((LabofMacoslauncher_MainActivity) this.activity).checkSettings();
                    ftpServerLinkText.setText("Start server for file sharing");
                    helpText.setVisibility(View.INVISIBLE);
                    serverStopped = true;
                    startServerButton.setText("Start");
                    break;
                }
                LabofMacoslauncher_MainActivity mainActivity = (LabofMacoslauncher_MainActivity) this.activity;
                // Parsing the configured port throws NumberFormatException for a non-numeric
                // value, before checkSettings runs or any state changes.
                Integer.parseInt(LabofMacoslauncher_MainActivity.serverPort);
                mainActivity.checkSettings();
                helpText.setVisibility(View.VISIBLE);
                serverStopped = false;
                startServerButton.setText("Stop");
                break;
            }
            // Shows the drive grid, and shows the drives row again if it was hidden.
            case R.id.thisPc:
                listViewLayout.setVisibility(View.GONE);
                ftpServerLayout.setVisibility(View.GONE);
                ftpClientLayout.setVisibility(View.GONE);
                thisPcLayout.setVisibility(View.VISIBLE);
                if (drivesLayout.getVisibility() == View.GONE) {
                    drivesLayout.setVisibility(View.VISIBLE);
                }
                showInternalDrive();
                ActivityUtils.showAd(getActivity());
                // Resets currentDir to home, so a later paste or back press starts from the home
                // directory.
                currentDir = getStorageHelper().getHomeDir();
                break;
            case R.id.up_btn:
                if (!addressBar.getText().toString().equals("This PC")) {
                    navigateBack();
                }
                break;
            case R.id.upload:
                if (isConnected()) {
                    // GET_CONTENT with the OPENABLE category and any MIME type; request code 0 is
                    // matched in onActivityResult.
                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.setType("*/*");
                    intent.addCategory("android.intent.category.OPENABLE");
                    try {
                        startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 0);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(this.activity, "Please install a File Manager", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }

        if (clipboardActive) {
            toolbarLayoutB.setVisibility(View.GONE);
            toolbarLayout.setVisibility(View.VISIBLE);
            return;
        }
        toolbarLayoutB.setVisibility(View.VISIBLE);
        toolbarLayout.setVisibility(View.GONE);
    }

    /**
     * Inflates the drives layout, caches the views, registers this fragment as click listener for
     * the toolbar, drive and sidebar items, and builds the drawer and list adapters. It then opens
     * the home directory once the agreement flag is stored. The preference listener registered
     * here is removed in onDestroy.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(inflater, viewGroup, bundle);
        // Built first, because this method later reads the helper for the home directory and for
        // preferences.
        storageHelper = new HomeDirectory(getActivity());
        prefListener = new PreferenceChangeListener();
        PreferenceManager.getDefaultSharedPreferences(getActivity())
                .registerOnSharedPreferenceChangeListener(prefListener);
        // Cached before the helpers below run, since hideKeyboard, the adapters and the casts to
        // the main activity all read this field.
        activity = getActivity();
        rootView = inflater.inflate(R.layout.labofmacoslauncher_drives_layout, null);
        NativeAdHelper.showNativeAd(rootView.findViewById(R.id.banner_container), getActivity(), 2);
        prefs = PreferenceManager.getDefaultSharedPreferences(this.activity.getApplicationContext());
        // Shared progress dialog for discovery, connecting, upload and download. Style 0 is the
        // spinner, and the user cannot cancel it.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this.activity, R.style.AlertDialogCustom));
        progressDialog.setProgressStyle(0);
        progressDialog.setMessage(" Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Connecting");
        gotoLocations = getResources().getStringArray(R.array.goto_locations);
        // LAN host list; its clicks go to HostItemClickListener, which connects to the chosen
        // host.
        hostListAdapter = new HostListAdapter();
        ListView listView = rootView.findViewById(R.id.lv_lan);
        listView.setAdapter(hostListAdapter);
        listView.setOnItemClickListener(new HostItemClickListener());
        // Each panel is cached once; onClick and navigateBack switch between panels only by
        // changing visibility.
        fragmentContainer = rootView.findViewById(R.id.frgment_container);
        thisPcLayout = rootView.findViewById(R.id.this_pc);
        listViewLayout = rootView.findViewById(R.id.listView_linear_layout);
        ftpServerLayout = rootView.findViewById(R.id.ftp_server_main_ll);
        ftpClientLayout = rootView.findViewById(R.id.ftp_client_display_ll);
        lanLayout = rootView.findViewById(R.id.lan_ll);
        toolbarLayout = rootView.findViewById(R.id.toolbar_layout);
        toolbarLayoutB = rootView.findViewById(R.id.toolbar_layout_b);
        drivesLayout = rootView.findViewById(R.id.drivesLayout);
        rootView.findViewById(R.id.c_drive).setOnClickListener(this);
        dDriveLayout = rootView.findViewById(R.id.d_drive);
        dDriveLayout.setOnClickListener(this);
        addressBar = rootView.findViewById(R.id.address);
        addressBar.setOnClickListener(this);
        listDDriveText = rootView.findViewById(R.id.list_d_drive);
        listDDriveText.setOnClickListener(this);
        titleText = rootView.findViewById(R.id.Titlebar_name);
        titleImage = rootView.findViewById(R.id.Titlebar_image);
        ftpServerLinkText = rootView.findViewById(R.id.ftp_server_link);
        noFilesSharedText = rootView.findViewById(R.id.tv_noFilesShared);
        uploadButton = rootView.findViewById(R.id.upload);
        disconnectButton = rootView.findViewById(R.id.disconnect);
        getContentButton = rootView.findViewById(R.id.getContent);
        pathText = rootView.findViewById(R.id.txtPath);
        helpText = rootView.findViewById(R.id.helpText);
        startServerButton = rootView.findViewById(R.id.startServer);
        disconnectButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        getContentButton.setOnClickListener(this);
        // The FTP actions stay disabled until a ConnectTask succeeds.
        disconnectButton.setEnabled(false);
        uploadButton.setEnabled(false);
        getContentButton.setEnabled(false);
        contentList = rootView.findViewById(R.id.contentList);
        contentList.setOnItemClickListener(this);
        rootView.findViewById(R.id.back_btn).setOnClickListener(this);
        rootView.findViewById(R.id.next_btn).setOnClickListener(this);
        rootView.findViewById(R.id.up_btn).setOnClickListener(this);
        rootView.findViewById(R.id.iv_search).setOnClickListener(this);
        rootView.findViewById(R.id.newfolder).setOnClickListener(this);
        rootView.findViewById(R.id.more).setOnClickListener(this);
        rootView.findViewById(R.id.copy_btn).setOnClickListener(this);
        rootView.findViewById(R.id.cut_btn).setOnClickListener(this);
        rootView.findViewById(R.id.paste_btn).setOnClickListener(this);
        rootView.findViewById(R.id.property_btn).setOnClickListener(this);
        rootView.findViewById(R.id.delete_btn).setOnClickListener(this);
        rootView.findViewById(R.id.rename_btn).setOnClickListener(this);
        rootView.findViewById(R.id.thisPc).setOnClickListener(this);
        rootView.findViewById(R.id.list_c_drive).setOnClickListener(this);
        startServerButton.setOnClickListener(this);
        rootView.findViewById(R.id.cross_btn).setOnClickListener(this);
        rootView.findViewById(R.id.ll_dosuments).setOnClickListener(this);
        rootView.findViewById(R.id.ll_picture).setOnClickListener(this);
        rootView.findViewById(R.id.ll_desktop).setOnClickListener(this);
        rootView.findViewById(R.id.ll_download).setOnClickListener(this);
        rootView.findViewById(R.id.ll_airdrop).setOnClickListener(this);
        rootView.findViewById(R.id.ll_application).setOnClickListener(this);
        rootView.findViewById(R.id.ll_music).setOnClickListener(this);
        rootView.findViewById(R.id.ll_username).setOnClickListener(this);
        rootView.findViewById(R.id.ll_iclouddrive).setOnClickListener(this);
        rootView.findViewById(R.id.ll_usbdrive).setOnClickListener(this);
        rootView.findViewById(R.id.ll_externaldrive).setOnClickListener(this);
        rootView.findViewById(R.id.ll_red).setOnClickListener(this);
        rootView.findViewById(R.id.ll_orange).setOnClickListener(this);
        rootView.findViewById(R.id.ll_yellow).setOnClickListener(this);
        rootView.findViewById(R.id.ll_green).setOnClickListener(this);
        rootView.findViewById(R.id.ll_purple).setOnClickListener(this);
        rootView.findViewById(R.id.ll_grey).setOnClickListener(this);
        rootView.findViewById(R.id.max_btn).setOnClickListener(this);
        rootView.findViewById(R.id.min_btn).setOnClickListener(this);
        hideKeyboard();
        fileOperations = new FileOperations();
        iconLoader = new IconLoader(this.activity);
        ((LabofMacoslauncher_MainActivity) this.activity).requireSettings();
        folderShortcuts = new ArrayList<>();
        // Builds the four folder shortcuts for the This PC grid from the parallel name and icon
        // arrays.
        for (int i = 0; i < 4; i++)
            folderShortcuts.add(new FolderShortcut(folderNames[i], folderIcons[i]));
        thisPcGridAdapter = new ThisPcGridAdapter(this, folderShortcuts, listViewLayout, thisPcLayout, titleImage, addressBar, titleText);
        ((GridView) rootView.findViewById(R.id.gridView)).setAdapter(thisPcGridAdapter);
        fileItems = new ArrayList<>();
        fileList = rootView.findViewById(R.id.listView);
        // The field and the list share one adapter; collectSelected and the long-click listener
        // read it through the field.
        FileExplorerAdapter explorerAdapter = fileExplorerAdapter = new FileExplorerAdapter(this.activity, fileItems);
        fileList.setAdapter(explorerAdapter);
        fileList.setTextFilterEnabled(true);
        // Taps and long-presses on local files go to the inner listener classes.
        fileList.setOnItemClickListener(new FileItemClickListener());
        fileList.setOnItemLongClickListener(new ItemLongClickListener());
        registerForContextMenu(fileList);
        quickLinkList = rootView.findViewById(R.id.quick_link_listview);
        networkList = rootView.findViewById(R.id.network_listview);
        // Expander arrows are placed by pixel bounds, so the screen width is read first.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        // widthPixels - (widthPixels - x) reduces to x, so both lists get bounds of 2 dp to 30 dp;
        // at density 3 that is 6 px to 90 px.
        quickLinkList.setIndicatorBoundsRelative(widthPixels - (widthPixels - dpToPx(2.0f)), widthPixels - (widthPixels - dpToPx(30.0f)));
        networkList.setIndicatorBoundsRelative(widthPixels - (widthPixels - dpToPx(2.0f)), widthPixels - (widthPixels - dpToPx(30.0f)));
        // Each drawer has one group: quick access with four folders, and network with FTP and LAN.
        quickAccessGroups = new ArrayList<>();
        quickAccessGroups.add(new AppGroup(this.activity.getResources().getDrawable(R.drawable.quick_acces)));
        quickAccessChildren = new ArrayList<>();
        quickAccessChildren.add(new AppChild("Desktop", this.activity.getResources().getDrawable(R.drawable.desktop)));
        quickAccessChildren.add(new AppChild("Downloads", this.activity.getResources().getDrawable(R.drawable.downloaad)));
        quickAccessChildren.add(new AppChild("Documents", this.activity.getResources().getDrawable(R.drawable.documents)));
        quickAccessChildren.add(new AppChild("Pictures", this.activity.getResources().getDrawable(R.drawable.picture)));
        networkGroups = new ArrayList<>();
        networkGroups.add(new AppGroupItem(this.activity.getResources().getDrawable(R.drawable.network)));
        networkChildren = new ArrayList<>();
        networkChildren.add(new AppChild("FTP", this.activity.getResources().getDrawable(R.drawable.ftp)));
        networkChildren.add(new AppChild("LAN", this.activity.getResources().getDrawable(R.drawable.lan)));
        new ArrayList<>();
        quickAccessChildMap = new HashMap<>();
        // Child lists are keyed by the group's name string, and the child click listeners look
        // them up the same way.
        quickAccessChildMap.put(quickAccessGroups.get(0).name.toString(), quickAccessChildren);
        networkChildMap = new HashMap<>();
        networkChildMap.put(networkGroups.get(0).name.toString(), networkChildren);
        quickAccessAdapter = new MenuExpandableAdapter(this.activity, quickAccessGroups, quickAccessChildMap);
        networkAdapter = new DrawerExpandableAdapter(this.activity, networkGroups, networkChildMap);
        quickLinkList.setAdapter(quickAccessAdapter);
        networkList.setAdapter(networkAdapter);
        quickLinkList.setOnChildClickListener(new QuickAccessChildClickListener());
        networkList.setOnChildClickListener(new NetworkChildClickListener());
        // Defaults to true when the preference is missing.
        focusOnParent = PreferenceManager.getDefaultSharedPreferences(getStorageHelper().activity).getBoolean("focusOnParent", true);
        currentDir = getStorageHelper().getHomeDir();
        // The first listing loads only after the agreement flag is stored; until then the file
        // list stays empty.
        if (getStorageHelper().activity.getSharedPreferences("eula_marker_file_v2.5", 0).getBoolean("eula_accepted_v2.5", false))
            openDirectory(currentDir, null);
        return rootView;
    }

    /**
     * Handles taps on the FTP content list by asking to download the item at position i; Yes hands
     * that position to ItemClickListener.
     */
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        String str = ((FtpItem) contentItems.get(i)).name;
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogCustom));
        builder.setTitle("Confirm Download");
        builder.setMessage("Do you want to download " + str + " ?").setCancelable(false)
                .setPositiveButton("Yes", new ItemClickListener(this, i))
                .setNegativeButton("No", new CancelDialogListener());
        Dialog dialog = builder.create();
        dialog.show();
        dialog.setOnDismissListener(new LauncherDismissListener(this));
    }

    /**
     * Looks for a removable volume. The first /storage child that has an Android folder, and whose
     * path does not contain "sdcard0", becomes sdCardPath; both D: entries are shown only when one
     * is found.
     */
    @Override
    public final void onStart() {
        // listFiles returns null when /storage cannot be read, which leaves found false.
        File[] listFiles = new File("/storage").listFiles();
        boolean found = false;
        if (listFiles != null) {
            for (File file : listFiles) {
                Log.d("Files", "FileName:" + file.getAbsolutePath());
                // A volume such as /storage/ABCD-1234 with an Android folder qualifies, while any
                // path containing sdcard0 is skipped even if it has one.
                if (new File(file.getAbsolutePath() + "/Android").exists() && !file.getAbsolutePath().contains("sdcard0")) {
                    sdCardPath = file.getAbsolutePath();
                    found = true;
                    break;
                }
            }
        }
        int visibility = found ? View.VISIBLE : View.GONE;
        dDriveLayout.setVisibility(visibility);
        listDDriveText.setVisibility(visibility);
        // Keeps the soft keyboard hidden when the screen appears.
        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onStart();
    }

    /**
     * Handles back according to what is visible. The server or client panel returns to This PC, a
     * local folder below the root opens its parent, and the root itself returns to the drive grid.
     */
    public final void navigateBack() {
        if (ftpServerLayout.getVisibility() == View.VISIBLE) {
            ftpServerLayout.setVisibility(View.GONE);
            thisPcLayout.setVisibility(View.VISIBLE);
        } else if (ftpClientLayout.getVisibility() != View.VISIBLE) {
            if (!StorageUtils.isRootPath(currentDir)) {
                // openDirectory only starts an AsyncTask, so on the lines below currentDir still
                // names the child and getParentFile() names the folder being loaded; the child is
                // passed as the parent hint.
                if (!StorageUtils.isRootPath(currentDir))
                    openDirectory(currentDir.getParentFile(), currentDir);
                addressBar.setText("" + currentDir.getParentFile());
                titleText.setText("" + currentDir.getParentFile().getName());
                // The bin folder gets its own icon; every other parent shows the plain folder
                // icon.
                if (currentDir.getParentFile().getName().equals("Recycle Bin")) {
                    titleImage.setImageDrawable(getResources().getDrawable(R.drawable.bin));
                } else {
                    titleImage.setImageDrawable(getResources().getDrawable(R.drawable.empty_file_folder));
                }
                return;
            }
            thisPcLayout.setVisibility(View.VISIBLE);
            listViewLayout.setVisibility(View.GONE);
            if (drivesLayout.getVisibility() == View.GONE) {
                drivesLayout.setVisibility(View.VISIBLE);
            }
        } else {
            ftpClientLayout.setVisibility(View.GONE);
            thisPcLayout.setVisibility(View.VISIBLE);
        }
        // Reached from every branch except the sub-folder case, which returned above.
        showInternalDrive();
    }

    /**
     * Synchronized like getStorageHelper. Precondition: ftpClient is assigned in this class only
     * by HostItemClickListener, so a session must have been started before this is called.
     */
    public final synchronized boolean isConnected() {
        boolean connected = ftpClient.connection.isConnected();
        Log.d(TAG, connected ? "con = true" : "con = false");
        return connected;
    }

    /**
     * Starts the recycle chain. The bin is "Recycle Bin" under the external storage root; the
     * first queued file is moved there with mode 1, and recycleCallback continues with the rest.
     * If the bin itself was selected, it is skipped by calling the callback directly.
     */
    public final void moveToRecycleBin() {
        recycleBinDir = new File(Environment.getExternalStorageDirectory(), "Recycle Bin");
        if (selectedItems.size() != 0) {
            File filePath = selectedItems.get(0).file;
            selectedItems.remove(0);
            fileOperations.trackPath(filePath.getPath());
            if (filePath.getName().equals("Recycle Bin")) {
                recycleCallback.onSuccess();
                return;
            }
            StorageUtils.setRootDir(filePath, 1);
            new FileTransferTask(this, StorageUtils.getMode(), recycleCallback).execute(new File[]{recycleBinDir});
        }
    }

    /**
     * Writes each listed file into a new archive at zipFile and returns true, or false on any
     * failure. Entries are flat and named by the part after the last "/": "/sdcard/a/b.txt"
     * becomes "b.txt", and a path without "/" keeps its whole name. Two files with the same name
     * make putNextEntry throw ZipException, which leads to the false path.
     */
    public static boolean zipFiles(String[] files, String zipFile) {
        ZipOutputStream zipStream = null;
        BufferedInputStream input = null;
        try {
            try {
                // If the output file cannot be created, false is returned before any input is
                // opened.
                zipStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            // Both the buffer and each read are 2048 bytes.
            byte[] buffer = new byte[2048];
            for (String path : files) {
                input = new BufferedInputStream(new FileInputStream(path), 2048);
                zipStream.putNextEntry(new ZipEntry(path.substring(path.lastIndexOf("/") + 1)));
                int read;
                while ((read = input.read(buffer, 0, 2048)) != -1) {
                    zipStream.write(buffer, 0, read);
                }
                input.close();
                // Cleared so the catch block does not close a stream that is already closed.
                input = null;
            }
            zipStream.close();
            // For the same reason, after a successful close the catch block must not touch the
            // archive again.
            zipStream = null;
            return true;
        } catch (Throwable error) {
            // an incomplete archive is logged and removed
            Log.e(TAG, "Failed to create archive " + zipFile, error);
            closeQuietly(input);
            closeQuietly(zipStream);
            new File(zipFile).delete();
            return false;
        }
    }

    /**
     * Closes a stream while an error is being handled, logging instead of throwing so the original
     * error is what the caller reports; null is ignored.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the discovery started by startDiscovery and hands the found addresses to HostScanTask.
     * discoveryTask must still be set, because it is cancelled without a null check and then
     * cleared.
     */
    public final void stopDiscovery() {
        Log.e(TAG, "stopDiscovering()");
        discoveryTask.cancel(true);
        discoveryTask = null;
        ((LabofMacoslauncher_MainActivity) this.activity).applyWindowFlags();
        ArrayList<String> ipList = new ArrayList<>();
        // Addresses keep the order in which devices were discovered.
        for (int i = 0; i < discoveredDevices.size(); i++)
            ipList.add(((DiscoveredHost) discoveredDevices.get(i)).address);
        new HostScanTask(ipList, new HostScanCallback(this)).execute(new Void[0]);
    }

    /**
     * Closes the FTP session on a new thread, since Android does not allow network calls on the
     * main thread; outside host mode the listed content is cleared first.
     */
    public final void disconnect() {
        if (!isFtpMode) {
            contentItems.clear();
        }
        new Thread(new Runnable() {
            @Override
            public final void run() {
                FtpClient client = FileBrowserFragment.this.ftpClient;
                Objects.requireNonNull(client);
                try {
                    // QUIT is sent before the socket closes; any failure, including a connection
                    // that never opened, is only logged.
                    client.connection.sendCommand("QUIT", null);
                    client.connection.disconnect();
                } catch (Exception e) {
                    Log.e("photovideotool_MyFTPClient", "Error occurred while disconnecting from ftp server.");
                }
                Log.d(TAG, "Disconnect");
            }
        }).start();
    }

    /**
     * Adds 0.5 before truncating, which rounds to the nearest pixel: 30 dp at density 2.75 gives
     * 82.5 + 0.5 = 83.
     */
    public final int dpToPx(float dp) {
        return (int) (getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    /**
     * Asks before pasting; the single-item text names the clipboard source held by StorageUtils.
     * OK starts a FileTransferTask into currentDir with the stored mode and copyCallback, whose
     * runnable then handles any further queued files.
     */
    public final void confirmPaste(Boolean multiple) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogCustom));
        String string = multiple.booleanValue()
                ? activity.getString(R.string.confirm_paste_all)
                : activity.getString(R.string.confirm_paste_text, StorageUtils.getRootDir().getName());
        builder.setTitle(getString(R.string.confirm));
        builder.setMessage(string);
        builder.setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                new FileTransferTask(FileBrowserFragment.this, StorageUtils.getMode(), copyCallback).execute(new File[]{currentDir});
            }
        });
        builder.setNegativeButton(R.string.label_cancel, new DismissDialogListener());
        Dialog dialog = builder.create();
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                ((LabofMacoslauncher_MainActivity) FileBrowserFragment.this.activity).applyWindowFlags();
            }
        });
    }

    /**
     * Hides the whole explorer container, as the close, minimise and desktop actions do.
     */
    public final void hideContainer() {
        fragmentContainer.setVisibility(View.GONE);
    }

    /**
     * Synchronized accessor for the HomeDirectory built in onCreateView.
     */
    public final synchronized HomeDirectory getStorageHelper() {
        return storageHelper;
    }

    /**
     * Unregisters the preference listener added in onCreateView and cancels a progress dialog that
     * is still showing, so it does not outlive the screen.
     */
    @Override
    public final void onDestroy() {
        PreferenceManager.getDefaultSharedPreferences(getActivity())
                .unregisterOnSharedPreferenceChangeListener(prefListener);
        if (isAdded()) {
            Dialog dialog = this.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                this.progressDialog.cancel();
            }
        }
        super.onDestroy();
    }

    /**
     * Applies a pending theme or quick-action change by relaunching the package's launch activity
     * with CLEAR_TOP and the current folder as an extra.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (needsRestart) {
            needsRestart = false;
            Intent launchIntentForPackage = activity.getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
            launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launchIntentForPackage.putExtra("net.appositedesigns.fileexplorer.extra.FOLDER", currentDir.getAbsolutePath());
            startActivity(launchIntentForPackage);
        }
    }

    /**
     * Stores the current folder path under "current-dir"; nothing is stored while no folder is
     * set.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (currentDir != null)
            bundle.putSerializable("current-dir", currentDir.getAbsolutePath());
    }

    /**
     * Explains that SD access needs a granted document tree. OK opens the picker, and the dialog
     * cannot be dismissed by tapping outside it.
     */
    public final void showPermissionDialog(String name) {
        View inflate = this.activity.getLayoutInflater().inflate(R.layout.labofmacoslauncher_custom_info_alert_dialog_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.activity, R.style.AlertDialogCustom));
        ImageView imageView = inflate.findViewById(R.id.iv_usernameInfo);
        builder.setCancelable(false);
        builder.setView(inflate);
        builder.setTitle("Permission Required");
        builder.setMessage("Please choose the root directory of " + name + " to grant Computer launcher permission to complete this action");
        imageView.setImageResource(R.drawable.sd_card_image);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                StorageUtils.openDocumentTree(FileBrowserFragment.this.activity);
                dialogInterface.cancel();
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                ((LabofMacoslauncher_MainActivity) FileBrowserFragment.this.activity).applyWindowFlags();
            }
        });
    }

    /**
     * Hides the keyboard only when a view in the activity has focus, because the window token
     * comes from that view.
     */
    public final void hideKeyboard() {
        if (activity.getCurrentFocus() != null)
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Downloads the remote file at the given index. The path is split on "/", and segments 2 to
     * length-2 form remotePath: "/storage/emulated/0/a.jpg" splits into 5 segments and gives
     * "/emulated/0". Deeper paths change into that folder, download, then climb back with "../"; a
     * 3-segment path such as "/dir/a.jpg" is downloaded directly.
     */
    public final void openRemoteIndex(int selectedItemPosition) {
        remoteSegments = (remotePath = remotePaths[selectedItemPosition]).split("/");
        remotePath = "";
        for (int i = 2; i < remoteSegments.length - 1; i++)
            remotePath = remotePath + "/" + remoteSegments[i];

        if (remoteSegments.length != 3) {
            // AsyncTask.execute runs tasks one after another on its serial executor, so the
            // change, the download and the climb reach the server in that order. substring(1)
            // drops the leading "/" to make the path relative, for example "emulated/0/".
            new ChangeDirectoryTask().execute(new String[]{remotePath.substring(1) + "/"});
            new DownloadTask().execute(new String[]{remoteNames[selectedItemPosition], Environment.getExternalStorageDirectory().getPath()});
            new ChangeDirectoryTask().execute(new String[]{"../"});
            return;
        }
        // With exactly three segments no directory change is made, so DownloadTask disconnects
        // when it finishes.
        new DownloadTask().execute(new String[]{remoteNames[selectedItemPosition], Environment.getExternalStorageDirectory().getPath()});
    }

    /**
     * Loads a directory asynchronously; files and inaccessible folders are ignored without
     * feedback. A given parent is copied into pendingParent, and otherwise pendingParent is
     * cleared so an old hint is not reused.
     */
    public final void openDirectory(File file, File parent) {
        if (file.isDirectory() && !StorageUtils.isInaccessible(file)) {
            if (parent != null) {
                pendingParent = new File(parent.getAbsolutePath());
            } else {
                pendingParent = null;
            }
            new DirectoryLoadTask(this, getActivity()).execute(new File[]{file});
        }
    }

    /**
     * Reloads the directory currently shown.
     */
    public final void refresh() {
        openDirectory(currentDir, null);
    }

    /**
     * Ends a move or recycle chain: clears the tracked source paths and both clipboard flags,
     * leaves selection mode, and reloads the list.
     */
    public final void finishMoveOperation() {
        fileOperations.clear();
        clipboardActive = Boolean.FALSE;
        moveMode = Boolean.FALSE;
        fileExplorerAdapter.showCheckboxes = false;
        refresh();
    }

    /**
     * Shows the Internal Drive label and icon used at the top level.
     */
    public final void showInternalDrive() {
        addressBar.setText("Internal Drive");
        titleText.setText("Internal Drive");
        titleImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_finder));
    }

    /**
     * Calls isRecycleBinEmpty on the main activity and hides the keyboard; the host must be the
     * launcher main activity.
     */
    public final class DesktopRefreshRunnable implements Runnable {
        @Override
        public final void run() {
            ((LabofMacoslauncher_MainActivity) getActivity()).isRecycleBinEmpty();
            hideKeyboard();
        }
    }

    /**
     * Runs the same two steps as DesktopRefreshRunnable.
     */
    public final class DesktopUpdateRunnable implements Runnable {
        @Override
        public final void run() {
            ((LabofMacoslauncher_MainActivity) getActivity()).isRecycleBinEmpty();
            hideKeyboard();
        }
    }

    /**
     * View holder stored in each LAN row's tag, so getView skips findViewById when a row is
     * reused.
     */
    public static final class ListItemHolder {
        public TextView label;
    }

    /**
     * Uploads one local file to the current FTP server off the main thread; the parameters are the
     * local path and the name. The server's last reply string is returned whether or not the
     * upload worked, shown as a toast, and the listing is then reloaded.
     */
    public final class UploadTask extends AsyncTask {
        @Override
        public final Object doInBackground(Object[] objArr) {
            String[] strArr = (String[]) objArr;
            boolean uploaded = false;
            String str = strArr[0];
            Log.d(TAG, "path: " + str);
            Log.d(TAG, "name: " + strArr[1]);
            File file = new File(str);
            try {
                FtpClient client = ftpClient;
                String absolutePath = file.getAbsolutePath();
                String name = file.getName();
                uploaded = client.uploadFile(absolutePath, name);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String reply = ftpClient.connection.getReplyString();
            Log.d(TAG, "Code: " + reply);
            if (uploaded) {
                Log.d(TAG, "Upload success");
            } else {
                Log.e(TAG, "Upload failed**");
            }
            return reply;
        }

        @Override
        public final void onPostExecute(Object obj) {
            String str = (String) obj;
            // hide() keeps the shared dialog instance for reuse by later tasks.
            progressDialog.hide();
            Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
            new ListContentsTask().execute(new String[0]);
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Uploading File");
            progressDialog.show();
        }
    }

    /**
     * Builds the FtpItem list off the main thread and swaps it into contentItems when done. In
     * host mode the items come from the path list the host sent; otherwise the server directory at
     * remotePath is listed.
     */
    public final class ListContentsTask extends AsyncTask {
        @Override
        public final Object doInBackground(Object[] objArr) {
            String[] strArr = (String[]) objArr;
            ArrayList<FtpItem> items = new ArrayList<>();
            if (isFtpMode) {
                for (int i = 0; i < remoteNames.length; i++) {
                    FtpItem ftpItem;
                    // Checks run in the order image, ".apk", video, so a name that matches more
                    // than one gets the first matching icon.
                    if (StorageUtils.isImageFile(new File(remotePaths[i]))) {
                        ftpItem = new FtpItem(remoteNames[i], "picture", R.drawable.filetype_image);
                    } else if (remotePaths[i].endsWith(".apk")) {
                        ftpItem = new FtpItem(remoteNames[i], "apk", R.drawable.filetype_apk);
                    } else if (StorageUtils.isVideoFile(activity, new File(remotePaths[i]))) {
                        ftpItem = new FtpItem(remoteNames[i], "video", R.drawable.filetype_video);
                    } else {
                        ftpItem = new FtpItem(remoteNames[i], "file", R.drawable.filetype_generic);
                    }
                    items.add(ftpItem);
                }
            } else {
                FtpClient client = ftpClient;
                String str = remotePath;
                Objects.requireNonNull(client);
                String[] entries;
                try {
                    // Each entry is tagged "file:" or "directory:"; any type other than a plain
                    // file, such as a link, is tagged as a directory.
                    FTPFile[] listFiles = client.connection.listFiles(str);
                    entries = new String[listFiles.length];
                    for (int i = 0; i < listFiles.length; i++) {
                        String name = listFiles[i].getName();
                        if (listFiles[i].getType() == FTPFile.FILE_TYPE) {
                            entries[i] = "file:" + name;
                        } else {
                            entries[i] = "directory:" + name;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed listing yields no entries instead of an exception.
                    entries = null;
                }
                for (String entry : entries == null ? new String[0] : entries) {
                    // Strips the 5-character "file:" tag or the 10-character "directory:" tag.
                    // Directories get a trailing "/", so "directory:music" becomes "music/", and
                    // every size is set to 0.
                    String dir = entry.startsWith("file:") ? entry.substring(5) : entry.substring(10) + "/";
                    Log.d(TAG, "dir: " + dir);
                    items.add(new FtpItem(dir, Long.valueOf(0L)));
                }
                Log.d(TAG, "*realcontents, length: " + items.size());
            }
            return items;
        }

        @Override
        public final void onPostExecute(Object obj) {
            super.onPostExecute(obj);
            // The list is refilled in place rather than replaced, because ContentAdapter and
            // onItemClick hold on to contentItems.
            contentItems.clear();
            contentItems.addAll((ArrayList<FtpItem>) obj);
            contentList.setAdapter(new ContentAdapter());
            Toast.makeText(activity, "Updated", Toast.LENGTH_SHORT).show();
            // An empty result hides the list and shows the no-files text instead.
            if (contentItems.isEmpty()) {
                noFilesSharedText.setVisibility(View.VISIBLE);
                contentList.setVisibility(View.GONE);
            } else {
                noFilesSharedText.setVisibility(View.GONE);
                contentList.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final void onProgressUpdate(Object[] objArr) {
            super.onProgressUpdate((String[]) objArr);
        }
    }

    /**
     * ArrayAdapter over contentItems itself, so the list shows whatever ListContentsTask stored
     * last.
     */
    public final class ContentAdapter extends ArrayAdapter<FtpItem> {
        public ContentAdapter() {
            super(FileBrowserFragment.this.activity, R.layout.labofmacoslauncher_item_view, contentItems);
        }

        @Override
        public final View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = activity.getLayoutInflater().inflate(R.layout.labofmacoslauncher_item_view, viewGroup, false);
            }
            FtpItem ftpItem = (FtpItem) contentItems.get(i);
            ImageView imageView = view.findViewById(R.id.item_icon);
            TextView textView = view.findViewById(R.id.item_txtName);
            TextView textView2 = view.findViewById(R.id.item_txtsize);
            // Host-mode rows show only the icon and name; server rows also show the size.
            if (isFtpMode) {
                imageView.setImageResource(ftpItem.iconRes);
                textView.setText(ftpItem.name);
            } else {
                imageView.setImageResource(ftpItem.iconRes);
                textView.setText(ftpItem.name);
                textView2.setText("" + ftpItem.size);
            }
            return view;
        }
    }

    /**
     * Connects ftpClient to a host and port off the main thread. On success it enables the FTP
     * actions, lists the content or starts a pending download; a failed attempt disconnects and is
     * retried once.
     */
    public final class ConnectTask extends AsyncTask {
        @Override
        public final void onPostExecute(Object obj) {
            String str = (String) obj;
            progressDialog.hide();
            // null means an exception was thrown while connecting; it also counts as a failure
            // below, since it is not "true".
            if (str == null) {
                Toast.makeText(activity, "ERROR", Toast.LENGTH_SHORT).show();
            }
            if ("true".equals(str)) {
                // Success resets the retry count and enables the upload, disconnect and content
                // buttons.
                connectAttempts = 0;
                if (!isFtpMode) {
                    Toast.makeText(activity, FtpClient.lastError, Toast.LENGTH_SHORT).show();
                }
                disconnectButton.setEnabled(true);
                uploadButton.setEnabled(true);
                getContentButton.setEnabled(true);
                pathText.setText("Path:" + remotePath);
                if (!isFtpMode) {
                    new ListContentsTask().execute(new String[0]);
                } else if (pendingConnect) {
                    new ListContentsTask().execute(new String[0]);
                    ftpClientLayout.setVisibility(View.VISIBLE);
                    lanLayout.setVisibility(View.GONE);
                    pendingConnect = false;
                    addressBar.setText(hostParts[0]);
                }
                // A download that was queued before connecting starts now, and the index is then
                // cleared.
                if (isFtpMode && pendingIndex != -1) {
                    openRemoteIndex(pendingIndex);
                    pendingIndex = -1;
                }
                Log.d(TAG, "worksdir: " + remotePath);
            } else {
                disconnect();
                // After a first failure connectAttempts is 1, below 2, so one retry uses lastHost
                // with the configured server port. After a second failure it reaches 2: no retry,
                // a toast, and a reset to 0.
                if (++connectAttempts < 2) {
                    new ConnectTask().execute(new String[]{lastHost, LabofMacoslauncher_MainActivity.serverPort});
                }
                if (connectAttempts == 2) {
                    Toast.makeText(activity, "Connection failed", Toast.LENGTH_SHORT).show();
                    connectAttempts = 0;
                }
            }
            // Runs 600 ms later on the main thread, whether or not the connection worked.
            drivesLayout.postDelayed(new HideConnectDialogRunnable(), 600L);
        }

        /**
         * Returns "true" or "false" for the connect result, or null when an exception is thrown.
         * The host is stored in lastHost first so a retry can reuse it.
         */
        @Override
        @SuppressLint("LongLogTag")
        public final Object doInBackground(Object[] objArr) {
            String[] strArr = (String[]) objArr;
            String result;
            try {
                lastHost = strArr[0];
                boolean connected = ftpClient.connect(strArr[0], Integer.parseInt(strArr[1]));
                // Waits 20 × 88 ms = 1760 ms after the connect call, whatever its result, before
                // reporting.
                for (int i = 0; i < 20; i++) {
                    publishProgress(new Integer[]{5});
                    try {
                        Thread.sleep(88L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (connected) return "true";
                Log.e("photovideotool_FileListFragment", "Connection failed: " + FtpClient.lastError);
                result = "false";
            } catch (Exception exception) {
                Log.e(TAG, exception.getMessage());
                result = null;
            }
            return result;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // The title says downloading when a download index is waiting for this connection.
            progressDialog.setTitle(pendingIndex == -1 ? "Connecting" : "Downloading File");
            progressDialog.show();
        }

        public final class HideConnectDialogRunnable implements Runnable {
            @Override
            public final void run() {
                ((LabofMacoslauncher_MainActivity) activity).applyWindowFlags();
            }
        }
    }

    /**
     * Adapter for the LAN host list over hostItems; each row shows the entry's name followed by
     * its address in parentheses.
     */
    public final class HostListAdapter extends BaseAdapter {
        @Override
        public final int getCount() {
            ArrayList arrayList = hostItems;
            // hostItems is null before the first discovery, which shows as an empty list.
            if (arrayList == null) {
                return 0;
            }
            return arrayList.size();
        }

        @Override
        public final Object getItem(int i) {
            return hostItems.get(i);
        }

        @Override
        public final View getView(int i, View view, ViewGroup viewGroup) {
            ListItemHolder listItemHolder;
            // Rows are inflated once and then reused together with their holder.
            if (view == null) {
                view = activity.getLayoutInflater().inflate(R.layout.labofmacoslauncher_host_list_items, null);
                listItemHolder = new ListItemHolder();
                listItemHolder.label = view.findViewById(R.id.list);
                view.setTag(listItemHolder);
            } else {
                listItemHolder = (ListItemHolder) view.getTag();
            }
            listItemHolder.label.setText(((HostEntry) hostItems.get(i)).name + " (" + ((HostEntry) hostItems.get(i)).host.address + ")");
            return view;
        }

        /**
         * Every row reports id 0; the click listener uses the position instead.
         */
        @Override
        public final long getItemId(int i) {
            return 0L;
        }
    }

    /**
     * Downloads one file from the FTP server's working directory into a folder named after the app
     * label plus "-downloads" at the external storage root; the parameters are the remote file
     * name and a local base path. It returns 1 on success and 0 otherwise, and afterwards
     * disconnects when the chosen path had no folder to climb out of.
     */
    public final class DownloadTask extends AsyncTask {
        public String fileName;

        @Override
        public final Object doInBackground(Object[] objArr) {
            String[] strArr = (String[]) objArr;
            int result = 0;
            fileName = strArr[0];
            String str = strArr[1];
            Log.d(TAG, "name: " + fileName);
            Log.d(TAG, "path: " + str);
            System.out.println(fileName);
            String remoteDir = isFtpMode ? str + remotePath : remotePath.equals("/") ? "" : remotePath;
            System.out.println(remoteDir);
            boolean downloaded = false;
            try {
                // The storage states are only logged; the download is attempted either way, and a
                // failure shows up as an exception caught below.
                boolean writeable = "mounted".equals(Environment.getExternalStorageState());
                String state = Environment.getExternalStorageState();
                boolean readable = "mounted".equals(state) || "mounted_ro".equals(state);
                if (!writeable) {
                    Log.e(TAG, "writeable is " + writeable);
                }
                if (!readable) {
                    Log.e(TAG, "readable is " + readable);
                }
                File file = new File(Environment.getExternalStorageDirectory(),
                        getString(activity.getApplicationInfo().labelRes) + "-downloads");
                if (!file.exists()) {
                    // mkdir creates only this one level below the storage root.
                    file.mkdir();
                }
                FTPClient ftpConnection = ftpClient.connection;
                // Keep-alive is 300 seconds on the control connection. Passive mode has the client
                // open the data connection, and binary type copies the bytes unchanged.
                ftpConnection.setControlKeepAliveTimeout(300L);
                ftpConnection.enterLocalPassiveMode();
                ftpClient.connection.setFileType(FTP.BINARY_FILE_TYPE);
                // The local file takes the remote name unchanged, and FileOutputStream truncates
                // an existing file of that name.
                String localFilePath = file.getAbsolutePath() + "/" + fileName;
                Log.d(TAG, "localFilePath: " + localFilePath);
                FileOutputStream fileOutputStream = new FileOutputStream(localFilePath);
                try {
                    // retrieveFile resolves the name against the server's current directory, which
                    // ChangeDirectoryTask sets beforehand for deeper paths.
                    downloaded = ftpClient.connection.retrieveFile(fileName, fileOutputStream);
                } finally {
                    fileOutputStream.close();
                }
                System.out.println("Replay from server: " + ftpClient.connection.getReplyString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (downloaded) {
                Log.d(TAG, "Download success");
                result = 1;
            } else {
                Log.e(TAG, "Download failed");
            }
            return result;
        }

        @Override
        public final void onPostExecute(Object obj) {
            Integer num = (Integer) obj;
            progressDialog.hide();
            Toast.makeText(activity, num.intValue() == 1 ? R.string.Download_success : R.string.Download_failed, Toast.LENGTH_SHORT).show();
            // Paths with three segments get no "../" ChangeDirectoryTask, so the session is closed
            // here instead.
            if (remoteSegments.length == 3) {
                disconnect();
            }
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle("Downloading File");
            progressDialog.show();
        }
    }

    /**
     * Changes the FTP working directory. Outside host mode it then records the server's current
     * path in remotePath and relists. In host mode "../" is repeated to climb back out of the
     * folder openRemoteIndex entered, and the session is then closed.
     */
    public final class ChangeDirectoryTask extends AsyncTask {
        @Override
        public final Object doInBackground(Object[] objArr) {
            String[] strArr = (String[]) objArr;
            int i = 0;
            if (!isFtpMode) {
                ftpClient.changeDirectory(strArr[0]);
                remotePath = ftpClient.currentDirectory();
                String[] parts = remotePath.split("/");
                int upCount = 0;
                for (String part : parts) {
                    if (part.equals("..")) {
                        upCount++;
                    }
                }
                String path = "/";
                for (; i < parts.length - upCount * 2; i++) {
                    if (i != 0) {
                        StringBuilder builder = new StringBuilder(path);
                        if (i != 1) {
                            builder.append("/");
                        }
                        path = builder.append(parts[i]).toString();
                    }
                }
                Log.i("Count of ..", "" + upCount);
                Log.d(TAG, "ChangeDir");
            } else {
                if (strArr[0].equals("../")) {
                    // Climbs once per folder level, remoteSegments.length - 3 times: the 5
                    // segments of "/storage/emulated/0/a.jpg" mean 2 climbs.
                    for (int j = 0; j < remoteSegments.length - 3; j++) {
                        ftpClient.changeDirectory(strArr[0]);
                    }
                    disconnectAfterChange = true;
                    return "";
                }
                ftpClient.changeDirectory(strArr[0]);
                // A forward change in host mode clears the flag, so no disconnect follows it.
                disconnectAfterChange = false;
            }
            return "";
        }

        @Override
        public final void onPostExecute(Object obj) {
            if (!isFtpMode) {
                pathText.setText("Path:" + remotePath);
                new ListContentsTask().execute(new String[0]);
            }
            if (disconnectAfterChange) {
                disconnect();
                disconnectAfterChange = false;
            }
        }
    }

    /**
     * A long-press enters selection mode. Checkboxes are switched on before any check; then the
     * pressed item becomes selectedItem and selectedFile, is marked selected, and the action
     * toolbar replaces the default one. It returns false for inaccessible items, leaving the event
     * unconsumed.
     */
    public final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
        @Override
        public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
            fileExplorerAdapter.showCheckboxes = true;
            if (!fileList.isLongClickable()) return true;
            view.setSelected(true);
            selectedItem = (FileItem) fileExplorerAdapter.getItem(i);
            if (StorageUtils.isInaccessible(selectedItem.file)) return false;
            selectedFile = selectedItem.file;
            toolbarLayout.setVisibility(View.VISIBLE);
            toolbarLayoutB.setVisibility(View.GONE);
            ((FileItem) fileExplorerAdapter.getItem(i)).selected = true;
            fileExplorerAdapter.notifyDataSetChanged();
            return true;
        }
    }

    public final class NetworkChildClickListener implements ExpandableListView.OnChildClickListener {
        @Override
        public final boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i2, long j) {
            // The label is looked up through the group's name key, matching how onCreateView
            // filled networkChildMap.
            String deviceName = networkChildMap.get(networkGroups.get(i).name.toString()).get(i2).label;

            boolean isFtp = "FTP".equals(deviceName);
            boolean isLan = "LAN".equals(deviceName);

            // FTP shows the server panel; LAN shows the host list and starts discovery. Any other
            // label changes nothing, but the click is still consumed.
            if (isFtp) {
                lanLayout.setVisibility(View.GONE);
                ftpServerLayout.setVisibility(View.VISIBLE);
                listViewLayout.setVisibility(View.GONE);
                thisPcLayout.setVisibility(View.GONE);
                addressBar.setText("FTP");
                titleImage.setImageDrawable(getResources().getDrawable(R.drawable.ftp));
                titleText.setText("FTP");
            } else if (isLan) {
                listViewLayout.setVisibility(View.GONE);
                ftpServerLayout.setVisibility(View.GONE);
                thisPcLayout.setVisibility(View.GONE);
                ftpClientLayout.setVisibility(View.GONE);
                lanLayout.setVisibility(View.VISIBLE);
                addressBar.setText("LAN");
                titleImage.setImageDrawable(getResources().getDrawable(R.drawable.lan));
                titleText.setText("LAN");
                startDiscovery();
            }
            return true;
        }
    }

    /**
     * Opens one of the quick-access folders, or hides the container for Desktop, based on the
     * tapped child's label.
     */
    public final class QuickAccessChildClickListener implements ExpandableListView.OnChildClickListener {
        @Override
        public final boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i2, long j) {
            int i3;
            String str = quickAccessChildMap.get(quickAccessGroups.get(i).name.toString()).get(i2).label;
            // Maps the label, through its hashCode and an equals check, to 0 for Desktop, 1 for
            // Downloads, 2 for Documents and 3 for Pictures; an unmatched label gives -1 and does
            // nothing.
            switch (str.hashCode()) {
                case -1347456360:
                    if (str.equals("Documents")) { i3 = 2; break; }
                    i3 = -1; break;
                case -1073207300:
                    if (str.equals("Desktop")) { i3 = 0; break; }
                    i3 = -1; break;
                case -978294581:
                    if (str.equals("Downloads")) { i3 = 1; break; }
                    i3 = -1; break;
                case -665475243:
                    if (str.equals("Pictures")) { i3 = 3; break; }
                    i3 = -1; break;
                default: i3 = -1;
            }
            // Desktop hides the explorer container; each folder entry opens its fixed directory
            // with the plain folder icon.
            if (i3 == 0) {
                hideContainer();
            } else if (i3 == 1) {
                listViewLayout.setVisibility(View.VISIBLE);
                thisPcLayout.setVisibility(View.GONE);
                ftpServerLayout.setVisibility(View.GONE);
                ftpClientLayout.setVisibility(View.GONE);
                openDirectory(StorageUtils.getDownloadsDir(), null);
                titleImage.setImageDrawable(getResources().getDrawable(R.drawable.empty_file_folder));
                titleText.setText("Downloads");
                addressBar.setText(StorageUtils.getDownloadsDir() + "");
            } else if (i3 == 2) {
                listViewLayout.setVisibility(View.VISIBLE);
                thisPcLayout.setVisibility(View.GONE);
                ftpServerLayout.setVisibility(View.GONE);
                ftpClientLayout.setVisibility(View.GONE);
                openDirectory(StorageUtils.getDocumentsDir(), null);
                titleImage.setImageDrawable(getResources().getDrawable(R.drawable.empty_file_folder));
                titleText.setText("Documents");
                addressBar.setText(StorageUtils.getDocumentsDir() + "");
            } else if (i3 == 3) {
                listViewLayout.setVisibility(View.VISIBLE);
                thisPcLayout.setVisibility(View.GONE);
                ftpServerLayout.setVisibility(View.GONE);
                ftpClientLayout.setVisibility(View.GONE);
                openDirectory(StorageUtils.getPicturesDir(), null);
                titleImage.setImageDrawable(getResources().getDrawable(R.drawable.empty_file_folder));
                titleText.setText("Pictures");
                addressBar.setText(StorageUtils.getPicturesDir() + "");
            }
            return true;
        }
    }

    /**
     * Opens the tapped entry. Folders load in the list, images open in the built-in viewer, and
     * other files go to a chooser of apps that handle their MIME type.
     */
    public final class FileItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
            // Taps are ignored while the list is not clickable.
            if (fileList.isClickable()) {
                File targetFile = ((FileItem) fileList.getAdapter().getItem(i)).file;
                if (targetFile.isDirectory()) {
                    titleText.setText("" + targetFile.getName());
                }
                addressBar.setText("" + targetFile.getAbsolutePath());
                titleImage.setImageDrawable(getResources().getDrawable(R.drawable.empty_file_folder));
                // Moves the cursor to the end of the address bar text.
                addressBar.setSelection(targetFile.getAbsolutePath().toString().length());
                if (StorageUtils.isInaccessible(targetFile)) {
                    new AlertDialog.Builder(activity)
                            .setTitle(getString(R.string.access_denied))
                            .setMessage(getString(R.string.cant_open_dir, targetFile.getName())).show();
                } else if (targetFile.isDirectory()) {
                    openDirectory(targetFile, null);
                } else if (!StorageUtils.isInaccessible(targetFile) && !targetFile.isDirectory()) {
                    if (StorageUtils.isImageFile(targetFile)) {
                        Intent intent = new Intent(activity, LabofMacoslauncher_ImageViewerActivity.class);
                        intent.putExtra("image_path", targetFile.getAbsolutePath());
                        startActivity(intent);
                        ActivityUtils.showAd(getActivity());
                    } else {
                        Intent intent2 = new Intent();
                        intent2.setAction("android.intent.action.VIEW");
                        Uri fromFile = StorageUtils.getUriForFile(activity, targetFile);
                        String mimeTypeFromExtension = MimeTypeMap.getSingleton()
                                .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(targetFile).toString()));
                        intent2.setDataAndType(fromFile, mimeTypeFromExtension == null ? "*/*" : mimeTypeFromExtension);
                        // Lets the chosen app read the content URI.
                        intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(Intent.createChooser(intent2, getString(R.string.open_using)));
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Picking a discovered host switches to host mode, replaces ftpClient and parses that host's
     * info string. "PC,/a/b.jpg,/c/d.mp4" gives hostParts[0] "PC", remotePaths "/a/b.jpg" and
     * "/c/d.mp4", and remoteNames "b.jpg" and "d.mp4". It then connects on port 12345 and starts a
     * five-second timer that disconnects when it ends.
     */
    public final class HostItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
            isFtpMode = true;
            pendingConnect = true;
            ftpClient = new FtpClient();
            // hostInfos and hostItems must share indexes, since both are read with the same
            // position.
            hostParts = ((String) hostInfos.get(i)).split(",");
            int count = hostParts.length - 1;
            remotePaths = new String[count];
            remoteNames = new String[count];
            for (int i2 = 0; i2 < hostParts.length - 1; i2++) {
                remotePaths[i2] = hostParts[i2 + 1];
                remoteNames[i2] = remotePaths[i2].substring(remotePaths[i2].lastIndexOf("/") + 1);
                Log.i("Path received " + i2, remotePaths[i2]);
            }
            new ConnectTask().execute(new String[]{((HostEntry) hostItems.get(i)).host.address, "12345"});
            // onFinish disconnects after 5000 ms regardless of what the connection is doing; the
            // ticks every 1000 ms do nothing.
            connectTimer = new CountDownTimer(5000L, 1000L) {
                @Override
                public final void onFinish() {
                    disconnect();
                }

                @Override
                public final void onTick(long millisUntilFinished) {
                }
            }.start();
        }
    }

    /**
     * Marks that a restart is needed when the theme or useQuickActions preference changes;
     * onResume performs the restart.
     */
    public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        @Override
        public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
            if ("theme".equals(str))
                needsRestart = true;
            if ("useQuickActions".equals(str))
                needsRestart = true;
        }
    }

    /**
     * Continues a copy or move after each transfer into currentDir by posting PostCopyRunnable 500
     * ms later on the main thread.
     */
    public final class CopyCallback implements FileOperationCallback<Void> {
        @Override
        public final void onSuccess() {
            thisPcLayout.postDelayed(new PostCopyRunnable(), 500L);
            fileExplorerAdapter.showCheckboxes = false;
        }

        @Override
        public final void onError(Throwable error) {
        }

        public final class PostCopyRunnable implements Runnable {
            @Override
            public final void run() {
                // With three selected files A, B and C, paste transfers A, this runnable then
                // starts B and later C, and the next call finds the queue empty and ends the chain
                // with a toast. In move mode the end also runs finishMoveOperation.
                ArrayList<FileItem> items = selectedItems;
                if (items != null) {
                    if (items.size() == 0) {
                        ((LabofMacoslauncher_MainActivity) getActivity()).isRecycleBinEmpty();
                        if (moveMode) {
                            Toast.makeText(activity, getString(R.string.move_complete), Toast.LENGTH_SHORT).show();
                            finishMoveOperation();
                            return;
                        }
                        Toast.makeText(activity, getString(R.string.copy_complete), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    File file = selectedItems.get(0).file;
                    selectedItems.remove(0);
                    if (moveMode) {
                        // The stored mode follows moveMode, so every file in one chain uses the
                        // same operation.
                        StorageUtils.setRootDir(file, 1);
                    } else {
                        StorageUtils.setRootDir(file, 0);
                    }
                    new FileTransferTask(FileBrowserFragment.this, StorageUtils.getMode(), copyCallback).execute(new File[]{currentDir});
                }
            }
        }
    }

    /**
     * Continues moving queued files into the recycle bin after each transfer, 500 ms apart; a file
     * named "Recycle Bin" is skipped by calling onSuccess again.
     */
    public final class MoveCallback implements FileOperationCallback<Void> {
        @Override
        public final void onSuccess() {
            thisPcLayout.postDelayed(new PostMoveRunnable(), 500L);
            fileExplorerAdapter.showCheckboxes = false;
        }

        @Override
        public final void onError(Throwable error) {
        }

        public final class PostMoveRunnable implements Runnable {
            @Override
            public final void run() {
                ArrayList<FileItem> items = selectedItems;
                if (items != null) {
                    if (items.size() == 0) {
                        // Waits a further 500 ms before the final bin check, toast and
                        // finishMoveOperation.
                        thisPcLayout.postDelayed(new RecycleBinDoneRunnable(), 500L);
                        return;
                    }
                    File file = selectedItems.get(0).file;
                    selectedItems.remove(0);
                    if (file.getName().equals("Recycle Bin")) {
                        recycleCallback.onSuccess();
                        return;
                    }
                    StorageUtils.setRootDir(file, 1);
                    new FileTransferTask(FileBrowserFragment.this, StorageUtils.getMode(), recycleCallback).execute(new File[]{recycleBinDir});
                }
            }

            public final class RecycleBinDoneRunnable implements Runnable {
                @Override
                public final void run() {
                    ((LabofMacoslauncher_MainActivity) getActivity()).isRecycleBinEmpty();
                    // The toast is left out while a copy or cut is pending.
                    if (!clipboardActive) {
                        Toast.makeText(activity, "File(s) moved to Recycle Bin", Toast.LENGTH_SHORT).show();
                    }
                    finishMoveOperation();
                }
            }
        }
    }

    /**
     * Continues a permanent delete inside the bin. Each completed FileDeleteTask leads, 500 ms
     * later, to deleting the next queued file; an empty queue ends the chain with
     * isRecycleBinEmpty and a toast.
     */
    public final class DeleteCallback implements FileOperationCallback<Void> {
        @Override
        public final void onSuccess() {
            thisPcLayout.postDelayed(new PostDeleteRunnable(), 500L);
            fileExplorerAdapter.showCheckboxes = false;
        }

        @Override
        public final void onError(Throwable error) {
        }

        public final class PostDeleteRunnable implements Runnable {
            @Override
            public final void run() {
                // selectedItems is non-null here, because the delete button filled it before the
                // first task started.
                if (selectedItems.size() == 0) {
                    ((LabofMacoslauncher_MainActivity) getActivity()).isRecycleBinEmpty();
                    Toast.makeText(activity, "File(s) deleted", Toast.LENGTH_SHORT).show();
                    return;
                }
                File file = selectedItems.get(0).file;
                selectedItems.remove(0);
                new FileDeleteTask(FileBrowserFragment.this, deleteCallback).execute(new File[]{file});
            }
        }
    }

    /**
     * Closes the dialog whose button it is attached to.
     */
    public final class DismissDialogListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
        }
    }

    /**
     * Refreshes the list after a rename whether it worked or not; on failure it also shows the
     * rename error with an empty name argument.
     */
    final class RenameCallback implements FileOperationCallback<Void> {
        public final void onSuccess() {
            refresh();
        }

        public final void onError(Throwable error) {
            refresh();
            Toast.makeText(activity, activity.getString(R.string.rename_failed, ""), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives the go-to-path result. A failure or cancel shows a toast only when text is present;
     * success opens the folder and shows it in the list with its path and name.
     */
    final class SearchCallback implements StorageUtils.DialogDismissCallback {
        public final void onDismiss(boolean failedOrCancelled, String text, File file) {
            if (failedOrCancelled) {
                if (text != null)
                    Toast.makeText(activity, "Not found " + text, Toast.LENGTH_SHORT).show();
                return;
            }
            openDirectory(file, null);
            thisPcLayout.setVisibility(View.GONE);
            listViewLayout.setVisibility(View.VISIBLE);
            addressBar.setText(file.getAbsolutePath());
            titleText.setText(file.getName());
        }
    }
}
