/*
 * Stand-in for the firebase.cloudmessaging module's main class (no registry serves it): its
 * onAppCreate hook, which the app calls at start, only logs that it ran.
 */
package firebase.cloudmessaging;

import android.util.Log;

import org.appcelerator.titanium.TiApplication;

public class CloudMessagingModule
{
	public static void onAppCreate(TiApplication app)
	{
		Log.i("CloudMessagingModule", "onAppCreate ran for " + app.getPackageName());
	}
}
