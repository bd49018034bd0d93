package rabbit.ui.callback;

import base.BaseView;

import com.dalretec.modellib.data.model.TPUserInfo;

public interface LoginResultView extends BaseView {

    /**
     * A login is done: setinfo is 1 while the profile still needs completing; info is the
     * third-party profile, null for a one-tap login.
     */
    void onLoggedIn(int setinfo, TPUserInfo info);
}
