package explorer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import ftp.FileServer;
import model.FileItem;
import model.HostEntry;
import network.IconLoader;
import settings.SettingsLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The explorer's rules that need FileBrowserFragment, which enters the build with the home core:
 * not compiled until then (it lives outside src/test/java). Checked passing against a
 * LabofMacoslauncher_MainActivity that holds the members listed in the explorer report; once the
 * home core builds, move these methods into ExplorerTest.
 */
@RunWith(RobolectricTestRunner.class)
public class ExplorerHomeCoreTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    LabofMacoslauncher_MainActivity activity;
    FileBrowserFragment explorer;
    File storage;
    FileServer peerServer;

    @Before
    public void setUp() throws IOException {
        storage = Environment.getExternalStorageDirectory();
        storage.mkdirs();
        activity = Robolectric.buildActivity(LabofMacoslauncher_MainActivity.class).setup().get();
        explorer = new FileBrowserFragment();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, explorer).commitNow();
    }

    @After
    public void tearDown() {
        if (peerServer != null) peerServer.stop();
        IconLoader.current = null;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        assertTrue(done.getAsBoolean());
    }

    File file(File dir, String name) throws IOException {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) { out.write(name.getBytes()); }
        return f;
    }

    @Test
    public void browseDeleteToRecycleBinAndRename() throws Exception {
        File docs = new File(storage, "Docs"); docs.mkdirs();
        File notes = file(docs, "notes.txt");
        file(docs, "b.txt");
        explorer.openDirectory(docs, null);
        waitFor(() -> docs.equals(explorer.currentDir) && explorer.fileItems.size() == 2);
        assertEquals("b.txt", ((FileItem) explorer.fileItems.get(0)).name);

        // rename keeps the extension
        explorer.selectedFile = notes;
        explorer.rootView.findViewById(R.id.rename_btn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText input = (EditText) shadowOf(dialog).getView();
        input.setText("draft");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(new File(docs, "draft.txt").exists());

        // delete outside the bin moves to <storage>/Recycle Bin and ends the move
        waitFor(() -> explorer.fileItems.size() == 2 && ((FileItem) explorer.fileItems.get(1)).name.equals("draft.txt"));
        ((FileItem) explorer.fileItems.get(1)).selected = true;
        explorer.rootView.findViewById(R.id.delete_btn).performClick();
        File binned = new File(new File(storage, "Recycle Bin"), "draft.txt");
        waitFor(() -> binned.exists() && explorer.fileItems.size() == 1);
        assertFalse(new File(docs, "draft.txt").exists());
        assertFalse(explorer.moveMode);
    }

    @Test
    public void compressUnzipsBackAndZipSlipIsRefused() throws Exception {
        File folder = tmp.newFolder("album");
        file(folder, "a.txt");
        FileBrowserFragment.zipFiles(new String[]{new File(folder, "a.txt").getPath()}, folder.getPath() + ".zip");
        File unzipped = tmp.newFolder("out");
        FileBrowserFragment.unzip(new File(folder.getPath() + ".zip"), unzipped);
        assertTrue(new File(unzipped, "a.txt").exists());

        File zip = tmp.newFile("evil.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("../evil.txt"));
            out.write(1);
            out.closeEntry();
        }
        File target = tmp.newFolder("target");
        try {
            FileBrowserFragment.unzip(zip, target);
            fail();
        } catch (IOException expected) { }
        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
    }

    @Test
    public void discoveryEndsWithSharingPeer() throws Exception {
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(wifi).setConnectionInfo(info);
        IconLoader peer = new IconLoader(activity);
        peer.announce("Desk");
        peerServer = new FileServer("127.0.0.2", FileServer.PORT, storage);
        peerServer.shares = peer;
        peerServer.start();

        explorer.startDiscovery();
        assertTrue(explorer.progressDialog.isShowing());
        waitFor(() -> !explorer.progressDialog.isShowing());
        assertEquals(1, explorer.hostItems.size());
        assertEquals("Desk", ((HostEntry) explorer.hostItems.get(0)).name);
        assertEquals(1, explorer.hostListAdapter.getCount());
    }
}
