// Stand-in for the game's daily-reward backend (the server behind extras/myApi/MyApi): a small HTTP
// server on this machine (loopback only, JDK com.sun.net.httpserver) answering the three myApi/v1
// calls and keeping each player's reward day in memory, from the calls it gets.
//
//   GET  <root>myApi/v1/dailyrewardresultnew/{uid}      -> {"available": bool, "day": int}
//   POST <root>myApi/v1/checkDailyRewardDay/{uid}/{day} -> {"res": bool}  true = that day may be claimed now
//   POST <root>myApi/v1/claimDailyReward/{uid}/{day}    -> {"res": bool}  true = the claim was recorded
//
// Days run 1..7: a player's first day is 1; a claim made the day after the last one moves on to the
// next day (after 7 comes 1 again); a missed day starts again at 1; once today's day is claimed it
// is reported with available=false until the next day. The server's calendar is the UTC date it
// started on (so a run that crosses midnight does not change day under a test).
// start() sets the system property dogewars.myApi.rootUrl (read by DailyRewardDao) to this server.
package localbackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.HashMap;
import java.util.Map;

public final class DailyRewardServer {

    /** The setting DailyRewardDao reads its root URL from. */
    public static final String ROOT_URL_PROPERTY = "dogewars.myApi.rootUrl";

    private static final String SERVICE_PATH = "/_ah/api/myApi/v1/";
    private static HttpServer server;
    private static String rootUrl;
    /** The server's today, as an epoch day. */
    private static long today;
    /** Player uid to {last claimed day, epoch day of that claim}. */
    private static final Map<String, long[]> players = new HashMap<>();

    private DailyRewardServer() {
    }

    /** Starts the server once, on a free loopback port, and points the app's setting at it. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException("daily-reward stand-in cannot listen", e);
            }
            server.createContext(SERVICE_PATH, DailyRewardServer::handle);
            today = LocalDate.now(ZoneOffset.UTC).toEpochDay();
            server.start();
            rootUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/_ah/api/";
        }
        System.setProperty(ROOT_URL_PROPERTY, rootUrl);
        return rootUrl;
    }

    /** {day, available 1/0} for the player today. */
    private static int[] current(String uid) {
        long[] last = players.get(uid);
        if (last == null) {
            return new int[]{1, 1};
        }
        if (last[1] == today) {
            return new int[]{(int) last[0], 0};
        }
        if (last[1] == today - 1) {
            return new int[]{(int) (last[0] % 7) + 1, 1};
        }
        return new int[]{1, 1};
    }

    private static synchronized String answer(String method, String[] parts) {
        if (method.equals("GET") && parts.length == 2 && parts[0].equals("dailyrewardresultnew")) {
            int[] current = current(parts[1]);
            return "{\"available\": " + (current[1] == 1) + ", \"day\": " + current[0] + "}";
        }
        if (method.equals("POST") && parts.length == 3
                && (parts[0].equals("checkDailyRewardDay") || parts[0].equals("claimDailyReward"))) {
            int day = Integer.parseInt(parts[2]);
            int[] current = current(parts[1]);
            boolean claimable = current[1] == 1 && current[0] == day;
            if (claimable && parts[0].equals("claimDailyReward")) {
                players.put(parts[1], new long[]{day, today});
            }
            return "{\"res\": " + claimable + "}";
        }
        return null;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath().substring(SERVICE_PATH.length());
        String body;
        try {
            body = answer(exchange.getRequestMethod(), path.split("/"));
        } catch (NumberFormatException e) {
            body = null;
        }
        byte[] bytes = (body == null ? "{\"error\": \"not found\"}" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
