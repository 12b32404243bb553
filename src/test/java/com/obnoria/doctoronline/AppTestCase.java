package com.obnoria.doctoronline;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.obnoria.doctoronline.activity.user.login.LoginActivity;
import com.obnoria.doctoronline.v4.activity.doctor.DoctorLoginActivity;
import com.obnoria.stubserver.StubServer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Runs the app under Robolectric against the replacement server (started once per JVM, reached
 * through the server setting), doing the host's part: starting the screens the app asks for.
 * Network calls run on the calling thread (Rx io scheduler), answers come back through the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static StubServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("doctoronline.server", server.getRootUrl().replaceAll("/$", ""));
        }
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        dropScreens();
        // FastDoubleClick keeps its last click time across tests while the clock starts again with each test
        Field last = FastDoubleClick.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -500);
        // 启动页每次写入的基础地址, 供不经启动页打开的页面使用
        SharedPreferencesUtils.setParam("url", "http://wap.clinic.example/doctor/");
    }

    /**
     * Robolectric keeps the screens of earlier tests alive (a new login replaces them in the app): their EventBus
     * subscriptions go with a new bus, so they no longer hear the app's events.
     */
    protected static void dropScreens() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** The app's own API interface, as the logged-in user. */
    protected static <T> T api(Class<T> cls) {
        return NetWorkManager.getInstance(RuntimeEnvironment.getApplication()).retrofit.create(cls);
    }

    @After
    public void idleAfter() {
        idle();
        RxJavaPlugins.reset();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Logs in through the app's own SMS-code login screen (patient: activity.user.login.LoginActivity,
     * doctor: v4 DoctorLoginActivity) and returns the screen it opens next (the main screen for the
     * seeded, complete accounts: patients 13900000011/12, doctors 13900000001/2).
     */
    protected static Activity login(boolean doctor, String phone) {
        Activity login = doctor ? start(DoctorLoginActivity.class) : start(LoginActivity.class);
        type(login, R.id.etTel, phone);
        click(login, R.id.btnSendCode);
        click(login, R.id.btnLogin);
        return next(login);
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        intent.setClassName("com.obnoria.doctoronline", cls.getName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the screen that {@code from} asked for, as the system would. */
    protected static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started from " + from.getClass().getSimpleName(), intent);
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen {@code from} started last, taken off the queue. */
    protected static String startedName(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The class of the next screen {@code from} asked for, without starting it. */
    protected static String nextName(Activity from) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Pulls the refresh layout down past its trigger and lets go. */
    protected static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        int[] ys = {10, 150, 2000, 2000};
        int[] acts = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t, acts[i], 10, ys[i], 0));
        idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void click(View view) {
        view.performClick();
        idle();
        // ButterKnife's click debounce and FastDoubleClick's 500 ms window
        idleFor(600);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Every text shown on the screen, one per line. */
    protected static String screenText(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
