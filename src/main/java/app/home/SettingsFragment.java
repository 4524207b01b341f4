/*
 * A control-center panel that shows the state of many system settings and lets the user change or
 * open them. onCreateView inflates the layout and caches the installed apps. It reads airplane,
 * Wi-Fi, dark mode, Bluetooth, mobile data, location, hotspot, VPN, rotation, volume and
 * brightness state and gives each tile a filled or unfilled background. It then wires each tile
 * either to a Settings screen or to a direct action. The context field is set in onAttach, and
 * nearly every step depends on it. onDrag rearranges a JSON-encoded "settings_list" preference and
 * reloads it through initSettingsList.
 */
package app.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MyAccService;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import adsapp.NativeAdHelper;
import app.blur.BlurOptions;
import app.blur.BlurRequest;
import app.blur.BlurRunnable;
import app.blur.BlurUtils;
import app.blur.FadeOverlay;
import app.blur.ViewTarget;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import androidx.core.content.ContextCompat;

/**
 * Implements View.OnDragListener so the same instance can receive drag events from the settings
 * slots. The tags "STILL_VIEW", "DRAG_VIEW" and "REMOVER" decide what each event does.
 */
public class SettingsFragment extends Fragment implements View.OnDragListener{
    public LinearLayout settingsLayout,cameraLayout,calculatorLayout,screenMirrorLayout,vpnLayout,screenshotLayout,hotspotLayout,locationLayout, airplaneLayout, batterySaverLayout, wifiLayout,darkModeLayout,bluetoothLayout,flashlightLayout,
            mobileDataLayout,rotationLayout;
    public ImageView airplaneIcon, wifiIcon, bluetoothIcon, mobileDataIcon;
    public TextView airplaneModeLabel, airplaneModeStatus, bluetoothStatus, wifiStatus, mobileDataStatus, batterySaverLabel, screenMirrorLabel;
    public RelativeLayout mainLayout;
    /**
     * Assigned in onAttach, so it is null until the fragment is attached. onCreateView and every
     * click listener below read it without a null check.
     */
    public Context context;
    /**
     * Together with screenHeight, set in onCreateView from the display metrics. The two values are
     * swapped when the activity's isPortrait flag is false.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * The PackageManager, kept so the calculator tile can later turn a package name into a launch
     * intent.
     */
    public PackageManager m;
    public List<PackageInfo> packs;
    /**
     * Each entry has two keys: "appName", the label from loadLabel, and "packageName". The
     * calculator tile searches this list by label.
     */
    public ArrayList<HashMap<String, Object>> appList;
    /**
     * Static, so the value outlives this fragment and is shared by every FlashlightController.
     * Only turnOnTorch and turnOffTorch change it. Each tap reads it to decide which way to switch
     * the torch.
     */
    public static boolean flashlightOn = false;
    /**
     * The last ACCELEROMETER_ROTATION value read. It is 0 when the setting is missing, and any
     * other value is treated as auto-rotate on.
     */
    public int rotationSetting;
    public SeekBar brightnessBar;
    public ContentResolver contentResolver;
    public Window window;
    /**
     * Static brightness on a 0-255 scale. It is first read from the system. If that setting is
     * missing, it keeps whatever value it had before, which is 0 on first use. After the user
     * moves the bar it holds at least 20.
     */
    public static int screenBrightness;
    public SeekBar soundBar = null;
    public AudioManager audioManager = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment returns the view itself and the
        // framework attaches it.
        View view = inflater.inflate(R.layout.labofmacoslauncher_settins_frag, container, false);
        NativeAdHelper.showNativeAd(view.findViewById(R.id.banner_container), getActivity(), 2);
        appList = new ArrayList<>();
        m = context.getPackageManager();
        // Flag 0 asks only for basic package info. The labels are loaded once here, so a later
        // calculator tap only scans memory.
        packs = m.getInstalledPackages(0);
        for (int a = 0; a < packs.size(); a++) {
            PackageInfo packageInfo = packs.get(a);
            HashMap<String, Object> map = new HashMap<>();
            map.put("appName", packageInfo.applicationInfo.loadLabel(m));
            map.put("packageName", packageInfo.packageName);
            appList.add(map);
        }
        airplaneIcon = view.findViewById(R.id.imgairplan);
        wifiIcon = view.findViewById(R.id.imgwifi);
        bluetoothIcon = view.findViewById(R.id.imgbluetooth);
        mobileDataIcon = view.findViewById(R.id.imgmobiledata);
        //layout ids
        airplaneLayout = view.findViewById(R.id.iv_airplan);
        airplaneModeLabel = view.findViewById(R.id.tv_airplanmode);
        airplaneModeStatus = view.findViewById(R.id.tv_airplanmodeonoff);
        bluetoothStatus = view.findViewById(R.id.tv_bluetoothmodeonoff);
        wifiStatus = view.findViewById(R.id.tv_wifimodeonoff);
        mobileDataStatus = view.findViewById(R.id.tv_datamodeonoff);
        // Selecting a TextView is what lets a marquee-ellipsized label scroll, provided the layout
        // gives it that ellipsizing. The same applies to the two labels below.
        airplaneModeLabel.setSelected(true);
        batterySaverLayout = view.findViewById(R.id.iv_batterysaver);
        batterySaverLabel = view.findViewById(R.id.tv_batterysaver);
        screenMirrorLabel = view.findViewById(R.id.tv_screenmirror);
        batterySaverLabel.setSelected(true);
        screenMirrorLabel.setSelected(true);
        wifiLayout= view.findViewById(R.id.iv_wifi);
        darkModeLayout = view.findViewById(R.id.iv_darkmode);
        bluetoothLayout = view.findViewById(R.id.iv_bluetooth);
        flashlightLayout = view.findViewById(R.id.iv_flash);
        mobileDataLayout = view.findViewById(R.id.iv_mobiledata);
        rotationLayout = view.findViewById(R.id.iv_rotate);
        ImageView iv_screenrotation = view.findViewById(R.id.iv_screenrotation);
        locationLayout = view.findViewById(R.id.iv_location);
        hotspotLayout = view.findViewById(R.id.iv_hotspot);
        screenshotLayout = view.findViewById(R.id.iv_screenshot);
        vpnLayout = view.findViewById(R.id.iv_vpn);
        screenMirrorLayout = view.findViewById(R.id.iv_screenmirror);
        calculatorLayout = view.findViewById(R.id.iv_calculator);
        cameraLayout = view.findViewById(R.id.iv_camera);
        settingsLayout = view.findViewById(R.id.iv_setting);

        // A nonzero value means airplane mode is on. The default 0 makes a missing value show as
        // off. The same rule is used for Wi-Fi and Bluetooth below.
        if (Settings.System.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0)
        {
            airplaneIcon.setBackground(getResources().getDrawable(R.drawable.fillsettingbox));
            airplaneModeStatus.setText("ON");
        }
        else
        {
            airplaneIcon.setBackground(getResources().getDrawable(R.drawable.unfillsettingbox));
            airplaneModeStatus.setText("OFF");
        }

        if (Settings.System.getInt(context.getContentResolver(), Settings.Global.WIFI_ON, 0) != 0)
        {
            wifiIcon.setBackground(getResources().getDrawable(R.drawable.fillsettingbox));
            wifiStatus.setText("ON");
        }
        else
        {
            wifiIcon.setBackground(getResources().getDrawable(R.drawable.unfillsettingbox));
            wifiStatus.setText("OFF");
        }

        // Dark mode is not read from a setting. It comes from the night bits of the current
        // configuration's uiMode, so it reflects the theme this context is running with.
        if ((context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
        {
            darkModeLayout.setBackground(getResources().getDrawable(R.drawable.settingfillbgrotation));
        }
        else
        {
            darkModeLayout.setBackground(getResources().getDrawable(R.drawable.settingiconunfillbg));
        }

        if (Settings.System.getInt(context.getContentResolver(), Settings.Global.BLUETOOTH_ON, 0) != 0)
        {
            bluetoothIcon.setBackground(getResources().getDrawable(R.drawable.fillsettingbox));
            bluetoothStatus.setText("ON");
        }
        else
        {
            bluetoothIcon.setBackground(getResources().getDrawable(R.drawable.unfillsettingbox));
            bluetoothStatus.setText("OFF");
        }

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Mobile data is shown as on only when a SIM is ready. Without one the tile is off
        // whatever the setting holds.
        if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY)
        {
            // The default 1 means a missing "mobile_data" value is shown as on.
            int checkState = Settings.Global.getInt(context.getContentResolver(), "mobile_data", 1);
            if (checkState == 1)
            {
                mobileDataIcon.setBackground(getResources().getDrawable(R.drawable.filldataon));
                mobileDataStatus.setText("ON");
            }
            else
            {
                mobileDataIcon.setBackground(getResources().getDrawable(R.drawable.unfillsettingbox));
                mobileDataStatus.setText("OFF");
            }
        }
        else
        {
            mobileDataIcon.setBackground(getResources().getDrawable(R.drawable.unfillsettingbox));
            mobileDataStatus.setText("OFF");
        }

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE) ;
        boolean gpsEnabled = false, networkEnabled = false;
        // Each provider check has its own try, so if one throws, that flag alone stays false. The
        // tile is filled only when both the GPS and network providers are enabled.
        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch(Exception ignore) {}
        try {
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch(Exception ignore) {}
        if (gpsEnabled && networkEnabled)
        {
            locationLayout.setBackground(getResources().getDrawable(R.drawable.settingfillbgrotation));
        }
        else
        {
            locationLayout.setBackground(getResources().getDrawable(R.drawable.settingiconunfillbg));
        }

        WifiManager wifimanager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        boolean isWifiEnbale = false;
        try
        {
            // isWifiApEnabled is called by reflection because it is not a public WifiManager
            // method. Any Throwable, such as a missing method or a refused access, leaves the flag
            // false, so the hotspot tile shows as off.
            Method method = wifimanager.getClass().getDeclaredMethod("isWifiApEnabled");
            method.setAccessible(true);
            isWifiEnbale = (Boolean) method.invoke(wifimanager);
        }
        catch (Throwable ignored)
        {
        }

        if (isWifiEnbale)
        {
            hotspotLayout.setBackground(getResources().getDrawable(R.drawable.settingfillbgrotation));
        }
        else
        {
            hotspotLayout.setBackground(getResources().getDrawable(R.drawable.settingiconunfillbg));
        }

        boolean vpnInUse = false;
        try
        {
            // A network interface whose name contains "tun", "ppp" or "pptp" counts as a VPN, and
            // the first match ends the scan. A SocketException is logged and leaves the VPN tile
            // unfilled.
            List<NetworkInterface> ifaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            String vpnName = "";
            for (NetworkInterface iface: ifaces)
            {
                if (iface.isUp())
                {
                    vpnName = iface.getName();
                }
                Log.d("DEBUG", "IFACE NAME: " + vpnName);
                if ( vpnName.contains("tun") || vpnName.contains("ppp") || vpnName.contains("pptp"))
                {
                    vpnInUse = true;
                    break;
                }
            }
        }
        catch (SocketException e)
        {
            e.printStackTrace();
        }

        if (vpnInUse)
        {
            vpnLayout.setBackground(getResources().getDrawable(R.drawable.settingfillbgrotation));
        }
        else
        {
            vpnLayout.setBackground(getResources().getDrawable(R.drawable.settingiconunfillbg));
        }

        // This is the pattern for most tiles: open a specific Settings screen, and if no activity
        // handles it, open the general wireless settings screen instead.
        airplaneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    context.startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    Log.e("exception", "" + e);
                }
            }
        });
        batterySaverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    context.startActivity(new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    Log.e("exception", "" + e);
                }
            }
        });

        wifiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    Log.e("exception", "" + e);
                }
            }
        });

        darkModeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    context.startActivity(new Intent(Settings.ACTION_DISPLAY_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    Log.e("exception", "" + e);
                }
            }
        });

        bluetoothLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    context.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    Log.e("exception", "" + e);
                }
            }
        });

        flashlightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // requestPermissions only shows a dialog and returns right away. On a first tap
                // without the camera permission, the check below still fails and the torch does
                // not change. The user has to tap again after granting it.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                    getActivity().requestPermissions(
                            new String[] { Manifest.permission.CAMERA },
                            101);

                // Devices without a flash get a toast instead of a torch change. This only happens
                // once the permission is held.
                boolean isFlashAvailable = getActivity().getPackageManager()
                        .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    if (isFlashAvailable) {
                        // A new controller is created on every tap. The direction comes from the
                        // static flashlightOn, so after the torch was turned on the next tap turns
                        // it off.
                        FlashlightController flashlightController = new FlashlightController(getActivity());
                        if (!flashlightOn) {
                            flashlightController.turnOnTorch();
                        } else if (flashlightOn) {
                            flashlightController.turnOffTorch();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Flashlight Not Found", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        mobileDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    context.startActivity(new Intent(Settings.ACTION_DATA_USAGE_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    Log.e("exception", "" + e);
                }
            }
        });

        rotationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // If the setting is missing, the error is logged and rotation is treated as 0,
                    // meaning auto-rotate off.
                    rotationSetting = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                    rotationSetting = 0;
                }

                if (rotationSetting == 0) {
                    // Writing system settings needs the write-settings grant. Without it the tap
                    // only opens the screen where the user can grant it, and the return keeps
                    // toggleAutoRotation from running.
                    if (!Settings.System.canWrite(context)) {
                        Intent i = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        context.startActivity(i);
                        return;
                    }
                } else {
                    if (!Settings.System.canWrite(context)) {
                        Intent i = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        context.startActivity(i);
                        return;
                    }
                }

                toggleAutoRotation();
            }
        });

        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    Log.e("exception", "" + e);
                }
            }
        });

        hotspotLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // Explicit component in the platform Settings package. If that activity does not
                // exist on the device, startActivity throws ActivityNotFoundException, which is
                // caught and logged.
                final ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.TetherSettings");
                intent.setComponent(cn);
                // NEW_TASK starts the tether screen in its own task rather than on this activity's
                // back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e("exception", "" + e);
                }
            }
        });

        screenshotLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Screenshots go through the app's accessibility service. If that service is not
                // enabled, the user sees the dialog that explains how to enable it, and nothing
                // else happens.
                if (!AppUtils.isAccessibilityServiceEnabled(context, LabofMacoslauncher_MyAccService.class))
                {
                    AppUtils.showAccessibilityDialog(context);
                    return;
                }

                // The tile is filled for 50 ms as feedback. After the delay it is restored, and
                // only then is the "screenshot" broadcast sent.
                screenshotLayout.setBackground(getResources().getDrawable(R.drawable.settingfillbgrotation));
                // Handler() binds to the looper of the thread it is created on, which is the UI
                // thread inside a click callback, so the delayed run can touch the view.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        screenshotLayout.setBackground(getResources().getDrawable(R.drawable.settingiconunfillbg));
                        AppUtils.sendDoStuffBroadcast(context, "screenshot");
                    }
                }, 50);
            }
        });

        vpnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    context.startActivity(new Intent(Settings.ACTION_VPN_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    Log.e("exception", "" + e);
                }
            }
        });

        screenMirrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent screenIntent = new Intent(Settings.ACTION_CAST_SETTINGS);
                    startActivity(screenIntent);
                } catch (Exception e) {
                    Toast.makeText(context, "Device not supported", Toast.LENGTH_LONG).show();
                }
            }
        });

        calculatorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an app labelled exactly "Calculator" is launched; without one a toast
                // says so.
                if (appList.size() >= 1) {

                    int resultItem = 0;
                    for (int i = 0; i < appList.size(); i++){
                        // With a literal pattern, matches() needs the whole label to equal
                        // "Calculator". A label such as "Calculator Pro" does not match.
                        if (((String) appList.get(i).get("appName")).matches("Calculator")){
                            resultItem = i;
                            break;
                        }
                    }
                    // resultItem stays 0 when nothing matched. Checking entry 0 again therefore
                    // tells a real match apart from the default index.
                    if (!((String) appList.get(resultItem).get("appName")).matches("Calculator")) {
                        Toast.makeText(getContext(), "SORRY I CANT START CALCULATOR :(", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String packageName = (String) appList.get(resultItem).get("packageName");
                    // getLaunchIntentForPackage returns null for a package that has no launcher
                    // activity. That case gets the "can't open" toast.
                    Intent launchIntent = m.getLaunchIntentForPackage(packageName);
                    if (launchIntent != null){
                        Toast.makeText(getContext(), "STARTING", Toast.LENGTH_SHORT).show();
                        startActivity(launchIntent);
                    }else {
                        Toast.makeText(getContext(), "SORRY I CANT OPEN CALCULATOR :(", Toast.LENGTH_SHORT).show();
                    }

                }else {
                    Toast.makeText(getContext(), "SORRY I CANT START CALCULATOR :(", Toast.LENGTH_SHORT).show();
                }
            }
        });

        cameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getPath());
                startActivityForResult(intent, 1);
            }
        });

        settingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Settings.ACTION_SETTINGS);
                // Opens the main Settings screen with request code 0.
                startActivityForResult(i, 0);
            }
        });

        try {
            // This sets the rotation tile's starting state. Here the ContentResolver comes from
            // getActivity() rather than the context field.
            rotationSetting = Settings.System.getInt(getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            rotationSetting = 0;
        }

        if (rotationSetting == 0) {
            rotationLayout.setBackground(getResources().getDrawable(R.drawable.settingiconunfillbg));
        } else {
            rotationLayout.setBackground(getResources().getDrawable(R.drawable.settingfillbgrotation));
        }

        brightnessBar = view.findViewById(R.id.BrightBar);
        contentResolver = getActivity().getContentResolver();
        window = getActivity().getWindow();

        try {

            // The volume bar setup sits in a try, so a missing view or service is logged and
            // leaves the bar unwired while the rest of the panel still loads.
            soundBar = view.findViewById(R.id.SoundBar);
            this.audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            soundBar.setMax(this.audioManager.getStreamMaxVolume(3));
            // The progress is set before the listener is attached, so this first sync does not
            // write the volume back.
            soundBar.setProgress(this.audioManager.getStreamVolume(3));
            soundBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                    // Each change, whether from a drag or a key step, sets stream 3 to the bar
                    // position at once. Flags 0 ask for no system volume UI.
                    audioManager.setStreamVolume(3, i, 0);
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        // The bar's 0-255 range matches the scale of SCREEN_BRIGHTNESS and of the division by 255
        // below.
        this.brightnessBar.setMax(255);
        this.brightnessBar
                .setKeyProgressIncrement(1);

        try {
            screenBrightness = Settings.System.getInt(this.contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        // The progress is set before the listener at 589 is attached, so the starting value skips
        // the clamp in onProgressChanged.
        brightnessBar.setProgress(screenBrightness);

        brightnessBar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // The setting is written only when the finger lifts, not on every step.
                        // Without the write-settings grant the user is sent to the grant screen,
                        // and the chosen value is neither saved nor applied.
                        if (!Settings.System.canWrite(context)) {
                            Intent i = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            context.startActivity(i);
                            return;
                        }
                        // The system value is stored for the whole device. The window attribute
                        // below also applies the level to this activity's window right away.
                        Settings.System.putInt(SettingsFragment.this.contentResolver,
                                Settings.System.SCREEN_BRIGHTNESS,
                                SettingsFragment.screenBrightness);
                        WindowManager.LayoutParams layoutParam = window
                                .getAttributes();
                        // This maps 0-255 onto the window's 0-1 scale. For example, 128 / 255
                        // gives about 0.502, and the lower limit of 20 gives about 0.078.
                        layoutParam.screenBrightness = (float) SettingsFragment.screenBrightness / 255;
                        window.setAttributes(layoutParam);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        // Brightness never goes below 20. Progress 5 stores 20 while the bar still
                        // shows 5, and progress 128 stores 128.
                        if (progress <= 20) {
                            SettingsFragment.screenBrightness = 20;
                        } else {
                            SettingsFragment.screenBrightness = progress;
                        }
                    }
                });

        final AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // When the activity flag says landscape, width and height are swapped. The stored values
        // then stay the portrait ones whatever the current orientation is.
        if(LabofMacoslauncher_MainActivity.isPortrait) {
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            screenHeight = getResources().getDisplayMetrics().heightPixels;
        }else {
            screenWidth = getResources().getDisplayMetrics().heightPixels;
            screenHeight = getResources().getDisplayMetrics().widthPixels;
        }

        mainLayout = view.findViewById(R.id.mainlay);

        // Blur the main layout: radius 10, sampling 8, async with a 500 ms animation
        Context blurContext = context;
        FadeOverlay.Overlay blurBuilder = new FadeOverlay.Overlay(blurContext);
        // blurParams and blurBuilder.options are the same object. Setting the radius, scale and
        // width through one name and the height through the other all fill that single options
        // object.
        BlurOptions blurParams = blurBuilder.options;
        blurParams.radius = 10;
        blurParams.scale = 8;
        blurBuilder.visible = true;
        blurBuilder.animate = true;
        blurBuilder.durationMillis = 500;
        mainLayout.post(() -> {
        // Posted: the panel has been laid out, so it has its size and can be drawn.
        blurParams.width = mainLayout.getMeasuredWidth();
        blurBuilder.options.height = mainLayout.getMeasuredHeight();
        if (blurBuilder.visible) {
            // The request ties the layout, the options and a ViewTarget for the overlay together.
            // It is then handed as a BlurRunnable to BlurRequest's shared executor instead of
            // running inline.
            BlurRequest blurTask = new BlurRequest(mainLayout, blurBuilder.options, new ViewTarget(blurBuilder, mainLayout));
            BlurRequest.executor.execute(new BlurRunnable(blurTask));
        } else {
            Resources resources = blurContext.getResources();
            BlurOptions syncParams = blurBuilder.options;
            mainLayout.setDrawingCacheEnabled(true);
            mainLayout.destroyDrawingCache();
            mainLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
            Bitmap drawingCache = mainLayout.getDrawingCache();
            Bitmap bitmap = BlurUtils.blurBitmap(mainLayout.getContext(), drawingCache, syncParams);
            drawingCache.recycle();
            blurBuilder.attach(mainLayout, new BitmapDrawable(resources, bitmap));
        }
        });

        // A click listener makes the layout clickable, so taps on its empty areas are consumed
        // there and do not reach views behind the panel.
        mainLayout.setOnClickListener(new NoOpClickListener());

        int dragViewHeight = screenHeight * 30 / 100;

        RelativeLayout.LayoutParams drayViewParam = new RelativeLayout.LayoutParams(dragViewHeight,dragViewHeight);
        drayViewParam.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Called here so the default "settings_list" is saved on the first run before any drag
        // reads it.
        initSettingsList();

        int stillViewWidth = screenWidth * 18 / 100;

        RelativeLayout.LayoutParams stillViewParam =
                new RelativeLayout.LayoutParams(stillViewWidth,stillViewWidth);
        stillViewParam.addRule(RelativeLayout.CENTER_IN_PARENT);

        return view;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean onDrag(View targetView, DragEvent event) {

        // The local state is the view passed when the drag started. It is the slot being dragged
        // in every case below.
        View DragView = (View) event.getLocalState();
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_ENTERED:
                // Tags are compared with ==, that is by reference. A tag matches only when it is
                // the same String object as the literal, which holds for tags set from string
                // literals such as the one in ShowAndRetagRunnable.
                if (targetView.getTag() == "STILL_VIEW" &&
                        DragView.getTag() == "DRAG_VIEW") {
                    // Entering a still slot animates the dragged view toward it, and leaving that
                    // slot animates it back.
                    AppUtils.animateViewToPosition(DragView, DragView, targetView);
                }
                if (DragView.getTag() == "DRAG_VIEW") {
                    targetView.getTag();
                }
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                if (targetView.getTag() == "STILL_VIEW" &&
                        DragView.getTag() == "DRAG_VIEW") {
                    AppUtils.animateViewFromPosition(DragView, DragView, targetView);
                }
                if (DragView.getTag() == "DRAG_VIEW") {
                    targetView.getTag();
                }
                break;
            case DragEvent.ACTION_DROP:

                if (targetView.getTag() == "STILL_VIEW" &&
                        DragView.getTag() == "DRAG_VIEW") {

                    ViewGroup still_base = (ViewGroup) targetView;
                    ViewGroup drag_base = (ViewGroup) DragView;

                    // The ids of each slot's first child are used as indices into the settings
                    // list. For example, ids 2 and 5 swap entries 2 and 5. Each id must be a valid
                    // index, or Collections.swap throws.
                    View still_img = still_base.getChildAt(0);
                    View drag_img = drag_base.getChildAt(0);

                    Log.e("stillviewid", "" + still_img.getId());
                    Log.e("dragviewid", "" + drag_img.getId());

                    ArrayList<String> arrayList = AppUtils.getSettingsList(this.context);

                    Collections.swap(arrayList, still_img.getId(), drag_img.getId());

                    Context context = this.context;
                    SharedPreferences mSharedPreferences = null;
                    SharedPreferences.Editor mEditor = null;
                    // The preferences are written only when the fragment has a context. The list
                    // is stored as a JSON array string under "settings_list" in the default shared
                    // preferences.
                    if (context != null) {
                        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                        mEditor = mSharedPreferences.edit();
                    }

                    JSONArray jsonArray = new JSONArray(arrayList);

                    if (mSharedPreferences != null) {
                        mEditor.remove("settings_list");
                        mEditor.putString("settings_list", jsonArray.toString());
                        // commit writes synchronously, so the initSettingsList call right after it
                        // reads the new order.
                        mEditor.commit();
                    }
                    initSettingsList();

                }
                // Dropping on the remover replaces the dragged slot's entry with "empty". The list
                // keeps its length, so the other positions do not move.
                if (DragView.getTag() == "DRAG_VIEW" &&
                targetView.getTag() == "REMOVER"){
                    ViewGroup drag_base = (ViewGroup) DragView;
                    View drag_img = drag_base.getChildAt(0);

                    ArrayList<String> arrayList = AppUtils.getSettingsList(this.context);
                    arrayList.set(drag_img.getId(),"empty");

                    Context context = this.context;
                    SharedPreferences mSharedPreferences = null;
                    SharedPreferences.Editor mEditor = null;
                    if (context != null) {
                        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                        mEditor = mSharedPreferences.edit();
                    }

                    JSONArray jsonArray = new JSONArray(arrayList);

                    if (mSharedPreferences != null) {
                        mEditor.remove("settings_list");
                        mEditor.putString("settings_list", jsonArray.toString());
                        mEditor.commit();
                    }
                    initSettingsList();

                }

                break;

            case DragEvent.ACTION_DRAG_LOCATION:
                break;

            case DragEvent.ACTION_DRAG_ENDED:
                // When the drag ends the dragged view is posted a ShowAndRetagRunnable. The post
                // runs it after the current event dispatch, making the view visible and tagged
                // "STILL_VIEW" again.
                if (targetView != null && DragView != null) {
                    View one = (View) event.getLocalState();
                    if (one != null)
                        one.post(new ShowAndRetagRunnable(DragView));
                }
                break;

        }
        return true;
    }

    @SuppressLint("WrongConstant")
    public void initSettingsList() {

        ArrayList<Integer> box_settings = new ArrayList<>();
        box_settings.clear();
        box_settings.add(R.drawable.add_button);
        box_settings.add(R.drawable.add_button);
        box_settings.add(R.drawable.add_button);
        box_settings.add(R.drawable.add_button);
        box_settings.add(R.drawable.start_setting);
        box_settings.add(R.drawable.add_button);
        box_settings.add(R.drawable.add_button);
        box_settings.add(R.drawable.add_button);
        box_settings.add(R.drawable.add_button);

        ArrayList<String> initListItems = new ArrayList<>();
        initListItems.clear();

        // The first-run flag lives in the "mypref" file, while the list itself goes to the default
        // shared preferences. Clearing one of them does not reset the other.
        SharedPreferences mSharedPreference = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String mString = mSharedPreference.getString("first_time_settings", "");

        // An empty flag means this is the first run. The flag is set to "done" first, so the
        // default list is seeded only once.
        if (mString.equalsIgnoreCase("")) {
            mSharedPreference.edit().putString("first_time_settings", "done").apply();

            ArrayList<String> arrayList = new ArrayList<>();

            // The nine-key block is appended nine times, giving 81 entries. That covers any index
            // from 0 to 80 that a later swap or removal uses.
            for (int i = 0; i < 9; i++) {
                arrayList.add("KEY_AIRPLANE");
                arrayList.add("KEY_VOLUME");
                arrayList.add("KEY_DATA");
                arrayList.add("KEY_FLASHLIGHT");
                arrayList.add("empty");
                arrayList.add("KEY_HOME ");
                arrayList.add("KEY_WIFI");
                arrayList.add("KEY_BLUETOOTH");
                arrayList.add("KEY_SCREEN_SHOT");
            }

            SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor mEditor = mSharedPreferences.edit();
            JSONArray jsonArray = new JSONArray(arrayList);
            mEditor.remove("settings_list");
            mEditor.putString("settings_list", jsonArray.toString());
            mEditor.commit();
        }

        ArrayList<String> arrayList = new ArrayList<>();
        // The saved list is read back through AppUtils.getSettingsList after any first-run
        // seeding, so it reflects the latest commit.
        arrayList.addAll(AppUtils.getSettingsList(this.context));
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        // The attached context is kept for onCreateView and the listeners. The fragment lifecycle
        // calls onAttach before onCreateView.
        this.context = context;
    }

    /**
     * An inner class, not static, so it can update the fragment's flashlightLayout and resources
     * along with the shared flashlightOn.
     */
    public class FlashlightController {
        public Context context;

        public FlashlightController(Context context) {
            this.context = context;
        }

        public void turnOnTorch() {
            try {
                // Initialize the CameraManager.
                CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                if (cameraManager != null) {
                    // Get the ID of the first camera.
                    String cameraId = cameraManager.getCameraIdList()[0];

                    // Turn on the torch.
                    cameraManager.setTorchMode(cameraId, true);
                    // The flag and the tile change only after setTorchMode returns normally. A
                    // CameraAccessException is logged and leaves both as they were.
                    flashlightOn = true;
                    flashlightLayout.setBackground(getResources().getDrawable(R.drawable.settingfillflashlight));
                }
            } catch (CameraAccessException e) {
                // Log the exception for debugging purpose.
                Log.e("baba",""+e);
            }
        }

        public void turnOffTorch() {
            try {
                // Initialize the CameraManager.
                CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                if (cameraManager != null) {
                    // Get the ID of the first camera.
                    String cameraId = cameraManager.getCameraIdList()[0];

                    // Turn off the torch.
                    cameraManager.setTorchMode(cameraId, false);
                    // This mirrors turnOnTorch: the flag is cleared and the tile unfilled only
                    // after the torch really was switched off.
                    flashlightOn = false;
                    flashlightLayout.setBackground(getResources().getDrawable(R.drawable.settingiconunfillbg));
                }
            } catch (CameraAccessException e) {
                // Log the exception for debugging purpose.
                e.printStackTrace();
            }
        }
    }

    /**
     * Callers must already hold the write-settings grant; the rotation listener checks it before
     * calling. A missing ACCELEROMETER_ROTATION setting is logged, and then no setting and no tile
     * change.
     */
    public void toggleAutoRotation() {
        try {
            boolean rotation = Settings.System.getInt(getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1;
            if (rotation) {
                // Before auto-rotate is turned off, USER_ROTATION is pinned to the display's
                // current rotation, so the screen stays in its present orientation.
                Settings.System.putInt(getActivity().getContentResolver(), Settings.System.USER_ROTATION, ((WindowManager) getActivity().getSystemService(
                        Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation());
                Settings.System.putInt(getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                rotationLayout.setBackground(getResources().getDrawable(R.drawable.settingiconunfillbg));
            } else {
                rotationLayout.setBackground(getResources().getDrawable(R.drawable.settingfillbgrotation));
                Settings.System.putInt(getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }
}
