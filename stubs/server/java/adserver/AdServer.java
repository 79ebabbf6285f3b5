/*
 * Stand-in for the ad SDK's config server, used by tests and the start command.
 * It listens on 127.0.0.1:8088 (the app's ServerType.TEST address is mapped to this machine by a
 * hosts file) and answers POST /ad/initad and /ad/getAdList from adserver/data.json, checking each
 * request's sign and encrypting each answer with the key the app derives from that request's own
 * params. POST /ad/track records the uploaded form params.
 */
package adserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AdServer {
    private static AdServer instance;

    private final JsonObject data;
    private final List<Map<String, String>> uploads = new ArrayList<>();
    private volatile boolean available = true;
    private volatile boolean garbled;
    private boolean held;

    private AdServer() throws IOException {
        try (Reader reader = new InputStreamReader(AdServer.class.getClassLoader()
                .getResourceAsStream("adserver/data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8088), 0);
        for (String path : new String[]{"/ad/initad", "/ad/getAdList", "/ad/track"}) {
            server.createContext(path, this::handle);
        }
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "adserver");
            thread.setDaemon(true);
            return thread;
        }));
        // The dispatcher thread takes its daemon state from the thread that starts the server.
        Thread starter = new Thread(server::start, "adserver-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Binds 127.0.0.1:8088 on the first call in this JVM; later calls return the same server. */
    public static synchronized AdServer start() {
        if (instance == null) {
            try {
                instance = new AdServer();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return instance;
    }

    /** The form params of every /ad/track upload received so far, in order. */
    public List<Map<String, String>> uploads() {
        synchronized (uploads) {
            return new ArrayList<>(uploads);
        }
    }

    /** false: every request gets HTTP 500 until this is set true again. */
    public void setAvailable(boolean available) {
        this.available = available;
    }

    /** true: every answer is a 200 whose body is plain text, which no key decrypts. */
    public void setGarbled(boolean garbled) {
        this.garbled = garbled;
    }

    /** true: requests wait unanswered until this is set false again. */
    public synchronized void setHeld(boolean held) {
        this.held = held;
        notifyAll();
    }

    private synchronized void awaitRelease() throws InterruptedException {
        while (held) {
            wait();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> params = parseForm(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8));
            try {
                awaitRelease();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            if (!available) {
                exchange.sendResponseHeaders(500, -1);
                return;
            }
            String path = exchange.getRequestURI().getPath();
            String sign = params.get("sign");
            String body;
            if ("/ad/track".equals(path)) {
                synchronized (uploads) {
                    uploads.add(Collections.unmodifiableMap(params));
                }
                body = "{\"code\":\"200\"}";
            } else if ("/ad/initad".equals(path)) {
                body = answer(sign, params.get("channel") + params.get("imei") + params.get("appKey"),
                        sign + params.get("appKey"), data.get("initad"));
            } else {
                String adType = params.get("adType");
                JsonObject adList = data.getAsJsonObject("adList");
                body = answer(sign, params.get("channel") + adType + params.get("appKey"),
                        sign + adType, adType == null ? null : adList.get(adType));
            }
            if (garbled) {
                body = "service busy";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    /** Encrypts the found entry, or a "403" (bad sign) / "404" (nothing found) answer. */
    private static String answer(String sign, String signedText, String keyText, JsonElement found) {
        String json;
        if (!md5(signedText).equals(sign)) {
            json = "{\"code\":\"403\",\"msg\":\"bad sign\"}";
        } else if (found == null) {
            json = "{\"code\":\"404\",\"msg\":\"unknown adType\"}";
        } else {
            json = found.toString();
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(md5(keyText).getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                String[] parts = pair.split("=", 2);
                params.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }
}
