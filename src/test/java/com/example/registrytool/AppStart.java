/*
 * Starts a RegistryServer and points the app's registry.api and registry.oss system properties at
 * it. It then launches the app's launcher activity under Robolectric and, after half a second of
 * main-looper time, prints every window's texts and paints all windows into one PNG. The
 * activity's own decor view is painted first, and every other window is painted over it in the
 * order the window manager lists them.
 */
package com.example.registrytool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.RegistryServer;

/**
 * The start (not a test, run only by name, see README): starts the API server stand-in, points
 * the registry.api and registry.oss settings at it, opens the app in its host, Robolectric, from
 * the manifest's launcher intent, prints the texts of every window on screen and saves a
 * screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        RegistryServer server = RegistryServer.start(0);
        System.setProperty("registry.api", server.api());
        System.setProperty("registry.oss", server.oss());
        Activity activity = Screens.launch().get();
        // Advances the main looper's clock by 500 ms, so work posted with delays up to then runs
        // before the windows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        canvas.drawColor(Color.WHITE);
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        List<View> roots = new ArrayList<>();
        for (String name : windows.getViewRootNames()) {
            roots.add(windows.getRootView(name));
        }
        // Moves the activity's own window to the front of the list so it is drawn first and any
        // dialog windows land on top of it.
        roots.remove(screen);
        roots.add(0, screen);
        for (View root : roots) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            System.out.println("== " + params.getTitle());
            for (String text : Screens.texts(root)) {
                System.out.println(text);
            }
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // A window with FLAG_DIM_BEHIND darkens everything drawn so far by its dimAmount;
                // for example, 0.5 gives black at alpha 127.
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            boolean bottom = (params.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
            canvas.save();
            // Windows are centred horizontally; bottom-gravity windows sit against the bottom edge
            // and all others are centred vertically, so a 400-high window on a 1000-high shot
            // starts at y 600 or y 300.
            canvas.translate((shot.getWidth() - root.getWidth()) / 2f,
                    bottom ? shot.getHeight() - root.getHeight() : (shot.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
        server.stop();
    }
}
