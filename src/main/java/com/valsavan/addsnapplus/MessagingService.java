/*
 * Declares no members, so it behaves just as the inherited FirebaseMessagingService does.
 */
package com.valsavan.addsnapplus;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MessagingService extends FirebaseMessagingService {

}
