package rabbit.ui.callback;

import base.GiftShellCache;

import com.dalretec.modellib.data.model.FreeVideoUser;

import java.util.List;

/**
 * Extends GiftShellCache and adds the user list and error callbacks.
 */
public interface FreeVideoView extends GiftShellCache {

    void showFreeVideoUsers(List<FreeVideoUser> users);

    void showFreeVideoError(String msg);
}
