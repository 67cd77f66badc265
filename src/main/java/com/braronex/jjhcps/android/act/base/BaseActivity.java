/*
 * Abstract activity base that, once a content view is set, runs the subclass hooks dataInit,
 * findUI, listener, adapter and init, either in that order on the calling thread or, while the
 * asynchronous flag is set, with dataInit in a background AsyncTask and the rest after it. It
 * records itself with ActivityManager on create and resume, and with BaseActivityManager on
 * resume. Back-key releases and finish buttons close the screen through
 * ActivityManager.finishActivity. Each pause hands onSave to a single-thread executor that
 * onDestroy shuts down. It also owns one lazily created loading dialog and builds tip and
 * login-or-register alert dialogs.
 */
package com.braronex.jjhcps.android.act.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.LoginActivity;
import com.braronex.jjhcps.android.act.RegisterWebViewActivity;
import com.braronex.jjhcps.android.act.manager.ActivityManager;
import com.braronex.jjhcps.android.act.manager.BaseActivityManager;
import com.braronex.jjhcps.android.widget.dialog.LoadingDialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseActivity extends CommunicationActivity implements IActivity {
    public static final String TAG = BaseActivity.class.getSimpleName();

    // 异步初始化标识
    private boolean mAsynchronousInit = false;

    /**
     * Created only by showLoading; executeAsynchronous shows it only if it already exists, and
     * onDestroy dismisses it.
     */
    private LoadingDialog mLoadingDialog = null;
    /**
     * One worker thread, so onSave calls from successive pauses run one at a time in the order
     * they were submitted.
     */
    private ExecutorService mPool = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 记录Activity实例到ActivityManager
        ActivityManager.getInstance().pushActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The hooks run after super.setContentView so findUI can look up views in the layout just
        // installed; the synchronous order is data, views, listeners, adapters, then init.
        if (mAsynchronousInit) {
            executeAsynchronous();
        } else {
            dataInit();
            findUI();
            listener();
            adapter();
            init();
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Same dispatch as the layout-resource overload.
        super.setContentView(view, params);
        if (mAsynchronousInit) {
            executeAsynchronous();
        } else {
            dataInit();
            findUI();
            listener();
            adapter();
            init();
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        if (mAsynchronousInit) {
            executeAsynchronous();
        } else {
            dataInit();
            findUI();
            listener();
            adapter();
            init();
        }
    }

    /*
     * 异步初始化操作
     */
    public boolean isAsynchronousInit() {
        return mAsynchronousInit;
    }

    public void onAsynchronousInitComplete(Object obj) {
        mAsynchronousInit = false;
    }

    /**
     * findUI runs on the main thread before the task starts, so views exist when the later hooks
     * run; dataInit runs off the main thread, and whatever it returns is passed on to
     * onAsynchronousInitComplete.
     */
    private void executeAsynchronous() {
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
        findUI();
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                return dataInit();
            }

            @Override
            protected void onPostExecute(Object result) {
                // onPostExecute runs on the main thread, so listener, adapter and init may touch
                // views.
                listener();
                adapter();
                init();
                // The flag is cleared last, so any later setContentView call takes the synchronous
                // path.
                onAsynchronousInitComplete(result);
            }
        }.execute((Void) null);
    }

    /*
     * 加载等待对话框操作
     */
    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();
    }

    /**
     * hide keeps the dialog instance for reuse by showLoading, while dismissDialog dismisses it;
     * both do nothing when it is absent or not showing.
     */
    public void hideDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.hide();
        }
    }

    public void dismissDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only a back event whose action is ACTION_UP is consumed and handed to ActivityManager;
        // every other key event gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            ActivityManager.getInstance().finishActivity();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /** 页面暂停时在后台线程中触发的保存事件（子类可重载此方法来实现） */
    public void onSave() {
        // do nothing!
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onSave runs on the pool thread, so onPause returns without waiting for the save.
        commitLocal();
    }

    @Override
    protected void onResume() {
        // 记录Activity实例到ActivityManager
        ActivityManager.getInstance().pushActivity(this);
        // Recorded again on every resume, in addition to the push in onCreate.
        BaseActivityManager.getInstance().pushActivity(this);
        super.onResume();
    }

    protected void commitLocal() {
        mPool.execute(new Runnable() {

            @Override
            public void run() {
                onSave();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
        // Already queued saves still run, but the executor accepts no new tasks after shutdown.
        mPool.shutdown();
    }

    /**
     * A null view is ignored; a click closes the screen through ActivityManager rather than
     * finish().
     */
    protected void setFinishButton(View v) {
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ActivityManager.getInstance().finishActivity();
                }
            });
        }
    }

    @Override
    protected void onDisconnect(int reason) {
        super.onDisconnect(reason);
        // The loading dialog is not left on screen after a disconnect.
        hideDialog();
    }

    /**
     * The negative button appears only with a cancelListener; without an onclickListener the
     * positive button shows R.string.affirm and positiveRes is ignored, so (t, m, p, n, null,
     * null) gives a single affirm button that just closes the dialog.
     */
    protected void showTipDialog(int titleRes, int messageRes, int positiveRes, int nagativeRes,
                                 DialogInterface.OnClickListener onclickListener,
                                 DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titleRes);
        builder.setMessage(messageRes);
        if (cancelListener != null) {
            builder.setNegativeButton(nagativeRes, cancelListener);
        }
        if (onclickListener != null) {
            builder.setPositiveButton(positiveRes, onclickListener);
        } else {
            builder.setPositiveButton(R.string.affirm, null);
        }
        builder.show();
    }

    /** 显示登陆注册对话框 */
    public void showLoginOrRegDialog() {
        showTipDialog(R.string.tips_title, R.string.tips_not_permission, R.string.login_login, R.string.reg_title,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dialog.cancel();
                        // The slide-in is applied to the parent when this activity is hosted in
                        // one, otherwise to this activity, with no exit animation.
                        startActivity(new Intent(BaseActivity.this, LoginActivity.class));
                        (getParent() != null ? getParent() : BaseActivity.this)
                                .overridePendingTransition(R.anim.slide_in_from_bottom, 0);
                    }

                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dialog.cancel();
                        startActivity(new Intent(BaseActivity.this, RegisterWebViewActivity.class));
                    }
                });
    }
}
