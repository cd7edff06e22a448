// Stand-in for the election results HTTP API the app reads at ApiKeys.baseUrl + <action>: a local
// server that answers every action from stubs/api/election-api.json and from the request.
package com.norbemex.india.election.result.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ElectionApiServer {

    private static final String PREFIX = "/election/";
    private static final int PAGE_SIZE = 6;
    private static final Pattern IMAGE = Pattern.compile("img/([0-9a-fA-F]{6})(?:-(\\d+)x(\\d+))?\\.png");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final Map<String, AtomicInteger> COUNTS = new ConcurrentHashMap<>();

    private static HttpServer server;
    private static JsonObject data;
    private static String base;

    public static synchronized String start() {
        if (server != null) {
            return base;
        }
        System.setProperty("java.awt.headless", "true");
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/api/election-api.json"), StandardCharsets.UTF_8)) {
            // The lenient parser skips the leading // comment lines.
            data = JsonParser.parseReader(reader).getAsJsonObject();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the election API stand-in", e);
        }
        server.createContext("/", ElectionApiServer::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
        return base;
    }

    public static JsonObject data() {
        return data;
    }

    public static int requests(String action) {
        AtomicInteger count = COUNTS.get(action);
        return count == null ? 0 : count.get();
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start());
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String action = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : "";
        Matcher image = IMAGE.matcher(action);
        if (image.matches()) {
            COUNTS.computeIfAbsent("img", k -> new AtomicInteger()).incrementAndGet();
            send(exchange, 200, "image/png", image.group(2) == null ? circle(image.group(1), 120, 80)
                    : circle(image.group(1), Integer.parseInt(image.group(2)), Integer.parseInt(image.group(3))));
            return;
        }
        COUNTS.computeIfAbsent(action, k -> new AtomicInteger()).incrementAndGet();
        Map<String, String> params = params(exchange);
        JsonObject reply;
        synchronized (ElectionApiServer.class) {
            reply = answer(action, params, exchange.getRequestHeaders().getFirst("iState"));
        }
        int code = reply == null ? 404 : 200;
        if (reply == null) {
            reply = status(0, "message", "Unknown action: " + action);
        }
        String json = GSON.toJson(reply).replace("{base}", base);
        send(exchange, code, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    /** Builds the reply for one action, or returns null for an unknown one. */
    private static JsonObject answer(String action, Map<String, String> params, String stateId) {
        JsonObject reply;
        switch (action) {
            case "GetGResult": {
                JsonArray states = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("GetGResult")) {
                    JsonObject state = e.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.add("iID", state.get("iID"));
                    item.add("vSName", state.get("vSName"));
                    item.addProperty("vSTotal", "Total Seats : " + state.get("iSeats").getAsInt());
                    JsonArray parties = new JsonArray();
                    for (JsonElement p : state.getAsJsonArray("dParty")) {
                        JsonObject party = p.getAsJsonObject();
                        JsonObject out = new JsonObject();
                        out.add("vPName", party.get("vPName"));
                        out.add("vPColor", party.get("vPColor"));
                        out.addProperty("vRTotal", String.valueOf(total(party)));
                        parties.add(out);
                    }
                    item.add("dParty", parties);
                    states.add(item);
                }
                reply = status(1, "message", states.size() + " states");
                reply.add("data", states);
                return reply;
            }
            case "GetPartyResult": {
                JsonObject state = find(data.getAsJsonArray("GetGResult"), "iID", stateId);
                if (state == null) {
                    return status(0, "Message", "State not found");
                }
                JsonArray parties = new JsonArray();
                for (JsonElement p : state.getAsJsonArray("dParty")) {
                    JsonObject party = p.getAsJsonObject();
                    JsonObject out = new JsonObject();
                    out.add("vPartyName", party.get("vPName"));
                    out.addProperty("iAhead", party.get("iAhead").getAsString());
                    out.addProperty("iWin", party.get("iWin").getAsString());
                    out.addProperty("iTotal", String.valueOf(total(party)));
                    out.addProperty("iLastResult", party.get("iLastResult").getAsString());
                    out.add("vLast", party.get("vLast"));
                    out.addProperty("vUrl", "{base}img/" + party.get("vPColor").getAsString().substring(1) + ".png");
                    parties.add(out);
                }
                reply = status(1, "Message", "Results of " + state.get("vSName").getAsString());
                reply.add("data", parties);
                return reply;
            }
            case "GetNews": {
                JsonArray items = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("GetNews")) {
                    JsonObject item = e.getAsJsonObject().deepCopy();
                    item.remove("vNDetail");
                    items.add(item);
                }
                return page(items, params.get("iPage"));
            }
            case "GetVideos":
                return page(data.getAsJsonArray("GetVideos"), params.get("iPage"));
            case "GetNewsDetail": {
                JsonObject item = find(data.getAsJsonArray("GetNews"), "iNID", params.get("iNID"));
                if (item == null) {
                    return status(0, "message", "News not found: " + params.get("iNID"));
                }
                JsonObject out = new JsonObject();
                for (String key : new String[]{"vNHeader", "vNImg", "vNSource", "vNTime", "vNDetail"}) {
                    out.add(key, item.get(key));
                }
                JsonArray list = new JsonArray();
                list.add(out);
                reply = status(1, "message", "Success");
                reply.add("data", list);
                return reply;
            }
            case "GetCMDetail": {
                JsonElement entries = data.getAsJsonObject("GetCMDetail").get(String.valueOf(params.get("iID")));
                if (entries == null) {
                    return status(0, "message", "Chief minister not found: " + params.get("iID"));
                }
                reply = status(1, "message", "Success");
                reply.add("data", entries);
                return reply;
            }
            case "GetLSMember":
            case "GetRSMember": {
                JsonArray states = new JsonArray();
                for (JsonElement e : data.getAsJsonArray(action)) {
                    JsonObject state = e.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.add("vState", state.get("vState"));
                    item.addProperty("iTotal", String.valueOf(state.getAsJsonArray("dMember").size()));
                    item.add("dMember", state.get("dMember"));
                    states.add(item);
                }
                reply = status(1, "message", "Success");
                reply.add("data", states);
                return reply;
            }
            case "GetSurvay": {
                JsonObject mine = data.getAsJsonObject("votes").getAsJsonObject(params.getOrDefault("vDeviceId", ""));
                JsonArray surveys = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("GetSurvay")) {
                    JsonObject survey = e.getAsJsonObject();
                    String id = survey.get("iSID").getAsString();
                    JsonObject item = new JsonObject();
                    item.addProperty("iSID", id);
                    item.add("vSQH", survey.get("vSQH"));
                    item.add("vSQE", survey.get("vSQE"));
                    item.addProperty("vSOP", GSON.toJson(survey.get("options")));
                    item.addProperty("vOP", mine != null && mine.has(id) ? mine.get(id).getAsString() : "");
                    surveys.add(item);
                }
                reply = status(1, "message", "Success");
                reply.add("data", surveys);
                return reply;
            }
            case "updateSurvay": {
                String device = params.getOrDefault("vDeviceId", "");
                String id = params.get("vSId");
                JsonObject survey = find(data.getAsJsonArray("GetSurvay"), "iSID", id);
                if (survey == null) {
                    return status(0, "message", "Survey not found: " + id);
                }
                JsonObject votes = data.getAsJsonObject("votes");
                if (!votes.has(device)) {
                    votes.add(device, new JsonObject());
                }
                JsonObject mine = votes.getAsJsonObject(device);
                if (mine.has(id)) {
                    return status(0, "message", "You have already voted in this survey");
                }
                JsonArray options = survey.getAsJsonArray("options");
                int choice;
                try {
                    choice = Integer.parseInt(params.getOrDefault("vOP", ""));
                } catch (NumberFormatException e) {
                    choice = 0;
                }
                if (choice < 1 || choice > options.size()) {
                    return status(0, "message", "Invalid option: " + params.get("vOP"));
                }
                JsonObject option = options.get(choice - 1).getAsJsonObject();
                option.addProperty("OR", String.valueOf(option.get("OR").getAsInt() + 1));
                mine.addProperty(id, String.valueOf(choice));
                reply = status(1, "message", "Your vote has been counted");
                reply.addProperty("data", GSON.toJson(options));
                return reply;
            }
            case "GetVersion": {
                String device = params.get("vDeviceId");
                if (device != null) {
                    data.getAsJsonObject("tokens").addProperty(device, params.getOrDefault("vGcmId", ""));
                }
                reply = status(1, "message", "Device registered");
                reply.add("data", data.getAsJsonObject("settings").deepCopy());
                return reply;
            }
            default:
                // Plain lists (GetUpcomeElection, GetCMList, GetPMList, GetPRList, GetVPList,
                // GetLSList, GetTimeline) are answered as they stand in the data file.
                if (!action.isEmpty() && data.get(action) instanceof JsonArray) {
                    JsonArray list = data.getAsJsonArray(action);
                    reply = status(1, "message", list.size() + " items");
                    reply.add("data", list);
                    return reply;
                }
                return null;
        }
    }

    private static JsonObject status(int status, String messageKey, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", status);
        reply.addProperty(messageKey, message);
        return reply;
    }

    /** One 1-based page of items, PAGE_SIZE a page, with iCount pages in all and iVisible this page. */
    private static JsonObject page(JsonArray items, String pageParam) {
        int pages = Math.max(1, (items.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int page;
        try {
            page = Integer.parseInt(pageParam);
        } catch (NumberFormatException e) {
            page = 1;
        }
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < items.size() && i < page * PAGE_SIZE; i++) {
            slice.add(items.get(i));
        }
        JsonObject reply = status(1, "message", "Page " + page + " of " + pages);
        reply.addProperty("iCount", String.valueOf(pages));
        reply.addProperty("iVisible", String.valueOf(page));
        reply.add("data", slice);
        return reply;
    }

    private static int total(JsonObject party) {
        return party.get("iAhead").getAsInt() + party.get("iWin").getAsInt();
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Query-string and form-body parameters, URL-decoded; the body wins on a clash. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /**
     * A PNG, 120x80 unless the name asks for WxH (img/RRGGBB-WxH.png): white background with one
     * centred filled circle in the given RRGGBB colour.
     */
    private static byte[] circle(String hex, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(Integer.parseInt(hex, 16)));
        int side = Math.min(width, height) * 3 / 4;
        g.fillOval((width - side) / 2, (height - side) / 2, side, side);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
