package NorleMex;

import util.NullChecks;

import com.pingan.autosize.external.ExternalAdaptInfo;

import java.util.List;
import java.util.Map;

/**
 * The bean class for auto adapter config.
 *
 * 自动适配配置bean类
 *
 */
public class AdaptConfig {
    /**
     * Switch for adapter
     * 适配开关
     */
    public boolean enabled;

    /**
     * Exclusions for adapter
     * 不用进行适配的Activity类（全路径类名）
     */
    public List<String> excludedNames;

    /**
     * Appointed adapter information.
     * 针对某一个Activity的适配信息
     */
    public Map<String, ExternalAdaptInfo> adaptInfos;

    /**
     * If adapter enabled
     * 获取适配开关
     *
     * @return true to adapt, or false to cancel
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * If the class is excluded from adaptation
     * 此类是否不进行适配
     *
     * @param targetClass The class for finding
     * @return true if its canonical name is in the exclusion list
     */
    public synchronized boolean isExcluded(Class<?> targetClass) {
        // A null class is rejected before either list lookup.
        NullChecks.checkNotNull(targetClass, "targetClass == null");
        // A null list excludes nothing. Matching uses the canonical name, so a class without one
        // (anonymous or local) is looked up as null.
        return excludedNames == null ? false : excludedNames.contains(targetClass.getCanonicalName());
    }

    /**
     * Get the adapter information of the given class
     * 获取指定类的适配信息
     *
     * @param targetClass The class for finding
     * @return The adapter info or null
     */
    public synchronized ExternalAdaptInfo getAdaptInfo(Class<?> targetClass) {
        NullChecks.checkNotNull(targetClass, "targetClass == null");
        // Returns null when no map is set or the canonical name has no entry.
        return adaptInfos == null ? null : adaptInfos.get(targetClass.getCanonicalName());
    }
}
