/*
 * Stand-in for the Titanium runtime's asset helper: the app installs its AssetCrypt here, and the
 * runtime reads scripts through it.
 */
package org.appcelerator.kroll.util;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

/**
 * readAsset returns null without an AssetCrypt, whereas Titanium's falls back to reading the plain
 * asset.
 */
public class KrollAssetHelper
{
	public interface AssetCrypt
	{
		InputStream openAsset(String path);
		String readAsset(String path);
		Collection<String> getAssetPaths();
	}

	private static AssetCrypt assetCrypt;

	public static void setAssetCrypt(AssetCrypt assetCrypt)
	{
		KrollAssetHelper.assetCrypt = assetCrypt;
	}

	public static String readAsset(String path)
	{
		return assetCrypt != null ? assetCrypt.readAsset(path) : null;
	}

	public static AssetManager getAssetManager()
	{
		return KrollAssetCache.context.getAssets();
	}

	public static ByteArrayOutputStream readInputStream(InputStream is) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = is) {
			in.transferTo(out);
		}
		return out;
	}
}
