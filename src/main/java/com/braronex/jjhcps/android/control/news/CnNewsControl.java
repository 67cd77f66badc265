/*
 * Loads a news feed, turns its item entries into news entities and drives a status-aware list view
 * with the results. get stores the list view and refresh mode, creates the adapter and callback
 * service once, and starts the HTML request. combareData turns the response text into entities,
 * and onViewResult takes action codes and updates the list to match. saveLVonclickRecord copies
 * the flag of entries already in the adapter onto new entries with the same title and publish
 * date, so that state survives a reload.
 */
package com.braronex.jjhcps.android.control.news;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.loopj.android.http.RequestParams;
import com.braronex.jjhcps.android.act.adapter.CnNewsAdapter;
import com.braronex.jjhcps.android.control.CommonHttpControl;
import com.braronex.jjhcps.android.entity.news.express.CngoldNewsEntity;
import com.braronex.jjhcps.android.utils.CacheUtil;
import com.braronex.jjhcps.android.utils.TextUtil;
import com.braronex.jjhcps.android.widget.status.StatusCallBackService;
import com.braronex.jjhcps.android.widget.status.StatusListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 新闻列表业务处理
 * 
 * */
public class CnNewsControl extends CommonHttpControl {
	private static CnNewsControl cnNewsControl;
	private CnNewsAdapter cnAdapter;
	private StatusCallBackService statusCallBackService;
	private StatusListView statusListView;
	/**
	 * Refresh mode from the last get call; in action 1, modes 1 and 2 reset the adapter on the
	 * view, while mode 3 notifies it in place.
	 */
	private int mode = 1;

	public static CnNewsControl getInstance() {
		if (cnNewsControl == null) {
			cnNewsControl = new CnNewsControl();
		}
		return cnNewsControl;
	}

	
	public <T> void get(Activity context, String url, RequestParams params,
			Class<T> cla, int mode, StatusListView statusListView) {

		this.statusListView = statusListView;
		this.mode = mode;

		this.statusListView.setActionMode(mode);

		// The adapter and callback service are built on the first call only and reused later, even
		// if a different activity or list view is passed.
		if (cnAdapter == null) {
			cnAdapter = new CnNewsAdapter(context);
			this.statusListView.setAdapter(cnAdapter);
		}

		if (statusCallBackService == null) {
			statusCallBackService = new StatusCallBackService(CnNewsControl.this);
		}

		CacheUtil.getInstance().resetTimeAndDate("DATA", context,
				"http://feed.news.example/");
		getHtml(context, url, params, cla, mode,
				statusCallBackService.getStatusCallBack());


	}

	@Override
	public void onViewResult(Object result, int action) {
		super.onViewResult(result, action);


		switch (action) {
		case 0:
			// Flags from the current adapter list are copied onto the result before it replaces
			// that list.
			cnAdapter.setmList(saveLVonclickRecord(((List<CngoldNewsEntity>) result)));
			statusListView.setAdapter(cnAdapter);
			statusListView.setRefreshing();
			break;
		case -1:
			statusListView.onNoData();
			break;
		case -2:
			statusListView.onDataError();
			break;
		case -3:
			statusListView.onLoading();
			break;
		case 1:
			statusListView.onRefreshComplete();

			List<CngoldNewsEntity> mList = (List<CngoldNewsEntity>) result;

			// If the adapter holds no list yet, the refreshed result is not applied.
			if (cnAdapter.getmList() != null) {

				switch (mode) {
				case 1:
				case 2:
					cnAdapter.setmList(saveLVonclickRecord(mList));
					statusListView.setAdapter(cnAdapter);
					if (mList!=null && mList.size() == 0) {
						statusListView.onNoData();
					}

					break;

				// Mode 3 keeps the adapter on the view and just notifies it, unless the new list
				// is empty.
				case 3:
					cnAdapter.setmList(saveLVonclickRecord(mList));

					if (mList!=null && mList.size() == 0) {
						statusListView.setAdapter(cnAdapter);
						statusListView.onNoData();

					} else {
						cnAdapter.notifyDataSetChanged();

					}

					break;
				}
			}
			break;

		default:
			break;
		}


	}

	@Override
	public <T> List<T> combareData(String result, Class<T> cla) {
		// Parses the response and copies flags; the list is cast to the caller's element type.
		return (List<T>) saveLVonclickRecord((getCngoldData(result)));
	}

	public List<CngoldNewsEntity> getCngoldData(String xml) {
		List<CngoldNewsEntity> mList = new ArrayList<CngoldNewsEntity>();
		Elements elements = Jsoup.parse(xml).select("item");
		CngoldNewsEntity cngoldNewsEntity;
		Document currentDoc;
		for (Element element : elements) {
			cngoldNewsEntity = new CngoldNewsEntity();
			cngoldNewsEntity.setTitle(element.getElementsByTag("title").get(0)
					.text());
			cngoldNewsEntity.setPubDate(getFormatDate(element
					.getElementsByTag("pubDate").get(0).text()));

				// Each item keeps the raw description HTML plus a text version made from its
				// paragraphs and passed through TextUtil.
				String data = element.getElementsByTag("description").get(0)
						.text();
				if (data != null) {
					cngoldNewsEntity.setHtmlContent(data);
					cngoldNewsEntity.setContent(TextUtil.toDBC(TextUtil
							.stringFilter(parseHtml(data))));

					currentDoc = Jsoup.parse(data);
					// An image URL is taken from the first img only when the description has more
					// than four images: with 5 the first src is used, with 4 the URL stays unset.
					if (currentDoc.getElementsByTag("img").size() > 4) {
						cngoldNewsEntity.setUrl(currentDoc.getElementsByTag(
								"img").get(0).attr("src"));
					}
				}
				
				mList.add(cngoldNewsEntity);
		}
		return mList;
	}
	
	@SuppressLint("SimpleDateFormat")
	private String getFormatDate(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat(
				"EEE, d MMM yyyy HH:mm:ss Z", Locale.US);
		String result = "";
		Date date;
		try {
			date = sdf.parse(time);
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			result = sdf1.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	public String parseHtml(String description) {
		// The fragment is wrapped and parsed as a document, and all elements are walked in
		// document order, joining the text of p elements. The first p with class weibo ends the
		// walk, so the paragraphs after it are dropped.
		description = "<html>" + description + "</html>";
		Document doc = Jsoup.parse(description);
		StringBuffer buffer = new StringBuffer();
		Elements elements = doc.getAllElements();
		for (Element element : elements) {
			if (element.nodeName().equals("p")) {
				if (!element.attr("class").equals("weibo")) {
					buffer.append(element.text());
				} else {
					break;
				}
			}
		}

		return buffer.toString();
	}

	public CnNewsAdapter getCnAdapter() {
		return cnAdapter;
	}
	
	public List<CngoldNewsEntity> saveLVonclickRecord(List<CngoldNewsEntity> newList){
		// Compares every new entry with every adapter entry; a match needs both an equal publish
		// date and an equal title, and if several entries match, the last one sets the flag.
		for (int i = 0; i < newList.size(); i++) {
			for (int j = 0; j < cnAdapter.getmList().size(); j++) {
				if(newList.get(i).getPubDate().equals(cnAdapter.getmList().get(j).getPubDate())&&newList.get(i).getTitle().equals(cnAdapter.getmList().get(j).getTitle())){
					newList.get(i).setFlag(cnAdapter.getmList().get(j).isFlag());
				}
			}
		}
		return newList;
	}
}
