/*
 * Marker annotation with no members, used on analog pin parameters.
 */
package org.valritor.raspberry.grovepi.analog;

public @interface GroveAnalogPin {
}
