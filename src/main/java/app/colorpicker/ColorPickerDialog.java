/*
 * A dialog fragment for choosing a colour, either by touching a saturation-value plane, a hue bar
 * and RGB channel bars, or by tapping a palette grid stored with Room. Touches arrive in onTouch
 * and rewrite the shared hsv array and selectedColor together. updateColorPreview then pushes that
 * state back into every shader view, the new-colour swatch and the RGB text. The two tab methods
 * swap paletteDao between the preset and custom databases and re-point the LiveData observer.
 * Palette inserts, deletions and trimming all go to whichever database is current. show(manager,
 * tag, color) sets the colour before the dialog is built, and confirm stores it, notifies the
 * listener and dismisses.
 */
package app.colorpicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrifen.R;
import com.norrifen.pallette.ColorShaderViewBar;
import com.norrifen.pallette.ColorShaderViewPlane;
import com.norrifen.pallette.PaletteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ColorPickerDialog extends DialogFragment
		implements ColorShaderView.OnShaderTouchListener, PaletteAdapter.OnPaletteItemListener {
	public ColorShaderViewPlane plane;
	public ColorShaderViewBar hueBar, redBar, greenBar, blueBar;
	/**
	 * Holds the plane and the four bars. Each one receives hsv after every change and reports its
	 * touches back to this dialog.
	 */
	public ArrayList<ColorShaderView> bars;
	public ConstraintLayout barsRootLayout, hsvBarsLayout, rgbBarsLayout;
	public TextView rgbTextView, toggleTextView, confirmTextView, addButton;
	public RecyclerView paletteRecycler;
	public PaletteAdapter paletteAdapter;
	public View newColorView, oldColorView;
	/**
	 * dialogWidth is also the distance the HSV and RGB bar layouts slide in toggleBars.
	 */
	public int dialogWidth, dialogHeight;
	public boolean pickerEnabled = false;
	/**
	 * selectedColor and hsv describe the same colour. Every update path rewrites both before
	 * refreshing the preview.
	 */
	public int selectedColor = 0;
	public float[] hsv = new float[]{0, 0, 0};
	public boolean showingRgb;
	public OnColorSelectedListener colorSelectedListener;
	public ObjectAnimator slideInAnimator, slideOutAnimator;
	public ImageButton pickerButton;
	public View.OnClickListener pickListener;
	public TextView presetTab;
	public TextView customTab;
	/**
	 * Points at whichever palette database a tab method selected last, and every palette read and
	 * write follows it.
	 */
	public PaletteDao paletteDao;
	public LiveData<List<Integer>> paletteLiveData;

	public ColorPickerDialog(boolean pickerEnabled) {
		this.pickerEnabled = pickerEnabled;
	}

	public ColorPickerDialog() {
	}

	@Override
	public boolean onTouch(float x, float y, int id) {
		// On the plane, x is saturation and y is inverted so the top means full value. Fractions
		// arrive clamped to 0..1, so a touch at (0.25, 0.1) gives s = 0.25 and v = 0.9.
		if (id == R.id.colorGradientPlane) {
			updateFromHsv(null, x, 1 - y);
			return true;
		} else if (id == R.id.colorGradientBarHsv) {
			// A touch halfway along the hue bar gives hue 0.5 * 360 = 180.
			updateFromHsv(x * 360, null, null);
			return true;
		} else if (id == R.id.colorGradientBarRed) {
			updateFromRgb(x, null, null);
			return true;
		} else if (id == R.id.colorGradientBarGreen) {
			updateFromRgb(null, x, null);
			return true;
		} else if (id == R.id.colorGradientBarBlue) {
			updateFromRgb(null, null, x);
			return true;
		}
		// Unknown ids return false so the touch counts as unhandled.
		return false;
	}

	@Override
	public boolean onItemLongClick(int color) {
		// Deletes every row with this colour in the current database. It returns true only if at
		// least one row went, and the LiveData then emits the shorter list.
		return paletteDao.delete(color) > 0;
	}

	@Override
	public void onItemClick(int color) {
		setColor(color);
	}

	public final void showPresetPalette() {
		presetTab.setTextColor(0xfffa7296);
		customTab.setTextColor(Color.BLACK);
		paletteDao = PaletteDatabase.getPresetDatabase(getActivity().getApplicationContext()).paletteDao();
		// Dropping the old observer first keeps a single database feeding the adapter. Otherwise
		// both lists would overwrite each other.
		if (paletteLiveData != null) {
			paletteLiveData.removeObservers(this);
		}
		paletteLiveData = paletteDao.getAll();
		paletteLiveData.observe(this, this::onPaletteChanged);
	}

	public final void showCustomPalette() {
		presetTab.setTextColor(Color.BLACK);
		customTab.setTextColor(0xfffa7296);
		paletteDao = PaletteDatabase.getCustomDatabase(getActivity().getApplicationContext()).paletteDao();
		if (paletteLiveData != null) {
			paletteLiveData.removeObservers(this);
		}
		paletteLiveData = paletteDao.getAll();
		paletteLiveData.observe(this, this::onPaletteChanged);
	}

	public final void updateColorPreview() {
		// Touches and setColor may arrive before creation, when bars and views may still be
		// unset.
		if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
			return; // not yet prepared
		}
		for (ColorShaderView bar : bars) {
			bar.setHsv(hsv);
		}
		newColorView.setBackgroundColor(selectedColor);
		// Locale.ENGLISH keeps the channel numbers in ASCII digits whatever the device language.
		rgbTextView.setText(String.format(Locale.ENGLISH, "%s:%d     %s:%d     %s:%d",
				getString(R.string.red), Color.red(selectedColor),
				getString(R.string.green), Color.green(selectedColor),
				getString(R.string.blue), Color.blue(selectedColor)));
	}

	public final void confirm() {
		// Switching first makes the insert land in the preset database and shows that tab.
		showPresetPalette();
		paletteDao.insert(new PaletteEntry(null, selectedColor));
		OnColorSelectedListener listener = colorSelectedListener;
		if (listener != null) {
			listener.onColorSelected(selectedColor);
		}
		dismiss();
	}

	public void addToPalette(View v) {
		// Switching first makes the insert land in the custom database, which the grid then
		// displays.
		showCustomPalette();
		paletteDao.insert(new PaletteEntry(null, selectedColor));
	}

	public final void onPaletteChanged(List<Integer> colors) {
		if (colors == null) {
			return; // not yet initialized
		}
		// 21 fills the 7-column grid in three rows. deleteOldest removes only the oldest row, and each
		// deletion emits again until the list fits.
		if (colors.size() > 21) { // allow a maximum of 21 colors
			// Trimming uses the current paletteDao. With 23 colours, two deletions follow, and the
			// third emission of 21 reaches the adapter.
			paletteDao.deleteOldest();
		} else {
			paletteAdapter.submitList(colors);
		}
	}

	public final void notifyPicked() {
		// The listener from setOnPickListener receives a null view. The button is hidden unless
		// the dialog was constructed with true.
		pickListener.onClick(null);
		dismiss();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		@SuppressLint("InflateParams")
		View content = getActivity().getLayoutInflater().inflate(R.layout.dialog_color_picker, null);
		// set dialog size
		dialogWidth = (int) (getResources().getDisplayMetrics().widthPixels * .85);
		// On a 1080-pixel-wide screen this gives 918 x 1530.
		dialogHeight = (int) (dialogWidth * 5.0 / 3.0);
		ViewGroup.LayoutParams dialogSize = new ViewGroup.LayoutParams(dialogWidth, dialogHeight);
		Dialog dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // no title for the dialog
		dialog.setContentView(content, dialogSize);

		plane = content.findViewById(R.id.colorGradientPlane);
		hueBar = content.findViewById(R.id.colorGradientBarHsv);
		redBar = content.findViewById(R.id.colorGradientBarRed);
		greenBar = content.findViewById(R.id.colorGradientBarGreen);
		blueBar = content.findViewById(R.id.colorGradientBarBlue);
		barsRootLayout = content.findViewById(R.id.constraintLayoutBarsRoot);
		hsvBarsLayout = content.findViewById(R.id.constraintLayoutBarsHsv);
		rgbBarsLayout = content.findViewById(R.id.constraintLayoutBarsRgb);
		newColorView = content.findViewById(R.id.viewColorNew);
		oldColorView = content.findViewById(R.id.viewColorOld);
		rgbTextView = content.findViewById(R.id.textViewRgb);
		toggleTextView = content.findViewById(R.id.textViewToggle);
		confirmTextView = content.findViewById(R.id.textViewConfirm);
		addButton = content.findViewById(R.id.buttonPaletteAdd);
		paletteRecycler = content.findViewById(R.id.recyclerViewPalette);
		presetTab = content.findViewById(R.id.picker_jiyise);
		presetTab.setOnClickListener(v -> showPresetPalette());
		customTab = content.findViewById(R.id.picker_zidingyi);
		customTab.setOnClickListener(v -> showCustomPalette());

		pickerButton = content.findViewById(R.id.colorPicker);
		pickerButton.setOnClickListener(v -> {
			notifyPicked();
		});
		if (!pickerEnabled) {
			pickerButton.setVisibility(View.GONE);
		}

		// The plane is included so it also gets hsv updates and touch listeners like the bars.
		bars = new ArrayList<>(Arrays.asList(plane, hueBar, redBar, greenBar, blueBar));
		for (ColorShaderView bar : bars) {
			bar.addListener(this);
		}
		// The RGB layout starts one dialog width to the left while the HSV layout sits at 0, the
		// layout toggleBars starts from.
		rgbBarsLayout.setTranslationX(-dialogWidth); // hide RGB bars initially
		showingRgb = false;
		toggleTextView.setOnClickListener(v -> {
			toggleBars();
		});
		confirmTextView.setOnClickListener(v -> {
			confirm();
		});
		// selectedColor here is the one set by show, so this swatch keeps the starting colour. The
		// new-colour swatch is set in onStart.
		oldColorView.setBackgroundColor(selectedColor);
		paletteAdapter = new PaletteAdapter(this);
		paletteRecycler.setAdapter(paletteAdapter);
		paletteRecycler.setLayoutManager(new GridLayoutManager(getContext(), 7));
		paletteRecycler.setHasFixedSize(true);
		paletteRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
		/* when dialog starts, show the preset palette */
		showPresetPalette();
		/* if the preset palette has fewer than 3 colors, show the custom palette and add some default colors */
		if (paletteDao.getColors().size() < 3) {
			// The custom database must be selected first so loadDefaultPalette inserts into it.
			showCustomPalette();
			loadDefaultPalette();
		}
		addButton.setOnClickListener(this::addToPalette);
		return dialog;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The first full preview refresh, once all views exist.
		updateColorPreview();
	}

	/**
	 * Load default color palette (need only to be called once).
	 */
	public final void loadDefaultPalette() {
		SharedPreferences sp = getContext().getSharedPreferences("palette", Context.MODE_PRIVATE);
		boolean defaultLoaded = sp.getBoolean("populated", false);
		// The flag is saved before the insert, so the defaults are seeded at most once even if the
		// custom palette is later emptied.
		if (!defaultLoaded) {
			sp.edit()
					.putBoolean("populated", true)
					.apply();
			int[] defaultColors = getContext().getResources()
					.getIntArray(R.array.default_palette_colors);
			paletteDao.insert(PaletteEntry.fromColors(defaultColors));
		}
	}

	/**
	 * A null argument keeps that component.
	 */
	public final void updateFromHsv(Float h, Float s, Float v) {
		hsv[0] = h == null ? hsv[0] : h;
		hsv[1] = s == null ? hsv[1] : s;
		hsv[2] = v == null ? hsv[2] : v;
		// HSVToColor returns an opaque colour.
		selectedColor = Color.HSVToColor(hsv);
		updateColorPreview();
	}

	public void setOnColorSelectedListener(OnColorSelectedListener listener) {
		colorSelectedListener = listener;
	}

	public final void setColor(@ColorInt int color) {
		selectedColor = color;
		// Any alpha in color stays in selectedColor, but hsv holds only hue, saturation and value.
		Color.RGBToHSV(Color.red(color), Color.green(color), Color.blue(color), hsv);
		updateColorPreview();
	}

	public final void updateFromRgb(Float r, Float g, Float b) {
		// A missing channel comes from the current colour as a 0..1 fraction.
		r = r == null ? Color.red(selectedColor) / 255f : r;
		g = g == null ? Color.green(selectedColor) / 255f : g;
		b = b == null ? Color.blue(selectedColor) / 255f : b;
		// Each fraction is scaled and rounded. r = 1, g = 0, b = 0.5 gives 255, 0 and 128, so
		// 0xffff0080.
		selectedColor = 0xff000000 | (int) (r * 255f + .5f) << 16 | (int) (g * 255f + .5f) << 8 | (int) (b * 255f + .5f);
		// hsv is recomputed so the HSV bars follow RGB edits.
		Color.RGBToHSV(Color.red(selectedColor), Color.green(selectedColor), Color.blue(selectedColor), hsv);
		updateColorPreview();
	}

	public void setOnPickListener(View.OnClickListener listener) {
		pickListener = listener;
	}

	public void show(FragmentManager manager, String tag, @ColorInt int defaultColor) {
		// The tag lookup stops a second copy from being added while one is already shown.
		if (!isAdded() && manager.findFragmentByTag(tag) == null) { // if dialog is not already added nor visible
			// Set before the show transaction builds the dialog, so the old-colour swatch shows it.
			setColor(defaultColor);
			super.show(manager, tag);
			// Runs the transaction now, so the dialog is created before show returns.
			manager.executePendingTransactions();
		}
	}

	public final void toggleBars() {
		// Both animators are built once and reused, and only their targets change per call.
		if (slideInAnimator == null) {
			// Slide-in always starts at -dialogWidth and slide-out ends at +dialogWidth. The
			// layout that leaves parks on the right and jumps to the left when it next slides in.
			slideInAnimator = ObjectAnimator.ofFloat(null, "translationX", -dialogWidth, 0);
			slideInAnimator.setInterpolator(new DecelerateInterpolator());
			slideInAnimator.setDuration(250);
			slideOutAnimator = ObjectAnimator.ofFloat(null, "translationX", 0, dialogWidth);
			slideOutAnimator.setInterpolator(new DecelerateInterpolator());
			slideOutAnimator.setDuration(250);
		}
		if (showingRgb) {
			slideOutAnimator.setTarget(rgbBarsLayout); // hide RGB bars
			slideInAnimator.setTarget(hsvBarsLayout); // show HSV bars
			toggleTextView.setText(R.string.hsv);
		} else {
			slideOutAnimator.setTarget(hsvBarsLayout); // hide HSV bars
			slideInAnimator.setTarget(rgbBarsLayout); // show RGB bars
			toggleTextView.setText(R.string.rgb);
		}
		slideInAnimator.start();
		slideOutAnimator.start();
		// The flag flips after both animations start, so the next call reverses the pair.
		showingRgb = !showingRgb;
	}

	public interface OnColorSelectedListener {
		void onColorSelected(@ColorInt int color);
	}
}
