/*
 * Holds one eagerly created instance, reachable directly and through getInstance.
 */
package app.net.response;

public class SingletonHolder {
    public static final SingletonHolder instance = new SingletonHolder();

    public static SingletonHolder getInstance() {
        return instance;
    }
}
