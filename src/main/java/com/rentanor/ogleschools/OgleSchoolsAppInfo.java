/*
 * Supplies fixed application metadata to the Titanium runtime through ITiAppInfo; each getter
 * returns a constant, so the reported values never change while the app runs.
 */
package com.rentanor.ogleschools;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;

public final class OgleSchoolsAppInfo
	implements ITiAppInfo
{
	private static final String LCAT = "AppInfo";

	/**
	 * The application argument is neither stored nor used, so no instance state exists.
	 */
	public OgleSchoolsAppInfo(TiApplication app) {
	}

	public String getDeployType() {
		return "production";
	}

	public String getId() {
		return "com.rentanor.ogleschools";
	}

	public String getUrl() {
		return "http://www.appmaker.example";
	}

	public String getName() {
		return "Example Academy";
	}

	public String getVersion() {
		return "4.8.10";
	}

	public String getPublisher() {
		return "jdoe";
	}

	public String getCopyright() {
		return "2017 by Example Corp";
	}

	public String getDescription() {
		return "not specified";
	}

	public String getIcon() {
		return "appicon.png";
	}

	public String getGUID() {
		return "YOUR_APP_GUID";
	}

	/**
	 * Constant false regardless of device or build; isFullscreen below follows the same pattern.
	 */
	public boolean isAnalyticsEnabled() {
		return false;
	}

	public String getBuildType() {
		return "";
	}

	public boolean isFullscreen() {
		return false;
	}
}
