package page;

import android.view.View;

/**
 * A main-screen tab page: its content is a view, or else a layout id (0 for none); initView runs
 * once the content is bound, initTO once the host activity is created.
 */
public interface MainPage {

    View getContentView();

    int getContentViewId();

    void initView();

    void initTO();
}
