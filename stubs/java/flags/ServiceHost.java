// Stand-in for the ads SDK's service host (Google Mobile Ads internals, not served): the context that SDK helpers are
// built for; app/codec/CodecUtils takes it and keeps nothing of it.
package flags;

import android.content.Context;

public final class ServiceHost {
    public final Context context;

    public ServiceHost(Context context) {
        this.context = context;
    }
}
