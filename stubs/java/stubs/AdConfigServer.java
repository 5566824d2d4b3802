/*
 * Stand-in for the ad-config API (an ad service, not rebuilt). GET
 * /android_data/all_ads_handler_api.php?app=CODE answers {"data": {...}} with the ids that the data
 * file (stubs/ad-config.json) holds for CODE; an unknown code gets 404.
 */
package stubs;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

public class AdConfigServer extends StubServer {
    private final JSONObject config;

    public AdConfigServer(String dataFile) throws IOException, JSONException {
        super("/android_data/all_ads_handler_api.php");
        config = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
    }

    /** The base URL for ApiClient. */
    public String baseUrl() {
        return address() + "/android_data/";
    }

    @Override
    protected String answer(Map<String, String> query) {
        JSONObject ids = config.optJSONObject(String.valueOf(query.get("app")));
        if (ids == null) {
            return null;
        }
        try {
            return new JSONObject().put("data", ids).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
