/*
 * Empty type that CircleFragment posts on the EventBus when its header's ivYanji image is tapped.
 */
package com.syvafen.wiser.city.event;

public class Check {
}
