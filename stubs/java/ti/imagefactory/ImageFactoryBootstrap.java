/*
 * Stand-in for the ti.imagefactory module's bootstrap class (no registry serves it).
 * Without the JavaScript engine it has nothing to register.
 */
package ti.imagefactory;

import org.appcelerator.kroll.KrollExternalModule;

public class ImageFactoryBootstrap implements KrollExternalModule
{
	@Override
	public void bootstrap()
	{
	}
}
