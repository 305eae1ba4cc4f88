/*
 * Stand-in for the game's online score service, which is served nowhere: a small HTTP server on
 * this machine that keeps the scores sent to it in memory. Start it before the game:
 *
 *     java stubs/ScoreService.java 8765
 *
 * GET ?a=21&gid=..&un=NAME&uph=..&sc=SCORE stores a score and ?a=22&gid=..&uph=.. only reads; both
 * answer <CODE>1</CODE> and the best ten, highest first, as <PLAYERn><NAME>..</NAME><SCORE>..</SCORE>
 * </PLAYERn>. Anything else answers <CODE>0</CODE>.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ScoreService {

    private static final List<String> NAMES = new ArrayList<String>();
    private static final List<Integer> SCORES = new ArrayList<Integer>();

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            byte[] body = answer(exchange.getRequestURI().getRawQuery()).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("score service on http://localhost:" + port + "/");
    }

    static synchronized String answer(String query) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String action = params.get("a");
        if ("21".equals(action)) {
            int score;
            try {
                score = Integer.parseInt(params.get("sc"));
            } catch (NumberFormatException e) {
                return "<CODE>0</CODE>";
            }
            int at = 0;
            while (at < SCORES.size() && SCORES.get(at) >= score) {
                at++;
            }
            NAMES.add(at, params.get("un"));
            SCORES.add(at, score);
        } else if (!"22".equals(action)) {
            return "<CODE>0</CODE>";
        }
        StringBuilder body = new StringBuilder("<CODE>1</CODE>");
        for (int i = 0; i < SCORES.size() && i < 10; i++) {
            body.append("<PLAYER").append(i + 1).append("><NAME>").append(NAMES.get(i)).append("</NAME><SCORE>")
                    .append(SCORES.get(i)).append("</SCORE></PLAYER").append(i + 1).append('>');
        }
        return body.toString();
    }
}
