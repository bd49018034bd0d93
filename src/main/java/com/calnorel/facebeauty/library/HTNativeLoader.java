/*
 * Loads the native library with System.loadLibrary and keeps a static flag so that later calls
 * return at once.
 */
package com.calnorel.facebeauty.library;

class HTNativeLoader {

    private static boolean hteffectlibraryLoaded;

    public HTNativeLoader() {}

    public static void load() {
        if (hteffectlibraryLoaded) {
            return;
        }

        System.loadLibrary("NeonRECore");
        // Set only after loadLibrary returns, so a load that throws leaves the flag false and a
        // later call tries again.
        hteffectlibraryLoaded = true;
    }
}
