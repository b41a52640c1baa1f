/*
 * Stand-in for the ti.playservices module's bootstrap class (no registry serves it).
 * Without the JavaScript engine it has nothing to register.
 */
package ti.playservices;

import org.appcelerator.kroll.KrollExternalModule;

public class PlayServicesBootstrap implements KrollExternalModule
{
	@Override
	public void bootstrap()
	{
	}
}
