/*
 * Abstract support-library Fragment base that leaves all Page callbacks to subclasses.
 */
package com.braronex.jjhcps.android.act.detail.page;

import android.support.v4.app.Fragment;

public abstract class AbsPage extends Fragment implements Page {

	public AbsPage() {
		super();
	}

}
