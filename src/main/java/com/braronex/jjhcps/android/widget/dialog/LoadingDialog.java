package com.braronex.jjhcps.android.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.braronex.jjhcps.android.R;

/**
 * 加载等待对话框: 转动的加载图; 点击外部不关闭, 返回键取消
 */
public class LoadingDialog extends Dialog {

	private Context mContext;
	private ImageView mLoadingView;
	// 取消对话框时是否同时关闭所在的Activity
	private boolean mCloseParentActivity = false;

	public LoadingDialog(Context context) {
		super(context, R.style.LoadingDialogStyle);
		mContext = context;
		mLoadingView = new ImageView(context);
		mLoadingView.setImageResource(R.drawable.loading_anim);
		setContentView(mLoadingView);
		setCanceledOnTouchOutside(false);
		setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (mCloseParentActivity && mContext instanceof Activity) {
					((Activity) mContext).finish();
				}
			}
		});
	}

	public void setCloseParentActivity(boolean isCloseParentActivity) {
		mCloseParentActivity = isCloseParentActivity;
	}

	@Override
	protected void onStart() {
		super.onStart();
		mLoadingView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.loading_anim));
	}

	@Override
	protected void onStop() {
		super.onStop();
		mLoadingView.clearAnimation();
	}
}
