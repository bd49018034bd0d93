package app.net.response;

import com.dalretec.modellib.data.model.ButtonInfo;
import com.dalretec.modellib.data.model.ErrorDialogInfo;

/**
 * API 网络请求响应基类封装
 */

public class BaseResponse<T> {

    /**
     * Zero means success. 301, 202, 303 and 207 get special handling in ResponseTransformer.
     */
    @O3ajCETE.xDRIl_2("code")
    public int code;

    @O3ajCETE.xDRIl_2("info")
    public String info;

    @O3ajCETE.xDRIl_2("status")
    public String status;

    @O3ajCETE.xDRIl_2("content")
    public String content;

    @O3ajCETE.xDRIl_2("data_err")
    public ErrorDialogInfo dataErr;

    @O3ajCETE.xDRIl_2("button")
    public ButtonInfo button;

    @O3ajCETE.xDRIl_2("rate_list")
    public String rateList;

    @O3ajCETE.xDRIl_2("data")
    public T data;
}
