// Stand-in for the ActiveAndroid ORM, which no registry serves: TableInfo reads a model class's
// @Table and @Column annotations, creates its table and maps rows to and from model objects.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Table name and stored fields of one Model subclass. Supported field types: String, int, long,
 * short, byte, boolean, double, float (primitive or boxed) and byte[].
 */
public final class TableInfo {
    public static final String ID = "Id";

    private static final Map<Class<?>, TableInfo> INFOS = new HashMap<>();

    private final Class<? extends Model> mType;
    private final String mTableName;
    private final List<Field> mFields = new ArrayList<>();
    private final List<String> mColumns = new ArrayList<>();

    private TableInfo(Class<? extends Model> type) {
        mType = type;
        mTableName = type.getAnnotation(Table.class).name();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null) {
                    field.setAccessible(true);
                    mFields.add(field);
                    mColumns.add(column.name());
                }
            }
        }
    }

    public static synchronized TableInfo get(Class<? extends Model> type) {
        TableInfo info = INFOS.get(type);
        if (info == null) {
            info = new TableInfo(type);
            INFOS.put(type, info);
        }
        return info;
    }

    public String getTableName() {
        return mTableName;
    }

    /**
     * The app database, with this table created in it if it was not there yet.
     */
    public SQLiteDatabase open() {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        synchronized (ActiveAndroid.class) {
            if (!ActiveAndroid.sTablesMade.contains(mTableName)) {
                // Creates each table the first time its model class is used, unlike ActiveAndroid,
                // which creates the tables of its model classes when the database is created.
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(mTableName)
                        .append("\" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
                for (int i = 0; i < mFields.size(); i++) {
                    sql.append(", \"").append(mColumns.get(i)).append("\" ").append(sqlType(mFields.get(i).getType()));
                }
                db.execSQL(sql.append(")").toString());
                ActiveAndroid.sTablesMade.add(mTableName);
            }
        }
        return db;
    }

    ContentValues toValues(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (int i = 0; i < mFields.size(); i++) {
                String column = mColumns.get(i);
                Object value = mFields.get(i).get(model);
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof String) {
                    values.put(column, (String) value);
                } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
                    values.put(column, ((Number) value).intValue());
                } else if (value instanceof Long) {
                    values.put(column, (Long) value);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(column, ((Number) value).doubleValue());
                } else if (value instanceof byte[]) {
                    values.put(column, (byte[]) value);
                } else {
                    throw new IllegalArgumentException("Unsupported column type " + value.getClass() + " in " + mType);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    /**
     * One model per cursor row, in cursor order. Closes the cursor.
     */
    public <T extends Model> List<T> load(Cursor cursor) {
        List<T> models = new ArrayList<>();
        try {
            Constructor<? extends Model> constructor = mType.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                @SuppressWarnings("unchecked")
                T model = (T) constructor.newInstance();
                model.mId = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
                for (int i = 0; i < mFields.size(); i++) {
                    int index = cursor.getColumnIndex(mColumns.get(i));
                    if (index >= 0) {
                        read(cursor, index, mFields.get(i), model);
                    }
                }
                models.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return models;
    }

    private static void read(Cursor cursor, int index, Field field, Object model) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            // primitives keep their default value
            if (!type.isPrimitive()) {
                field.set(model, null);
            }
        } else if (type == String.class) {
            field.set(model, cursor.getString(index));
        } else if (type == int.class || type == Integer.class) {
            field.set(model, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(model, cursor.getLong(index));
        } else if (type == short.class || type == Short.class) {
            field.set(model, cursor.getShort(index));
        } else if (type == byte.class || type == Byte.class) {
            field.set(model, (byte) cursor.getInt(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(model, cursor.getInt(index) != 0);
        } else if (type == double.class || type == Double.class) {
            field.set(model, cursor.getDouble(index));
        } else if (type == float.class || type == Float.class) {
            field.set(model, cursor.getFloat(index));
        } else if (type == byte[].class) {
            field.set(model, cursor.getBlob(index));
        } else {
            throw new IllegalArgumentException("Unsupported column type " + type + " of " + field);
        }
    }

    private String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        // A field of another Model type, or of an enum type, throws here in this stub, unlike
        // ActiveAndroid, which stores the referenced model's id or the enum's name.
        throw new IllegalArgumentException("Unsupported column type " + type + " in " + mType);
    }
}
