/*
 * Pairs standalone static helpers with the interface methods the class implements. The helpers
 * normalise lists, append an identity tag for an object, extend an AnimatorSet to its longest
 * child, attach a ViewModelStoreOwner to a view, compare values while tolerating null, and keep a
 * pending counter that never goes below zero. The interface methods serialise a SignalBundle to
 * nested JSON, copy a GIF's bytes into a byte resource, and read a config number.
 */
package app.signal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import flags.Component;
import flags.Logger;
import flags.Registry;

import callbacks.ErrorHandler;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import tracking.PrimaryTracker;
import tracking.SecondaryTracker;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import adclient.AdsConfig;
import adclient.HeaderUtils;

import com.bumptech.glide.util.ByteBufferUtil;

import ads.Keys;
import ads.Signalable;
import ads.SignalBundle;

import com.bumptech.glide.load.Options;

import collections.EmptyLists;

import com.bumptech.glide.load.engine.Resource;

import services.AppServices;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import androidx.lifecycle.ViewModelStoreOwner;

public class SignalHelper implements Component, ResourceTranscoder, Signalable, ErrorHandler {
    public static final SignalHelper INSTANCE;
    public static volatile PrimaryTracker primaryTracker;
    public static volatile SecondaryTracker secondaryTracker;
    /**
     * decrementPending lowers this value but never below zero; nothing in this class increments
     * it.
     */
    public static int pendingCount;

    static {
        INSTANCE = new SignalHelper();
    }

    /**
     * Returns the shared EmptyLists.EMPTY for an empty list, an immutable singleton copy for a
     * list of one, and the same list object for two or more elements.
     */
    public static final List nonEmptyList(List list) {
        int size = list.size();
        if (size != 0) {
            if (size != 1) {
                return list;
            }
            list = Collections.singletonList(list.get(0));
            return list;
        }
        return EmptyLists.EMPTY;
    }

    @Override
    public Object obtainConfig() {
        Logger logger = Registry.logger;
        // The service number is narrowed to int and boxed as an Integer.
        return Integer.valueOf((int) AppServices.instance.get().getNumber());
    }

    /**
     * Builds {"request": {...}, "response": {...}, "flags": ...}; the flag lookup result is cast
     * to Boolean and unboxed, so the ad request URL and post body are added only when that flag is
     * true.
     */
    @Override
    public JSONObject toJson(Object obj) throws JSONException {
        SignalBundle signalBundle = (SignalBundle) obj;
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        JSONObject jSONObject3 = new JSONObject();
        if (((Boolean) AdsConfig.instance.flags.get(Keys.INCLUDE_AD_REQUEST_DETAILS)).booleanValue()) {
            jSONObject2.put("ad_request_url", signalBundle.request.adRequestUrl);
            jSONObject2.put("ad_request_post_body", signalBundle.request.postBody);
        }
        jSONObject2.put("base_url", signalBundle.request.baseUrl);
        jSONObject2.put("signals", signalBundle.signals);
        jSONObject3.put("body", signalBundle.response.body);
        // Headers are converted to JSON by the shared HeaderUtils converter rather than put in
        // directly.
        jSONObject3.put("headers", HeaderUtils.instance.converter.toJson(signalBundle.response.headers));
        jSONObject3.put("response_code", signalBundle.response.responseCode);
        jSONObject3.put("latency", signalBundle.response.latency);
        jSONObject.put("request", jSONObject2);
        jSONObject.put("response", jSONObject3);
        jSONObject.put("flags", signalBundle.request.flags);
        return jSONObject;
    }

    @Override
    public Resource transcode(Resource future, Options requestContext) {
        // The resource must hold a GifDrawable; its buffer is copied out through
        // ByteBufferUtil.toBytes into a BytesResource.
        ByteBuffer asReadOnlyBuffer = ((GifDrawable) future.get()).getBuffer();
        return new BytesResource(ByteBufferUtil.toBytes(asReadOnlyBuffer));
    }

    @Override
    public void onError(Exception exception) {
        throw null;
    }

    /**
     * For a non-null object this appends "Name{" followed by the identity hash in hex, for example
     * "Foo{1a2b"; for null it appends only "null".
     */
    public static void appendObjectId(Object obj, StringBuilder sb) {
        String hexString;
        if (obj != null) {
            String simpleName = obj.getClass().getSimpleName();
            // An empty simple name, as with anonymous classes, falls back to the full class name
            // after its last '.' (char code 46).
            if (simpleName.length() <= 0) {
                simpleName = obj.getClass().getName();
                int lastIndexOf = simpleName.lastIndexOf(46);
                if (lastIndexOf > 0) {
                    simpleName = simpleName.substring(lastIndexOf + 1);
                }
            }
            sb.append(simpleName);
            sb.append('{');
            hexString = Integer.toHexString(System.identityHashCode(obj));
        } else {
            hexString = "null";
        }
        sb.append(hexString);
    }

    /**
     * Never lets the count go below zero; a value of 0 stays 0.
     */
    public static void decrementPending() {
        int i = pendingCount;
        if (i > 0) {
            pendingCount = i - 1;
        }
    }

    /**
     * The set's length is the largest startDelay plus duration among the animators; for example,
     * (100 ms delay, 300 ms) and (0 ms, 250 ms) give 400 ms.
     */
    public static void playTogetherWithDelay(AnimatorSet animatorSet, List list) {
        int size = list.size();
        long j = 0;
        for (int i = 0; i < size; i++) {
            Animator animator = (Animator) list.get(i);
            long startDelay = animator.getStartDelay();
            j = Math.max(j, animator.getDuration() + startDelay);
        }
        Animator ofInt = ValueAnimator.ofInt(0, 0);
        ofInt.setDuration(j);
        // A no-op animator of that length is put at index 0 so the set lasts at least that long;
        // this changes the caller's list, so the list must allow add.
        list.add(0, ofInt);
        animatorSet.playTogether(list);
    }

    public static void setViewModelStoreOwner(View view, ViewModelStoreOwner viewModelStoreOwner) {
        // Stores the owner as a view tag under view_tree_view_model_store_owner; passing null
        // replaces it with null.
        view.setTag(R.id.view_tree_view_model_store_owner, viewModelStoreOwner);
    }

    /**
     * Identity is checked first, so two nulls are equal; a null first argument with a non-null
     * second is unequal, and otherwise obj.equals decides.
     */
    public static boolean equalsSafe(Object obj, Object obj2) {
        if (obj == obj2) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        return obj.equals(obj2);
    }
}
