/*
 * Marker annotation with no members, used on digital pin parameters.
 */
package org.valritor.raspberry.grovepi.digital;

public @interface GroveDigitalPin {
}
