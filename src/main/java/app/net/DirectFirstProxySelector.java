package app.net;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Proxy selector that offers a direct connection first,
 * then the proxies of the system default selector.
 */
public final class DirectFirstProxySelector extends ProxySelector {

    /**
     * Read once when the instance is built, so it keeps the selector that was default then, even
     * if this one is installed as default later.
     */
    public final ProxySelector defaultSelector = ProxySelector.getDefault();

    @Override
    public List<Proxy> select(URI uri) {
        // Get the default proxies
        List<Proxy> defaultProxies = defaultSelector.select(uri);
        
        // Create new list with DIRECT first, then default proxies
        ArrayList<Proxy> proxies = new ArrayList<Proxy>(defaultProxies);
        // Index 0 makes the direct connection the first choice; system proxies follow in their own
        // order.
        proxies.add(0, Proxy.NO_PROXY);  // DIRECT = NO_PROXY
        
        for (Proxy proxy : proxies) {
        }
        
        return proxies;
    }

    @Override
    public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
        // Failures are passed on so the default selector can react to them.
        defaultSelector.connectFailed(uri, sa, ioe);
    }
}
