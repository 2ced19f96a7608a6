/*
 * A checked exception that carries only a message string, with no cause.
 */
package com.obrivex.fight.englishfight.util;

public class MessageException extends Exception {
	public MessageException(String msg) {
		super(msg);
	}
}
