/*
 * Opens the project introduction from the main menu, checks the organisation, project and class
 * names it shows, then opens each introduction page through its button. Each page's WebView URL is
 * compared with PAGE plus a content id and a type. The open helper waits for a page's heading
 * before its URL is read. The living guide is checked on its own because its header is hidden.
 */
package com.open.face2facestudent;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.open.face2facestudent.business.main.MainActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The project introduction from the menu: the class's organisation, project and class names, then
 * each introduction it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroduceTest extends AppTest {

    /**
     * Content ids are appended to this prefix: 11 for the project, 1 for the organisation and 101
     * for both the class and the living guide.
     */
    private static final String PAGE = "http://web.training.example/template.html?contentId=";

    @Test
    public void menuShowsTheClassNamesAndOpensEachIntroduction() {
        Activity main = login("13800000001");
        click(main, R.id.menu_project);
        Activity intro = next(main);
        waitFor("the class's names", () -> text(intro, R.id.tv_projectname).equals("2026骨干教师培训"));
        assertEquals("市教师发展中心", text(intro, R.id.tv_organization));
        assertEquals("2026秋季骨干教师培训一班", text(intro, R.id.tv_clazz));

        assertEquals(PAGE + "11&type=project", url(open(intro, R.id.btn_project, "2026骨干教师培训")));
        assertEquals(PAGE + "1&type=organization", url(open(intro, R.id.btn_organization, "市教师发展中心")));
        assertEquals(PAGE + "101&type=clazz", url(open(intro, R.id.btn_class, "2026秋季骨干教师培训一班")));

        // The living guide has no header: its title goes to the toolbar, its page is the class's.
        click(intro, R.id.btn_life);
        Activity life = next(intro);
        // The URL stays null until the page loads, and the living guide has no heading to wait
        // for.
        waitFor("the living guide's page", () -> url(life) != null);
        assertEquals(PAGE + "101&type=livingGuide", url(life));
        assertEquals("生活服务", text(life, R.id.toolbar_title));
        assertEquals(View.GONE, life.findViewById(R.id.ll_top).getVisibility());
    }

    private static Activity login(String phone) {
        // Logs in first so the main screen opens with the class's data.
        logIn(phone);
        return start(MainActivity.class);
    }

    /** Opens an introduction and waits for its heading. */
    private static Activity open(Activity intro, int button, String title) {
        click(intro, button);
        Activity page = next(intro);
        // The title doubles as the description passed to waitFor.
        waitFor(title, () -> text(page, R.id.class_title).equals(title));
        return page;
    }

    private static String url(Activity page) {
        // The view is Tencent's X5 WebView, so the cast fails if the layout uses Android's own
        // WebView.
        return ((WebView) page.findViewById(R.id.webview)).getUrl();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
