/*
 * Declares the main screen's callbacks: a web ad, a user card, greet results, a load-finished
 * signal, leave recommendations and the InitConfig.
 */
package rabbit.ui.callback;

import base.BaseView;

import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.modellib.data.model.GreetResult;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.LeaveRecommendInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.WebAdInfo;

import java.util.List;

public interface HomeView extends BaseView {

    void showWebAd(WebAdInfo info);

    void showUserCard(UserInfo userInfo);

    /**
     * One call bundles a GreetResult with an ErrorDialogInfo and a WebAdInfo, so a single greet
     * outcome may carry a result, an error dialog and an ad together.
     */
    void showGreetResult(GreetResult greetResult, ErrorDialogInfo dialogInfo, WebAdInfo adInfo);

    void onHomeLoaded();

    void showLeaveRecommend(List<LeaveRecommendInfo> recommendInfos);

    void onHomeInitConfig(InitConfig initConfig);
}
