// Stand-in for the ads SDK's ad-request record (Google Mobile Ads internals, not served): one ad request, the signals
// sent with it and the response it got.
package ads;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class SignalBundle {
    public final Request request;
    public final JSONObject signals;
    public final Response response;

    public SignalBundle(Request request, JSONObject signals, Response response) {
        this.request = request;
        this.signals = signals;
        this.response = response;
    }

    public static final class Request {
        public final String adRequestUrl;
        public final String postBody;
        public final String baseUrl;
        public final JSONObject flags;

        public Request(String adRequestUrl, String postBody, String baseUrl, JSONObject flags) {
            this.adRequestUrl = adRequestUrl;
            this.postBody = postBody;
            this.baseUrl = baseUrl;
            this.flags = flags;
        }
    }

    public static final class Response {
        public final String body;
        public final Map<String, List<String>> headers;
        public final int responseCode;
        public final long latency;

        public Response(String body, Map<String, List<String>> headers, int responseCode, long latency) {
            this.body = body;
            this.headers = headers;
            this.responseCode = responseCode;
            this.latency = latency;
        }
    }
}
