/*
 * Receives each message that TempServiceHelp's handler gets back from the bound service.
 */
package com.norribex.temconnect.service;

import android.os.Message;

public interface ServiceCallback {
    void serviceMessage(Message message);
}
