// Stand-in for the multiline-collapsingtoolbar library (net.opacapp.multilinecollapsingtoolbar), which
// no registry serves: turns AppBarLayout offsets into expanded / collapsed / in-between states.
package net.opacapp.multilinecollapsingtoolbar;

import android.support.design.widget.AppBarLayout;

/**
 * onStateChanged is called only when the state changes: EXPANDED at offset 0, COLLAPSED once the
 * whole scroll range is used, IDLE in between.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != mCurrentState) {
            mCurrentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
