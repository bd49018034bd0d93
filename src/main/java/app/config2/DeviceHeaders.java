/*
 * Builds the header map for device requests: a fixed version value plus two identifiers, each
 * preferring the value stored in settings over one read through OaidHelper.
 */
package app.config2;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class DeviceHeaders extends BaseHeaders {
    public final Settings2.SettingsValue info;

    public DeviceHeaders(AppInfo appInfo, Settings2.SettingsValue settings) {
        super(appInfo);
        this.info = settings;
    }

    @NonNull
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("fefb", "3.0.0");
        if (Settings2.SettingsValue.isNotEmpty(info.getPrimaryId())) {
            headers.put("kfgf", info.getPrimaryId());
        } else if (DeviceInfo.getInstance().isIdCollectionEnabled()) {
            headers.put("kfgf", OaidHelper.readPrimaryId());
        }
        if (Settings2.SettingsValue.isNotEmpty(info.getSecondaryId())) {
            headers.put("mthe", info.getSecondaryId());
        } else {
            // Unlike 'kfgf', 'mthe' is always put, falling back to OaidHelper with no collection
            // check.
            headers.put("mthe", OaidHelper.readSecondaryId());
        }
        return headers;
    }
}
