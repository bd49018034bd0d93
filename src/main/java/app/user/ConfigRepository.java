/*
 * Fetches the app's configuration from the server through AppApi: the init config, which is saved
 * through UserRepository on each success, the Mine menu, and files downloaded to disk. The
 * instance methods hand their results to a caller's SingleObserver, while the static ones return
 * streams for the caller to subscribe to. Downloads run on the IO scheduler and are delivered on
 * the main thread.
 */
package app.user;

import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.MineMenuEntity;
import com.dalretec.modellib.net.ApiGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import api.AppApi;
import app.net.response.ResponseTransformer;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * The app's configuration from the server (sys/*): the init config, kept through UserRepository,
 * the Mine menu and file downloads.
 */
public class ConfigRepository {

    /**
     * Built eagerly as the single instance; it holds no state of its own.
     */
    private static final ConfigRepository instance = new ConfigRepository();

    public static ConfigRepository getInstance() {
        return instance;
    }

    /**
     * Fetches the init config and stores it before the observer gets it.
     */
    public static Single<InitConfig> fetchInitConfig() {
        // doOnSuccess runs before the value goes downstream, so the config is stored before any
        // observer sees it; if storing throws, the observer gets that error instead.
        return ApiGenerator.getApi(AppApi.class)
                .init()
                .compose(ResponseTransformer.<InitConfig>forType(InitConfig.class))
                .doOnSuccess(new Consumer<InitConfig>() {
                    @Override
                    public void accept(InitConfig config) throws Exception {
                        UserRepository.saveInitConfig(config);
                    }
                });
    }

    public void loadInitConfig(SingleObserver<InitConfig> observer) {
        fetchInitConfig().subscribe(observer);
    }

    public void getMineMenu(SingleObserver<MineMenuEntity> observer) {
        ApiGenerator.getApi(AppApi.class)
                .getMineMenu()
                .compose(ResponseTransformer.<MineMenuEntity>forType(MineMenuEntity.class))
                .subscribe(observer);
    }

    /**
     * Downloads url into the file at path; the body is passed on once it is written.
     */
    public static Flowable<ResponseBody> downloadFile(String url, final String path) {
        // subscribeOn puts both the request and the file writing below on an IO thread; only the
        // final delivery moves to the main thread.
        return ApiGenerator.getApi(AppApi.class)
                .downloadFile(url)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody body) throws Exception {
                        File file = new File(path);
                        // A bare file name has no parent, so there is no directory to create.
                        if (file.getParentFile() != null) {
                            file.getParentFile().mkdirs();
                        }
                        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                            // Copies in 8 KiB chunks and writes only the n bytes each read
                            // returned: a 10000-byte body goes out as 8192 then 1808 bytes, and a
                            // read of -1 ends the loop.
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                            }
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
