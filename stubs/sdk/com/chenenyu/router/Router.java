// Stand-in for the chenenyu Router library, which no registry serves: Router.build(path).with(bundle)
// .go(context) starts the activity whose @Route carries that path.
package com.chenenyu.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.chenenyu.router.annotation.Route;

import java.util.HashMap;
import java.util.Map;

/**
 * The route table is built once, from the activities the app's manifest declares: each one whose
 * class carries @Route is entered under every path it names. A path with no activity starts nothing.
 */
public final class Router {
    private static final String TAG = "Router";
    private static Map<String, Class<?>> sRoutes;

    private final String mPath;
    private Bundle mExtras;

    private Router(String path) {
        mPath = path;
    }

    public static Router build(String path) {
        return new Router(path);
    }

    public Router with(Bundle extras) {
        mExtras = extras;
        return this;
    }

    public void go(Context context) {
        // The path must match exactly in a table this stub builds at run time from the manifest's
        // activities and their @Route annotations. The library builds its table from classes that
        // its annotation processor generates at compile time, and it runs interceptors before
        // starting the activity.
        Class<?> target = routes(context).get(mPath);
        if (target == null) {
            Log.w(TAG, "No activity has route " + mPath);
            return;
        }
        Intent intent = new Intent(context, target);
        if (mExtras != null) {
            intent.putExtras(mExtras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static synchronized Map<String, Class<?>> routes(Context context) {
        if (sRoutes == null) {
            Map<String, Class<?>> routes = new HashMap<>();
            try {
                PackageInfo info = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
                if (info.activities != null) {
                    for (ActivityInfo activity : info.activities) {
                        Class<?> type;
                        try {
                            type = Class.forName(activity.name, false, context.getClassLoader());
                        } catch (ClassNotFoundException e) {
                            continue;
                        }
                        Route route = type.getAnnotation(Route.class);
                        if (route != null) {
                            for (String path : route.value()) {
                                routes.put(path, type);
                            }
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
            sRoutes = routes;
        }
        return sRoutes;
    }
}
