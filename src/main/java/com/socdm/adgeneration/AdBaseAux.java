/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.socdm.adgeneration;

public abstract class AdBaseAux{
}
