/*
 * Checks the privacy prompt that the mobile login screen starts while no agreement is stored in
 * student_preferences. The first test agrees, sees the flag kept and no second prompt, then clears
 * the flag and refuses, which finishes the login screen. The second test recreates the prompt
 * activity before agreeing, and checks that its button still records the answer.
 */
package com.open.face2facestudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.open.face2facecommon.user.PrivacyActivityDialog;
import com.open.face2facestudent.business.user.MobileLoginActivity;
import com.open.face2facestudent.utils.PreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The privacy policy: asked on the login screen until agreed; refusing closes the login. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest extends AppTest {

    @Before
    public void notAgreedYet() {
        // Runs before each test and again partway through the first one, wiping every stored
        // preference including the agreement. commit writes synchronously, so the next screen sees
        // the empty file.
        RuntimeEnvironment.getApplication().getSharedPreferences("student_preferences", 0).edit().clear().commit();
    }

    @Test
    public void agreeingIsKeptAndRefusingClosesTheLogin() {
        MobileLoginActivity login = start(MobileLoginActivity.class);
        assertEquals(PrivacyActivityDialog.class, nextStarted(login));
        Activity privacy = next(login);
        click(privacy, R.id.btn_dialog_submit);
        assertTrue(privacy.isFinishing());
        assertTrue(PreferencesHelper.getInstance().isPrivacyAgreed());
        // Once the user has agreed, a fresh login screen must start nothing.
        assertEquals("not asked again", null, nextStarted(start(MobileLoginActivity.class)));

        notAgreedYet();
        MobileLoginActivity refused = start(MobileLoginActivity.class);
        click(next(refused), R.id.btn_dialog_no);
        assertTrue(refused.isFinishing());
        assertFalse(PreferencesHelper.getInstance().isPrivacyAgreed());
    }

    @Test
    public void theDialogRecreatedWhileOpenStillAnswers() {
        MobileLoginActivity login = start(MobileLoginActivity.class);
        // The prompt is built from the intent the login screen queued, so it gets the same extras
        // as when it is opened normally; recreate then destroys it and builds it again.
        ActivityController<PrivacyActivityDialog> privacy = Robolectric.buildActivity(PrivacyActivityDialog.class,
                shadowOf(login).getNextStartedActivity()).setup();
        privacy.recreate();
        click(privacy.get(), R.id.btn_dialog_submit);
        assertTrue(PreferencesHelper.getInstance().isPrivacyAgreed());
    }
}
