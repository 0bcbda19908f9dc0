// Stand-in for the app's servers (CDN, scan API, record and status servers, report storage), which can't be had. It
// runs on this machine as the HTTP proxy that the app's connections fall back to (see README): plain requests arrive
// with their full URL, https ones as a CONNECT tunnel that it answers with a certificate signed by the CA in the app's
// asset Gallifrey/cacert.pem. Every answer is computed from the request and its data folder (records.json); uploads
// and posted requests are stored under that folder.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import niska.sdk.internal.NativeStandIn;

public final class StandInServer implements AutoCloseable {
    /** One request as the server saw it. */
    public static final class Exchange {
        public final String method, host, path;
        public final Map<String, String> fields;
        public final byte[] body;

        Exchange(String method, String host, String path, Map<String, String> fields, byte[] body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.fields = fields;
            this.body = body;
        }
    }

    public final File dataDir;
    public final List<Exchange> exchanges = new CopyOnWriteArrayList<>();
    /** Device serials that the status server calls suspended. */
    public final Set<String> suspended = ConcurrentHashMap.newKeySet();
    /** What the scan API says of the app's version: OK, or TERMINATED / EXPIRED. */
    public volatile String appVersion = "OK";
    private final ServerSocket socket;
    private final DatagramSocket dns;
    private final SSLContext tls;
    private final JSONObject records;

    public StandInServer(File dataDir) throws Exception {
        this.dataDir = dataDir;
        this.records = new JSONObject(new String(Files.readAllBytes(new File(dataDir, "records.json").toPath()), StandardCharsets.UTF_8));
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dataDir, "server.p12"))) {
            keys.load(in, "stand-in".toCharArray());
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, "stand-in".toCharArray());
        tls = SSLContext.getInstance("TLS");
        tls.init(factory.getKeyManagers(), null, null);
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::accept, "stand-in server");
        acceptor.setDaemon(true);
        acceptor.start();
        dns = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        Thread resolver = new Thread(this::resolve, "stand-in resolver");
        resolver.setDaemon(true);
        resolver.start();
    }

    /** The region lookup's resolver: every TXT question is answered with this machine's region, R=MY. */
    private void resolve() {
        byte[] buffer = new byte[512];
        while (!dns.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                dns.receive(packet);
                org.xbill.DNS.Message query = new org.xbill.DNS.Message(java.util.Arrays.copyOf(packet.getData(), packet.getLength()));
                org.xbill.DNS.Message answer = new org.xbill.DNS.Message(query.getHeader().getID());
                answer.getHeader().setFlag(org.xbill.DNS.Flags.QR);
                org.xbill.DNS.Record question = query.getQuestion();
                answer.addRecord(question, org.xbill.DNS.Section.QUESTION);
                if (question.getType() == org.xbill.DNS.Type.TXT) {
                    answer.addRecord(new org.xbill.DNS.TXTRecord(question.getName(), org.xbill.DNS.DClass.IN, 60, "R=MY;C=MY"),
                        org.xbill.DNS.Section.ANSWER);
                }
                byte[] wire = answer.toWire();
                dns.send(new DatagramPacket(wire, wire.length, packet.getSocketAddress()));
            } catch (IOException closed) {
                return;
            }
        }
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** Makes this machine's JVM send the app's connections here: the proxy of http and https. */
    public void useAsProxy() {
        for (String scheme : new String[] {"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", socket.getInetAddress().getHostAddress());
            System.setProperty(scheme + ".proxyPort", String.valueOf(port()));
        }
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("dns.server", "127.0.0.1:" + dns.getLocalPort());
        org.xbill.DNS.ResolverConfig.refresh();
    }

    @Override
    public void close() throws IOException {
        socket.close();
        dns.close();
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread worker = new Thread(() -> serve(client, null), "stand-in connection");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void serve(Socket client, String tunnelHost) {
        try (Socket s = client) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                String line = readLine(in);
                if (line == null || line.isEmpty()) {
                    return;
                }
                String[] parts = line.split(" ");
                Map<String, String> headers = new LinkedHashMap<>();
                for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                    int colon = h.indexOf(':');
                    headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
                }
                if (parts[0].equals("CONNECT")) {
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(s, null, s.getPort(), false);
                    secure.setUseClientMode(false);
                    serve(secure, parts[1].split(":")[0]);
                    return;
                }
                byte[] body = readBody(in, headers);
                String target = parts[1], host = tunnelHost != null ? tunnelHost : headers.getOrDefault("host", "");
                if (target.startsWith("http://") || target.startsWith("https://")) {
                    int start = target.indexOf("//") + 2, slash = target.indexOf('/', start);
                    host = target.substring(start, slash < 0 ? target.length() : slash);
                    target = slash < 0 ? "/" : target.substring(slash);
                }
                byte[] answer;
                int status = 200;
                try {
                    answer = handle(parts[0], host.split(":")[0], target, headers, body);
                } catch (NotFound missing) {
                    status = 404;
                    answer = "not found".getBytes(StandardCharsets.UTF_8);
                }
                out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Length: " + answer.length
                    + "\r\nContent-Type: application/octet-stream\r\nCache-Control: no-store, max-age=60\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(answer);
                out.flush();
            }
        } catch (Exception ended) {
            // the client went away
        }
    }

    static final class NotFound extends Exception {
    }

    private byte[] handle(String method, String host, String target, Map<String, String> headers, byte[] body) throws Exception {
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        Map<String, String> query = form(q < 0 ? "" : target.substring(q + 1));
        Map<String, String> fields = new LinkedHashMap<>(query);
        String type = headers.getOrDefault("content-type", "");
        if (type.startsWith("multipart/form-data")) {
            fields.putAll(multipart(body, type.substring(type.indexOf("boundary=") + 9), path));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            fields.putAll(form(new String(body, StandardCharsets.UTF_8)));
        }
        exchanges.add(new Exchange(method, host, path, fields, body));
        String[] p = path.substring(1).split("/");
        if (method.equals("PUT")) {
            store("uploads/" + host + path, body);
            return new byte[0];
        }
        if (p[0].equals("init") && p.length >= 4) {
            String xml = "<data><init_data need_update=\"" + ("TERMINATED".equals(appVersion) ? 1 : 0)
                + "\" config_ver=\"1\"/><config threshold=\"2\" model=\"2\" screen=\"2\"/></data>";
            return NativeStandIn._16(xml, p[1] + "/" + p[2] + "/" + p[3]).getBytes(StandardCharsets.US_ASCII);
        }
        if (p[0].equals("models") && p.length == 3) {
            return ("GFM1 " + p[1] + " " + p[2] + "\nstand-in " + p[1] + " data\n").getBytes(StandardCharsets.US_ASCII);
        }
        if (path.endsWith("/ooapi/request")) {
            return "ok".getBytes(StandardCharsets.UTF_8);
        }
        if (path.endsWith("/label")) {
            JSONObject label = record(query.get("code")).optJSONObject("label");
            if (label == null) {
                throw new NotFound();
            }
            return new JSONObject(label.toString()).put("status", "Success").toString().getBytes(StandardCharsets.UTF_8);
        }
        if (path.contains("/scanapi/")) {
            String request = NativeStandIn._17(fields.getOrDefault("xml", ""), "Live");
            store("requests/" + System.nanoTime() + ".xml", request.getBytes(StandardCharsets.UTF_8));
            String serial = between(request, "<serial>", "</serial>");
            String answer = "<response><app_version>" + appVersion + "</app_version><ref_cdn>http://ref.scanner.example/</ref_cdn>"
                + "<suspend>" + (serial != null && suspended.contains(serial) ? 1 : 0) + "</suspend><status>active</status>"
                + "<sdk_status>OK</sdk_status></response>";
            return NativeStandIn._16(answer, "Live").getBytes(StandardCharsets.US_ASCII);
        }
        if (path.endsWith("/record")) {
            return recordXml(record(query.get("id"))).getBytes(StandardCharsets.UTF_8);
        }
        if (path.endsWith("/active")) {
            JSONObject found = findByMarkNo(query.get("mark"));
            return new JSONObject().put("active", found != null && !"inactive".equals(found.getJSONObject("mark").optString("status")))
                .toString().getBytes(StandardCharsets.UTF_8);
        }
        if (path.endsWith("/device")) {
            String serial = query.getOrDefault("serial", "");
            return new JSONObject().put("suspend", suspended.contains(serial)).put("reason", suspended.contains(serial) ? "suspended" : "")
                .put("country", "MY").toString().getBytes(StandardCharsets.UTF_8);
        }
        throw new NotFound();
    }

    private JSONObject record(String id) throws NotFound {
        JSONObject found = id == null ? null : records.optJSONObject(id);
        if (found == null) {
            throw new NotFound();
        }
        return found;
    }

    private JSONObject findByMarkNo(String markNo) throws Exception {
        for (String key : records.keySet()) {
            JSONObject mark = records.getJSONObject(key).optJSONObject("mark");
            if (mark != null && mark.optString("mark_no").equals(markNo)) {
                return records.getJSONObject(key);
            }
        }
        return null;
    }

    /** The record as the app reads it: a lot and a mark element with their values as attributes, and the SDK ids. */
    static String recordXml(JSONObject record) throws Exception {
        StringBuilder xml = new StringBuilder("<record>");
        for (String element : new String[] {"lot", "mark", "brand"}) {
            JSONObject values = record.optJSONObject(element);
            if (values != null) {
                xml.append('<').append(element);
                for (String key : values.keySet()) {
                    xml.append(' ').append(key).append("=\"").append(values.get(key)).append('"');
                }
                xml.append("/>");
            }
        }
        JSONArray ids = record.optJSONArray("sdk_id");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            xml.append("<sdk_id>").append(ids.get(i)).append("</sdk_id>");
        }
        return xml.append("</record>").toString();
    }

    private void store(String name, byte[] data) throws IOException {
        File file = new File(new File(dataDir, "received"), name.replace("..", "_"));
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
    }

    static String between(String text, String start, String end) {
        int a = text.indexOf(start), b = a < 0 ? -1 : text.indexOf(end, a + start.length());
        return a < 0 || b < 0 ? null : text.substring(a + start.length(), b).trim();
    }

    static Map<String, String> form(String text) throws IOException {
        Map<String, String> values = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                values.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return values;
    }

    /** The text fields of a multipart body; file parts are stored and named by their stored file. */
    private Map<String, String> multipart(byte[] body, String boundary, String path) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = between(head + "\r\n", "name=\"", "\"");
            String file = between(head + "\r\n", "filename=\"", "\"");
            if (file != null) {
                String stored = "uploads/" + System.nanoTime() + "-" + name + "-" + file;
                store(stored, content.getBytes(StandardCharsets.ISO_8859_1));
                fields.put(name, stored);
            } else if (name != null) {
                fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            for (int size = Integer.parseInt(readLine(in).trim(), 16); size > 0; size = Integer.parseInt(readLine(in).trim(), 16)) {
                body.write(in.readNBytes(size));
                readLine(in);
            }
            readLine(in);
        } else if (headers.containsKey("content-length")) {
            body.write(in.readNBytes(Integer.parseInt(headers.get("content-length"))));
        }
        return body.toByteArray();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1; c = in.read()) {
            if (c == '\n') {
                return line.toString("ISO-8859-1").replace("\r", "");
            }
            line.write(c);
        }
        return line.size() == 0 ? null : line.toString("ISO-8859-1");
    }
}
