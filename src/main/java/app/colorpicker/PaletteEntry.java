package app.colorpicker;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "palette")
public class PaletteEntry {
	/**
	 * Ids increase as rows are added, which gives the newest-first and oldest-first order the DAO
	 * queries use.
	 */
	@PrimaryKey(autoGenerate = true)
	public Integer id;
	@ColumnInfo(name = "color")
	public Integer color;

	public PaletteEntry() {
	}

	/**
	 * Each entry gets a null id, so the database assigns the ids.
	 */
	public static PaletteEntry[] fromColors(int... colors) {
		PaletteEntry[] entries = new PaletteEntry[colors.length];
		for (int i = 0; i < colors.length; i++) {
			entries[i] = new PaletteEntry(null, colors[i]);
		}
		return entries;
	}

	public PaletteEntry(Integer id, Integer color) {
		this.id = id;
		this.color = color;
	}
}
