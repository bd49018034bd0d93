package app.main.module.live.interact.adapter;

import com.dalretec.modellib.data.model.live.LiveCommonInfo;
import com.dalretec.rabbitapp.module.live.adapter.LiveMsgAdapter;
import com.pingan.baselibs.base.BaseDialogFragment;

/**
 * A voice room's chat: the live room's chat lines, whose sender cards answer to the room's listener.
 */
public class ChatMsgAdapter extends LiveMsgAdapter {

    private ChatMsgCallback callback;

    public void setListeners(ChatMsgCallback callback, BaseDialogFragment.ResultListener resultListener) {
        this.callback = callback;
        setResultListener(resultListener);
    }

    /** The room and the viewer's role there, for the cards opened from the chat. */
    public interface ChatMsgCallback {
        LiveCommonInfo getCommonInfo();

        int getRole();
    }
}
