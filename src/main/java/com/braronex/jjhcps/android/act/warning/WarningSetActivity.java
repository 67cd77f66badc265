/*
 * Shows the user's price warnings as a list of swipeable rows and lets them add or delete
 * warnings. init starts a local file query and a server request, and the rows are later refilled
 * from the shared WarningManager cache in onResume and in onViewResult for action codes 204 and
 * 206. Each refill passes the cache and the limit 24 through WarningSetControl.cutRunningWarnData
 * into the adapter's list. onResume and onViewResult use mSlideAdapter and tvNoData, so adapter()
 * and findUI() must have run before them. onSlide keeps track of one slid row at a time, and the
 * add button enforces the same cap of 24.
 */
package com.braronex.jjhcps.android.act.warning;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.SearchActivity;
import com.braronex.jjhcps.android.act.base.BaseActivity;
import com.braronex.jjhcps.android.cache.WarningManager;
import com.braronex.jjhcps.android.control.memory.DefaultQuoteMemory;
import com.braronex.jjhcps.android.control.warning.WarningSetControl;
import com.braronex.jjhcps.android.entity.WarningEntity;
import com.braronex.jjhcps.android.history.WarningFileManager;
import com.braronex.jjhcps.android.utils.ToastUtil;
import com.braronex.jjhcps.android.utils.baidustat.BaidustatUtil;
import com.braronex.jjhcps.android.utils.warning.WarningUtil;
import com.braronex.jjhcps.android.widget.swipelistview.ListViewCompat;
import com.braronex.jjhcps.android.widget.swipelistview.SlideView;
import com.braronex.jjhcps.common.constant.JjhConstant;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;

import java.util.ArrayList;
import java.util.List;

//预警设置页面
public class WarningSetActivity extends BaseActivity implements OnClickListener, SlideView.OnSlideListener {
	/**
	 * Row clicks call this list's shrinkListItem and shrinkListItemToLeft to move a slid row back.
	 */
	private ListViewCompat mListView;
	private SlideAdapter mSlideAdapter;
	/**
	 * Holds the last row that reported status 2 in onSlide, so that a slide on any other row can
	 * shrink it.
	 */
	private SlideView mLastSlideViewWithStatusOn;
	private Button back;
	private ImageView addWarning;
	private TextView tvNoData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_warning_set_layout);
	}

	/**
	 * Action codes 204 and 206 trigger the same refill from the cache, and every other code is
	 * ignored.
	 */
	@Override
	public void onViewResult(Object result, int action) {
		super.onViewResult(result, action);
		switch (action) {
		case 204:
			// The list is cleared and refilled in place rather than replaced, because the adapter
			// keeps reading this same list object.
			mSlideAdapter.mList.clear();
			mSlideAdapter.mList.addAll(WarningSetControl.getInstance().cutRunningWarnData(WarningManager.getInstance().getCache(), 24));
			mSlideAdapter.notifyDataSetChanged();
			if(mSlideAdapter.mList != null){
				// An empty result shows the no-data text and any other size hides it.
				if(mSlideAdapter.mList.size() == 0){
					tvNoData.setVisibility(View.VISIBLE);
				}else{
					tvNoData.setVisibility(View.GONE);
				}
			}
			break;
		case 206:
			mSlideAdapter.mList.clear();
			mSlideAdapter.mList.addAll(WarningSetControl.getInstance().cutRunningWarnData(WarningManager.getInstance().getCache(), 24));
			mSlideAdapter.notifyDataSetChanged();
			if(mSlideAdapter.mList != null){
				if(mSlideAdapter.mList.size() == 0){
					tvNoData.setVisibility(View.VISIBLE);
				}else{
					tvNoData.setVisibility(View.GONE);
				}
			}
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		BaidustatUtil.onPageStart(this, getResources().getString(R.string.warning_set));
		// A null cache skips the refill entirely, so the list keeps what it showed before and
		// tvNoData keeps its current visibility.
		if(WarningManager.getInstance().getCache() != null){
			mSlideAdapter.mList.clear();
			mSlideAdapter.mList.addAll(WarningSetControl.getInstance().cutRunningWarnData(WarningManager.getInstance().getCache(), 24));
			mSlideAdapter.notifyDataSetChanged();
			if(mSlideAdapter.mList != null){
				if(mSlideAdapter.mList.size() == 0){
					tvNoData.setVisibility(View.VISIBLE);
				}else{
					tvNoData.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public Object dataInit() {
		return null;
	}

	@Override
	public void findUI() {
		tvNoData = (TextView) findViewById(R.id.v_warning_set_no_data);
		mListView = (ListViewCompat) findViewById(R.id.lv_warning_set_list);
		back = (Button) findViewById(R.id.btn_warning_set_back);
		addWarning = (ImageView) findViewById(R.id.iv_warning_set_add);
	}

	@Override
	public void listener() {
		back.setOnClickListener(this);
		addWarning.setOnClickListener(this);
	}

	@Override
	public void adapter() {
		// The adapter is created only once, so a repeated call reattaches the same adapter and
		// list contents.
		if(mSlideAdapter==null){
			mSlideAdapter = new SlideAdapter();
		}
		mListView.setAdapter(mSlideAdapter);
	}

	@Override
	public void init() {
		// Neither call fills the list here, and rows appear only once the WarningManager cache is
		// read in onViewResult or onResume.
		WarningFileManager.getInstance().queryLocalWarningData(this);// 获取本地数据
		WarningSetControl.getInstance().queryWarningData();// 请求拉取总的预警数据
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_warning_set_back:
			finish();
			break;
		// The checks run in order: no connection shows a toast, guest mode shows the login dialog,
		// and a full cache blocks the add. With 24 cached warnings the toast appears and the
		// search page is not opened, while 23 passes.
		case R.id.iv_warning_set_add:// 添加预警
			// 无网络连接
			if (!getControl().haveConnect()) {
				ToastUtil.showToast(R.string.warning_add_error_message11, this);
				break;
			}
			if (WarningUtil.isGuestMode(this)) {
				showLoginOrRegDialog();
				break;
			}
			// 如果总预警个数达到24，提示不能添加预警
			if (WarningManager.getInstance().getCache() != null
					&& WarningManager.getInstance().getCache().size() >= 24) {
				ToastUtil.showToast(R.string.warning_add_error_message8, this);
				break;
			}
			Intent it = new Intent(this, SearchActivity.class);
			it.putExtra("from_source", 1);
			startActivity(it);
			break;
		}
	}

	@Override
	public void onSlide(View view, int status) {
		// Shrinks the stored row when a different row slides, and records the view only when
		// status is 2. Example: row A reports 2 and is stored, then row B slides, A shrinks, and B
		// is stored only if it also reports 2.
		if (mLastSlideViewWithStatusOn != null
				&& mLastSlideViewWithStatusOn != view) {
			mLastSlideViewWithStatusOn.shrink();
		}

		if (status == 2) {
			mLastSlideViewWithStatusOn = (SlideView) view;
		}

	}

	/**
	 * Caches a row's child views and is kept as the SlideView's tag, so recycled rows skip the
	 * lookups.
	 */
	private static class ViewHolder {
		public ImageView deleteImage;
		public TextView name, nameCode, typeName, typeValue;
		public ViewGroup deleteHolder;

		/**
		 * The lookups go through the SlideView, which wraps the inflated item layout through
		 * setContentView.
		 */
		ViewHolder(View view) {
			deleteImage = (ImageView) view.findViewById(R.id.iv_warn_set_delete_image);
			name = (TextView) view.findViewById(R.id.iv_warn_set_name);
			nameCode = (TextView) view.findViewById(R.id.iv_warn_set_name_price);
			typeName = (TextView) view.findViewById(R.id.iv_warn_set_type_name);
			typeValue = (TextView) view .findViewById(R.id.iv_warn_set_type_value);
			deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
		}
	}

	private class SlideAdapter extends BaseAdapter {

		/**
		 * The activity refills this list directly, so every change must be followed by
		 * notifyDataSetChanged.
		 */
		private List<WarningEntity> mList = new ArrayList<WarningEntity>();
		private LayoutInflater mInflater;

		SlideAdapter() {
			super();
			mInflater = getLayoutInflater();
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// The cast holds because getView only ever returns SlideView instances, so recycled
			// views are SlideViews too.
			SlideView slideView = (SlideView) convertView;
			ViewHolder holder;
			if (slideView == null) {
				View itemView = mInflater.inflate(R.layout.listview_warning_item, null);
				slideView = new SlideView(WarningSetActivity.this);
				slideView.setContentView(itemView);
				holder = new ViewHolder(slideView);
				slideView.setOnSlideListener(WarningSetActivity.this);
				slideView.setTag(holder);
			} else {
				holder = (ViewHolder) slideView.getTag();
			}
			WarningEntity item = mList.get(position);
			// Binding the entity to its current row and shrinking it makes a recycled row that was
			// left slid open appear closed again.
			item.setSlideView(slideView);
			item.getSlideView().shrink();

			holder.name.setText(mList.get(position).getJjhQuotoEarlyWarning().getSymbol_name());
			holder.nameCode.setText(mList.get(position).getJjhQuotoEarlyWarning().getSymbol_code());

			// Decimal places default to 2 and are replaced by key 2 of the symbol's quote memory
			// entry when that entry and key exist.
			int decPoint = 2;
			SparseArray<Object> cache = DefaultQuoteMemory.getInstance().find(mList.get(position).getJjhQuotoEarlyWarning().getSymbol_id());
			if (null != cache) {
				Object point = cache.get(2);
				if (point != null)
					decPoint = (Integer) point;
			}
			// price_field picks the label text and the format. Fields 0 and 1005 use the plain
			// up/down labels with decPoint decimals. Fields 1088 and 1013 use at least two
			// decimals, so decPoint 1 formats with 2 and decPoint 4 formats with 4. Any other
			// field leaves both texts empty.
			if (mList.get(position).getJjhQuotoEarlyWarning().getPrice_field() == 0) {
				if (mList.get(position).getJjhQuotoEarlyWarning().getWarn_type1() == JjhConstant.WarnCompare.GREATER
						.getType()) {
					holder.typeName.setText(getResources().getString(
							R.string.warning_add_price_up));
					// A warn_type1 equal to GREATER gets the up label in red through
					// getQuoteTextColor(1), and every other type gets the down label in green
					// through -1.
					holder.typeValue.setTextColor(getQuoteTextColor(1));
				} else {
					holder.typeName
							.setText(getResources().getString(R.string.warning_add_price_down));
					holder.typeValue.setTextColor(getQuoteTextColor(-1));
				}
				holder.typeValue.setText(JjhDoubleUtil.format(mList.get(position).getJjhQuotoEarlyWarning().getPrice1(), decPoint));
			} else if (mList.get(position).getJjhQuotoEarlyWarning().getPrice_field() == 1005) {
				if (mList.get(position).getJjhQuotoEarlyWarning().getWarn_type1() == JjhConstant.WarnCompare.GREATER
						.getType()) {
					holder.typeName.setText(getResources().getString(
							R.string.warning_add_price_up));
					holder.typeValue.setTextColor(getQuoteTextColor(1));
				} else {
					holder.typeName.setText(getResources().getString(
							R.string.warning_add_price_down));
					holder.typeValue.setTextColor(getQuoteTextColor(-1));
				}
				holder.typeValue.setText(JjhDoubleUtil.format(mList.get(position).getJjhQuotoEarlyWarning().getPrice1(), decPoint));
			} else if (mList.get(position).getJjhQuotoEarlyWarning().getPrice_field() == 1088) {
				if (decPoint <= 2) {
					holder.typeValue.setText(JjhDoubleUtil.format(mList.get(position).getJjhQuotoEarlyWarning().getPrice1(), 2));
				} else {
					holder.typeValue.setText(JjhDoubleUtil.format(mList.get(position).getJjhQuotoEarlyWarning().getPrice1(), decPoint));
				}
				if (mList.get(position).getJjhQuotoEarlyWarning().getWarn_type1() == JjhConstant.WarnCompare.GREATER
						.getType()) {
					holder.typeName.setText(getResources().getString(
							R.string.warning_add_price_five_raise_exceed_up));
					holder.typeValue.setTextColor(getQuoteTextColor(1));
				} else {
					holder.typeName.setText(getResources().getString(
							R.string.warning_add_price_five_raise_exceed_down));
					holder.typeValue.setTextColor(getQuoteTextColor(-1));
				}
			} else if (mList.get(position).getJjhQuotoEarlyWarning().getPrice_field() == 1013) {
				if (decPoint <= 2) {
					holder.typeValue.setText(JjhDoubleUtil.format(mList.get(position).getJjhQuotoEarlyWarning().getPrice1(), 2));
				} else {
					holder.typeValue.setText(JjhDoubleUtil.format(mList.get(position).getJjhQuotoEarlyWarning().getPrice1(), decPoint));
				}
				if (mList.get(position).getJjhQuotoEarlyWarning().getWarn_type1() == JjhConstant.WarnCompare.GREATER
						.getType()) {
					holder.typeName.setText(getResources().getString(
							R.string.warning_add_price_raise_exceed_up));
					holder.typeValue.setTextColor(getQuoteTextColor(1));
				} else {
					holder.typeName.setText(getResources().getString(
							R.string.warning_add_price_raise_exceed_down));
					holder.typeValue.setTextColor(getQuoteTextColor(-1));
				}
			} else {
				holder.typeName.setText("");
				holder.typeValue.setText("");
			}

			// getView rebinds these listeners on every call, so the captured position always
			// matches the row the view is showing at that moment.
			holder.deleteImage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mListView.shrinkListItemToLeft(position);
				}
			});
			holder.deleteHolder.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// With a connection, the delete request is sent by the warning's id and the
					// list is left as it is here. Without one, the row shrinks back and a
					// no-network toast is shown.
					if (WarningSetControl.getInstance()
							.haveConnect()) {
						WarningSetControl.getInstance().deleteWarning(
								getApplicationContext(),
								mList.get(position).getJjhQuotoEarlyWarning()
										.getId());
					} else {
						mListView.shrinkListItem(position);
						ToastUtil.showToast(R.string.warning_add_error_message11,
								getApplicationContext());
					}

				}
			});

			return slideView;
		}

	}
	
	/**
	 * Returns red for 1, black for 0 and green for any other value, including negative numbers.
	 */
	private int getQuoteTextColor(int number){
		if(number == 1){
			return this.getResources().getColor(R.color.quote_red);
		}else if(number == 0){
			return Color.BLACK;
		}else{
			return this.getResources().getColor(R.color.quote_green);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		BaidustatUtil.onPageEnd(this, getResources().getString(R.string.warning_set));
	}
}
