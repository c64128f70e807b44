package com.example.registrytool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: start the app the way the launcher does, and find views by their text. */
public final class Screens {

    private Screens() {
    }

    /** Starts the manifest's MAIN/LAUNCHER activity from the launcher's intent. */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return (ActivityController<Activity>) Robolectric.buildActivity(type, intent).setup();
    }

    /** Launches the app with a stored login and starts the screen the splash then opens. */
    public static Activity next() throws Exception {
        return next(launch().get()).get();
    }

    /**
     * Hands the intent over as Android does when it leaves the app for another one (a camera, a
     * crop app), where a file:// URI in it is fatal.
     */
    public static void leaveProcess(Intent intent, Context from) {
        StrictMode.VmPolicy before = StrictMode.getVmPolicy();
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectFileUriExposure().penaltyDeathOnFileUriExposure().build());
        try {
            Intent leaving = new Intent(intent);
            leaving.migrateExtraStreamToClipData(from);
            leaving.prepareToLeaveProcess(from);
        } finally {
            StrictMode.setVmPolicy(before);
        }
    }

    /** The view of the activity's fragment of that type. */
    public static View fragment(Activity activity, Class<?> type) {
        for (android.app.Fragment f : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Runs the main looper, as the device would while the app waits for the server, until done
     * holds; fails after ten seconds.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    private static final List<ActivityController<Activity>> started = new ArrayList<>();

    /**
     * Waits until from starts an activity, then starts that one as the system does; the screens
     * it started before that have finished since are destroyed first.
     */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> next(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        close(true);
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
        ActivityController<Activity> screen = (ActivityController<Activity>) Robolectric.buildActivity(type, next[0]).setup();
        started.add(screen);
        return screen;
    }

    /** Destroys the screens next() started (only the finished ones if finished), so none outlives its test. */
    public static void close(boolean finished) {
        for (ActivityController<Activity> screen : new ArrayList<>(started)) {
            if (!finished || screen.get().isFinishing()) {
                screen.pause().stop().destroy();
                started.remove(screen);
            }
        }
    }

    /** From the launch as the stored account: the 我的 tab, then its settings screen once it shows the role. */
    public static ActivityController<Activity> mineInstall() throws Exception {
        Activity home = next();
        home.findViewById(R.id.tv_tab_mine).performClick();
        home.findViewById(R.id.rl_mine_install).performClick();
        ActivityController<Activity> install = next(home);
        waitFor(() -> ((TextView) install.get().findViewById(R.id.tv_personage_type)).length() > 0);
        return install;
    }

    /**
     * Waits for a shown view with exactly this text, then clicks it, or the nearest ancestor
     * that takes the click.
     */
    public static void click(View root, String text) throws InterruptedException {
        waitFor(() -> !withText(root, text).isEmpty());
        View view = withText(root, text).get(0);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The view of the dialog in front, once it shows this text. */
    public static View dialog(String text) throws InterruptedException {
        View[] root = new View[1];
        waitFor(() -> {
            android.app.Dialog front = ShadowDialog.getLatestDialog();
            return front != null && front.isShowing()
                    && !withText(root[0] = front.getWindow().getDecorView(), text).isEmpty();
        });
        return root[0];
    }

    /** Picks the entry with exactly this text in the list dialog (AlertDialog) in front. */
    public static void pick(String text) throws InterruptedException {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        ShadowAlertDialog.reset();
        dialog.clickOnItem(Arrays.asList(dialog.getItems()).indexOf(text));
    }

    /** The item of the list (a RecyclerView) that shows this text. */
    public static View row(View list, String text) {
        View view = withText(list, text).get(0);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The device of a user who allows location: permission held, a last known GPS position. */
    public static void located(double latitude, double longitude) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.Location location = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(android.location.LocationManager.class))
                .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, location);
    }

    /** Every shown TextView under root whose text is exactly text. */
    public static List<TextView> withText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    /** All texts shown under root, in tree order. */
    public static List<String> texts(View root) {
        List<TextView> all = new ArrayList<>();
        collect(root, null, all);
        List<String> texts = new ArrayList<>();
        for (TextView view : all) {
            if (view.getText().length() > 0) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    private static void collect(View view, String text, List<TextView> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && (text == null || text.contentEquals(((TextView) view).getText()))) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text, found);
            }
        }
    }
}
