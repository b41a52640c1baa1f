/*
 * Stand-in for the Titanium runtime's app metadata interface.
 */
package org.appcelerator.titanium;

public interface ITiAppInfo
{
	String getDeployType();
	String getId();
	String getUrl();
	String getName();
	String getVersion();
	String getPublisher();
	String getCopyright();
	String getDescription();
	String getIcon();
	String getGUID();
	boolean isAnalyticsEnabled();
	String getBuildType();
	boolean isFullscreen();
}
