// Stand-in for the ActiveAndroid ORM, which no registry serves: Model is the base of every stored row;
// its @Column fields are written to and read from its @Table through TableInfo.
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;

/**
 * A row of its class's table. The row id (column Id) is null until the first save().
 */
public abstract class Model {
    Long mId;

    public Model() {
    }

    public final Long getId() {
        return mId;
    }

    /**
     * Inserts the row when it has no id yet, otherwise updates the row with its id.
     */
    public final Long save() {
        TableInfo info = TableInfo.get(getClass());
        SQLiteDatabase db = info.open();
        if (mId == null) {
            mId = db.insertOrThrow(info.getTableName(), null, info.toValues(this));
        } else {
            db.update(info.getTableName(), info.toValues(this), TableInfo.ID + " = ?", new String[]{mId.toString()});
        }
        return mId;
    }

    public final void delete() {
        TableInfo info = TableInfo.get(getClass());
        info.open().delete(info.getTableName(), TableInfo.ID + " = ?", new String[]{String.valueOf(mId)});
    }

    /**
     * Two saved models are equal when they are rows of the same table with the same id; an unsaved
     * model equals only itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Model && mId != null) {
            Model other = (Model) obj;
            return mId.equals(other.mId)
                    && TableInfo.get(getClass()).getTableName().equals(TableInfo.get(other.getClass()).getTableName());
        }
        return this == obj;
    }

    @Override
    public int hashCode() {
        int hash = 31 * (mId == null ? super.hashCode() : mId.hashCode());
        return hash + TableInfo.get(getClass()).getTableName().hashCode();
    }
}
