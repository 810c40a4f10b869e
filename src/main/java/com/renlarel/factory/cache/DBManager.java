/*
 * Stores class members, chat groups, keyed cache rows, notice read flags, member sync records and
 * app version info in an ActiveAndroid database, keeping in-memory copies of members and chat
 * groups. Member writes go to the database and then clear memoryMemberList, so the next
 * selectClazzMember(long) rebuilds it. updateClazzMembers picks a full replace, an upsert or a
 * delete from a server change set, then records its version. saveCache and selectCache store
 * content under one to three string keys and keep the last row in currentCache. Multi-row member
 * writes run in one transaction that is rolled back unless every save succeeds.
 */
package com.renlarel.factory.cache;

import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.renlarel.factory.bean.AppVersionInfo;
import com.renlarel.factory.bean.ClazzMemberBean;
import com.renlarel.factory.bean.ClazzMemberEntity;
import com.renlarel.factory.bean.MemberRecordBean;
import com.renlarel.factory.bean.NoticeBean;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.factory.bean.VersionInfo;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DBManager
{
    /**
     * Members of one class, ordered by user_rank as returned by selectClazzMemberForOrder; an
     * empty list means nothing is cached.
     */
    private static List<ClazzMember> memoryMemberList = new ArrayList<ClazzMember>();
    /**
     * Chat groups keyed by emobid only, so groups of different classes share one map;
     * initChatGroupDB clears and refills it.
     */
    private static HashMap<String, ChatGroup> memoryChatGroup = new HashMap<String, ChatGroup>();
    /**
     * Last cache row read or written by saveCache, reused when the next call's keys pass its equal
     * check.
     */
    public static OpenCache currentCache;
    /**
     * One-element buffer that the single-content saveCache overload fills and passes on, so every
     * such call overwrites the same array.
     */
    public static String[] contentSignle = new String[1];

    public static void initMemberDB(long clazzId)
    {
        // The cache is cleared first, so if the query fails and returns null the cache stays empty
        // and the next read queries again.
        memoryMemberList.clear();
        List<ClazzMember> members = selectClazzMemberForOrder(clazzId);
        if (members != null)
            memoryMemberList = members;
    }


    /**
     * 写入数据库中的班级成员
     */
    public static void saveMemberDB(List<ClazzMemberEntity> clazzMembers, long clazzId)
    {
        // Null or empty input leaves both the table and the cache untouched, so an empty list
        // never wipes the stored members.
        if (clazzMembers == null || clazzMembers.isEmpty())
            return;
        memoryMemberList.clear();
        try
        {
            // The delete and every insert share one transaction; if any save throws,
            // endTransaction runs without setTransactionSuccessful and the old rows are restored.
            ActiveAndroid.beginTransaction();
            deleteAllClazzMembers(clazzId);
            for (ClazzMemberEntity member : clazzMembers)
            {
                // role must be non-null here, since equals is called on it.
                if (member.role.equals("ORGADMIN"))//去除高校管理员
                {
                    continue;
                }

                ClazzMember clazzMember = new ClazzMember();
                clazzMember.user_type = member.role;
                // Rank comes from the role so selectClazzMemberForOrder can sort by it; for
                // example CLAZZMANAGER becomes 30.
                clazzMember.user_rank = getUserRank(member.role);
                clazzMember.memberid = member.identification;
                clazzMember.clazzid = clazzId;
                clazzMember.avatar = member.miniAvatar;
                clazzMember.nikeName = member.name;
                clazzMember.appStatus = member.appStatus;
                clazzMember.user_unit = member.workPlace;
                clazzMember.save();

            }
            ActiveAndroid.setTransactionSuccessful();
        }
        finally
        {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * 增量更新数据库中的班级成员
     */
    public static void updateMemberDB(List<ClazzMemberEntity> clazzMembers, long clazzId)
    {
        if (clazzMembers == null || clazzMembers.isEmpty())
            return;
        memoryMemberList.clear();
        try
        {
            ActiveAndroid.beginTransaction();
            for (ClazzMemberEntity member : clazzMembers)
            {
                // The existing row for this member and class is updated in place, and a missing
                // one becomes an insert. Unlike saveMemberDB, no role is skipped and other rows
                // are kept.
                ClazzMember clazzMember = selectClazzMember(member.identification, clazzId);
                if (clazzMember == null)
                {
                    clazzMember = new ClazzMember();
                    clazzMember.clazzid = clazzId;
                }
                clazzMember.user_type = member.role;
                clazzMember.user_rank = getUserRank(member.role);
                clazzMember.memberid = member.identification;
                clazzMember.clazzid = clazzId;
                clazzMember.avatar = member.miniAvatar;
                clazzMember.nikeName = member.name;
                clazzMember.appStatus = member.appStatus;
                clazzMember.user_unit = member.workPlace;
                clazzMember.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        }
        finally
        {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * 数据库班级成员刷新
     * 0：没有更新；1：全部更新；2：添加更新；3：删除成功；
     */
    public static int updateClazzMembers(long clazzId, ClazzMemberBean clazzes, String nowTime)
    {
        int ret = 0;
        if (clazzes != null)
        {
            List<ClazzMemberEntity> all = clazzes.getAll();
            List<ClazzMemberEntity> insert = clazzes.getInsert();
            List<Long> delete = clazzes.getDelete();
            // A non-empty all list wins and insert and delete are ignored. Otherwise insert runs
            // before delete and each sets ret, so a set that inserts two members and deletes one
            // id returns 3.
            if (all != null && all.size() > 0)
            {
                saveMemberDB(all, clazzId);
                ret = 1;
            } else
            {
                if (insert != null && insert.size() > 0)
                {
                    updateMemberDB(insert, clazzId);
                    ret = 2;
                }
                if (delete != null && delete.size() > 0)
                {
                    // Delete ids are wrapped in entities with only identification set, the only
                    // field deleteClazzMember reads.
                    List<ClazzMemberEntity> deleteMember = new ArrayList<ClazzMemberEntity>();
                    for (int i = 0; i < delete.size(); i++)
                    {
                        ClazzMemberEntity entity = new ClazzMemberEntity();
                        entity.identification = delete.get(i);
                        deleteMember.add(entity);
                    }
                    if (deleteMember.size() > 0)
                    {
                        deleteClazzMember(deleteMember, clazzId);
                        ret = 3;
                    }
                }
            }
            // A non-zero version is recorded whenever one is present, even when ret is 0, together
            // with nowTime, which getMemberVersion later compares with the clock.
            long version = clazzes.getLatestVersion();
            LogUtil.i("DBManager","version = " + version);
            if(version != 0)
            {
                saveMemberRecord(clazzId, version, nowTime);
            }
        }
        return ret;
    }

    public static void saveClazzMember(String nikeName, String avatar, long clazzId, String user_type, long memberid, long appStatus, String unit)
    {
        // Upserts one member by memberid and clazzId and ranks it from user_type; the one-argument
        // overload then clears the in-memory list.
        ClazzMember clazzMember = DBManager.selectClazzMember(memberid, clazzId);
        if (clazzMember == null)
            clazzMember = new ClazzMember();
        clazzMember.clazzid = clazzId;
        clazzMember.nikeName = nikeName;
        clazzMember.avatar = avatar;
        clazzMember.user_type = user_type;
        clazzMember.memberid = memberid;
        clazzMember.appStatus = appStatus;
        clazzMember.user_unit = unit;
        clazzMember.user_rank = getUserRank(user_type);
        saveClazzMember(clazzMember);
    }

    public static void saveClazzMember(ClazzMember mClazzMember)
    {
        mClazzMember.save();
        memoryMemberList.clear();
    }

    public static void saveClazzMember(ClazzMember mClazzMember, long clazzId)
    {
        // Unlike the one-argument overload, this reloads the cache for clazzId at once instead of
        // only clearing it.
        mClazzMember.save();
        initMemberDB(clazzId);
    }

    public static List<ClazzMember> selectClazzMemberWithType(String user_type, long clazzId)
    {
        return new Select().from(ClazzMember.class).where("clazzid = ? and user_type = ?", clazzId, user_type).execute();
    }

    public static List<ClazzMember> selectClazzMemberForSpeaker(long clazzId)
    {
        // Only the three staff roles are returned, lowest rank first: PROJECTADMIN (20),
        // CLAZZMANAGER (30), then PROFESSOR (40).
        return new Select().from(ClazzMember.class).where("clazzid = ? and (user_type = ? or user_type = ? or user_type = ?) ", clazzId, "PROJECTADMIN", "CLAZZMANAGER", "PROFESSOR").orderBy("user_rank ASC").execute();
    }

    public static void deleteClazzMember(long memberid, long clazzId)
    {
        memoryMemberList.clear();
        new Delete().from(ClazzMember.class).where("clazzid = ? and memberid = ?", clazzId, memberid).execute();
    }

    public static void deleteClazzMember(List<ClazzMemberEntity> delete, long clazzId)
    {
        if (delete != null && delete.size() > 0)
        {
            memoryMemberList.clear();
            // Each entity is deleted with its own statement and no transaction, so a failure
            // midway keeps the deletes already done.
            for (ClazzMemberEntity temp : delete)
            {
                long memberid = temp.identification;
                new Delete().from(ClazzMember.class).where("clazzid = ? and memberid = ?", clazzId, memberid).execute();
            }
        }
    }

    public static List<ClazzMember> selectClazzMemberForOrder(long clazzId)
    {
        // Any query exception is swallowed and reported as null, which callers treat as nothing
        // loaded.
        try {
            return new Select().from(ClazzMember.class).where("clazzid = ?", clazzId).orderBy("user_rank ASC").execute();
        }catch (Exception e)
        {

        }
        return null;
    }

    /**
     * The cached list holds one class: it is returned only while it is non-empty and its members
     * belong to clazzId.
     * Every member write clears it, so the next call reloads from the database. An empty result is
     * not cached and is queried again on every call.
     */
    public static List<ClazzMember> selectClazzMember(long clazzId)
    {
        List<ClazzMember> members = new ArrayList<>();
        if (memoryMemberList.isEmpty() || memoryMemberList.get(0).clazzid != clazzId)
        {
            // When the query fails this returns null rather than an empty list; on a hit the
            // cached list itself is returned, so a caller that changes it changes the cache.
            members = selectClazzMemberForOrder(clazzId);
            if (members != null && members.size() > 0)
            {
                memoryMemberList = members;
            }
        }else
        {
            members = memoryMemberList;
        }
        return members;
    }

    public static ClazzMember selectClazzMember(String memberid, String clazzId)
    {
        ClazzMember mClazzMember = new Select().from(ClazzMember.class).where("clazzid = ? and memberid = ?", clazzId, memberid).executeSingle();
        return mClazzMember;
    }

    public static ClazzMember selectClazzMember(long memberid, long clazzId)
    {
        ClazzMember mClazzMember = new Select().from(ClazzMember.class).where("clazzid = ? and memberid = ?", clazzId, memberid).executeSingle();
        return mClazzMember;
    }

    public static ClazzMember selectClazzMember(String emobId, long clazzId)
    {
        // The member id is the text after the last dot, so "user.42" gives 42. With no dot,
        // lastIndexOf is -1 and the whole string is parsed; any non-numeric text throws
        // NumberFormatException.
        long memberid = Long.parseLong(emobId.substring(emobId.lastIndexOf(".") + 1));
        return selectClazzMember(memberid, clazzId);
    }

    public static int getUserRank(String role)
    {
        // Lower ranks sort first in user_rank ASC queries; any other role, null included, gets 100
        // and sorts last.
        if ("PROJECTADMIN".equals(role))
        {
            return 20;
        }
        if ("CLAZZMANAGER".equals(role))
        {
            return 30;
        }
        if ("PROFESSOR".equals(role))
        {
            return 40;
        }
        if ("STUDENT".equals(role))
        {
            return 50;
        }
        return 100;
    }


    public static void initChatGroupDB(long clazzId)
    {
        // The map is rebuilt from the database; when two rows share an emobid, the later one is
        // kept.
        memoryChatGroup.clear();
        List<ChatGroup> chatGroups = selectChatGroup(clazzId);
        if (chatGroups != null)
        {
            for (int i = 0; i < chatGroups.size(); i++)
            {
                memoryChatGroup.put(chatGroups.get(i).emobid, chatGroups.get(i));
            }
        }
    }

    public static void saveChatGroup(String nikeName, String endTime, String emobid, List<UserBean> members, String activeId, long courseId, int chatable, long clazzId, String groupType)
    {
        // The database is read here, not the map, so an in-memory group is replaced by the stored
        // row plus these fields.
        ChatGroup chatGroup = new Select().from(ChatGroup.class).where("clazzid = ? and emobid = ?", clazzId, emobid).executeSingle();
        if (chatGroup == null)
        {
            // clazzid, emobid and courseId are set only when the group is first created; later
            // calls keep the stored courseId.
            chatGroup = new ChatGroup();
            chatGroup.clazzid = clazzId;
            chatGroup.emobid = emobid;
            chatGroup.courseId = courseId;
        }
        chatGroup.nikename = nikeName;
        chatGroup.activeid = activeId;
        chatGroup.groupType = groupType;
        chatGroup.endtime = endTime;
        chatGroup.chatable = chatable;
        // The map entry is set before createAvatarAndSave runs, so it holds the updated group even
        // if that call throws.
        memoryChatGroup.put(emobid, chatGroup);
        chatGroup.createAvatarAndSave(members, clazzId);
    }

    public static ChatGroup selectChatGroup(String emobid, long clazzId)
    {
        // A map hit is returned without checking its clazzid. Only a miss queries by clazzId and
        // emobid, and a null result is not cached, so it is queried again next time.
        ChatGroup chatGroup = memoryChatGroup.get(emobid);
        if (chatGroup == null)
        {
            chatGroup = new Select().from(ChatGroup.class).where("clazzid = ? and emobid = ?", clazzId, emobid).executeSingle();
            if (chatGroup == null)
                return null;
            memoryChatGroup.put(chatGroup.emobid, chatGroup);
        }
        return chatGroup;
    }

    public static List<ChatGroup> selectChatGroup(long clazzId)
    {
        return new Select().from(ChatGroup.class).where("clazzid = ?", clazzId).execute();
    }

    public static void deleteClazzMemberByType(String type, long clazzId)
    {
        memoryMemberList.clear();
        new Delete().from(ClazzMember.class).where("clazzid = ? and user_type = ?", clazzId, type).execute();
    }

    public static void deleteAllClazzMembers(long clazzId)
    {
        memoryMemberList.clear();
        new Delete().from(ClazzMember.class).where("clazzid = ?", clazzId).execute();
    }


    public static void saveCache(String content, String... keys)
    {
        DBManager.contentSignle[0] = content;
        saveCache(contentSignle, keys);
    }

    public static void saveCache(String[] contents, String... keys)
    {
        // Null or empty keys, or null contents, save nothing.
        if (null == keys || keys.length < 1 || null == contents)
            return;
        // currentCache is reused only when equal accepts these keys; otherwise the row for these
        // keys is read from the database, or left null when none exists.
        if (DBManager.currentCache == null || !DBManager.currentCache.equal(keys))
        {
            DBManager.currentCache = DBManager.selectCache(keys);
        }
        if (DBManager.currentCache == null)
        {
            DBManager.currentCache = new OpenCache();
            // A new row takes one to three keys. With more than three, no key is set, so key1
            // stays null while key2 and key3 keep their empty-string defaults.
            switch (keys.length)
            {
                case 1:
                    DBManager.currentCache.key1 = keys[0];
                    break;
                case 2:
                    DBManager.currentCache.key1 = keys[0];
                    DBManager.currentCache.key2 = keys[1];
                    break;
                case 3:
                    DBManager.currentCache.key1 = keys[0];
                    DBManager.currentCache.key2 = keys[1];
                    DBManager.currentCache.key3 = keys[2];
                    break;
                default:
                    break;

            }
        }
        // Contents map by position onto the three content columns. An array of length zero or more
        // than three changes none of them, yet the row is still saved.
        switch (contents.length)
        {
            case 1:
                DBManager.currentCache.cachecontent = contents[0];
                break;
            case 2:
                DBManager.currentCache.cachecontent = contents[0];
                DBManager.currentCache.second_cache = contents[1];
                break;
            case 3:
                DBManager.currentCache.cachecontent = contents[0];
                DBManager.currentCache.second_cache = contents[1];
                DBManager.currentCache.thrid_cache = contents[2];
                break;
            default:
                break;

        }
        DBManager.currentCache.save();
    }

    public static OpenCache selectCache(String... keys)
    {
        // The where clause follows the key count; keys "a", "b", "c" give "key_one = ? and
        // key_three = ? and key_two = ?" with arguments a, c, b in that order. keys must hold at
        // least one element, since keys[0] is always read.
        StringBuilder strQurary = new StringBuilder("key_one = ?");
        // keys are bound as arguments; String.valueOf keeps null keys matching "null" as before
        List<Object> args = new ArrayList<Object>();
        args.add(String.valueOf(keys[0]));
        switch (keys.length)
        {
            // Case 3 falls through into case 2, so three keys add both conditions.
            case 3:
                strQurary.append(" and key_three = ?");
                args.add(String.valueOf(keys[2]));
            case 2:
                strQurary.append(" and key_two = ?");
                args.add(String.valueOf(keys[1]));
                break;
            // With one key, or more than three, only key_one is compared, so any row with that
            // first key can match and executeSingle returns the first.
            default:
            case 1:
                break;
        }
        OpenCache cache = new Select().from(OpenCache.class).where(strQurary.toString(), args.toArray()).executeSingle();
        return cache;
    }


    public static void deleteCache(String... keys)
    {
        // Only the first row that selectCache matches is deleted.
        OpenCache mOpenCache = selectCache(keys);
        if (mOpenCache != null)
            mOpenCache.delete();
    }

    /**
     * 保存
     */
    public static void saveNoticeRead(long clazzId, long identification, int isRead)
    {
        // Upserts one read flag per clazzId and identification pair.
        NoticeBean noticeBean = selectNoticeReadBean(clazzId, identification);
        if (noticeBean == null)
        {
            noticeBean = new NoticeBean();
            noticeBean.clazzId = clazzId;
            noticeBean.identification = identification;
        }
        noticeBean.isRead = isRead;
        noticeBean.save();
    }

    /**
     * 查找
     */
    public static NoticeBean selectNoticeReadBean(long clazzId, long identification)
    {
        NoticeBean noticeBean = new Select().from(NoticeBean.class).where("clazz_id = ?" + " and " + "notice_id = ?", clazzId, identification).executeSingle();
        return noticeBean;
    }

    public static int getIsRead(long clazzId, long identification)
    {
        NoticeBean noticeBean = new Select().from(NoticeBean.class).where("clazz_id = ?" + " and " + "notice_id = ?", clazzId, identification).executeSingle();
        // A notice with no stored row counts as unread and returns 0.
        if (noticeBean == null)
        {
            return 0;
        }
        return noticeBean.isRead;
    }



    /**
     * 保存成员变更记录，变更记录主要是包含版本号和更新日期
     */
    public static void saveMemberRecord(long clazzId, long version, String date)
    {
        // Keeps one record per class and overwrites its version and date on each call.
        MemberRecordBean record = selectMemberRecord(clazzId);
        if(record == null)
        {
            record = new MemberRecordBean();
            record.clazzId = clazzId;
        }
        record.version = version;
        record.date = date;
        record.save();
    }

    /**
     * 查询班级成员变更记录，变更记录主要是包含版本号和更新日期
     */
    public static MemberRecordBean selectMemberRecord(long clazzId)
    {
        MemberRecordBean record = new Select().from(MemberRecordBean.class).where("clazz_id = ?",clazzId).executeSingle();
        return record;
    }

    /**
     * 查询班级成员变更版本号
     */
    public static long getMemberVersion(long clazzId)
    {
        // Returns 0 both when no record exists and when the record is stale, so callers cannot
        // tell these cases apart.
        long version = 0;
        MemberRecordBean record = selectMemberRecord(clazzId);
        if(record != null)
        {
            String memberDate = record.date;
            String currentDate = DateUtil.getTime4Millions();
            // If the current time string is empty, the age check is skipped and the stored version
            // is returned. Otherwise a record that DateUtil reports as 4 or more hours old gives
            // 0; one saved at 09:00 and read at 13:00 gives 4 and returns 0.
            if(!TextUtils.isEmpty(currentDate))
            {
                int diff = DateUtil.getTimeDifferenceHour(memberDate,currentDate);
                if(diff >= 4 )//过期，重新拉所有成员
                {
                    LogUtil.i("DBManager","diff = " + diff);
                    return version;
                }
            }
            version = record.version;
        }
        return version;
    }

    public static void saveVersionInfo(VersionInfo bean)
    {
        if(bean != null)
        {
            // The table is treated as a single row that is updated in place. device and platform
            // are set only when the row is created, while createDate is refreshed on every save.
            AppVersionInfo appVersionInfo = getVersionInfo();
            if (appVersionInfo != null) {
                appVersionInfo.iversion = bean.getiVersion();
                appVersionInfo.version = bean.getVersion();
                appVersionInfo.downloadUrl = bean.getDownloadUrl();
                appVersionInfo.description = bean.getDescription();
                appVersionInfo.type = bean.getType();
                appVersionInfo.createDate = DateUtil.getTime4Millions();
            }else{
                appVersionInfo = new AppVersionInfo();
                appVersionInfo.device = bean.getDevice();
                appVersionInfo.iversion = bean.getiVersion();
                appVersionInfo.version = bean.getVersion();
                appVersionInfo.downloadUrl = bean.getDownloadUrl();
                appVersionInfo.description = bean.getDescription();
                appVersionInfo.type = bean.getType();
                appVersionInfo.createDate = DateUtil.getTime4Millions();
                appVersionInfo.platform = bean.getPlatform();
            }
            appVersionInfo.save();
        }
    }

    public static AppVersionInfo getVersionInfo()
    {
        // With no where clause this returns whichever row the query yields first, or null when the
        // table is empty.
        AppVersionInfo appVersionInfo =  new Select().from(AppVersionInfo.class).executeSingle();
        return appVersionInfo;
    }

}
