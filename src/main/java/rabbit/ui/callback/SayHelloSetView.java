/*
 * Declares callbacks for setting up greetings: errors, the list of options, avatar upload, the
 * saved result and type changes.
 */
package rabbit.ui.callback;

import base.BaseView;

import com.dalretec.modellib.data.model.sayhello.SetSayHelloInfo;

import java.io.File;
import java.util.List;

public interface SayHelloSetView extends BaseView {

    void showSayHelloError(String msg);

    void showSayHelloList(List<SetSayHelloInfo> helloInfoList);

    /**
     * Passes back both the uploaded avatar URL and the local File it came from.
     */
    void onAvatarUploaded(String avatarUrl, File file);

    /**
     * Carries three URLs plus a long duration; the caller decides the duration's unit.
     */
    void onSayHelloSaved(String avatarUrl, String gifUrl, String wordUrl, long duration);

    void onSayHelloTypeChanged(int position);
}
