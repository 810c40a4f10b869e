/*
 * Logs in with a phone number and checks the user id, class id, token, class members saved to the
 * local DB, and the chat client's user that the login leaves behind.
 */
package com.open.face2facestudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.hyphenate.chat.EMClient;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.renlarel.factory.cache.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Logging in: SMS code, token, class members into the local DB, main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    @Test
    public void mobileNumberAndSmsCodeReachTheMainScreen() {
        logIn("13800000001");

        TApplication app = TApplication.getInstance();
        // User 1001 in class 101 is the account behind this phone number.
        assertEquals(1001, app.getUserId_2());
        assertEquals(101, app.getClazzId());
        assertNotNull(app.getToken());
        // All five of class 101's members are in the local DB.
        assertEquals(5, DBManager.selectClazzMemberForOrder(101).size());
        // The chat user joins the class id and user id with a dot: 101 and 1001 give "101.1001".
        assertEquals("chat login as class.user", "101.1001", EMClient.getInstance().getCurrentUser());
    }
}
