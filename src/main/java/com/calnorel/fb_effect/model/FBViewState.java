package com.calnorel.fb_effect.model;

/**
 * The page of the beauty panel that is showing: the panel opens on BEAUTY, and the filter and
 * light-makeup pages record theirs in FBState.
 */
public enum FBViewState {
    BEAUTY,
    FILTER,
    FILTER_EFFECT,
    LIGHT_MAKEUP
}
