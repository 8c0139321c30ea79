/*
 * Room queries on the palette table, where a higher id means a newer entry.
 */
package app.colorpicker;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface PaletteDao {
	/**
	 * Entries with a null id get fresh ids, so REPLACE only matters for explicit ids.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	void insert(PaletteEntry... entries);

	@Query("SELECT color FROM palette ORDER BY id DESC")
	List<Integer> getColors();

	@Query("SELECT color FROM palette ORDER BY id DESC")
	LiveData<List<Integer>> getAll();

	/**
	 * Removes the single row with the smallest id.
	 */
	@Query("DELETE FROM palette WHERE id IN (SELECT id FROM palette ORDER BY id ASC LIMIT 1)")
	void deleteOldest();

	/**
	 * Removes every row with that colour and returns how many went.
	 */
	@Query("DELETE FROM palette WHERE color = :color")
	int delete(int color);
}
