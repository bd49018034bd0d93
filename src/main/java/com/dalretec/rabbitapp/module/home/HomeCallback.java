package com.dalretec.rabbitapp.module.home;

/**
 * What the home list adapter tells its fragment: a greet tap on a row, or a tap that leaves the
 * list (a banner link), after which the next stale reload is skipped.
 */
public interface HomeCallback {

    /**
     * @param index  the row's data index (headers left out)
     * @param userId the friend greeted
     */
    void onResult(int index, String userId);

    void onCancel();
}
