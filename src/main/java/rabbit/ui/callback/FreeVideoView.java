package rabbit.ui.callback;

import base.BaseView;

import com.dalretec.modellib.data.model.FreeVideoUser;

import java.util.List;

/**
 * Extends BaseView and adds the user list and error callbacks.
 */
public interface FreeVideoView extends BaseView {

    void showFreeVideoUsers(List<FreeVideoUser> users);

    void showFreeVideoError(String msg);
}
