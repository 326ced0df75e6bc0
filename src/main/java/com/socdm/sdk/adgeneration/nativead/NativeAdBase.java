/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.socdm.sdk.adgeneration.nativead;

abstract public class NativeAdBase {
}
