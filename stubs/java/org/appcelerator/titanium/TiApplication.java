/*
 * Stand-in for the Titanium runtime's Application base class (a host, not rebuilt): it logs the app
 * info the app gives it and leaves module checks to the app.
 */
package org.appcelerator.titanium;

import android.app.Application;
import android.util.Log;

public abstract class TiApplication extends Application
{
	private static final String TAG = "TiApplication";

	protected ITiAppInfo appInfo;

	public void postAppInfo()
	{
		Log.i(TAG, "App " + appInfo.getId() + ": " + appInfo.getName() + " " + appInfo.getVersion()
			+ ", deploy type " + appInfo.getDeployType()
			+ ", analytics " + (appInfo.isAnalyticsEnabled() ? "on" : "off"));
	}

	public void postOnCreate()
	{
		Log.i(TAG, "Application created");
	}

	public void verifyCustomModules(TiRootActivity rootActivity)
	{
	}
}
