package callback;

/**
 * The phone login host: a login view asks it to switch between code (1) and password login.
 */
public interface LoginTypeSwitcher {

    void onSwitchLoginType(int type);
}
