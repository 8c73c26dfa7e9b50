package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the remote payment helper at pay.remote.call.address (${stubs}/pay), to which
 * PayServiceImpl.createPolymericOrder sends a WeChat payer who has no openId yet:
 * "GET /pay/qr_code/get_openid?outTradeNo=..." does the WeChat authorisation's part, giving the
 * payer of that order an openId (the same one on every visit), and sends the browser back to the
 * program's order page "/operation/trade/order_pay?outTradeNo=...&openId=...". The program's address
 * is the environment variable APP_URL (default http://127.0.0.1:8080).
 */
public class PayRemoteHandler implements HttpHandler {

    private final String appUrl = System.getenv().getOrDefault("APP_URL", "http://127.0.0.1:8080");

    /** The openId given to the payer of each order. */
    private final Map<String, String> openIdByOrder = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = StubServer.subPath(ex);
        if (!"GET".equals(ex.getRequestMethod()) || !"/qr_code/get_openid".equals(path)) {
            StubServer.json(ex, 404, "{\"message\":\"not found\"}");
            return;
        }
        String outTradeNo = StubServer.query(ex).get("outTradeNo");
        if (outTradeNo == null || outTradeNo.isBlank()) {
            StubServer.json(ex, 400, "{\"message\":\"outTradeNo is required\"}");
            return;
        }
        String openId = openIdByOrder.computeIfAbsent(outTradeNo,
                k -> "o" + UUID.randomUUID().toString().replace("-", "").substring(0, 27));
        String back = appUrl.replaceAll("/+$", "") + "/operation/trade/order_pay?outTradeNo="
                + URLEncoder.encode(outTradeNo, StandardCharsets.UTF_8) + "&openId=" + openId;
        ex.getResponseHeaders().set("Location", back);
        StubServer.send(ex, 302, "text/plain", new byte[0]);
    }
}
