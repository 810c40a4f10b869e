/*
 * Builds a group avatar by joining up to five member images and caches it as a PNG named
 * "<avatarId>*<count>.png". loadGroupAvatar first finds the ChatGroup for the avatar id and the
 * current class. It reuses the cached file if the count in its name is at least the current count.
 * Otherwise it picks a new file name and saves that path. The private overload shows an existing
 * file at once. If there is no file, it fetches the images on the IO thread, keeps the first five
 * that load, joins them, writes the PNG and sets it only if the view still belongs to that avatar.
 */
package com.open.face2facestudent.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.renlarel.common.view.circularavatar.JoinBitmaps;
import com.renlarel.factory.cache.ChatGroup;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.factory.imp.AvatarAble;
import com.renlarel.utils.ImageUtils;
import com.renlarel.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GroupAvatarHelper2 {

    /**
     * All composite avatar files are written under this app-owned cache directory.
     */
    private final static File cacheDir = StorageUtils.getOwnCacheDirectory(TApplication.getInstance(), "ONION");

    /**
     * Side length of 45dp converted to pixels, computed once when the class loads.
     */
    private final static int avatarSize = ScreenUtils.dip2px(TApplication.getInstance(), 45f);
    /**
     * Maps an ImageView's hash code to the avatar id last requested for it, so a view reused for
     * another group does not show a stale result.
     */
    private final Map<Integer, String> cacheKeysForImageAwares = Collections
            .synchronizedMap(new HashMap<Integer, String>());

    private List<Bitmap> bitmaps = new ArrayList<>();

    public void loadImage(String avatarPath) {
        ImageLoader.getInstance().loadImage(avatarPath, imageLoadingListener);
    }

    public void loadGroupAvatar(final AvatarAble avatarAble, final ImageView imageView) {
        // An empty image list returns without touching the view.
        int bitmapNumber = avatarAble.getImageList().size();
        if (bitmapNumber < 1) {
            return;
        }
        // Caps the count at five; for example, 8 images give 5.
        bitmapNumber = bitmapNumber <= 5 ? bitmapNumber : 5;

        // With no matching ChatGroup for this class, nothing is loaded.
        ChatGroup chatGroup = DBManager.selectChatGroup(avatarAble.getAvatarId(), TApplication.getInstance().clazzId);
        if (chatGroup == null) {
            return;
        }
        if (TextUtils.isEmpty(chatGroup.avatarpath)) {
            // For example, avatar id "42" with 3 images gives "42*3.png"; the path is saved so
            // later calls find it.
            File cacheAvatar = new File(cacheDir, avatarAble.getAvatarId() + "*" + bitmapNumber + ".png");
            chatGroup.avatarpath = cacheAvatar.getAbsolutePath();
            loadGroupAvatar(avatarAble, imageView, cacheAvatar);
            chatGroup.save();
        } else {
            // 缓存文件名中 "*" 之后记录了拼合的头像数量
            int cachenum = Integer.parseInt(chatGroup.avatarpath.substring(chatGroup.avatarpath.lastIndexOf("*") +
                    1, chatGroup.avatarpath.lastIndexOf(".png")));
            // For example, a cached "42*3.png" with 5 images now rebuilds as "42*5.png". If the
            // count drops to 2, the 3-image file is kept. parseInt throws if the stored path lacks
            // the "*<number>.png" form.
            if (cachenum < bitmapNumber) {
                File cacheAvatar = new File(cacheDir, avatarAble.getAvatarId() + "*" + bitmapNumber + ".png");
                chatGroup.avatarpath = cacheAvatar.getAbsolutePath();
                loadGroupAvatar(avatarAble, imageView, cacheAvatar);
                chatGroup.save();
            } else {
                File cacheAvatar = new File(chatGroup.avatarpath);
                loadGroupAvatar(avatarAble, imageView, cacheAvatar);
            }
        }
    }

    private void loadGroupAvatar(final AvatarAble avatarAble, final ImageView imageView, final
    File file) {
        // A cached file is decoded synchronously on the calling thread.
        if (file.exists()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        } else {
            // Recorded before the async work, so the completion step can tell whether this view
            // was requested again meanwhile.
            cacheKeysForImageAwares.put(imageView.hashCode(), avatarAble.getAvatarId());
            // Each call gets its own list, so parallel builds for different views do not mix
            // bitmaps.
            final List<Bitmap> bitmaps = new ArrayList<>();
            Observable.from(avatarAble.getImageList()).flatMap(new Func1<String, Observable<Bitmap>>() {
                @Override
                public Observable<Bitmap> call(String s) {
                    // Once more than five bitmaps are collected, further images are skipped as
                    // null, and the filter removes those.
                    if (bitmaps.size() > 5) {
                        return Observable.just(null);
                    }
                    // Loads each image synchronously on the IO thread; a failed load yields null.
                    return Observable.just(ImageUtils.GetLocalOrNetBitmap(s));
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .filter(new Func1<Bitmap, Boolean>() {
                        @Override
                        public Boolean call(Bitmap bitmap) {
                            // Dropping nulls means take(5) counts only images that actually
                            // loaded.
                            return bitmap != null;
                        }
                    }).take(5).doOnCompleted(new Action0() {
                // Runs after take(5) has passed five bitmaps or the list ends, and every bitmap
                // has already been added by the subscriber below.
                @Override
                public void call() {
                    Bitmap combined = JoinBitmaps.createBitmap(avatarSize, avatarSize, bitmaps);
                    FileOutputStream out = null;
                    try {
                        // Write failures are only printed, so the view may still get the bitmap
                        // even if no cache file was saved.
                        out = new FileOutputStream(file);
                        combined.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } catch (Exception e) {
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
                    // For example, if the view was reassigned to another group before this
                    // finished, the file is still cached but this bitmap is not shown.
                    if (avatarAble.getAvatarId().equals(cacheKeysForImageAwares.get(imageView
                            .hashCode()))) {
                        imageView.setImageBitmap(combined);
                    }
                }
            })
                    .subscribe(new Action1<Bitmap>() {
                        @Override
                        public void call(Bitmap bitmap) {
                            // Collects each loaded bitmap on the main thread, in arrival order,
                            // for the join.
                            bitmaps.add(bitmap);
                        }
                    });
        }

    }

    /**
     * Shared listener passed to ImageLoader by loadImage; each of its callbacks has an empty body.
     */
    ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String s, View view) {

        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {

        }

        @Override
        public void onLoadingCancelled(String s, View view) {

        }
    };


}
