/*
 * Exercises the file explorer under Robolectric: sorting and listing rows, the image viewer, copy,
 * move and delete tasks, the properties and go-to-path dialogs, compress and unzip, the FTP server
 * and client, LAN discovery and network sharing. setUp builds a plain activity holding a headless
 * fragment that the file tasks are given, and points SettingsLoader.storageDir at a fresh
 * temporary "storage" folder. Tests that need the real explorer window open it through the home
 * activity and wait with waitFor, because listings and network work finish asynchronously.
 * tearDown stops the servers a test registered and the static running server, and clears
 * IconLoader.current, since static state would otherwise carry into the next test.
 */
package explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.launcher.adapters.FileExplorerAdapter;
import app.storage.FileComparator;
import app.storage.PropertiesDialog;
import app.storage.StorageUtils;
import callback.FileOperationCallback;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_AddFeatures.LabofMacoslauncher_ImageViewerActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;
import discovery.DiscoveredHost;
import ftp.FileServer;
import ftp.FtpClient;
import ftp.FtpItem;
import model.FileItem;
import model.HostEntry;
import network.IconLoader;
import settings.SettingsLoader;
import tasks.FileDeleteTask;
import tasks.FileTransferTask;

import org.apache.commons.net.ftp.FTPFile;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The explorer's jobs: files made in a temporary folder (or Robolectric's external storage) stand
 * for storage, FTP servers listen on loopback addresses only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ExplorerTest {
    /**
     * JUnit makes a new folder before each test and deletes it afterwards, so files written under
     * it never reach another test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Activity activity;
    private Fragment fragment;
    private File storage;
    /**
     * Only servers a test adds here are stopped in tearDown; a server the explorer panel starts is
     * reached through FileServer.running instead.
     */
    private final List<FileServer> servers = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        // setup() drives the activity through create, start and resume, so it has a window that
        // dialogs and views can attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        fragment = new Fragment();
        // commitNow attaches the fragment synchronously, so it is already added when a test hands
        // it to a task.
        activity.getFragmentManager().beginTransaction().add(fragment, "explorer").commitNow();
        storage = tmp.newFolder("storage");
        // The field is static, so every test reassigns it; the FTP test later finds uploads in
        // this folder, which shows the server serves from it.
        SettingsLoader.storageDir = storage;
    }

    @After
    public void tearDown() {
        for (FileServer server : servers) {
            server.stop();
        }
        // The explorer panel keeps the server it started in this static field; nulling it after
        // the stop keeps a later test's assertNull from seeing this test's server.
        if (FileServer.running != null) {
            FileServer.running.stop();
            FileServer.running = null;
        }
        // Cleared so the share test's check that IconLoader.current equals the explorer's loader
        // cannot pass on a value left by an earlier test.
        IconLoader.current = null;
    }

    /**
     * Writes the text as UTF-8, so for these ASCII strings the byte count equals the character
     * count: "aaaaaaaaaa" gives 10 bytes, which the row shows as "Size: 10 B".
     */
    private File file(File dir, String name, String text) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    /**
     * get() blocks until the background result is ready; idling the main looper afterwards runs
     * what the task posted back to the main thread, such as onPostExecute, so any callback invoked
     * there has run before the test checks the Result.
     */
    private static <T> T run(AsyncTask<?, ?, T> task) throws Exception {
        T result = task.get();
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /**
     * Records which callback fired; if neither fires, success stays false and error stays null, so
     * tests check both fields.
     */
    private static final class Result implements FileOperationCallback<Void> {
        boolean success;
        Throwable error;

        public void onSuccess() {
            success = true;
        }

        public void onError(Throwable error) {
            this.error = error;
        }
    }

    /**
     * Maps the items to their names in order, so one assertEquals can check a whole sort order.
     */
    private List<String> names(List<FileItem> items) {
        List<String> names = new ArrayList<>();
        for (FileItem item : items) {
            names.add(item.name);
        }
        return names;
    }

    // The listing shows each file with its size; the rule: sorted by the stored settings.
    @Test
    public void browseListsRowsSortedByStoredSettings() throws IOException {
        file(storage, "b.txt", "bbb");
        file(storage, "A.txt", "aaaaaaaaaa");
        new File(storage, "zdir").mkdir();
        List<FileItem> items = new ArrayList<>();
        for (File f : storage.listFiles()) {
            items.add(new FileItem(f));
        }
        // With the default settings "zdir" sorts first although "z" comes after "A" and "b", so
        // directories lead, and the files follow by name.
        Collections.sort(items, new FileComparator(activity));
        assertEquals(Arrays.asList("zdir", "A.txt", "b.txt"), names(items));

        // Drops the directory at index 0, leaving only the two files for the size ordering.
        items.remove(0);
        // commit() writes synchronously, so the comparator built on the next line sees size,
        // descending, with directories not first; A.txt (10 bytes) then precedes b.txt (3 bytes).
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("sort.field", "size").putString("sort.dir", "desc").putBoolean("showDirsFirst", false).commit();
        Collections.sort(items, new FileComparator(activity));
        assertEquals("A.txt", items.get(0).name);
        assertEquals("b.txt", items.get(1).name);

        FileExplorerAdapter adapter = new FileExplorerAdapter(activity, items);
        // A null convertView makes the adapter build a new row, whose name and meta views are then
        // read.
        View row = adapter.getView(0, null, new FrameLayout(activity));
        assertEquals("A.txt", ((TextView) row.findViewById(R.id.explorer_resName)).getText().toString());
        assertEquals("Size: 10 B", ((TextView) row.findViewById(R.id.explorer_resMeta)).getText().toString());
    }

    // An image opens in the viewer, which pages through the folder's images from that one,
    // shares it through a content URI and shows its properties.
    @Test
    public void imageViewerPagesSharesAndShowsProperties() throws IOException {
        file(storage, "a.jpg", "a");
        File second = file(storage, "b.png", "bb");
        file(storage, "notes.txt", "text");
        // The viewer is opened on the second image; the text file in the same folder is left out,
        // so the adapter holds only the two images.
        Intent intent = new Intent(activity, LabofMacoslauncher_ImageViewerActivity.class).putExtra("image_path", second.getAbsolutePath());
        LabofMacoslauncher_ImageViewerActivity viewer =
                Robolectric.buildActivity(LabofMacoslauncher_ImageViewerActivity.class, intent).setup().get();
        assertEquals(2, viewer.adapter.getCount());
        // The pager starts on the position of the path given in the intent, not on the first
        // image.
        assertEquals(second.getAbsolutePath(), viewer.adapter.paths.get(viewer.pager.getCurrentItem()));

        viewer.findViewById(R.id.iv_share).performClick();
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser intent does.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content URI rather than a file URI, since newer Android versions refuse file URIs
        // handed to other apps.
        assertEquals("content", uri.getScheme());

        viewer.findViewById(R.id.iv_detail).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Row 2 of the properties list is the size line; b.png holds two bytes.
        assertEquals("Size: 2 B", dialog.getListView().getAdapter().getItem(2).toString());
    }

    // Paste copies or moves the clipboard file (here into the recycle bin folder, made on the
    // way); delete inside the bin removes it for good.
    @Test
    public void pasteCopiesOrMovesAndDeleteRemovesForGood() throws Exception {
        File source = file(storage, "notes.txt", "hello");
        File target = new File(storage, "Documents");
        target.mkdir();
        Result copied = new Result();
        // Mode 0 copies (the source survives) and mode 1 moves (the source is gone), as the
        // assertions below show.
        StorageUtils.setRootDir(source, 0);
        run(new FileTransferTask(fragment, StorageUtils.getMode(), copied).execute(target));
        assertTrue(copied.success);
        assertTrue(source.exists());
        assertEquals("hello", new String(Files.readAllBytes(new File(target, "notes.txt").toPath()), StandardCharsets.UTF_8));

        // The bin folder is not created here; the move creates it on the way.
        File bin = new File(storage, "Recycle Bin");
        Result moved = new Result();
        StorageUtils.setRootDir(source, 1);
        run(new FileTransferTask(fragment, StorageUtils.getMode(), moved).execute(bin));
        assertTrue(moved.success);
        assertFalse(source.exists());
        File binned = new File(bin, "notes.txt");
        assertTrue(binned.exists());

        Result deleted = new Result();
        // Deleting a file that already sits inside the bin removes it for good instead of moving
        // it again.
        run(new FileDeleteTask(fragment, deleted).execute(binned));
        assertTrue(deleted.success);
        assertFalse(binned.exists());
    }

    // Rule: a folder pasted into its own subfolder is copied once, not into its copy again;
    // moving it there is refused and the folder stays.
    @Test
    public void pasteIntoItsOwnSubfolderCopiesOnceAndRefusesTheMove() throws Exception {
        File album = new File(storage, "album");
        File sub = new File(album, "sub");
        sub.mkdirs();
        file(album, "a.txt", "a");
        Result copied = new Result();
        StorageUtils.setRootDir(album, 0);
        // Copying album into its own child sub yields sub/album/a.txt; the check below shows the
        // copy does not descend into the copy it is making.
        run(new FileTransferTask(fragment, 0, copied).execute(sub));
        assertTrue(copied.success);
        assertTrue(new File(sub, "album/a.txt").exists());
        assertFalse(new File(sub, "album/sub/album").exists());

        Result moved = new Result();
        StorageUtils.setRootDir(album, 1);
        // The mode is passed directly here rather than read back through StorageUtils.getMode().
        run(new FileTransferTask(fragment, 1, moved).execute(sub));
        assertNotNull(moved.error);
        // The refused move leaves the source folder and its content where they were.
        assertTrue(new File(album, "a.txt").exists());
    }

    // Error path: pasting with nothing on the clipboard reports an error, not a success.
    @Test
    public void pasteWithoutSourceReportsError() throws Exception {
        Result result = new Result();
        // The clipboard names a file that was never created, so the task has nothing to copy.
        StorageUtils.setRootDir(new File(storage, "gone.txt"), 0);
        run(new FileTransferTask(fragment, 0, result).execute(storage));
        assertFalse(result.success);
        assertNotNull(result.error);
    }

    // Properties of a file list its path, date and size; "go to path" hands back the folder.
    @Test
    public void propertiesAndGoToPath() throws IOException {
        FileItem item = new FileItem(file(storage, "a.txt", "12345"));
        PropertiesDialog.showProperties(item, activity);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Three rows: path, date and size; the date row is not checked.
        assertEquals(3, dialog.getListView().getAdapter().getCount());
        assertEquals("Path: " + item.file.getAbsolutePath(), dialog.getListView().getAdapter().getItem(0).toString());
        assertEquals("Size: 5 B", dialog.getListView().getAdapter().getItem(2).toString());

        final File[] opened = new File[1];
        // The callback records the file only when the dialog neither failed nor was cancelled, so
        // a null result would show a failure.
        StorageUtils.showGoToPathDialog(storage.getAbsolutePath(), fragment, new StorageUtils.DialogDismissCallback() {
            public void onDismiss(boolean failedOrCancelled, String text, File file) {
                opened[0] = failedOrCancelled ? null : file;
            }
        });
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted to the main thread, which includes the dismiss
        // callback.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(storage, opened[0]);
    }

    /**
     * Builds the real home activity and taps its finder icon; executePendingTransactions applies
     * the fragment transaction at once, so findFragmentById finds the explorer in the container.
     */
    private FileBrowserFragment openExplorer() {
        LabofMacoslauncher_MainActivity home = Robolectric.buildActivity(LabofMacoslauncher_MainActivity.class).setup().get();
        home.findViewById(R.id.finder_icon).performClick();
        home.getFragmentManager().executePendingTransactions();
        return (FileBrowserFragment) home.getFragmentManager().findFragmentById(R.id.mahamainlay);
    }

    /** Runs the main looper about as fast as the clock, so its timers keep pace with the network. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of 20 ms real sleep plus 20 ms of main-looper time, about 20 seconds
        // in all; the final assert fails the test if the condition never held.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    // In the explorer window: a folder lists sorted by name; rename keeps the
    // extension; delete outside the bin moves the ticked file into the storage's "Recycle Bin".
    @Test
    public void explorerListsRenamesKeepingExtensionAndDeletesIntoRecycleBin() throws Exception {
        // Uses Robolectric's external storage rather than the temporary folder, because the
        // Recycle Bin checked below lies under the external storage root.
        File docs = new File(Environment.getExternalStorageDirectory(), "Docs");
        docs.mkdirs();
        File notes = file(docs, "notes.txt", "n");
        file(docs, "b.txt", "b");
        FileBrowserFragment explorer = openExplorer();
        explorer.openDirectory(docs, null);
        // openDirectory loads the listing asynchronously, so the test waits until both currentDir
        // and the item count match.
        waitFor(() -> docs.equals(explorer.currentDir) && explorer.fileItems.size() == 2);
        assertEquals("b.txt", ((FileItem) explorer.fileItems.get(0)).name);

        // The rename button acts on selectedFile, which is set directly instead of through a row
        // tap.
        explorer.selectedFile = notes;
        explorer.rootView.findViewById(R.id.rename_btn).performClick();
        AlertDialog rename = latestDialog();
        ((EditText) shadowOf(rename).getView()).setText("draft");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(docs, "draft.txt").exists());

        // After the rename the listing reloads; b.txt still sorts before draft.txt by name, so the
        // renamed file is at index 1.
        waitFor(() -> explorer.fileItems.size() == 2 && ((FileItem) explorer.fileItems.get(1)).name.equals("draft.txt"));
        // Showing the checkboxes makes the row inflate a tickable box, and the tick marks the item
        // for the delete button.
        explorer.fileExplorerAdapter.showCheckboxes = true;
        CheckBox box = explorer.fileExplorerAdapter.getView(1, null, explorer.fileList).findViewById(R.id.file_checkbox);
        box.performClick();
        explorer.rootView.findViewById(R.id.delete_btn).performClick();
        File binned = new File(new File(Environment.getExternalStorageDirectory(), "Recycle Bin"), "draft.txt");
        // A delete outside the bin moves the file into "Recycle Bin" at the external storage root,
        // and the listing drops to one item.
        waitFor(() -> binned.exists() && explorer.fileItems.size() == 1);
        assertFalse(new File(docs, "draft.txt").exists());
    }

    // Compress a folder's files into "<folder>.zip" and unzip it into the current folder; the
    // rule: an entry that climbs out of the target folder (zip slip) is refused.
    @Test
    public void compressUnzipsBackAndZipSlipIsRefused() throws Exception {
        FileBrowserFragment explorer = openExplorer();
        File album = new File(storage, "album");
        album.mkdir();
        file(album, "a.txt", "a");
        explorer.selectedFile = album;
        // The listener works from explorer.selectedFile, so the clicked view is passed as null.
        new CompressClickListener(explorer, new PopupWindow(activity)).onClick(null);
        // The zip of a folder is written beside it as the folder's name plus ".zip".
        File zip = new File(storage, "album.zip");
        assertTrue(zip.exists());
        // a single file is zipped beside it, named up to the first dot of its own name
        File dotted = new File(storage, "my.docs");
        // The folder's name contains a dot, so b.zip inside it shows that only the file's own name
        // is cut at its first dot.
        dotted.mkdir();
        explorer.selectedFile = file(dotted, "b.txt", "b");
        new CompressClickListener(explorer, new PopupWindow(activity)).onClick(null);
        assertTrue(new File(dotted, "b.zip").exists());
        File out = tmp.newFolder("out");
        explorer.selectedFile = zip;
        // Unzip extracts into currentDir, set here to a separate folder so the extracted a.txt is
        // not confused with the original.
        explorer.currentDir = out;
        new UnzipClickListener(explorer, new PopupWindow(activity)).onClick(null);
        assertEquals("a", new String(Files.readAllBytes(new File(out, "a.txt").toPath()), StandardCharsets.UTF_8));

        File evil = tmp.newFile("evil.zip");
        try (ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(evil))) {
            // The entry "../evil.txt" would resolve to the temporary root, one level above out.
            zipOut.putNextEntry(new ZipEntry("../evil.txt"));
            zipOut.write(1);
            zipOut.closeEntry();
        }
        try {
            FileBrowserFragment.unzip(evil, out);
            throw new AssertionError("zip slip not refused");
        } catch (IOException expected) {
            // The IOException alone is not enough: no file may have been written outside out
            // before the refusal.
            assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
        }
    }

    // The FTP panel starts the server from the stored settings; the client uploads, lists and
    // downloads; the panel stops it again.
    @Test
    public void ftpPanelStartsAndStopsTheServerForTheClient() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putInt("serverAddress", (int) new DiscoveredHost("127.0.0.1").pack()).commit();
        FileBrowserFragment explorer = openExplorer();
        explorer.startServerButton.performClick();
        // The first click starts the server and turns the button's label to "Stop".
        assertEquals("Stop", explorer.startServerButton.getText().toString());
        File local = file(tmp.getRoot(), "upload.txt", "sent over ftp");

        FtpClient client = new FtpClient();
        assertTrue(client.connect("127.0.0.1", FileServer.PORT));
        assertTrue(client.uploadFile(local.getAbsolutePath(), "upload.txt"));
        // The upload lands in the storage folder, the directory the server serves.
        assertTrue(new File(storage, "upload.txt").exists());
        FTPFile[] listing = client.connection.listFiles("/");
        // The listing of "/" has the upload as its first entry, since the served folder held
        // nothing else.
        assertEquals("upload.txt", listing[0].getName());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(client.connection.retrieveFile("upload.txt", out));
        assertEquals("sent over ftp", out.toString("UTF-8"));
        client.connection.disconnect();

        // A second click on the same button stops the server and restores the "Start" label.
        explorer.startServerButton.performClick();
        assertEquals("Start", explorer.startServerButton.getText().toString());
        try {
            // With nothing listening on the port, connect throws an IOException; reaching the next
            // line means the server still answered.
            new FtpClient().connect("127.0.0.1", FileServer.PORT);
            throw new AssertionError("server still answers");
        } catch (IOException expected) {
            // stopped
        }
    }

    // A start that can't bind the port (another server holds it) is a failed start, not a crash.
    @Test
    public void ftpPanelStartOnATakenPortFailsWithoutACrash() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putInt("serverAddress", (int) new DiscoveredHost("127.0.0.1").pack()).commit();
        FileBrowserFragment explorer = openExplorer();
        try (java.net.ServerSocket taken = new java.net.ServerSocket(FileServer.PORT, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            explorer.startServerButton.performClick();
            // A failed start leaves FileServer.running null instead of throwing out of the click.
            assertNull(FileServer.running);
        }
    }

    // With this device at 127.0.0.1 (Wi-Fi), LAN discovery ends with the one peer that
    // shares (a second share service on 127.0.0.2, named "Desk"); a tap lists its shared file, and
    // once the listing's connection has timed out, a confirmed tap on the file connects again and
    // downloads it over FTP into "<app name>-downloads".
    @Test
    public void lanDiscoveryListsSharingPeerAndDownloadsItsFile() throws Exception {
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(wifi).setConnectionInfo(info);
        FileBrowserFragment explorer = openExplorer();

        File shared = file(storage, "photo.jpg", "jpeg bytes");
        // A second IconLoader acts as the peer's share service: announced as "Desk" and sharing
        // one file.
        IconLoader peer = new IconLoader(activity);
        peer.announce("Desk");
        peer.share(shared.getAbsolutePath());
        // Takes the first path component under the root, for example "tmp" from
        // /tmp/…/storage/photo.jpg, so the peer server's root contains the shared file's absolute
        // path.
        String top = shared.getAbsolutePath().split("/")[1];
        FileServer peerServer = new FileServer("127.0.0.2", FileServer.PORT, new File("/" + top));
        servers.add(peerServer);
        // The peer server answers share queries from this loader, which is how discovery learns
        // its name and files.
        peerServer.shares = peer;
        peerServer.start();

        explorer.startDiscovery();
        // Discovery shows the progress dialog at once and hides it when the scan ends, which
        // waitFor uses as the end signal.
        assertTrue(explorer.progressDialog.isShowing());
        waitFor(() -> !explorer.progressDialog.isShowing());
        // Only the peer that shares is listed; the device's own address hosts no server in this
        // test.
        assertEquals(1, explorer.hostItems.size());
        HostEntry host = (HostEntry) explorer.hostItems.get(0);
        assertEquals("Desk", host.name);
        assertEquals("127.0.0.2", host.host.address);

        ListView lan = explorer.rootView.findViewById(R.id.lv_lan);
        lan.performItemClick(null, 0, 0);
        // The tap connects to the peer and fills contentItems with its shared files in the FTP
        // client layout.
        waitFor(() -> explorer.ftpClientLayout.getVisibility() == View.VISIBLE && explorer.contentItems.size() == 1);
        assertEquals("photo.jpg", ((FtpItem) explorer.contentItems.get(0)).name);

        // Advances main-looper time by six seconds so a timeout posted for the listing connection
        // can fire, then waits until the explorer reports it disconnected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitFor(() -> !explorer.isConnected());
        explorer.contentList.performItemClick(null, 0, 0);
        // Tapping the file asks for confirmation; the positive button reconnects and starts the
        // download.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        File downloaded = new File(new File(Environment.getExternalStorageDirectory(), "Computer Launcher-downloads"), "photo.jpg");
        // The download ends with a toast, so the test waits for that text before reading the file.
        waitFor(() -> "Download complete".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("jpeg bytes", new String(Files.readAllBytes(downloaded.toPath()), StandardCharsets.UTF_8));
    }

    // "Share on network" puts the ticked file on this device's share service under its
    // device name; "unshare all" leaves nothing shared.
    @Test
    public void shareOnNetworkThenUnshareAll() throws Exception {
        FileBrowserFragment explorer = openExplorer();
        File docs = new File(Environment.getExternalStorageDirectory(), "Share");
        docs.mkdirs();
        File song = file(docs, "song.mp3", "la");
        FileItem row = new FileItem(song);
        // The share listener works from rows marked selected, so the row is ticked and added
        // straight to fileItems.
        row.selected = true;
        explorer.fileItems.add(row);
        FileBrowserFragment.iconLoader.announce("Laptop");
        new ShareNetworkClickListener(explorer, new PopupWindow(activity)).onClick(null);
        // describe() gives the device name followed by the shared absolute path, separated by a
        // comma.
        assertEquals("Laptop," + song.getAbsolutePath(), FileBrowserFragment.iconLoader.describe());

        new UnshareAllClickListener(explorer, new PopupWindow(activity)).onClick(null);
        assertTrue(FileBrowserFragment.iconLoader.sharedPaths.isEmpty());
        // Unsharing keeps the explorer's static loader registered as IconLoader.current.
        assertEquals(FileBrowserFragment.iconLoader, IconLoader.current);
    }

    // The discovery ends at once, with nothing, when the device has no address.
    @Test
    public void discoveryWithoutAddressEndsEmpty() {
        // With zero for each argument there is no address to scan, and the result is an empty
        // list.
        assertTrue(DiscoveredHost.scan(0, 0, 0).isEmpty());
    }
}
