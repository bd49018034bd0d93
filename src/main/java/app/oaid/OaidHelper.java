package app.oaid;

import providers.OaidProviderFactory;

import android.content.Context;

/**
 * Fetches the oaid through the provider for this context.
 */

public final class OaidHelper {
    /**
     * The provider class is logged only when OaidLogger.enabled is true. The result reaches
     * listener through fetchOaid, not as a return value.
     */
    public static void getOaid(Context context, OaidListener listener) {
        OaidProvider provider = OaidProviderFactory.create(context);
        OaidLogger.log("OAID implements class: " + provider.getClass().getName());
        provider.fetchOaid(listener);
    }
}
