/*
 * Static logging helpers that forward to android.util.Log at debug, error, info and warn levels,
 * printing only when FBConfig.isLog is true. Each level has three overloads: one using the fixed
 * tag "FBLog", one using the simple class name of a given object as the tag, and one with an
 * explicit tag. The first two delegate to the third.
 */
package com.calnorel.facebeauty.common;

import android.util.Log;

import androidx.annotation.NonNull;

import com.calnorel.facebeauty.FBConfig;

public class FBLog {

    public static void d(Object msg){
        d(TAG, msg);
    }

    /**
     * A String first argument selects the explicit-tag overload below, not this one, because
     * String is the more specific type.
     */
    public static void d(@NonNull Object object,Object msg){
        d(object.getClass().getSimpleName(), msg);
    }

    public static void d(final String tag, final Object msg){
       if(FBConfig.isLog){
           // msg must be non-null, because toString is called on it.
           Log.d(tag, msg.toString());
       }
    }

    public static void e(Object msg){
        e(TAG, msg);
    }

    public static void e(@NonNull Object object,Object msg){
        e(object.getClass().getSimpleName(), msg);
    }

    public static void e(final String tag, Object msg){
        if(FBConfig.isLog){
            Log.e(tag, msg.toString());
        }
    }

    public static void i(Object msg){
        i(TAG, msg);
    }

    public static void i(@NonNull Object object,Object msg){
        i(object.getClass().getSimpleName(), msg);
    }

    public static void i(final String tag, Object msg){
        if(FBConfig.isLog){
            Log.i(tag, msg.toString());
        }
    }
    public static void w(Object msg){
        w(TAG, msg);
    }

    public static void w(@NonNull Object object,Object msg){
        w(object.getClass().getSimpleName(), msg);
    }

    public static void w(final String tag, Object msg){
        if(FBConfig.isLog){
            Log.w(tag, msg.toString());
        }
    }

    private static final String TAG = "FBLog";
}
