/*
 * Stand-in for the Titanium runtime's asset cache: keeps the context whose assets are read.
 */
package org.appcelerator.kroll.util;

import android.content.Context;

public class KrollAssetCache
{
	static Context context;

	public static void init(Context context)
	{
		KrollAssetCache.context = context;
	}
}
