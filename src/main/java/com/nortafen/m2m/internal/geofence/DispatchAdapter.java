package com.nortafen.m2m.internal.geofence;

import a9.m_2;

import android.location.Location;
import android.view.Display;
import android.view.View;

import com.nortafen.m2m.internal.network.OkNetworkTask;
import com.nortafen.m2m.internal.util.ExecutorUtil;
import com.vungle.ads.i0_2;
import com.vungle.ads.internal.d0_2;

import io.bidmachine.media3.common.AudioAttributes;
import io.bidmachine.media3.common.DeviceInfo;
import io.bidmachine.media3.common.FlagSet;
import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.common.Metadata;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.SimpleBasePlayer;
import io.bidmachine.media3.common.TrackSelectionParameters;
import io.bidmachine.media3.common.Tracks;
import io.bidmachine.media3.common.VideoSize;
import io.bidmachine.media3.common.text.CueGroup;
import io.bidmachine.media3.common.util.Clock;
import io.bidmachine.media3.common.util.Consumer;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.datasource.cache.CacheWriter;
import io.bidmachine.media3.decoder.DecoderOutputBuffer;
import io.bidmachine.media3.exoplayer.ExoPlayer;
import io.bidmachine.media3.exoplayer.a0_2;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsCollector;
import io.bidmachine.media3.exoplayer.analytics.PlayerId;
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener;
import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecInfo;
import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecUtil;
import io.bidmachine.media3.exoplayer.mediacodec.v_2;
import io.bidmachine.media3.exoplayer.offline.DownloadManager;
import io.bidmachine.media3.exoplayer.offline.ProgressiveDownloader;
import io.bidmachine.media3.exoplayer.scheduler.RequirementsWatcher;
import io.bidmachine.media3.exoplayer.source.ProgressiveMediaExtractor;
import io.bidmachine.media3.exoplayer.source.ProgressiveMediaSource;
import io.bidmachine.media3.exoplayer.trackselection.ExoTrackSelection;
import io.bidmachine.media3.exoplayer.trackselection.RandomTrackSelection;
import io.bidmachine.media3.exoplayer.trackselection.TrackSelectionUtil;
import io.bidmachine.media3.exoplayer.video.VideoFrameReleaseHelper;
import io.bidmachine.media3.exoplayer.video.VideoFrameReleaseHelper$DisplayHelper$Listener;
import io.bidmachine.media3.exoplayer.x_2;
import io.bidmachine.media3.extractor.BinarySearchSeeker;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.FlacStreamMetadata;
import io.bidmachine.media3.extractor.mp4.FragmentedMp4Extractor;
import io.bidmachine.media3.extractor.mp4.Track;
import io.bidmachine.media3.extractor.text.cea.i_2;

import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.Util;

import v8.h_2;

// The kind value selects which callback behaviour an instance performs on its target.
public final class DispatchAdapter implements OkNetworkTask.SuccessListener, LocationManager.LocationCallback, d0_2, m_2, ListenerSet.IterationFinishedEvent, ListenerSet.Event, Consumer, v_2, RequirementsWatcher.Listener, CacheWriter.ProgressListener, ProgressiveMediaExtractor.Factory, TrackSelectionUtil.AdaptiveTrackSelectionFactory, VideoFrameReleaseHelper$DisplayHelper$Listener, BinarySearchSeeker.SeekTimestampConverter, DecoderOutputBuffer.Owner, EventListener.Factory, h_2 {
    /**
     * Every callback below casts target to the type its branch needs, so an instance built with a
     * target that does not match its kind fails with ClassCastException only when the callback
     * fires.
     */
    public final int kind;
    public final Object target;

    /**
     * No checks are made here; a kind value is only read by apply, invoke(Object) and onSuccess,
     * and the other callbacks ignore it.
     */
    public DispatchAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // io.bidmachine.media3.common.util.Consumer
    public final void accept(Object dispatcher) {
        // This callback ignores kind, and target must be an Exception.
        io.bidmachine.media3.exoplayer.drm.e_2.b((Exception) this.target, (DrmSessionEventListener.EventDispatcher) dispatcher);
    }

    @Override // a9.m_2
    public final Object apply(Object input) {
        // Kinds 0 and 1 need an AnalyticsCollector target and a Clock input; every other kind, not
        // only 2, needs a FragmentedMp4Extractor target and a Track input.
        switch (this.kind) {
            case 0:
                return ExoPlayer.Builder.n((AnalyticsCollector) this.target, (Clock) input);
            case 1:
                return ExoPlayer.Builder.f((AnalyticsCollector) this.target, (Clock) input);
            default:
                return ((FragmentedMp4Extractor) this.target).modifyTrack((Track) input);
        }
    }

    @Override // io.bidmachine.media3.common.util.ListenerSet.Event
    public final void invoke(Object listener) {
        // Only kinds 6 to 13 have their own branch; any other kind, including 0 to 5, falls
        // through to the Metadata branch and needs a Metadata target.
        switch (this.kind) {
            case 6:
                SimpleBasePlayer.v((Tracks) this.target, (Player.Listener) listener);
                return;
            case 7:
                a0_2.o((TrackSelectionParameters) this.target, (Player.Listener) listener);
                return;
            case 8:
                a0_2.x((AudioAttributes) this.target, (Player.Listener) listener);
                return;
            case 9:
                x_2.c((CueGroup) this.target, (Player.Listener) listener);
                return;
            case 10:
                x_2.d((VideoSize) this.target, (Player.Listener) listener);
                return;
            case 11:
                // The target for kind 11 is a raw List, so its element type is not checked here.
                x_2.e((List) this.target, (Player.Listener) listener);
                return;
            case 12:
                x_2.g((DeviceInfo) this.target, (Player.Listener) listener);
                return;
            case 13:
                x_2.b((x_2) this.target, (Player.Listener) listener);
                return;
            default:
                x_2.h((Metadata) this.target, (Player.Listener) listener);
                return;
        }
    }

    @Override // io.bidmachine.media3.common.util.ListenerSet.IterationFinishedEvent
    public final void invoke(Object listener, FlagSet flags) {
        // The flags are passed through unchanged with the listener.
        SimpleBasePlayer.Y((SimpleBasePlayer) this.target, (Player.Listener) listener, flags);
    }

    @Override // okhttp3.EventListener.Factory
    public final EventListener create(Call call) {
        // A new EventListener is produced for each Call, built from the shared target listener.
        return Util.a((EventListener) this.target, call);
    }

    @Override // io.bidmachine.media3.exoplayer.trackselection.TrackSelectionUtil.AdaptiveTrackSelectionFactory
    public final ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory) this.target, definition);
    }

    @Override // io.bidmachine.media3.exoplayer.source.ProgressiveMediaExtractor.Factory
    public final ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        return ProgressiveMediaSource.Factory.a((ExtractorsFactory) this.target, playerId);
    }

    @Override // io.bidmachine.media3.exoplayer.video.VideoFrameReleaseHelper.DisplayHelper.Listener
    public final void onDefaultDisplayChanged(Display display) {
        VideoFrameReleaseHelper.a((VideoFrameReleaseHelper) this.target, display);
    }

    @Override
    public final void onImpression(View view) {
        i0_2.a((i0_2) this.target, view);
    }

    @Override // com.nortafen.m2m.internal.geofence.LocationManager.LocationCallback
    public final void onLocation(Location location) {
        // Forwards the location to the wrapped callback; kind plays no part here.
        LocationManager.LocationCallback locationCallback = (LocationManager.LocationCallback) this.target;
        String requestAction = LocationManager.locationRequestAction;
        locationCallback.onLocation(location);
    }

    @Override // com.nortafen.m2m.internal.network.OkNetworkTask.SuccessListener
    public final void onSuccess() {
        // Kind 0 only records an analytics event; every other kind treats success as a request to
        // run the target task again.
        switch (this.kind) {
            case 0:
                GeofencingBroadcastReceiver geofencingBroadcastReceiver = (GeofencingBroadcastReceiver) this.target;
                geofencingBroadcastReceiver.analyticsManager.logEvent("on_location_notify_net_task_success");
                return;
            default:
                OkNetworkTask okNetworkTask = (OkNetworkTask) this.target;
                // The counter rises on every pass through this branch and nothing here caps it, so
                // any limit depends on the task itself.
                okNetworkTask.retryCount++;
                okNetworkTask.isRetry = true;
                // The same task instance is resubmitted rather than a copy, so its retryCount and
                // isRetry carry into the next run.
                ExecutorUtil.execute(okNetworkTask);
                return;
        }
    }

    @Override // io.bidmachine.media3.exoplayer.scheduler.RequirementsWatcher.Listener
    public final void onRequirementsStateChanged(RequirementsWatcher requirementsWatcher, int requirements) {
        DownloadManager.b((DownloadManager) this.target, requirementsWatcher, requirements);
    }

    @Override // io.bidmachine.media3.datasource.cache.CacheWriter.ProgressListener
    public final void onProgress(long cachedBytesOverall, long newlyCachedBytes, long totalBytesToCache) {
        ProgressiveDownloader.a((ProgressiveDownloader) this.target, cachedBytesOverall, newlyCachedBytes, totalBytesToCache);
    }

    @Override // io.bidmachine.media3.exoplayer.mediacodec.v_2
    public final int getScore(Object codecInfo) {
        // Throws ClassCastException unless the score is asked for a MediaCodecInfo.
        MediaCodecInfo mediaCodecInfo = (MediaCodecInfo) codecInfo;
        return MediaCodecUtil.d((Format) this.target, mediaCodecInfo);
    }

    @Override // io.bidmachine.media3.decoder.DecoderOutputBuffer.Owner
    public final void releaseOutputBuffer(DecoderOutputBuffer decoderOutputBuffer) {
        ((i_2) this.target).releaseOutputBuffer((io.bidmachine.media3.extractor.text.cea.h_2) decoderOutputBuffer);
    }

    @Override // io.bidmachine.media3.extractor.BinarySearchSeeker.SeekTimestampConverter
    public final long timeUsToTargetTime(long timeUs) {
        // Converts a seek time in microseconds into a sample number using the FLAC stream metadata
        // held as target.
        return ((FlacStreamMetadata) this.target).getSampleNumber(timeUs);
    }
}
