package rabbit.ui.callback;

import base.BaseView;

import com.dalretec.modellib.data.model.TPUserInfo;

public interface TeamUserView extends BaseView {

    /**
     * roomType is passed as a raw int along with the user info.
     */
    void showTeamUser(int roomType, TPUserInfo info);
}
