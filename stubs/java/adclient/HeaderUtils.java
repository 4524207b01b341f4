// Stand-in for the ads SDK's HTTP header helper (Google Mobile Ads internals, not served): turns response headers
// into JSON, one array of values per header name.
package adclient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

public final class HeaderUtils {
    public static final HeaderUtils instance = new HeaderUtils();
    public final Converter converter = new Converter();

    public static final class Converter {
        public JSONObject toJson(Map<String, List<String>> headers) throws JSONException {
            JSONObject json = new JSONObject();
            if (headers != null) {
                for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                    if (header.getKey() != null) {
                        json.put(header.getKey(), new JSONArray(header.getValue()));
                    }
                }
            }
            return json;
        }
    }
}
