/*
 * Checks that the splash shows the statement dialog on first launch and goes on to phone login
 * once the statement is accepted. A second launch skips the dialog and goes straight to phone
 * login after the same delay. It uses no server.
 */
package com.example.registrytool.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.example.registrytool.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void statementIsShownUntilAcceptedThenPhoneLoginFollows() throws Exception {
        Activity splash = Screens.launch().get();
        Dialog statement = ShadowDialog.getLatestDialog();
        assertTrue(statement.isShowing());

        // Tapping 同意 accepts the statement.
        Screens.withText(statement.getWindow().getDecorView(), "同意").get(0).performClick();
        // Advances the main looper clock by 1.1 seconds so the delayed move to the login screen
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(statement.isShowing());
        assertEquals(LoginPhoneActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // Clears the recorded dialogs so getLatestDialog can only report one shown by the second
        // launch.
        ShadowDialog.reset();
        Activity again = Screens.launch().get();
        // No dialog on the second launch shows that acceptance persists across launches.
        assertEquals(null, ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(LoginPhoneActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
