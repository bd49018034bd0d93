/*
 * Supplies the OAID, taking it from settings when present and otherwise fetching it through
 * OaidHelper, then discarding values made only of zeros and dashes.
 */
package app.config2;

import android.content.Context;
import android.text.TextUtils;

public class OaidProvider extends IdProvider {
    public final Context context;
    public final Settings2.SettingsValue info;

    public OaidProvider(Context context, Settings2.SettingsValue settings) {
        this.context = context;
        this.info = settings;
    }

    @Override
    public boolean isOaidMissing() {
        return !Settings2.SettingsValue.isNotEmpty(info.getOaid());
    }

    @Override
    public String getSource() {
        return "effj";
    }

    @Override
    public String getKey() {
        return "oa";
    }

    /**
     * Returns the text as soon as any character is neither '0' nor '-'; for example '0000-00'
     * gives null while '00a-0' comes back unchanged. Empty input gives null.
     */
    public final String filterZero(String text) {
        if (TextUtils.isEmpty(text)) return null;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch == '0' || ch == '-') continue;
            return text;
        }
        return null;
    }

    @Override
    public String getOaid() {
        String oaid = null;
        if (Settings2.SettingsValue.isNotEmpty(info.getOaid())) {
            oaid = info.getOaid();
        } else {
            try {
                oaid = OaidHelper.getInstance(context).fetchOaid(context);
            } catch (Exception e) {
                // A failed fetch leaves oaid null, which filterZero passes on as a null result.
                if (Logger.DEBUG) Logger.debug("getOAID throw exception : %s", e.getMessage());
            }
        }
        // 这里如果获取到的是全零也认为是空的
        return filterZero(oaid);
    }
}
