package rabbit.ui.callback;

import base.GiftShellCache;

import com.dalretec.modellib.data.model.MineMenuEntity;
import com.dalretec.modellib.data.model.UserExtInfo;

/**
 * Extends GiftShellCache instead of BaseView directly.
 */
public interface MineView extends GiftShellCache {

    void showUserExt(UserExtInfo userExtInfo);

    void showMineMenu(MineMenuEntity menuEntity);
}
