package com.open.face2facestudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.business.user.MobileLoginActivity;
import com.renlarel.factory.cache.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Logging in (jobs A2, A5): SMS code, token, class members into the local DB, main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    @Test
    public void mobileNumberAndSmsCodeReachTheMainScreen() {
        MobileLoginActivity login = start(MobileLoginActivity.class);
        type(login, R.id.et_userphone, "13800000001");
        click(login, R.id.tv_getcode);
        waitFor("the SMS code", () -> server.smsCode("13800000001") != null);
        type(login, R.id.password, server.smsCode("13800000001"));
        click(login, R.id.loginBtn);
        waitFor("the main screen", () -> nextStarted(login) == MainActivity.class);

        TApplication app = TApplication.getInstance();
        assertEquals(1001, app.getUserId_2());
        assertEquals(101, app.getClazzId());
        assertNotNull(app.getToken());
        assertEquals(4, DBManager.selectClazzMemberForOrder(101).size());
    }
}
