package api;

import Aupact.zFX6aTk_2;

import JVfrqYs.I5uz69_2;
import JVfrqYs.SdbWWi_2;
import JVfrqYs.en3w9IdZvz_2;
import JVfrqYs.j00R9S1HA_2;

import app.net.response.BaseResponse;
import app.net.response.SingletonHolder;

import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.InitConfig_Upgrade;
import com.dalretec.modellib.data.model.MineMenuEntity;
import com.dalretec.modellib.data.model.WXAccessTokenInfo;
import com.dalretec.modellib.data.model.WXUserInfo;

import okhttp3.ResponseBody;

/**
 * Each endpoint carries its full address in its annotation, except downloadFile, whose address
 * comes from its argument.
 */
public interface AppApi {

    /**
     * 初始化配置信息
     */
    @JVfrqYs.IQPOU8_2("https://app.example/sys/init.php")
    zFX6aTk_2<BaseResponse<InitConfig>> init();

    /**
     * 获取升级信息
     */
    @JVfrqYs.IQPOU8_2("https://app.example/sys/ext/get_new.php")
    zFX6aTk_2<BaseResponse<InitConfig_Upgrade>> getUpgradeInfo();

    /**
     * 注册设备
     */
    @JVfrqYs.VqufrRX_2
    @I5uz69_2("https://app.example/sys/init/abc.php")
    zFX6aTk_2<BaseResponse<SingletonHolder>> registerDevice(@JVfrqYs.xDRIl_2("device") String device, @JVfrqYs.xDRIl_2("sign") String sign);


    /**
     * 我的功能
     */
    @I5uz69_2("https://app.example/sys/ext/getAndroidMenu")
    zFX6aTk_2<BaseResponse<MineMenuEntity>> getMineMenu();



    /**
     * No address is fixed here, so fileUrl is the whole target. The body comes back as a raw
     * ResponseBody rather than a BaseResponse.
     */
    @JVfrqYs.IQPOU8_2
    @SdbWWi_2
    Aupact.xDRIl_2<ResponseBody> downloadFile(@j00R9S1HA_2 String fileUrl);


    /**
     * This goes to the Weixin host, not the app's own, and its reply is WXAccessTokenInfo itself
     * rather than one wrapped in BaseResponse.
     */
    @JVfrqYs.IQPOU8_2("https://api.weixin.qq.com/sns/oauth2/access_token")
    zFX6aTk_2<WXAccessTokenInfo> getWxAccessToken(@en3w9IdZvz_2("appid") String appid, @en3w9IdZvz_2("secret") String secret, @en3w9IdZvz_2("code") String code, @en3w9IdZvz_2("grant_type") String grant_type);

    /**
     * This reply is also unwrapped. The keys access_token and openid are the names sent, so keep
     * them spelled as shown.
     */
    @JVfrqYs.IQPOU8_2("https://api.weixin.qq.com/sns/userinfo")
    zFX6aTk_2<WXUserInfo> getWxUserInfo(@en3w9IdZvz_2("access_token") String access_token, @en3w9IdZvz_2("openid") String openid);

}
