package ftp;

import android.util.Log;

import explorer.IntPair;
import network.IconLoader;
import settings.SettingsLoader;

import org.apache.ftpserver.ConnectionConfigFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerConfigurationException;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.DefaultFtpReply;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.Ftplet;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The file-sharing server of the FTP panel and the LAN share: anonymous FTP over the storage
 * root. It also answers "SITE SHARES" with the share service's "name,path1,...,pathN", which is
 * how other devices learn this device's name and shared files.
 */
public final class FileServer {
    public static final String TAG = "FileServer";
    /** The port every client of the explorer uses. */
    public static final int PORT = 12345;
    /** The server the FTP panel started, while it runs. */
    public static FileServer running;

    public final String address;
    public final int port;
    public final File root;
    /** The share service that answers for this server; null means the app's current one. */
    public IconLoader shares;
    private FtpServer server;

    /** address: the interface to listen on, or null for every interface. */
    public FileServer(String address, int port, File root) {
        this.address = address;
        this.port = port;
        this.root = root;
    }

    /** Starts a server from the stored settings when none runs, else stops the running one. */
    public static synchronized boolean toggle(IntPair settings) {
        if (running != null) {
            running.stop();
            running = null;
            return false;
        }
        FileServer fileServer = new FileServer(settings.getAddress(), settings.getPort(), SettingsLoader.storageDir);
        try {
            fileServer.start();
            running = fileServer;
            return true;
        } catch (FtpException | FtpServerConfigurationException e) {
            Log.e(TAG, "Could not start the server: " + e.getMessage());
            return false;
        }
    }

    public final synchronized void start() throws FtpException {
        FtpServerFactory serverFactory = new FtpServerFactory();
        ListenerFactory listenerFactory = new ListenerFactory();
        listenerFactory.setPort(port);
        if (address != null) {
            listenerFactory.setServerAddress(address);
        }
        serverFactory.addListener("default", listenerFactory.createListener());
        ConnectionConfigFactory connectionConfig = new ConnectionConfigFactory();
        connectionConfig.setAnonymousLoginEnabled(true);
        serverFactory.setConnectionConfig(connectionConfig.createConnectionConfig());
        UserManager userManager = new PropertiesUserManagerFactory().createUserManager();
        BaseUser user = new BaseUser();
        user.setName("anonymous");
        user.setHomeDirectory(root.getAbsolutePath());
        List<Authority> authorities = new ArrayList<>();
        authorities.add(new WritePermission());
        user.setAuthorities(authorities);
        userManager.save(user);
        serverFactory.setUserManager(userManager);
        Map<String, Ftplet> ftplets = new HashMap<>();
        ftplets.put("shares", new SharesFtplet());
        serverFactory.setFtplets(ftplets);
        server = serverFactory.createServer();
        server.start();
    }

    public final synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public final synchronized boolean isRunning() {
        return server != null && !server.isStopped();
    }

    /** Answers "SITE SHARES"; any other command goes on to the server. */
    public final class SharesFtplet extends DefaultFtplet {
        @Override
        public FtpletResult onSite(FtpSession session, FtpRequest request) throws FtpException, java.io.IOException {
            IconLoader loader = shares != null ? shares : IconLoader.current;
            if (!"SHARES".equalsIgnoreCase(request.getArgument()) || loader == null) {
                return FtpletResult.DEFAULT;
            }
            session.write(new DefaultFtpReply(200, loader.describe()));
            return FtpletResult.SKIP;
        }
    }
}
