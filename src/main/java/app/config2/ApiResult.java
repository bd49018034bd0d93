/*
 * Holds the outcome of one HTTP call: the String constructor marks success and parses the body
 * into ApiData, while the code/message and exception constructors mark failure and leave body and
 * data null.
 */
package app.config2;

public class ApiResult {
    public final boolean success;
    public int code;
    public String message;
    public String body;
    public ApiData data;

    public ApiResult(int code, String message) {
        this.success = false;
        this.code = code;
        this.message = message;
    }

    public ApiResult(Exception exception) {
        this.success = false;
        // An exception carries no HTTP status, so the code is set to 0.
        this.code = 0;
        this.message = exception.getMessage();
    }

    public ApiResult(String body) {
        this.success = true;
        this.body = body;
        this.data = ApiData.parse(body);
    }

    public boolean isSuccess() {
        return this.success;
    }

    public String getMessage() {
        return this.message;
    }

    public ApiData getData() {
        return data;
    }

    public boolean isFailure() {
        return !this.success;
    }

    public String getBody() {
        return this.body;
    }
}
