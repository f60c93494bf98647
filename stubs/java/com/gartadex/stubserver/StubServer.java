/*
 * Stand-in for the app's server, which no registry serves: a small HTTP server on this machine that
 * answers the six calls of com.gartadex.pixiv.net.Api from state kept in memory, and serves the
 * pictures its broadcasts name. Every reply is a JSON object with code (0 = success) and msg.
 *
 * Start: java -cp target/classes com.gartadex.stubserver.StubServer [port] [version_status] [huawei_status]
 */
package com.gartadex.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

public class StubServer {
    private final HttpServer server;
    private final String versionStatus;
    private final String huaweiStatus;
    private final JsonObject broadcasts;
    private final Path uploads;
    private final JsonObject profile = new JsonObject();
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> registered = new HashSet<>();
    private final Random random = new Random();

    public StubServer(int port, String versionStatus, String huaweiStatus) throws IOException {
        this.versionStatus = versionStatus;
        this.huaweiStatus = huaweiStatus;
        broadcasts = JsonParser.parseString(new String(
                Files.readAllBytes(Paths.get("stubs/data/broadcasts.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        uploads = Files.createTempDirectory("stub-uploads");
        profile.addProperty("avatar", "");
        profile.addProperty("nickname", "");
        profile.addProperty("introduction", "");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The last code sendCode made for phone, or null. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        try {
            if (path.startsWith("pic/")) {
                send(ex, 200, "image/png", picture(path));
                return;
            }
            if (path.startsWith("upload/")) {
                Path file = uploads.resolve(path.substring("upload/".length()));
                if (!Files.exists(file)) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    send(ex, 200, "application/octet-stream", Files.readAllBytes(file));
                }
                return;
            }
            Map<String, Object> params = readParams(ex);
            JsonObject reply;
            switch (path) {
                case "app/bgSwitch":
                    reply = ok("ok");
                    reply.addProperty("version_status", versionStatus);
                    reply.addProperty("huawei_status", huaweiStatus);
                    break;
                case "user/mineData":
                    reply = ok("ok");
                    reply.add("user_info", profile.deepCopy());
                    break;
                case "user/editMineData":
                    reply = editMineData(params);
                    break;
                case "user/sendCode":
                    reply = sendCode(params);
                    break;
                case "user/register":
                    reply = register(params);
                    break;
                case "play/detail":
                    reply = playDetail(params);
                    break;
                default:
                    send(ex, 404, "text/plain", new byte[0]);
                    return;
            }
            send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject editMineData(Map<String, Object> params) throws IOException {
        for (String key : new String[]{"nickname", "introduction"}) {
            if (params.get(key) instanceof String) {
                profile.addProperty(key, (String) params.get(key));
            }
        }
        if (params.get("avatar") instanceof byte[]) {
            String name = System.currentTimeMillis() + ".jpg";
            Files.write(uploads.resolve(name), (byte[]) params.get("avatar"));
            profile.addProperty("avatar", "upload/" + name);
        }
        return ok("修改成功");
    }

    private JsonObject sendCode(Map<String, Object> params) {
        String phone = (String) params.get("phone");
        if (phone == null || phone.isEmpty()) {
            return refuse("手机号不能为空");
        }
        // The code goes only to standard output and to codeFor; no message is sent to the phone,
        // even though the reply says one was.
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        System.out.println("StubServer: code for " + phone + " is " + code);
        return ok("验证码已发送");
    }

    private JsonObject register(Map<String, Object> params) {
        String phone = (String) params.get("phone");
        if (registered.contains(phone)) {
            return refuse("该手机号已注册");
        }
        String code = codes.get(phone);
        if (code == null || !code.equals(params.get("code"))) {
            return refuse("验证码错误");
        }
        codes.remove(phone);
        registered.add(phone);
        return ok("注册成功");
    }

    private JsonObject playDetail(Map<String, Object> params) {
        JsonElement found = broadcasts.get(String.valueOf(params.get("id")));
        if (found == null) {
            return refuse("节目不存在");
        }
        JsonObject reply = found.getAsJsonObject().deepCopy();
        for (JsonElement material : reply.getAsJsonArray("materials")) {
            JsonObject m = material.getAsJsonObject();
            m.addProperty("url", url() + m.get("url").getAsString());
        }
        reply.addProperty("code", 0);
        reply.addProperty("msg", "ok");
        return reply;
    }

    /** A solid picture whose colour follows from its name, so each picture looks its own. */
    private static byte[] picture(String name) throws IOException {
        BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static JsonObject ok(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static JsonObject refuse(String msg) {
        JsonObject reply = ok(msg);
        reply.addProperty("code", 1);
        return reply;
    }

    /** Form fields as Strings; in a multipart body, a part with a file name as its bytes. */
    private static Map<String, Object> readParams(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, Object> params = new HashMap<>();
        if (type != null && type.startsWith("multipart/form-data")) {
            byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, boundary, 0);
            while (start >= 0) {
                int headersStart = start + boundary.length + 2;
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
                int next = indexOf(body, boundary, headersStart);
                if (headersEnd < 0 || next < 0) {
                    break;
                }
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
                String name = headers.replaceAll("(?s).*; name=\"([^\"]*)\".*", "$1");
                params.put(name, headers.contains("filename=") ? content : new String(content, StandardCharsets.UTF_8));
                start = next;
            }
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "0", args.length > 2 ? args[2] : "0");
        System.out.println("StubServer listening on " + server.url());
    }
}
