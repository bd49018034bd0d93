package imageurl;

import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.InitConfig;

import storage.UserDataStore;

/**
 * Turns an icon key of a server reply into the picture's address, through the icons of the
 * stored init config. A key that names no icon is taken to be an address already.
 */
public class ImageUrlHelper {
    private static final ImageUrlHelper instance = new ImageUrlHelper();

    public static ImageUrlHelper getInstance() {
        return instance;
    }

    public IconInfo getIconInfo(String key) {
        InitConfig config = UserDataStore.getInstance().getInitConfig();
        if (key == null || config == null || config.realmGet$icons() == null) {
            return null;
        }
        for (IconInfo icon : config.realmGet$icons()) {
            if (key.equals(icon.realmGet$tag())) {
                return icon;
            }
        }
        return null;
    }

    public String getImageUrl(String key) {
        IconInfo icon = getIconInfo(key);
        return icon != null ? icon.realmGet$url() : key;
    }
}
