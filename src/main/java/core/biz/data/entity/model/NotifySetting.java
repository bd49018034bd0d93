package core.biz.data.entity.model;

/**
 * The local notification choices of one account, kept as JSON under USER_NOTIFY + account. All
 * are on until the user turns them off.
 */
public class NotifySetting {
    public boolean ringMsg = true;
    public boolean vibrateMsg = true;
    public boolean ringCall = true;
    public boolean vibrateCall = true;
    public boolean msgFloat = true;
}
