package com.braronex.jjhcps.android.act.news.uiconstraint;

import com.braronex.jjhcps.android.act.base.IActivity;

/**
 * @Descrpition: 新闻访问的所有继承Activity必须遵循的约束
 */
public interface NewsConstrActivity extends IActivity {
	
}
