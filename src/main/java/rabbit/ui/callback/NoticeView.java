package rabbit.ui.callback;

import base.BaseView;

/**
 * Extends BaseView and adds the notice text and error callbacks.
 */
public interface NoticeView extends BaseView {

    void showNotice(String notice);

    void showNoticeError(String msg);
}
