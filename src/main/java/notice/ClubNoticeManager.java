package notice;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.dalretec.modellib.data.model.avclub.ClubNoticeInfo;
import com.dalretec.rabbitapp.module.club.ClubNoticeDialog;

import stack.ActivityStack;

/**
 * Keeps the latest notice of each club room and shows it over the screen in front, whether it
 * was asked for (pushed false) or arrived as an update_notice message (pushed true).
 */
public class ClubNoticeManager {

    private static final ClubNoticeManager instance = new ClubNoticeManager();

    private final java.util.Map<String, ClubNoticeInfo> notices = new java.util.HashMap<>();

    public static ClubNoticeManager getInstance() {
        return instance;
    }

    public ClubNoticeInfo getNotice(String roomId) {
        return notices.get(roomId);
    }

    public void updateNotice(ClubNoticeInfo notice, boolean pushed) {
        if (notice == null) {
            return;
        }
        if (notice.roomid != null) {
            notices.put(notice.roomid, notice);
        }
        Activity activity = ActivityStack.getInstance().currentActivity();
        if (activity instanceof FragmentActivity && !activity.isFinishing()) {
            new ClubNoticeDialog().setInfo(notice)
                    .show(((FragmentActivity) activity).getSupportFragmentManager(), null);
        }
    }
}
