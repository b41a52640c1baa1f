/*
 * Stand-in for the ti.docscanner module's bootstrap class (no registry serves it).
 * Without the JavaScript engine it has nothing to register.
 */
package ti.docscanner;

import org.appcelerator.kroll.KrollExternalModule;

public class TidocscannerBootstrap implements KrollExternalModule
{
	@Override
	public void bootstrap()
	{
	}
}
