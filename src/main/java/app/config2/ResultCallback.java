package app.config2;

/**
 * 返回结果
 */
public interface ResultCallback {

    /**
     * 成功响应
     *
     * @param data 数据
     */
    void onSuccess(byte[] data);

    /**
     * 错误响应
     *
     * @param e 异常信息
     */
    void onError(Throwable e);

}
