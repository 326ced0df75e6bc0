// Stand-in for the SSCore library that the Ad Generation SDK is built on (a vendor library that no
// registry serves): only the members that the code under jp/obnotia and com/socdm uses.
package jp.obnotia.sscore.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/** A finished HTTP exchange: status, headers and the body, read in full. */
public final class HttpResponse {
    public final int statusCode;
    public final Map<String, List<String>> headers;
    public final byte[] body;

    public HttpResponse(int statusCode, Map<String, List<String>> headers, InputStream body) throws IOException {
        this.statusCode = statusCode;
        this.headers = headers;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = body) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        }
        this.body = out.toByteArray();
    }

    public String bodyString() {
        return new String(body, StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return "HttpResponse {statusCode: " + statusCode + ", body: " + body.length + " bytes}";
    }
}
