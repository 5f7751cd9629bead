package com.pribevan.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's servers, which can't be reached here: an HTTP server on the loopback address
 * (a free port) that answers the routes the tests and the start register, and records what arrived.
 */
public final class StandInServer {

    /** One request as it arrived. */
    public static final class Call {
        public final String method;
        public final String path;
        public final String query;
        public final byte[] body;

        Call(String method, String path, String query, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        public String text() {
            return new String(body, java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** What a route answers. */
    public static final class Reply {
        final int code;
        final byte[] body;

        public Reply(int code, byte[] body) {
            this.code = code;
            this.body = body;
        }

        public static Reply ok(String body) {
            return new Reply(200, body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
    }

    public interface Route {
        Reply answer(Call call) throws Exception;
    }

    public final List<Call> calls = new CopyOnWriteArrayList<>();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final HttpServer http;

    public StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** The server's root, e.g. http://127.0.0.1:34567/ */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Registers (or replaces) the answer for a path; unknown paths get 404. */
    public StandInServer route(String path, Route route) {
        routes.put(path, route);
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                exchange.getRequestURI().getQuery(), exchange.getRequestBody().readAllBytes());
        calls.add(call);
        Reply reply;
        try {
            Route route = routes.get(call.path);
            reply = route == null ? new Reply(404, new byte[0]) : route.answer(call);
        } catch (Exception e) {
            reply = new Reply(500, String.valueOf(e).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().add("Content-Type", (call.path.endsWith(".html") ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }
}
