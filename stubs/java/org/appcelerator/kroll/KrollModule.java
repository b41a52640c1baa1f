/*
 * Stand-in for the Titanium runtime's module base: keeps and logs the app's module infos.
 */
package org.appcelerator.kroll;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class KrollModule
{
	private static final String TAG = "KrollModule";
	private static final List<KrollModuleInfo> customModuleInfos = new ArrayList<>();

	public static void addCustomModuleInfo(KrollModuleInfo info)
	{
		customModuleInfos.add(info);
		Log.i(TAG, "Module info: " + info.id + " (" + info.name + ") " + info.version
			+ (info.isJSModule ? ", JS module" : ""));
	}
}
