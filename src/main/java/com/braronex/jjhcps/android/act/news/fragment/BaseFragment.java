/*
 * Template fragment that inflates the layout from getLayout, keeps it in the public view field,
 * and then runs a fixed setup sequence: dataInit, findUI, listener, adapter and init. When
 * mAsynchronousInit is true, dataInit runs on a background thread and the other four steps follow
 * on the main thread after it finishes. Subclasses look up their widgets through view in findUI.
 */
package com.braronex.jjhcps.android.act.news.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braronex.jjhcps.android.act.news.callback.FragmentCallBack;
import com.braronex.jjhcps.android.act.news.uiconstraint.NewsConstrfragment;

public abstract class BaseFragment extends Fragment implements FragmentCallBack,NewsConstrfragment
{
    public View view;

    /**
     * 设置为异步请求
     */
    public boolean mAsynchronousInit;

    public BaseFragment()
    {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view=inflater.inflate(getLayout(),container,false);
        // The flag is read once, here, so it must be set before the view is created.
        if(mAsynchronousInit)
        {
            initData4Asyn();

        }
        else
        {
            dataInit();
            findUI();
            listener();
            adapter();
            init();
        }
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();

    }

    private void initData4Asyn()
    {
        new AsyncTask<Void, Void, Void>()
        {
            @Override
            protected Void doInBackground(Void... arg0)
            {
                dataInit();
                return null;
            }

            @Override
            protected void onPostExecute(Void result)
            {
                super.onPostExecute(result);
                // These steps run in onPostExecute on the main thread because they touch views.
                // Until they run, the view references that subclasses assign in findUI are still
                // unset.
                findUI();
                listener();
                adapter();
                init();
            }
        }.execute((Void) null);
    }

    @Override
    public void onPause()
    {
        super.onPause();

    }


}
