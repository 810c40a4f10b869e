/*
 * Builds an OnionRecycleAdapter of three strings with two header views in a bare activity, and
 * records what the click and long-click listeners report. It checks that the position handed to
 * listeners indexes getData() rather than the adapter, both before and after an item is removed.
 */
package com.renlarel.common.view.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renlarel.adapter.OnionRecycleAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseQuickAdapterTest {

    /** As the list screens with a head view use it: the listener's position indexes getData(). */
    @Test
    public void clicksBelowHeadersReportTheDataIndex() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        OnionRecycleAdapter<String> adapter = new OnionRecycleAdapter<>(android.R.layout.simple_list_item_1,
                new ArrayList<>(Arrays.asList("a", "b", "c")));
        adapter.setCallBack((holder, item) -> holder.setText(android.R.id.text1, item));
        List<String> clicked = new ArrayList<>();
        adapter.setOnRecyclerViewItemClickListener((view, position) -> clicked.add(adapter.getData().get(position)));
        adapter.setOnRecyclerViewItemLongClickListener((view, position) -> clicked.add("long " + adapter.getData().get(position)));
        adapter.addHeaderView(new TextView(activity));
        adapter.addHeaderView(new TextView(activity));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);
        shadowOf(Looper.getMainLooper()).idle();

        // Two headers plus three items make five children.
        assertEquals(5, recyclerView.getChildCount());
        // Child 3 is data index 1, which is "b"; the long-clicked child 2 is data index 0, which
        // is "a".
        recyclerView.getChildAt(3).performClick();
        recyclerView.getChildAt(2).performLongClick();
        // After "a" is removed the data is b, c, so adapter position 3 now holds "c" at data index
        // 1.
        adapter.remove(0);
        // Idling lets the removal re-lay the list before the holder is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        recyclerView.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(Arrays.asList("b", "long a", "c"), clicked);
    }
}
