package com.telbero.android.controller.provider;

import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.log.Logger;
import com.telbero.android.lib.controller.provider.SGContentProvider;

public class SGClientContentProvider extends SGContentProvider
{
	/**
	 * Read once when the class initializes, so the application instance must already exist; the
	 * authority is always this app's package name.
	 */
	private final static String authority = SGAbstractApplication.getInstance().getPackageName();

	/* (non-Javadoc)
	 * @see com.telbero.android.lib.controller.provider.SGContentProvider#getAuthority()
	 */
	@Override
	public final String getAuthority()
	{
		Logger.verbose("init", "SGClientContentProvider/getAuthority: " + this.authority);
		return this.authority;
	}

}
