/*
 * Stand-in for the link service that lists a page's videos (a server that can't be had here).
 * GET /process/?url=PAGE&type=json fetches PAGE and answers {"title", "thumbnail", "urls": [{"label":
 * "video - EXT", "id": address}]} for each <video src> and <source src> in it, or
 * {"error": "no_media_found"} when it finds none or can't fetch the page.
 */
package stubs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkService extends StubServer {
    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern POSTER = Pattern.compile("<video\\b[^>]*\\bposter=\"([^\"]+)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern SOURCE = Pattern.compile("<(?:video|source)\\b[^>]*\\bsrc=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    public LinkService() throws IOException {
        super("/process/");
    }

    /** The address pattern for ApiClient.linkServiceUrl. */
    public String linkServiceUrl() {
        return address() + "/process/?url=%1$s&type=json";
    }

    @Override
    protected String answer(Map<String, String> query) {
        try {
            URL page = new URL(query.get("url"));
            String html = read(page);
            JSONArray urls = new JSONArray();
            Matcher source = SOURCE.matcher(html);
            while (source.find()) {
                String address = new URL(page, source.group(1)).toString();
                String path = new URL(address).getPath();
                urls.put(new JSONObject().put("label", "video - " + path.substring(path.lastIndexOf('.') + 1)).put("id", address));
            }
            if (urls.length() == 0) {
                return new JSONObject().put("error", "no_media_found").toString();
            }
            Matcher title = TITLE.matcher(html);
            Matcher poster = POSTER.matcher(html);
            return new JSONObject()
                    .put("title", title.find() ? title.group(1).trim() : "")
                    .put("thumbnail", poster.find() ? new URL(page, poster.group(1)).toString() : "")
                    .put("urls", urls).toString();
        } catch (IOException | JSONException e) {
            return "{\"error\": \"no_media_found\"}";
        }
    }

    private static String read(URL page) throws IOException {
        InputStream in = page.openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
