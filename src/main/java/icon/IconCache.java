package icon;

import android.text.TextUtils;

import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.InitConfig;

import storage.UserDataStore;

/**
 * The level and badge icons of the stored init config, by tag (for example "charm_3").
 */
public class IconCache {
    private static final IconCache instance = new IconCache();

    public static IconCache getInstance() {
        return instance;
    }

    /**
     * Null when no config is stored or none of its icons has this tag.
     */
    public IconInfo getIcon(String tag) {
        InitConfig config = UserDataStore.getInstance().getInitConfig();
        if (TextUtils.isEmpty(tag) || config == null || config.realmGet$icons() == null) {
            return null;
        }
        for (IconInfo icon : config.realmGet$icons()) {
            if (icon != null && tag.equals(icon.realmGet$tag())) {
                return icon;
            }
        }
        return null;
    }
}
