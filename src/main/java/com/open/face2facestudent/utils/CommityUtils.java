/*
 * Keeps the ids of topics the user has liked and collected in two static in-memory lists, mirrored
 * to ACache under a per-user key. The loaders first restore the cached list, then ask the server.
 * A successful reply replaces both the memory list and the cache, while a failure leaves the
 * cached values in place. The setters change the memory list and rewrite the cache. The class also
 * renders a role badge on a TextView and flattens or searches user lists by class.
 */
package com.open.face2facestudent.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.renlarel.factory.bean.ClassEntity;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.utils.ACache;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.group.TopicIds;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CommityUtils {

    /**
     * Liked topic ids for the current user; filled by getPraiseList and setPraise, and read by
     * getPraise.
     */
    private static ArrayList<Long> praises = new ArrayList<>();
    /**
     * Collected topic ids; stored in a separate cache named my_collect_list, so its key shares the
     * prasielist prefix without clashing with praises.
     */
    private static ArrayList<Long> collects = new ArrayList<>();

    public static boolean getPraise(long id) {
        return praises.contains(id);
    }

    public static void setPraise(long id) {
        // Appends the id and rewrites the whole list to the cache under prasielist plus the user
        // id.
        praises.add(id);
        ACache.get(TApplication.getInstance(),"my_praise_list").put("prasielist" + TApplication.getInstance().userId, praises);
    }

    public static void getPraiseList(BasePresenter mPresenter) {
        List<Long> list = (ArrayList<Long>) ACache.get(TApplication.getInstance(),"my_praise_list").getAsObject("prasielist" + TApplication.getInstance().userId);
        // The cache is applied first so getPraise answers before the server replies; a missing
        // cache entry leaves the memory list as it was.
        if (list != null) {
            praises.clear();
            praises.addAll(list);
        }
        Observable<OpenResponse> observable = TApplication.getServerAPI().getTopicLikes(mPresenter.getBuilder().build());
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<OpenResponse>() {
            @Override
            public void call(OpenResponse openResponse) {
                TopicIds topics = (TopicIds) openResponse.parseBean(TopicIds.class);
                // An unparsable reply keeps whatever list was already loaded.
                if (topics == null) return;
                praises.clear();
                praises.addAll(topics.getTopics());
                ACache.get(TApplication.getInstance(),"my_praise_list").put("prasielist" + TApplication.getInstance().userId, praises);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    public static boolean getCollect(long id) {
        return collects.contains(id);
    }

    public static void setCollect(long id, int collect) {
        // 1 adds the id; any other value removes it if present.
        if (collect == 1) {
            collects.add(id);
        } else if (collects.contains(id)) {
            // id is a primitive long, which cannot narrow to int, so this calls remove(Object) and
            // removes the first matching value, not an index.
            collects.remove(id);
        }

        ACache.get(TApplication.getInstance(),"my_collect_list").put("prasielist" + TApplication.getInstance().userId, collects);
    }

    public static void getCollectList(BasePresenter mPresenter) {
        List<Long> list = (ArrayList<Long>) ACache.get(TApplication.getInstance(),"my_collect_list").getAsObject("prasielist" + TApplication.getInstance().userId);
        if (list != null) {
            collects.clear();
            collects.addAll(list);
        }
        Observable<OpenResponse> observable = TApplication.getServerAPI().getTopicCollects(mPresenter.getBuilder().build());
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<OpenResponse>() {
            @Override
            public void call(OpenResponse openResponse) {
                TopicIds topics = (TopicIds) openResponse.parseBean(TopicIds.class);
                    if (topics == null) return;
                collects.clear();
                collects.addAll(topics.getTopics());
                ACache.get(TApplication.getInstance(),"my_collect_list").put("prasielist" + TApplication.getInstance().userId, collects);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    public static void setRole(TextView text, String role) {
        if (text == null || TextUtils.isEmpty(role)) return;
        // For example, "ORGADMIN", "PROJECTADMIN" and "ADMIN" all show 管理员 with one background. A
        // null view or an empty role leaves the view untouched.
        switch (role) {
            case "PROFESSOR":
                text.setText("专家");
                text.setBackgroundResource(R.drawable.shap_role_experts);
                break;
            case "CLAZZMANAGER":
                text.setText("班主任");
                text.setBackgroundResource(R.drawable.shap_role_manager);
                break;
            case "ORGADMIN"://校管理员
            case "PROJECTADMIN"://项目管理员
            case "ADMIN"://超级管理员
                text.setText("管理员");
                text.setBackgroundResource(R.drawable.shap_role_orgadmin);
                break;
            case "STUDENT":
            // Unrecognised roles are shown like students: empty text with the student background.
            default:
                text.setText("");
                text.setBackgroundResource(R.drawable.shap_role_student);
                break;
        }
    }

    /**
     * userBeans must not be null. For example, user 5 with classes c1 and c2 plus a user with none
     * gives [c1, c2], both stamped with userid 5.
     */
    public static List<ClassEntity> getClzzListFromUserList(List<UserBean> userBeans) {
        List<ClassEntity> classEntitys = new ArrayList<>();
        for (UserBean userBean: userBeans) {
            List<ClassEntity> classList = userBean.getClazzs();
            if (classList != null && !classList.isEmpty()) {
                for (ClassEntity classEntity : classList) {
                    // Writes into the ClassEntity objects held by the users themselves, so the
                    // stamp is also visible through userBeans.
                    classEntity.userid = userBean.getIdentification();
                }
                classEntitys.addAll(classList);
            }
        }
        return classEntitys;
    }

    /**
     * Returns the first user whose identification equals userId, or null when none match;
     * userBeans must not be null.
     */
    public static UserBean getClazzInUser(List<UserBean> userBeans, long userId) {
        for (UserBean userBean: userBeans) {
           if (userId == userBean.getIdentification()) {
               return userBean;
           }
        }
        return null;
    }

}
