/*
 * Generic envelope that Gson fills from an API reply: a numeric code and text fields around a
 * typed payload, which ResponseTransformer either unwraps or turns into an error based on code.
 */
package app.net.response;

import com.google.gson.annotations.SerializedName;
import com.dalretec.modellib.data.model.ButtonInfo;
import com.dalretec.modellib.data.model.ErrorDialogInfo;

/**
 * API 网络请求响应基类封装
 */

public class BaseResponse<T> {

    @SerializedName("code")
    public int code;

    @SerializedName("info")
    public String info;

    @SerializedName("status")
    public String status;

    @SerializedName("content")
    public String content;

    @SerializedName("data_err")
    public ErrorDialogInfo dataErr;

    @SerializedName("button")
    public ButtonInfo button;

    @SerializedName("rate_list")
    public String rateList;

    /**
     * Payload of type T, which ResponseTransformer emits only when code is 0.
     */
    @SerializedName("data")
    public T data;
}
