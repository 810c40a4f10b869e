/*
 * Builds a group avatar by joining up to five member images into one square bitmap, caches it as a
 * PNG file, and shows it in an ImageView. The public entry points choose a cache file whose name
 * carries the avatar id and the image count, and store that path on the group. The private
 * overload reuses an existing file or starts generation. loadAndShow loads each image on an io
 * thread, swaps failures for a random default face on the main thread, joins and writes the
 * result, and sets it on the view. It sets the bitmap only if cacheKeysForImageAwares still maps
 * that view to the same avatar id.
 */
package com.renlarel.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.renlarel.R;
import com.renlarel.base.BaseApplication;
import com.renlarel.common.view.circularavatar.JoinBitmaps;
import com.renlarel.factory.cache.ChatGroup;
import com.renlarel.factory.imp.AvatarAble;
import com.renlarel.utils.ImageUtils;
import com.renlarel.utils.ScreenUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 群聊  头像
 */
public class GroupAvatarHelper {
    public static final String TAG = ".open";
    /**
     * Shared directory for composite avatars; each file is named "<avatarId>*<count>.open", and
     * loadGroupAvatar parses the count back out of that name.
     */
    public static final File cacheDir = StorageUtils.getOwnCacheDirectory(BaseApplication.getInstance(), "ONION");
    private static final int avatarSize = ScreenUtils.dip2px(BaseApplication.getInstance(), 45);
    /**
     * Maps an ImageView's hashCode to the avatar id last requested for it, so a late result for
     * another group is not shown on a reused view; synchronized because entries are written from
     * callers and read on completion.
     */
    private static final Map<Integer, String> cacheKeysForImageAwares = Collections.synchronizedMap(new HashMap<Integer, String>());
    private static Bitmap defbitmap1 = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.mipmap.face1);
    private static Bitmap defbitmap2 = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.mipmap.face2);
    private static Bitmap defbitmap3 = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.mipmap.face3);
    private static Bitmap defbitmap4 = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.mipmap.face4);
    private static Bitmap defbitmap5 = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.mipmap.face5);
    /**
     * Fallback faces, picked at random for any member image that is null or fails to load.
     */
    private static Bitmap[] defbitmaps = {defbitmap1, defbitmap2, defbitmap3, defbitmap4, defbitmap5};
    private static Random random = new Random();

    /**
     * Does nothing when the group has no images; otherwise the count is clamped to 5, so a group
     * with 8 images uses "id*5.open".
     */
    public static void loadGroupAvatar(ChatGroup group, ImageView imageView) {
        int num = group.getImageList().size();
        if (num < 1){
            return;
        }
        num = num <= 5 ? num : 5;

        File cachefile;
        if (TextUtils.isEmpty(group.avatarpath)) {
            cachefile = new File(cacheDir, group.getAvatarId() + "*" + num + ".open");
            group.avatarpath = cachefile.getAbsolutePath();
            loadGroupAvatar(group, imageView, cachefile);
        } else {
            // Takes the text between the last '*' and the last ".open" of the stored path, e.g.
            // ".../g1*3.open" gives 3; a stored path not in this form makes parseInt throw.
            String s = group.avatarpath.substring(group.avatarpath.lastIndexOf("*") + 1, group.avatarpath.lastIndexOf(".open"));
            int cachenum = Integer.parseInt(s);
            // A cached count lower than the current one (cached 3, now 4) forces a new file; an
            // equal or higher count (cached 5, now 4) reuses the old file.
            if (cachenum < num) {
                cachefile = new File(cacheDir, group.getAvatarId() + "*" + num + ".open");
                group.avatarpath = cachefile.getAbsolutePath();
                loadGroupAvatar(group, imageView, cachefile);
            } else {
                cachefile = new File(group.avatarpath);
                loadGroupAvatar(group, imageView, cachefile);
            }
        }
        // Persists avatarpath on every call, including when the existing file was reused.
        group.save();
    }

    /**
     * Regenerates unconditionally, without a view and without checking for an existing file.
     */
    public static void loadGroupAvatarForce(ChatGroup group) {
        int num = group.getImageList().size();
        if (num < 1){
            return;
        }
        num = num <= 5 ? num : 5;

        File cachefile = new File(cacheDir, group.getAvatarId() + "*" + num + ".open");
        // loadAndShow returns before the bitmap is written, so the path is saved while the file
        // may not exist yet.
        loadAndShow(group,null,cachefile);
        group.avatarpath = cachefile.getAbsolutePath();
        group.save();
    }

    /**
     * If the file exists it is decoded synchronously on the calling thread; otherwise the view is
     * first registered under the group's id so completion can tell whether it is still the right
     * target.
     */
    private static void loadGroupAvatar(AvatarAble group, ImageView imageView, File cachefile) {
        if (cachefile.exists()) {
            if (imageView != null)
                imageView.setImageBitmap(BitmapFactory.decodeFile(cachefile.getAbsolutePath()));
        } else {
            if (imageView != null)
                cacheKeysForImageAwares.put(imageView.hashCode(), group.getAvatarId());
            loadAndShow(group, imageView, cachefile);
        }
    }

    /**
     * The bitmaps list is filled in onNext and read in doOnCompleted; both run after observeOn, on
     * the main thread, so no extra locking is needed.
     */
    private static void loadAndShow(AvatarAble group, ImageView imageView, File cachefile) {
        final List<Bitmap> bitmaps = new ArrayList<>();
        Observable.from(group.getImageList()).flatMap(new Func1<String, Observable<Bitmap>>() {
            @Override
            public Observable<Bitmap> call(String s) {
                if (s == null) {
                    // A null path still emits one item, null, which the next step turns into a
                    // default face so the image count stays the same.
                    return Observable.just(null);
                } else {
                    return Observable.just(ImageUtils.GetLocalOrNetBitmap(s));
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new Func1<Bitmap, Observable<Bitmap>>() {
            @Override
            public Observable<Bitmap> call(Bitmap bitmap) {
                if (bitmap != null) {
                    return Observable.just(bitmap);
                } else {
                    // nextInt(5) yields an index 0 to 4, covering the five default faces.
                    return Observable.just(defbitmaps[random.nextInt(5)]);
                }
            }
        }).take(5).doOnCompleted(new Action0() {
            @Override
            public void call() {
                // Joins the collected bitmaps into one square of avatarSize, which is 45dp
                // converted to pixels.
                Bitmap bitmap = JoinBitmaps.createBitmap(avatarSize, avatarSize, bitmaps);
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(cachefile);
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (Exception e) {
                    // A write failure is only printed; the bitmap is still shown below, but the
                    // file stays missing, so the next load regenerates it.
                    e.printStackTrace();
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // 避免在回收视图上设置错误的头像
                if (imageView != null && group.getAvatarId().equals(cacheKeysForImageAwares.get(imageView.hashCode())))
                    imageView.setImageBitmap(bitmap);
            }
        }).subscribe(new Action1<Bitmap>() {
            @Override
            public void call(Bitmap s) {
                bitmaps.add(s);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // After an error doOnCompleted does not run, so no file is written and the view
                // keeps whatever it showed before.
                throwable.printStackTrace();
            }
        });

    }


}
