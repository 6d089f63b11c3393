/*
 * Opens the app's SQLite database chuzhou.db through OrmLite and keeps SignBean rows in it:
 * onCreate builds the sign table from SignBean's annotations when the database is first made, and
 * add writes one sign.
 */
package com.garvedor.ormlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garvedor.bean.source.SignBean;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The teacher's signs in the app's SQLite database, one row per signPk.
 */
public class SignBeanDao extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "chuzhou.db";
    private static final int DATABASE_VERSION = 1;

    public SignBeanDao(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, SignBean.class);
        } catch (SQLException e) {
            // A failure here is rethrown unchecked, so opening the database fails instead of going
            // on without the table.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    /**
     * Stores the sign, replacing the earlier row of the same signPk.
     */
    public void add(SignBean sign) {
        try {
            getDao(SignBean.class).createOrUpdate(sign);
        } catch (SQLException e) {
            // add only prints a failure, so the caller is not told whether the sign was stored.
            e.printStackTrace();
        }
    }
}
