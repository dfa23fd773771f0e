/*
 * Declares an empty type with no fields or methods, so an instance carries nothing beyond its
 * class.
 */
package com.syvafen.wiser.city.event;

public class FinishEvent {
}
