/*
 * Helpers for following HTTP redirects. One tells whether a status code is a redirect, and the
 * other reads the Location header from a response, failing when that header is absent.
 */
package download.callback;

import androidx.annotation.NonNull;

import connection.DownloadConnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;

public class RedirectUtil {

    @NonNull
    public static String getLocation(final DownloadConnection.ConnectionResponse response, final int code) throws IOException {
        final String location = response.getResponseHeaderField("Location");
        // A redirect without a Location header cannot be followed, so this throws a
        // ProtocolException naming the code rather than returning null.
        if (location == null) {
            throw new ProtocolException("Response code is " + code + " but can't find " + "Location field");
        }
        return location;
    }

    public static boolean isRedirectCode(int code){
        // Accepts 300, 301, 302 and 303 through the HttpURLConnection constants, plus 307 and 308,
        // which have no constant there.
        return code == HttpURLConnection.HTTP_MOVED_PERM
                || code == HttpURLConnection.HTTP_MOVED_TEMP
                || code == HttpURLConnection.HTTP_SEE_OTHER
                || code == HttpURLConnection.HTTP_MULT_CHOICE
                || code == 307
                || code == 308;
    }

}
