package download.callback;

import androidx.annotation.Nullable;

import connection.DownloadConnection;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * The interceptor for connect.
 */
public interface Interceptor {

    /**
     * Intercept the request or the response.
     *
     * @param connection the connection for this request
     * @param response the response of the connection
     * @param requestHeader request header
     * @throws IOException network error
     */
    void interceptConnection(DownloadConnection connection,
                             DownloadConnection.ConnectionResponse response, Map<String, List<String>> requestHeader) throws IOException;

    /**
     * May return null, so callers must check the value before following it.
     */
    @Nullable
    String getRedirectUrl();

}
