package com.obnoria.doctoronline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's start command (not a test: its name keeps it out of the normal test run). Starts the
 * replacement server and the server setting (AppTestCase), launches the app's launcher activity and
 * then does the host's part only: lets each screen's time pass and starts every screen the app asks
 * for. Each screen reached is saved as target/screens/NN-Name.png and its visible text is printed;
 * it stops when the app asks for no new screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestCase {

    @Test
    public void startApp() throws IOException {
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (int n = 1; intent != null; n++) {
            Class<? extends Activity> cls;
            try {
                cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            Activity screen = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            File png = new File(dir, String.format("%02d-%s.png", n, cls.getSimpleName()));
            save(screen, png);
            System.out.println("==== screen " + n + ": " + cls.getName() + " -> " + png);
            System.out.print(screenText(screen));
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing()) {
                    System.out.print("[dialog]\n" + text(d.getWindow().getDecorView()));
                }
            }
            // 让页面的时间过去 (启动页倒计时 5 秒), 再看应用是否要求打开新页面
            idleFor(6000);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        System.out.println("==== no new screen asked for: stop");
    }

    /** Draws the window (and the dialogs shown over it, on a dimmed background) into a PNG. */
    private static void save(Activity screen, File png) throws IOException {
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = d.getWindow().getDecorView();
            if (!d.isShowing() || v.getWidth() == 0) {
                continue;
            }
            canvas.drawColor(0x99000000);
            int gravity = d.getWindow().getAttributes().gravity & Gravity.VERTICAL_GRAVITY_MASK;
            canvas.save();
            canvas.translate((bitmap.getWidth() - v.getWidth()) / 2f,
                    gravity == Gravity.BOTTOM ? bitmap.getHeight() - v.getHeight() : (bitmap.getHeight() - v.getHeight()) / 2f);
            v.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static String text(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
                sb.append(((android.widget.TextView) view).getText()).append('\n');
            }
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    sb.append(text(((android.view.ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return sb.toString();
    }
}
