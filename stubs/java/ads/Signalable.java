// Stand-in for the ads SDK's report serializer (Google Mobile Ads internals, not served): writes one object as JSON.
package ads;

import org.json.JSONException;
import org.json.JSONObject;

public interface Signalable {
    JSONObject toJson(Object obj) throws JSONException;
}
