/*
 * Declares an empty final class with no fields or methods.
 */
package com.braveto.androidpos.sdk;

public final class BravetoPosSdk$$ExternalSyntheticBackport0 {}
