/*
 * Runs many unrelated zero-argument actions through one function object. Each instance pairs a
 * receiver with an integer switchId, and invoke() picks a branch by that id and casts the receiver
 * to the type that branch expects. Branches read device identifiers and hardware inventories,
 * decode images using EXIF orientation and sampling, build text, input and lifecycle helpers, and
 * run a fetch-parse-cache chain. Some ids are forwarded to getDeviceId(), listItems() or
 * runAction(), which switch on the same id, so a receiver of the wrong type for its id fails with
 * ClassCastException only when invoked.
 */
package app.device

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.hardware.Camera
import android.hardware.Sensor
import android.media.MediaDrm
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import app.core.ComponentBundle
import app.camera.CameraCollector
import app.common.Operations
import app.config.ConfigModule
import app.core.DataCache
import app.core.ErrorResult
import app.core.FetchSettings
import app.core.FileReader
import app.core.HttpRequestSender
import app.core.KeyProvider
import app.core.LoadedConfig
import app.core.OkResult
import app.core.Outcome
import app.core.ParsedResponse
import app.core.RawBytes
import app.core.ResponseParser
import app.core.SettingKey
import app.core.TypefaceHolder
import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap
import app.hardware.ActivityManagerHolder
import app.hardware.CameraInfoItem
import app.hardware.CodecItem
import app.hardware.FingerprintHolder
import app.hardware.FingerprintState
import app.hardware.InputDeviceItem
import app.hardware.InputManagerHolder
import app.hardware.MediaCodecListHolder
import app.hardware.SensorItem
import app.hardware.SensorManagerHolder
import app.jobs.ModuleTask
import app.loading.SafeLoader
import app.model2.DailyPoll
import app.onboarding.ActionDispatcher
import app.payload.LoadedData
import app.request.RequestContext
import app.settings.ContentResolverHolder
import compat.BitmapOptionsCompat
import decode.BitmapDecoder
import decode.CatchingSource
import decode.DecodeResult
import decode.DecodeUtils
import decode.ExifData
import decode.ExifStream
import decode.ExifUtils
import decode.ResourceMetadata
import dispatch.ScopeUtils
import exif.ExifReader
import fingerprint.FingerprintApi
import geometry.Size
import ime.ImeService
import ime.InputConnectionSource
import imaging.MemoryCache
import kotlin.jvm.internal.Lambda
import layers.CallbackHolder
import loader.ImageLoaderImpl
import loader.Outcomes
import offerwall.CheckInLoader
import offerwall.ThemeViewModel
import paragraph.TextParagraph
import pixels.SizeUtils
import popup.PopupLayout
import provider.ModelProvider
import sizing.ImageSize
import spans.ShaderBrushSpan
import storage.FileDataStore
import streams.ArrayUtilsKt
import tasks.Task
import tasks.TaskImpl
import textlayout.LayoutHelper
import textlayout.TextLayout
import utils.CollectionUtils
import wordbreak.WordBoundary
import java.io.File
import java.security.MessageDigest
import java.util.LinkedList
import java.util.UUID

/**
 * The receiver is stored untyped, and nothing checks at construction that it matches switchId.
 * Extending Lambda with arity 0 and implementing () -> Any? lets an instance be passed wherever a
 * no-argument Kotlin function is expected.
 */
class LambdaDispatcher(
    @JvmField val receiver: Any,
    @JvmField val switchId: Int
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Builds hardware inventory lists for ids 16, 17 and 20, and for any other id (21 when called
     * from invoke). The !! operators mean that a null manager, list, name or vendor throws
     * NullPointerException rather than producing a partial list.
     */
    fun listItems(): List<Any> = when (switchId) {
        16 -> {
            // The cast only checks the receiver's type; enumeration uses the static Camera API and
            // never reads the receiver.
            receiver as CameraCollector
            val numberOfCameras = Camera.getNumberOfCameras()
            val list = LinkedList<Any>()
            // Camera ids are the indices 0 until getNumberOfCameras(), so a device with no cameras
            // gives an empty list.
            for (i in 0 until numberOfCameras) {
                val info = Camera.CameraInfo()
                Camera.getCameraInfo(i, info)
                // Facing values 0 and 1 map to back and front; any other value is stored as an
                // empty string instead of failing.
                val facing = when (info.facing) {
                    0 -> "back"
                    1 -> "front"
                    else -> ""
                }
                // Orientation is the sensor's angle in degrees, turned into text, e.g. 90 becomes
                // "90".
                val orientation = info.orientation.toString()
                list.add(CameraInfoItem(i.toString(), facing, orientation))
            }
            list
        }
        17 -> {
            val holder = receiver as MediaCodecListHolder
            // Produces one CodecItem per codec in list order, with its supported MIME types copied
            // as strings.
            holder.codecList!!.codecInfos.map { info ->
                val name = info!!.name!!
                val supportedTypes = info.supportedTypes!!
                CodecItem(name, supportedTypes.map { it.toString() })
            }
        }
        20 -> {
            val holder = receiver as InputManagerHolder
            // Each id is looked up again through getInputDevice; a device removed between the two
            // calls returns null and the !! throws.
            holder.inputManager!!.inputDeviceIds!!.map { id ->
                val inputDevice = holder.inputManager.getInputDevice(id)!!
                val vendorId = inputDevice.vendorId.toString()
                InputDeviceItem(inputDevice.name!!, vendorId)
            }
        }
        else -> {
            val holder = receiver as SensorManagerHolder
            // TYPE_ALL asks for every sensor the manager reports, and each one becomes a name and
            // vendor pair.
            holder.sensorManager!!.getSensorList(Sensor.TYPE_ALL)!!.map { sensor ->
                val name = sensor!!.name!!
                SensorItem(name, sensor.vendor!!)
            }
        }
    }

    /**
     * Returns one identifier per id: 13 gives the Settings.Secure android_id, 14 a value read from
     * a content provider and reprinted in hex, 15 a SHA-256 digest of a MediaDrm property, and any
     * other id (19 from invoke) the OpenGL ES version. Only branch 14 catches errors and can
     * return null; the other branches throw on nulls or platform errors.
     */
    fun getDeviceId(): String? = when (switchId) {
        13 -> {
            (receiver as ContentResolverHolder).resolver!!.let {
                // A missing setting becomes NullPointerException through the !!.
                Settings.Secure.getString(it, "android_id")!!
            }
        }
        14 -> {
            val holder = receiver as ContentResolverHolder
            var result: String? = null
            // Any exception in this block, including a null resolver, a missing provider or a
            // denied query, is swallowed and leaves result null.
            try {
                val uri = Uri.parse("content://com.google.android.gsf.gservices")
                // The requested key goes in the selection arguments, and the value is read from
                // column index 1, which is why fewer than two columns is treated as no answer.
                val cursor = holder.resolver!!.query(uri, null, null, arrayOf("android_id"), null)
                if (cursor != null) {
                    // An empty cursor, or one with fewer than two columns, is closed and leaves
                    // result null.
                    if (!cursor.moveToFirst() || cursor.columnCount < 2) {
                        cursor.close()
                    } else {
                        try {
                            // The value is parsed as a decimal long and printed in hex, e.g. "255"
                            // becomes "ff". Negative values print as 16 hex digits of two's
                            // complement.
                            result = java.lang.Long.toHexString(java.lang.Long.parseLong(cursor.getString(1)))
                            cursor.close()
                        } catch (_: NumberFormatException) {
                            cursor.close()
                        }
                    }
                }
            } catch (_: Exception) {
            }
            result
        }
        15 -> {
            // Hex-encoded SHA-256 of the DRM device unique id
            receiver as androidx.work.s_2
            // The MediaDrm is built for the scheme UUID formed from these two longs. If that
            // scheme is unsupported, the constructor throws, and this branch does not catch it.
            val drm = MediaDrm(UUID(-1301668207276963122L, -6645017420763422227L))
            // The property bytes are read before release(), and the drm object is not used after
            // that.
            val raw = drm.getPropertyByteArray("deviceUniqueId")
            if (Build.VERSION.SDK_INT >= 28) {
                drm.release()
            } else {
                drm.release()
            }
            // The raw bytes are hashed rather than returned, so the result is 64 hex characters:
            // 32 digest bytes at two digits each.
            val sha256 = MessageDigest.getInstance("SHA-256")
            sha256.update(raw)
            val digest = sha256.digest()
            val sb = StringBuilder()
            sb.append("")
            var idx = 0
            for (b in digest) {
                if (++idx > 1) sb.append("")
                // %02x writes each byte as two lowercase hex digits, and negative bytes are
                // formatted as unsigned values, e.g. -1 becomes "ff".
                sb.append(String.format("%02x", b))
            }
            sb.append("")
            sb.toString()
        }
        else -> {
            val holder = receiver as ActivityManagerHolder
            // Every link in this chain is asserted non-null, so a missing configuration throws.
            holder.activityManager!!.deviceConfigurationInfo!!.glEsVersion!!
        }
    }

    /**
     * Holds the side-effect-only branches for invoke() ids 0, 1, 27 and 28, and for every id
     * invoke() does not match. Each branch casts the receiver, acts on it and returns nothing.
     */
    fun runAction() {
        when (switchId) {
            0 -> {
                val node = receiver as LayerNode
                val parent = node.parent
                // A detached node has no parent, and in that case nothing is invalidated.
                if (parent != null) parent.invalidate()
            }
            1 -> {
                val holder = receiver as CallbackHolder
                // Clearing the field drops the holder's reference to its callback, while the
                // holder itself stays in use.
                holder.callback = null
            }
            27 -> {
                val poll = receiver as DailyPoll
                // Tracks a view event through the shared options, with the poll serialised to JSON
                // as the payload.
                ProtoEnumMap.getSharedOptions().track(AnalyticsEvent.DailyPollViewed, poll.toJson())
            }
            28 -> {
                val task = receiver as Task
                (task as TaskImpl).cancel(null)
            }
            else -> {
                val viewModel = receiver as ThemeViewModel
                // Launches a CheckInLoader in the coroutine scope obtained for this view model;
                // the other arguments are passed to CollectionUtils.launch as they are.
                CollectionUtils.launch(ScopeUtils.scopeOf(viewModel), null, 0, CheckInLoader(2, null), 3)
            }
        }
    }

    /**
     * Picks the branch by switchId and returns its value, or Unit for branches that only cause
     * side effects. Callers must cast the Any? result to whatever their id produces.
     */
    override fun invoke(): Any? {
        return when (switchId) {
            0 -> {
                runAction()
                Unit
            }
            1 -> {
                runAction()
                Unit
            }
            2 -> {
                val paragraph = receiver as TextParagraph
                // Word boundaries use the paint's locale together with the laid-out text, so they
                // follow the same locale used for rendering.
                val textLocale = paragraph.intrinsics.textPaint.textLocale
                val text = paragraph.layout.layout.text
                WordBoundary(textLocale, text)
            }
            3 -> {
                val textLayout = receiver as TextLayout
                // A new helper wrapping the receiver's platform layout is created on every call.
                LayoutHelper(textLayout.layout)
            }
            4 -> {
                val service = receiver as ImeService
                // If the context returns no input method service, the non-null cast throws.
                service.view.context.getSystemService("input_method") as InputMethodManager
            }
            5 -> {
                val source = receiver as InputConnectionSource
                // Passing false means the connection is not a full editor for the receiver's view.
                BaseInputConnection(source.view, false)
            }
            6 -> {
                val span = receiver as ShaderBrushSpan
                // No shader is made until a real size is known: an unspecified or empty size
                // returns null, so callers must handle null.
                if ((span.sizeState.value as Size).packedValue == Size.UNSPECIFIED ||
                    Size.isEmpty((span.sizeState.value as Size).packedValue)
                ) {
                    null
                } else {
                    val brush = span.shaderBrush
                    val size = (span.sizeState.value as Size).packedValue
                    // The shader is created for the current size, so a later size change needs
                    // another call.
                    brush.createShader(span.sizeState.value as Size)
                }
            }
            7 -> {
                val popup = receiver as PopupLayout
                // True only when the popup has parent coordinates and a measured content size.
                PopupLayout.parentCoordinatesOf(popup) != null && popup.popupContentSize != null
            }
            8 -> {
                val store = receiver as FileDataStore
                // Calls produceFile once and registers the resulting absolute path for this store.
                val file = store.produceFile.invoke() as File
                val path = file.absolutePath
                // The check and the add run together under the shared lock, so two stores can
                // never both pass the check for the same path.
                synchronized(FileDataStore.activeFilesLock) {
                    val registeredFiles = FileDataStore.activeFiles
                    if (registeredFiles.contains(path)) {
                        throw IllegalStateException(
                            ("There are multiple DataStores active for the same file: $file. You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).").toString()
                        )
                    }
                    // The path stays registered after this returns, so invoking this again for the
                    // same path throws.
                    registeredFiles.add(path)
                }
                file
            }
            9 -> {
                val owner = receiver as androidx.lifecycle.l1_2
                val factory = androidx.lifecycle.x0_2()
                ModelProvider(owner, factory)
                    .get(androidx.lifecycle.a1_2::class.java, "androidx.lifecycle.internal.SavedStateHandlesVM") as androidx.lifecycle.a1_2
            }
            10 -> {
                (receiver as ImageLoaderImpl).lazyMemoryCache.value as MemoryCache
            }
            11 -> {
                // Decodes an image into a drawable using one buffered source. The bounds pass and
                // the EXIF read go through peek(), so they consume nothing, and the final decode
                // reads the stream itself. CatchingSource records errors from the underlying
                // source, and each pass rethrows the recorded error, so failures are not judged
                // only from BitmapFactory's return value.
                val decoder = receiver as BitmapDecoder
                val options = BitmapFactory.Options()
                val imageSource = decoder.source
                val safeSource = CatchingSource(imageSource.source())
                val bufferedSource = ArrayUtilsKt.buffer(safeSource)
                // Read only the bounds first
                options.inJustDecodeBounds = true
                // The peeked stream leaves the buffer in place, so the full decode later still
                // starts at the first byte.
                BitmapFactory.decodeStream(bufferedSource.peek().inputStream(), null, options)
                val probeErr = safeSource.exception
                if (probeErr != null) throw probeErr
                // This must be reset before the real decode, or decodeStream would again return
                // only bounds.
                options.inJustDecodeBounds = false
                val mimeType = options.outMimeType
                val policy = decoder.orientationPolicy.ordinal
                // Policy ordinal 0 skips EXIF. Ordinal 1 reads it only for MIME types in the
                // supported set, ordinal 2 always reads it, and any other ordinal throws.
                val exifData = if (policy == 0) {
                    ExifData.NONE
                } else if (policy == 1 && (mimeType == null || !ExifUtils.supportedMimeTypes.contains(mimeType))) {
                    ExifData.NONE
                } else if (policy != 1 && policy != 2) {
                    throw androidx.datastore.preferences.protobuf.p1_2(0)
                } else {
                    val exif = ExifReader(ExifStream(bufferedSource.peek().inputStream()))
                    val orientation = exif.orientation()
                    // EXIF orientations 2, 4, 5 and 7 are the mirrored ones. For example, 6 gives
                    // no flip and 90 degrees, and 5 gives a flip plus 270 degrees.
                    val isFlipped = orientation == 2 || orientation == 7 ||
                        orientation == 4 || orientation == 5
                    val rotationDegrees = when (exif.orientation()) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                    ExifData(isFlipped, rotationDegrees)
                }
                // The EXIF read also went through the catching source, so its errors show up here.
                val exifErr = safeSource.exception
                if (exifErr != null) throw exifErr
                options.inMutable = false
                val sdkInt = Build.VERSION.SDK_INT
                val decodeOptions = decoder.options
                if (sdkInt >= 26) {
                    val colorSpace = decodeOptions.colorSpace
                    if (colorSpace != null) {
                        BitmapOptionsCompat.setPreferredColorSpace(options, colorSpace)
                    }
                }
                options.inPremultiplied = decodeOptions.premultipliedAlpha
                var config = decodeOptions.config
                val rotationDegrees = exifData.rotationDegrees
                val isFlipped = exifData.isFlipped
                // Flipping or rotating draws onto a new software bitmap later on, so a missing or
                // hardware config is replaced with ARGB_8888.
                if ((isFlipped || rotationDegrees > 0) && (config == null || CollectionUtils.isHardware(config))) {
                    config = Bitmap.Config.ARGB_8888
                }
                // RGB_565 is used only for JPEG, which has no alpha, and only when the options
                // allow it.
                if (decodeOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888 &&
                    options.outMimeType == "image/jpeg"
                ) {
                    config = Bitmap.Config.RGB_565
                }
                // If the bounds pass reported RGBA_F16, that config is kept unless hardware was
                // requested.
                options.inPreferredConfig = if (sdkInt >= 26 && options.outConfig == Bitmap.Config.RGBA_F16 &&
                    config != Bitmap.Config.HARDWARE
                ) {
                    Bitmap.Config.RGBA_F16
                } else {
                    config
                }
                val metadata = imageSource.metadata()
                val ctx: Context = decodeOptions.context
                val size = decodeOptions.size
                // Resource images at original size are scaled by the platform from their resource
                // density to the screen density, e.g. a 160 dpi asset on a 480 dpi screen decodes
                // at three times its size.
                if (metadata is ResourceMetadata && size == ImageSize.ORIGINAL) {
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = metadata.density
                    options.inTargetDensity = ctx.resources.displayMetrics.densityDpi
                } else {
                    val outWidth = options.outWidth
                    val outHeight = options.outHeight
                    if (outWidth > 0 && outHeight > 0) {
                        // At 90 or 270 degrees the stored width and height swap, so targets are
                        // compared with the upright size.
                        val rotated = exifData.rotationDegrees == 90 || exifData.rotationDegrees == 270
                        val srcWidth = if (rotated) outHeight else outWidth
                        val srcHeight = if (rotated) outWidth else outHeight
                        val scale = decodeOptions.scale
                        val dstWidth = if (size == ImageSize.ORIGINAL) srcWidth else SizeUtils.toPx(size.width, scale)
                        val dstHeight = if (size == ImageSize.ORIGINAL) srcHeight else SizeUtils.toPx(size.height, scale)
                        // highestOneBit rounds each ratio down to a power of two. Example: a
                        // 4000x3000 source with a 1000x1000 target has ratios 4 and 3, which
                        // become 4 and 2. Ordinal 0 takes the smaller (2) and ordinal 1 takes the
                        // larger (4).
                        val widthSample = Integer.highestOneBit(srcWidth / dstWidth)
                        val heightSample = Integer.highestOneBit(srcHeight / dstHeight)
                        var sampleSize = when (scale.ordinal) {
                            0 -> Math.min(widthSample, heightSample)
                            1 -> Math.max(widthSample, heightSample)
                            else -> throw androidx.datastore.preferences.protobuf.p1_2(0)
                        }
                        // A target bigger than the source gives a ratio of 0, so the sample size
                        // is raised to 1.
                        if (sampleSize < 1) {
                            sampleSize = 1
                        }
                        options.inSampleSize = sampleSize
                        val sample = sampleSize.toDouble()
                        // This is the scale still needed after sampling. With sample 2 in the
                        // example, 1000/(4000/2)=0.5 and 1000/(3000/2)≈0.667. Ordinal 0 picks
                        // 0.667 so the result covers the target, and ordinal 1 picks 0.5 so it
                        // fits inside it.
                        val widthScale = dstWidth / (srcWidth / sample)
                        val heightScale = dstHeight / (srcHeight / sample)
                        var scaleFactor = when (scale.ordinal) {
                            0 -> Math.max(widthScale, heightScale)
                            1 -> Math.min(widthScale, heightScale)
                            else -> throw androidx.datastore.preferences.protobuf.p1_2(0)
                        }
                        // When an inexact size is allowed, upscaling is skipped and the sampled
                        // size is kept.
                        if (decodeOptions.allowInexactSize && scaleFactor > 1.0) {
                            scaleFactor = 1.0
                        }
                        options.inScaled = scaleFactor != 1.0
                        if (options.inScaled) {
                            // The scale is written as a density ratio against Int.MAX_VALUE so the
                            // platform applies it during decode; e.g. 0.5 sets inTargetDensity to
                            // about half of Int.MAX_VALUE.
                            if (scaleFactor > 1.0) {
                                options.inDensity = CollectionUtils.roundToInt(Int.MAX_VALUE / scaleFactor)
                                options.inTargetDensity = Int.MAX_VALUE
                            } else {
                                options.inDensity = Int.MAX_VALUE
                                options.inTargetDensity = CollectionUtils.roundToInt(Int.MAX_VALUE * scaleFactor)
                            }
                        }
                    } else {
                        // Unknown bounds, where width or height is not positive, decode at full
                        // size with no scaling.
                        options.inSampleSize = 1
                        options.inScaled = false
                    }
                }
                // On failure the buffered source is closed with the error attached and the error
                // is rethrown; on success it is closed just below with no error.
                val decoded: Bitmap? = try {
                    BitmapFactory.decodeStream(bufferedSource.inputStream(), null, options)
                } catch (t: Throwable) {
                    try {
                        throw t
                    } finally {
                        ArrayUtilsKt.closeFinally(bufferedSource, t)
                    }
                }
                ArrayUtilsKt.closeFinally(bufferedSource, null)
                // A source error during the decode takes precedence over the null-bitmap check.
                val decodeErr = safeSource.exception
                if (decodeErr != null) throw decodeErr
                if (decoded == null) {
                    throw IllegalStateException(
                        ("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.").toString()
                    )
                }
                // Setting the bitmap to the screen density means the resource-backed drawable does
                // not scale it again.
                decoded.setDensity(ctx.resources.displayMetrics.densityDpi)
                var bitmap: Bitmap = decoded
                if (isFlipped || rotationDegrees > 0) {
                    // The transform mirrors first, then rotates about the centre, then shifts the
                    // mapped bounds back to 0,0. For a 200x100 bitmap rotated 90 degrees, the
                    // bounds map to x 50..150 and y -50..150, and translating by (-50, 50) fits
                    // them to the 100x200 output.
                    val matrix = Matrix()
                    val midX = bitmap.width / 2.0f
                    val midY = bitmap.height / 2.0f
                    if (isFlipped) matrix.postScale(-1.0f, 1.0f, midX, midY)
                    if (rotationDegrees > 0) matrix.postRotate(rotationDegrees.toFloat(), midX, midY)
                    val rect = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    matrix.mapRect(rect)
                    if (rect.left != 0.0f || rect.top != 0.0f) matrix.postTranslate(-rect.left, -rect.top)
                    val outBmp = if (exifData.rotationDegrees != 90 && exifData.rotationDegrees != 270) {
                        Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    } else {
                        Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    }
                    Canvas(outBmp).drawBitmap(bitmap, matrix, DecodeUtils.paint)
                    // The decoded bitmap is recycled after drawing, and only the transformed copy
                    // is kept.
                    bitmap.recycle()
                    bitmap = outBmp
                }
                val res = ctx.resources
                val drawable = BitmapDrawable(res, bitmap)
                // Flags results that were subsampled or density-scaled, meaning the pixels are not
                // at the source's own size.
                val isSampled = options.inSampleSize > 1 || options.inScaled
                DecodeResult(drawable, isSampled)
            }
            12 -> {
                val holder = receiver as SafeLoader
                // Success, any exception from the loader, and a result that fails the LoadedData
                // cast all end up inside the returned Result.
                runCatching { (holder.loader as () -> Any?).invoke() as LoadedData }
            }
            13 -> getDeviceId()
            14 -> getDeviceId()
            15 -> getDeviceId()
            16 -> listItems()
            17 -> listItems()
            18 -> {
                val holder = receiver as FingerprintHolder
                // Hardware is checked first and enrolment second: no manager or no hardware gives
                // NOT_SUPPORTED, hardware without an enrolled fingerprint gives SUPPORTED, and
                // both gives ENABLED.
                val mgr = FingerprintApi.getManager(holder.compat!!.context)
                if (mgr != null && FingerprintApi.isHardwareDetected(mgr)) {
                    val mgr2 = FingerprintApi.getManager(holder.compat.context)
                    if (mgr2 != null && FingerprintApi.hasEnrolledFingerprints(mgr2)) {
                        FingerprintState.ENABLED
                    } else {
                        FingerprintState.SUPPORTED
                    }
                } else {
                    FingerprintState.NOT_SUPPORTED
                }
            }
            19 -> getDeviceId()
            20 -> listItems()
            21 -> listItems()
            22 -> {
                val resolver = (receiver as ContentResolverHolder).resolver!!
                // A missing global setting throws through the !!.
                Settings.Global.getString(resolver, SettingKey.DEFAULT.key())!!
            }
            23 -> {
                val bundle = receiver as ComponentBundle
                // Exceptions from the source and a wrong result type are both captured and then
                // converted by Outcomes.from.
                val outcome = runCatching { (bundle.source as () -> Any?).invoke() as LoadedConfig }
                Outcomes.from(outcome)
            }
            24 -> {
                val resolver = (receiver as ContentResolverHolder).resolver!!
                // With no default value given, getInt throws SettingNotFoundException when the
                // setting is absent.
                Settings.Global.getInt(resolver, "auto_time_zone")
            }
            25 -> {
                val holder = receiver as androidx.fragment.app.g_2
                val bundle = holder.b as ComponentBundle
                // Send, parse, validate and cache form a chain of Outcome values. Each stage
                // passes an ErrorResult along unchanged, and only an OkResult that reaches the end
                // is written to the cache.
                var outcome: Outcome = try {
                    val sender = bundle.source as HttpRequestSender
                    val requestContext = bundle.argument as RequestContext
                    val request = ModelProvider(requestContext)
                    val response = runCatching { sender.send(request) }
                    // A failed send becomes the RawBytes(null) fallback, and that null data, like
                    // a response without data, throws and is caught as an ErrorResult.
                    val rawData = (Operations.valueOr(Outcomes.from(response), RawBytes(null)) as RawBytes).data
                        ?: throw Exception()
                    OkResult(rawData)
                } catch (t: Throwable) {
                    ErrorResult(t)
                }
                outcome = when (outcome) {
                    is OkResult -> {
                        val rawData = outcome.value as ByteArray
                        // The raw bytes are kept in a pair next to the parsed response, because
                        // the bytes are what get cached.
                        val parseResult = (holder.d as ResponseParser).parse(rawData, holder.e as FetchSettings)
                        when (parseResult) {
                            is OkResult -> OkResult(Pair(parseResult.value as ParsedResponse, rawData))
                            is ErrorResult -> parseResult
                            else -> throw androidx.datastore.preferences.protobuf.p1_2(0)
                        }
                    }
                    is ErrorResult -> outcome
                    else -> throw androidx.datastore.preferences.protobuf.p1_2(0)
                }
                outcome = when (outcome) {
                    is OkResult -> {
                        val parsed = (outcome.value as Pair<*, *>).first as ParsedResponse
                        // Parsed content that is not a TypefaceHolder becomes an error, so it
                        // never reaches the cache.
                        if (parsed.content !is TypefaceHolder) {
                            ErrorResult(Exception(""))
                        } else {
                            outcome
                        }
                    }
                    is ErrorResult -> outcome
                    else -> throw androidx.datastore.preferences.protobuf.p1_2(0)
                }
                if (outcome is OkResult) {
                    val pair = outcome.value as Pair<*, *>
                    val cache = holder.c as DataCache
                    val data = pair.second as ByteArray
                    val key = (holder.f as KeyProvider).key()
                    val fileReader = cache as FileReader
                    // The write holds the reader's monitor, so writes through the same reader
                    // object do not interleave.
                    synchronized(fileReader) {
                        Operations.execute(ActionDispatcher(fileReader, key, data, 5))
                    }
                }
                Unit
            }
            26 -> {
                val module = receiver as ConfigModule
                // Returns a new task object for the module instead of running anything here.
                ModuleTask(module, 2)
            }
            27 -> {
                runAction()
                Unit
            }
            28 -> {
                runAction()
                Unit
            }
            else -> {
                runAction()
                Unit
            }
        }
    }
}
