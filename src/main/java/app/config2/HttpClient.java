/*
 * Sends an HttpRequest over HttpURLConnection and wraps the outcome in an ApiResult: a 200
 * response body becomes a success, any other status a failure with its code and message, and any
 * exception a failure with that exception's message. The connection is configured, connected, sent
 * the body if any, read, and disconnected in finally once opened.
 */
package app.config2;

import io.openinstall.sdk.en;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpClient {
    public final String readStream(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, Constants.CHARSET));
        StringBuilder builder = new StringBuilder();
        String line;
        while((line = reader.readLine()) != null){
            // Every line gets a newline appended, so the returned text ends with one even if the
            // response did not.
            builder.append(line).append("\n");
        }
        String body = builder.toString();
        reader.close();
        return body;
    }

    public ApiResult request(HttpRequest request, int timeout) {
        String url = request.getUrl();
        // A null query string leaves the URL unchanged; otherwise it is appended after '?'.
        if (request.getQueryString() != null) {
            url += "?" + request.getQueryString();
        }
        // The timeout is clamped to 1000–10000 ms and used for both connect and read; for example
        // 500 becomes 1000 and 30000 becomes 10000.
        if (timeout < 1000) {
            timeout = 1000;
        }
        if (timeout > 10000) {
            timeout = 10000;
        }
        // A body is sent only for POST with non-null bytes; other methods never open the output
        // stream.
        boolean hasBody = request.getMethod() == en.POST && request.getBody() != null;
        HttpURLConnection http = null;
        try {
            http = (HttpURLConnection) new URL(url).openConnection();
            http.setRequestMethod(request.getMethod().name());  // 设置提交方式
            http.setDoInput(true);                              // 开启输入流
            http.setUseCaches(false);                           // 不使用缓存
            http.setConnectTimeout(timeout);                    // 请求超时
            http.setReadTimeout(timeout);                       // 读取超时
            if (hasBody) {
                http.setDoOutput(true);                         // 设置开启输出流
                // Fixed-length streaming sets Content-Length from the body size and lets the body
                // stream without being buffered whole first.
                http.setFixedLengthStreamingMode(request.getBody().length);
            }
            if (request.getHeaders() != null) {
                for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
                    http.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // Set after the custom headers, so it overrides any 'Connection' value the request
            // supplied.
            http.setRequestProperty("Connection", "close");     // 设置不重复使用连接
            System.currentTimeMillis();
            http.connect();                                     // 发起请求
            if (hasBody) {
                // The body is written after connect(); the response code is read only once this
                // write has finished.
                writeBody(http, request.getBody());             // 发送请求体
            }
            if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String body = readStream(http.getInputStream());
                return new ApiResult(body);
            } else {
                // Any status other than 200, including other 2xx codes, is reported as a failure
                // without reading the body.
                return new ApiResult(http.getResponseCode(), http.getResponseMessage());
            }
        } catch (Exception e) {
            return new ApiResult(e);
        } finally {
            if (http != null) {
                http.disconnect();
            }
        }
    }

    public final void writeBody(HttpURLConnection http, byte[] body) throws IOException {
        OutputStream outputStream = http.getOutputStream();
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream);
        bufferedOutputStream.write(body);
        bufferedOutputStream.flush();
        bufferedOutputStream.close();
    }
}
