package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-ins for the outside servers that the program calls, on this machine (default port 9900).
 * Each outside service has its own handler class under its own path prefix; application.yml points
 * the program's settings at them. Start: java -cp target/classes:... stubs.StubServer [port]
 */
public class StubServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9900;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // One line per outside service: its path prefix and its handler.
        server.createContext("/oss", new OssHandler());
        server.createContext("/aliyun-sms", new AliSmsHandler());
        server.createContext("/umeng", new UmengHandler());
        server.createContext("/unipush", new UniPushHandler());
        server.createContext("/yx-call", new YxCallHandler());
        server.createContext("/goeasy", new GoEasyHandler());
        server.createContext("/pay", new PayRemoteHandler());
        server.createContext("/dfh", new DfhHandler());
        server.createContext("/wxcp", new WxCpHandler());
        server.createContext("/wxpay", new WxPayHandler());
        server.createContext("/alipay", new AlipayHandler());
        server.createContext("/tencent-im", new TencentImHandler());
        server.createContext("/tencent-cloud", new TencentCloudHandler());
        server.createContext("/tencent-video", new TencentVideoHandler());
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("stubs listening on " + port);
    }

    /** The request body as text. */
    public static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The query string's parameters (first value of each). */
    public static Map<String, String> query(HttpExchange ex) {
        Map<String, String> params = new LinkedHashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q == null) {
            return params;
        }
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            params.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return params;
    }

    /** The path below the handler's prefix, e.g. "/food/list" for "/dfh/food/list". */
    public static String subPath(HttpExchange ex) {
        String path = ex.getRequestURI().getPath();
        return path.substring(ex.getHttpContext().getPath().length());
    }

    public static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void json(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }
}
