package rabbit.ui.callback;

import base.BaseView;

import com.dalretec.modellib.data.model.MyGift;
import com.dalretec.modellib.data.model.UserInfo;

import java.util.List;

/**
 * Declares callbacks for a gift screen: the user's MyGift list, and the UserInfo of a gift
 * receiver.
 */
public interface GiftView extends BaseView {

    void showMyGifts(List<MyGift> gifts);

    void showGiftReceiver(UserInfo userInfo);
}
