/*
 * Declares no members and adds nothing to the inherited FirebaseInstanceIdService.
 */
package com.valsavan.addsnapplus;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class IDService extends FirebaseInstanceIdService {
}
