package rabbit.ui.callback;

import base.GiftShellCache;

/**
 * Extends GiftShellCache and adds the notice text and error callbacks.
 */
public interface NoticeView extends GiftShellCache {

    void showNotice(String notice);

    void showNoticeError(String msg);
}
