package app.menu;

import android.content.Context;
import android.view.View;

import app.navigation.IntentNavigator;

/**
 * The way back to the app's main navigation (the tabbed main screen) for screens of the libraries
 * below the app module.
 */
public class NavigationMenuBuilder {

    public void open(Context context) {
        IntentNavigator.openMain(context);
    }

    /** A tap on the view opens the main navigation. */
    public void attach(View view, Context context) {
        view.setOnClickListener(v -> open(context));
    }
}
