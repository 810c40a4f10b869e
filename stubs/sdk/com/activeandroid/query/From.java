// Stand-in for the ActiveAndroid ORM, which no registry serves: From holds the table, WHERE clause
// (values bound as parameters), GROUP BY and ORDER BY of a Select or Delete, and runs it on SQLite.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.List;

/**
 * The parts may be given in any order; the SQL is put together when the query runs.
 */
public final class From {
    private final TableInfo mTable;
    private final boolean mDelete;
    private final boolean mDistinct;
    private String mWhere;
    private Object[] mArgs = new Object[0];
    private String mGroupBy;
    private String mOrderBy;

    From(Class<? extends Model> table, boolean delete, boolean distinct) {
        mTable = TableInfo.get(table);
        mDelete = delete;
        mDistinct = distinct;
    }

    public From where(String clause, Object... args) {
        mWhere = clause;
        mArgs = args;
        return this;
    }

    public From groupBy(String groupBy) {
        mGroupBy = groupBy;
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    /**
     * Select: all matching rows as models (an empty list when none match). Delete: removes the
     * matching rows and returns null.
     */
    public <T extends Model> List<T> execute() {
        SQLiteDatabase db = mTable.open();
        if (mDelete) {
            db.delete(mTable.getTableName(), mWhere, arguments());
            return null;
        }
        return mTable.load(db.rawQuery(selectSql(false), arguments()));
    }

    /**
     * The first matching row, or null.
     */
    public <T extends Model> T executeSingle() {
        List<T> models = mTable.load(mTable.open().rawQuery(selectSql(true), arguments()));
        return models.isEmpty() ? null : models.get(0);
    }

    /**
     * Number of rows the select would return.
     */
    public int count() {
        Cursor cursor = mTable.open().rawQuery("SELECT COUNT(*) FROM (" + selectSql(false) + ")", arguments());
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private String selectSql(boolean single) {
        StringBuilder sql = new StringBuilder("SELECT ");
        if (mDistinct) {
            sql.append("DISTINCT ");
        }
        sql.append("* FROM \"").append(mTable.getTableName()).append("\"");
        if (mWhere != null) {
            sql.append(" WHERE ").append(mWhere);
        }
        if (mGroupBy != null) {
            sql.append(" GROUP BY ").append(mGroupBy);
        }
        if (mOrderBy != null) {
            sql.append(" ORDER BY ").append(mOrderBy);
        }
        if (single) {
            sql.append(" LIMIT 1");
        }
        return sql.toString();
    }

    /**
     * Bound values as text (toString()); SQLite compares the text with numeric columns as numbers.
     */
    private String[] arguments() {
        String[] args = new String[mArgs.length];
        for (int i = 0; i < mArgs.length; i++) {
            args[i] = mArgs[i] == null ? null : mArgs[i].toString();
        }
        return args;
    }
}
