package app.oaid;

/**
 * Listener for get oaid
 */

public interface OaidListener {
    /**
     * Callback for OaidProvider.fetchOaid: failure carries the exception, success the oaid string.
     */
    void onFailure(Exception e);
    void onSuccess(String oaid);
}
