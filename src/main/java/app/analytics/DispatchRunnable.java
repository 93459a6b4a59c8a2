/*
 * Packs a deferred two-argument static call into one Runnable. The constructor records a numeric
 * code and two untyped objects, and run casts them to the types that code expects and calls the
 * matching static method. EventTracker.trackEvent uses code 0 to carry an Event to
 * EventTracker.dispatchEvent, and the other codes route into media, rendering and download
 * helpers. Nothing is checked at construction, so a wrong pairing surfaces only when run executes,
 * on whichever thread runs it.
 */
package app.analytics;

import android.graphics.SurfaceTexture;
import android.media.AudioTrack;
import android.net.Uri;

import concurrent.PendingResult;
import concurrent.SettableResult;

import io.bidmachine.analytics.entity.Event;
import io.bidmachine.media3.common.AdPlaybackState;
import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.common.SimpleBasePlayer;
import io.bidmachine.media3.common.VideoSize;
import io.bidmachine.media3.common.util.ConditionVariable;
import io.bidmachine.media3.common.util.NetworkTypeObserver;
import io.bidmachine.media3.common.util.Util;
import io.bidmachine.media3.exoplayer.ExoPlayerImplInternal$PlaybackInfoUpdate;
import io.bidmachine.media3.exoplayer.PlayerMessage;
import io.bidmachine.media3.exoplayer.a0_2;
import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener;
import io.bidmachine.media3.exoplayer.audio.DefaultAudioSink;
import io.bidmachine.media3.exoplayer.drm.OfflineLicenseHelper;
import io.bidmachine.media3.exoplayer.drm.i_2;
import io.bidmachine.media3.exoplayer.i0_2;
import io.bidmachine.media3.exoplayer.offline.DownloadHelper;
import io.bidmachine.media3.exoplayer.offline.DownloadService;
import io.bidmachine.media3.exoplayer.source.MediaSource;
import io.bidmachine.media3.exoplayer.source.l0_2;
import io.bidmachine.media3.exoplayer.video.VideoRendererEventListener;
import io.bidmachine.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import io.bidmachine.media3.extractor.SeekMap;
import io.bidmachine.rendering.model.AdPhaseParams;

import java.io.IOException;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run. Values 0 to 22 have their own case, and any other value, negative
     * ones included, takes the default branch.
     */
    public final int type;
    /**
     * First argument of the target call. Despite the name it is not always a dispatcher: it is an
     * AudioTrack under code 7 and a SettableResult under code 3.
     */
    public final Object dispatcher;
    /**
     * Second argument of the target call, cast in run to the type the chosen branch expects, such
     * as Event for code 0 or String for codes 6, 18 and 21.
     */
    public final Object event;

    public DispatchRunnable(int type, Object dispatcher, Object event) {
        this.type = type;
        this.dispatcher = dispatcher;
        this.event = event;
    }

    @Override
    public final void run() {
        // The casts happen just before each call, so objects of the wrong type fail with
        // ClassCastException inside run. A null object passes any cast and reaches the target
        // method as null.
        switch (this.type) {
            case 0:
                // Code 0 leads through enqueueEvent to storeEvent, which holds the tracker's lock
                // while the event is stored or sent.
                EventTracker.dispatchEvent((EventTracker) this.dispatcher, (Event) this.event);
                return;
            case 1:
                SimpleBasePlayer.L((SimpleBasePlayer) this.dispatcher, (PendingResult) this.event);
                return;
            case 2:
                NetworkTypeObserver.a((NetworkTypeObserver) this.dispatcher, (NetworkTypeObserver.Listener) this.event);
                return;
            case 3:
                Util.e((SettableResult) this.dispatcher, (PendingResult) this.event);
                return;
            case 4:
                a0_2.t((a0_2) this.dispatcher, (ExoPlayerImplInternal$PlaybackInfoUpdate) this.event);
                return;
            case 5:
                i0_2.a((i0_2) this.dispatcher, (PlayerMessage) this.event);
                return;
            case 6:
                // Codes 6 and 18 both carry a String, so the code, not the argument type, decides
                // whether the audio or the video dispatcher receives it.
                AudioRendererEventListener.EventDispatcher.i((AudioRendererEventListener.EventDispatcher) this.dispatcher, (String) this.event);
                return;
            case 7:
                DefaultAudioSink.a((AudioTrack) this.dispatcher, (ConditionVariable) this.event);
                return;
            case 8:
                i_2.c((i_2) this.dispatcher, (Format) this.event);
                return;
            case 9:
                OfflineLicenseHelper.d((OfflineLicenseHelper) this.dispatcher, (SettableResult) this.event);
                return;
            case 10:
                io.bidmachine.media3.exoplayer.hls.playlist.d_2.a((io.bidmachine.media3.exoplayer.hls.playlist.d_2) this.dispatcher,
                        (Uri) this.event);
                return;
            case 11:
                // Codes 11 and 12 both target DownloadHelper and differ only by the second object:
                // a Callback for 11 and an IOException for 12.
                DownloadHelper.c((DownloadHelper) this.dispatcher, (DownloadHelper.Callback) this.event);
                return;
            case 12:
                DownloadHelper.f((DownloadHelper) this.dispatcher, (IOException) this.event);
                return;
            case 13:
                io.bidmachine.media3.exoplayer.offline.s_2.a((io.bidmachine.media3.exoplayer.offline.s_2) this.dispatcher,
                        (DownloadService) this.event);
                return;
            case 14:
                l0_2.c((l0_2) this.dispatcher, (SeekMap) this.event);
                return;
            case 15:
                io.bidmachine.media3.exoplayer.source.ads.c_2.a((io.bidmachine.media3.exoplayer.source.ads.c_2) this.dispatcher,
                        (MediaSource.MediaPeriodId) this.event);
                return;
            case 16:
                io.bidmachine.media3.exoplayer.source.ads.d_2.a((io.bidmachine.media3.exoplayer.source.ads.d_2) this.dispatcher,
                        (AdPlaybackState) this.event);
                return;
            case 17:
                // Codes 17, 18 and 19 share a VideoRendererEventListener.EventDispatcher as first
                // object and pick the method by what the second one carries: a VideoSize, a String
                // or an Exception.
                VideoRendererEventListener.EventDispatcher.e((VideoRendererEventListener.EventDispatcher) this.dispatcher,
                        (VideoSize) this.event);
                return;
            case 18:
                VideoRendererEventListener.EventDispatcher.d((VideoRendererEventListener.EventDispatcher) this.dispatcher,
                        (String) this.event);
                return;
            case 19:
                VideoRendererEventListener.EventDispatcher.b((VideoRendererEventListener.EventDispatcher) this.dispatcher,
                        (Exception) this.event);
                return;
            case 20:
                SphericalGLSurfaceView.b((SphericalGLSurfaceView) this.dispatcher, (SurfaceTexture) this.event);
                return;
            case 21:
                io.bidmachine.rendering.internal.adform.html.a_2.g((io.bidmachine.rendering.internal.adform.html.a_2) this.dispatcher,
                        (String) this.event);
                return;
            case 22:
                io.bidmachine.rendering.internal.adform.video.e_2.a((io.bidmachine.rendering.internal.adform.video.e_2) this.dispatcher,
                        (Uri) this.event);
                return;
            // No branch rejects unknown codes. Code 23 and every other unmatched value cast the
            // objects to the b_2 and AdPhaseParams types and call b_2.a.
            default:
                io.bidmachine.rendering.internal.controller.b_2.a((io.bidmachine.rendering.internal.controller.b_2) this.dispatcher,
                        (AdPhaseParams) this.event);
                return;
        }
    }
}
