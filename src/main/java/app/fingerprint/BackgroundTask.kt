/*
 * Wraps six untyped captured values and a kind selector in a callable object whose invoke always
 * returns Unit. Kind 2 runs inside invoke: it makes a network request or reports a stored failure,
 * then calls a success or an error callback. Every other kind goes through runAction. Kind 0
 * updates a SaveableHolder and re-registers it when its registry or key changed. Kind 1 builds a
 * signal result for each version and hands it to callbacks. Any other kind handles a tutorial
 * permission prompt and tracks it in analytics. Each kind casts the captured values differently,
 * so they must be supplied in the order that kind expects.
 */
package app.fingerprint

import analytics.Analytics
import app.core2.AnalyticsEvent
import android.content.Context
import android.content.Intent
import android.util.Log
import app.feed.TutorialConfig
import app.feed.TutorialPermission
import ui.TutorialAnalytics

/** Runs one of several captured actions; [kind] selects which one and how the captured values are read. */
@Suppress("UNCHECKED_CAST")
class BackgroundTask(
  val first: Any?,
  val second: Any?,
  val third: Any?,
  val fourth: Any?,
  val fifth: Any?,
  val sixth: Any?,
  val kind: Int
) : () -> Any? {

  /**
   * Handles kind 0, kind 1 and, through the else branch, any other kind; kind 2 reaches its logic
   * only through invoke, not through this method.
   */
  fun runAction() {
    when (kind) {
      0 -> {
        // Updates the holder and re-registers it when the registry or key changed
        val holder = first as SaveableHolder
        val saver = second as Saver
        val registry = third as SaveableRegistry?
        val key = fourth as String
        val inputs = sixth as Array<Any?>
        var changed = false
        // The registry is compared by identity, so an equal but distinct registry still counts as
        // a change; the key is compared by equality.
        if (holder.registry !== registry) {
          holder.registry = registry
          changed = true
        }
        if (holder.key != key) {
          holder.key = key
          changed = true
        }
        // Saver, value and inputs are overwritten on every call; only a registry or key change
        // forces re-registration.
        holder.saver = saver
        holder.value = fifth
        holder.inputs = inputs
        val entry = holder.entry
        // Re-registration happens only when the holder already has an entry, so a holder that was
        // never registered stays unregistered. The old entry is dropped before register() runs so
        // that both are never active together.
        if (entry != null && changed) {
          (entry as RegistryEntryImpl).unregister()
          holder.entry = null
          holder.register()
        }
      }
      1 -> {
        // Result.map runs the block only when the lazy value succeeded; a failure passes through
        // unchanged.
        val nested = ((first as f4.d_2).d as Lazy<Result<u6.f_2>>).value.map { impl ->
          val version = fourth as u6.b_2
          val stabilityLevel = fifth as z6.a_2
          val provider = impl.a
          // Versions below V_5 join the four c9.b_2 outputs into one string for G; runCatching
          // turns anything thrown into a failed Result.
          if (version < u6.b_2.V_5) {
            runCatching {
              fd.q_2.G(
                listOf(
                  u6.f_2.a(c9.b_2.X0(provider, version, stabilityLevel)),
                  u6.f_2.a(c9.b_2.e1(provider, version, stabilityLevel)),
                  u6.f_2.a(c9.b_2.V0(provider, version, stabilityLevel)),
                  u6.f_2.a(c9.b_2.Y0(provider, version, stabilityLevel))
                ).joinToString("")
              )
            }
          } else {
            // Each pair couples a key with a deferred reader built from provider and an index; one
            // branch below hands the whole list to the x6.z_2 comparator, the other passes each
            // pair to Q1.
            val signals: List<Pair<x6.v_2, () -> Any?>> = listOf(
              x6.l0_2.b.h() to x6.a0_2(provider, 2),
              x6.m0_2.b.m() to x6.a0_2(provider, 13),
              x6.c1_2.b.m() to x6.a0_2(provider, 24),
              x6.b1_2.b.h() to x6.b0_2(provider, 5),
              x6.n0_2.b.h() to x6.b0_2(provider, 6),
              x6.o0_2.b.m() to x6.b0_2(provider, 7),
              x6.v0_2.b.h() to x6.b0_2(provider, 8),
              x6.h0_2.b.h() to x6.b0_2(provider, 9),
              x6.i0_2.b.m() to x6.b0_2(provider, 10),
              x6.i_2.b.h() to x6.y_2(provider, 22),
              x6.h_2.b.m() to x6.y_2(provider, 23),
              x6.j_2.b.m() to x6.y_2(provider, 24),
              x6.f0_2.b.h() to x6.y_2(provider, 25),
              x6.a_2.b.h() to x6.y_2(provider, 26),
              x6.l_2.b.m() to x6.y_2(provider, 27),
              x6.u_2.b.h() to x6.y_2(provider, 28),
              x6.e_2.b.h() to x6.y_2(provider, 29),
              x6.t0_2.b.h() to x6.a0_2(provider, 0),
              x6.k0_2.b.m() to x6.a0_2(provider, 1),
              x6.r_2.b.m() to x6.a0_2(provider, 3),
              x6.k_2.b.h() to x6.a0_2(provider, 4),
              x6.u0_2.b.m() to x6.a0_2(provider, 5),
              x6.f_2.b.m() to x6.a0_2(provider, 6),
              x6.w0_2.b.m() to x6.a0_2(provider, 7),
              x6.c_2.b.h() to x6.a0_2(provider, 8),
              x6.q_2.b.h() to x6.a0_2(provider, 9),
              x6.g0_2.b.m() to x6.a0_2(provider, 10),
              x6.e1_2.b.m() to x6.a0_2(provider, 11),
              x6.f1_2.b.h() to x6.a0_2(provider, 12),
              x6.m_2.b.h() to x6.a0_2(provider, 14),
              x6.b_2.b.m() to x6.a0_2(provider, 15),
              x6.o_2.b.h() to x6.a0_2(provider, 16),
              x6.r0_2.b.h() to x6.a0_2(provider, 17),
              x6.d1_2.b.h() to x6.a0_2(provider, 18),
              x6.d_2.b.m() to x6.a0_2(provider, 19),
              x6.n_2.b.m() to x6.a0_2(provider, 20),
              x6.s_2.b.h() to x6.a0_2(provider, 21),
              x6.e0_2.b.m() to x6.a0_2(provider, 22),
              x6.s0_2.b.m() to x6.a0_2(provider, 23),
              x6.y0_2.b.m() to x6.a0_2(provider, 25),
              x6.x0_2.b.h() to x6.a0_2(provider, 26),
              x6.z0_2.b.h() to x6.a0_2(provider, 27),
              x6.j0_2.b.h() to x6.a0_2(provider, 28),
              x6.t_2.b.m() to x6.a0_2(provider, 29),
              x6.q0_2.b.m() to x6.b0_2(provider, 0),
              x6.g_2.b.h() to x6.b0_2(provider, 1),
              x6.p0_2.b.h() to x6.b0_2(provider, 2),
              x6.p_2.b.m() to x6.b0_2(provider, 3),
              x6.a1_2.b.m() to x6.b0_2(provider, 4)
            )
            // Versions from V_1 to V_4 inclusive flatten the four c9.b_2 lists and sort them; any
            // other version keeps the signals chosen by Q1.
            val selected = if (version <= u6.b_2.V_4 && version >= u6.b_2.V_1) {
              listOf(
                c9.b_2.X0(provider, version, stabilityLevel),
                c9.b_2.e1(provider, version, stabilityLevel),
                c9.b_2.V0(provider, version, stabilityLevel),
                c9.b_2.Y0(provider, version, stabilityLevel)
              ).flatten().sortedWith(x6.z_2(signals, 0))
            } else {
              // mapNotNull drops every pair for which Q1 returns null.
              signals.mapNotNull { g3.k_2.Q1(version, stabilityLevel, it.first, it.second) }
            }
            runCatching { u6.f_2.a(selected) }
          }
        }
        val hashResult = g3.k_2.i2(nested)
        val onSuccess = second as (Any?) -> Any?
        val error = hashResult.exceptionOrNull()
        // On success onSuccess receives the value. On failure the third callback receives an empty
        // string first, and the error is then passed to Y1.
        if (error == null) {
          onSuccess.invoke(hashResult.getOrNull())
        } else {
          (third as (Any?) -> Any?).invoke("")
          g3.k_2.Y1(error)
        }
      }
      else -> {
        // Permission type ordinal 0 opens notification settings, ordinal 1 requests fine location,
        // and any other ordinal does nothing.
        val ordinal = (first as TutorialPermission).type.ordinal
        if (ordinal != 0) {
          if (ordinal == 1) {
            (fourth as b.m_2).a("android.permission.ACCESS_FINE_LOCATION")
            Analytics.instance().track(
              AnalyticsEvent.TutorialModalPermissionAsked,
              (third as TutorialConfig).analyticsProperties() + mapOf("Permission" to "Location") +
                TutorialAnalytics.stateProperties(fifth as l0.n3_2, sixth as l0.n3_2)
            )
          }
        } else {
          // The APP_PACKAGE extra makes the system settings screen open for this app's own
          // notifications.
          val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
          val context = second as Context
          intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
          context.startActivity(intent)
          // The event is tracked after startActivity, so if starting the activity throws, nothing
          // is recorded.
          Analytics.instance().track(
            AnalyticsEvent.TutorialModalPermissionOpenInSettings,
            (third as TutorialConfig).analyticsProperties() + mapOf("Permission" to "Notifications") +
              TutorialAnalytics.stateProperties(fifth as l0.n3_2, sixth as l0.n3_2)
          )
        }
      }
    }
  }

  /**
   * Kinds 0, 1 and others delegate to runAction; only kind 2 is handled inline, and all kinds
   * return Unit.
   */
  override fun invoke(): Any? {
    when (kind) {
      0 -> {
        runAction()
        return Unit
      }
      1 -> {
        runAction()
        return Unit
      }
      2 -> {
        // Only an m3_2 or q5_2 value leads to a callback; any other value returns Unit without
        // calling either callback.
        val value = ((first as j.z_2).c as Lazy<*>).value as g7.x1_2
        val startTime = second as Long?
        val headers = third as Map<*, *>?
        val tag = fourth as String?
        val onSuccess = fifth as (Any?) -> Any?
        val onError = sixth as (Any?) -> Any?
        if (value is g7.m3_2) {
          val client = value.a as g7.w_2
          // The try wraps the whole request, so any Throwable becomes a q5_2 outcome instead of
          // escaping invoke.
          var outcome: g7.x1_2 = try {
            val requestSettings = client.c.a()
            val performer = client.a
            val requestBuilder = client.b
            // Fresh request settings are placed on the builder before it is built, so each request
            // uses the current settings.
            requestBuilder.u = requestSettings
            val response = performer.a(requestBuilder.a(), headers, tag)
            val data: ByteArray? = response.a
            val result: g7.x1_2
            // Null data means no response arrived. It is reported as a network error with request
            // ID "Unknown" and logged.
            if (data == null) {
              val networkError = f7.a_2("Unknown", "Network error. Check your connection or the endpoint URL")
              val lines = sh.m_2.G0(
                g7.w_2::class.java.canonicalName +
                  ": Error: Network error. Check your connection or the endpoint URL Request ID: Unknown",
                charArrayOf()
              )
              // G0 splits the message, and each piece is logged as its own line under the same
              // tag.
              for (line in lines) {
                Log.e("FingerprintJS", line as String)
              }
              result = g7.q5_2(networkError)
            } else {
              var error: f7.d_2? = response.e
              val body: f7.e_2? = response.d
              // Success needs both a null error and a body; an error, or a missing body without an
              // error, is reported as an error.
              if (error == null && body != null) {
                result = g7.m3_2(body)
              } else {
                if (error == null) {
                  // Supplies a default error when the response carries neither an error nor a
                  // body.
                  error = f7.a_2(null, null, 3, 16)
                }
                val message = "Error: " + error.b + " Request ID: " + error.a
                val lines = sh.m_2.G0(g7.w_2::class.java.canonicalName + ": " + message, charArrayOf())
                for (line in lines) {
                  Log.e("FingerprintJS", line as String)
                }
                result = g7.q5_2(error)
              }
            }
            // The block always yields m3_2 wrapping result, so outcome becomes q5_2 only when
            // something threw.
            g7.m3_2(result)
          } catch (e: Throwable) {
            g7.q5_2(e)
          }
          // A thrown failure is reported to the caller as an error response
          if (outcome !is g7.m3_2) {
            if (outcome !is g7.q5_2) {
              throw androidx.datastore.preferences.protobuf.p1_2(0)
            }
            val cause = outcome.a as Throwable
            // The thrown cause is turned into an error whose message is cause.toString(), so
            // callers get an error object, not an exception.
            outcome = g7.q5_2(f7.a_2(null, cause.toString(), 1, 16))
          }
          val finalOutcome = u5.v_2.c(outcome)
          // When either timestamp is missing, elapsed stays 0; for example, start 1000 and end
          // 1250 give 250.
          val endTime = g3.k_2.u0(u5.v_2.d(runCatching { System.currentTimeMillis() }), null) as Long?
          val elapsed = if (startTime != null && endTime != null) endTime - startTime else 0L
          // Elapsed time and the outcome are recorded with the client before either callback runs.
          u5.v_2.d(g3.k_2.w0(s.c1_2(s1.k0_2(client, elapsed, finalOutcome), 9)))
          if (finalOutcome is g7.m3_2) {
            onSuccess.invoke(finalOutcome.a as f7.e_2?)
          } else {
            if (finalOutcome !is g7.q5_2) {
              throw androidx.datastore.preferences.protobuf.p1_2(0)
            }
            onError.invoke(finalOutcome.a as f7.d_2?)
          }
        }
        // This branch covers the case where the lazy value itself failed. The error message joins
        // fixed text, the cause, and its stack frames one per line.
        if (value is g7.q5_2) {
          val cause = value.a as Throwable
          val builder = StringBuilder("Internal unexpected error occurred. Please contact support.\n")
            .append(cause.toString()).append('\n')
          // The stack trace is read inside runCatching; if it cannot be read, an empty frame list
          // is used instead.
          val stackTrace = runCatching { cause.stackTrace }
          val frames = g3.k_2.u0(u5.v_2.d(stackTrace), null) as Array<StackTraceElement>?
          val message = kc.o_2.l(
            builder,
            (frames ?: arrayOf<StackTraceElement>()).asList().joinToString("\n", transform = g7.p3_2.d),
            '\n'
          )
          // This path reports only through onError.
          onError.invoke(f7.a_2(null, message, 1, 16))
        }
        return Unit
      }
      else -> {
        runAction()
        return Unit
      }
    }
  }
}
