package guide;

import android.view.LayoutInflater;
import android.view.View;

import cn.valtaren.xianyu.R;

import com.binioter.guideview.Component;
import com.binioter.guideview.Guide;

/**
 * The tip under the auto-say-hello row of the mine menu; its button closes the guide that
 * setGuide names.
 */
public class GuideComponent implements Component {
    public Guide guide;

    public void setGuide(Guide guide) {
        this.guide = guide;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.view_guide_auto_say_hello, null);
        view.findViewById(R.id.tv_guide_know).setOnClickListener(v -> {
            if (guide != null) {
                guide.dismiss();
            }
        });
        return view;
    }
}
