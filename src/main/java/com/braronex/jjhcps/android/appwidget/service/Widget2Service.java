/*
 * Service that drives a home-screen app widget showing quotes three rows to a page, with previous,
 * next and refresh buttons. onStartCommand turns the intent action into a page change, cancels any
 * pending timer and schedules a QuotasTimeTask. The task queries quotes through refreshData, which
 * fills the static serverSymbolLists, then pages that list, writes the rows, page label, refresh
 * time and click intents, and pushes everything to the widget. The page counters and lists are
 * static, so they are shared by every task and service instance. clearDatas resets that state, and
 * later runs rebuild it.
 */
package com.braronex.jjhcps.android.appwidget.service;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.RemoteViews;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.appwidget.QuotaProvider2;
import com.braronex.jjhcps.android.appwidget.Widget2RowClickActivity;
import com.braronex.jjhcps.android.appwidget.phoenix.AndroidClientWidget;
import com.braronex.jjhcps.android.board.DefaultBoardManager;
import com.braronex.jjhcps.android.config.SystemConfig;
import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.android.control.base.BaseControl;
import com.braronex.jjhcps.android.entity.BoardTagInfoEntity;
import com.braronex.jjhcps.android.utils.AppUtil;
import com.braronex.jjhcps.android.utils.DisplayUtil;
import com.braronex.jjhcps.common.bean.JjhSetSymbol;
import com.braronex.jjhcps.common.constant.JjhConstant;
import com.braronex.jjhcps.common.massage.msg.p122.P122063;
import com.braronex.jjhcps.common.massage.msg.p122.P122311;
import com.braronex.jjhcps.common.massage.msg.p122.bean.Quote;
import com.braronex.jjhcps.common.massage.msg.p122.bean.QuoteItem;
import com.braronex.jjhcps.common.util.JjhDateUtil;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

public class Widget2Service extends Service
{
	/**
	 * 1-based page number. It is reloaded from the "widget2CurrPage" setting on every start
	 * command, then clamped and saved back by the task.
	 */
	private static int currPage = 1;
	/**
	 * Recomputed on every run and left at 1 when there is no server data.
	 */
	private static int pageCount = 1;

	/**
	 * Static so that the next start command can cancel a task that is still pending through
	 * clearTimer.
	 */
	private static Timer timer = null;

	/**
	 * Built once by getQueryColumnes, and the same list instance is handed to every query Sym.
	 */
	private static List<Short> showColumns = null;

	// 实际显示列表的适配器列表
	private static List<SparseArray<Object>> showLists = new ArrayList<SparseArray<Object>>(3);

	// 用于显示处理的从后台数据中获得的数据
	private static List<SparseArray<Object>> serverSymbolLists = new ArrayList<SparseArray<Object>>(12);

	/**
	 * Replaced with a new client on each refreshData call through initAndroidClientWidget.
	 */
	private AndroidClientWidget client = null;

	//当前板块的UI类型,主要用来处理点击小时事，区分各工具故直接是自选还是行情主页面
	private JjhConstant.UiType uiType = null;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// A null intent skips both the page change and the widget update.
		if (intent == null)
		{
			return super.onStartCommand(intent, flags, startId);
		}

		CharSequence myActionCS = intent.getAction();
		// A missing or blank action counts as REFRESH, so starting the service without an action
		// still redraws the widget.
		if (StringUtils.isBlank(myActionCS))
		{
			myActionCS = "REFRESH";
		}

		// 改变当前页
		boolean isRefresh = changeCurrPage(myActionCS.toString());

		if (!isRefresh)
		{
			return super.onStartCommand(intent, flags, startId);
		}

		// Cancels any earlier scheduled update before a new one is scheduled, so this path leaves
		// at most one timer pending.
		clearTimer();

		// 更新窗口信息
		updateWidget(this, myActionCS.toString());

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		clearTimer();
	}

	private boolean changeCurrPage(String actionStr)
	{
		// The page is stored as text, so parseInt throws NumberFormatException if the stored value
		// is not numeric.
		String currPageStr = UserConfig.getInstance().readLocal(this, "widget2CurrPage", "1");
		currPage = Integer.parseInt(currPageStr);

		// PREV and NEXT move the page by one with no bounds check. run clamps the result once the
		// page count is known, for example NEXT on page 2 of 2 gives 3, which is clamped back to
		// 2.
		if ("PREV".equals(actionStr))
		{
			currPage--;
		}
		else if ("NEXT".equals(actionStr))
		{
			currPage++;
		}
		else if ("REFRESH".equals(actionStr))
		{

		}

		// Returns true for every action.
		return true;
	}

	private void updateWidget(Context context, String actionStr)
	{
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		// A 1 ms delay moves the network query and view building onto the timer's thread, away
		// from the thread that calls onStartCommand.
		timer = new Timer();
		timer.schedule(new QuotasTimeTask(context, appWidgetManager, actionStr), 1);
	}

	private class QuotasTimeTask extends TimerTask
	{
		Context context;
		AppWidgetManager appWidgetManager;
		RemoteViews remoteViews;
		ComponentName widget;
		String actionStr;

		public QuotasTimeTask(Context context, AppWidgetManager appWidgetManager, String actionStr)
		{
			this.context = context;
			this.appWidgetManager = appWidgetManager;
			// A fresh RemoteViews for each task. Every setter in the task builds on it, and it is
			// pushed by switchIBImage and again at the end of run.
			this.remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_quota_2_page);
			this.widget = new ComponentName(context, QuotaProvider2.class);
			this.actionStr = actionStr;
		}

		/**
		 * Shows the loading image on the pressed button, then fetches data and redraws the whole
		 * widget before restoring the button image through setButtonEvent.
		 */
		@Override
		public void run()
		{
			// The static lists and page counters are shared by every task, so one task runs at a time.
			synchronized (Widget2Service.class)
			{
			// 切换点击图片
			switchIBImage(actionStr, false);

			// 从后台获取数据
			refreshData(context);

			// 设置无变化的文字颜色
			int notChangeColor = getQuoteTextColor(0);

			// 1：初始化信息
			pageCount = 1;

			// Three rows of four TextView ids. The column order is name, code, price and percent,
			// which matches the value array that setWidget2ItemQuote consumes.
			int[][] widgetIdsArray = new int[][] { new int[] { R.id.widget2_tv_quote1_1, R.id.widget2_tv_quote1_2, R.id.widget2_tv_quote1_3, R.id.widget2_tv_quote1_4 }, new int[] { R.id.widget2_tv_quote2_1, R.id.widget2_tv_quote2_2, R.id.widget2_tv_quote2_3, R.id.widget2_tv_quote2_4 }, new int[] { R.id.widget2_tv_quote3_1, R.id.widget2_tv_quote3_2, R.id.widget2_tv_quote3_3, R.id.widget2_tv_quote3_4 } };

			// 2：显示数据
			if (serverSymbolLists == null || serverSymbolLists.isEmpty())
			{
				// With no fresh data, the rows are blanked only when nothing has been shown
				// before. Otherwise no row is written in this task and only the counters reset to
				// 1/1.
				if (showLists == null || showLists.isEmpty())
				{
					currPage = 1;
					pageCount = 1;

					// 清空数据或者第一次进来
					for (int i = 0; i < widgetIdsArray.length; i++)
					{
						int[] rowItemIdsArray = widgetIdsArray[i];
						clearWidget2ItemQuote(rowItemIdsArray, notChangeColor);
					}
				}
				else
				{
					// 只显示缓存数据
					currPage = 1;
					pageCount = 1;
				}
			}
			else
			{
				// 获取总页面
				pageCount = getPageCount(serverSymbolLists.size());

				// Clamping happens after pageCount is known. pageCount is at least 1 here because
				// the list is non-empty.
				currPage = reviseCurrentPage(pageCount, currPage);

				// 保存当前页
				UserConfig.getInstance().saveLocal(context, "widget2CurrPage", "" + currPage);

				// 获取当前页所需要显示的信息
				showLists = getShowSymbols(serverSymbolLists);

				int widgetRowSize = widgetIdsArray.length;
				int widgetColumeSize = widgetIdsArray[0].length;

				// 按需求显示
				int showListsSize = showLists.size();
				for (int i = 0; i < widgetRowSize; i++)
				{
					int[] rowItemIdsArray = widgetIdsArray[i];
					// Rows beyond this page's entries are blanked. For example, 7 symbols on page
					// 3 fill one row and clear two.
					if (i >= showListsSize)
					{
						clearWidget2ItemQuote(rowItemIdsArray, notChangeColor);
						continue;
					}

					SparseArray<Object> entitySa = showLists.get(i);

					String symbolName = (String) entitySa.get(1002);
					String symbolCode = (String) entitySa.get(1003);
					String fePriceStr = (String) entitySa.get(1005);
					String feRaisePercentStr = (String) entitySa.get(1014);
					// Key 100 holds the colour int that assembleServerDatas puts in every map it
					// builds.
					int color = (Integer) entitySa.get(100);

					// The colour is passed as a decimal string and parsed back to an int in
					// setWidget2ItemQuote.
					setWidget2ItemQuote(widgetColumeSize, rowItemIdsArray, new String[] { symbolName, symbolCode, fePriceStr, feRaisePercentStr, color + "" });
				}
			}

			// 设置主页面的页数
			remoteViews.setTextViewText(R.id.widget2_tv_page_info, currPage + "/" + pageCount);

			// 设置刷新时间
			if (AppUtil.checkNetWork(context))
			{
				// The refresh time is only updated when the network is available. Long.valueOf
				// throws if the stored "serverTimeDValue" is not numeric.
				long dValue = Long.valueOf(UserConfig.getInstance().getValueByKey("serverTimeDValue", context));
				String refreshTimeStr = JjhDateUtil.getDayTimeStr(new Date(BaseControl.getSystemTimeByDValue(dValue)));
				remoteViews.setTextViewText(R.id.widget2_tv_refresh_time, refreshTimeStr);
			}

			// 设置按钮的事件
			setButtonEvent(showLists);

			// Pushes the rows, labels and click intents set so far in one update.
			appWidgetManager.updateAppWidget(widget, remoteViews);

			// 更新完后，恢复
			actionStr = "REFRESH";
			}
		}

		/**
		 * Finds the button for the action and sets its loading image (false) or default image
		 * (true). Any other action changes no image but still pushes the views.
		 */
		private void switchIBImage(String actionStr, boolean isShowDefaultImage)
		{
			String[] actionStrArr = new String[] { "PREV", "NEXT", "REFRESH" };
			int[] idArr = new int[] { R.id.widget2_ib_left, R.id.widget2_ib_Right, R.id.widget2_ib_refresh_time };
			int[] idImageDefault = new int[] { R.drawable.widget2_left_1, R.drawable.widget2_right_1, R.drawable.widget2_refresh_1 };
			int[] idImageLoading = new int[] { R.drawable.widget2_left_2, R.drawable.widget2_right_2, R.drawable.widget2_refresh_2 };

			for (int i = 0; i < actionStrArr.length; i++)
			{
				if (actionStr.equals(actionStrArr[i]))
				{
					remoteViews.setImageViewResource(idArr[i], isShowDefaultImage ? idImageDefault[i] : idImageLoading[i]);
					break;
				}
			}

			appWidgetManager.updateAppWidget(widget, remoteViews);
		}

		/**
		 * Writes the first widgetColumeSize values. At column 3 it also parses symbolValArray[4]
		 * as the text colour, so the array needs one more entry than there are columns.
		 */
		private void setWidget2ItemQuote(int widgetColumeSize, int[] rowItemIdsArray, String[] symbolValArray)
		{
			if (rowItemIdsArray == null || symbolValArray == null)
				return;

			for (int j = 0; j < widgetColumeSize; j++)
			{
				int widgetId = rowItemIdsArray[j];
				remoteViews.setTextViewText(widgetId, symbolValArray[j]);
				if (j == 3)
				{
					remoteViews.setTextColor(widgetId, Integer.parseInt(symbolValArray[j + 1]));
				}
			}
		}

		/**
		 * Empties every cell and resets the colour of columns 2 and above, the price and percent
		 * cells, to notChangeColor.
		 */
		private void clearWidget2ItemQuote(int[] rowItemIdsArray, int notChangeColor)
		{
			if (rowItemIdsArray == null)
				return;

			for (int j = 0; j < rowItemIdsArray.length; j++)
			{
				remoteViews.setTextViewText(rowItemIdsArray[j], "");
				if (j > 1)
				{
					remoteViews.setTextColor(rowItemIdsArray[j], notChangeColor);
				}
			}
		}

		/**
		 * 设置事件
		 */
		private void setButtonEvent(List<SparseArray<Object>> list)
		{
			// 上一页事件
			Intent intent = new Intent(Widget2Service.this, Widget2Service.class);
			// Request codes 10, 11 and 12 are distinct from the row codes 0 to 2.
			// FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same code and
			// intent.
			intent.setAction("PREV");
			PendingIntent pendingIntent = PendingIntent.getService(Widget2Service.this, 10, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			remoteViews.setOnClickPendingIntent(R.id.widget2_ib_left, pendingIntent);

			// 下一页事件
			intent = new Intent(Widget2Service.this, Widget2Service.class);
			intent.setAction("NEXT");
			pendingIntent = PendingIntent.getService(Widget2Service.this, 11, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			remoteViews.setOnClickPendingIntent(R.id.widget2_ib_Right, pendingIntent);

			// 刷新事件
			intent = new Intent(Widget2Service.this, Widget2Service.class);
			intent.setAction("REFRESH");
			pendingIntent = PendingIntent.getService(Widget2Service.this, 12, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			remoteViews.setOnClickPendingIntent(R.id.widget2_ib_refresh_time, pendingIntent);

			//切换特定图片
			switchIBImage(actionStr, true);

			// 点击明细事件
			int size = (list == null || list.isEmpty()) ? 0 : list.size();

			int[] rowIds = new int[] { R.id.widget2_ll_row1, R.id.widget2_ll_row2, R.id.widget2_ll_row3 };
			for (int i = 0; i < rowIds.length; i++)
			{
				// A row with no symbol gets an empty activity intent, which replaces the click
				// target a previous page may have set for that row.
				if (i >= size)
				{
					Intent intentTemp = new Intent();
					pendingIntent = PendingIntent.getActivity(Widget2Service.this, i, intentTemp, PendingIntent.FLAG_CANCEL_CURRENT);
					remoteViews.setOnClickPendingIntent(rowIds[i], pendingIntent);
				}
				else
				{
					SparseArray<Object> sparseArray = list.get(i);
					// Key 1 holds the symbol id that assembleServerDatas copies from the board
					// product.
					int symboleId = (Integer) sparseArray.get(1);

					Intent intentTemp = new Intent(Widget2Service.this, Widget2RowClickActivity.class);
					intentTemp.setFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intentTemp.putExtra("id", symboleId);

					// The OPTIONAL UI type opens the row with into_type 2. Every other type,
					// including null, uses into_type 0 with tag_id 901.
					if (uiType != null && uiType.getValue() == JjhConstant.UiType.OPTIONAL.getValue())
					{
						//自选体
						intentTemp.putExtra("into_type", 2);
					}
					else
					{
						//各工具主页面
						intentTemp.putExtra("into_type", 0);
						intentTemp.putExtra("tag_id", 901);
					}

					pendingIntent = PendingIntent.getActivity(Widget2Service.this, i, intentTemp, PendingIntent.FLAG_CANCEL_CURRENT);
					remoteViews.setOnClickPendingIntent(rowIds[i], pendingIntent);
				}
			}
		}

		/**
		 * 给出要显示的3条行情
		 */
		private List<SparseArray<Object>> getShowSymbols(List<SparseArray<Object>> symbolLists)
		{
			int listSize = symbolLists.size();
			// Index of the page's first entry. For example, page 2 gives index 3, and the loop
			// returns entries 3 to 5, or fewer near the end of the list.
			int index = (currPage - 1) * 3;

			List<SparseArray<Object>> tempList = new ArrayList<SparseArray<Object>>(3);
			for (int i = 0; i < listSize; i++)
			{
				if (i < index)
					continue;

				tempList.add(symbolLists.get(i));
				if (tempList.size() == 3)
					return tempList;
			}

			return tempList;
		}

		/**
		 * 修正当前页属性
		 */
		private int reviseCurrentPage(int pageCount, int currPage)
		{
			// The lower bound is applied first, so with pageCount 1 any value ends up as 1.
			if (1 > currPage)
				currPage = 1;
			if (currPage > pageCount)
				currPage = pageCount;
			return currPage;
		}

		private int getPageCount(int size)
		{
			// Rounds size / 3 upward. For example, 7 gives 3 pages and 6 gives 2.
			if (size % 3 != 0)
				return size / 3 + 1;
			else
				return size / 3;
		}
	}

	private void clearTimer()
	{
		if (timer == null)
			return;
		// Sets the field to null afterwards, so repeated calls are no-ops until a new timer is
		// created.
		timer.purge();
		timer.cancel();
		timer = null;
	}

	/**
	 * Converts the board's products into JjhSetSymbol, defaulting the id to 0, name and code to
	 * "---" and decimal places to 0. uiType is only updated when the entity and its products
	 * exist. An empty result makes refreshData return before any query.
	 */
	private List<JjhSetSymbol> assembleDatas(BoardTagInfoEntity entity)
	{
		List<JjhSetSymbol> lists = new ArrayList<JjhSetSymbol>(12);
		if (entity == null || entity.products == null)
		{
			return lists;
		}

		uiType = entity.uiType;

		for (SparseArray<Object> sparseArray : entity.products)
		{
			JjhSetSymbol symbol = new JjhSetSymbol();
			symbol.setId((Integer) sparseArray.get(1, 0));
			symbol.setSymbol_name((String) sparseArray.get(1002, "---"));
			symbol.setSymbol_code((String) sparseArray.get(1003, "---"));
			symbol.setDec_point((Integer) sparseArray.get(2, 0));
			lists.add(symbol);
		}

		return lists;
	}

	@SuppressLint("UseSparseArrays")
	private void assembleServerDatas(P122063 rt, List<JjhSetSymbol> symbolLists)
	{
		if (rt == null)
		{
			return;
		}

		// Indexes the board symbols by id so each quote can be matched. If two symbols share an
		// id, the last one wins.
		Map<Integer, JjhSetSymbol> symbolsMap = new HashMap<Integer, JjhSetSymbol>();
		for (JjhSetSymbol symbol : symbolLists)
		{
			symbolsMap.put(symbol.getId(), symbol);
		}

		// The shared list is only cleared once a response exists. A null response returns earlier
		// and keeps the previous data.
		getServerSymbolLists().clear();

		String quotoEmptyStr = getResources().getString(R.string.widget2_quoto_empty);

		for (Quote quote : rt.getQuoteList())
		{
			// Quotes for ids not on the board are skipped. The output follows the response's
			// order.
			JjhSetSymbol symbolTemp = symbolsMap.get(quote.getSymbolUid());
			if (symbolTemp == null)
			{
				continue;
			}

			SparseArray<Object> sunMap = new SparseArray<Object>();
			sunMap.put(1, symbolTemp.getId());
			sunMap.put(1002, symbolTemp.getSymbol_name());
			sunMap.put(1003, symbolTemp.getSymbol_code());
			sunMap.put(2, symbolTemp.getDec_point());

			List<QuoteItem> quotes = quote.getItemList();
			if (quotes != null)
			{
				for (QuoteItem quoteItem : quotes)
				{
					// Each item's price goes in under its price type as the key. The casts below
					// expect Double values for keys 1005 and 1014.
					sunMap.put(quoteItem.getPriceType(), quoteItem.getPrice());
				}
			}

			// Key 1005 is replaced by text: the price formatted to the symbol's decimal places, or
			// the empty-quote string.
			Double nowPrice = (Double) sunMap.get(1005);
			if (nowPrice == null)
			{
				sunMap.put(1005, quotoEmptyStr);
			}
			else
			{
				sunMap.put(1005, JjhDoubleUtil.format(nowPrice, symbolTemp.getDec_point()));
			}

			Double raisePercent = (Double) sunMap.get(1014);
			if (raisePercent == null)
			{
				sunMap.put(100, getQuoteTextColor(0));
				sunMap.put(1014, quotoEmptyStr);
			}
			else
			{
				// The colour comes from DisplayUtil.getSpecialColor mapped through
				// getQuoteTextColor. The value is scaled by 100 through JjhDoubleUtil.multiply,
				// formatted to two places and suffixed with %.
				sunMap.put(100, getQuoteTextColor(DisplayUtil.getSpecialColor(raisePercent.doubleValue())));
				sunMap.put(1014, JjhDoubleUtil.format(Double.valueOf(JjhDoubleUtil.multiply(raisePercent.doubleValue(), 100.0)), 2) + "%");
			}

			getServerSymbolLists().add(sunMap);
		}
	}

	public void refreshData(Context context)
	{
		// Locks on the passed context. The task passes the service itself, and this lock sits
		// inside the class lock taken by run.
		synchronized (context)
		{
			// With no network, the method returns and serverSymbolLists keeps its previous
			// contents.
			if (!AppUtil.checkNetWork(context))
				return;

			// 重新获取连接
			initAndroidClientWidget(context);

			if (client == null)
				return;

			// 获取主界面的行情
			BoardTagInfoEntity entity = DefaultBoardManager.getInstance().shake(context);

			// 1：获取展示的数据
			List<JjhSetSymbol> symbolLists = assembleDatas(entity);

			// 2：获得查询条件
			List<P122311.Sym> symsLists = initSearchCondition(symbolLists);

			// No board symbols means no query, and the previous data stays.
			if (symsLists.isEmpty())
				return;

			// 3：获取后台数据(查询数据)
			P122063 p122063 = client.queryQuotaDataT222361(symsLists);

			// 4：封装需要显示的后台数据
			assembleServerDatas(p122063, symbolLists);
		}
	}

	public List<Short> getQueryColumnes()
	{
		// Requests columns 1005, 1014 and 1012 for every symbol. The list is created once and
		// reused.
		if (showColumns == null)
		{
			showColumns = new ArrayList<Short>(3);
			showColumns.add((short) 1005);
			showColumns.add((short) 1014);
			showColumns.add((short) 1012);
		}

		return showColumns;
	}

	private List<P122311.Sym> initSearchCondition(List<JjhSetSymbol> symbolLists)
	{
		List<P122311.Sym> symsLists = new ArrayList<P122311.Sym>(10);
		for (JjhSetSymbol symbol : symbolLists)
		{
			P122311.Sym toAdd = new P122311.Sym();
			toAdd.setColumnList(getQueryColumnes());
			toAdd.setSymbolId(symbol.getId());

			symsLists.add(toAdd);
		}

		return symsLists;
	}

	private void initAndroidClientWidget(Context context)
	{
		// "T", "D" and a missing type all read host:port from historyDataServerIpAndPort. A value
		// without a colon or with a non-numeric port throws here. Any other type uses the
		// "address" setting with port 38810.
		String type = SystemConfig.getInstance().getValueByKey("versionType", getApplicationContext());
		if (TextUtils.isEmpty(type))
		{
			type = "T";
		}

		if (type.equals("T"))
		{
			String[] infos = SystemConfig.getInstance().getValueByKey("historyDataServerIpAndPort", getApplicationContext()).split(":");
			client = new AndroidClientWidget(infos[0], Integer.valueOf(infos[1]), "AndroidClientWidget");
		}
		else if (type.equals("D"))
		{
			String[] infos = SystemConfig.getInstance().getValueByKey("historyDataServerIpAndPort", getApplicationContext()).split(":");
			client = new AndroidClientWidget(infos[0], Integer.valueOf(infos[1]), "AndroidClientWidget");
		}
		else
		{
			//获取地址直连套接字接口
			client = new AndroidClientWidget(SystemConfig.getInstance().getValueByKey("address", getApplicationContext()), 38810, "AndroidClientWidget");
		}
	}

	/**
	 * 释放对象
	 */
	public static void clearDatas()
	{
		// Resets the shared state. The lists are cleared and then nulled. getServerSymbolLists
		// recreates the server list, while showLists stays null until a run with data, which run
		// and setButtonEvent both handle.
		currPage = 1;
		pageCount = 1;

		if (showLists != null)
		{
			showLists.clear();
		}

		if (serverSymbolLists != null)
		{
			serverSymbolLists.clear();
		}
		showLists = null;
		serverSymbolLists = null;
		System.gc();
	}

	private int getQuoteTextColor(int flag)
	{
		// 1 maps to the up colour, 0 to white, and any other value to the down colour.
		if (flag == 1)
		{
			return getResources().getColor(R.color.quote_up_red_widget);
		}
		else if (flag == 0)
		{
			return Color.WHITE;
		}
		else
		{
			return getResources().getColor(R.color.quote_down_green_widget);
		}
	}

	private List<SparseArray<Object>> getServerSymbolLists()
	{
		// Recreates the list after clearDatas has nulled it.
		if (serverSymbolLists == null)
		{
			serverSymbolLists = new ArrayList<SparseArray<Object>>(12);
		}

		return serverSymbolLists;
	}
}
