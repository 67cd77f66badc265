/*
 * Builds a fragment's view once and reuses it whenever onCreateView is called again, running the
 * dataInit, findUI, listener, adapter and init hooks only on the first inflation. A static map
 * keyed by simple class name holds the latest inflated view and is cleared on destroy only if it
 * still holds this instance's view. Error-bar views found in the layout are driven through
 * ErrorBarUtil. Trader results reach quote and order hooks, selection registers or unregisters
 * push callbacks on the subclass's control, and loading calls go to the context given through
 * setContext.
 */
package com.braronex.jjhcps.android.trader.act.base.frag;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.trader.act.base.TraderIFragment;
import com.braronex.jjhcps.android.trader.act.base.fragact.TraderBaseFragActivity;
import com.braronex.jjhcps.android.trader.data.bean.SendQuoto;
import com.braronex.jjhcps.android.trader.utils.ErrorBarUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class TraderBaseFragment extends TraderCommFragment implements TraderIFragment {

	protected Context context;
	/**
	 * Keyed by getClass().getSimpleName(), so live instances of the same class share one entry and
	 * each new inflation overwrites it.
	 */
	private static Map<String, View> viewManager = new HashMap<String, View>();
	protected View view;
	/**
	 * Becomes true only after the first-inflation hook sequence finishes, and stays true when the
	 * view is reused.
	 */
	protected boolean isFragInitedCompleted = false;

	protected LinearLayout llErrBar;
	protected TextView tvErrBarContent;
	protected ImageView btnErrorBarClose;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view;
		String key = this.getClass().getSimpleName();
		if (this.view != null) {
			// Reuse the already built view; detach it from its old parent first
			ViewGroup parent = (ViewGroup) (this.view.getParent());
			if (parent != null) {
				parent.removeView(this.view);
			}
			view = this.view;
		} else {
			this.view = inflater.inflate(getResourceId(), container, false);
			viewManager.put(key, this.view);

			// Order matters: findUI fills the error-bar fields that listener() reads, so running
			// listener first would leave the close button without a click handler.
			dataInit();
			findUI(this.view);
			listener();
			adapter();
			init();

			isFragInitedCompleted = true;
			view = this.view;
		}

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		String key = this.getClass().getSimpleName();
		// The identity check keeps an older instance's destroy from removing an entry that a newer
		// instance of the same class has put there.
		if (viewManager.get(key) == this.view) {
			viewManager.remove(key);
		}
	}

	public Object dataInit() {
		return null;
	}

	public void findUI(View view) {
		if (null != view) {
			// If the layout lacks these ids, findViewById gives null, so listener() skips the
			// close handler; subclasses overriding findUI must call super to keep these fields.
			llErrBar = (LinearLayout) view.findViewById(R.id.ll_err_bar);
			tvErrBarContent = (TextView) view
					.findViewById(R.id.tv_err_bar_content);
			btnErrorBarClose = (ImageView) view
					.findViewById(R.id.btn_err_bar_close);
		}
	}

	public void listener() {
		if (null != btnErrorBarClose) {
			btnErrorBarClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ErrorBarUtil.hideErrorBar(llErrBar, tvErrBarContent,
							getActivity().getApplicationContext());
				}
			});
		}
	}

	public void init() {

	}

	public void onSelectedInit() {

	}

	@Override
	public void onTraderViewResult(Object result, int action) {
		super.onTraderViewResult(result, action);
		// The superclass call is a no-op. Action 1001 casts to SendQuoto and skips null, 1009
		// passes result as a raw List even when null, and other codes are ignored.
		switch (action) {
		case 1001:
			if (result != null) {
				this.doQuotoChangedNotice((SendQuoto) result);
			}
			break;
		case 1009:
			this.doOrderChangedNotice((List) result);
			break;

		default:
			break;
		}
	}


	/**
	 * Uses getActivity(), so these error-bar calls need the fragment to be attached.
	 */
	public void showErrBar(String errMsg) {
		ErrorBarUtil.showErrorBar(llErrBar, tvErrBarContent, errMsg,
				getActivity().getApplicationContext());
	}

	public void showErrBar(int errCode) {
		ErrorBarUtil.showErrorBar(llErrBar, tvErrBarContent, errCode,
				getActivity().getApplicationContext());
	}

	public void hideErrBar() {
		// Skips ErrorBarUtil when the bar is missing or already GONE.
		if (null != llErrBar && llErrBar.getVisibility() != View.GONE) {
			ErrorBarUtil.hideErrorBar(llErrBar, tvErrBarContent,
					getActivity().getApplicationContext());
		}
	}

	@Override
	public void onTraderLoginOkCallback() {
		super.onTraderLoginOkCallback();
	}

	/**
	 * Callback registration happens before the onSelectedInit hook; unSelect reverses only the
	 * registration.
	 */
	public void onSelect() {
		getControl().regOnPushCallback();
		onSelectedInit();
	}

	public void unSelect() {
		getControl().unRegOnPushCallback();
	}


	public void showLoading(boolean isCloseParentActivity) {
		// context comes only from setContext and is cast to TraderBaseFragActivity, so any other
		// Context type throws ClassCastException; while it is null this does nothing.
		if (context != null) {
			((TraderBaseFragActivity) context)
					.showLoading(isCloseParentActivity);
		}
	}

	public void dismissLoading() {
		if (context != null) {
			((TraderBaseFragActivity) context).dismissLoading();
		}
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public boolean isFragInitedCompleted() {
		return isFragInitedCompleted;
	}

}
