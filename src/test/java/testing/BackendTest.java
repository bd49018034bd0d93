package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import androidx.core.content.FileProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import com.dalretec.modellib.data.model.LoginInfo;
import com.google.gson.JsonObject;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.ResultCallback;
import com.pingan.baselibs.utils.CountDownManager;
import com.pingan.baselibs.utils.PropertiesUtil;

import AppContext.AppContextHolder;
import app.session.LoginSession;
import app.user.ClubApi;
import app.user.UserRepository;
import backend.StubServer;
import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.TestSubscriber;
import io.realm.Realm;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import stack.ActivityStack;
import storage.RealmManager;
import storage.UserDataStore;

/**
 * Starts the stub backend and points the app's host setting at it, as the app's start does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    protected StubServer stub;
    /** Where the last test left the clock. */
    private static long lastTestEnded;
    /** Tasks handed to Rx's io threads that haven't ended yet. */
    private static final AtomicInteger ioWork = new AtomicInteger();

    @Before
    public void startBackend() throws ReflectiveOperationException {
        // Settles a test that ran before this base's first one.
        forgetInstall();
        // A device's clock runs on from one start of the app to the next, while each test's starts
        // over: the taps that the click guards keep (FastClickGuard, PictureSelector's DoubleUtils)
        // would lie ahead of this test's and drop them.
        long behind = lastTestEnded - SystemClock.elapsedRealtime();
        if (behind > -1000) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(behind + 1000));
        }
        // ButterKnife takes taps again once the main looper has run past the last one, a run that
        // the last test's looper may have dropped.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        RealmManager.initRealm(RuntimeEnvironment.getApplication());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        ioWork.set(0);
        RxJavaPlugins.setIoSchedulerHandler(BackendTest::counted);
        stub = StubServer.start(0);
        ResultCallback.baseUrl = stub.url();
    }

    @After
    public void stopBackend() throws ReflectiveOperationException {
        // Robolectric never destroys a test's screens, and their timers (a live room's status poll)
        // would run on into the next test, where Android would have ended the app's process.
        for (Activity left = ActivityStack.getInstance().currentActivity(); left != null;
                left = ActivityStack.getInstance().currentActivity()) {
            ActivityStack.getInstance().remove(left);
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(left);
        }
        // The IM link stops polling the backend, which goes away with the test.
        NIMClient.getService(AuthService.class).logout();
        stub.stop();
        lastTestEnded = SystemClock.elapsedRealtime();
        RxAndroidPlugins.reset();
        // Ends the work that this test's screens left running (polls, timers), which Robolectric never destroys.
        Schedulers.shutdown();
        Schedulers.start();
        // Gone before the next test's application starts, as it reads the stored login and settings.
        forgetInstall();
    }

    /** The io scheduler, counting in ioWork the tasks handed to it until each has ended. */
    private static Scheduler counted(Scheduler io) {
        return new Scheduler() {
            @Override
            public Worker createWorker() {
                Worker worker = io.createWorker();
                return new Worker() {
                    @Override
                    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                        ioWork.incrementAndGet();
                        return worker.schedule(() -> {
                            try {
                                run.run();
                            } finally {
                                ioWork.decrementAndGet();
                            }
                        }, delay, unit);
                    }

                    @Override
                    public void dispose() {
                        worker.dispose();
                    }

                    @Override
                    public boolean isDisposed() {
                        return worker.isDisposed();
                    }
                };
            }
        };
    }

    /**
     * A fresh install: no settings and no stored rows. The Realm stand-in's stores live as long as
     * the JVM, and the store and rows that the app keeps in statics go with them.
     */
    private static void forgetInstall() throws ReflectiveOperationException {
        forgetInstance(PropertiesUtil.class);
        forget(Realm.class, "STORES");
        RealmManager.instance = null;
        UserDataStore.instance = null;
        // Nor what the app and its libraries keep in memory for the process: the session cookies,
        // the posts tabs' first pages, the combo countdown's listeners (the rooms of earlier
        // tests) and the file provider's folders (the last test's).
        forget(ApiGenerator.class, "cookies");
        forget(ClubApi.class, "firstPages");
        forget(FileProvider.class, "sCache");
        forgetInstance(CountDownManager.class);
    }

    /** The singleton of owner, made anew by its next caller. */
    private static void forgetInstance(Class<?> owner) throws ReflectiveOperationException {
        Field instance = owner.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static void forget(Class<?> owner, String map) throws ReflectiveOperationException {
        Field kept = owner.getDeclaredField(map);
        kept.setAccessible(true);
        Map<?, ?> entries = (Map<?, ?>) kept.get(null);
        synchronized (entries) {
            entries.clear();
        }
    }

    /**
     * Runs the main looper, as a device's would, until done holds or about seconds have passed: the
     * backend and the IM stand-in answer from other threads. A loaded machine gets three times the
     * time given; no fake time passes meanwhile.
     */
    protected static void idleUntil(int seconds, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < seconds * 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Runs the main looper until the work the app handed to Rx's io threads (its requests) has all
     * ended and its answers have landed, as the screens' own start-up fetches must before a test
     * acts against what they bring.
     */
    protected static void idleUntilAnswered(int seconds) throws InterruptedException {
        idleUntil(seconds, () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return ioWork.get() == 0;
        });
    }

    /** An IM call as who, as that account's own app makes it: the server's whole reply. */
    protected JsonObject im(LoginInfo who, String path, String... pairs) {
        String[] all = new String[pairs.length + 4];
        all[0] = "accid";
        all[1] = who.realmGet$userid();
        all[2] = "token";
        all[3] = who.realmGet$imtoken();
        System.arraycopy(pairs, 0, all, 4, pairs.length);
        try {
            return new Phone(stub.url()).post("stub/nim/" + path, all);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Registers mobile with password through the app's verify-code and register calls. */
    protected LoginInfo register(String mobile, String password) {
        UserRepository.getAuthInfo(1, mobile, "token").blockingGet();
        return UserRepository.registerByCode(mobile, stub.lastCode(mobile), password, "token").blockingGet();
    }

    /** Logs in by phone and password as the login screen does; a complete user has set the profile first. */
    protected LoginInfo logIn(String phone, boolean complete) throws InterruptedException {
        LoginInfo login = register(phone, "secret");
        if (complete) {
            UserRepository.updateProfile("Momo", "1995-06-01", 2, "", "", "", "").blockingGet();
        }
        // The IM login answers on the main looper, as on a device.
        TestSubscriber<LoginInfo> session = LoginSession.loginWithThirdParty(phone, "secret", "token", "device").test();
        idleUntil(10, () -> session.valueCount() > 0 || session.errorCount() > 0);
        session.assertValueCount(1);
        if (complete) {
            UserRepository.fetchAndSaveUser(login.realmGet$userid()).blockingGet();
        }
        return login;
    }
}
