/*
 * Checks through log lines what starting the app sets off: the application class, the app info,
 * module registration and bootstrap order, the modules' onAppCreate hooks, and the failed read of
 * the encrypted start script once an activity is created. The other two tests call AssetCryptImpl
 * directly, on an unlisted path and on listed paths that cannot be decrypted.
 */
package com.rentanor.ogleschools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The app as Robolectric creates it from the manifest, with the Titanium stand-ins of stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class OgleSchoolsAppTest {

    /**
     * Returns only the message texts for one tag, in logged order; Robolectric resets ShadowLog
     * between tests.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void startsTheApp() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof OgleSchoolsApplication);
        assertEquals(List.of(
            "App com.rentanor.ogleschools: Example Academy 4.8.10, deploy type production, analytics off",
            "Application created"), logs("TiApplication"));
        // CommonJS modules are logged when they are added, but bootstraps are logged only when the
        // runtime starts, so the CommonJS line comes first; the native-library line expects that
        // library on java.library.path.
        assertEquals(List.of(
            "CommonJS module ti.playservices: ti.playservices.CommonJsSourceProvider",
            "Bootstrapped ti.imagefactory (ti.imagefactory.ImageFactoryBootstrap)",
            "Bootstrapped ti.docscanner (ti.docscanner.TidocscannerBootstrap)",
            "Loaded native library com.galtavik.ti.opentok",
            "Bootstrapped com.galtavik.ti.opentok (com.galtavik.ti.opentok.OpentokBootstrap)",
            "Bootstrapped firebase.core (firebase.core.TitaniumFirebaseCoreBootstrap)",
            "Bootstrapped firebase.cloudmessaging (firebase.cloudmessaging.CloudMessagingBootstrap)",
            "Bootstrapped ti.playservices (ti.playservices.PlayServicesBootstrap)"), logs("V8Runtime"));
        assertEquals(List.of(
            "Module info: ti.imagefactory (imagefactory) 4.0.0",
            "Module info: ti.docscanner (tidocscanner) 3.0.0",
            "Module info: com.galtavik.ti.opentok (androidOpentok) 3.0.0",
            "Module info: firebase.core (titanium-firebase-core) 5.0.0",
            "Module info: firebase.cloudmessaging (titanium-firebase-cloud-messaging) 2.0.2",
            "Module info: ti.playservices (playservices) 16.1.2, JS module"), logs("KrollModule"));
        assertEquals(1, logs("TidocscannerModule").size());
        assertEquals(1, logs("CloudMessagingModule").size());

        // The start script is read only when an activity is created, so the checks that follow
        // need this step.
        Robolectric.buildActivity(OgleSchoolsActivity.class).setup();

        assertEquals(List.of("Could not read start script Resources/ti.main.js"), logs("TiRootActivity"));
        // The read tries the .bin file and fails, because the stubs' key binding answers null.
        assertEquals("Could not decrypt 'Resources/ti.main.js.bin'", logs("AssetCryptImpl").get(0));
    }

    @Test
    public void unlistedAssetIsNotDecrypted() {
        AssetCryptImpl crypt = new AssetCryptImpl();

        assertNull(crypt.openAsset("Resources/missing.js"));
        assertNull(crypt.readAsset("Resources/missing.js"));
        // An unlisted path is refused before any decryption is tried, so nothing is logged.
        assertTrue(logs("AssetCryptImpl").isEmpty());
    }

    @Test
    public void listedAssetIsRefusedWithoutTheKey() {
        AssetCryptImpl crypt = new AssetCryptImpl();

        assertTrue(crypt.getAssetPaths().containsAll(List.of("Resources/app.js", "Resources/_app_props_.json")));
        assertNull(crypt.readAsset("Resources/app.js"));
        assertNull(crypt.openAsset("Resources/_app_props_.json"));
        // Listed paths carry no .bin suffix, while the failure message names the .bin file; other
        // AssetCryptImpl lines are filtered out.
        assertEquals(List.of("Could not decrypt 'Resources/app.js.bin'", "Could not decrypt 'Resources/_app_props_.json.bin'"),
            logs("AssetCryptImpl").stream().filter(msg -> msg.startsWith("Could not")).collect(Collectors.toList()));
    }
}
