package rabbit.ui.callback;

import base.BaseView;

/**
 * The club creation screen's contract: onClubCreated hands over the new club's init info, as JSON.
 */
public interface ClubCreateView extends BaseView {

    void onClubCreated(String clubInitJson);
}
