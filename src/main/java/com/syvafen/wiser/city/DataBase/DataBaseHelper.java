/*
 * ORMLite helper for the saved searches, in a database separate from the chat one: getHelper gives
 * one instance per process, and the Search DAO is cached on first request and dropped on close.
 */
package com.syvafen.wiser.city.DataBase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The saved supplier searches, in their own database, one helper per process.
 */
public class DataBaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "search.db";

    private Dao<Search, Integer> searchDao;

    private DataBaseHelper(Context context) {
        // Version 1; a higher number makes onUpgrade run on the next open.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Search.class);
        } catch (SQLException e) {
            // A failed create is only printed, so later DAO queries would find no table.
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag ignores errors, so a missing table does not stop the recreate; all
            // saved searches are lost.
            TableUtils.dropTable(connectionSource, Search.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private static DataBaseHelper instance;

    /**
     * synchronized so two threads cannot build two helpers; the first caller's context is the one
     * kept.
     */
    public static synchronized DataBaseHelper getHelper(Context context) {
        if (instance == null) {
            instance = new DataBaseHelper(context);
        }
        return instance;
    }

    public Dao<Search, Integer> getSearchDao() throws SQLException {
        if (searchDao == null) {
            searchDao = getDao(Search.class);
        }
        return searchDao;
    }

    @Override
    public void close() {
        super.close();
        searchDao = null;
    }
}
