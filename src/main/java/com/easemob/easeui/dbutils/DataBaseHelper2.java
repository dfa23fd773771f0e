/*
 * Keeps one shared ORMLite helper for the request.db SQLite database at schema version 2. On first
 * open it creates the RequestData table. On any version change it drops and recreates that table,
 * so stored rows are lost. Callers get the instance through getHelper and then the cached DAO
 * through getRequestDatasDao. close releases the connection and clears the cached DAO so the next
 * call fetches a fresh one, and deleteDB removes the database file.
 */
package com.easemob.easeui.dbutils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.sql.SQLException;

public class DataBaseHelper2 extends OrmLiteSqliteOpenHelper{

	private static final String DATABASE_NAME = "request.db";

	private Context context;

	private Dao<RequestData, Integer> requestDatasDao;


	private DataBaseHelper2(Context context) {
		// Passing 2 as the version means a database stored under another version triggers
		// onUpgrade, which wipes the table.
		super(context, DATABASE_NAME, null, 2);
		this.context=context;
	}
	
	
	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, RequestData.class);
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			// The true flag tells ORMLite to ignore errors, such as the table not existing, so the
			// recreate step below still runs.
			TableUtils.dropTable(connectionSource, RequestData.class, true);
			onCreate(database, connectionSource);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	private static DataBaseHelper2 instance;

	/**
	 * Only the first Context passed in is kept; later calls ignore their argument and return the
	 * existing helper.
	 */
	public static synchronized DataBaseHelper2 getHelper(Context context) {
		if (instance == null) {
			synchronized (DataBaseHelper2.class) {
				if (instance == null)
					instance = new  DataBaseHelper2(context);
			}
		}
		return instance;
	}

	public Dao<RequestData, Integer> getRequestDatasDao() throws SQLException {
		if (requestDatasDao == null) {
			requestDatasDao = getDao(RequestData.class);
		}
		return requestDatasDao;
	}

	public void deleteDB(){
		File dbFile = context.getDatabasePath(DATABASE_NAME);
		if(dbFile.exists()){
			// The framework call is made whether or not the file exists; the explicit delete only
			// runs when the file was found.
			context.deleteDatabase(DATABASE_NAME);
			dbFile.delete();
		}else{
			context.deleteDatabase(DATABASE_NAME);
		}
	}

	@Override
	public void close() {
		super.close();
		requestDatasDao = null;
	}


}
