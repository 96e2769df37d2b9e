// Stand-in for the subscription (licence) server that Tiandijie_Midlet asks
// before the game starts. It is not the real service: it answers the check
// url with an auth url of its own, and that auth url always answers
// "retcode=0" (not subscribed), so the check always refuses.
// Run: java stubs/LicenceServer.java <port>
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class LicenceServer {
    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        String base = "http://localhost:" + port;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/check", ex -> {
            String query = ex.getRequestURI().getRawQuery();
            reply(ex, "return=0;auth=" + base + "/auth?" + (query == null ? "" : query)
                    + ";wap=" + base + "/wap;");
        });
        server.createContext("/auth", ex -> reply(ex, "retcode=0"));
        server.createContext("/wap", ex -> reply(ex, "subscription page"));
        server.start();
        System.out.println("licence stand-in on " + base + "/check");
    }

    private static void reply(com.sun.net.httpserver.HttpExchange ex, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
