package ftp;

import android.util.Log;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The explorer's FTP client: connects to a device's file-sharing server (anonymous login, passive
 * mode, binary transfers), changes directory, uploads into the current one. The listing and the
 * downloads use the underlying commons-net client directly.
 */
public final class FtpClient {
    public static final String TAG = "photovideotool_MyFTPClient";
    /** The last status text of any client, shown to the user after a connect. */
    public static String lastError = "";

    public FTPClient connection = new FTPClient();

    public final boolean connect(String host, int port) throws IOException {
        connection.setConnectTimeout(5000);
        connection.connect(host, port);
        boolean loggedIn = connection.login("anonymous", "guest");
        lastError = connection.getReplyString();
        if (!loggedIn) {
            connection.disconnect();
            return false;
        }
        connection.enterLocalPassiveMode();
        connection.setFileType(FTP.BINARY_FILE_TYPE);
        return true;
    }

    public final boolean uploadFile(String localPath, String remoteName) throws IOException {
        try (InputStream in = new FileInputStream(localPath)) {
            return connection.storeFile(remoteName, in);
        }
    }

    public final boolean changeDirectory(String path) {
        try {
            return connection.changeWorkingDirectory(path);
        } catch (Exception e) {
            Log.e(TAG, "Error: could not change directory to " + path);
            return false;
        }
    }

    public final String currentDirectory() {
        try {
            return connection.printWorkingDirectory();
        } catch (Exception e) {
            Log.e(TAG, "Error: could not get current working directory.");
            return null;
        }
    }
}
