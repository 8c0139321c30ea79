/*
 * Room database with a single palette table, opened as two separate files through lazily created
 * singletons, one for each file.
 */
package com.norrifen.pallette;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.colorpicker.PaletteDao;
import app.colorpicker.PaletteEntry;

/**
 * 调色板数据库：记忆色与自定义色各一个文件；对话框在主线程查询
 */
@Database(entities = {PaletteEntry.class}, version = 1, exportSchema = false)
public abstract class PaletteDatabase extends RoomDatabase {

	static PaletteDatabase preset;
	static PaletteDatabase custom;

	public abstract PaletteDao paletteDao();

	// synchronized, so concurrent first calls still open only one instance per file.
	public static synchronized PaletteDatabase getPresetDatabase(Context context) {
		if (preset == null) {
			preset = open(context, "palette_preset.db");
		}
		return preset;
	}

	public static synchronized PaletteDatabase getCustomDatabase(Context context) {
		if (custom == null) {
			custom = open(context, "palette_custom.db");
		}
		return custom;
	}

	// Uses the application context so the singleton does not hold on to an activity, and queries
	// are allowed on the main thread.
	private static PaletteDatabase open(Context context, String name) {
		return Room.databaseBuilder(context.getApplicationContext(), PaletteDatabase.class, name)
				.allowMainThreadQueries()
				.build();
	}
}
