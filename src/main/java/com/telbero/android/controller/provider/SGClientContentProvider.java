package com.telbero.android.controller.provider;

import com.telbero.android.log.Logger;
import com.telbero.android.lib.controller.provider.SGContentProvider;

public class SGClientContentProvider extends SGContentProvider
{
	/**
	 * Read when first asked, since providers are created before the application's onCreate; the
	 * authority is always this app's package name.
	 */
	private String authority;

	/* (non-Javadoc)
	 * @see com.telbero.android.lib.controller.provider.SGContentProvider#getAuthority()
	 */
	@Override
	public final String getAuthority()
	{
		if (this.authority == null) {
			this.authority = getContext().getPackageName();
		}
		Logger.verbose("init", "SGClientContentProvider/getAuthority: " + this.authority);
		return this.authority;
	}

}
