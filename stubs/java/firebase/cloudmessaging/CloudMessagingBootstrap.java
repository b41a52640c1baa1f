/*
 * Stand-in for the firebase.cloudmessaging module's bootstrap class (no registry serves it).
 * Without the JavaScript engine it has nothing to register.
 */
package firebase.cloudmessaging;

import org.appcelerator.kroll.KrollExternalModule;

public class CloudMessagingBootstrap implements KrollExternalModule
{
	@Override
	public void bootstrap()
	{
	}
}
