package com.norrifen.activity;

import android.content.res.TypedArray;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrifen.R;
import com.norrifen.internet.bean.paintselect.PaintSelectBean;

import java.util.ArrayList;
import java.util.List;

import app.adapter.paint.PaintSelectAdapter;
import app.core.base.BaseActivity;

/**
 * 画画页：选择画笔
 */
public class PaintActivity extends BaseActivity {

	public PaintSelectAdapter paintAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paint);
		String[] names = getResources().getStringArray(R.array.paint_names);
		TypedArray pictures = getResources().obtainTypedArray(R.array.paint_pictures);
		List<PaintSelectBean> brushes = new ArrayList<PaintSelectBean>();
		for (int i = 0; i < names.length; i++) {
			brushes.add(new PaintSelectBean(pictures.getResourceId(i, 0), names[i]));
		}
		pictures.recycle();
		paintAdapter = new PaintSelectAdapter(brushes);
		paintAdapter.setOnItemClickListener((adapter, view, position) -> {
			paintAdapter.setSelectedIndex(position);
			paintAdapter.notifyDataSetChanged();
		});
		RecyclerView brushList = findViewById(R.id.paint_rv);
		brushList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		brushList.setAdapter(paintAdapter);
	}
}
