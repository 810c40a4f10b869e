/*
 * Plays a fake server against OpenLoadMoreDefault in Robolectric. The rows list is the server's
 * data, and request reads page and size from loadMore.pagerAble, then posts the matching slice, or
 * a failure, to the main looper. A BaseQuickAdapter shows list with loadMore as its footer, and
 * the footer calls request when it comes into view. settle idles the looper and lays out the
 * RecyclerView again, so posted answers land and the footer gets bound. The tests trace the pages
 * asked for and the list's contents through a failure, a retry, a short last page, a refresh and
 * an empty first page.
 */
package com.renlarel.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renlarel.R;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Paging of a list as the list screens join it (NoticeActivity, NoticePresenter): the screen asks
 * for the first page itself, the adapter's load-more footer asks for the next ones when it comes
 * into view, and each answer goes through fixNumAndClear and loadMoreFinish.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenLoadMoreDefaultTest {

    /**
     * The list the adapter shows; the tests expect answered pages to be appended to it and refresh
     * to start it over.
     */
    private final List<String> list = new ArrayList<>();
    /** The page numbers the requests asked for, in order. */
    private final List<Integer> asked = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    /** The server's rows. */
    private List<String> rows = new ArrayList<>();
    /**
     * Makes only the next request fail; request reads the flag and resets it.
     */
    private boolean failNext;
    /**
     * The answer posted but not yet run, kept so that a newer request can remove it.
     */
    private Runnable pending;

    private RecyclerView recycler;
    private BaseQuickAdapter<String> adapter;
    private OpenLoadMoreDefault<String> loadMore;

    @Before
    public void showList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(recycler);
        adapter = new BaseQuickAdapter<String>(android.R.layout.simple_list_item_1, list) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ((TextView) helper.itemView).setText(item);
            }
        };
        loadMore = new OpenLoadMoreDefault<>(activity, list);
        loadMore.setLoadMoreHandler(container -> request());
        adapter.setLoadMoreContainer(loadMore);
        recycler.setAdapter(adapter);
    }

    /**
     * The presenter's request: the server answers the page and size of pagerAble later, on the main
     * thread; starting it again drops an unanswered one (MPresenter.start). As in SpeakBasePresenter,
     * a failure only tells the container, an answer also redraws the list.
     */
    private void request() {
        // Pages count from 0. For example, page 2 with size 20 over 45 rows gives subList(40, 45),
        // which is five rows and a short page.
        int page = Integer.parseInt(loadMore.pagerAble.get("page"));
        int size = Integer.parseInt(loadMore.pagerAble.get("size"));
        asked.add(page);
        // The Math.min calls clamp both ends, so a page past the end answers an empty list instead
        // of throwing.
        List<String> answer = new ArrayList<>(rows.subList(Math.min(page * size, rows.size()),
                Math.min((page + 1) * size, rows.size())));
        // Captured before posting, so resetting failNext does not change this answer.
        boolean fail = failNext;
        failNext = false;
        // Removes an unanswered earlier answer, so only the latest request reaches the container.
        main.removeCallbacks(pending);
        pending = () -> {
            if (fail) {
                loadMore.loadMoreError();
            } else {
                loadMore.fixNumAndClear();
                loadMore.loadMoreFinish(answer);
                adapter.notifyDataSetChanged();
            }
        };
        main.post(pending);
    }

    /**
     * Repeated in rounds so that work started by one layout, such as a footer request posting its
     * answer, runs and is laid out in a later round.
     */
    private void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // A fixed 480×800 size gives the RecyclerView room to lay out rows, so the footer is
            // bound once it is in range.
            recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            recycler.layout(0, 0, 480, 800);
        }
    }

    private void scrollToEnd() {
        recycler.scrollToPosition(adapter.getItemCount() - 1);
        settle();
    }

    private String footerText() {
        return ((TextView) loadMore.getFooterView().findViewById(R.id.views1_load_more_text)).getText().toString();
    }

    @Test
    public void pagesFollowFullPagesUntilAShortOneAndRefreshStartsOver() {
        for (int i = 0; i < 45; i++) {
            rows.add("row " + i);
        }
        // The screen's own first request returns 20 rows; the footer must not ask for page 1 on
        // this first layout.
        request();
        settle();
        assertEquals(20, list.size());
        assertEquals("the next page waits for the footer", Arrays.asList(0), asked);

        // The scroll asks for page 1 and the posted answer is an error, so the list stays at 20
        // rows and the footer shows the error text.
        failNext = true;
        scrollToEnd();
        assertEquals(recycler.getContext().getString(R.string.views1_load_more_error), footerText());
        // The tap retries page 1, so the pages asked become [0, 1, 1] and the list has 40 rows.
        loadMore.getFooterView().performClick();
        settle();
        assertEquals(Arrays.asList(0, 1, 1), asked);
        assertEquals(40, list.size());

        // Page 2 is rows 40 to 44, only five rows, so the next scroll asks for nothing more.
        scrollToEnd();
        assertEquals(45, list.size());
        assertEquals("row 44", list.get(44));
        scrollToEnd();
        assertEquals("a short page is the last", Arrays.asList(0, 1, 1, 2), asked);
        assertEquals(View.VISIBLE, loadMore.getFooterView().getVisibility());
        assertEquals(recycler.getContext().getString(R.string.views1_load_more_no_more), footerText());

        // refresh followed by the screen's own request asks for page 0 again, and the list becomes
        // the first 20 rows rather than growing to 65.
        loadMore.refresh();
        request();
        settle();
        assertEquals(Arrays.asList(0, 1, 1, 2, 0), asked);
        assertEquals(rows.subList(0, 20), list);
        scrollToEnd();
        assertEquals(Arrays.asList(0, 1, 1, 2, 0, 1), asked);
        assertEquals(rows.subList(0, 40), list);
    }

    @Test
    public void anEmptyFirstPageShowsTheEmptyMessage() {
        // With no server rows the first answer is empty: the footer stays visible with the empty
        // text and no page 1 is asked for.
        request();
        settle();
        assertEquals(View.VISIBLE, loadMore.getFooterView().getVisibility());
        assertEquals(recycler.getContext().getString(R.string.views1_load_more_empty), footerText());
        assertEquals(Arrays.asList(0), asked);
    }
}
