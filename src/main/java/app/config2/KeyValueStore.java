package app.config2;

/**
 * 键值器
 */
public class KeyValueStore {

    public static final Object LOCK = new Object();
    public static KeyValueStore instance;

    // 键值对存储器
    public final KeyValueStorage storage;

    public static KeyValueStore getInstance(StorageProvider provider) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new KeyValueStore(provider);
            }
        }

        return instance;
    }

    public KeyValueStore(StorageProvider provider) {
        storage = provider.getStorage();
    }

    /**
     * 获取字符串值
     *
     * @param key 获取键
     * @return 返回字符串结果
     */
    public String getString(String key) {
        return storage.get(key);
    }

    /**
     * 如果与当前值不一样，才保存下来
     *
     * @param key   键
     * @param value 值
     */
    public void putIfChanged(String key, String value) {
        String origin = getString(key);
        if (origin == null || !origin.equals(value)) {
            putString(key, value);
        }
    }

    /**
     * 保存字符串
     *
     * @param key   键
     * @param value 值
     */
    public void putString(String key, String value) {
        storage.put(key, value);
    }

}
