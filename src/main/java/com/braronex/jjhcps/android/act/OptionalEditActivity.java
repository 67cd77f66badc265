/*
 * Shows the user's watchlist ("optional") symbols for editing, removes a symbol when its row is
 * tapped, and saves any drag reordering when the screen is paused. A tap goes to
 * doDeleteOptionalSymbol, which records the symbol id in deletedSymbolId and asks
 * OptionalEditControl to delete it. The reply later arrives in onViewResult as action 165. On
 * success, the reply handler uses that same id to remove the symbol from DefaultBoardManager,
 * reloads the adapter from a fresh clone of the control's map, and writes the list to local
 * storage. The theme colours are applied once in init and can be reapplied through onThemeChange.
 */
package com.braronex.jjhcps.android.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.adapter.OptionalEditAdapter;
import com.braronex.jjhcps.android.act.base.BaseActivity;
import com.braronex.jjhcps.android.board.DefaultBoardManager;
import com.braronex.jjhcps.android.control.OptionalEditControl;
import com.braronex.jjhcps.android.control.base.BaseControl;
import com.braronex.jjhcps.android.theme.Theme;
import com.braronex.jjhcps.android.utils.DisplayUtil;
import com.braronex.jjhcps.android.utils.ToastUtil;
import com.braronex.jjhcps.android.utils.baidustat.BaidustatUtil;
import com.braronex.jjhcps.common.massage.msg.p120.P120992;

/**
 * Description: 自选编辑界面<br>
 * File: OptionalEditActivity.java<br>
 */
public class OptionalEditActivity
		extends BaseActivity
		implements
			AdapterView.OnItemClickListener,
			Theme
{
	/**
	 * Created in adapter(); it stays null until then, which is why onResume checks it before
	 * refreshing.
	 */
	private OptionalEditAdapter optionalEditAdapter;

	private Button btnBack, btnSearch;

	private LinearLayout container, listTitle;

	private OptionalEditDragListView optionalEditDragListView;

	private View v_oneline;

	/**
	 * Id of the symbol last sent for deletion, shared between the request and its reply; -1 means
	 * no deletion was requested, and the reply handler then skips the local removal.
	 */
	private int deletedSymbolId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_optional_edit_layout);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Reloads from a clone of the control's map, so changes made while this screen was in the
		// background show up when it returns.
		if (optionalEditAdapter != null)
		{
			optionalEditAdapter.updateData(OptionalEditControl.getInstance().getOptionalMapClone());
		}
		BaidustatUtil.onPageStart(this, getResources().getString(R.string.baidu_stat_edit));
	}

	@Override
	public Object dataInit()
	{
		return null;
	}

	@Override
	public void findUI()
	{
		container = (LinearLayout) findViewById(R.id.ll_optional_edit_container);
		listTitle = (LinearLayout) findViewById(R.id.ll_optional_edit_list_title);

		btnBack = (Button) findViewById(R.id.btn_optional_edit_back);
		btnSearch = (Button) findViewById(R.id.btn_optional_edit_search);
		optionalEditDragListView = (OptionalEditDragListView) findViewById(R.id.lv_optional_edit_symbols);

		v_oneline = findViewById(R.id.v_optional_edit_oneline);
	}

	@Override
	public void listener()
	{
		btnBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		btnSearch.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
				intent.setClass(OptionalEditActivity.this, SearchActivity.class);
				intent.putExtra("from_source", 2);
				startActivity(intent);
			}
		});

	}

	@Override
	public void adapter()
	{
		optionalEditAdapter = new OptionalEditAdapter(this);
		optionalEditDragListView.setAdapter(optionalEditAdapter);
		// Every row click starts a deletion straight away; no confirmation is asked.
		optionalEditDragListView.setOnItemClickListener(this);
	}

	@Override
	public void init()
	{
		// The stored background mode picks between the day (0) and night (1) branches of
		// onThemeChange.
		onThemeChange(DisplayUtil.getBackgroundMode(this), DisplayUtil.getMode(this));
	}

	@Override
	public void onViewResult(Object result, int action)
	{
		super.onViewResult(result, action);

		switch (action)
		{
				// 删除自选品种结果
				case 165 :
				{
					// Action 165 carries the reply to deleteOptionalById, so the result is cast to
					// P120992; any other type would throw ClassCastException.
					P120992 p120992 = (P120992) result;
					// Only rtCode 0 counts as success; any other code is shown raw in the toast,
					// e.g. "操作异常，errCode：5".
					if (p120992.getRtCode() == 0)
					{
						if (deletedSymbolId != -1)
						{
							// 删除后刷新UI
							DefaultBoardManager.getInstance().deleteOptionalProducts(deletedSymbolId);
							// The data is replaced with a new clone before notifyDataSetChanged,
							// so the list redraws without the deleted row.
							optionalEditAdapter.updateData(OptionalEditControl.getInstance().getOptionalMapClone());
							optionalEditAdapter.notifyDataSetChanged();
							// 保存自选到本地
							OptionalEditControl.getInstance().local(OptionalEditControl.getInstance().getOptional());
						}
						ToastUtil.showToast(R.string.optional_delete_success, this);
					}
					else
					{
						ToastUtil.showToast("操作异常，errCode：" + p120992.getRtCode(), this);
					}
					// Runs on both the success and the failure path, so the loading state never
					// outlives the reply.
					hideDialog();
				}
					break;
				default :
					break;
		}
	}

	@Override
	public BaseControl getControl()
	{
		return OptionalEditControl.getInstance();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		doDeleteOptionalSymbol(position);
	}

	/**
	 * 根据索引移除自选品种
	 * 
	 * @param position
	 */
	public void doDeleteOptionalSymbol(int position)
	{
		// Without a connection it returns before showLoading, so no loading indicator is left
		// waiting for a reply that was never requested.
		if (!getControl().haveConnect())
		{
			ToastUtil.showToast(R.string.code_disconnect, this);
			return;
		}
		showLoading();
		// Column 1 of the row holds the symbol id; its string form must parse as an int, e.g. a
		// row [name, 1001] gives 1001, otherwise Integer.valueOf throws NumberFormatException.
		deletedSymbolId = Integer.valueOf(optionalEditAdapter.getData().get(position).get(1)
				.toString());
		OptionalEditControl.getInstance().deleteOptionalById(deletedSymbolId);
	}

	@Override
	public void onThemeChange(int themeMode, int mode)
	{
		// Any mode other than 0 or 1 leaves all views unchanged.
		switch (themeMode)
		{
				// 日间模式
				case 0 :
				{
					container.setBackgroundColor(getResources().getColor(R.color.day_layout_bg));
					optionalEditDragListView.setSelector(R.drawable.quote_list_selector_day);
					optionalEditDragListView.setDivider(getResources().getDrawable(R.drawable.line_day));
					v_oneline.setBackgroundResource(R.drawable.line_day);
					listTitle.setBackgroundResource(R.drawable.quote_list_title_bar_bg_day);
					iconTxtColorChange(listTitle, Color.BLACK);
				}
					break;
				// 夜间模式
				case 1 :
				{
					container.setBackgroundColor(getResources().getColor(R.color.night_layout_bg));
					optionalEditDragListView.setSelector(R.drawable.quote_list_selector_night);
					optionalEditDragListView.setDivider(getResources().getDrawable(R.drawable.line_night));
					v_oneline.setBackgroundResource(R.drawable.line_night);
					listTitle.setBackgroundResource(R.drawable.quote_list_title_bar_bg);
					iconTxtColorChange(listTitle, Color.WHITE);
				}
					break;
				default :
					break;
		}
	}

	/**
	 * 设置标题头元素的文本颜色<br>
	 * 
	 * @param vg
	 */
	private void iconTxtColorChange(ViewGroup vg, int color)
	{
		// Recurses into nested groups, so every TextView at any depth in the title bar gets the
		// colour, not just direct children.
		for (int i = 0; i < vg.getChildCount(); i++)
		{
			View item = vg.getChildAt(i);
			if (item instanceof ViewGroup)
			{
				iconTxtColorChange((ViewGroup) item, color);
			}
			if (item instanceof TextView)
			{
				((TextView) item).setTextColor(color);
			}
		}
	}

	/**
	 * 更新自选编辑缓存
	 */
	private void updateOptionalCache()
	{
		// Saves the order only when connected and a drag happened. Clearing the drag flag stops
		// the same order from being sent again on the next pause. If there is no connection, the
		// flag stays set, so a later pause with a connection still saves.
		if (getControl().haveConnect() && optionalEditDragListView.isDrag())
		{
			OptionalEditControl.getInstance().saveOptionalOrder(optionalEditAdapter.getData());
			optionalEditDragListView.setDrag(false);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Runs on every pause, so a reorder is sent when the user leaves this screen by any route.
		updateOptionalCache();
		BaidustatUtil.onPageEnd(this, getResources().getString(R.string.baidu_stat_edit));
	}
}
