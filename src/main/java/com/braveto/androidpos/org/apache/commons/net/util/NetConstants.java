package com.braveto.androidpos.org.apache.commons.net.util;

import java.security.cert.X509Certificate;

public class NetConstants {
	/**
	 * Private so the class holds constants only and is never instantiated.
	 */
	private NetConstants() {
	}
	
	/** An empty immutable {@code String} array. */
    public static final String[] EMPTY_STRING_ARRAY = {};
	/** An empty immutable {@code byte} array. */
    public static final byte[] EMPTY_BTYE_ARRAY = {};
    /** An empty immutable {@code X509Certificate} array. */
    public static final X509Certificate[] EMPTY_X509_CERTIFICATE_ARRAY = {};
	/** The index value when an element is not found in a collection. */
	public static final int EOS = -1;
}
