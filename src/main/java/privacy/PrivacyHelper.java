package privacy;

/**
 * Holds whether the user has accepted the privacy policy in this process; the SDKs that
 * collect device data may start only once it is set.
 */
public final class PrivacyHelper {

    private static volatile boolean agreed;

    private PrivacyHelper() {
    }

    public static void setAgreed(boolean value) {
        agreed = value;
    }
}
