/*
 * Handles a click by opening the jump URL from SettingsNavigator in a viewing activity, then
 * closing the dialog.
 */
package app.config2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class DownloadClickListener implements View.OnClickListener {
    public final SettingsNavigator downloadInfo;
    public final Context context;
    public final Dialog dialog;

    public DownloadClickListener(SettingsNavigator downloadInfo, Context context, Dialog dialog) {
        this.downloadInfo = downloadInfo;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.downloadInfo.getJumpUrl()));
            // Starting an activity from a context that is not an Activity requires a new task, and
            // the context here may be any Context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ignored) { }
        dialog.dismiss();
    }
}
