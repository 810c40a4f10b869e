/*
 * Keeps each user's do-not-disturb groups as UnnotifyBean rows in the ActiveAndroid database, one
 * row per user and group id. addUnNotify and removeUnNotify first reload the user's groups through
 * getUnNotifyGroups, while isOpenNotify counts matching rows directly. The class also forwards
 * class-member lookups to DBManager and orders a user list by role.
 */
package com.renlarel.utils;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.factory.cache.ClazzMember;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.factory.cache.UnnotifyBean;

import java.util.ArrayList;
import java.util.List;

  /*<p>用户在某个群组中是否全局免打扰</p>
  * 方法有：
  *  getUnNotifyGroups（获取全局免打扰群组数组）
  *  addUnNotify（增加群组到免打扰数组中）
  *  removeUnNotify（从全局免打扰数组中去除群组）
  *  isOpenNotify（查看是否打开全局免打扰）
  * */

 public class GroupUtils {

   /**
    * Replaced by a fresh list on every getUnNotifyGroups call, so it holds the groups of whichever
    * user was loaded last.
    */
   private static ArrayList<String> list;



   /**
    * @param user_id
    * @return java.util.ArrayList<java.lang.String>
    * @description 获取某个用户免打扰群组
    */
   public static ArrayList<String> getUnNotifyGroups(long user_id) {
     // Reads every row stored for the user; a user with no rows yields an empty list, not null.
     List<UnnotifyBean> unnotifyBeens = new Select().from(UnnotifyBean.class).where("user_id = ?", user_id).execute();
     list = new ArrayList<>();
     if (unnotifyBeens != null) {
       for (int i = 0; i < unnotifyBeens.size(); i++) {
         list.add(unnotifyBeens.get(i).groupId);
       }
     }
     return list;
   }

  /*<p>加入到免打扰群</p>*/
   public static void addUnNotify(String group_id, long user_id) {
     ArrayList<String> list = getUnNotifyGroups(user_id);
     // This check stops the method from saving a second row for a group the user already has.
     if (!list.contains(group_id)) {
       list.add(group_id);
       UnnotifyBean unnotifyBean=new UnnotifyBean();
       unnotifyBean.userId=user_id;
       unnotifyBean.groupId=group_id;
       unnotifyBean.save();
     }
   }

   /**
    * <p>移除免打扰群</p>
    */
   public static void removeUnNotify(String group_id, long user_id) {
     ArrayList<String> list = getUnNotifyGroups(user_id);
     list.remove(group_id);
     // Deletes every row that matches both user and group, and does nothing when no row matches.
     new Delete().from(UnnotifyBean.class).where("user_id = ? and group_id = ?", user_id,group_id).execute();
   }

   public static boolean isOpenNotify(String group_id, String user_id) {
     // True means at least one do-not-disturb row exists for this user and group.
     int count= new Select().from(UnnotifyBean.class).where("user_id = ? and group_id = ?", user_id,group_id).count();
     if(count>0){
       return true;
     }else{
       return false;
     }
   }

   public static List<ClazzMember> getAllTypeClazzMembers(long id) {
     return DBManager.selectClazzMember(id);
   }


   /**
    * Groups users in a fixed role order: PROJECTADMIN, CLAZZMANAGER, PROFESSOR, then STUDENT,
    * keeping input order inside each group. Null entries and any other role are dropped. Example:
    * [STUDENT a, PROFESSOR b, STUDENT c, PROJECTADMIN d] gives [d, b, a, c]. userList itself must
    * not be null.
    */
   public static ArrayList<UserBean> getSortUserBeanList(List<UserBean> userList) {
     ArrayList<UserBean> sortUserList = new ArrayList<>();
     List<UserBean> tmep_projectadmin = new ArrayList<>();
     List<UserBean> tmep_clazz = new ArrayList<>();
     List<UserBean> tmep_pro = new ArrayList<>();
     List<UserBean> tmep_stu = new ArrayList<>();
     for (int i = 0; i < userList.size(); i++) {
       UserBean userBean = userList.get(i);
       if(userBean!=null){
         String role = userBean.getRole();
         if ("PROJECTADMIN".equals(role)) {
           tmep_projectadmin.add(userBean);
         } else if ("CLAZZMANAGER".equals(role)) {
           tmep_clazz.add(userBean);
         } else if ("PROFESSOR".equals(role)) {
           tmep_pro.add(userBean);
         } else if ("STUDENT".equals(role)) {
           tmep_stu.add(userBean);
         }
       }

     }
     sortUserList.addAll(tmep_projectadmin);
     sortUserList.addAll(tmep_clazz);
     sortUserList.addAll(tmep_pro);
     sortUserList.addAll(tmep_stu);
     return sortUserList;
   }
 }
