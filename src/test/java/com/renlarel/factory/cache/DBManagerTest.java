/*
 * Checks DBManager's cached class members over Robolectric's SQLite. A first update with an 'all'
 * list reloads class 101, and a second update with 'insert' and 'delete' changes it. Each update
 * stores latestVersion as the class's member-record version.
 */
package com.renlarel.factory.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.renlarel.factory.bean.ClazzMemberBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Class members in the local database, over the ActiveAndroid stand-in's SQLite tables. */
@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    private static ClazzMemberBean members(String json) {
        return new Gson().fromJson(json, ClazzMemberBean.class);
    }

    @Test
    public void fullReloadThenIncrementalChangesKeepTheClassMembers() {
        int full = DBManager.updateClazzMembers(101, members("{'all':["
                + "{'identification':1,'name':'李明','role':'student','miniAvatar':'a1','workPlace':'一中'},"
                + "{'identification':2,'name':'陈老师','role':'teacher'},"
                + "{'identification':3,'name':'管理员','role':'ORGADMIN'}],'latestVersion':4}"), "2026-12-17 10:00:00");
        assertEquals(1, full);
        assertEquals(2, DBManager.selectClazzMemberForOrder(101).size());
        assertEquals("李明", DBManager.selectClazzMember(1, 101).nikeName);
        // The ORGADMIN member is not stored, so three members give two rows.
        assertNull("a full reload drops organisation admins", DBManager.selectClazzMember(3, 101));
        assertEquals(4, DBManager.selectMemberRecord(101).version);

        int changes = DBManager.updateClazzMembers(101, members("{'insert':[{'identification':1,'name':'李明明','role':'student'},"
                + "{'identification':5,'name':'王芳','role':'student'}],'delete':[2],'latestVersion':6}"), "2026-12-17 11:00:00");
        // Two inserts plus one delete give 3. Member 1 is updated rather than duplicated, so after
        // member 2 goes the class holds members 1 and 5.
        assertEquals("delete runs last", 3, changes);
        assertEquals("李明明", DBManager.selectClazzMember(1, 101).nikeName);
        assertNull(DBManager.selectClazzMember(2, 101));
        assertEquals(2, DBManager.selectClazzMemberForOrder(101).size());
        assertEquals(6, DBManager.selectMemberRecord(101).version);
        // Class 102 was never loaded, so it has no rows.
        assertEquals("other classes untouched", 0, DBManager.selectClazzMemberForOrder(102).size());
    }
}
