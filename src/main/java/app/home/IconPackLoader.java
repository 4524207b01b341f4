/*
 * Maps app components to drawable names from an icon pack and returns the pack's icon for a given
 * activity. The first resolveIcon call with a non-null context parses the pack's appfilter, from
 * an xml resource or from an assets file, into the static componentToDrawable map and keeps the
 * pack's Resources. Later calls only look names up. The cache belongs to the class, not to one
 * pack, so a caller switching packs must reset loaded and clear the map, as IconPackFragment does.
 */
package app.home;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class IconPackLoader {

    public static final HashMap<String, String> componentToDrawable = new HashMap<>();
    public static Resources packResources;
    public static boolean loaded = false;

    public static Drawable resolveIcon(Context ctx, String pack, String pkg, String act, Drawable fallback) {

        // the pack's appfilter is read once and cached until the flag is reset
        if (!loaded && ctx != null) {
            XmlResourceParser xmlParser = null;
            InputStream inputStream = null;
            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                XmlPullParser parser = factory.newPullParser();
                packResources = ctx.getPackageManager().getResourcesForApplication(pack);
                // getIdentifier returns 0 when the pack has no xml resource named appfilter, which
                // sends the code to the assets copy instead.
                int resId = packResources.getIdentifier("appfilter", "xml", pack);

                if (resId > 0) {
                    parser = xmlParser = packResources.getXml(resId);
                } else {
                    packResources = ctx.getPackageManager().getResourcesForApplication(pack);
                    inputStream = packResources.getAssets().open("appfilter.xml");
                    factory = XmlPullParserFactory.newInstance();
                    factory.setNamespaceAware(true);
                    parser = factory.newPullParser();
                    parser.setInput(inputStream, "utf-8");
                }

                if (parser != null) {
                    for (int i = parser.getEventType(); i != XmlPullParser.END_DOCUMENT; i = parser.next()) {
                        // Each item tag contributes its component and drawable attributes; if an
                        // item lacks one of them, null is stored in its place.
                        if (i == XmlPullParser.START_TAG && parser.getName().equals("item")) {
                            String component = null;
                            String drawable = null;
                            for (int j = 0; j < parser.getAttributeCount(); j++) {
                                if (parser.getAttributeName(j).equals("component")) {
                                    component = parser.getAttributeValue(j);
                                } else if (parser.getAttributeName(j).equals("drawable")) {
                                    drawable = parser.getAttributeValue(j);
                                }
                            }
                            // For a component listed twice, the first item wins, because existing
                            // keys are never replaced.
                            if (!componentToDrawable.containsKey(component)) {
                                componentToDrawable.put(component, drawable);
                            }
                        }
                    }
                }
                // Reached only when parsing ends without an exception. A missing package, bad XML
                // or a failed read leaves loaded false, so the next call tries again.
                loaded = true;
            } catch (PackageManager.NameNotFoundException | XmlPullParserException ignored) {

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (xmlParser != null) xmlParser.close();
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        // Keys use the ComponentInfo{package/activity} text form: pkg a.b and act a.b.Main give
        // ComponentInfo{a.b/a.b.Main}. act must match the appfilter text exactly.
        final String comp = "ComponentInfo{" + pkg + "/" + act + "}";
        final String drawableName = componentToDrawable.get(comp);
        // Components the pack does not list get the caller's fallback.
        if (drawableName == null) return fallback;
        if (packResources != null) {
            int resId = packResources.getIdentifier(drawableName, "drawable", pack);
            if (resId > 0) {
                try {
                    return packResources.getDrawable(resId);
                } catch (Resources.NotFoundException ignored) {}
            }
        }
        return null;
    }

}
