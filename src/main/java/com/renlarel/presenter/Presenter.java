package com.renlarel.presenter;

import android.os.Bundle;

/**
 * Base presenter. The screen creates it once, attaches itself as the view while it is resumed and
 * destroys it with the screen; getView() is null while no view is attached.
 */
public class Presenter<View> {

    private View view;

    public final void create(Bundle savedState) {
        onCreate(savedState);
    }

    public final void takeView(View view) {
        this.view = view;
        onTakeView(view);
    }

    public final void dropView() {
        onDropView();
        view = null;
    }

    public final void destroy() {
        onDestroy();
    }

    public View getView() {
        return view;
    }

    /**
     * Called once, when the screen is created; presenters register their requests here.
     */
    protected void onCreate(Bundle savedState) {
    }

    protected void onTakeView(View view) {
    }

    protected void onDropView() {
    }

    protected void onDestroy() {
    }
}
