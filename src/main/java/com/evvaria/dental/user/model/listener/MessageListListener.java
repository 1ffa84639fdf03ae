/*
 * Declares a class with no fields or methods.
 */
package com.evvaria.dental.user.model.listener;

public class MessageListListener {
}
