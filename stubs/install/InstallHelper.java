// Stands in for OpenInstall's install-parameter query: no install link is tracked here, so the answer carries no data.
package install;

import com.fm.openinstall.model.AppData;

import channel.ChannelUtils;
import listener.InstallListener;

public final class InstallHelper {

    private InstallHelper() {
    }

    public static void getInstall(InstallListener listener) {
        listener.onInstall(new AppData(ChannelUtils.getChannel(), ""));
    }
}
