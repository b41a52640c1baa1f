/*
 * Stand-in for the Titanium runtime's V8 runtime (no JavaScript engine runs here): it logs the
 * app's CommonJS modules, keeps its external modules and, when started, bootstraps each in the
 * order they were added, loading first the native library named after the module id where
 * java.library.path holds one.
 */
package org.appcelerator.kroll.runtime.v8;

import android.util.Log;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.appcelerator.kroll.KrollExternalModule;
import org.appcelerator.kroll.KrollRuntime;

public final class V8Runtime extends KrollRuntime
{
	private static final String TAG = "V8Runtime";

	private final Map<String, Class<? extends KrollExternalModule>> externalModules = new LinkedHashMap<>();

	public void addExternalModule(String libName, Class<? extends KrollExternalModule> moduleClass)
	{
		externalModules.put(libName, moduleClass);
	}

	public static void addExternalCommonJsModule(String id, Class<?> sourceProvider)
	{
		Log.i(TAG, "CommonJS module " + id + ": " + sourceProvider.getName());
	}

	@Override
	protected void initRuntime()
	{
		for (Map.Entry<String, Class<? extends KrollExternalModule>> module : externalModules.entrySet()) {
			String libName = module.getKey();
			if (hasNativeLibrary(libName)) {
				System.loadLibrary(libName);
				Log.i(TAG, "Loaded native library " + libName);
			}
			try {
				module.getValue().getDeclaredConstructor().newInstance().bootstrap();
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
			Log.i(TAG, "Bootstrapped " + libName + " (" + module.getValue().getName() + ")");
		}
	}

	private static boolean hasNativeLibrary(String libName)
	{
		for (String dir : System.getProperty("java.library.path", "").split(File.pathSeparator)) {
			if (new File(dir, System.mapLibraryName(libName)).isFile()) {
				return true;
			}
		}
		return false;
	}
}
