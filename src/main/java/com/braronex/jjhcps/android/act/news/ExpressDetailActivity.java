/*
 * Shows one news flash item, chosen by the express_id extra. ExpressManager's in-memory cache is
 * checked first. On a miss, the item is requested from the server through ExpressDetailControl,
 * and the reply comes back through toView with an action code. A successful reply is put in the
 * cache under the same id and then shown. The error page's retry runs the same cache-then-network
 * lookup again. updateUI fills the title, the formatted time, a fixed source line, and a WebView
 * with the body wrapped in a styled HTML page.
 */
package com.braronex.jjhcps.android.act.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.control.news.ExpressDetailControl;
import com.braronex.jjhcps.android.entity.news.express.ExpressDetailChildEntity;
import com.braronex.jjhcps.android.entity.news.express.ExpressDetailEntity;
import com.braronex.jjhcps.android.history.ExpressManager;
import com.braronex.jjhcps.android.utils.baidustat.BaidustatUtil;
import com.braronex.jjhcps.android.widget.CustomTextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 快讯详情
 */
public class ExpressDetailActivity extends BaseNewsHttpActivity{
	/** 标题 */
	private CustomTextView mTitle;
	/** 时间 */
	private TextView mTime;
	/** 来源 */
	private TextView mSource;
	/** 内容 */
	private WebView mContent;
	/**
	 * Stays -1 until init reads the extra; while it is -1, results are shown but not cached.
	 */
	private int id = -1;
	/** 状态栏 **/
	private RelativeLayout relativeLayout;
	/** 返回  */
	private Button mBack; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_express_detail_layout);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name, so the statistics time this
		// screen while it is in the foreground.
		BaidustatUtil.onPageStart(this, getResources().getString(R.string.baidu_stat_information_express_detail));
	}
	
	@Override
	public Object dataInit() {
		return null;
	}
	
	@Override
	public void findUI() {
		mTitle  = (CustomTextView)findViewById(R.id.express_detail_tv_title);
		mTime = (TextView)findViewById(R.id.express_detail_tv_time);
		mSource = (TextView)findViewById(R.id.express_detail_tv_source);
		mContent = (WebView)findViewById(R.id.express_detail_wv_content);
		relativeLayout = (RelativeLayout)findViewById(R.id.express_detail_ll_state);
		mBack = (Button)findViewById(R.id.express_detail_btn_back);
	}

	@Override
	public void listener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void adapter() {
	}

	@Override
	public void init() {
		Intent intent = getIntent();
		// getInt returns 0 when express_id is missing, but getExtras() itself must be non-null.
		id = intent.getExtras().getInt("express_id");
		ExpressDetailChildEntity expressDetailEntity = ExpressManager.getInstance().getDataFromCache(id);

		// On a cache miss, fetch from the server with the id as the only request parameter; this
		// activity receives the result in toView.
		if (expressDetailEntity == null) {
			RequestParams requestParams = new RequestParams();
			requestParams.put("id", id);
			ExpressDetailControl.getInstance().get(
					ExpressDetailActivity.this,
					"http://news-flash.example/ajaxGetNewsById.html",
					requestParams,
					ExpressDetailEntity.class,
					4,
					ExpressDetailActivity.this);
		} else {
			updateUI(expressDetailEntity);
		}
	}

	@Override
	public void toView(Object result, int action) {
		switch (action) {
		// The request is in flight: the status overlay shows the loading page.
		case -3:
			relativeLayout.removeAllViews();
			relativeLayout.addView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.common_page_status_loading, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			break;
		// Success: the overlay is cleared first. The data is cached only when it is non-null and
		// the id was read, so later opens of the same id skip the network. updateUI ignores a null
		// entity.
		case 1:
			relativeLayout.removeAllViews();
			ExpressDetailChildEntity dataEntity = ((ExpressDetailEntity) result).getData();
			if (dataEntity != null) {
				if (id != -1) {
					ExpressManager.getInstance().addDataToCache(id, dataEntity);
				}
			}
			updateUI(dataEntity);
			break;
		// The request failed: show the error page, and make tapping its image repeat init's
		// lookup.
		case -2:
			relativeLayout.removeAllViews();
			View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.common_page_status_data_error, null);
			ImageView imageView = (ImageView)view.findViewById(R.id.common_page_status_data_error_image);
			imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// The cache is checked again because the item may have been stored in the
					// meantime, for example by another request that succeeded.
					ExpressDetailChildEntity expressDetailEntity = ExpressManager.getInstance().getDataFromCache(id);
					if (expressDetailEntity == null) {
						RequestParams requestParams = new RequestParams();
						requestParams.put("id", id);
						ExpressDetailControl.getInstance().get(
								ExpressDetailActivity.this,
								"http://news-flash.example/ajaxGetNewsById.html",
								requestParams,
								ExpressDetailEntity.class,
								4,
								ExpressDetailActivity.this);
					} else {
						updateUI(expressDetailEntity);
					}

				}
			});
			relativeLayout.addView(view,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			break;
		// The server returned nothing usable: show the no-data page.
		case -1:
			relativeLayout.removeAllViews();
			relativeLayout.addView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.common_page_status_no_data, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			break;
		default:
			break;
		}
	}
	
	private void updateUI(ExpressDetailChildEntity dataEntity) {
		// A null entity leaves all views unchanged. A null content still sets the title, time and
		// source but loads nothing into the WebView.
		if (dataEntity != null) {
			String content = dataEntity.getContent();
			mTitle.setText(dataEntity.getTitle());
			mTime.setText(formatDate(dataEntity.getPubTime()));
			// The source line is two string resources joined with no separator.
			mSource.setText(getResources().getString(R.string.express_detail_source) + 
					getResources().getString(R.string.cngold_net));

			WebSettings webSettings = mContent
					.getSettings();
			mContent.setInitialScale(100);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setSupportZoom(true); // wv显示放大
			webSettings.setBuiltInZoomControls(true); // wv显示放大缩小按钮
			webSettings.setUseWideViewPort(true); // wv与屏幕同比例缩放
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

			if (content != null) {
				StringBuffer buffer = new StringBuffer();
				// The wrapper page sets a device-width viewport, scales images to the full width,
				// draws links in black without decoration, and disables pointer events on links so
				// taps on them do nothing.
				buffer.append("<html><head><meta http-equiv=content-type content=text/html;charset=utf-8/><meta name=viewport content=width=device-width,minimum-scale=1,maximum-scale=1,initial-scale=1>");
				buffer.append("<style media=all type=text/css>img{width:100%;height:auto;}a{text-decoration:none;outline:0 none;pointer-events:none;color:#000000;cursor:default;}</style>");
				buffer.append("<style>a{TEXT-DECORATION:none}</style>");
				buffer.append("<style type=text/css>a,button,input{-webkit-tap-highlight-color:rgba(255,0,0,0);}</style></head>");
				// The content is inserted into the paragraph as raw HTML, not escaped.
				buffer.append("<body  style=font-size:18px><p>" + content + "</p></body></html>");
				// With a null base URL, relative links and image paths in the content have no base
				// to resolve against.
				mContent.loadDataWithBaseURL(null, buffer.toString(), "text/html",
						"utf-8", null);
			}
		}
	}
	
	/**
	 * Treats the value as milliseconds since the epoch and formats it in the device's default time
	 * zone. For example, 0 becomes 1970-01-01 00:00:00 on a device set to UTC.
	 */
	private String formatDate(long dateTime) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return simpleDateFormat.format(new Date(dateTime));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		BaidustatUtil.onPageEnd(this, getResources().getString(R.string.baidu_stat_information_express_detail));
	}

	@Override
	public void reConnect() {
	}

	@Override
	public void save() {
		
	}
	@Override
	public void finish() {
		super.finish();
	}

}
