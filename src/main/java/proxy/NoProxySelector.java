/*
 * Proxy selector that sends every connection direct. select answers with a single-item list
 * holding Proxy.NO_PROXY, and connection failures are ignored.
 */
package proxy;

import app.collections.ListUtils;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

/**
 * A proxy selector that always returns {@link Proxy#NO_PROXY}.
 */
public final class NoProxySelector extends ProxySelector {

  /**
   * Shared instance. The class holds no state, so one object can serve every caller.
   */
  public static final NoProxySelector INSTANCE = new NoProxySelector();

  @Override
  public void connectFailed(URI uri, SocketAddress socketAddress, IOException e) {
  }

  @Override
  public List select(URI uri) {
    // A null URI is rejected before the list is built.
    if (uri == null) {
      throw new IllegalArgumentException("uri must not be null");
    }
    return ListUtils.listOf(Proxy.NO_PROXY);
  }
}
