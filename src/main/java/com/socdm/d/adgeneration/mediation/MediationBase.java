/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.socdm.d.adgeneration.mediation;

abstract public class MediationBase{
}
