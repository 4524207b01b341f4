package explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.launcher.adapters.FileExplorerAdapter;
import app.storage.FileComparator;
import app.storage.PropertiesDialog;
import app.storage.StorageUtils;
import callback.FileOperationCallback;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_AddFeatures.LabofMacoslauncher_ImageViewerActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;
import discovery.DiscoveredHost;
import ftp.FileServer;
import ftp.FtpClient;
import model.FileItem;
import model.HostEntry;
import network.HostScanTask;
import network.IconLoader;
import settings.SettingsLoader;
import sharing.ScanCallback;
import tasks.FileDeleteTask;
import tasks.FileTransferTask;
import transfer.TransferRequest;

import org.apache.commons.net.ftp.FTPFile;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The explorer's jobs that run without the home core: files made in a temporary folder stand for
 * storage, FTP servers listen on loopback addresses only.
 */
@RunWith(RobolectricTestRunner.class)
public class ExplorerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Activity activity;
    private Fragment fragment;
    private File storage;
    private final List<FileServer> servers = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        fragment = new Fragment();
        activity.getFragmentManager().beginTransaction().add(fragment, "explorer").commitNow();
        storage = tmp.newFolder("storage");
        SettingsLoader.storageDir = storage;
    }

    @After
    public void tearDown() {
        for (FileServer server : servers) {
            server.stop();
        }
        if (FileServer.running != null) {
            FileServer.running.stop();
            FileServer.running = null;
        }
        IconLoader.current = null;
    }

    private File file(File dir, String name, String text) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    private static <T> T run(AsyncTask<?, ?, T> task) throws Exception {
        T result = task.get();
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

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

    private List<String> names(List<FileItem> items) {
        List<String> names = new ArrayList<>();
        for (FileItem item : items) {
            names.add(item.name);
        }
        return names;
    }

    // Job 1: the listing shows each file with its size; the rule: sorted by the stored settings.
    @Test
    public void browseListsRowsSortedByStoredSettings() throws IOException {
        file(storage, "b.txt", "bbb");
        file(storage, "A.txt", "aaaaaaaaaa");
        new File(storage, "zdir").mkdir();
        List<FileItem> items = new ArrayList<>();
        for (File f : storage.listFiles()) {
            items.add(new FileItem(f));
        }
        Collections.sort(items, new FileComparator(activity));
        assertEquals(Arrays.asList("zdir", "A.txt", "b.txt"), names(items));

        items.remove(0);
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("sort.field", "size").putString("sort.dir", "desc").putBoolean("showDirsFirst", false).commit();
        Collections.sort(items, new FileComparator(activity));
        assertEquals("A.txt", items.get(0).name);
        assertEquals("b.txt", items.get(1).name);

        FileExplorerAdapter adapter = new FileExplorerAdapter(activity, items);
        View row = adapter.getView(0, null, new FrameLayout(activity));
        assertEquals("A.txt", ((TextView) row.findViewById(R.id.explorer_resName)).getText().toString());
        assertEquals("Size: 10 B", ((TextView) row.findViewById(R.id.explorer_resMeta)).getText().toString());
    }

    // Job 2: an image opens in the viewer, which pages through the folder's images from that one,
    // shares it through a content URI and shows its properties.
    @Test
    public void imageViewerPagesSharesAndShowsProperties() throws IOException {
        file(storage, "a.jpg", "a");
        File second = file(storage, "b.png", "bb");
        file(storage, "notes.txt", "text");
        Intent intent = new Intent(activity, LabofMacoslauncher_ImageViewerActivity.class).putExtra("image_path", second.getAbsolutePath());
        LabofMacoslauncher_ImageViewerActivity viewer =
                Robolectric.buildActivity(LabofMacoslauncher_ImageViewerActivity.class, intent).setup().get();
        assertEquals(2, viewer.adapter.getCount());
        assertEquals(second.getAbsolutePath(), viewer.adapter.paths.get(viewer.pager.getCurrentItem()));

        viewer.findViewById(R.id.iv_share).performClick();
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());

        viewer.findViewById(R.id.iv_detail).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Size: 2 B", dialog.getListView().getAdapter().getItem(2).toString());
    }

    // Job 3: a ticked checkbox selects its row (the selection copy, cut, delete and share read).
    @Test
    public void tickingACheckboxSelectsTheRow() throws IOException {
        List<FileItem> items = new ArrayList<>(Collections.singletonList(new FileItem(file(storage, "a.txt", "a"))));
        FileExplorerAdapter adapter = new FileExplorerAdapter(activity, items);
        adapter.showCheckboxes = true;
        CheckBox box = adapter.getView(0, null, new FrameLayout(activity)).findViewById(R.id.file_checkbox);
        assertEquals(View.VISIBLE, box.getVisibility());
        box.performClick();
        assertTrue(items.get(0).selected);
    }

    // Job 3: paste copies or moves the clipboard file (here into the recycle bin folder, made on the
    // way); delete inside the bin removes it for good.
    @Test
    public void pasteCopiesOrMovesAndDeleteRemovesForGood() throws Exception {
        File source = file(storage, "notes.txt", "hello");
        File target = new File(storage, "Documents");
        target.mkdir();
        Result copied = new Result();
        StorageUtils.setRootDir(source, 0);
        run(new FileTransferTask(fragment, StorageUtils.getMode(), copied).execute(target));
        assertTrue(copied.success);
        assertTrue(source.exists());
        assertEquals("hello", new String(Files.readAllBytes(new File(target, "notes.txt").toPath()), StandardCharsets.UTF_8));

        File bin = new File(storage, "Recycle Bin");
        Result moved = new Result();
        StorageUtils.setRootDir(source, 1);
        run(new FileTransferTask(fragment, StorageUtils.getMode(), moved).execute(bin));
        assertTrue(moved.success);
        assertFalse(source.exists());
        File binned = new File(bin, "notes.txt");
        assertTrue(binned.exists());

        Result deleted = new Result();
        run(new FileDeleteTask(fragment, deleted).execute(binned));
        assertTrue(deleted.success);
        assertFalse(binned.exists());
    }

    // Job 3, error path: pasting with nothing on the clipboard reports an error, not a success.
    @Test
    public void pasteWithoutSourceReportsError() throws Exception {
        Result result = new Result();
        StorageUtils.setRootDir(new File(storage, "gone.txt"), 0);
        run(new FileTransferTask(fragment, 0, result).execute(storage));
        assertFalse(result.success);
        assertNotNull(result.error);
    }

    // Job 4: properties of a file list its path, date and size; "go to path" hands back the folder.
    @Test
    public void propertiesAndGoToPath() throws IOException {
        FileItem item = new FileItem(file(storage, "a.txt", "12345"));
        PropertiesDialog.showProperties(item, activity);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(3, dialog.getListView().getAdapter().getCount());
        assertEquals("Path: " + item.file.getAbsolutePath(), dialog.getListView().getAdapter().getItem(0).toString());
        assertEquals("Size: 5 B", dialog.getListView().getAdapter().getItem(2).toString());

        final File[] opened = new File[1];
        StorageUtils.showGoToPathDialog(storage.getAbsolutePath(), fragment, new StorageUtils.DialogDismissCallback() {
            public void onDismiss(boolean failedOrCancelled, String text, File file) {
                opened[0] = failedOrCancelled ? null : file;
            }
        });
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(storage, opened[0]);
    }

    // Job 5: the FTP panel starts the server from the stored settings; the client uploads, lists and
    // downloads; the panel stops it again.
    @Test
    public void ftpPanelStartsAndStopsTheServerForTheClient() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putInt("serverAddress", (int) new DiscoveredHost("127.0.0.1").pack()).commit();
        assertTrue(FileServer.toggle(SettingsLoader.load(PreferenceManager.getDefaultSharedPreferences(activity))));
        File local = file(tmp.getRoot(), "upload.txt", "sent over ftp");

        FtpClient client = new FtpClient();
        assertTrue(client.connect("127.0.0.1", FileServer.PORT));
        assertTrue(client.uploadFile(local.getAbsolutePath(), "upload.txt"));
        assertTrue(new File(storage, "upload.txt").exists());
        FTPFile[] listing = client.connection.listFiles("/");
        assertEquals("upload.txt", listing[0].getName());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(client.connection.retrieveFile("upload.txt", out));
        assertEquals("sent over ftp", out.toString("UTF-8"));
        client.connection.disconnect();

        assertFalse(FileServer.toggle(SettingsLoader.load(PreferenceManager.getDefaultSharedPreferences(activity))));
        try {
            new FtpClient().connect("127.0.0.1", FileServer.PORT);
            throw new AssertionError("server still answers");
        } catch (IOException expected) {
            // stopped
        }
    }

    private List<Object[]> scanHosts(ArrayList<String> ips) throws Exception {
        final List<Object[]> found = new ArrayList<>();
        final boolean[] finished = new boolean[1];
        run(new HostScanTask(ips, new ScanCallback() {
            public void onHostFound(HostEntry host, String info) {
                found.add(new Object[]{host, info});
            }

            public void onScanFinished() {
                finished[0] = true;
            }
        }).execute());
        assertTrue(finished[0]);
        return found;
    }

    // Jobs 5 and 6: with this device at 127.0.0.1 (Wi-Fi), discovery ends with the peer that shares
    // (a second share service on 127.0.0.2); the scan reads its name and shared file, which then
    // downloads over FTP; "unshare all" takes the peer off the list.
    @Test
    public void lanDiscoveryListsSharingPeerAndDownloadsItsFile() throws Exception {
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(wifi).setConnectionInfo(info);

        File shared = file(storage, "photo.jpg", "jpeg bytes");
        IconLoader peer = new IconLoader(activity);
        peer.announce("Desk");
        assertTrue(new TransferRequest(shared.getAbsolutePath(), shared.getName()).send());
        FileServer peerServer = new FileServer("127.0.0.2", FileServer.PORT, storage);
        servers.add(peerServer);
        peerServer.shares = peer;
        peerServer.start();

        DiscoveredHost own = DiscoveredHost.ownAddress(activity);
        assertEquals("127.0.0.1", own.address);
        List<DiscoveredHost> hosts = DiscoveredHost.scan(own.pack(), 0, 0);
        assertEquals(Collections.singletonList(new DiscoveredHost("127.0.0.2")), hosts);

        List<Object[]> found = scanHosts(new ArrayList<>(Collections.singletonList("127.0.0.2")));
        assertEquals(1, found.size());
        HostEntry host = (HostEntry) found.get(0)[0];
        assertEquals("Desk", host.name);
        assertEquals("127.0.0.2", host.host.address);
        assertEquals("Desk," + shared.getAbsolutePath(), found.get(0)[1]);

        FtpClient client = new FtpClient();
        assertTrue(client.connect(host.host.address, FileServer.PORT));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(client.connection.retrieveFile(shared.getName(), out));
        assertEquals("jpeg bytes", out.toString("UTF-8"));
        client.connection.disconnect();

        peer.release();
        peerServer.shares = null;
        assertTrue(scanHosts(new ArrayList<>(Collections.singletonList("127.0.0.2"))).isEmpty());
    }

    // The discovery ends at once, with nothing, when the device has no address.
    @Test
    public void discoveryWithoutAddressEndsEmpty() {
        assertTrue(DiscoveredHost.scan(0, 0, 0).isEmpty());
    }
}
