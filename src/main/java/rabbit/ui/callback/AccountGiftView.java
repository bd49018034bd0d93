/*
 * Declares what a view implementing this interface receives in addition to BaseView: the user's
 * MyAccount object and a list of GiftShopInfo entries.
 */
package rabbit.ui.callback;

import base.BaseView;

import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.gift.GiftShopInfo;

import java.util.List;

public interface AccountGiftView extends BaseView {

    void showMyAccount(MyAccount account);

    void showGiftShop(List<GiftShopInfo> infos);
}
