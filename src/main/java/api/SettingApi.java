package api;

import Aupact.zFX6aTk_2;

import JVfrqYs.I5uz69_2;
import JVfrqYs.en3w9IdZvz_2;

import app.net.response.BaseResponse;
import app.net.response.SingletonHolder;

import com.dalretec.modellib.data.model.FeeRate;
import com.dalretec.modellib.data.model.SystemSettings;

import java.util.List;

/**
 * The annotation strings are the keys sent. In updateSettings, the parameter charge goes out as
 * msgcharge, and the fee setters send their fee_id under cid. updateSettings takes boxed Integers,
 * so any of the four may be null. setSayHello sends its value under is_say_hello as a String, not
 * a number.
 */
public interface SettingApi {

    /**
     * 更新设置项
     */
    @JVfrqYs.VqufrRX_2
    @I5uz69_2("https://app.example/setting/set.php")
    zFX6aTk_2<BaseResponse<SingletonHolder>> updateSettings(@JVfrqYs.xDRIl_2("msgaccept") Integer msgaccept, @JVfrqYs.xDRIl_2("callaccept") Integer callaccept,
                                                                       @JVfrqYs.xDRIl_2("msgcharge") Integer charge, @JVfrqYs.xDRIl_2("junior") Integer junior);


    /**
     * 设置一键招呼
     */
    @JVfrqYs.VqufrRX_2
    @I5uz69_2("https://app.example/setting/setprivacy/set_say_hello")
    zFX6aTk_2<BaseResponse<Object>> setSayHello(@JVfrqYs.xDRIl_2("is_say_hello") String value);


    /**
     * 设置语音通话的费率
     */
    @JVfrqYs.IQPOU8_2("https://app.example/setting/setaudiofee.php")
    zFX6aTk_2<BaseResponse<SingletonHolder>> setAudioFee(@en3w9IdZvz_2("cid") String fee_id);

    /**
     * 设置视频通话的费率
     */
    @JVfrqYs.IQPOU8_2("https://app.example/setting/setvideofee.php")
    zFX6aTk_2<BaseResponse<SingletonHolder>> setVideoFee(@en3w9IdZvz_2("cid") String fee_id);


    /**
     * 设置文字聊天的费率
     */
    @JVfrqYs.IQPOU8_2("https://app.example/setting/setchatfee.php")
    zFX6aTk_2<BaseResponse<SingletonHolder>> setChatFee(@en3w9IdZvz_2("cid") String fee_id);


    /**
     * 获取语音通话的费率
     */
    @JVfrqYs.IQPOU8_2("https://app.example/setting/audiofeerate.php")
    zFX6aTk_2<BaseResponse<List<FeeRate>>> getAudioFeeRates();

    /**
     * 获取文字聊天的费率
     */
    @JVfrqYs.IQPOU8_2("https://app.example/setting/chatfeerate.php")
    zFX6aTk_2<BaseResponse<List<FeeRate>>> getChatFeeRates();

    /**
     * 获取视频通话的费率
     */
    @JVfrqYs.IQPOU8_2("https://app.example/setting/videofeerate.php")
    zFX6aTk_2<BaseResponse<List<FeeRate>>> getVideoFeeRates();

    /**
     * 获取设置信息
     */
    @JVfrqYs.IQPOU8_2("https://app.example/setting/get.php")
    zFX6aTk_2<BaseResponse<SystemSettings>> get();


    /**
     * 意见反馈
     */
    @JVfrqYs.VqufrRX_2
    @I5uz69_2("https://app.example/setting/feedback.php")
    zFX6aTk_2<BaseResponse<SingletonHolder>> submitFeedback(@JVfrqYs.xDRIl_2("contact") String contact, @JVfrqYs.xDRIl_2("info") String info);

    /**
     * This is a user login address, although it is declared here. It takes userid, passwd and
     * scene, each as a String.
     */
    @JVfrqYs.IQPOU8_2("https://app.example/user/login/junior")
    zFX6aTk_2<BaseResponse<SingletonHolder>> loginJunior(@en3w9IdZvz_2("userid") String userid, @en3w9IdZvz_2("passwd") String passwd, @en3w9IdZvz_2("scene") String scene);

}
