/*
 * Logs incoming push messages and token refreshes to DebugLog and does nothing else with them. For
 * each message it logs the sender, then the data payload only when it is non-empty, then the
 * notification body only when a notification block is present. A refreshed token is logged as is
 * and is neither stored nor sent anywhere.
 */
package com.priralio.android.Utils;

import com.google.firebase.messaging.FirebaseMessagingService;

import logging.DebugLog;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class MyFirebaseMessagingService extends FirebaseMessagingService {

   @Override
   public void onMessageReceived(RemoteMessage message) {
      DebugLog.log(Intrinsics.stringPlus("From: ", message.getFrom()));
      Map<String, String> data = message.getData();
      Intrinsics.checkNotNullExpressionValue(data, "remoteMessage.data");
      // An empty data map is skipped, so messages that carry only a notification log just the
      // sender and the body.
      if (!data.isEmpty()) {
         DebugLog.log(Intrinsics.stringPlus("Message data payload: ", message.getData()));
      }

      // The notification is there only when the message holds notification fields.
      RemoteMessage.Notification notification = message.getNotification();
      if (notification != null) {
         DebugLog.log(Intrinsics.stringPlus("Message Notification Body: ", notification.getBody()));
      }

   }

   @Override
   public void onNewToken(String token) {
      // A null token throws here before anything is logged.
      Intrinsics.checkNotNullParameter(token, "token");
      DebugLog.log(Intrinsics.stringPlus("Refreshed token: ", token));
   }
}
