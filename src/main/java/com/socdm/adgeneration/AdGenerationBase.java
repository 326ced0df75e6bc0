/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.socdm.adgeneration;

public abstract class AdGenerationBase {
}
