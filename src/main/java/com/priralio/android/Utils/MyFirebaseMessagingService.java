package com.priralio.android.Utils;

import com.google.firebase.messaging.FirebaseMessagingService;

import logging.DebugLog;

import f9.NotificationParams;
import f9.RemoteMessage;

import java.util.Map;

import k6.Intrinsics;

public final class MyFirebaseMessagingService extends FirebaseMessagingService {

   @Override
   public void onMessageReceived(RemoteMessage message) {
      DebugLog.log(Intrinsics.stringPlus("From: ", message.p.getString("from")));
      Map<String, String> data = message.getData();
      Intrinsics.checkNotNullExpressionValue(data, "remoteMessage.data");
      // The data payload is logged only when it has entries.
      if (!data.isEmpty()) {
         DebugLog.log(Intrinsics.stringPlus("Message data payload: ", message.getData()));
      }

      // The notification is built lazily from the raw bundle, only when that bundle holds
      // notification fields. It is cached in r, so later reads reuse it.
      if (message.r == null && NotificationParams.l(message.p)) {
         message.r = new RemoteMessage.Notification(new NotificationParams(message.p), null);
      }

      RemoteMessage.Notification notification = message.r;
      if (notification != null) {
         DebugLog.log(Intrinsics.stringPlus("Message Notification Body: ", notification.a));
      }

   }

   @Override
   public void onNewToken(String token) {
      Intrinsics.checkNotNullParameter(token, "token");
      // The token is only logged here; nothing in this method stores or sends it.
      DebugLog.log(Intrinsics.stringPlus("Refreshed token: ", token));
   }
}
