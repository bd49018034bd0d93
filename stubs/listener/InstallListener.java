// Stands in for OpenInstall's install-parameter callback.
package listener;

import com.fm.openinstall.model.AppData;

public interface InstallListener {
    void onInstall(AppData appData);
}
