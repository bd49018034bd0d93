package rabbit.ui.callback;

import base.BaseView;

import com.dalretec.modellib.data.model.GreetHelloResult;

/**
 * Declares the greeting callbacks: a no-argument sent signal, and a GreetHelloResult for display.
 */
public interface GreetView extends BaseView {

    void onGreetSent();

    void showGreetHelloResult(GreetHelloResult result);
}
