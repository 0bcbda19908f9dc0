package app.net;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;

public class DirectFirstProxySelectorTest {
    private final ProxySelector saved = ProxySelector.getDefault();

    @After
    public void restore() {
        ProxySelector.setDefault(saved);
    }

    @Test
    public void directComesBeforeTheSystemProxies() {
        Proxy http = new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved("proxy.test", 3128));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Arrays.asList(http);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        List<Proxy> proxies = new DirectFirstProxySelector().select(URI.create("https://cdn.product.example/"));
        assertEquals(Arrays.asList(Proxy.NO_PROXY, http), proxies);
    }
}
