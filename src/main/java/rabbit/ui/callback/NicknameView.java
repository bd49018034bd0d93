package rabbit.ui.callback;

import base.BaseView;

/**
 * Nickname screen contract; its only extra callback passes an error message.
 */
public interface NicknameView extends BaseView {

    void showNicknameError(String msg);
}
