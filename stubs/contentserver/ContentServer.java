package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Small working replacement for the app's content server, which can't be had here (JDK only).
 * It serves a data folder on a loopback port: /index/info, /index/content and /index/promotion
 * answer with the folder's info.json, content.json and promotion.json, encrypted as the app's
 * AesDecryptor reads them (AES/CBC/NoPadding, the JSON padded with spaces to 16 bytes, sent as
 * hex); the text {server} in them stands for this server's own address. Any other path serves
 * the folder's file as it is; a missing file answers 404.
 *
 * Usage: java contentserver.ContentServer [data folder, default stubs/data] [port, 0: a free one]
 */
public class ContentServer {
    private static final String KEY = "AES_KEY_16CHARS_";
    private static final String IV = "AES_IV_16_CHARS_";

    private final File folder;
    private final HttpServer server;

    public ContentServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean api = path.startsWith("/index/");
        File file = new File(folder, api ? path.substring("/index/".length()) + ".json" : path);
        byte[] body;
        int status = 200;
        if (!file.isFile()) {
            status = 404;
            body = "Not found".getBytes(StandardCharsets.UTF_8);
        } else {
            body = Files.readAllBytes(file.toPath());
            if (api) {
                String json = new String(body, StandardCharsets.UTF_8).replace("{server}", address());
                body = encrypt(json).getBytes(StandardCharsets.US_ASCII);
            }
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String encrypt(String json) throws IOException {
        StringBuilder padded = new StringBuilder(json);
        while (padded.toString().getBytes(StandardCharsets.UTF_8).length % 16 != 0) {
            padded.append(' ');
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.US_ASCII), "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.US_ASCII)));
            StringBuilder hex = new StringBuilder();
            for (byte b : cipher.doFinal(padded.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        File folder = new File(args.length > 0 ? args[0] : "stubs/data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        System.out.println("Content server for " + folder + " at " + new ContentServer(folder, port).address());
    }
}
