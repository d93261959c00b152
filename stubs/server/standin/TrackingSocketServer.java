/*
 * Stand-in for the live-tracking socket server (socket.io 1.x/2.x, engine.io 3, as socket.io-client
 * 1.0.x speaks), a server that can't be had here. netty-socketio does the socket.io work; this takes
 * connections, "add user" and "geolocation::create", answers a record marked offline with
 * "oflfine-ack" carrying its ts, and keeps (and, run alone, prints) what it received. It is also the
 * payment socket that FonePayService connects to. Start it alone with the README's command, or from
 * a test with start(0).
 */
package standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TrackingSocketServer {

    /** What the app sent, in order: "connect {}", "add user {json}" and "geolocation::create {json}". */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private SocketIOServer server;
    private final int port;
    private boolean print;

    public static void main(String[] args) throws Exception {
        TrackingSocketServer socket = start(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
        socket.print = true;
        System.out.println("Tracking socket stand-in at " + socket.url() + "; run the app with -Dprivomex.socketUrl=" + socket.url());
    }

    /** Starts a server on the port, or on a free one for 0. */
    public static TrackingSocketServer start(int port) throws Exception {
        if (port == 0) {
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            }
        }
        TrackingSocketServer socket = new TrackingSocketServer(port);
        socket.serve();
        return socket;
    }

    private TrackingSocketServer(int port) {
        this.port = port;
    }

    /** Serves the port; after stop(), serves it again. */
    @SuppressWarnings("unchecked")
    public void serve() {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.getSocketConfig().setReuseAddress(true);
        server = new SocketIOServer(config);
        server.addConnectListener(client -> receive("connect", Collections.emptyMap()));
        server.addEventListener("add user", Map.class, (client, data, ack) -> receive("add user", data));
        server.addEventListener("geolocation::create", Map.class, (client, data, ack) -> {
            receive("geolocation::create", data);
            if ("offline".equals(data.get("offline"))) {
                client.sendEvent("oflfine-ack", ((Number) data.get("ts")).longValue());
            }
        });
        server.start();
    }

    private void receive(String event, Map<?, ?> data) {
        String line = event + " " + new Gson().toJson(data);
        received.add(line);
        if (print) System.out.println(line);
    }

    public String url() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** Points the app's socket URL setting at this server, in this JVM. */
    public void useFromApp() {
        System.setProperty("privomex.socketUrl", url());
    }

    /** Closes the server and every connection to it, as a server going down does. */
    public void stop() {
        server.stop();
    }
}
