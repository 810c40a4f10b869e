/*
 * Puts a centred TextView next to a view and shows one or the other, so that the text stands in
 * for the view while the view has nothing to show. The builder holds only a context and the text.
 * bindView does the real work once per view and stores the TextView on the view as a tag, so later
 * calls reuse it. For a RecyclerView, an adapter observer calls toggle, which picks what is
 * visible from the adapter's item count.
 */
package com.renlarel.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.renlarel.R;

/**
 * View helpers.
 */
public class TViewUtil {

    /**
     * Puts a centred text in place of a list while the list has nothing to show.
     */
    public static class EmptyViewBuilder {

        private final Context context;
        private String emptyText = "";

        private EmptyViewBuilder(Context context) {
            this.context = context;
        }

        /**
         * Each call returns a new builder, so no text or context is shared between calls.
         */
        public static EmptyViewBuilder getInstance(Context context) {
            return new EmptyViewBuilder(context);
        }

        public EmptyViewBuilder setEmptyText(String emptyText) {
            this.emptyText = emptyText;
            return this;
        }

        /**
         * Shows the empty text where view is. An AdapterView gets it as its empty view; a
         * RecyclerView is hidden while its adapter holds no items; any other view is hidden.
         * Binding the same view again only changes the text.
         */
        public void bindView(final View view) {
            // A TextView under this tag means bindView already ran for this view, so the stored
            // one is reused and no second text is inserted.
            Object tag = view.getTag(R.id.utils_empty_view);
            if (tag instanceof TextView) {
                ((TextView) tag).setText(emptyText);
                // AdapterView and RecyclerView keep switching visibility themselves, so only a
                // plain view is set back to showing the text.
                if (!(view instanceof AdapterView) && !(view instanceof RecyclerView)) {
                    ((TextView) tag).setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                }
                return;
            }
            // Without a ViewGroup parent there is nowhere to insert the text; nothing is tagged,
            // so a later call can try again.
            if (!(view.getParent() instanceof ViewGroup)) {
                return;
            }
            ViewGroup parent = (ViewGroup) view.getParent();
            final TextView emptyView = new TextView(context);
            emptyView.setText(emptyText);
            emptyView.setGravity(Gravity.CENTER);
            // Inserted right after the view with the view's layout params, so the text takes the
            // same place in the parent.
            parent.addView(emptyView, parent.indexOfChild(view) + 1, view.getLayoutParams());
            view.setTag(R.id.utils_empty_view, emptyView);

            if (view instanceof AdapterView) {
                ((AdapterView) view).setEmptyView(emptyView);
            } else if (view instanceof RecyclerView) {
                final RecyclerView recyclerView = (RecyclerView) view;
                final RecyclerView.Adapter adapter = recyclerView.getAdapter();
                final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        toggle(recyclerView, emptyView);
                    }

                    @Override
                    public void onItemRangeInserted(int positionStart, int itemCount) {
                        toggle(recyclerView, emptyView);
                    }

                    @Override
                    public void onItemRangeRemoved(int positionStart, int itemCount) {
                        toggle(recyclerView, emptyView);
                    }
                };
                // With an adapter already set, the observer is registered now and toggle sets the
                // starting state at once.
                if (adapter != null) {
                    adapter.registerAdapterDataObserver(observer);
                    toggle(recyclerView, emptyView);
                } else {
                    // With no adapter yet, each layout is checked until one appears; the listener
                    // then removes itself, so the observer is registered only once, on that
                    // adapter.
                    recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            RecyclerView.Adapter current = recyclerView.getAdapter();
                            if (current != null) {
                                recyclerView.removeOnLayoutChangeListener(this);
                                current.registerAdapterDataObserver(observer);
                                toggle(recyclerView, emptyView);
                            }
                        }
                    });
                }
            } else {
                view.setVisibility(View.GONE);
            }
        }

        private static void toggle(RecyclerView recyclerView, View emptyView) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // A missing adapter counts as empty. For example, 0 items shows the text and hides the
            // list, and 3 items does the reverse, so exactly one of the two is visible.
            boolean empty = adapter == null || adapter.getItemCount() == 0;
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }
}
