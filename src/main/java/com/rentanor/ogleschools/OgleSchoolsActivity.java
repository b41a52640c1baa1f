/*
 * Adds nothing to TiRootActivity; every behavior is inherited from it.
 */
package com.rentanor.ogleschools;

import org.appcelerator.titanium.TiRootActivity;

public final class OgleSchoolsActivity extends TiRootActivity {
}
