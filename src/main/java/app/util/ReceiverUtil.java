/*
 * Asks the package manager whether any broadcast receiver on the device matches a given intent.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class ReceiverUtil {

    public static boolean hasReceiver(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> receivers = pm.queryBroadcastReceivers(intent, 0);
        // A null result and an empty list both count as having no receiver, so either gives false.
        return receivers != null && receivers.size() > 0;
    }

}
