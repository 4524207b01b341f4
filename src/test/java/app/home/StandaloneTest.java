/*
 * Covers PrefsJsonStore and the custom clock and text views, which work without the rest of the
 * launcher. The store tests round-trip through separately built instances, so only data that
 * reached the default shared preferences counts. The clock test sets a format, attaches the view
 * to a live activity, and only then reads its text.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_DigitalClock.LabofMacoslauncher_CustomDigitalClock;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_DigitalClock.LabofMacoslauncher_CustomTextVw;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import android.app.Activity;

/** The files that stand alone: the JSON list store and the clock views. */
@RunWith(RobolectricTestRunner.class)
public class StandaloneTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listStoreKeepsAListInTheDefaultPreferences() {
        // The write and the read use two different instances, so the list must come from
        // preferences rather than from fields of one object.
        new PrefsJsonStore(context).putList("DOCK", new ArrayList<>(Arrays.asList("a", "b")));
        assertEquals(Arrays.asList("a", "b"), new PrefsJsonStore(context).getList("DOCK"));
        // The key is used as given in the app's default preferences file, with no prefix added.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).contains("DOCK"));
    }

    @Test
    public void listStoreGivesAnEmptyListForAMissingKeyOrBadJson() {
        PrefsJsonStore store = new PrefsJsonStore(context);
        assertTrue(store.getList("NONE").isEmpty());
        // Malformed JSON is written straight through the store's editor, bypassing putList, to
        // reach the parse-failure path; commit writes synchronously, so the read that follows sees
        // it.
        store.editor.putString("BAD", "{not json").commit();
        assertTrue(store.getList("BAD").isEmpty());
    }

    @Test
    public void digitalClockShowsTheTimeInItsFormat() {
        // setup() drives the activity to resumed, so views added to it later are attached to a
        // window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LabofMacoslauncher_CustomDigitalClock clock = new LabofMacoslauncher_CustomDigitalClock(activity, null);
        // The format is set before the view is attached, so the first text shown must already use
        // it.
        clock.setFormat("HH:mm");
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        root.addView(clock);
        // The expected text is built from the clock's own calendar field rather than the current
        // time, so the comparison still holds if a minute boundary passes during the test.
        assertEquals(DateFormat.format("HH:mm", clock.calendar).toString(), clock.getText().toString());
        // HH is the zero-padded 24-hour field, so a valid result looks like 09:05.
        assertTrue(clock.getText().toString().matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void textViewTakesTheAssetFont() {
        LabofMacoslauncher_CustomTextVw text = new LabofMacoslauncher_CustomTextVw(context, null);
        // The font is compared against one static Typeface, so every instance is expected to share
        // the same object.
        assertEquals(LabofMacoslauncher_CustomTextVw.typeface, text.getTypeface());
    }
}
