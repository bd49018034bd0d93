/*
 * Fixed set of initialization states, each pairing a numeric code with a message. fromCode maps a
 * stored or received code back to the matching shared constant.
 */
package app.config2;

/**
 * 初始化状态
 */
public final class InitState {

    // 未初始化
    public static final InitState NOT_INITIALIZED = new InitState(1, "未初始化");
    // 正在初始化
    public static final InitState INITIALIZING = new InitState(2, "正在初始化");
    // 初始化失败
    public static final InitState INIT_FAILED = new InitState(-1, "初始化失败");
    // 初始化成功
    public static final InitState SUCCESS = new InitState(0, "初始化成功");
    // 初始化错误
    public static final InitState ERROR = new InitState(-2, "初始化错误");
    // 初始化被禁止
    public static final InitState FORBIDDEN = new InitState(-3, "初始化被禁止");

    // 状态代码
    public final int code;
    // 消息
    public final String message;

    /**
     * The public constructor can create further instances, but fromCode never returns them.
     */
    public InitState(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    /**
     * 根据状态代码，获取初始化状态
     *
     * @param code 状态代码
     * @return 返回初始化状态
     */
    public static InitState fromCode(int code) {
        // Here 0 is success, the positive codes 1 and 2 are not-yet and in-progress states, and -1
        // to -3 are failure states.
        switch (code) {
            case 0:
                return InitState.SUCCESS;
            case 1:
                return InitState.NOT_INITIALIZED;
            case 2:
                return InitState.INITIALIZING;
            case -1:
                return InitState.INIT_FAILED;
            case -2:
                return InitState.ERROR;
            case -3:
                return InitState.FORBIDDEN;
        }

        // Any unknown code, such as 5, falls back to NOT_INITIALIZED rather than failing.
        return InitState.NOT_INITIALIZED;
    }

}
