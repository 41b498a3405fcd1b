// Stand-in for the app's web services: the data set and in-memory state behind WebServiceStub.
// Used only by tests and the start command.
package stubserver;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Loads the data.json resource into airports, airlines, flights, users with their alerts and
 * recent searches, and receiver owners, then answers queries from that in-memory state. Each
 * flight's filed departure is the load time plus its dep minutes. Its state, progress, position,
 * altitude and speed are worked out from the current clock on every call, so a flight that is not
 * cancelled moves from scheduled to en route to arrived while the process runs. Weather is parsed
 * from each airport's stored METAR text, with the observation set at minute 56 of a recent hour.
 */
final class World {
    static final ObjectMapper M = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("MM/dd/yyyy|EEEE|hh:mma|zzz", Locale.US);

    static final class Airport {
        public String code, iata, name, city, metar, tz;
        public double lat, lon;
        public JsonNode delay;
    }

    static final class Flight {
        public String ident, tail, type, typeName, origin, destination, route, bag, inbound;
        public int dep, ete, delay, alt, speed;
        public String[] gates = new String[2], terminals = new String[2];
        public boolean cancelled, blocked;
        public List<double[]> via = List.of();
        String id, airline;
        Airport o, d;
        long filed;
        List<double[]> path = new ArrayList<>();
    }

    static final class Alert {
        int id, dateStart, dateEnd;
        long created, changed;
        String ident, origin, destination, channels;
    }

    static final class Recent {
        public String type, value;
        public long ago;
        long time;
        int count = 1;
    }

    static final class User {
        public int id;
        public String username, password, email, first, last, account = "basic", status = "active", timeFormat = "12";
        public List<String> aircraft = new ArrayList<>(), airports = new ArrayList<>();
        public Set<String> devices = new LinkedHashSet<>();
        @JsonProperty("alerts") public List<JsonNode> seedAlerts = List.of();
        @JsonProperty("recent") public List<Recent> seedRecent = List.of();
        Map<Integer, Alert> alerts = new LinkedHashMap<>();
        boolean premium() { return "premium".equals(account); }
    }

    final long t0 = now();
    final JsonNode data;
    final Map<String, Airport> airports = new LinkedHashMap<>();
    final Map<String, JsonNode> airlines = new LinkedHashMap<>();
    final List<Flight> flights = new ArrayList<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> sessions = new HashMap<>(), receivers = new LinkedHashMap<>();
    final Map<String, List<Recent>> recents = new HashMap<>();
    final List<ObjectNode> tickets = new ArrayList<>();
    String minVersion, latestVersion;
    int nextAlertId = 1, nextUserId = 1;

    World() throws IOException {
        try (InputStream in = World.class.getResourceAsStream("data.json")) {
            if (in == null) throw new IOException("stubserver/data.json is not on the class path");
            data = M.readTree(in);
        }
        minVersion = data.at("/versions/minimum").asText();
        latestVersion = data.at("/versions/latest").asText();
        for (JsonNode a : data.get("airlines")) airlines.put(a.get("code").asText(), a);
        for (JsonNode n : data.get("airports")) {
            Airport a = M.treeToValue(n, Airport.class);
            airports.put(a.code, a);
        }
        for (JsonNode n : data.get("flights")) {
            Flight f = M.treeToValue(n, Flight.class);
            String prefix = f.ident.replaceAll("[0-9].*", "");
            f.airline = airlines.containsKey(prefix) ? prefix : null;
            f.o = airports.get(f.origin);
            f.d = airports.get(f.destination);
            f.filed = t0 + f.dep * 60L;
            f.path.add(new double[]{f.o.lat, f.o.lon});
            f.path.addAll(f.via);
            f.path.add(new double[]{f.d.lat, f.d.lon});
            f.id = String.format("%s-%d-%s-%04d", f.ident, f.filed, f.airline != null ? "airline" : "adhoc", flights.size() + 1);
            flights.add(f);
        }
        for (JsonNode n : data.get("users")) {
            User u = M.treeToValue(n, User.class);
            for (JsonNode a : u.seedAlerts)
                putAlert(u, 0, a.get("ident").asText(), a.path("origin").asText(null), a.path("destination").asText(null),
                        a.path("date_start").asInt(), a.path("date_end").asInt(), a.path("channels").asText());
            for (Recent r : u.seedRecent) {
                r.time = t0 - r.ago * 60;
                recentsOf("u" + u.id).add(r);
            }
            users.put(u.id, u);
            nextUserId = Math.max(nextUserId, u.id + 1);
        }
        for (JsonNode r : data.get("receivers")) receivers.put(r.get("id").asText(), r.get("owner").asInt());
    }

    static long now() { return System.currentTimeMillis() / 1000; }

    int limit(User u) { return data.get("limits").get(u.premium() ? "premium" : "basic").asInt(); }

    List<Recent> recentsOf(String owner) { return recents.computeIfAbsent(owner, k -> new ArrayList<>()); }

    Alert putAlert(User u, int id, String ident, String origin, String dest, int start, int end, String channels) {
        Alert a = id > 0 ? u.alerts.get(id) : new Alert();
        if (id <= 0) {
            a.id = nextAlertId++;
            a.created = now();
            u.alerts.put(a.id, a);
        }
        a.changed = now();
        a.ident = ident.toUpperCase(Locale.US);
        a.origin = origin;
        a.destination = dest;
        a.dateStart = start;
        a.dateEnd = end;
        a.channels = channels;
        return a;
    }

    Airport airport(String code) {
        String c = code == null ? "" : code.trim().toUpperCase(Locale.US);
        for (Airport a : airports.values()) if (a.code.equals(c) || a.iata.equals(c)) return a;
        return null;
    }

    String icaoIdent(String ident) {
        String s = ident.trim().toUpperCase(Locale.US);
        Matcher m = Pattern.compile("([A-Z]{2})(\\d+[A-Z]?)").matcher(s);
        if (m.matches())
            for (JsonNode a : airlines.values()) if (a.get("iata").asText().equals(m.group(1))) return a.get("code").asText() + m.group(2);
        return s;
    }

    boolean isAirline(String ident) { return airlines.containsKey(icaoIdent(ident).replaceAll("[0-9].*", "")); }

    List<Flight> byIdent(String ident) {
        String s = ident.trim(), icao = icaoIdent(s);
        List<Flight> out = new ArrayList<>();
        for (Flight f : flights)
            if (f.ident.equalsIgnoreCase(icao) || f.tail.equalsIgnoreCase(s) || f.id.equalsIgnoreCase(s)) out.add(f);
        out.sort((a, b) -> Long.compare(b.filed, a.filed));
        return out;
    }

    Flight byId(String id) {
        for (Flight f : flights) if (f.id.equalsIgnoreCase(id)) return f;
        return null;
    }

    Flight best(List<Flight> list) {
        Flight best = null;
        for (Flight f : list) {
            if (state(f) == 10) return f;
            if (best == null || Math.abs(dep(f) - now()) < Math.abs(dep(best) - now())) best = f;
        }
        return best;
    }

    long dep(Flight f) { return f.filed + f.delay * 60L; }

    long arr(Flight f) { return dep(f) + f.ete * 60L; }

    int state(Flight f) { return f.cancelled ? 4 : now() < dep(f) ? 1 : now() < arr(f) ? 10 : 3; }

    double progress(Flight f) {
        int s = state(f);
        return s == 3 ? 1 : s != 10 ? 0 : Math.min(1, Math.max(0, (now() - dep(f)) / (f.ete * 60.0)));
    }

    static double dist(double[] a, double[] b) {
        double la1 = Math.toRadians(a[0]), la2 = Math.toRadians(b[0]), dl = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dl / 2), 2);
        return 3958.8 * 2 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    static double length(List<double[]> p) {
        double t = 0;
        for (int i = 1; i < p.size(); i++) t += dist(p.get(i - 1), p.get(i));
        return t;
    }

    static double[] at(List<double[]> p, double frac) {
        double target = length(p) * frac;
        for (int i = 1; i < p.size(); i++) {
            double seg = dist(p.get(i - 1), p.get(i)), t = seg == 0 ? 0 : Math.min(1, target / seg);
            double[] a = p.get(i - 1), b = p.get(i);
            if (target <= seg || i == p.size() - 1) return new double[]{a[0] + (b[0] - a[0]) * t, a[1] + (b[1] - a[1]) * t, frac};
            target -= seg;
        }
        return p.get(0);
    }

    static int heading(Flight f, double frac) {
        double[] a = at(f.path, frac), b = at(f.path, Math.min(1, frac + 0.01));
        double la1 = Math.toRadians(a[0]), la2 = Math.toRadians(b[0]), dl = Math.toRadians(b[1] - a[1]);
        double y = Math.sin(dl) * Math.cos(la2), x = Math.cos(la1) * Math.sin(la2) - Math.sin(la1) * Math.cos(la2) * Math.cos(dl);
        return (int) Math.round((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }

    static int alt(Flight f, double frac) { return (int) Math.round(f.alt * Math.max(0, Math.min(1, Math.min(frac, 1 - frac) / 0.12))); }

    static int speed(Flight f, double frac) { return (int) Math.round(f.speed * Math.max(0.35, Math.min(1, Math.min(frac, 1 - frac) / 0.08))); }

    static String change(double frac) { return frac < 0.12 ? "C" : frac > 0.88 ? "D" : "-"; }

    static ObjectNode ts(long epoch, String zone) {
        ZonedDateTime z = Instant.ofEpochSecond(epoch).atZone(ZoneId.of(zone));
        String[] p = z.format(STAMP).split("\\|");
        return M.createObjectNode().put("epoch", (int) epoch).put("date", p[0]).put("dow", p[1])
                .put("localtime", (int) (epoch + z.getOffset().getTotalSeconds())).put("time", p[2]).put("tz", p[3]);
    }

    static ObjectNode display(Airport a) {
        return M.createObjectNode().put("city", a.city).put("alternate_ident", a.iata).put("airport_name", a.name);
    }

    static ObjectNode airportInfo(Airport a) {
        ObjectNode n = M.createObjectNode().put("airport", a.code);
        n.set("display_airport", display(a));
        return n.put("iata", a.iata).put("latitude", a.lat).put("longitude", a.lon);
    }

    static String miles(double m) { return String.format(Locale.US, "%,d mi", Math.round(m)); }

    static String feet(int hundreds) { return String.format(Locale.US, "%,d ft", hundreds * 100); }

    ObjectNode flight(Flight f) {
        int s = state(f);
        double frac = progress(f), len = length(f.path);
        JsonNode al = f.airline == null ? null : airlines.get(f.airline);
        String late = f.delay >= 15 ? " / Delayed" : s == 1 ? "" : " / On Time";
        ObjectNode n = M.createObjectNode().put("faFlightID", f.id).put("ident", f.ident).put("airline", f.airline)
                .put("display_airline", al == null ? null : al.get("name").asText())
                .put("flightnumber", al == null ? null : f.ident.substring(f.airline.length()))
                .put("type", al != null ? "Form_Airline" : "Form_General_Aviation").put("aircrafttype", f.type)
                .put("full_aircrafttype", f.typeName).put("display_aircrafttype", f.typeName + " (" + f.type + ")").put("origin", f.o.code).put("destination", f.d.code);
        n.set("display_origin", display(f.o));
        n.set("display_destination", display(f.d));
        n.set("filed_departuretime", ts(f.filed, f.o.tz));
        n.set("filed_arrivaltime", ts(f.filed + f.ete * 60L, f.d.tz));
        n.set("estimatedarrivaltime", ts(arr(f), f.d.tz));
        n.set("actualdeparturetime", s == 10 || s == 3 ? ts(dep(f), f.o.tz) : null);
        n.set("actualarrivaltime", s == 3 ? ts(arr(f), f.d.tz) : null);
        n.set("display_departuretime", ts(dep(f), f.o.tz));
        n.set("display_arrivaltime", ts(arr(f), f.d.tz));
        n.put("status", s == 4 ? "Cancelled" : (s == 1 ? "Scheduled" : s == 10 ? "En Route" : "Arrived") + late)
                .put("status_code", s == 4 || f.delay >= 45 ? -2 : f.delay >= 15 ? -1 : s == 1 ? 0 : 1)
                .put("state_code", s).put("progress_percent", (int) Math.round(frac * 100));
        int alt = s == 10 ? alt(f, frac) : 0;
        return n.put("altitude", alt).put("display_altitude", feet(alt)).put("filed_altitude", f.alt).put("display_filed_altitude", feet(f.alt))
                .put("airspeed_kts", s == 10 ? speed(f, frac) : 0).put("filed_airspeed_kts", f.speed)
                .put("filed_ete", String.format("%02d:%02d:00", f.ete / 60, f.ete % 60)).put("distance_filed", miles(len))
                .put("distance_flown", miles(len * frac)).put("distance_to", miles(len * (1 - frac))).put("route", f.route)
                .put("gate_orig", f.gates[0]).put("gate_dest", f.gates[1]).put("terminal_orig", f.terminals[0])
                .put("terminal_dest", f.terminals[1]).put("bag_claim", f.bag).put("blocked", f.blocked).put("adhoc", al == null)
                .put("inbound_faFlightID", f.inbound == null ? null : best(byIdent(f.inbound)).id);
    }

    List<double[]> track(Flight f) {
        List<double[]> out = new ArrayList<>();
        double frac = progress(f);
        if (state(f) != 10 && state(f) != 3) return out;
        for (int i = 0; i * 0.05 < frac; i++) out.add(at(f.path, i * 0.05));
        out.add(at(f.path, frac));
        return out;
    }

    static ArrayNode flat(List<double[]> points) {
        ArrayNode a = M.createArrayNode();
        for (double[] p : points) a.add((float) p[0]).add((float) p[1]);
        return a;
    }

    ObjectNode nearby(Flight f, String home, boolean trails) {
        double frac = progress(f);
        double[] p = at(f.path, frac);
        ObjectNode n = M.createObjectNode().put("ident", f.ident).put("faFlightID", f.id).put("longitude", (float) p[1])
                .put("latitude", (float) p[0]).put("altitude", alt(f, frac)).put("heading", heading(f, frac))
                .put("color", f.d.code.equals(home) ? "in" : f.o.code.equals(home) ? "out" : "vicinity")
                .put("aircrafticon", f.type.toLowerCase(Locale.US)).put("aircrafticon_text", f.type);
        n.set("trackpoints", flat(trails ? track(f) : List.of()));
        n.set("waypoints", flat(trails ? f.path : List.of()));
        return n.put("aircrafttype", f.type).put("origin", f.o.code).put("destination", f.d.code).put("groundspeed", speed(f, frac))
                .put("altitudeChange", change(frac)).put("type", f.airline != null ? "Form_Airline" : "Form_General_Aviation").put("blocked", f.blocked);
    }

    ObjectNode trackLog(Flight f, boolean all) {
        List<double[]> pos = track(f);
        if (!all && pos.size() > 1) pos = pos.subList(pos.size() - 1, pos.size());
        ArrayNode arr = M.createArrayNode();
        for (double[] p : pos) {
            int alt = alt(f, p[2]);
            ObjectNode e = arr.addObject();
            e.set("timestamp", ts(dep(f) + Math.round(p[2] * f.ete * 60), "UTC"));
            e.put("latitude", (float) p[0]).put("longitude", (float) p[1]).put("groundspeed", speed(f, p[2])).put("altitude", alt)
                    .put("updateType", "TA").put("altitudeChange", change(p[2])).put("heading", heading(f, p[2]))
                    .put("fpm", (alt - alt(f, Math.max(0, p[2] - 0.05))) * 100 / Math.max(1, (int) Math.round(0.05 * f.ete)));
        }
        ObjectNode n = M.createObjectNode().put("num_positions", arr.size());
        n.set("positions", arr);
        n.put("aircrafticon", f.type.toLowerCase(Locale.US)).put("aircrafticon_text", f.type);
        n.set("waypoints", flat(f.path));
        n.set("trackpoints", flat(track(f)));
        return n.put("faFlightID", f.id);
    }

    ObjectNode delay(Airport a) {
        ArrayNode reasons = M.createArrayNode(), all = M.createArrayNode();
        int sum = 0, count = 0, cancelled = 0;
        for (Flight f : flights) {
            if (f.o != a) continue;
            if (f.cancelled) cancelled++;
            else if (f.delay > 0 && state(f) == 1) { sum += f.delay; count++; }
        }
        if (a.delay != null) reason(reasons, all, a.delay.get("reason").asText(), a.delay.get("category").asText(), a.delay.get("minutes").asInt() * 60);
        if (count > 0) reason(reasons, all, "Departures delayed an average of " + sum / count + " minutes", "departure", sum / count * 60);
        if (cancelled > 0) reason(reasons, all, cancelled + " cancelled departure" + (cancelled > 1 ? "s" : ""), "cancellation", 0);
        if (all.isEmpty()) return null;
        int worst = 0;
        for (JsonNode r : all) worst = Math.max(worst, r.get("delay_secs").asInt());
        ObjectNode n = M.createObjectNode().put("airport", a.code);
        n.set("display_airport", display(a));
        n.put("color", color(worst)).put("delay_secs", worst).put("category", all.get(0).get("category").asText());
        n.set("reasons", reasons);
        n.set("reasons_all", all);
        return n;
    }

    private static void reason(ArrayNode reasons, ArrayNode all, String text, String cat, int secs) {
        reasons.add(text);
        all.addObject().put("reason", text).put("category", cat).put("delay_secs", secs).put("color", color(secs));
    }

    static String color(int secs) { return secs < 900 ? "green" : secs < 2700 ? "yellow" : "red"; }

    ObjectNode weather(Airport a) {
        String body = a.metar;
        ZonedDateTime obs = Instant.ofEpochSecond(now() - 56 * 60).atZone(ZoneOffset.UTC).withMinute(56).withSecond(0);
        ObjectNode n = M.createObjectNode().put("airport", a.code)
                .put("raw_data", String.format("%s %02d%02d56Z %s", a.code, obs.getDayOfMonth(), obs.getHour(), body))
                .put("time", (int) obs.toEpochSecond());
        Matcher m = Pattern.compile("\\b(\\d{3}|VRB)(\\d{2,3})(?:G(\\d{2,3}))?KT\\b").matcher(body);
        int spd = 0;
        if (m.find()) {
            spd = Integer.parseInt(m.group(2));
            n.put("wind_direction", m.group(1).equals("VRB") ? 0 : Integer.parseInt(m.group(1))).put("wind_speed", spd)
                    .put("wind_friendly", spd < 5 ? "Calm" : spd < 15 ? "Windy" : "Very windy");
            if (m.group(3) != null) n.put("wind_speed_gust", Integer.parseInt(m.group(3)));
        }
        if ((m = Pattern.compile("\\b(\\d+)SM\\b").matcher(body)).find()) n.put("visibility", Float.parseFloat(m.group(1)));
        String cloud = "CLR", order = "FEW SCT BKN OVC";
        m = Pattern.compile("\\b(FEW|SCT|BKN|OVC)(\\d{3})\\b").matcher(body);
        while (m.find())
            if (order.indexOf(m.group(1)) > order.indexOf(cloud)) {
                cloud = m.group(1);
                n.put("cloud_altitude", Integer.parseInt(m.group(2)) * 100);
            }
        String friendly = Map.of("CLR", "Clear skies", "FEW", "A few clouds", "SCT", "Scattered clouds", "BKN", "Broken clouds", "OVC", "Overcast").get(cloud);
        String wx = body.contains("SN") ? "Snow" : body.contains("RA") ? "Rain" : body.contains("BR") || body.contains("FG") ? "Mist" : null;
        n.put("cloud_type", cloud).put("cloud_friendly", friendly).put("conditions", wx != null ? wx : friendly)
                .put("icon", wx != null ? wx.toLowerCase(Locale.US) : order.indexOf(cloud) < 4 ? "sunny" : "cloudy");
        if ((m = Pattern.compile("\\b(M?\\d{2})/(M?\\d{2})\\b").matcher(body)).find()) {
            int t = Integer.parseInt(m.group(1).replace('M', '-')), d = Integer.parseInt(m.group(2).replace('M', '-'));
            double rh = 100 * Math.exp(17.625 * d / (243.04 + d) - 17.625 * t / (243.04 + t));
            n.put("temp_air", t).put("temp_dewpoint", d).put("temp_relhum", (int) Math.round(rh)).put("temp_perceived", t - (t <= 10 && spd > 3 ? spd / 3 : 0));
        }
        if ((m = Pattern.compile("\\bA(\\d{4})\\b").matcher(body)).find()) n.put("pressure", Integer.parseInt(m.group(1)) / 100f);
        return n;
    }
}
