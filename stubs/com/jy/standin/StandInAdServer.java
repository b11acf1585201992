package com.jy.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jy.sdk.common.encrypt.DecryptaUtil;
import com.jy.sdk.common.encrypt.EncryptUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the SDK's ad servers (the config server behind ServerUrls.url, the API ad server
 * behind each API slot's posurl, and the tracking servers), which cannot be had here. One
 * com.sun.net.httpserver server on 127.0.0.1 and a free port, speaking the SDK's own protocol
 * through EncryptUtil/DecryptaUtil:
 * <ul>
 * <li>POST /config: the config request; answers an ADResponseBean with, for each slot the request
 * names, the entry of the slot table (posid -> {"umid", "adset", "trackings"}); API entries' posurl
 * and every tracking URL point back at this server.</li>
 * <li>POST /api: an API ad request (RequestObj); answers a ResponObj with {@link #apiAds} ads for
 * its slot.</li>
 * <li>GET /image.png: a small placeholder image; GET /click: the ad's landing page.</li>
 * <li>GET or POST /track/&lt;type&gt;: a report; kept in {@link #hits}.</li>
 * </ul>
 */
public class StandInAdServer {

    /** One report that reached the server. */
    public static class Hit {
        public final int type;
        public final String method;
        public final String query;
        /** The decrypted body of a POST report, "" for a GET. */
        public final String body;

        Hit(int type, String method, String query, String body) {
            this.type = type;
            this.method = method;
            this.query = query;
            this.body = body;
        }
    }

    public final List<Hit> hits = new ArrayList<>();
    public final List<String> apiRequests = new ArrayList<>();
    public volatile JsonObject slotTable;
    /** How many ads an API answer holds, and whether their materials carry an image. */
    public volatile int apiAds = 1;
    public volatile boolean apiImages = true;
    private final HttpServer server;

    public StandInAdServer(String slotTableJson) throws IOException {
        slotTable = JsonParser.parseString(slotTableJson).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<Hit> hits(int type) {
        List<Hit> result = new ArrayList<>();
        for (Hit hit : hits) {
            if (hit.type == type) {
                result.add(hit);
            }
        }
        return result;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String body = read(exchange.getRequestBody());
            if (path.equals("/config")) {
                answerEncrypted(exchange, body, this::config);
            } else if (path.equals("/api")) {
                answerEncrypted(exchange, body, this::apiAd);
            } else if (path.equals("/image.png")) {
                send(exchange, "image/png", placeholderPng());
            } else if (path.equals("/click")) {
                send(exchange, "text/html", "<html><body>JY stand-in landing page</body></html>".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/track/")) {
                String plain = body.isEmpty() ? "" : decodeRequest(body)[1];
                synchronized (this) {
                    hits.add(new Hit(Integer.parseInt(path.substring("/track/".length())),
                            exchange.getRequestMethod(), exchange.getRequestURI().getRawQuery(), plain));
                }
                send(exchange, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private interface Answer {
        JsonObject answer(JsonObject request);
    }

    /** Reads a request body of EncryptUtil.getEncodeObj and answers in the same key. */
    private void answerEncrypted(HttpExchange exchange, String body, Answer answer) throws IOException {
        String[] keyAndData = decodeRequest(body);
        JsonObject response = answer.answer(JsonParser.parseString(keyAndData[1]).getAsJsonObject());
        String encoded = EncryptUtil.aesencode(URLEncoder.encode(response.toString(), "utf-8"), keyAndData[0]);
        send(exchange, "text/plain", encoded.getBytes(StandardCharsets.UTF_8));
    }

    /** Returns the key and the plain (URL-decoded) data of a request body. */
    private static String[] decodeRequest(String body) {
        JsonObject obj = JsonParser.parseString(body).getAsJsonObject();
        String key = obj.get("key").getAsString();
        String data = DecryptaUtil.aesdecode(obj.get("data").getAsString(), key);
        try {
            return new String[]{key, URLDecoder.decode(data, "utf-8")};
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject config(JsonObject request) {
        String requestId = UUID.randomUUID().toString();
        JsonArray adList = new JsonArray();
        JsonElement slots = request.get("slots");
        if (slots != null && slots.isJsonArray()) {
            for (JsonElement slot : slots.getAsJsonArray()) {
                String posid = slot.getAsJsonObject().get("posid").getAsString();
                JsonObject entry = slotTable.getAsJsonObject(posid);
                if (entry == null) {
                    continue;
                }
                JsonObject adInfo = new JsonObject();
                adInfo.addProperty("posid", posid);
                adInfo.add("umid", entry.has("umid") ? entry.get("umid") : new JsonObject());
                // Both lists are always sent: the SDK reads slist of every slot.
                JsonObject adset = entry.getAsJsonObject("adset").deepCopy();
                for (String list : new String[]{"slist", "alist"}) {
                    if (!adset.has(list)) {
                        adset.add(list, new JsonArray());
                    }
                }
                for (JsonElement api : adset.getAsJsonArray("alist")) {
                    api.getAsJsonObject().addProperty("posurl", url("/api"));
                }
                adInfo.add("adset", adset);
                adInfo.add("trackings", trackings(entry, "reqid={{REQID}}&adid={{ADID}}&ts={{TIMESTAMP}}"));
                adList.add(adInfo);
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("code", adList.size() > 0 ? 0 : 10001);
        response.addProperty("msg", adList.size() > 0 ? "ok" : "no slot");
        response.addProperty("requestid", requestId);
        response.add("ad_list", adList);
        return response;
    }

    /**
     * {@link #apiAds} ads for the API slot the request names, the i-th titled "&lt;appname&gt; ad i",
     * each with the trackings of the table entry holding it.
     */
    private JsonObject apiAd(JsonObject request) {
        String slotId = request.get("slotid").getAsString();
        synchronized (this) {
            apiRequests.add(request.toString());
        }
        JsonArray adList = new JsonArray();
        for (int i = 0; i < apiAds; i++) {
            JsonObject material = new JsonObject();
            material.addProperty("type", 3);
            material.addProperty("adtype", 1);
            material.addProperty("title", request.get("appname").getAsString() + " ad " + i);
            material.addProperty("summary", "Stand-in ad for slot " + slotId);
            JsonArray images = new JsonArray();
            if (apiImages) {
                images.add(url("/image.png"));
            }
            material.add("images", images);
            material.addProperty("click_url", url("/click?slot=" + slotId));
            JsonArray materials = new JsonArray();
            materials.add(material);

            JsonObject ad = new JsonObject();
            ad.addProperty("adkey", slotId);
            ad.add("materials", materials);
            ad.add("trackings", trackings(entryHoldingApiSlot(slotId), "pkname={{PKNAME}}&ts={{TIMESTAMP}}"));
            adList.add(ad);
        }

        JsonObject response = new JsonObject();
        response.addProperty("code", 0);
        response.addProperty("msg", "ok");
        response.addProperty("requestid", request.get("requestid").getAsString());
        response.add("ad_list", adList);
        return response;
    }

    private JsonObject entryHoldingApiSlot(String slotId) {
        for (String posid : slotTable.keySet()) {
            JsonObject adset = slotTable.getAsJsonObject(posid).getAsJsonObject("adset");
            if (adset.has("alist")) {
                for (JsonElement api : adset.getAsJsonArray("alist")) {
                    if (slotId.equals(api.getAsJsonObject().get("posid").getAsString())) {
                        return slotTable.getAsJsonObject(posid);
                    }
                }
            }
        }
        return new JsonObject();
    }

    /**
     * The entry's trackings ({"type", "method"}), each with one URL back to /track/&lt;type&gt;,
     * carrying the macros (query) that the SDK part reading it fills.
     */
    private JsonArray trackings(JsonObject entry, String query) {
        JsonArray result = new JsonArray();
        if (!entry.has("trackings")) {
            return result;
        }
        for (JsonElement element : entry.getAsJsonArray("trackings")) {
            JsonObject tracking = element.getAsJsonObject().deepCopy();
            JsonArray urls = new JsonArray();
            urls.add(url("/track/" + tracking.get("type").getAsInt() + "?" + query));
            tracking.add("trackingurls", urls);
            result.add(tracking);
        }
        return result;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A 64x32 PNG of one solid colour. */
    private static byte[] placeholderPng() throws IOException {
        int width = 64, height = 32;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write(0x1E);
                raw.write(0x88);
                raw.write(0xE5);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) width, 0, 0, 0, (byte) height, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", compressed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(png, data.length);
        png.write(typeBytes);
        png.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(png, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
