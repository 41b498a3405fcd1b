// Stand-in for the app's web services (flight-data API mapi/v13, omnisearch, login/session API,
// version check, map tiles). Used only by tests and the start command; listens on loopback only.
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import stubserver.World.*;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.security.SecureRandom;
import java.util.*;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;
import static stubserver.World.M;

public final class WebServiceStub {
    private static final String HOST = "www.pelrivan.com", NOT_LOGGED_IN = "NOTLOGGEDIN: a signed-in session is required";
    private static final Pattern TILE = Pattern.compile("/(?:images/tilecache/classic/[^/]+|ajax/weather/google)/(\\d+)/(\\d+)/(\\d+)\\.png");
    private static final List<String> EVENTS = List.of("e_filed", "e_departure", "e_arrival", "e_diverted", "e_cancelled");

    private final HttpServer server;
    private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "web-service-stub");
        t.setDaemon(true);
        return t;
    });
    private final World w = new World();
    private final SecureRandom random = new SecureRandom();
    private final byte[] jwtKey = bytes(32);

    private WebServiceStub(int port) throws IOException {
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        server = https;
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    public static WebServiceStub start(int port) throws IOException { return new WebServiceStub(port); }

    /** The key store (password "stubpass") holding the self-signed certificate for 127.0.0.1 that clients must trust. */
    public static final String KEY_STORE = "stub-tls.p12";

    private static javax.net.ssl.SSLContext tlsContext() throws IOException {
        try (java.io.InputStream in = WebServiceStub.class.getResourceAsStream(KEY_STORE)) {
            java.security.KeyStore ks = java.security.KeyStore.getInstance("PKCS12");
            ks.load(in, "stubpass".toCharArray());
            javax.net.ssl.KeyManagerFactory kmf = javax.net.ssl.KeyManagerFactory.getInstance(javax.net.ssl.KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "stubpass".toCharArray());
            javax.net.ssl.SSLContext ctx = javax.net.ssl.SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public void setMinimumAppVersion(String version) {
        synchronized (w) { w.minVersion = version; }
    }

    public static void main(String[] args) throws IOException {
        System.out.println("web service stub on https://127.0.0.1:" + start(args.length > 0 ? Integer.parseInt(args[0]) : 0).port());
    }

    private static final class Req {
        String path;
        final Map<String, String> p = new HashMap<>(), cookies = new LinkedHashMap<>();
        String get(String k) { String v = p.get(k); return v == null || v.isBlank() ? null : v.trim(); }
        String get(String k, String def) { return get(k) != null ? get(k) : def; }
        int num(String k, int def) {
            try { return get(k) == null ? def : (int) Double.parseDouble(get(k)); } catch (NumberFormatException e) { return def; }
        }
    }

    private record Res(int status, String type, byte[] body, String... headers) {}

    private void handle(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req r = new Req();
            r.path = ex.getRequestURI().getRawPath();
            form(ex.getRequestURI().getRawQuery(), r.p);
            byte[] body = ex.getRequestBody().readAllBytes();
            if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).contains("json") && body.length > 0)
                M.readTree(body).fields().forEachRemaining(e -> r.p.put(e.getKey(), e.getValue().asText()));
            else form(new String(body, UTF_8), r.p);
            for (String h : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
                for (String c : h.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (!c.isBlank()) r.cookies.put(kv.length == 1 ? "" : kv[0].trim(), kv[kv.length - 1].trim());
                }
            synchronized (w) { res = route(r); }
        } catch (Exception e) {
            res = json(500, o().put("error", "INTERNAL: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", res.type());
        for (int i = 0; i + 1 < res.headers().length; i += 2) ex.getResponseHeaders().add(res.headers()[i], res.headers()[i + 1]);
        ex.sendResponseHeaders(res.status(), res.body().length == 0 ? -1 : res.body().length);
        try (OutputStream os = ex.getResponseBody()) { os.write(res.body()); }
    }

    private static void form(String s, Map<String, String> into) {
        if (s != null && !s.isEmpty())
            for (String kv : s.split("&")) {
                String[] p = kv.split("=", 2);
                into.put(URLDecoder.decode(p[0], UTF_8), p.length < 2 ? "" : URLDecoder.decode(p[1], UTF_8));
            }
    }

    private Res route(Req r) throws IOException {
        String path = r.path;
        Matcher m = TILE.matcher(path);
        if (path.startsWith("/mapi/v13/")) return mapi(path.substring(10), r);
        if (path.startsWith("/ajax/ignoreall/omnisearch/")) return omni(path.substring(27), r);
        if (path.endsWith("/auth/session")) return authSession(r);
        if (path.endsWith("/auth/signout")) return signOut(r);
        if (path.equals("/signin")) return signInPage(r);
        if (path.endsWith("/versioncheck")) return versionCheck(r);
        if (m.matches()) return tile(m, path.startsWith("/ajax/"));
        if (path.matches("/(account/forgot|about/termsofuse|commercial/premium|miserymap)/?")) return sitePage(r);
        return fail(404, "NOT_FOUND: " + path);
    }

    /** The site pages the app opens in its web views (forgot password, terms, premium, misery map): plain HTML from the request. */
    private Res sitePage(Req r) {
        String page = r.path.replaceAll("^/|/$", ""), email = r.get("email"), title;
        StringBuilder b = new StringBuilder();
        switch (page) {
            case "account/forgot" -> {
                title = "Forgot password";
                User u = email == null ? null : w.users.values().stream()
                        .filter(x -> x.email.equalsIgnoreCase(email) || x.username.equalsIgnoreCase(email)).findFirst().orElse(null);
                // Only the page text changes: no reset mail is sent, although the page says one
                // was, as the real site's page would after sending it.
                b.append(email == null ? "<form method=post><input name=email placeholder='E-mail or username'><button>Reset password</button></form>"
                        : u == null ? "<p>No account found for " + html(email) + ".</p>" : "<p>A reset link was sent to " + html(u.email) + ".</p>");
            }
            case "about/termsofuse" -> { title = "Terms of use"; b.append("<p>Flight data is shown as received and may be delayed or incomplete.</p>"); }
            case "commercial/premium" -> {
                title = "Premium accounts";
                b.append(String.format("<p>Basic: up to %d aircraft and airports. Premium: up to %d, with no ads.</p>",
                        w.data.at("/limits/basic").asInt(), w.data.at("/limits/premium").asInt()));
            }
            default -> {
                title = "Misery map";
                b.append("<ul>");
                for (Airport a : w.airports.values()) {
                    ObjectNode d = w.delay(a);
                    b.append("<li>").append(a.code).append(": ").append(d == null ? "no delays" : html(String.join("; ", d.findValuesAsText("reason")))).append("</li>");
                }
                b.append("</ul>");
            }
        }
        String body = "<!DOCTYPE html><html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + b + "</body></html>";
        return new Res(200, "text/html; charset=utf-8", body.getBytes(UTF_8));
    }

    private static String html(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    private Res mapi(String name, Req r) throws IOException {
        User u = user(r);
        switch (name) {
            case "ClaimAdsbReceiver": return claim(u, r);
            case "DeleteAlert":
                if (u == null) return result("DeleteAlertResult", 0, NOT_LOGGED_IN);
                return u.alerts.remove(r.num("alert_id", 0)) == null ? result("DeleteAlertResult", 0, "NOT_FOUND: no alert " + r.get("alert_id")) : result("DeleteAlertResult", 1, null);
            case "GetAd": return ok(o().put("GetAdResult", ad(u)));
            case "AirportBoards": return boards(u, r);
            case "AirportDelays": return delays(u, r);
            case "AirportInfo": case "AirportWeather": {
                Airport a = w.airport(r.get("airport"));
                if (a == null || a.metar == null && name.equals("AirportWeather")) return err("NO_DATA: unknown airport " + r.get("airport"));
                return wrap(name + "Result", name.equals("AirportInfo") ? World.airportInfo(a) : w.weather(a));
            }
            case "AirspaceStats": {
                int ifr = 0, vfr = 0, day = 0;
                for (Flight f : w.flights) {
                    int s = w.state(f);
                    if (s == 10 && (f.airline != null || f.alt >= 180)) ifr++;
                    else if (s == 10) vfr++;
                    if ((s == 10 || s == 3) && w.dep(f) > World.now() - 86400) day++;
                }
                return wrap("AirspaceStatsResult", o().put("id", Long.toString(World.now())).put("ad", ad(u)).put("ifrcount", ifr).put("vfrcount", vfr).put("totalcount", ifr + vfr).put("daycount", day));
            }
            case "GetAlerts": return alerts(u);
            case "FindFlight": return findFlight(u, r);
            case "TrackNearbyMap": return nearbyMap(r);
            case "GetPushChannels": return pushChannels(u);
            case "GetRecentActivity": return recent(u, r);
            case "TrackLog": {
                Flight f = w.byId(r.get("faFlightID", ""));
                if (f == null) return fail(404, "NO_DATA: unknown faFlightID " + r.get("faFlightID"));
                if (f.blocked) return fail(403, "BLOCKED: " + f.ident + " is blocked from public tracking");
                return wrap("TrackLogResult", struct(u, w.trackLog(f, r.num("allPositions", 1) != 0), false));
            }
            case "TrackIdent": return trackIdent(u, r);
            case "TrackNearby": return nearby(u, r);
            case "GetUserSettings": // a session the service does not know is not an anonymous user
                return u == null && r.cookies.containsKey("session_id") ? err(NOT_LOGGED_IN) : wrap("GetUserSettingsResult", settings(u));
            case "LinkPushDevice": {
                int ch = r.num("channel_id", 0);
                if (u == null) return result("LinkPushDeviceResult", 0, NOT_LOGGED_IN);
                if (r.get("device_key") == null || ch != 14 && ch != 11) return result("LinkPushDeviceResult", 0, "INVALID_ARGUMENT: {channel_id} {device_key}");
                u.devices.add(r.get("device_key"));
                return result("LinkPushDeviceResult", 1, null);
            }
            case "RemoveAirportActivity": case "RemoveFlightActivity": {
                boolean airport = name.equals("RemoveAirportActivity");
                String value = r.get(airport ? "airport" : "ident", "");
                Flight f = w.byId(r.get("faFlightID", ""));
                boolean removed = w.recentsOf(owner(u, r)).removeIf(x -> x.type.equals(airport ? "airport" : "ident")
                        && (x.value.equalsIgnoreCase(value) || f != null && x.value.equalsIgnoreCase(f.ident)));
                return result(name + "Result", removed ? 1 : 0, removed ? null : "NOT_FOUND: no recent activity for " + value);
            }
            case "SendZendeskTicket":
                if (r.get("action") == null) return fail(400, "INVALID_ARGUMENT: {action}");
                w.tickets.add(o().put("owner", owner(u, r)).put("action", r.get("action")).put("extra_info", r.get("extra_info")));
                return result("SendZendeskTicketResult", 1, null);
            case "SetAlert": return setAlert(u, r);
            case "UpdateMyAircraft": case "UpdateMyAirports": return updateList(u, r, name.equals("UpdateMyAircraft"));
            case "TrackMyAirports": {
                if (u == null) return err(NOT_LOGGED_IN);
                ArrayNode delays = M.createArrayNode();
                for (String c : u.airports) {
                    Airport a = w.airport(c);
                    if (a != null && w.delay(a) != null) delays.add(w.delay(a));
                }
                ObjectNode n = with(o().put("num_delays", delays.size()), "delays", delays);
                return wrap("TrackMyAirportsResult", struct(u, n.put("myairports", String.join(" ", u.airports)), true));
            }
            case "TrackMyAircraft": {
                if (u == null) return err(NOT_LOGGED_IN);
                ArrayNode list = M.createArrayNode();
                for (String ident : u.aircraft) {
                    Flight f = w.best(w.byIdent(ident));
                    if (f != null && !f.blocked) list.add(w.flight(f));
                }
                ObjectNode n = with(o(), "flights", list);
                return wrap("TrackMyAircraftResult", struct(u, n.put("myaircraft", String.join(" ", u.aircraft)).put("num_flights", list.size()), true));
            }
            case "Login": case "LoginUser": return login(r);
            case "RegisterUser": return register(r);
            case "CheckUsernameAvailable": {
                String n = r.get("username", "");
                return n.matches("[A-Za-z0-9_.-]{3,32}") ? ok(o().put("CheckUsernameAvailableResult", byName(n) == null)) : fail(400, "INVALID: {username}");
            }
            default: return fail(404, "NOT_FOUND: unknown method " + name);
        }
    }

    private User user(Req r) {
        Integer id = w.sessions.get(Objects.requireNonNullElse(r.cookies.get("session_id"), r.get("session_id", "")));
        User u = id == null ? null : w.users.get(id);
        return u != null && u.status.equals("active") ? u : null;
    }

    private static String owner(User u, Req r) { return u != null ? "u" + u.id : "d" + r.cookies.getOrDefault("device_id", "anonymous"); }

    private User byName(String name) {
        for (User u : w.users.values()) if (u.username.equalsIgnoreCase(name) || u.email.equalsIgnoreCase(name)) return u;
        return null;
    }

    private String ad(User u) { return u != null && u.premium() ? null : "https://" + HOST + "/ads/" + w.data.at("/ad/id").asText() + ".html"; }

    private ObjectNode struct(User u, ObjectNode n, boolean boolTimelocal) {
        n.put("ad", ad(u)).put("timeformat", u == null ? "12" : u.timeFormat);
        if (boolTimelocal) n.put("timelocal", true); else n.put("timelocal", "true");
        return n.put("tz", "").put("tzdisplay", "");
    }

    private void record(User u, Req r, String type, String value) {
        List<Recent> list = w.recentsOf(owner(u, r));
        Recent rc = list.stream().filter(x -> x.type.equals(type) && x.value.equalsIgnoreCase(value)).findFirst().orElse(null);
        if (rc == null) {
            list.add(rc = new Recent());
            rc.type = type;
            rc.value = value;
            rc.count = 0;
        }
        rc.count++;
        rc.time = World.now();
        list.sort(Comparator.comparingLong(x -> -x.time));
        if (list.size() > 20) list.subList(20, list.size()).clear();
    }

    private Res claim(User u, Req r) {
        String id = r.get("receiver_id", "").toUpperCase(Locale.US);
        Integer owner = w.receivers.get(id);
        if (u == null) return fail(401, NOT_LOGGED_IN);
        if (owner == null) return fail(404, "NOT_FOUND: unknown receiver " + id);
        if (owner != 0 && owner != u.id) return fail(409, "ALREADY_CLAIMED: receiver " + id + " belongs to another account");
        w.receivers.put(id, u.id);
        return result("ClaimAdsbReceiverResult", 1, null);
    }

    private Res boards(User u, Req r) {
        Airport a = w.airport(r.get("airport"));
        if (a == null) return fail(400, "NO_DATA: unknown airport " + r.get("airport"));
        record(u, r, "airport", a.code);
        String type = r.get("type", "all");
        ObjectNode n = o().put("preferred_order", "arrivals departures enroute scheduled").put("airport", a.code);
        n.set("airport_info", World.airportInfo(a));
        for (String board : List.of("arrivals", "departures", "enroute", "scheduled")) {
            if (!type.equals("all") && !type.equals(board)) continue;
            ArrayNode flights = M.createArrayNode();
            w.flights.stream().filter(f -> !f.blocked && switch (board) {
                case "arrivals" -> f.d == a && w.state(f) == 3;
                case "departures" -> f.o == a && (w.state(f) == 10 || w.state(f) == 3);
                case "enroute" -> f.d == a && w.state(f) == 10;
                default -> f.o == a && (w.state(f) == 1 || w.state(f) == 4);
            }).sorted(Comparator.comparingLong(f -> switch (board) {
                case "arrivals" -> -w.arr(f);
                case "departures" -> -w.dep(f);
                case "enroute" -> w.arr(f);
                default -> w.dep(f);
            })).limit(r.num("howMany", 15)).forEach(f -> flights.add(w.flight(f)));
            n.set(board, struct(u, with(o().put("num_flights", flights.size()), "flights", flights), false));
        }
        return wrap("AirportBoardsResult", n);
    }

    private Res delays(User u, Req r) {
        Collection<Airport> list = w.airports.values();
        if (r.p.containsKey("airport")) {
            Airport a = w.airport(r.get("airport"));
            if (a == null) return fail(400, "NO_DATA: unknown airport " + r.get("airport"));
            list = List.of(a);
        }
        ArrayNode delays = M.createArrayNode();
        double[] box = {90, -90, 180, -180};
        for (Airport a : list) {
            ObjectNode d = w.delay(a);
            if (d == null) continue;
            delays.add(d);
            box = new double[]{Math.min(box[0], a.lat), Math.max(box[1], a.lat), Math.min(box[2], a.lon), Math.max(box[3], a.lon)};
        }
        ObjectNode n = with(o().put("num_delays", delays.size()), "delays", delays);
        if (r.get("width") != null && !delays.isEmpty())
            n.put("miniMap", String.format(Locale.US, "https://flightxml.pelrivan.com/mapi/v13/TrackNearbyMap?latitude=%.4f&longitude=%.4f&width=%d&height=%d&zoomAmount=%.1f&imageFormat=%s",
                    (box[0] + box[1]) / 2, (box[2] + box[3]) / 2, r.num("width", 250), r.num("height", 250),
                    Math.min(25, Math.max(box[1] - box[0], box[3] - box[2]) * 1.2 + 2), r.get("imageFormat", "1")));
        return wrap("AirportDelaysResult", n.put("ad", ad(u)));
    }

    private Res alerts(User u) {
        if (u == null) return err(NOT_LOGGED_IN);
        ArrayNode list = M.createArrayNode();
        for (Alert a : u.alerts.values()) {
            Flight f = w.best(w.byIdent(a.ident));
            ObjectNode n = list.addObject().put("alert_id", a.id).put("enabled", true)
                    .put("description", a.ident + (a.origin != null || a.destination != null ? " " + Objects.toString(a.origin, "any") + "-" + Objects.toString(a.destination, "any") : ""))
                    .put("type", w.isAirline(a.ident) ? "airline" : "ga").put("ident", a.ident).put("user_ident", a.ident)
                    .put("aircrafttype", f == null ? null : f.type).put("origin", a.origin).put("destination", a.destination)
                    .put("date_start", a.dateStart).put("date_end", a.dateEnd);
            n.set("channels", channels(a.channels, null));
            n.put("alert_created", (int) a.created).put("alert_changed", (int) a.changed).put("faFlightID", f == null ? null : f.id);
        }
        ObjectNode n = with(o().put("num_alerts", list.size()), "alerts", list);
        return wrap("GetAlertsResult", struct(u, n, false));
    }

    private static ObjectNode channel(ArrayNode out, int id, Set<String> ev, String target) {
        String name = switch (Math.abs(id)) { case 1 -> id < 0 ? "Friend email" : "Email"; case 2 -> "SMS"; case 11 -> "iOS"; case 14 -> "Android"; default -> "Channel " + id; };
        ObjectNode c = out.addObject().put("channel_id", id).put("name", name);
        for (String e : EVENTS) c.put(e, ev.contains(e));
        return c.put("mask_summary", ev.isEmpty() ? "none" : String.join(", ", ev.stream().map(e -> e.substring(2)).toList())).put("target_address", target);
    }

    private static ArrayNode channels(String spec, Set<String> used) {
        ArrayNode out = M.createArrayNode();
        Matcher m = Pattern.compile("\\{\\s*(\\d+)([^}]*)}").matcher(spec == null ? "" : spec);
        while (m.find()) {
            String[] t = m.group(2).trim().split("\\s+");
            String target = null;
            Set<String> ev = new LinkedHashSet<>();
            for (int i = 0; i < t.length; i++)
                if (t[i].equals("-target") && i + 1 < t.length) target = t[++i];
                else if (EVENTS.contains(t[i])) ev.add(t[i]);
            int id = Integer.parseInt(m.group(1)) * (target != null && m.group(1).equals("1") ? -1 : 1);
            channel(out, id, ev, target);
            if (used != null) ev.forEach(e -> used.add(id + e));
        }
        return out;
    }

    private Res setAlert(User u, Req r) {
        if (u == null) return result("SetAlertResult", 0, NOT_LOGGED_IN);
        int id = r.num("alert_id", 0), limit = w.limit(u);
        String ident = r.get("ident", ""), spec = r.get("channels", "");
        if (!ident.matches("[A-Za-z0-9-]{2,16}")) return result("SetAlertResult", 0, "INVALID_ARGUMENT: {ident}");
        if (channels(spec, null).isEmpty()) return result("SetAlertResult", 0, "INVALID_ARGUMENT: {channels}");
        if (id > 0 && !u.alerts.containsKey(id)) return result("SetAlertResult", 0, "NOT_FOUND: no alert " + id);
        if (id <= 0 && u.alerts.size() >= limit) return result("SetAlertResult", 0, "OVERLIMIT: alert limit of " + limit + " reached");
        String[] ends = {r.get("origin"), r.get("destination")};
        for (int i = 0; i < 2; i++) {
            if (ends[i] != null && !ends[i].matches("[A-Za-z0-9]{3,4}")) return result("SetAlertResult", 0, "INVALID_ARGUMENT: {" + ends[i] + "}");
            ends[i] = w.airport(ends[i]) != null ? w.airport(ends[i]).code : ends[i] == null ? null : ends[i].toUpperCase(Locale.US);
        }
        return result("SetAlertResult", w.putAlert(u, id, ident, ends[0], ends[1], r.num("date_start", 0), r.num("date_end", 0), spec).id, null);
    }

    private Res pushChannels(User u) {
        if (u == null) return err(NOT_LOGGED_IN);
        Set<String> used = new HashSet<>();
        for (Alert a : u.alerts.values()) channels(a.channels, used);
        ArrayNode out = M.createArrayNode();
        for (int id : new int[]{1, 14}) {
            Set<String> ev = new LinkedHashSet<>();
            for (String e : EVENTS) if (used.contains(id + e)) ev.add(e);
            channel(out, id, ev, id == 1 ? u.email : u.devices.isEmpty() ? null : u.devices.size() + " device(s)").put("connected", id == 1 || !u.devices.isEmpty());
        }
        ObjectNode n = with(o().put("num_channels", out.size()), "channels", out);
        return wrap("GetPushChannelsResult", n);
    }

    private Res recent(User u, Req r) {
        ArrayNode out = M.createArrayNode();
        for (Recent rc : w.recentsOf(owner(u, r))) {
            ObjectNode n = out.addObject().put("access_time", rc.time).put("count", rc.count).put("max", 20).put("type", rc.type).put("value", rc.value);
            Airport a = w.airport(rc.value);
            Flight f = w.best(w.byIdent(rc.value));
            if (rc.type.equals("airport") && a != null) n.set("airport", World.airportInfo(a));
            if (!rc.type.equals("airport") && f != null && !f.blocked) n.set("flight", w.flight(f));
        }
        ObjectNode n = with(o().put("ad", ad(u)).put("num_activities", out.size()), "activities", out);
        return wrap("GetRecentActivityResult", n);
    }

    private Res trackIdent(User u, Req r) {
        String ident = r.get("ident", "");
        List<Flight> list = w.byIdent(ident);
        if (list.isEmpty()) return err("NO_DATA: unknown ident " + ident);
        if (list.stream().anyMatch(f -> f.blocked)) return err("BLOCKED: " + ident + " is blocked from public tracking");
        Flight ctx = w.byId(r.get("flightIdContext", "")), best = list.contains(ctx) ? ctx : w.best(list);
        if (!r.get("skipActivityUpdate", "").equalsIgnoreCase("true")) record(u, r, "ident", best.ident);
        List<Flight> keep = new ArrayList<>(List.of(best));
        for (Flight f : list) if (keep.size() < Math.max(1, r.num("howMany", 10)) && f != best) keep.add(f);
        keep.sort((a, b) -> Long.compare(b.filed, a.filed));
        ArrayNode flights = M.createArrayNode();
        keep.forEach(f -> flights.add(w.flight(f)));
        ObjectNode n = with(o().put("best_faFlightID", best.id).put("num_flights", flights.size()), "flights", flights);
        return wrap("TrackIdentResult", struct(u, n, true));
    }

    private Res findFlight(User u, Req r) {
        Airport o = w.airport(r.get("origin")), d = w.airport(r.get("destination"));
        if (o == null || d == null) return fail(400, "NO_DATA: unknown airport " + (o == null ? r.get("origin") : r.get("destination")));
        ArrayNode matches = M.createArrayNode();
        w.flights.stream().filter(f -> f.o == o && f.d == d && !f.blocked).sorted(Comparator.comparingLong(f -> f.filed))
                .limit(Math.max(1, r.num("howMany", 15))).forEach(f -> matches.addObject().put("num_segments", 1).putArray("segments").add(w.flight(f)));
        ObjectNode n = with(o().put("num_flights", matches.size()), "flights", matches);
        return wrap("FindFlightResult", struct(u, n, false));
    }

    private static double[] box(Req r) {
        double lat = Double.parseDouble(r.get("latitude")), lon = Double.parseDouble(r.get("longitude"));
        double span = Math.abs(Double.parseDouble(r.get("zoomAmount", "25")));
        span = span == 0 ? 25 : Math.max(1, span);
        return new double[]{Math.min(90, lat + span / 2), lon + span / 2, Math.max(-90, lat - span / 2), lon - span / 2};
    }

    private List<Flight> inBox(double[] b) {
        List<Flight> out = new ArrayList<>();
        for (Flight f : w.flights) {
            double[] p = World.at(f.path, w.progress(f));
            if (w.state(f) == 10 && !f.blocked && p[0] <= b[0] && p[0] >= b[2] && p[1] <= b[1] && p[1] >= b[3]) out.add(f);
        }
        return out;
    }

    private Res nearby(User u, Req r) {
        if (r.get("latitude") == null || r.get("longitude") == null) return fail(400, "INVALID_ARGUMENT: {latitude} {longitude}");
        double[] b = box(r);
        Airport home = w.airport(r.get("airport"));
        ArrayNode flights = M.createArrayNode();
        for (Flight f : inBox(b)) flights.add(w.nearby(f, home == null ? null : home.code, r.num("includeTrails", 0) == 1));
        ObjectNode n = with(o().put("highLatitude", (float) b[0]).put("highLongitude", (float) b[1]).put("lowLatitude", (float) b[2])
                .put("lowLongitude", (float) b[3]).put("num_flights", flights.size()), "flights", flights);
        return wrap("TrackNearbyResult", struct(u, n, false).put("tile_cdn", HOST).put("weather_cdn", HOST));
    }

    private Res nearbyMap(Req r) throws IOException {
        if (r.get("latitude") == null || r.get("longitude") == null) return fail(400, "INVALID_ARGUMENT: {latitude} {longitude}");
        int wd = Math.max(1, Math.min(1024, r.num("width", 256))), ht = Math.max(1, Math.min(1024, r.num("height", 256)));
        double[] b = box(r);
        BufferedImage img = new BufferedImage(wd, ht, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x1d3557));
        g.fillRect(0, 0, wd, ht);
        Airport home = w.airport(r.get("airport"));
        for (Airport a : w.airports.values()) {
            g.setColor(a == home ? Color.ORANGE : Color.WHITE);
            g.fillRect((int) ((a.lon - b[3]) / (b[1] - b[3]) * wd) - 2, (int) ((b[0] - a.lat) / (b[0] - b[2]) * ht) - 2, 5, 5);
        }
        for (Flight f : inBox(b)) {
            double[] p = World.at(f.path, w.progress(f));
            g.setColor(home != null && f.d == home ? Color.CYAN : home != null && f.o == home ? Color.GREEN : Color.YELLOW);
            g.fillOval((int) ((p[1] - b[3]) / (b[1] - b[3]) * wd) - 3, (int) ((b[0] - p[0]) / (b[0] - b[2]) * ht) - 3, 7, 7);
        }
        return png(img, g);
    }

    private static Res png(BufferedImage img, Graphics2D g) throws IOException {
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Res(200, "image/png", out.toByteArray());
    }

    /**
     * Tiles are drawn here rather than served as map or weather imagery. Base tiles alternate two
     * flat colors by the parity of x+y. Weather tiles get a translucent green disc only when x+y+z
     * is a multiple of 3 and otherwise stay fully transparent.
     */
    private static Res tile(Matcher m, boolean weather) throws IOException {
        int z = Integer.parseInt(m.group(1)), x = Integer.parseInt(m.group(2)), y = Integer.parseInt(m.group(3));
        if (z > 22 || x >= 1L << z || y >= 1L << z) return fail(404, "NOT_FOUND: no tile " + z + "/" + x + "/" + y);
        BufferedImage img = new BufferedImage(256, 256, weather ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(weather ? new Color(0, 200, 0, 90) : (x + y) % 2 == 0 ? new Color(0xa8dadc) : new Color(0x98c9cb));
        if (!weather) g.fillRect(0, 0, 256, 256);
        else if ((x + y + z) % 3 == 0) g.fillOval(40, 40, 176, 176);
        return png(img, g);
    }

    private Res updateList(User u, Req r, boolean aircraft) {
        String key = aircraft ? "UpdateMyAircraftResult" : "UpdateMyAirportsResult", op = r.get("operation", "show").toLowerCase(Locale.US);
        if (u == null) return result(key, 0, NOT_LOGGED_IN);
        List<String> list = aircraft ? u.aircraft : u.airports, items = new ArrayList<>();
        for (String s : r.get(aircraft ? "idents" : "airports", "").split("[\\s,]+")) {
            if (s.isEmpty()) continue;
            if (!s.matches("[A-Za-z0-9-]{2,16}")) return result(key, 0, "INVALID_ARGUMENT: {" + s + "}");
            Airport a = aircraft ? null : w.airport(s);
            String v = a != null ? a.code : s.toUpperCase(Locale.US);
            if (!items.contains(v)) items.add(v);
        }
        int limit = w.limit(u);
        List<String> fresh = items.stream().filter(i -> !list.contains(i)).toList();
        if (op.equals("add") && list.size() + fresh.size() > limit || op.equals("set") && items.size() > limit)
            return result(key, 0, "OVERLIMIT: " + (aircraft ? "My Aircraft" : "My Airports") + " limit of " + limit + " reached");
        switch (op) {
            case "show": break;
            case "add": case "addoverflow": for (String i : fresh) if (list.size() < limit) list.add(i); break;
            case "set": list.clear(); list.addAll(items); break;
            case "remove": list.removeAll(items); break;
            default: return result(key, 0, "INVALID_ARGUMENT: {operation}");
        }
        return result(key, 1, null);
    }

    private static ObjectNode settings(User u) {
        boolean anon = u == null, premium = !anon && u.premium();
        return o().put("account_type", anon ? "anonymous" : u.account).put("time_format", anon ? "12" : u.timeFormat).put("altitude_units", "feet")
                .put("position_only_flights", true).put("airport_code_format", "iata").put("distance_units", "miles")
                .put("aviator_subscription", premium ? "premium" : "").put("flight_time_zone", "local").put("speed_units", "knots")
                .put("is_fbo_toolbox_customer", false).put("flow_units", "").put("global_status", "").put("user_id", anon ? 0 : u.id)
                .put("show_ads", !premium).put("fixed_time_zone", "").put("username", anon ? "" : u.username).put("flight_display_mode", "standard");
    }

    private byte[] bytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    private ObjectNode session(User u, boolean valid, String sid) {
        return o().put("exists", u != null).put("valid", valid).put("inactive", u != null && u.status.equals("inactive"))
                .put("suspended", u != null && u.status.equals("suspended")).put("sid", sid);
    }

    private String newSession(User u) {
        String sid = HexFormat.of().formatHex(bytes(16));
        w.sessions.put(sid, u.id);
        return sid;
    }

    private Res login(Req r) {
        String name = r.get("username"), pw = r.p.get("password");
        if (name == null || pw == null || pw.isEmpty()) return err("INVALID_ARGUMENT: {username} {password}");
        User u = byName(name);
        boolean valid = u != null && u.password.equals(pw);
        return wrap("LoginUserResult", session(u, valid, valid && u.status.equals("active") ? newSession(u) : null));
    }

    private Res register(Req r) {
        String name = r.get("username", ""), pw = r.p.get("password"), email = r.get("email", "");
        String first = r.get("first_name", r.get("firstname")), last = r.get("last_name", r.get("lastname"));
        String err = !name.matches("[A-Za-z0-9_.-]{3,32}") ? "INVALID: {username}" : pw == null || pw.length() < 6 ? "INVALID: {password}"
                : !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? "INVALID: {email}" : first == null || last == null ? "INVALID: {first_name} {last_name}"
                : byName(name) != null ? "DUPLICATE: {username}" : byName(email) != null ? "DUPLICATE: {email}" : null;
        if (err != null) return err(err);
        User u = new User();
        u.id = w.nextUserId++;
        u.username = name;
        u.password = pw;
        u.email = email;
        u.first = first;
        u.last = last;
        w.users.put(u.id, u);
        return wrap("RegisterUserResult", session(u, true, newSession(u)));
    }

    private String sessionFromCookie(Req r) {
        return r.cookies.values().stream().filter(w.sessions::containsKey).findFirst().orElse(null);
    }

    private Res authSession(Req r) {
        String sid = sessionFromCookie(r);
        User u = sid == null ? null : w.users.get(w.sessions.get(sid));
        if (u == null || !u.status.equals("active")) return fail(401, "UNAUTHORIZED: unknown or expired session");
        long now = World.now();
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        try {
            String body = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(UTF_8)) + "." + b64.encodeToString(M.writeValueAsBytes(
                    o().put("sub", String.valueOf(u.id)).put("user_id", u.id).put("username", u.username).put("sid", sid).put("iat", now).put("exp", now + 3600)));
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(jwtKey, "HmacSHA256"));
            return ok(o().put("user_id", u.id).put("access_token", body + "." + b64.encodeToString(mac.doFinal(body.getBytes(UTF_8)))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Res signOut(Req r) {
        String sid = sessionFromCookie(r);
        if (sid == null) return fail(401, "UNAUTHORIZED: unknown or expired session");
        w.sessions.remove(sid);
        return ok(o());
    }

    /**
     * The web sign-in page: a form; a known user's right password sets this host's session cookie and
     * redirects to redirect_uri, on this host, which stands in for every host the app names.
     */
    private Res signInPage(Req r) {
        String name = r.get("username"), pw = r.p.get("password"), back = r.get("redirect_uri", "/");
        User u = name == null ? null : byName(name);
        if (u != null && u.password.equals(pw) && u.status.equals("active"))
            return new Res(302, "text/html", new byte[0], "Set-Cookie", "session_id=" + newSession(u) + "; Path=/",
                    "Location", back.replaceFirst("^https?://[^/]+", ""));
        String error = name == null ? "" : "<p class=\"error\">Wrong user name or password.</p>";
        String action = "/signin?redirect_uri=" + URLEncoder.encode(back, UTF_8);
        return new Res(200, "text/html; charset=utf-8", ("<html><body><h1>Sign in</h1>" + error + "<form method=\"post\" action=\"" + action
                + "\"><input name=\"username\"><input name=\"password\" type=\"password\"><button type=\"submit\">Sign in</button></form></body></html>").getBytes(UTF_8));
    }

    private static int cmp(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0, q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private Res versionCheck(Req r) {
        String app = r.get("app_version", ""), os = r.get("os_version");
        if (!app.matches("\\d+(\\.\\d+)*")) return fail(400, "INVALID_ARGUMENT: {app_version}");
        boolean required = cmp(app, w.minVersion) < 0;
        String latest = cmp(w.latestVersion, w.minVersion) < 0 ? w.minVersion : w.latestVersion;
        ObjectNode n = o().put("upgrade_required", required).put("os_upgrade_required", os != null && cmp(os, w.data.at("/versions/minimumOs").asText()) < 0)
                .put("app_update_version", latest);
        if (cmp(app, latest) >= 0) return ok(n.putNull("android_next_version"));
        ObjectNode next = n.putObject("android_next_version");
        next.putObject("primary_option").put("upgrade_message", (required ? "Version " + app + " is no longer supported. " : "") + "Version " + latest + " is available.")
                .put("upgrade_url", w.data.at("/versions/upgradeUrl").asText()).put("upgrade_button_label", "Update");
        next.putNull("secondary_option");
        return ok(n);
    }

    private Res omni(String kind, Req r) {
        String term = r.get("searchterm", "").toUpperCase(Locale.US), icao = w.icaoIdent(term);
        ArrayNode data = M.createArrayNode();
        Set<String> seen = new HashSet<>();
        if (!List.of("flight.rvt", "registration.rvt", "airport.rvt").contains(kind)) return fail(404, "NOT_FOUND: " + kind);
        if (!term.isEmpty() && kind.equals("flight.rvt"))
            for (Flight f : w.flights) {
                JsonNode al = f.airline == null ? null : w.airlines.get(f.airline);
                if (al != null && !f.blocked && (f.ident.startsWith(icao) || al.get("name").asText().toUpperCase(Locale.US).startsWith(term)) && seen.add(f.ident))
                    data.addObject().put("ident", f.ident).put("icon", f.airline.toLowerCase(Locale.US))
                            .put("description", al.get("name").asText() + " " + f.ident.substring(3) + " (" + f.o.iata + " - " + f.d.iata + ")");
            }
        if (!term.isEmpty() && kind.equals("registration.rvt")) {
            for (Flight f : w.flights)
                if (!f.blocked && f.tail.startsWith(term) && seen.add(f.tail)) data.addObject().put("reg", f.tail).put("description", f.tail + " - " + f.typeName);
            for (JsonNode al : w.airlines.values())
                if (al.get("code").asText().equals(term) || al.get("iata").asText().equals(term) || al.get("name").asText().toUpperCase(Locale.US).startsWith(term))
                    data.addObject().put("action", "fleet").put("link", "/live/fleet/" + al.get("code").asText()).put("description", al.get("name").asText() + " fleet");
        }
        if (!term.isEmpty() && kind.equals("airport.rvt"))
            for (Airport a : w.airports.values())
                if (a.code.startsWith(term) || a.iata.startsWith(term) || (a.name + " " + a.city).toUpperCase(Locale.US).contains(term))
                    data.addObject().put("icao", a.code).put("iata", a.iata).put("description", a.name + " - " + a.city);
        return ok(with(o(), "data", data));
    }

    private static ObjectNode o() { return M.createObjectNode(); }

    private static ObjectNode with(ObjectNode n, String k, JsonNode v) {
        n.set(k, v);
        return n;
    }

    private static Res json(int status, JsonNode n) {
        try {
            return new Res(status, "application/json; charset=utf-8", M.writeValueAsBytes(n));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Res ok(JsonNode n) { return json(200, n); }

    private static Res err(String message) { return ok(o().put("error", message)); }

    private static Res fail(int status, String message) { return json(status, o().put("error", message)); }

    private static Res wrap(String key, JsonNode v) { return ok(with(o(), key, v)); }

    private static Res result(String key, int value, String error) {
        ObjectNode n = o().put(key, value);
        return ok(error == null ? n : n.put("error", error));
    }
}
