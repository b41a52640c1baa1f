/*
 * Stand-in for the Titanium runtime's JavaScript runtime base (a host, not rebuilt): init starts the
 * runtime it is given.
 */
package org.appcelerator.kroll;

import android.content.Context;

public abstract class KrollRuntime
{
	public static void init(Context context, KrollRuntime runtime)
	{
		runtime.initRuntime();
	}

	protected abstract void initRuntime();
}
