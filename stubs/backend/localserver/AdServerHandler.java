/*
 * Stand-in for the ad/app-recommendation server of the bundled SDK (com.cymebex.*), served at
 * /index.php/server2. It speaks the SDK's packet protocol: it issues session ids on the 2001
 * handshake, answers config (2025) with no theme and every other command with an empty reply.
 * It has no ads and decrypts no request bodies. GET .../wall is the (empty) offer wall page.
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AdServerHandler implements HttpHandler {

    /** Request header: u16 version (13), u8 encoding, u16 command, u32 body length, 32-byte session id, 23 reserved bytes. */
    public static final int REQUEST_HEADER_LENGTH = 64;

    /** Response header: u8 packet type (1 = gzip body), u16 flag, i32 status, i32 body length, 21 reserved bytes. */
    public static final int RESPONSE_HEADER_LENGTH = 32;

    public static final int VERSION = 13;

    public static final int CMD_SESSION = 2001;

    public static final int CMD_CONFIG = 2025;

    public static final int STATUS_OK = 0;

    /** The client drops its session, shakes hands again and retries. */
    public static final int STATUS_SESSION_INVALID = 2;

    private final Set<String> sessions = ConcurrentHashMap.newKeySet();

    /** A parsed request packet. */
    public static final class Request {
        public int encoding;
        public int command;
        public String sessionId;
        public byte[] body;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            if ("GET".equals(exchange.getRequestMethod()) && exchange.getRequestURI().getPath().endsWith("/wall")) {
                byte[] page = "<html><head><meta charset=\"utf-8\"></head><body>暂无推荐应用</body></html>"
                        .getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                send(exchange, page);
                return;
            }
            Request request = parseRequest(exchange.getRequestBody().readAllBytes());
            if (request == null) {
                exchange.sendResponseHeaders(400, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            send(exchange, answer(request, "http://" + exchange.getRequestHeaders().getFirst("Host") + exchange.getHttpContext().getPath()));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, byte[] data) throws IOException {
        exchange.sendResponseHeaders(200, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    /**
     * The response packet for a request; base is this handler's URL (the offer wall lies under it).
     */
    public byte[] answer(Request request, String base) {
        if (request.command == CMD_SESSION) {
            String sessionId = UUID.randomUUID().toString().replace("-", "");
            sessions.add(sessionId);
            String info = "{\"show_offers\":0,\"web_url\":\"" + base + "/wall\",\"web_request_params\":\"\",\"sessionid\":\""
                    + sessionId + "\"}";
            return packResponse(STATUS_OK, info.getBytes(StandardCharsets.UTF_8));
        }
        if (!sessions.contains(request.sessionId)) {
            return packResponse(STATUS_SESSION_INVALID, new byte[0]);
        }
        if (request.command == CMD_CONFIG) {
            return packResponse(STATUS_OK, "{\"style\":\"\",\"show_channel\":false,\"request_time\":60,\"dev_is_reward\":\"2\"}"
                    .getBytes(StandardCharsets.UTF_8));
        }
        return packResponse(STATUS_OK, new byte[0]);
    }

    /**
     * Reads a request packet; null when it is shorter than its header, of another version, or its
     * body length does not match.
     */
    public static Request parseRequest(byte[] data) {
        if (data.length < REQUEST_HEADER_LENGTH) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data);
        if (buffer.getShort() != VERSION) {
            return null;
        }
        Request request = new Request();
        request.encoding = buffer.get() & 0xFF;
        request.command = buffer.getShort() & 0xFFFF;
        long length = buffer.getInt() & 0xFFFFFFFFL;
        if (length != data.length - REQUEST_HEADER_LENGTH) {
            return null;
        }
        request.sessionId = new String(data, 9, 32, StandardCharsets.US_ASCII);
        request.body = new byte[(int) length];
        System.arraycopy(data, REQUEST_HEADER_LENGTH, request.body, 0, request.body.length);
        return request;
    }

    public static byte[] packResponse(int status, byte[] body) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeByte(0);
            out.writeShort(0);
            out.writeInt(status);
            out.writeInt(body.length);
            out.write(new byte[21]);
            out.write(body);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
