package rabbit.ui.callback;

import base.BaseView;

import com.dalretec.modellib.data.model.Friend;

import java.util.List;

/**
 * Declares the two search outcomes: a list of matching Friend objects, or an error message string.
 */
public interface FriendSearchView extends BaseView {

    void showSearchResult(List<Friend> friends);

    void showSearchError(String msg);
}
