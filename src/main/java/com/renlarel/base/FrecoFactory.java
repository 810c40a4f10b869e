package com.renlarel.base;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Fresco helper: turns image addresses into Uris and shows them; initialises Fresco with the
 * application context when it has not been yet.
 */
public class FrecoFactory {

    private static FrecoFactory instance;

    private FrecoFactory() {
    }

    public static synchronized FrecoFactory getInstance(Context context) {
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context.getApplicationContext());
        }
        if (instance == null) {
            instance = new FrecoFactory();
        }
        return instance;
    }

    /**
     * An empty or null address gives null, which shows no image.
     */
    public Uri getUriFromStr(String url) {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url);
    }

    public void disPlay(SimpleDraweeView view, String url) {
        view.setImageURI(getUriFromStr(url));
    }
}
