/*
 * Starts the Titanium application in a fixed sequence. App metadata and asset handling are
 * installed before the base startup runs. A fresh V8 runtime then receives each native module's
 * bootstrap class and one CommonJS source, and only afterwards is it handed to KrollRuntime. Next,
 * two modules' static onAppCreate hooks run and metadata is recorded for six modules. Every module
 * class is resolved by name, so a missing or failing class is logged and rethrown as a
 * RuntimeException, which aborts onCreate.
 */
package com.rentanor.ogleschools;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.kroll.util.KrollAssetCache;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiRootActivity;

public final class OgleSchoolsApplication extends TiApplication {
    private static final String TAG = "OgleSchoolsApplication";

    @Override
    public void onCreate() {
        // Assigned before super.onCreate so the base startup already has app metadata; the field
        // is inherited from TiApplication.
        appInfo = new OgleSchoolsAppInfo(this);
        // Asset reads are routed through AssetCryptImpl and the asset cache is initialised for
        // this application, both ahead of the base startup.
        KrollAssetHelper.setAssetCrypt(new AssetCryptImpl());
        KrollAssetCache.init(this);
        super.onCreate();

        postAppInfo();
        // The runtime only collects module bootstraps here; KrollRuntime receives it once all of
        // them are added.
        V8Runtime v8Runtime = new V8Runtime();
        // Each module is added by class name, so a class absent from the build fails here with
        // ClassNotFoundException; the log names the bootstrap class and the error is rethrown,
        // which stops onCreate.
        try {
            v8Runtime.addExternalModule("ti.imagefactory", (Class) Class.forName("ti.imagefactory.ImageFactoryBootstrap"));
        } catch (Throwable t) {
            Log.e(TAG, "Failed to add external module: " + "ti.imagefactory.ImageFactoryBootstrap");
            // Errors such as NoClassDefFoundError are not RuntimeExceptions, so they are wrapped
            // instead of rethrown unchanged.
            throw t instanceof RuntimeException ? (RuntimeException)t : new RuntimeException(t);
        }
        try {
            v8Runtime.addExternalModule("ti.docscanner", (Class) Class.forName("ti.docscanner.TidocscannerBootstrap"));
        } catch (Throwable t) {
            Log.e(TAG, "Failed to add external module: " + "ti.docscanner.TidocscannerBootstrap");
            throw t instanceof RuntimeException ? (RuntimeException)t : new RuntimeException(t);
        }
        try {
            // OpentokBootstrap's bootstrap() simply calls its native method.
            v8Runtime.addExternalModule("com.galtavik.ti.opentok", (Class) Class.forName("com.galtavik.ti.opentok.OpentokBootstrap"));
        } catch (Throwable t) {
            Log.e(TAG, "Failed to add external module: " + "com.galtavik.ti.opentok.OpentokBootstrap");
            throw t instanceof RuntimeException ? (RuntimeException)t : new RuntimeException(t);
        }
        try {
            v8Runtime.addExternalModule("firebase.core", (Class) Class.forName("firebase.core.TitaniumFirebaseCoreBootstrap"));
        } catch (Throwable t) {
            Log.e(TAG, "Failed to add external module: " + "firebase.core.TitaniumFirebaseCoreBootstrap");
            throw t instanceof RuntimeException ? (RuntimeException)t : new RuntimeException(t);
        }
        try {
            v8Runtime.addExternalModule("firebase.cloudmessaging", (Class) Class.forName("firebase.cloudmessaging.CloudMessagingBootstrap"));
        } catch (Throwable t) {
            Log.e(TAG, "Failed to add external module: " + "firebase.cloudmessaging.CloudMessagingBootstrap");
            throw t instanceof RuntimeException ? (RuntimeException)t : new RuntimeException(t);
        }
        try {
            v8Runtime.addExternalModule("ti.playservices", (Class) Class.forName("ti.playservices.PlayServicesBootstrap"));
        } catch (Throwable t) {
            Log.e(TAG, "Failed to add external module: " + "ti.playservices.PlayServicesBootstrap");
            throw t instanceof RuntimeException ? (RuntimeException)t : new RuntimeException(t);
        }
        try {
            // Unlike the calls above this one is static, and it registers a CommonJS source
            // provider under the same ti.playservices id as the bootstrap just added.
            V8Runtime.addExternalCommonJsModule("ti.playservices", (Class) Class.forName("ti.playservices.CommonJsSourceProvider"));
        } catch (Throwable t) {
            Log.e(TAG, "Failed to add external CommonJS module: " + "ti.playservices.CommonJsSourceProvider");
            throw t instanceof RuntimeException ? (RuntimeException)t : new RuntimeException(t);
        }
        // Initialised only after every external module and the CommonJS source have been
        // registered on the runtime.
        KrollRuntime.init(this, v8Runtime);
        postOnCreate();
        // Records a constant metadata entry for ti.imagefactory; the same call is repeated for
        // each other module, one entry per module id.
        KrollModule.addCustomModuleInfo(new KrollModuleInfo(
            "imagefactory",
            "ti.imagefactory",
            "0aab25d7-0486-40ab-94a3-ed4f9a293414",
            "4.0.0",
            "Image Factory",
            "Alex Carter",
            "Apache License, Version 2.0",
            "Copyright (c) 2013-2017 by Appcelerator,  Inc."
        ));
        try {
            // onAppCreate is found as a public method taking TiApplication and invoked with a null
            // receiver, so it must be static; it receives this application.
            Class.forName("ti.docscanner.TidocscannerModule").getMethod("onAppCreate", TiApplication.class).invoke(null, this);
        } catch (Throwable t) {
            Log.e(TAG, "Error invoking: " + "ti.docscanner.TidocscannerModule" + "." + "onAppCreate" + "()");
            // Reflection wraps anything thrown inside onAppCreate in InvocationTargetException, so
            // the cause is unwrapped; an IllegalStateException thrown by the hook therefore
            // propagates as itself.
            if (t instanceof InvocationTargetException && t.getCause() != null) {
                t = t.getCause();
            }

            throw t instanceof RuntimeException ? (RuntimeException)t : new RuntimeException(t);
        }
        // The docscanner hook has already run by this point, before its metadata entry exists;
        // cloud messaging below uses the same order.
        KrollModule.addCustomModuleInfo(new KrollModuleInfo(
            "tidocscanner",
            "ti.docscanner",
            "8863c9ae-75af-47bf-8922-dd26cfb32e68",
            "3.0.0",
            "tidocscanner",
            "Sam Porter",
            "Specify your license",
            "Copyright (c) 2014 by Your Company"
        ));
        KrollModule.addCustomModuleInfo(new KrollModuleInfo(
            "androidOpentok",
            "com.galtavik.ti.opentok",
            "f6cd12aa-8902-4dca-8350-07fc2398dfd4",
            "3.0.0",
            "My module",
            "Your Name",
            "MIT-style. See LICENSE",
            "Copyright (c) 2013 by Your Company"
        ));
        KrollModule.addCustomModuleInfo(new KrollModuleInfo(
            "titanium-firebase-core",
            "firebase.core",
            "ab3474fc-9923-4cda-a651-0dfc2ba3ad4c",
            "5.0.0",
            "titanium-firebase-core",
            "Chris Weller",
            "Apache 2",
            "Copyright (c) 2017-present by Chris Weller"
        ));
        try {
            // Same reflective hook and error unwrapping as for docscanner, applied to the cloud
            // messaging module.
            Class.forName("firebase.cloudmessaging.CloudMessagingModule").getMethod("onAppCreate", TiApplication.class).invoke(null, this);
        } catch (Throwable t) {
            Log.e(TAG, "Error invoking: " + "firebase.cloudmessaging.CloudMessagingModule" + "." + "onAppCreate" + "()");
            if (t instanceof InvocationTargetException && t.getCause() != null) {
                t = t.getCause();
            }

            throw t instanceof RuntimeException ? (RuntimeException)t : new RuntimeException(t);
        }
        KrollModule.addCustomModuleInfo(new KrollModuleInfo(
            "titanium-firebase-cloud-messaging",
            "firebase.cloudmessaging",
            "61e63a26-50eb-4ec9-9199-aff987a96a67",
            "2.0.2",
            "titanium-firebase-cloud-messaging",
            "Dana Fischer",
            "Apache 2",
            "Copyright (c) 2018-present by Dana Fischer"
        ));
        // Held in a local because it needs an extra flag set before it is registered.
        KrollModuleInfo playServicesModuleInfo = new KrollModuleInfo(
            "playservices",
            "ti.playservices",
            "32184149-411f-436b-92a8-c6ddb98a5fb6",
            "16.1.2",
            "Titanium Google Play Services module.",
            "",
            "Apache Public License v2",
            "Copyright (c) 2017-2019 by Axway Appcelerator"
        );
        // Marks the entry as a JavaScript module, matching the CommonJS source provider registered
        // for ti.playservices before runtime init.
        playServicesModuleInfo.setIsJSModule(true);
        KrollModule.addCustomModuleInfo(playServicesModuleInfo);
    }

    /**
     * Overridden with an empty body, so the TiApplication implementation does not run for this
     * app.
     */
    @Override
    public void verifyCustomModules(TiRootActivity rootActivity) {
    }
}
