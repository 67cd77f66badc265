/*
 * Lets the user pick one string from a list and returns it to the caller. The "type" extra chooses
 * the array: 0 shows the period array and any other value shows the indicator array. The "value"
 * extra marks the current choice with a tick. findUI fills the list and title fields that
 * listener, adapter, init and onNewIntent use, so it has to run before any of them. A tap puts the
 * tapped string under "key" in the result intent, sets result code -100 and finishes through
 * ActivityManager.
 */
package com.braronex.jjhcps.android.act.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.base.BaseActivity;
import com.braronex.jjhcps.android.act.manager.ActivityManager;
import com.braronex.jjhcps.android.utils.DisplayUtil;

public class SelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView mList;

	private TextView mTitle;

	/**
	 * List selector: 0, also the default when the extra is missing, picks the period array; every
	 * other value picks the indicator array and its title.
	 */
	private int mType;

	/**
	 * Overwritten on each getView call, so it only ever holds the text view of the last row built.
	 */
	TextView textView;

	/**
	 * The entry to tick; when null, String.equals never matches, so no row gets a tick.
	 */
	private String value;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mType = getIntent().getIntExtra("type", 0);
		value = getIntent().getStringExtra("value");
		setContentView(R.layout.activity_select);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reads the extras again for the new intent and swaps in a new adapter, because getView
		// reads value and the array on every call. mList must already be set by findUI.
		mType = intent.getIntExtra("type", 0);
		value = intent.getStringExtra("value");
		mList.setAdapter(new SelectAdapter(mType == 0 ? getResources().getStringArray(R.array.period) : getResources()
				.getStringArray(R.array.indicator)));
	}

	@Override
	public Object dataInit() {
		return null;
	}

	@Override
	public void findUI() {
		mList = (ListView) findViewById(R.id.lv_select);
		mTitle = (TextView) findViewById(R.id.tv_select_title);
	}

	@Override
	public void listener() {
		mList.setOnItemClickListener(this);
	}

	@Override
	public void adapter() {
		mList.setAdapter(new SelectAdapter(mType == 0 ? getResources().getStringArray(R.array.period) : getResources()
				.getStringArray(R.array.indicator)));
	}

	@Override
	public void init() {

		// Mode 0 applies the day drawables and colors and 1 the night ones; any other mode leaves
		// the list's default look.
		int mode = DisplayUtil.getBackgroundMode(this);
		switch (mode) {
		case 0:
			mList.setSelector(R.drawable.quote_list_selector_day);
			mList.setDivider(getResources().getDrawable(R.drawable.line_day));
			mList.setBackgroundColor(getResources().getColor(R.color.day_layout_bg));
			break;
		case 1:
			mList.setSelector(R.drawable.quote_list_selector_night);
			mList.setDivider(getResources().getDrawable(R.drawable.line_night));
			mList.setBackgroundColor(getResources().getColor(R.color.night_layout_bg));
			break;
		}
		// Sets the title text to match the array that adapter chose for the same mType.
		if (mType == 0) {
			mTitle.setText("周期切换");
		} else {
			mTitle.setText("指标切换");
		}

		setFinishButton(findViewById(R.id.btn_back));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent();
		// The position indexes the adapter's own array, since each row is built from
		// strs[position].
		i.putExtra("key", ((SelectAdapter) mList.getAdapter()).getData()[position]);
		// The caller has to match result code -100, not RESULT_OK, to read the "key" extra.
		setResult(-100, i);
		ActivityManager.getInstance().finishActivity();
	}

	/**
	 * Adapter over a plain string array that builds each row in code: left-padded text, plus a
	 * right-aligned tick when the text equals value.
	 */
	class SelectAdapter extends BaseAdapter {

		String[] strs;

		public SelectAdapter(String[] strs) {
			this.strs = strs;
		}

		public String[] getData() {
			return strs;
		}

		@Override
		public int getCount() {
			return strs.length;
		}

		@Override
		public Object getItem(int position) {
			// No item objects or ids are exposed, so callers read the strings through getData, as
			// onItemClick does.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RelativeLayout layout = new RelativeLayout(SelectActivity.this);
			// Each row is a fixed 40 dp high, converted to pixels for the screen density.
			layout.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, (int) DisplayUtil.dip2Px(
					SelectActivity.this, 40f)));

			textView = new TextView(SelectActivity.this);
			textView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.MATCH_PARENT));
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setPadding((int) DisplayUtil.dip2Px(SelectActivity.this, 10f), 0, 0, 0);
			textView.setText(strs[position]);
			textView.setTextColor(DisplayUtil.getQuoteItemNameColor());

			layout.addView(textView);

			// mark the currently selected entry with a tick
			if (strs[position].equals(value)) {
				ImageView iv = new ImageView(SelectActivity.this);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.MATCH_PARENT);
				// Vertical centering plus right alignment places the tick across from the
				// left-padded text in the same 40 dp row.
				params.addRule(RelativeLayout.CENTER_VERTICAL);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				iv.setLayoutParams(params);
				iv.setImageResource(R.drawable.more_icon_green_tick);
				layout.addView(iv);
			}

			return layout;
		}
	}

}
