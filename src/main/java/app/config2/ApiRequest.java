/*
 * Describes a POST call to the API whose URL joins a host set after construction, the app key from
 * DeviceInfo and a path. Query and body maps become '&'-joined key=value pairs, each value XORed
 * byte by byte with a repeating key and then encoded by the shared Encoder codec. HttpClient reads
 * everything through the HttpRequest methods, so host and maps should be set before the request is
 * sent.
 */
package app.config2;

import android.text.TextUtils;

import io.openinstall.sdk.en;

import java.util.List;
import java.util.Map;

public class ApiRequest implements HttpRequest {
    // Placeholder value for the XOR key.
    public static final byte[] xorKey = {0x00};

    public String host;
    public final boolean enabled;
    public final String path;
    public Map<String, ?> queryParams;
    public Map<String, ?> bodyParams;

    public ApiRequest(boolean enabled, String path) {
        this.enabled = enabled;
        this.path = path;
    }

    /**
     * Returns null for null or empty text; otherwise each charset-encoded byte is XORed with the
     * key byte at index i modulo the key length, so the key repeats across input longer than
     * itself.
     */
    public static String encrypt(String text) {
        if (TextUtils.isEmpty(text)) return null;
        byte[] bytes = text.getBytes(Constants.CHARSET);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] ^ xorKey[i % xorKey.length]);
        }
        return Encoder.getInstance().getCodec().encode(bytes);
    }

    public static String buildQuery(Map<String, ?> params) {
        if (params == null) return null;
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Entries with a null or empty key or a null value are skipped, and values that are
            // neither String nor List are dropped without notice.
            if (key == null || value == null || TextUtils.isEmpty(key)) continue;
            if (value instanceof String) {
                String text = encrypt((String) value);
                if (TextUtils.isEmpty(text)) continue;
                builder.append(key).append("=").append(text).append("&");
            } else if (value instanceof List) {
                List<String> list = (List<String>) value;
                for (String text : list) {
                    String temp = encrypt(text);
                    if (TextUtils.isEmpty(temp)) continue;
                    builder.append(key).append("=").append(temp).append("&");
                }
            }
        }
        // Removes the trailing '&'; when every entry was skipped the result is an empty string,
        // not null.
        if (builder.length() > 0) {
            builder.setLength(builder.length() - 1);
        }
        return builder.toString();
    }

    public String getHost() {
        return this.host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setQueryParams(Map<String, ?> params) {
        this.queryParams = params;
    }

    public void setBodyParams(Map<String, ?> params) {
        this.bodyParams = params;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public en getMethod() {
        return en.POST;
    }

    @Override
    public String getUrl() {
        String id = DeviceInfo.getInstance().getAppKey();
        String url = "https://" + this.host + "/api/v2_5/android/" + id;
        // The separator is added only when missing, so both 'x' and '/x' end the URL with '/x'.
        if (!this.path.startsWith("/")) {
            url += "/";
        }
        return url + this.path;
    }

    @Override
    public String getQueryString() {
        if (this.queryParams != null && this.queryParams.size() > 0) {
            return buildQuery(this.queryParams);
        }
        return null;
    }

    @Override
    public byte[] getBody() {
        if (this.bodyParams != null && this.bodyParams.size() > 0) {
            String body = buildQuery(this.bodyParams);
            // buildQuery can return an empty string when all entries are skipped; that case yields
            // null so no body is sent.
            if (body != null && body.length() > 0) {
                return body.getBytes(Constants.CHARSET);
            }
        }
        return null;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }
}
