/*
 * A source of an oaid: it reports whether it is supported and delivers results through an
 * OaidListener.
 */
package app.oaid;

/**
 * OAID提供者
 */

public interface OaidProvider {
    boolean isSupported();
    void fetchOaid(OaidListener listener);
}
