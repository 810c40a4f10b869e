/*
 * Builds a presenter outside any screen whose view is a plain list of strings, and each callback
 * appends a tag to that list. This lets a test compare exactly which callbacks fired and in what
 * order. expect makes a fresh presenter, attaches the list, sends one request, polls until the
 * expected number of tags arrive, then checks the list and the last toast. offline points the
 * server address property at a port that was just released and always restores the previous
 * address, even when an assertion fails.
 */
package com.renlarel.base;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.open.face2facestudent.AppTest;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.factory.bean.VersionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * How a request's answer reaches a presenter's callbacks (restartableFirst/start, as the login
 * presenter registers its calls): a status other than 200/700/99999 toasts the server's message
 * and goes to callBackServerError; a failed connection goes to the error handler, which toasts the
 * cause. (200 is the login test's path; 700 and 99999 are tested through the screens.)
 */
@RunWith(RobolectricTestRunner.class)
public class NetCallBackTest extends AppTest {

    /** Registers a NetCallBack and a NetCompleteBack call; its view is the list of what reached it. */
    public static class CallsPresenter extends MPresenter<List<String>> {
        /**
         * Request ids shared by the restartableFirst registrations and by start.
         */
        static final int LOGIN = 1;
        static final int CODE = 2;
        static final int VERSION = 3;
        /**
         * Set by send just before start; the request factories read this field when the request
         * runs, so it must be built first.
         */
        MultipartBody body;

        @Override
        protected void onCreate(Bundle savedState) {
            super.onCreate(savedState);
            restartableFirst(LOGIN, () -> TApplication.getServerAPI().mobilelogin(body),
                    new NetCallBack<List<String>, List<UserBean>>() {
                        @Override
                        public void callBack(List<String> view, List<UserBean> users) {
                            view.add("data");
                        }

                        @Override
                        public void callBackServerError(List<String> view, OpenResponse response) {
                            view.add("server error " + response.getStatus());
                        }
                    }, new Errors());
            restartableFirst(CODE, () -> TApplication.getServerAPI().getSmsCode(body),
                    new NetCompleteBack<List<String>>() {
                        @Override
                        public void onComplete(List<String> view, OpenResponse response) {
                            view.add("data");
                        }

                        @Override
                        public void callBackServerError(List<String> view, OpenResponse response) {
                            view.add("server error " + response.getStatus());
                        }
                    }, new Errors());
            // Registered with CacheType.After, and the onCache lambda tags the status of the
            // cached answer it receives.
            restartableFirst(VERSION, () -> TApplication.getServerAPI().checkVersion(),
                    new NetCallBack<List<String>, VersionInfo>() {
                        @Override
                        public void callBack(List<String> view, VersionInfo version) {
                            view.add("data");
                        }
                    }, new Errors(), CacheAble.CacheType.After, (view, cached) -> view.add("cache " + cached.getStatus()));
        }

        void send(int request, String phone, String code) {
            // A multipart body with phone and verification form fields, rebuilt for each send.
            body = getBuilder().addFormDataPart("phone", phone).addFormDataPart("verification", code).build();
            start(request);
        }
    }

    static class Errors extends BaseToastNetError<List<String>> {
        @Override
        public void call(List<String> view, Throwable throwable) {
            // The base handler runs first, so the toast is shown before the "error" tag is
            // appended.
            super.call(view, throwable);
            view.add("error");
        }
    }

    private static void expect(int request, String phone, String code, String toast, String... reached) {
        ShadowToast.reset();
        List<String> view = new ArrayList<>();
        CallsPresenter presenter = new CallsPresenter();
        // create runs onCreate's registrations with no saved state; this must happen before send
        // can start a request id.
        presenter.create(null);
        presenter.takeView(view);
        presenter.send(request, phone, code);
        // Polls until the list holds as many tags as expected, for example two for "cache 200"
        // then "error"; reached[0] serves as the description, so at least one tag is needed.
        waitFor(reached[0], () -> view.size() >= reached.length);
        // Exact equality also catches extra or reordered callbacks.
        assertEquals(Arrays.asList(reached), view);
        // Null is expected when no toast was shown, as in a successful VERSION call.
        assertEquals(toast, lastToast());
        presenter.destroy();
    }

    @Test
    public void serverErrorsAndFailedConnectionsReachTheirCallbacks() throws IOException {
        // The server answers status 800 with a message, so the message is toasted and
        // callBackServerError receives the status.
        expect(CallsPresenter.LOGIN, "13800000001", "000000", "验证码错误", "server error 800");
        expect(CallsPresenter.CODE, "123", "", "手机号格式不正确", "server error 800");
        offline(() -> {
            expect(CallsPresenter.LOGIN, "13800000001", "000000", "网络连接失败,请检查网络", "error");
            expect(CallsPresenter.CODE, "13800000001", "", "网络连接失败,请检查网络", "error");
        });
    }

    /** A cached call (CacheType.After) that fails offline hands the last good answer to onCache. */
    @Test
    public void aFailedCachedCallShowsTheLastAnswer() throws IOException {
        // The first call runs online and succeeds, giving the cached call an answer to fall back
        // on.
        expect(CallsPresenter.VERSION, "", "", null, "data");
        // Offline, onCache delivers the stored status 200 before the error handler runs.
        offline(() -> expect(CallsPresenter.VERSION, "", "", "网络连接失败,请检查网络", "cache 200", "error"));
    }

    private static void offline(Runnable calls) throws IOException {
        String address = TApplication.getServerAddress();
        int closedPort;
        // Port 0 asks the system for a free port, and try-with-resources closes the socket, so
        // nothing is left listening on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(TApplication.SERVER_ADDRESS_PROPERTY, "http://127.0.0.1:" + closedPort + "/");
        try {
            calls.run();
        } finally {
            // Restored in finally so that a failing assertion does not leave later tests pointed
            // at the closed port.
            System.setProperty(TApplication.SERVER_ADDRESS_PROPERTY, address);
        }
    }
}
