/*
 * Stand-in for the SoundCloud API (not reachable here), for runs and tests: an HTTP server that
 * answers GET /resolve.json?url=URL&client_id=... with the JSON file of that URL in a folder it is
 * given, or 404 when there is none. A URL's file is the URL without its scheme, each character
 * other than a letter, digit, '.' or '-' made '_', plus ".json": https://soundcloud.com/band/tracks
 * is soundcloud.com_band_tracks.json. Point api.soundcloud.com at this machine with the JVM's
 * -Djdk.net.hosts.file; it listens on port 80 unless told another.
 * Usage: java com.soundcloud.api.SoundcloudApiStandIn FOLDER [PORT]
 */
package com.soundcloud.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;

public class SoundcloudApiStandIn {

    public static HttpServer start(final File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/resolve.json", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String query = exchange.getRequestURI().getRawQuery();
                String url = query == null || !query.startsWith("url=") ? "" : URLDecoder.decode(query.substring(4).split("&client_id=")[0], "UTF-8");
                File file = new File(folder, url.replaceFirst("^https?://", "").replaceAll("[^A-Za-z0-9.-]", "_") + ".json");
                byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : "{\"errors\":[{\"error_message\":\"404 - Not Found\"}]}".getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 80);
    }
}
