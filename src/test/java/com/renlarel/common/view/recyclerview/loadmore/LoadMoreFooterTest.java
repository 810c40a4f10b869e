/*
 * Runs a paged list in Robolectric and checks what the load-more footer shows and how often it
 * asks for the next page. The RecyclerView uses an OnionRecycleAdapter whose footer comes from an
 * OpenLoadMoreDefault built over the same list. Each test feeds pages through answer, brings the
 * footer into view with scrollToEnd, and reads the footer's text and spinner visibility. The
 * handler only counts its calls in loads, so no page is ever fetched. The main looper is idled
 * after each step so posted layout and handler work has run before the assertions.
 */
package com.renlarel.common.view.recyclerview.loadmore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renlarel.R;
import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.utils.OpenLoadMoreDefault;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list as the app's list screens build it: an OnionRecycleAdapter whose load-more row is
 * the footer of an OpenLoadMoreDefault over the same list; each answer goes through
 * fixNumAndClear, loadMoreFinish and notifyDataSetChanged.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreFooterTest {

    /**
     * The adapter shows this list and loadMore is built over it; the tests expect each answered
     * page to end up in it, so its size also numbers the next rows.
     */
    private final List<String> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private OnionRecycleAdapter<String> adapter;
    private OpenLoadMoreDefault<String> loadMore;
    /**
     * Number of times the footer called the load-more handler, which means the number of next-page
     * requests.
     */
    private int loads;

    @Before
    public void showList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new OnionRecycleAdapter<>(android.R.layout.simple_list_item_1, list);
        adapter.setCallBack((holder, item) -> holder.setText(android.R.id.text1, item));
        loadMore = new OpenLoadMoreDefault<>(activity, list);
        loadMore.setLoadMoreHandler(container -> loads++);
        adapter.setLoadMoreContainer(loadMore);
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);
        // Lets the work posted during set-up run before a test feeds its first page.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void answer(int rows) {
        List<String> page = new ArrayList<>();
        for (int i = 0; i < rows; i++) {
            // Labels continue from the current size, so after one full page of 20 the next page
            // starts at "row 20".
            page.add("row " + (list.size() + i));
        }
        loadMore.fixNumAndClear();
        loadMore.loadMoreFinish(page);
        // Redraws so the footer row is bound again with the state the two calls above left it in.
        adapter.notifyDataSetChanged();
        idle();
    }

    private void scrollToEnd() {
        // Scrolls to the last adapter position; the tests expect the footer to come into view
        // there and fire the handler.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        idle();
    }

    private View footer() {
        return loadMore.getFooterView();
    }

    private String footerText() {
        return ((TextView) footer().findViewById(R.id.views1_load_more_text)).getText().toString();
    }

    private int spinner() {
        return footer().findViewById(R.id.views1_load_more_progress).getVisibility();
    }

    @Test
    public void reachingTheEndLoadsOncePerPageUntilAShortPageShowsNoMore() {
        answer(OpenLoadMoreDefault.PAGE_SIZE);
        // The first page is fed directly, so the footer has asked for nothing yet.
        assertEquals("the first page is the screen's own request", 0, loads);

        scrollToEnd();
        assertEquals(1, loads);
        assertEquals("加载中…", footerText());
        assertEquals(View.VISIBLE, spinner());
        // Redraws and scrolls again while the first request is still unanswered, and the count
        // must stay at 1.
        adapter.notifyDataSetChanged();
        scrollToEnd();
        assertEquals("no second request while one is loading", 1, loads);

        answer(OpenLoadMoreDefault.PAGE_SIZE);
        // After a full page the footer is INVISIBLE with no spinner until it is scrolled to again,
        // which fires request 2.
        assertEquals(View.INVISIBLE, footer().getVisibility());
        assertEquals(View.GONE, spinner());
        scrollToEnd();
        assertEquals(2, loads);

        // Five rows is short of PAGE_SIZE (20), so the list holds 20 + 20 + 5 = 45 rows and the
        // footer turns to its no-more text.
        answer(5);
        assertEquals(45, adapter.getData().size());
        assertEquals(View.VISIBLE, footer().getVisibility());
        assertEquals(View.GONE, spinner());
        assertEquals("没有更多了", footerText());
        adapter.notifyDataSetChanged();
        scrollToEnd();
        assertEquals("nothing more is asked for after the end", 2, loads);
    }

    @Test
    public void anEmptyFirstPageShowsTheScreensEmptyMessage() {
        ((LoadMoreDefaultFooterRecyclerView) loadMore.getFooterView()).setEmptyMessage("全部作业列表为空");
        // An empty first answer shows the message set above; scrolling fires no request.
        answer(0);
        scrollToEnd();
        assertEquals(0, loads);
        assertEquals(View.VISIBLE, footer().getVisibility());
        assertEquals("全部作业列表为空", footerText());
    }

    @Test
    public void aFailedPageShowsTheErrorAndATapOnTheFooterLoadsItAgain() {
        answer(OpenLoadMoreDefault.PAGE_SIZE);
        scrollToEnd();
        // Marks the request made by the scroll above (loads = 1) as failed.
        loadMore.loadMoreError();
        idle();
        assertEquals("加载失败，点击重试", footerText());
        assertEquals(View.GONE, spinner());

        // A tap on the error footer repeats the request, so loads becomes 2 and the loading text
        // is back.
        footer().performClick();
        assertEquals(2, loads);
        assertEquals("加载中…", footerText());
    }
}
