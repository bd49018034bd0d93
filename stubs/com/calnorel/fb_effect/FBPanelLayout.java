// Stands in for the face-beauty SDK's control panel: a plain transparent layer; the SDK's pages aren't here.
package com.calnorel.fb_effect;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.calnorel.fb_effect.model.FBViewState;

public class FBPanelLayout extends FrameLayout {

    private FragmentManager fragmentManager;
    private FBViewState viewState;

    public FBPanelLayout(Context context) {
        super(context);
    }

    /** Keeps the manager the panel's pages would be added with; returns this for chaining. */
    public FBPanelLayout init(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /** Shows the panel on the given page. */
    public void showPanel(FBViewState state) {
        viewState = state;
        setVisibility(VISIBLE);
    }
}
