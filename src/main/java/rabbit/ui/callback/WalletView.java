/*
 * Declares the same two callbacks as AccountGiftView, in reverse order: a GiftShopInfo list and
 * the MyAccount object.
 */
package rabbit.ui.callback;

import base.BaseView;

import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.gift.GiftShopInfo;

import java.util.List;

public interface WalletView extends BaseView {

    void showGiftShop(List<GiftShopInfo> giftShopInfos);

    void showMyAccount(MyAccount account);
}
