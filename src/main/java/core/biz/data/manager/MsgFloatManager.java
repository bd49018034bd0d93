package core.biz.data.manager;

import com.pingan.baselibs.utils.PropertiesUtil;

/**
 * Whether new messages pop up as a floating notice over other screens; the choice is kept in the
 * preferences.
 */
public class MsgFloatManager {
    private static final String KEY = "msg_float_enabled";
    private static final MsgFloatManager instance = new MsgFloatManager();

    public static MsgFloatManager getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return PropertiesUtil.getInstance().getBoolean(KEY, true);
    }

    public void setEnabled(boolean enabled) {
        PropertiesUtil.getInstance().putBoolean(KEY, enabled);
    }
}
