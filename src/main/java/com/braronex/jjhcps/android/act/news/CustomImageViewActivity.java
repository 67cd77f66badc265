/*
 * Shows a single image in a zoomable view, taking its address from the img_url extra. The image is
 * loaded through CustomImgViewControl, which reports progress back through toViewResult with an
 * action code and a sequence number. Each load request takes a fresh sequence number and keeps it
 * in seqId. Callbacks carrying any other number are ignored, so a result from an earlier attempt
 * cannot overwrite the state of a retry. The status overlay shows loading, error with
 * tap-to-retry, or no-data, and is cleared once the bitmap arrives.
 */
package com.braronex.jjhcps.android.act.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.news.callback.ActCallBack;
import com.braronex.jjhcps.android.control.news.CustomImgViewControl;
import com.braronex.jjhcps.android.widget.ZoomImageView;

public class CustomImageViewActivity extends BaseNewsHttpActivity implements
		ActCallBack {
	private ZoomImageView mZoomImageView;
	/**
	 * Holds the sequence number of the latest load. It stays -1 until init runs, so no callback
	 * can match before then.
	 */
	private int seqId = -1; // 进度框序列
	private String url = null;
	/** 状态栏 **/
	private RelativeLayout mRelativeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_custom_img_layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public Object dataInit() {
		return null;
	}
	
	@Override
	public void findUI() {
		mRelativeLayout = (RelativeLayout) findViewById(R.id.custom_img_ll_state);
		mZoomImageView = (ZoomImageView) findViewById(R.id.custom_img_iv_img);
	}

	@Override
	public void listener() {

	}

	@Override
	public void adapter() {

	}

	@Override
	public void init() {
		Intent intent = getIntent();
		// getExtras() must be non-null, so the launching intent has to carry extras with img_url.
		url = intent.getExtras().getString("img_url");
		seqId = CustomImgViewControl.getInstance(CustomImageViewActivity.this)
				.nextDialogSeqNo();
		CustomImgViewControl.getInstance(CustomImageViewActivity.this)
				.loadBitmaps(url, CustomImageViewActivity.this, seqId);

	}

	@Override
	public void toView(Object result, int action) {

	}

	@Override
	public void toViewResult(Object object, int action, int seq) {
		// Example: init takes seq 5, and a retry then takes seq 6. A late callback for seq 5 fails
		// this check and leaves the screen alone.
		if (seqId == seq) {
			switch (action) {
			// The bitmap has arrived: clear the status overlay and show the image in the zoom
			// view.
			case 100:
				mRelativeLayout.removeAllViews();
				Bitmap bitmap = (Bitmap) object;
				mZoomImageView.setImageBitmap(bitmap);
				break;
			// The load failed: show the error page. Tapping its image repeats init's request with
			// a new sequence number, so callbacks from the failed attempt are dropped from then
			// on.
			case 101:
				mRelativeLayout.removeAllViews();
				View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.common_page_status_data_error, null);
				ImageView imageView = (ImageView)view.findViewById(R.id.common_page_status_data_error_image);
				imageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						seqId = CustomImgViewControl.getInstance(CustomImageViewActivity.this).nextDialogSeqNo();
						CustomImgViewControl.getInstance(CustomImageViewActivity.this).loadBitmaps(url, CustomImageViewActivity.this, seqId);
					}
				});
				mRelativeLayout.addView(view,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				break;
			// The load is in progress: replace the overlay with the loading page.
			case 102:
				mRelativeLayout.removeAllViews();
				mRelativeLayout.addView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.common_page_status_loading, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				break;
			// There is nothing to show: replace the overlay with the no-data page.
			case 103:
				mRelativeLayout.removeAllViews();
				mRelativeLayout.addView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.common_page_status_no_data, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// The control's fluchCache is called before super.onDestroy, while this activity is still
		// a valid context for getInstance.
		CustomImgViewControl.getInstance(CustomImageViewActivity.this)
				.fluchCache();
		super.onDestroy();
	}

	@Override
	public void reConnect() {

	}


	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void save() {

	}




}
