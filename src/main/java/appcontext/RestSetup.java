package appcontext;

import android.content.Context;
import android.text.TextUtils;

import com.dalretec.modellib.net.ResultCallback;
import com.pingan.baselibs.utils.PropertiesUtil;

import AppContext.AppContextHolder;

/**
 * Sets up the REST layer at start: the app context it needs, and the host stored under
 * SpKey.URL_DM when there is one.
 */
public class RestSetup {

    public static void init(Context context) {
        AppContextHolder.init((android.app.Application) context.getApplicationContext());
        String host = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.URL_DM, null);
        if (!TextUtils.isEmpty(host)) {
            ResultCallback.baseUrl = host;
        }
    }
}
