package com.galtavik.ti.opentok;

public final class R {
	private R() {}
}
