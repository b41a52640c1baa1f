/*
 * Stand-in for the Titanium runtime's root activity (a host, not rebuilt): it lets the app verify
 * its modules, then reads the start script through the installed AssetCrypt. No JavaScript engine
 * runs the script here.
 */
package org.appcelerator.titanium;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import org.appcelerator.kroll.util.KrollAssetHelper;

public class TiRootActivity extends Activity
{
	private static final String TAG = "TiRootActivity";
	private static final String START_SCRIPT = "Resources/ti.main.js";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		((TiApplication) getApplication()).verifyCustomModules(this);
		String source = KrollAssetHelper.readAsset(START_SCRIPT);
		Log.i(TAG, source != null
			? "Read start script " + START_SCRIPT + " (" + source.length() + " chars)"
			: "Could not read start script " + START_SCRIPT);
	}
}
