// Stand-in support, not part of any SDK: a small local ad server that answers the ad requests of
// the app (SimpleAd) and of the stand-ins of Google Mobile Ads and the Ad Generation SDK.
// It listens on the loopback interface on a free port; start() returns it, and sets the system
// property "adserver.url" to its address so that requests made in this process go to it.
//
//   GET /simplead/<spot>?size=WxH&location=..  -> {"title": .., "url": ..}
//   GET /simplead/<spot>.html?...               -> an HTML page showing the same ad
//   GET /admob/<unit>?format=..                 -> {"title": .., "url": ..}
//   GET /adg/<locationId>?...                   -> an Ad Generation ad response (JSON)
//   GET /beacon/..                              -> 204 (impression and click beacons)
// A unit or spot whose name contains "nofill" gets 204 (no ad).
package standin.adserver;

import com.sun.net.httpserver.HttpExchange;

import standin.StandInHttpServer;

import java.io.IOException;

public final class StandInAdServer extends StandInHttpServer {

    private StandInAdServer() throws IOException {
        super("adserver.url");
    }

    public static StandInAdServer start() throws IOException {
        return new StandInAdServer().serve();
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String[] parts = path.split("/");
        String kind = parts.length > 1 ? parts[1] : "";
        String name = parts.length > 2 ? parts[2] : "";
        if (kind.equals("beacon") || name.contains("nofill")) {
            send(exchange, 204, null, "");
            return;
        }
        String title = "Sample ad (" + name + ")";
        String link = url() + "/landing/" + name;
        switch (kind) {
            case "simplead":
                if (name.endsWith(".html")) {
                    send(exchange, 200, "text/html", "<html><body style=\"margin:0\"><a href=\"" + link + "\">"
                            + title + "</a></body></html>");
                } else {
                    send(exchange, 200, "application/json", ad(title, link));
                }
                return;
            case "admob":
                send(exchange, 200, "application/json", ad(title, link));
                return;
            case "adg":
                send(exchange, 200, "application/json", "{\"locationId\":\"" + name + "\",\"rotation\":0,"
                        + "\"ids\":{\"soc\":\"standin\"},"
                        + "\"ad\":\"<a href='" + link + "'>" + title + "</a>\","
                        + "\"beacon\":\"" + url() + "/beacon/" + name + "\","
                        + "\"scheduleid\":\"1\","
                        + "\"trackers\":{\"imp\":[\"" + url() + "/beacon/imp/" + name + "\"]}}");
                return;
            case "landing":
                send(exchange, 200, "text/html", "<html><body>" + name + "</body></html>");
                return;
            default:
                send(exchange, 404, null, "");
        }
    }

    private static String ad(String title, String link) {
        return "{\"title\":\"" + title + "\",\"url\":\"" + link + "\"}";
    }
}
