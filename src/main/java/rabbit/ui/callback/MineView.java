package rabbit.ui.callback;

import base.BaseView;

import com.dalretec.modellib.data.model.MineMenuEntity;
import com.dalretec.modellib.data.model.UserExtInfo;

/**
 * Extends BaseView and adds the user extension and menu callbacks.
 */
public interface MineView extends BaseView {

    void showUserExt(UserExtInfo userExtInfo);

    void showMineMenu(MineMenuEntity menuEntity);
}
