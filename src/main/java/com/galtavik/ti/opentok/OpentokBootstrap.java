package com.galtavik.ti.opentok;

import org.appcelerator.kroll.KrollExternalModule;

/**
 * Hands module registration over to the native bootstrap code.
 */
public class OpentokBootstrap implements KrollExternalModule {
    @Override
    public void bootstrap() {
        nativeBootstrap();
    }

    /**
     * Needs its native library loaded first, else UnsatisfiedLinkError is thrown.
     */
    private native void nativeBootstrap();
}
