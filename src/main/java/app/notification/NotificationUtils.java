/*
 * Collects stateless helpers behind many interface roles: a permission check that also consults
 * app ops, upkeep of grouped notification summaries stored in a notification database, an MP4
 * header sniffer, and small factories and callbacks. The summary path starts at
 * updateSummaryAfterChildRemoved, which calls updateSummaryNotification. That method counts the
 * group's open children and uses getSummaryNotificationId to find the summary row before
 * cancelling, restoring or rebuilding it. The sniffer only peeks at its input, reading box headers
 * and checking ftyp brands against knownAtomTypes. No instance fields exist, so every shared
 * static instance behaves the same.
 */
package app.notification;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Process;

import com.onesignal.OSNotificationRestoreWorkManager;

import compat.AppOpsApi29;
import compat.AppOpsHelper;

import config.FlagSupplier;

import app.measure.Component;
import app.measure.Logger;
import app.measure.Registry;

import tasks.FallbackSource;
import tasks.Listener;

import util.ObjectUtils;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import javax.crypto.Mac;

import org.json.JSONException;
import org.json.JSONObject;

import internal.BitWriter;
import internal.CallbackSelector;
import internal.EngineSupplier;
import internal.ExecutorListener;
import internal.ExecutorSelector;
import internal.ExtractorFactory;
import internal.FeatureFlags;
import internal.FragmentedTrackExtractor;
import internal.Hasher;
import internal.Mp4TrackExtractor;
import internal.PeekableInput;
import internal.ProviderSelector;
import internal.RecyclableItem;
import internal.Recycler;
import internal.Sink;
import internal.SplitStrategy;
import internal.SplittingIterator;
import internal.TaskPool;
import internal.TextSplitter;
import internal.TrackExtractor;

public final class NotificationUtils implements Component, FallbackSource, Recycler, SplitStrategy, Sink, EngineSupplier, ExtractorFactory, Hasher {
    public static final NotificationUtils instance = new NotificationUtils();
    /**
     * Parallel to firebaseParamCodes: the name at each index pairs with the code at the same
     * index, so both arrays must keep the same length and order. Two codes repeat; for example,
     * index 10 ga_session_number and index 13 session_number both map to _sno.
     */
    public static final String[] firebaseParamNames = {
            "firebase_last_notification",
            "first_open_time",
            "first_visit_time",
            "last_deep_link_referrer",
            "user_id",
            "last_advertising_id_reset",
            "first_open_after_install",
            "lifetime_user_engagement",
            "session_user_engagement",
            "non_personalized_ads",
            "ga_session_number",
            "ga_session_id",
            "last_gclid",
            "session_number",
            "session_id"
    };
    public static final String[] firebaseParamCodes = {
            "_ln",
            "_fot",
            "_fvt",
            "_ldl",
            "_id",
            "_lair",
            "_fi",
            "_lte",
            "_se",
            "_npa",
            "_sno",
            "_sid",
            "_lgclid",
            "_sno",
            "_sid"
    };
    /**
     * Brand values that sniffMp4Boxes accepts when it scans an ftyp box; order does not matter
     * because the check is a linear search for an exact match.
     */
    public static final int[] knownAtomTypes = {
            1769172845,
            1769172786,
            1769172787,
            1769172788,
            1769172789,
            1769172790,
            1769172793,
            1635148593,
            1752589105,
            1751479857,
            1635135537,
            1836069937,
            1836069938,
            862401121,
            862401122,
            862417462,
            862417718,
            862414134,
            862414646,
            1295275552,
            1295270176,
            1714714144,
            1801741417,
            1295275600,
            1903435808,
            1297305174,
            1684175153,
            1769172332,
            1885955686
    };
    public static final NotificationUtils defaultInstance = new NotificationUtils();
    public static final CallbackSelector zeroCallback = new CallbackSelector(0);
    public static final NotificationUtils fallbackInstance = new NotificationUtils();
    public static final ProviderSelector defaultMacProvider = new ProviderSelector(1);
    public static final ExecutorSelector defaultExecutor = new ExecutorSelector(0);
    public static final TaskPool defaultPool = new TaskPool(4);

    public NotificationUtils() {}

    /**
     * The variant argument is ignored, so this builds the same stateless object as the no-argument
     * constructor.
     */
    public NotificationUtils(int variant) {}

    /**
     * Returns 0 when granted, -1 when the permission is denied and -2 when the app op denies it.
     */
    public static int checkPermissionWithAppOps(
            final Context context, String permission) {
        int denied = -1;
        int pid = Process.myPid();
        int uid = Process.myUid();
        String packageName = context.getPackageName();
        // A denied runtime grant (-1) returns at once, before any app op is looked up.
        if (context.checkPermission(permission, pid, uid) == -1) {
            return -1;
        }
        String op = AppOpsHelper.permissionToOp(permission);
        // A permission with no matching app op is decided by the grant alone, so a null op means
        // granted.
        if (op == null) {
            return 0;
        }

        String targetPackage;
        // Without a package name, the first package registered for this uid is used; a uid with no
        // packages is reported as denied (-1).
        if (packageName == null) {
            String[] packages = context.getPackageManager().getPackagesForUid(uid);
            if (packages == null || packages.length <= 0) {
                return denied;
            }

            targetPackage = packages[0];
        } else {
            targetPackage = packageName;
        }

        int currentUid = Process.myUid();
        String currentPackage = context.getPackageName();
        boolean isSelf;
        // isSelf holds only when the uid is this process's and the chosen package is this
        // context's own package.
        if (currentUid == uid && ObjectUtils.equals(currentPackage, targetPackage)) {
            isSelf = true;
        } else {
            isSelf = false;
        }

        int mode;
        if (isSelf) {
            // Before API 29, and for any package other than this one, the op is noted as a proxy
            // op for the target package.
            if (Build.VERSION.SDK_INT < 29) {
                mode = AppOpsHelper.noteProxyOp(AppOpsHelper.getSystemService(context, AppOpsManager.class), op, targetPackage);
            } else {
                AppOpsManager manager = AppOpsApi29.getAppOpsManager(context);
                // On API 29 and up the calling uid from Binder is checked first, and only if that
                // is allowed (0) is this app's uid checked under its op package name, so either
                // denial wins.
                int callingUid = Binder.getCallingUid();
                int callerMode = AppOpsApi29.checkOpNoThrow(manager, op, callingUid, targetPackage);
                if (callerMode != 0) {
                    mode = callerMode;
                } else {
                    mode = AppOpsApi29.checkOpNoThrow(manager, op, uid, AppOpsApi29.getOpPackageName(context));
                }
            }
        } else {
            mode = AppOpsHelper.noteProxyOp(AppOpsHelper.getSystemService(context, AppOpsManager.class), op, targetPackage);
        }

        int result;
        // Any mode other than 0 (allowed) becomes -2, so ignored, errored or default modes all
        // count as an app-op denial.
        if (mode != 0) {
            result = -2;
        } else {
            result = 0;
        }

        return result;
    }

    /**
     * Brings a group's summary notification in line with its children after one is removed.
     * Children are the group's non-summary rows that are neither dismissed nor opened, newest _id
     * first, and the branch taken depends on how many remain. On every path that returns normally,
     * the returned cursor is already closed.
     */
    public static Cursor updateSummaryNotification(Context context, final NotificationDb db, String group, final boolean dismissed) {
        String selection = "group_id = ? AND dismissed = 0 AND opened = 0 AND is_summary = 0";
        String[] columns = new String[]{"android_notification_id", "created_time", "full_data"};
        String[] selectionArgs = new String[]{group};
        NotificationDbHelper helper = (NotificationDbHelper) db;
        Cursor cursor = helper.query("notification", columns, selection, selectionArgs, "_id DESC");
        int count = cursor.getCount();
        Cursor restoreCursor = null;
        // No children left: cancel the summary itself and flag its row dismissed or opened to
        // match the last child; for example, dismissed=true writes dismissed = 1. The
        // os_group_undefined group never takes this branch.
        if (count == 0 && !group.equals("os_group_undefined")) {
            cursor.close();
            Integer summaryId = getSummaryNotificationId(helper, group);
            // Without an active summary row there is nothing to cancel or update.
            if (summaryId == null) {
                return cursor;
            }
            ((NotificationManager) context.getSystemService("notification")).cancel(summaryId.intValue());
            ContentValues values = new ContentValues();
            String column;
            if (dismissed) {
                column = "dismissed";
            } else {
                column = "opened";
            }

            values.put(column, 1);
            helper.update("notification", values, "android_notification_id = " + summaryId, null);
            return cursor;
        }

        // Exactly one child left: if a summary row still exists, a fresh query over the group's
        // remaining children is handed to OSNotificationRestoreWorkManager.b.
        if (count == 1) {
            cursor.close();
            if (getSummaryNotificationId(helper, group) == null) {
                return cursor;
            }
            NotificationDbHelper restoreHelper = NotificationDbHelper.getInstance(context);
            String[] restoreArgs = new String[]{group};
            try {
                restoreCursor = restoreHelper.query("notification", OSNotificationRestoreWorkManager.a, "group_id = ? AND dismissed = 0 AND opened = 0 AND is_summary = 0", restoreArgs, null);
                OSNotificationRestoreWorkManager.b(context, restoreCursor, 0);
            } catch (Throwable e) {
                try {
                    com.onesignal.k1_2.a(3, "Error restoring notification records! ", e);
                } finally {
                    if (restoreCursor != null && !restoreCursor.isClosed()) {
                        restoreCursor.close();
                    }
                }
                return cursor;
            }

            // On success the restore cursor is closed here, because only the error path closes it
            // inside the catch.
            if (!restoreCursor.isClosed()) {
                restoreCursor.close();
            }
            return cursor;
        }

        // More than one child remains: rebuild the summary from the newest one
        try {
            // The query orders by _id DESC, so the first row is the most recently inserted child.
            cursor.moveToFirst();
            Long createdTime = cursor.getLong(cursor.getColumnIndex("created_time"));
            String fullData = cursor.getString(cursor.getColumnIndex("full_data"));
            cursor.close();
            // Rebuilding is skipped when the group has no active summary row.
            if (getSummaryNotificationId(helper, group) == null) {
                return cursor;
            }
            NotificationGenerationJob job = new NotificationGenerationJob(context);
            // The job is marked as a restore and takes the newest child's created time and full
            // JSON payload.
            job.restoring = true;
            job.createdTime = createdTime;
            job.fullData = new JSONObject(fullData);
            com.onesignal.h_2.r(job.context);
            com.onesignal.h_2.f(job, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return cursor;
    }

    /**
     * Walks the leading boxes of an MP4 stream and reports whether a supported brand was found
     * and whether the stream's fragmentation matches {@code fragmented}.
     */
    public static boolean sniffMp4Boxes(PeekableInput input, boolean fragmented) {
        long inputLength = input.getLength();
        long bytesToSearch;
        // The scan covers at most 4096 bytes, or the whole input when its length is known and
        // smaller; for example, a 1000-byte input gives 1000, and an unknown length (-1) gives
        // 4096.
        if (inputLength != -1L && inputLength <= 4096L) {
            bytesToSearch = inputLength;
        } else {
            bytesToSearch = 4096L;
        }

        int searchLimit = (int) bytesToSearch;
        // One 64-byte scratch buffer is reused for every header; reset sets how many bytes of it
        // are in use.
        BitWriter buffer = new BitWriter(64);
        int bytesSearched = 0;
        boolean foundGoodFileType = false;

        boolean isFragmented = false;
        while (bytesSearched < searchLimit) {
            buffer.reset(8);
            // A false result from tryPeekFully ends the scan with whatever has been found so far.
            if (!input.tryPeekFully(buffer.data, 0, 8, true)) {
                break;
            }

            long atomSize = buffer.readUnsignedInt();
            int atomType = buffer.readInt();
            int headerSize = 16;
            // Size 1 means a 64-bit size follows the type, which makes the header 16 bytes.
            if (atomSize == 1L) {
                input.peekFully(buffer.data, 8, 8);
                buffer.setLimit(16);
                atomSize = buffer.readUnsignedLong();
            } else {
                // Size 0 means the box runs to the end of input, and the +8 adds back the 8 header
                // bytes already peeked. With an unknown length the size stays 0 and fails the
                // check below.
                if (atomSize == 0L) {
                    long length = input.getLength();
                    if (length != -1L) {
                        atomSize = length - input.getPeekPosition() + 8L;
                    }
                }
                headerSize = 8;
            }

            // A size smaller than its own header cannot be a valid box, so the input is rejected
            // outright.
            if (atomSize < headerSize) {
                return false;
            }

            bytesSearched += headerSize;
            // 'moov'
            if (atomType == 1836019574) {
                // The body of moov is not skipped: the limit grows by its size so that its child
                // boxes are scanned next, capped at the input length when that is known.
                searchLimit += (int) atomSize;
                if (inputLength != -1L && searchLimit > inputLength) {
                    searchLimit = (int) inputLength;
                }
                continue;
            }

            // 'moof' or 'mvex'
            if (atomType == 1836019558 || atomType == 1836475768) {
                // Either box proves the file is fragmented; scanning stops, and the result then
                // depends only on whether an ftyp brand has already matched.
                isFragmented = true;
                break;
            }

            // A box that would reach the search limit is neither read nor skipped, and the scan
            // stops here.
            if (bytesSearched + atomSize - headerSize >= searchLimit) {
                break;
            }

            int atomDataSize = (int) (atomSize - headerSize);
            bytesSearched += atomDataSize;
            // 'ftyp'
            if (atomType == 1718909296) {
                // An ftyp box needs at least a major brand and a minor version, 4 bytes each.
                if (atomDataSize < 8) {
                    return false;
                }

                buffer.reset(atomDataSize);
                input.peekFully(buffer.data, 0, atomDataSize);
                // Brands are 4-byte words. For example, a 24-byte box has 16 data bytes, giving 4
                // words: the major brand, the minor version (skipped), then two compatible brands.
                // A trailing partial word is ignored.
                int brandCount = atomDataSize >> 2;

                for (int i = 0; i < brandCount; ++i) {
                    if (i == 1) {
                        // Skip the minor version
                        buffer.skipBytes(4);
                        continue;
                    }

                    int brand = buffer.readInt();
                    // '3gp' prefix
                    if (brand >>> 8 == 3368816) {
                        foundGoodFileType = true;
                        break;
                    }

                    if (brand == 1751476579) {
                        brand = 1751476579;
                    }

                    // A brand listed in knownAtomTypes also accepts the file.
                    int[] brands = knownAtomTypes;
                    boolean known = false;
                    for (int j = 0; j < brands.length; ++j) {
                        if (brands[j] == brand) {
                            known = true;
                            break;
                        }
                    }

                    if (known) {
                        foundGoodFileType = true;
                        break;
                    }
                }

                // An ftyp box with no accepted brand rejects the file immediately.
                if (!foundGoodFileType) {
                    return false;
                }
            } else if (atomDataSize != 0) {
                // Other boxes are skipped by moving the peek position past their data.
                input.advancePeekPosition(atomDataSize);
            }
        }

        // True only when a brand matched and the fragmentation seen equals the one asked for; for
        // example, a matching brand with moof found and fragmented=false gives false.
        return foundGoodFileType && fragmented == isFragmented;
    }

    /**
     * Returns the android_notification_id of the group's active summary row (is_summary = 1,
     * neither dismissed nor opened), or null when there is none; if several rows match, the first
     * one returned wins. An error before the id is read is logged at level 3 and leaves null, and
     * the finally block closes the cursor on every path.
     */
    public static Integer getSummaryNotificationId(NotificationDb db, String group) {
        Integer androidNotificationId = null;
        Cursor cursor = null;
        try {
            String selection = "group_id = ? AND dismissed = 0 AND opened = 0 AND is_summary = 1";
            String[] columns = new String[]{"android_notification_id"};
            String[] selectionArgs = new String[]{group};
            cursor = ((NotificationDbHelper) db).query("notification", columns, selection, selectionArgs, null);
            if (!cursor.moveToFirst()) {
                cursor.close();
                return null;
            }
            androidNotificationId = cursor.getInt(cursor.getColumnIndex("android_notification_id"));
            cursor.close();
        } catch (Throwable e) {
            com.onesignal.k1_2.a(3, "Error getting android notification id for summary notification group: " + group, e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return androidNotificationId;
    }

    /**
     * Runs updateSummaryNotification, logging and swallowing any Throwable it throws, then closes
     * the returned cursor if it is still open.
     */
    public static void updateSummaryAfterChildRemoved(
            final Context context, final NotificationDb dbHelper, final String group, final boolean dismissed) {
        Cursor cursor;
        try {
            cursor = updateSummaryNotification(context, dbHelper, group, dismissed);
        } catch (Throwable e) {
            com.onesignal.k1_2.a(3, "Error running updateSummaryNotificationAfterChildRemoved!", e);
            return;
        }

        if (!cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Two nulls are equal, and a null a equals only a null b; otherwise a.equals(b) decides.
     */
    public static boolean objectsEqual(Object a, Object b) {
        return a == b || a != null && a.equals(b);
    }

    /**
     * Returns whatever the supplier held by FlagSupplier.instance reads at call time.
     */
    @Override
    public Object getDefaultAccount() {
        Logger logger = Registry.logger;
        return FlagSupplier.instance.get().read();
    }

    @Override
    public void logError(Throwable throwable, String message) {}

    @Override
    public void logWarning(Throwable throwable, String message, float sampleRate) {}

    /**
     * Always supplies null, whatever listener is passed.
     */
    @Override
    public Object getFallbackValue(Listener listener) {
        return null;
    }

    /**
     * When FeatureFlags.listenerFlag is true, the listener is paired with its executor in a
     * one-element immutable set; otherwise the shared immutable empty set is returned.
     */
    public static final Set createSingleListener(Object listener, Executor executor) {
        return (Boolean) FeatureFlags.listenerFlag.getValue() ? Collections.singleton(new ExecutorListener(listener, executor)) : Collections.emptySet();
    }

    /**
     * A null provider falls back to the highest-priority installed provider for the algorithm;
     * either path throws NoSuchAlgorithmException when no provider supports it.
     */
    @Override
    public Object getMacInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        if (provider == null) {
            return Mac.getInstance(algorithm);
        }
        return Mac.getInstance(algorithm, provider);
    }

    /**
     * Each call returns a new iterator over sequence, split by strategy.
     */
    @Override
    public Iterator createIterator(TextSplitter strategy, CharSequence sequence) {
        return new SplittingIterator(strategy, sequence);
    }

    /**
     * The argument must be a RecyclableItem, or the cast throws ClassCastException.
     */
    @Override
    public void recycleItem(Object recycler) {
        ((RecyclableItem) recycler).recycle();
    }

    /**
     * uri and params are ignored; each call builds new extractors, plain MP4 first and fragmented
     * second.
     */
    @Override
    public TrackExtractor[] createExtractors(Uri uri, Map params) {
        return new TrackExtractor[]{
            new Mp4TrackExtractor(),
                new FragmentedTrackExtractor()
        };
    }
}
