// Stands in for the GuideView library's overlay component (not on Maven Central): a view shown on the overlay.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {

    /**
     * The view the overlay shows just below its target.
     */
    View getView(LayoutInflater inflater);
}
