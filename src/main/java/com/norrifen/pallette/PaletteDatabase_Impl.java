/*
 * Room implementation of PaletteDatabase. Room calls createOpenHelper and
 * createInvalidationTracker. The open helper creates the palette table and, on open, stores the
 * database and starts change tracking; paletteDao hands out one PaletteDaoImpl.
 */
package com.norrifen.pallette;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.colorpicker.PaletteDao;
import app.colorpicker.PaletteDaoImpl;

/**
 * PaletteDatabase 的实现（Room 按名称 PaletteDatabase_Impl 加载）：建表 palette，
 * 在打开时启动表变更跟踪，DAO 为 PaletteDaoImpl
 */
public final class PaletteDatabase_Impl extends PaletteDatabase {

	private volatile PaletteDao dao;

	@Override
	protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
		// Schema version 1 matches the version in the @Database annotation.
		SupportSQLiteOpenHelper.Callback callback = new SupportSQLiteOpenHelper.Callback(1) {
			@Override
			public void onCreate(SupportSQLiteDatabase db) {
				db.execSQL("CREATE TABLE IF NOT EXISTS `palette` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `color` INTEGER)");
			}

			@Override
			public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
			}

			@Override
			public void onOpen(SupportSQLiteDatabase db) {
				mDatabase = db;
				// Tracking has to start here so table-change notifications work on the opened
				// database.
				internalInitInvalidationTracker(db);
			}
		};
		return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
				.name(config.name)
				.callback(callback)
				.build());
	}

	@Override
	protected InvalidationTracker createInvalidationTracker() {
		return new InvalidationTracker(this, "palette");
	}

	@Override
	public void clearAllTables() {
		// Empties the table inside a transaction; the counter that AUTOINCREMENT keeps is not
		// reset, so new ids keep rising.
		runInTransaction(() -> getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `palette`"));
	}

	@Override
	public PaletteDao paletteDao() {
		// Double-checked on the volatile field, so only one DAO is created per database.
		if (dao == null) {
			synchronized (this) {
				if (dao == null) {
					dao = new PaletteDaoImpl(this);
				}
			}
		}
		return dao;
	}
}
