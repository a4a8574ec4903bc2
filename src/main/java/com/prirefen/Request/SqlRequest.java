/*
 * Wraps one SQLite database, main.db at version 1, behind a lazily created singleton. Queries hand
 * a cursor to a listener and close it afterwards, while updates run inside a transaction and
 * report success as a boolean. makeQuerySql builds SELECT text from parts for use with
 * executeQuery. The nested helper creates the table on first open and does nothing on upgrade.
 */
package com.prirefen.Request;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.prirefen.BaseClass.BaseApplication;
import com.prirefen.Const.DataBaseConst;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class SqlRequest {

    private static final int DATABASE_VERSION = 1;
    private static SqlRequest instance = null;
    private SQLDBHelper dbHelper = null;

    protected SqlRequest() {
        // The application context lives as long as the process, so the singleton can keep the
        // helper for its whole lifetime.
        Context context = BaseApplication.getInstance().getApplicationContext();
        dbHelper = new SQLDBHelper(context, "main.db", null, DATABASE_VERSION);
    }

    public synchronized static SqlRequest getInstance() {
        if (instance == null)
            instance = new SqlRequest();
        return instance;
    }

    /**
     * Every failure before the query still calls the listener with null and returns false, so
     * listeners must handle a null cursor.
     */
    public boolean executeQuery(String sql, final ResultSetListener listener) {
        if (TextUtils.isEmpty(sql)) {
            if (listener != null)
                listener.onResult(null);
            return false;
        }
        if (dbHelper == null) {
            if (listener != null)
                listener.onResult(null);
            return false;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db == null) {
            if (listener != null)
                listener.onResult(null);
            return false;
        }
        Cursor cursor = db.rawQuery(sql, null);
        if (listener != null)
            listener.onResult(cursor);
        // The cursor is closed as soon as onResult returns, so the listener must read all rows
        // inside the callback and not keep the cursor.
        cursor.close();
        return true;
    }

    public boolean executeUpdate(String sql) {
        if (TextUtils.isEmpty(sql))
            return false;

        if (dbHelper == null)
            return false;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db == null)
            return false;

        db.beginTransaction();
        try {
            db.execSQL(sql);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    /**
     * Runs all statements in one transaction: if any throws, none are kept and false is returned.
     * Empty or null entries are skipped, and an empty list commits nothing and returns true.
     */
    public boolean executeUpdates(ArrayList<String> sqls) {
        if (dbHelper == null)
            return false;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db == null)
            return false;

        db.beginTransaction();
        try {
            for (String sql : sqls) {
                if (!TextUtils.isEmpty(sql))
                    db.execSQL(sql);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    /**
     * Example: table t, columns [a, b], condition {id: 1}, orderBy a and desc true give SELECT a,b
     * FROM t  WHERE id=1 ORDER BY a DESC. Values are appended as given, so text values must
     * already carry their quotes.
     */
    public static String makeQuerySql(String tableName, ArrayList<String> columnNames, HashMap<String, String> condition, String orderBy, boolean desc) {
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT ");
        if (columnNames != null && columnNames.size() > 0) {
            int count = columnNames.size();
            for (int i = 0; i < count; i++) {
                if (i > 0)
                    sql.append(",");
                sql.append(columnNames.get(i));
            }
        } else
            sql.append(" * ");

        sql.append(" FROM ");
        sql.append(tableName);
        sql.append(" ");

        StringBuffer sbCondition = new StringBuffer();
        if (condition != null && condition.size() > 0) {
            Set<String> keys = condition.keySet();
            // HashMap key order is not fixed, so the order of the AND terms can differ between
            // maps with the same entries.
            for (String key : keys) {
                if (sbCondition.length() > 0)
                    sbCondition.append(" AND ");

                sbCondition.append(key);
                sbCondition.append("=");
                sbCondition.append(condition.get(key));
            }
        }
        if (sbCondition.length() > 0)
            sql.append(" WHERE ");
        sql.append(sbCondition);
        if (!TextUtils.isEmpty(orderBy)) {
            sql.append(" ORDER BY ");
            sql.append(orderBy);
            if (desc)
                sql.append(" DESC ");
        }
        return sql.toString();
    }

    public static class SQLDBHelper extends SQLiteOpenHelper {

        public SQLDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DataBaseConst.CREATE_DOWNLOAD_MUSIC_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public interface ResultSetListener {
        void onResult(Cursor rs);
    }
}
