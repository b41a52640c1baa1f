/*
 * Stand-in for the firebase.core module's bootstrap class (no registry serves it).
 * Without the JavaScript engine it has nothing to register.
 */
package firebase.core;

import org.appcelerator.kroll.KrollExternalModule;

public class TitaniumFirebaseCoreBootstrap implements KrollExternalModule
{
	@Override
	public void bootstrap()
	{
	}
}
