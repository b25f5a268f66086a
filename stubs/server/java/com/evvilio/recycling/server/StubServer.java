/*
 * Stand-in for the app's backend: one HTTP process on 127.0.0.1 with in-memory state seeded from
 * the JSON files in stubs/server/data. It answers as the app's SignInterceptor expects: 200 with
 * the payload itself, or another status with {"code":..,"message":..}; lists are paged by
 * "per-page" and "page" with the total in X-Pagination-Total-Count. Each area's endpoints are
 * registered by a class named in ENDPOINTS. What a real server would send by SMS is printed.
 */
package com.evvilio.recycling.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** The areas whose endpoints this server serves. */
    private static final Endpoints[] ENDPOINTS = {
            new AppEndpoints(),
            new HomeEndpoints(),
            new LoginEndpoints(),
            new SettingEndpoints(),
            new OrderEndpoints(),
            new UserCenterEndpoints(),
            new BookingEndpoints(),
            new DismantlingEndpoints(),
            new AddressEndpoints(),
            new ShipEndpoints(),
    };

    /** Seed files under stubs/server/data, each a JSON object of tables (arrays of rows). */
    private static final String[] SEEDS = {
            "app.json",
            "users.json",
            "home.json",
            "login.json",
            "settings.json",
            "orders.json",
            "usercenter.json",
            "catalog.json",
            "booking.json",
            "dismantling.json",
            "addresses.json",
            "ship.json",
    };

    public interface Endpoints {
        void register(StubServer server);
    }

    public interface Handler {
        Object handle(Call call) throws Fail;
    }

    /** An answer other than 200: the status and the body's code and message. */
    public static class Fail extends Exception {
        final int status;
        final int code;

        public Fail(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** A whole answer, for payloads that carry headers or are not JSON. */
    public static class Reply {
        final int status;
        final byte[] body;
        final String type;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Reply(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuffer regex = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(regex, "([^/]+)");
            }
            m.appendTail(regex);
            pattern = Pattern.compile("/" + regex);
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final Map<String, JSONArray> tables = new HashMap<>();
    /** Login tokens and the id of the user each belongs to. */
    private final Map<String, Integer> sessions = new HashMap<>();
    /** The SMS codes issued, by phone and purpose. */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private ServerSocket socket;
    private final ExecutorService workers = Executors.newCachedThreadPool();
    private String baseUrl;

    public StubServer() {
        for (Endpoints endpoints : ENDPOINTS) {
            endpoints.register(this);
        }
        reset();
    }

    /** Starts on 127.0.0.1 at the port (0 picks a free one). */
    public StubServer start(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        baseUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        workers.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket connection = socket.accept();
                    workers.execute(() -> serve(connection));
                } catch (IOException e) {
                    // closed
                }
            }
        });
        return this;
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** Back to the seed data, with no logins, codes or uploads. */
    public synchronized void reset() {
        tables.clear();
        sessions.clear();
        smsCodes.clear();
        files.clear();
        for (String seed : SEEDS) {
            JSONObject data = JSON.parseObject(read(StubServer.class.getResourceAsStream("/server/" + seed)));
            for (String name : data.keySet()) {
                tables.put(name, data.getJSONArray(name));
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        StubServer server = new StubServer().start(port);
        System.out.println("[backend] serving at " + server.getBaseUrl());
    }

    public void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    // ---- state ----

    public synchronized JSONArray table(String name) {
        JSONArray table = tables.get(name);
        if (table == null) {
            table = new JSONArray();
            tables.put(name, table);
        }
        return table;
    }

    public synchronized JSONObject find(String table, String key, Object value) {
        for (Object row : table(table)) {
            JSONObject object = (JSONObject) row;
            if (value != null && String.valueOf(value).equals(object.getString(key))) {
                return object;
            }
        }
        return null;
    }

    public synchronized JSONObject insert(String table, JSONObject row) {
        int id = 0;
        for (Object existing : table(table)) {
            id = Math.max(id, ((JSONObject) existing).getIntValue("id"));
        }
        row.put("id", id + 1);
        table(table).add(row);
        return row;
    }

    public synchronized String login(int userId) {
        String token = Long.toHexString(Double.doubleToLongBits(Math.random())) + Integer.toHexString(userId);
        sessions.put(token, userId);
        return token;
    }

    /** What a login answers: a new token and the member. */
    public synchronized JSONObject loginInfo(int userId) {
        JSONObject info = new JSONObject();
        info.put("access_token", login(userId));
        info.put("member", find("users", "id", userId));
        return info;
    }

    public synchronized void logoutAll(int userId) {
        sessions.values().removeIf(id -> id == userId);
    }

    /** Issues a code for the phone and purpose; a real server would send it by SMS. */
    public synchronized String issueSmsCode(String phone, String group) {
        String code = String.valueOf(100000 + (int) (Math.random() * 900000));
        smsCodes.put(group + ":" + phone, code);
        System.out.println("[backend] SMS to " + phone + " (" + group + "): your code is " + code);
        return code;
    }

    /** A code is good once: a wrong or used one fails. */
    public synchronized void checkSmsCode(String phone, String group, String code) throws Fail {
        String issued = smsCodes.get(group + ":" + phone);
        if (issued == null || !issued.equals(code)) {
            throw new Fail(422, 10, "The code is wrong or has expired");
        }
        smsCodes.remove(group + ":" + phone);
    }

    public synchronized String lastSmsCode(String phone, String group) {
        return smsCodes.get(group + ":" + phone);
    }

    public synchronized String putFile(String name, byte[] content) {
        files.put(name, content);
        return baseUrl + "files/" + name;
    }

    // ---- answers ----

    /** One page of the rows, with the total in the header the app reads. */
    public static Reply paged(Call call, List<?> rows) {
        int perPage = call.intParam("per-page", 20);
        int page = call.intParam("page", 1);
        List<Object> slice = new ArrayList<>();
        for (int i = (page - 1) * perPage; i >= 0 && i < rows.size() && i < page * perPage; i++) {
            slice.add(rows.get(i));
        }
        return json(slice).header("X-Pagination-Total-Count", String.valueOf(rows.size()));
    }

    public static Reply json(Object payload) {
        return new Reply(200, JSON.toJSONString(payload).getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
    }

    public static Reply html(String page) {
        return new Reply(200, page.getBytes(StandardCharsets.UTF_8), "text/html; charset=UTF-8");
    }

    // ---- serving ----

    /**
     * Answers the HTTP/1.1 requests of one connection, keeping the names of the answer's headers
     * as written (the app reads X-Pagination-Total-Count in that case).
     */
    private void serve(Socket connection) {
        try (Socket client = connection) {
            InputStream in = client.getInputStream();
            OutputStream out = client.getOutputStream();
            String requestLine;
            while ((requestLine = readLine(in)) != null && !requestLine.isEmpty()) {
                Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                String line;
                while ((line = readLine(in)) != null && !line.isEmpty()) {
                    int colon = line.indexOf(':');
                    headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                }
                String length = headers.get("Content-Length");
                byte[] body = new byte[length == null ? 0 : Integer.parseInt(length)];
                for (int read = 0; read < body.length; ) {
                    int n = in.read(body, read, body.length - read);
                    if (n < 0) {
                        return;
                    }
                    read += n;
                }
                String[] parts = requestLine.split(" ");
                Reply reply = answer(parts[0], URI.create(parts[1]), headers, body);
                StringBuilder head = new StringBuilder("HTTP/1.1 ").append(reply.status).append(reply.status == 200 ? " OK" : " Error").append("\r\n");
                head.append("Content-Type: ").append(reply.type).append("\r\n");
                head.append("Content-Length: ").append(reply.body.length).append("\r\n");
                for (Map.Entry<String, String> header : reply.headers.entrySet()) {
                    head.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
                }
                head.append("\r\n");
                out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                out.write(reply.body);
                out.flush();
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return c < 0 && line.size() == 0 ? null : new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    private Reply answer(String method, URI uri, Map<String, String> headers, byte[] content) throws IOException {
        Reply reply;
        try {
            Call call = new Call(this, method, uri, headers, content);
            reply = dispatch(call);
        } catch (Fail fail) {
            JSONObject body = new JSONObject();
            body.put("code", fail.code);
            body.put("message", fail.getMessage());
            reply = new Reply(fail.status, body.toJSONString().getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            JSONObject body = new JSONObject();
            body.put("code", 500);
            body.put("message", "Server error: " + e);
            reply = new Reply(500, body.toJSONString().getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
        }
        return reply;
    }

    private Reply dispatch(Call call) throws Fail {
        String path = call.path;
        if (path.startsWith("/files/")) {
            byte[] content;
            synchronized (this) {
                content = files.get(path.substring("/files/".length()));
            }
            if (content == null) {
                throw new Fail(404, 404, "No such file");
            }
            return new Reply(200, content, path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg");
        }
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(call.method)) {
                continue;
            }
            for (int i = 0; i < route.names.size(); i++) {
                call.pathParams.put(route.names.get(i), m.group(i + 1));
            }
            Object result;
            synchronized (this) {
                result = route.handler.handle(call);
            }
            return result instanceof Reply ? (Reply) result : json(result);
        }
        throw new Fail(pathKnown ? 405 : 404, 404, "No such endpoint: " + call.method + " " + path);
    }

    /** One request: its path, query, form fields, multipart files and the logged-in user. */
    public static class Call {
        final StubServer server;
        public final String method;
        public final String path;
        final Map<String, String> pathParams = new HashMap<>();
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final Map<String, byte[]> parts = new HashMap<>();
        final String token;
        public String body;

        Call(StubServer server, String method, URI uri, Map<String, String> headers, byte[] raw) throws IOException {
            this.server = server;
            this.method = method;
            path = uri.getPath();
            token = headers.get("token");
            parseForm(uri.getRawQuery());
            String type = headers.get("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(raw, StandardCharsets.UTF_8));
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(raw, type.substring(type.indexOf("boundary=") + "boundary=".length()));
            } else {
                body = new String(raw, StandardCharsets.UTF_8);
            }
        }

        private void parseForm(String encoded) throws IOException {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            }
        }

        private void parseMultipart(byte[] raw, String boundary) {
            String text = new String(raw, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (name.find()) {
                    if (file.find()) {
                        parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
                        params.computeIfAbsent(name.group(1) + ".filename", k -> new ArrayList<>()).add(file.group(1));
                    } else {
                        params.computeIfAbsent(name.group(1), k -> new ArrayList<>())
                                .add(new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                    }
                }
            }
        }

        public String pathParam(String name) {
            return pathParams.get(name);
        }

        public int pathId() {
            return Integer.parseInt(pathParams.get("id"));
        }

        /** A query or form value; null when absent. */
        public String param(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? null : values.get(values.size() - 1);
        }

        public List<String> params(String name) {
            List<String> values = params.get(name);
            return values == null ? new ArrayList<String>() : values;
        }

        public int intParam(String name, int fallback) {
            String value = param(name);
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        }

        /** The value, or a 422 naming the field when it is blank. */
        public String required(String name) throws Fail {
            String value = param(name);
            if (value == null || value.trim().isEmpty()) {
                throw new Fail(422, 422, name + " can not be blank");
            }
            return value.trim();
        }

        public byte[] part(String name) {
            return parts.get(name);
        }

        /** The logged-in user's row, or a 401 the app answers by sending the user to login. */
        public JSONObject user() throws Fail {
            Integer id = token == null ? null : server.sessions.get(token);
            JSONObject user = id == null ? null : server.find("users", "id", id);
            if (user == null) {
                throw new Fail(401, 2, "Your login has expired");
            }
            return user;
        }

        public int userId() throws Fail {
            return user().getIntValue("id");
        }
    }

    static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String read(InputStream in) {
        try {
            return new String(readBytes(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
