package presenter;

import com.dalretec.modellib.data.model.FreeVideoUser;

import java.util.List;

import app.net.response.SimpleSingleObserver;
import app.user.UserRepository;
import base.BasePresenter;
import io.reactivex.disposables.Disposable;
import rabbit.ui.callback.FreeVideoView;

/**
 * Loads the users open to a free video call (超级接待) for the home list's pick.
 */
public class PagePresenter extends BasePresenter<FreeVideoView> {

    public PagePresenter(FreeVideoView view) {
        super(view);
    }

    /**
     * Each call fetches the list anew; an empty list is the view's to report.
     */
    public void refresh() {
        UserRepository.getFreeVideoUsers()
                .subscribe(new SimpleSingleObserver<List<FreeVideoUser>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(List<FreeVideoUser> users) {
                        if (mView != null) {
                            mView.showFreeVideoUsers(users);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (mView != null) {
                            mView.showFreeVideoError(msg);
                        }
                    }
                });
    }
}
