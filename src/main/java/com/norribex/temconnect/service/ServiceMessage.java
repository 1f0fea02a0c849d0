/*
 * Holds the code of the message that registers the reply Messenger with the service.
 */
package com.norribex.temconnect.service;

public class ServiceMessage {
    public static final int ActivityMessage = 3;
}
