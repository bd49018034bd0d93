/*
 * Turns a successful ApiResult into settings: fromApiResult reads the text body as JSON, takes its
 * "status" string, runs it through decode, and hands the decoded JSON text to parse, which fills
 * the fields. Every failure along that path yields null instead of throwing, so callers must
 * null-check. The boolean accessors treat the numeric fields as flags, where only one exact value
 * turns each flag on.
 */
package app.config2;

import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App配置
 */
public class ConfigInfo {

    // 行为类型
    public int actionType;
    // 缓存模式
    public int cacheMode;
    // 加载模式
    public int loadMode;
    // 标题
    public String title;
    // 消息
    public String message;
    // 内容
    public String content;
    // 跳转地址
    public String jumpUrl;

    /**
     * 解析配置参数
     *
     * @param data 数据
     * @return 返回配置信息
     */
    public static ConfigInfo parse(String data) {
        try {
            JSONObject json = new JSONObject(data);
            ConfigInfo info = new ConfigInfo();
            // Missing keys fall back to defaults: actionType 1, both modes 0 and every string
            // empty, so a bare "{}" yields a config with all flags off.
            info.actionType = json.optInt("ac", 1);
            info.cacheMode = json.optInt("cas", 0);
            info.loadMode = json.optInt("ls", 0);
            info.title = json.optString("ti", "");
            info.message = json.optString("ms", "");
            info.content = json.optString("co", "");
            info.jumpUrl = json.optString("ju", "");
            return info;
        } catch (JSONException e) {
            // Text that is not a JSON object gives null rather than a partly filled config.
            return null;
        }
    }

    /**
     * 解析结果
     *
     * @param result 响应结果
     * @return 返回解析结果
     */
    public static ConfigInfo fromApiResult(ApiResult result) {
        if (result != null && result.isSuccess()) {
            String enValue = result.getData().getText();
            if (TextUtils.isEmpty(enValue)) {
                return null;
            }
            try {
                // The body must itself be JSON, and its "status" member carries the encoded
                // payload; if that member is absent or empty, the result is null.
                enValue = new JSONObject(enValue).optString("status", "");
                if (TextUtils.isEmpty(enValue)) {
                    return null;
                }

                String data = decode(enValue);
                if (TextUtils.isEmpty(data)) {
                    return null;
                }

                // parse can still return null here if the decoded text is not valid JSON.
                return parse(data);
            } catch (JSONException e) {
                return null;
            }
        }

        return null;
    }

    /**
     * 解密数据
     *
     * @param encodeValue 原始结果
     * @return 返回解密结果
     */
    public static String decode(String encodeValue) {
        try {
            if (TextUtils.isEmpty(encodeValue)) {
                return "";
            }

            // Two characters are cut from each end before Base64 decoding, so input shorter than
            // four characters leaves nothing to decode.
            if (encodeValue.length() < 4) {
                return "";
            }

            // Only the middle is decoded with the URL-safe alphabet; for a 10-character input, the
            // six characters at indices 2 to 7 are used.
            byte[] content = Base64.decode(encodeValue.substring(2, encodeValue.length() - 2), Base64.URL_SAFE);
            if (null != content && content.length != 0) {
                byte[] result = new byte[content.length];
                // (value^key)
                for (int i = 0; i < content.length; i++) {
                    // Decoding takes three passes in a fixed order: an XOR that depends on the
                    // index, a reversal, then a second index-dependent XOR. The order matters
                    // because the reversal moves each byte to a new index before the second XOR is
                    // applied.
                    result[i] = (byte) (content[i] ^ (i % 31 ^ 60));
                }

                byte[] temp = new byte[result.length];
                // reverse
                for (int i = 0; i < result.length; i++) {
                    // Byte i takes byte length-1-i; with five bytes, index 0 receives index 4.
                    temp[i] = result[result.length - 1 - i];
                }

                byte[] tp = new byte[temp.length];
                // (value^key)
                for (int i = 0; i < temp.length; i++) {
                    tp[i] = (byte) (temp[i] ^ (i & 255) ^ 90);
                }

                // Any exception here or in Base64 decoding, such as invalid characters, is caught
                // below and yields an empty string.
                return new String(tp, "UTF-8");
            } else {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取消息
     *
     * @return 返回消息信息
     */
    public String getMessage() {
        return message;
    }

    /**
     * 是否加载模式开启
     *
     * @return 如果是加载模式，则返回true
     */
    public boolean isLoadModeOn() {
        // Only exactly 1 turns this on; the default 0 and any other number leave it off.
        return loadMode == 1;
    }

    /**
     * 获取标题
     *
     * @return 返回标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 是否缓存模式开启
     *
     * @return 如果是缓存模式，则返回true
     */
    public boolean isCacheModeOn() {
        return cacheMode == 1;
    }

    /**
     * 获取跳转地址
     *
     * @return 返回跳转地址
     */
    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getContent() {
        return content;
    }

    /**
     * 行为类型是否为2
     *
     * @return 如果行为类型为2，则返回true
     */
    public boolean isActionRedirect() {
        // Only 2 counts, and parse defaults to 1, so this stays false unless the data sends 2.
        return actionType == 2;
    }

}
