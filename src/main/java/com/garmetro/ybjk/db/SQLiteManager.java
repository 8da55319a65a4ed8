/*
 * Wraps one local SQLite database with three tables: a key-value store, exercise records and exam
 * records. instance() hands out a shared helper bound to the application object, and each query
 * opens the database through getReadableDatabase or getWritableDatabase and closes its cursor
 * before returning. Callers get plain values, AppKv rows or AppExamKs lists rather than cursors.
 */
package com.garmetro.ybjk.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garmetro.ybjk.MyApplication;
import com.garmetro.ybjk.bean.AppExamKs;
import com.garmetro.ybjk.greendao.AppKv;
import com.garmetro.ybjk.type.CarType;
import com.garmetro.ybjk.type.SubjectType;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库：键值表、练习记录、考试记录
 */
public class SQLiteManager extends SQLiteOpenHelper {
    private static final String DB_NAME = "ybjk.db";
    private static final int DB_VERSION = 1;

    /**
     * The shared helper, rebuilt whenever the application object differs from the one it was built
     * with.
     */
    private static SQLiteManager sInstance;
    private final Context mContext;

    private SQLiteManager(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    /**
     * 应用对象换了（新进程或测试）时重新创建
     */
    public static synchronized SQLiteManager instance() {
        // MyApplication.getInstance is null before the application's onCreate runs, so this must
        // not be called earlier.
        Context context = MyApplication.getInstance();
        if (sInstance == null || sInstance.mContext != context) {
            sInstance = new SQLiteManager(context);
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // app_key is the primary key, so each key has at most one row; insertOrUpdateAppKvData
        // relies on this for INSERT OR REPLACE.
        db.execSQL("CREATE TABLE app_kv (app_key TEXT PRIMARY KEY, app_val TEXT)");
        db.execSQL("CREATE TABLE app_exercise (car_type TEXT, km INTEGER, base_id INTEGER)");
        db.execSQL("CREATE TABLE app_exam_ks (car_type TEXT, km INTEGER, exam_point INTEGER, exam_time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 键对应的值，没有这一行时返回def
     */
    public String getAppKvDataValue(String key, String def) {
        // A stored SQL NULL value comes back as null, not def, because only a missing row falls
        // back to def.
        AppKv appKv = getAppKvDataSQL(key, null);
        return appKv != null ? appKv.getAppVal() : def;
    }

    /**
     * 键对应的行，没有时返回def
     */
    public AppKv getAppKvDataSQL(String key, AppKv def) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT app_val FROM app_kv WHERE app_key = ?", new String[]{key});
        try {
            return cursor.moveToFirst() ? new AppKv(key, cursor.getString(0)) : def;
        } finally {
            cursor.close();
        }
    }

    public void insertOrUpdateAppKvData(String key, String value) {
        // INSERT OR REPLACE deletes any row with the same key and then inserts the new one, so
        // this call both creates and overwrites.
        getWritableDatabase().execSQL("INSERT OR REPLACE INTO app_kv (app_key, app_val) VALUES (?, ?)", new Object[]{key, value});
    }

    /**
     * 某车型某科目已做的题数
     */
    public long getExerciseCount(CarType carType, SubjectType subjectType) {
        // km is matched against the subject type's index passed as text; the INTEGER affinity of
        // the km column lets that text compare equal to the stored number.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "app_exercise", "car_type = ? AND km = ?",
                new String[]{carType.name, String.valueOf(subjectType.index)});
    }

    /**
     * 最近limit次考试，按考试时间从新到旧
     */
    public List<AppExamKs> getExamListData(CarType carType, SubjectType subjectType, int limit) {
        // exam_time is TEXT, so DESC sorts it as text, and newest-first holds only if the stored
        // format sorts that way. The LIMIT caps the rows: with 15 stored exams and a limit of 10,
        // the 10 latest by exam_time are returned.
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT exam_point, exam_time FROM app_exam_ks WHERE car_type = ? AND km = ? ORDER BY exam_time DESC LIMIT ?",
                new String[]{carType.name, String.valueOf(subjectType.index), String.valueOf(limit)});
        List<AppExamKs> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                list.add(new AppExamKs(cursor.getInt(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
