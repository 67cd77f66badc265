/*
 * Shows a news article whose title, time and HTML body all arrive as intent extras, so nothing is
 * fetched here. The body is cut off at the related-articles heading when that heading is present.
 * It is then wrapped in the same styled HTML page used by the flash detail screen and loaded into
 * a WebView with zooming enabled. The back button finishes the activity, and page statistics are
 * started in onResume and ended in onPause.
 */
package com.braronex.jjhcps.android.act.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.utils.baidustat.BaidustatUtil;

public class NewsDetailActivity extends BaseNewsHttpActivity implements View.OnClickListener {
	/** 标题 **/
	private TextView mTitle;
	/** 时间 **/
	private TextView mTime;
	/** 内容 **/
	private WebView mContent;
	/** 返回 **/
	private Button mBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_cn_detail_layout);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		BaidustatUtil.onPageStart(this, getResources().getString(R.string.baidu_stat_information_jtkx_detail));
	}
	
	@Override
	public Object dataInit() {
		return null;
	}
	
	@Override
	public void findUI() {
		mBack = (Button) findViewById(R.id.btn_cngold_news_back);
		mTitle = (TextView) findViewById(R.id.tv_cngold_news_title);
		mTime = (TextView) findViewById(R.id.tv_cngold_news_time);
		mContent = (WebView) findViewById(R.id.wv_cngold_news_webview);
	}

	@Override
	public void listener() {
		// The activity itself is the click listener. Its onClick finishes without checking which
		// view was tapped, so it must not be attached to any other view.
		mBack.setOnClickListener(this);
	}

	@Override
	public void adapter() {
	}

	@Override
	public void init() {
		// The WebView settings are applied before the page is loaded below, so the initial scale
		// and the zoom settings take effect for this page.
		WebSettings webSettings = mContent.getSettings();
		mContent.setInitialScale(100);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true); // wv显示放大
		webSettings.setBuiltInZoomControls(true); // wv显示放大缩小按钮
		webSettings.setUseWideViewPort(true); // wv与屏幕同比例缩放
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		Intent intent = getIntent();
		// getExtras() must be non-null. A missing title or time extra gives null, which shows as
		// empty text.
		mTitle.setText(intent.getExtras().getString("cngold_title"));
		mTime.setText(intent.getExtras().getString("cngold_time"));
		String currentContent = intent.getExtras().getString("cngold_content");
		
		// cut the content before the related articles section
		int index = currentContent != null ? currentContent.indexOf("<h3>相关文章:</h3>") : -1;
		// When the heading is not present, the whole body is kept. Example: for
		// "abc<h3>相关文章:</h3>xyz", index is 3 and only "abc" is kept; for "abc" alone, index
		// becomes 3 and all of it is kept.
		if (currentContent != null && index == -1) {
			index = currentContent.length();
		}
		// A null body skips loading entirely, so the WebView stays empty.
		if (currentContent != null && index != -1 && currentContent.length() >= index) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("<html><head><meta http-equiv=content-type content=text/html;charset=utf-8/><meta name=viewport content=width=device-width,minimum-scale=1,maximum-scale=1,initial-scale=1>");
			buffer.append("<style media=all type=text/css>img{width:100%;height:auto;}a{text-decoration:none;outline:0 none;pointer-events:none;color:#000000;cursor:default;}</style>");
			buffer.append("<style>a{TEXT-DECORATION:none}</style>");
			buffer.append("<style type=text/css>a,button,input{-webkit-tap-highlight-color:rgba(255,0,0,0);}</style></head>");
			buffer.append("<body  style=font-size:18px>" + currentContent.substring(0, index)
					+ "</body></html>");
			mContent.loadDataWithBaseURL(null, buffer.toString(), "text/html",
					"utf-8", null);
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		BaidustatUtil.onPageEnd(this, getResources().getString(R.string.baidu_stat_information_jtkx_detail));
	}

	@Override
	public void finish() {
		super.finish();
	}
	
	@Override
	public void reConnect() {
		
	}

	@Override
	public void toView(Object result, int action) {
		
	}


	@Override
	public void save() {
	
	}

}
