package rabbit.ui.callback;

import base.BaseView;

import com.dalretec.modellib.data.model.Friend;

import java.util.List;

/**
 * Adds a single callback to BaseView that delivers a list of Friend objects.
 */
public interface FriendListView extends BaseView {

    void showFriendList(List<Friend> friends);
}
