/*
 * An Activity subclass with no code of its own beyond Activity's.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.app.Activity;

public class LabofMacoslauncher_FakeLauncherActivity extends Activity {
}
