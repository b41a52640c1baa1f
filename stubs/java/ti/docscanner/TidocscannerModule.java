/*
 * Stand-in for the ti.docscanner module's main class (no registry serves the module): its
 * onAppCreate hook, which the app calls at start, only logs that it ran.
 */
package ti.docscanner;

import android.util.Log;

import org.appcelerator.titanium.TiApplication;

public class TidocscannerModule
{
	public static void onAppCreate(TiApplication app)
	{
		Log.i("TidocscannerModule", "onAppCreate ran for " + app.getPackageName());
	}
}
