// Stand-in for an SDK HTTP response (R8-renamed SDK internals, not served): an opened connection whose status and
// body can be read; releasing it disconnects.
package network;

import common.Releasable;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class HttpResponse implements Releasable {
   public final HttpURLConnection connection;

   public HttpResponse(HttpURLConnection connection) {
      this.connection = connection;
   }

   public int getStatusCode() throws IOException {
      return connection.getResponseCode();
   }

   public InputStream getBody() throws IOException {
      return connection.getInputStream();
   }

   @Override
   public void release() {
      connection.disconnect();
   }
}
