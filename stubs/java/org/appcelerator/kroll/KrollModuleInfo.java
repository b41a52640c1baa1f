/*
 * Stand-in for the Titanium runtime's module metadata.
 */
package org.appcelerator.kroll;

/**
 * Stores name, id, version and a JS-module flag, dropping the other constructor arguments, which
 * Titanium's real class keeps.
 */
public class KrollModuleInfo
{
	final String name, id, version;
	boolean isJSModule;

	public KrollModuleInfo(String name, String id, String guid, String version, String description,
		String author, String license, String copyright)
	{
		this.name = name;
		this.id = id;
		this.version = version;
	}

	public void setIsJSModule(boolean isJSModule)
	{
		this.isJSModule = isJSModule;
	}
}
