/*
 * Inflates the layout named by getLayout and then runs the setup hooks in a fixed order: dataInit,
 * findUI, listener, adapter, init. Later hooks rely on what earlier ones set up, starting with the
 * inflated view kept in view.
 */
package com.braronex.jjhcps.android.act.warning.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseWarnFragment extends Fragment implements WarnFragment, WarnFragmentCallBack {

    public View view;
    /**
     * When true, dataInit runs on a worker thread and the view hooks run afterwards. It must be
     * set before onCreateView runs.
     */
    public boolean mAsynchronousInit;

    public BaseWarnFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(getLayout(), container, false);

        if (mAsynchronousInit) {
            initData4Asyn();
            // The view is returned before findUI and the other hooks have run. They complete
            // later, on the main thread.
            return view;
        }

        // 获取数据
        dataInit();
        // 查找界面
        findUI();
        // UI监听
        listener();
        // 初始化adapter
        adapter();
        // 其它控件初始化
        init();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void initData4Asyn() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // Runs on a worker thread, so dataInit must not touch views here.
                dataInit();
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // onPostExecute runs on the main thread after dataInit returns, so the view hooks
                // keep the same order as the synchronous path.
                findUI();
                listener();
                adapter();
                init();
            }
        }.execute((Void) null);

    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
