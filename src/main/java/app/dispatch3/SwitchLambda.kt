/*
 * Runs one of many small zero-argument actions from a single class, choosing the action by an
 * integer case id and giving it two captured values, a receiver and a capture. Each branch of
 * invoke casts those two values to the types it needs and either returns a result or returns Unit
 * after a side effect. The branches cover several areas: reading layout locals and focus state,
 * building list item providers, collecting semantics from a modifier chain, text selection and
 * input handling, accessibility scroll tracking, placing and drawing nodes, and detaching Android
 * views. Others look up package information, decrypt a framed byte payload, read files, hash a
 * string into a range, assemble an Environment from device context, and send cashout and offerwall
 * actions. Case 24 builds a nested SwitchLambda with case 22 for each package, so those two
 * branches must keep the same receiver and capture order. Any id without its own branch, 10
 * included, falls through to the offerwall selection.
 */
package app.dispatch3

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.view.ViewGroup
import androidx.compose.ui.node.LayoutNode
import analytics.Analytics
import app.core2.AnalyticsEvent
import appctx.ContextHolder
import app.cashout.CashoutViewModel2
import collection.IdentitySet
import collection.NodeVector
import common.Helpers
import config.InitOptions
import datastore.PreferencesDelegate
import app.core.CacheLimit
import app.core.CipherTransform
import app.core.CipherTransformWithPadding
import app.core.ComponentBundle
import app.core.DeviceContext
import deviceinfo.DigestAlgorithm
import deviceinfo.DispatchChain
import deviceinfo.DispatcherPair
import deviceinfo.DispatcherWrapper
import app.core.EncryptedPayload
import deviceinfo.Environment
import deviceinfo.Failure
import app.core.FetchSettings
import app.core.FileReader
import deviceinfo.HeaderBuilder
import app.core.PackageChecker
import deviceinfo.PackageDetails
import deviceinfo.PackageScanner
import deviceinfo.SigningInfo
import deviceinfo.SigningInfoTask
import deviceinfo.Success
import deviceinfo.WrappedDispatcher
import analytics.Dispatcher
import draw.CacheNode
import draw.CacheScope
import focus.FocusHolder
import geometry.Bounds
import geometry.PackedOffset
import graphics.DrawCanvas
import input.FieldValue
import input.ImeActionValue
import input.ImeOptions
import jobs.IndexedTask
import layout.Locals
import lazylayout.RangeKeyIndexMap
import lazylist.IntervalContent
import lazylist.ItemProvider
import lazylist.ListScrollState
import meta.VersionInfo
import models.CashoutInfo
import app.model2.CashoutOption
import models.Offer
import models.UserStats
import modifier.ModifierNode
import navcore.StackEntry
import navigation.EntryStack
import node.Coordinator
import node.DelegatingNodeBase
import node.LayerPlacementNode
import node.NodeUtils
import node.PlaceScope
import node.SemanticsProvider
import offerwall.OfferwallViewModel
import outcome.Outcomes
import platform.AccessibilityHelper
import platform.HostView
import platform.NodeWithBounds
import platform.ScrollObservation
import relocation.RelocationNode
import resolver.ContentResolverHolder
import runtime.CompositionSession
import runtime.IntStateRecord
import runtime.MovableContentRef
import runtime.MutableValueState
import runtime.ObservedComposition
import runtime.ReadableState
import runtime.StateScope
import scan.PackageEntry
import selection.SelectionManager
import semantics.SemanticsConfig
import shared.Functions
import support.IndexedCall
import support.ServiceHolder
import tasks.IndexedRunner
import text.TextSpan
import textfield.FieldState
import textfield.Handle
import unit.PackedSize
import viewinterop.ViewHolder
import viewsupport.ViewSupport
import java.io.File
import java.io.FileNotFoundException
import java.security.MessageDigest
import java.util.ArrayList
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * caseId picks the branch in invoke, and receiver and capture hold that branch's two inputs. They
 * are cast only when invoke runs, so a pair of the wrong types fails with ClassCastException at
 * call time, not at construction. Lambda(0) declares an arity of zero, which matches Function0.
 */
class SwitchLambda(
    val caseId: Int,
    val receiver: Any?,
    val capture: Any?,
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Convenience constructor for case 11. The ObjectRef becomes the receiver and the LayoutNode
     * the capture, which is the order case 11 casts them in.
     */
    constructor(layoutNode: LayoutNode, ref: Ref.ObjectRef<*>) :
            this(11, ref, layoutNode)

    override fun invoke(): Any? {
        when (caseId) {
            // Stores the value of the layout local, read through the node in capture, into the
            // receiver ref. The caller reads ref.element after invoke returns.
            0 -> {
                (receiver as Ref.ObjectRef<Any?>).element =
                    NodeUtils.readLocal(capture as LocalReaderNode, Locals.layoutLocal)
                return Unit
            }
            1 -> {
                val content = (receiver as ReadableState<*>).value as IntervalContent
                val listState = capture as ListScrollState
                // The key-to-index map is built only for the range currently held in the scroll
                // position's nearestRangeState, read at the time of this call.
                val range = listState.scrollPosition.nearestRangeState.value as IntRange
                val keyIndexMap = RangeKeyIndexMap(range, content)
                return ItemProvider(listState, content, keyIndexMap)
            }
            2 -> {
                // A non-null receiver is a precomputed rectangle and is returned as is. Otherwise
                // the rectangle is derived from the relocation node's own size.
                val cached = receiver as Bounds?
                if (cached == null) {
                    val relocationNode = capture as RelocationNode
                    val coordinates = relocationNode.layoutCoordinates()
                    if (coordinates == null) {
                        // No coordinates means no rectangle can be built, so callers must handle
                        // null.
                        return null
                    } else {
                        val size = Helpers.toSizeF(coordinates.size())
                        // The rectangle starts at the zero offset and has the node's size
                        // converted to floats, so it is expressed in the node's local coordinates.
                        val result = Helpers.rectOf(PackedOffset.ZERO, size)
                        return result
                    }
                } else {
                    return cached
                }
            }
            3 -> {
                val newValue = receiver as FieldValue
                val state = capture as MutableValueState<Any?>
                // The state is written only when the selection or the composition differs. A new
                // value whose text differs but whose selection and composition are equal is not
                // stored by this branch.
                val equal = TextSpan.equalsPacked(newValue.selection, (state.value as FieldValue).selection)
                if (!equal || newValue.composition != (state.value as FieldValue).composition) {
                    state.value = newValue
                }
                return Unit
            }
            4 -> {
                // Forwards the IME action configured in the options to the field's onImeAction
                // callback, then returns true to report that the action was handled.
                val fieldState = receiver as FieldState
                val callback = fieldState.onImeAction
                val options = capture as ImeOptions
                val imeAction = options.imeAction
                val actionValue = ImeActionValue(imeAction)
                callback.invoke(actionValue)
                return true
            }
            5 -> {
                // Computes where the dragged handle sits in inner text coordinates: x is the drag
                // x clamped to the handle's line, and y is that line's vertical centre. Any
                // missing piece of state yields PackedOffset.UNSPECIFIED.
                val manager = receiver as SelectionManager
                // The capture holds a PackedSize, whose upper 32 bits are used as the width in the
                // distance check further down.
                val size = ((capture as MutableValueState<*>).value as PackedSize).packedValue
                val dragPosition = manager.dragPosition()
                    ?: return PackedOffset(PackedOffset.UNSPECIFIED)
                val styledText = manager.state?.textDelegate?.text
                if (styledText == null || styledText.text.length == 0) {
                    return PackedOffset(PackedOffset.UNSPECIFIED)
                }
                val rawOffset: Long =
                    when (manager.draggingHandle.value as Handle?) {
                        null -> return PackedOffset(PackedOffset.UNSPECIFIED)
                        // The selection packs its start in the high 32 bits and its end in the low
                        // 32 bits. For example, 0x0000000500000009 gives a start of 5 for Cursor
                        // and SelectionStart, and an end of 9 for SelectionEnd.
                        Handle.Cursor, Handle.SelectionStart -> manager.value().selection shr 32
                        Handle.SelectionEnd -> manager.value().selection and 0xffffffffL
                        else -> throw androidx.datastore.preferences.protobuf.p1_2(0)
                    }
                val offset = rawOffset.toInt()
                val layoutProxy = manager.state?.layoutResult()
                    ?: return PackedOffset(PackedOffset.UNSPECIFIED)
                val currentText = manager.state?.textDelegate?.text
                    ?: return PackedOffset(PackedOffset.UNSPECIFIED)

                val transformedOffset =
                    manager.offsetMapping.originalToTransformed(offset).coerceIn(0, currentText.text.length)
                val dragX = PackedOffset.xOf(layoutProxy.toInnerOffset(dragPosition.packedValue))

                val lineLayout = layoutProxy.value
                val line = lineLayout.lineForOffset(transformedOffset)
                val lineStart = lineLayout.lineLeft(line)
                val lineEnd = lineLayout.lineRight(line)

                // Taking min and max allows lineLeft to be greater than lineRight. For example,
                // with a line from 10 to 90, a drag x of 120 clamps to 90 and a drag x of 50 stays
                // 50.
                val clampedX = dragX.coerceIn(Math.min(lineStart, lineEnd), Math.max(lineStart, lineEnd))

                // Too far from the line horizontally: no position.
                if (Math.abs(dragX - clampedX) > (size shr 32).toInt() / 2)
                    // With a width of 40 the allowed distance is 20. A drag x of 120 clamped to 90
                    // is 30 away and returns UNSPECIFIED, while a drag x of 105 is 15 away and
                    // continues.
                    return PackedOffset(PackedOffset.UNSPECIFIED)

                val lineTop = lineLayout.lineTop(line)
                // This gives the vertical centre of the line. For example, a top of 100 and a
                // bottom of 140 give 20 + 100 = 120.
                val centerY = (lineLayout.lineBottom(line) - lineTop) / 2 + lineTop

                return PackedOffset(Functions.offsetOf(clampedX, centerY))
            }

            6 -> {
                val scope = receiver as StateScope?
                capture as MovableContentRef
                // Releases the receiver scope, which may be null, passing null for both remaining
                // arguments. The capture is checked only for its type.
                StateScope.release(scope, null, null)
                return Unit
            }
            7 -> {
                val identitySet = receiver as IdentitySet<*>
                val composition = capture as ObservedComposition
                val content = identitySet.values
                // The loop is bounded by size, not by the length of values, because only the first
                // size slots of the backing array hold elements.
                val size = identitySet.size
                var i = 0
                while (i < size) {
                    val scope = content[i]
                    // The cast sits inside the loop, so an empty set never checks the
                    // composition's type, while a non-empty set fails on the first element if the
                    // composition is not a CompositionSession.
                    composition as CompositionSession
                    composition.recordWrite(scope)
                    ++i
                }
                return Unit
            }
            8 -> {
                (receiver as CacheNode).onBuildCache.invoke(capture as CacheScope)
                return Unit
            }
            9 -> {
                (receiver as Ref.ObjectRef<Any?>).element = (capture as FocusHolder).currentState()
                return Unit
            }
            11 -> {
                // Walks the modifier chain from tail to head through parent links. Every node
                // whose kindSet has bit 8 set, and each matching delegate under it, applies its
                // semantics into configRef.element.
                val layoutNode = capture as LayoutNode
                val nodes = layoutNode.w
                val configRef = receiver as Ref.ObjectRef<SemanticsConfig>

                // The head's aggregate child kind set shows whether any node in the chain carries
                // bit 8, so the whole walk is skipped when none does.
                if ((nodes.head.aggregateChildKindSet and 8) != 0) {
                    var current: ModifierNode? = nodes.tail
                    while (current != null) {
                        if ((current.kindSet and 8) != 0) {
                            var effectNode: ModifierNode? = current
                            var stack: NodeVector<ModifierNode>? = null
                            while (effectNode != null) {
                                if (effectNode is SemanticsProvider) {
                                    // A clearing provider replaces the ref's config with a fresh
                                    // one, so properties applied by providers visited earlier in
                                    // this walk no longer reach the config held in the ref.
                                    if (effectNode.clearsDescendants()) {
                                        val config = SemanticsConfig()
                                        configRef.element = config
                                        config.isClearing = true
                                    }
                                    if (effectNode.mergesDescendants()) {
                                        // The merging flag is set on whatever config the ref holds
                                        // now, which may be the fresh one just created.
                                        configRef.element.isMerging = true
                                    }

                                    effectNode.applySemantics(configRef.element)
                                } else {
                                    if (((effectNode.kindSet and 8) != 0) && effectNode is DelegatingNodeBase) {
                                        // Counts the delegates that carry bit 8. For delegates A
                                        // (bit 8), B (no bit 8) and C (bit 8): A becomes
                                        // effectNode on count 1, then on count 2 A and C are
                                        // pushed onto the stack and effectNode is cleared, so both
                                        // are later taken from the stack.
                                        var delegate = effectNode.firstDelegate
                                        var count = 0
                                        while (delegate != null) {
                                            if ((delegate.kindSet and 8) != 0) {
                                                count++
                                                if (count == 1) {
                                                    effectNode = delegate
                                                } else {
                                                    if (stack == null) {
                                                        // The stack is created lazily with room for 16
                                                        // nodes, and only when one node has two or more
                                                        // matching delegates.
                                                        stack = NodeVector(arrayOfNulls<ModifierNode>(16))
                                                    }
                                                    if (effectNode != null) {
                                                        stack.add(effectNode)
                                                        effectNode = null
                                                    }
                                                    stack.add(delegate)
                                                }
                                            }
                                            delegate = delegate.child
                                        }
                                        if (count == 1) {
                                            // Exactly one match: the loop goes straight on to that
                                            // delegate without touching the stack.
                                            continue
                                        }
                                    }
                                }
                                // Takes the next pending node from the stack. The inner loop ends
                                // once this yields null.
                                effectNode = NodeUtils.pop(stack)
                            }
                        }
                        current = current.parent
                    }
                }
                return Unit
            }
            12 -> {
                val scope = receiver as PlaceScope
                // Places through the lookahead's placement scope when one exists, and otherwise
                // through the owning host view's scope.
                val lookahead = scope.coordinator().lookahead

                val placementScope = lookahead?.placementScope
                    ?: (NodeUtils.requireOwner(scope.layoutNode) as HostView).placementScope
                val layerNode = capture as LayerPlacementNode
                val layerBlock = layerNode.layerBlock
                // Without a layer block the coordinator is placed plainly; with one, it is placed
                // on a layer configured by that block. Both use the node's position and zIndex.
                if (layerBlock == null) {
                    placementScope.place(scope.coordinator(), layerNode.position, layerNode.zIndex)
                } else {
                    placementScope.placeWithLayer(scope.coordinator(), layerNode.position, layerNode.zIndex, layerBlock)
                }
                return Unit
            }
            13 -> {
                (receiver as Coordinator).drawContent(capture as DrawCanvas)
                return Unit
            }
            14 -> {
                val hostView = receiver as HostView
                val handler: ViewGroup = hostView.`getAndroidViewsHandler$ui_release`()
                val holder = capture as ViewHolder
                // Removes the holder from the views handler without requesting a new layout pass,
                // then drops its entries from both lookup maps.
                handler.removeViewInLayout(holder)
                val layoutNodeToHolder: HashMap<LayoutNode, ViewHolder> =
                    hostView.`getAndroidViewsHandler$ui_release`().layoutNodeToHolder
                // The holder-to-node entry is removed first so that the returned LayoutNode can
                // serve as the key for the reverse map. If the holder was not registered, null is
                // passed to the second remove.
                val layoutNode = hostView.`getAndroidViewsHandler$ui_release`().holderToLayoutNode.remove(holder)
                layoutNodeToHolder.remove(layoutNode)
                // Sets importantForAccessibility back to 0, which is
                // View.IMPORTANT_FOR_ACCESSIBILITY_AUTO.
                ViewSupport.setImportantForAccessibility(holder, 0)
                return Unit
            }
            15 -> {
                // Measures how far the observed scroll values moved since the last call. If they
                // moved, it refreshes the focused node's screen bounds, invalidates the view,
                // queues scroll events for the node and reports a subtree change. The current
                // values are always stored as the new baseline.
                val observation = receiver as ScrollObservation
                val horizontal = observation.horizontalRange
                val vertical = observation.verticalRange
                val oldX = observation.oldXValue
                val oldY = observation.oldYValue

                val translationX =
                    if (horizontal != null && oldX != null) {
                        (horizontal.valueProvider.invoke() as Number).toFloat() - oldX
                    } else {
                        0f
                    }

                val translationY =
                    if (vertical != null && oldY != null) {
                        (vertical.valueProvider.invoke() as Number).toFloat() - oldY
                    } else {
                        0f
                    }
                if (translationX != 0f || translationY != 0f) {
                    val helper = capture as AccessibilityHelper
                    val virtualViewId = helper.toVirtualViewId(observation.semanticsNodeId)
                    // The focused node is looked up by the helper's focused virtual view id, which
                    // can differ from the scrolled node's id computed just above.
                    val focusedNode = helper.currentSemanticsNodes()[helper.focusedVirtualViewId] as NodeWithBounds?
                    if (focusedNode != null) {
                        try {
                            val focusedInfo = helper.focusedNodeInfo
                            focusedInfo?.setBoundsInScreen(helper.boundsInScreen(focusedNode))
                        } catch (e: IllegalStateException) {
                            // Bounds could not be updated; ignored.
                        }
                    }
                    helper.view.invalidate()
                    val nodeWithBounds = helper.currentSemanticsNodes()[virtualViewId] as NodeWithBounds?
                    if (nodeWithBounds != null) {
                        val semanticsNode = nodeWithBounds.semanticsNode
                        if (semanticsNode != null) {
                            val layoutNode = semanticsNode.layoutNode

                            if (layoutNode != null) {
                                if (horizontal != null) {
                                    // Pending events are keyed by virtual view id, so a later
                                    // scroll of the same node replaces the entry instead of adding
                                    // a second one.
                                    helper.pendingHorizontalScrollEvents[virtualViewId] = horizontal
                                }
                                if (vertical != null) {
                                    helper.pendingVerticalScrollEvents[virtualViewId] = vertical
                                }

                                helper.notifySubtreeChanged(layoutNode)
                            }
                        }
                    }
                }

                // Baselines are updated even when no movement was found, so the next call measures
                // only movement after this point.
                if (horizontal != null) {
                    observation.oldXValue = horizontal.valueProvider.invoke() as Float?
                }
                if (vertical != null) {
                    observation.oldYValue = vertical.valueProvider.invoke() as Float?
                }

                return Unit
            }
            16 -> {
                val intState = receiver as IntStateRecord
                // Steps the index cyclically through the array. With 3 elements it goes 0→1→2→0.
                // An empty array makes the modulus zero, and the division throws
                // ArithmeticException.
                intState.setIntValue((intState.intValue() + 1) % (capture as Array<*>).size)
                return Unit
            }
            17 -> {
                val context = receiver as Context
                val delegate = capture as PreferencesDelegate
                // The file name is a fixed string followed by the delegate's name, resolved
                // through Functions.preferencesFile for this context.
                return Functions.preferencesFile(context, ".preferences_pb" + delegate.name)
            }
            18 -> {
                val entryStack = receiver as EntryStack
                val entry = capture as StackEntry
                // Pops the stack down to the given entry, passing false as the second argument.
                entryStack.pop(entry, false)
                return Unit
            }
            19 -> {
                // Looks up each package with a fixed flag value. Any failure, including a missing
                // package, adds null instead, so the result keeps the input's size and order.
                val packages = receiver as List<PackageEntry>
                val result = ArrayList<PackageInfo?>()
                for (entry in packages) {
                    val packageInfo = runCatching {
                        val packageManager = (capture as ServiceHolder).service as PackageManager
                        packageManager.getPackageInfo(entry.packageName, 4096)
                    }
                    result.add(Helpers.getOrDefault(Outcomes.fromResult(packageInfo), null) as PackageInfo?)
                }
                return result
            }
            20 -> {
                val bytes = receiver as ByteArray
                // Any malformed header throws IllegalArgumentException before decryption starts.
                if (bytes.size < 4)
                    throw IllegalArgumentException("Failed requirement.")

                // Header: seed, seed + 3, type, padded length; the key follows at 4 + length, then the ciphertext.
                val seed = (bytes[0].toInt() and 255)
                val typeEncrypt = (seed + 11).toByte()
                val typeDecrypt = (seed + 12).toByte()

                // All header checks are relative to the first byte. For example, with a seed of 5,
                // byte 1 must be 8 and byte 2 must be 16 or 17.
                if (bytes[1] != (seed + 3).toByte())
                    throw IllegalArgumentException("Failed requirement.")

                val validTypes = listOf(
                    typeDecrypt.toUByte(),
                    typeEncrypt.toUByte(),
                )

                if (!validTypes.contains(bytes[2].toUByte()))
                    throw IllegalArgumentException("Failed requirement.")

                // The length is byte 3 minus the seed, modulo 256. With a seed of 5 and byte 3
                // equal to 15, the length is 10; a result above 127 is rejected.
                val length = ((bytes[3].toInt() and 255) - seed).toByte().toUByte()
                if (length > 127u)
                    throw IllegalArgumentException("Failed requirement.")

                // The array must be longer than length + 20, which leaves at least one content
                // byte. With a length of 10, the key is bytes 14 to 29, the content starts at 30,
                // and the size must be at least 31.
                if ((bytes.size - 1) <= length.toInt() + 19)
                    throw IllegalArgumentException("Failed requirement.")

                val key = bytes.copyOfRange(length.toInt() + 4, length.toInt() + 20)
                val content = bytes.copyOfRange(length.toInt() + 20, bytes.size)

                capture as Dispatcher
                // Any throwable from building the key, creating or initialising the cipher, or
                // doFinal becomes a Failure instead of propagating.
                val decrypted = try {
                    val algorithmName = FetchSettings.instance.value()
                    val skeySpec = SecretKeySpec(key, algorithmName)
                    // The IV is built in place as 16 bytes, all zero.
                    val ivParameterSpec = IvParameterSpec(ArrayList<Byte>(16).apply {
                        repeat(16) { add(0) }
                    }.toByteArray())

                    val preferredCipher = try {
                        // The preferred transformation is tried first, and its failure is captured
                        // so the padded transformation can be used instead.
                        Success(Cipher.getInstance(CipherTransform.instance.value()))
                    } catch (th: Throwable) {
                        Failure(th)
                    }
                    // The padded cipher is requested even when the preferred one succeeds, so a
                    // failure here turns the whole decryption into a Failure.
                    val fallbackCipher = Cipher.getInstance(CipherTransformWithPadding.instance.value())
                    val cipher = Helpers.getOrDefault(preferredCipher, fallbackCipher) as Cipher

                    val mode = Cipher.DECRYPT_MODE

                    cipher.init(mode, skeySpec, ivParameterSpec)
                    val data = cipher.doFinal(content)
                    Success(data)
                } catch (th: Throwable) {
                    Failure(th)
                }
                val okResult = when (val result = decrypted) {
                    is Success -> {
                        val plain = result.value as ByteArray

                        val cached =
                            bytes[2] == typeDecrypt
                        val value = EncryptedPayload(plain, cached)
                        val success = Success(value)
                        success
                    }

                    is Failure -> {
                        result
                    }

                    else -> throw androidx.datastore.preferences.protobuf.p1_2(0)
                }
                return okResult
            }
            21 -> {
                val reader = receiver as FileReader
                val filename = capture as String
                // The path is the reader's directory joined to the file name with a slash.
                val fullPath = reader.directory + "/" + filename
                val file = File(fullPath)
                if (!file.exists())
                    // A missing file is reported as a Failure. Errors thrown by readBytes on an
                    // existing file are not caught here.
                    return Failure(FileNotFoundException())

                val data = Success(file.readBytes())
                return data
            }
            22 -> {
                val packageChecker = receiver as PackageChecker
                val packageId = capture as String

                // The lookup is not guarded here, so a missing package throws. Case 24 wraps this
                // branch with Helpers.catching and falls back to null.
                val pm = packageChecker.packageManager
                val flags = 128
                val info = pm.getPackageInfo(packageId, flags)

                return info
            }
            23 -> {
                // Hashes the string with the configured digest, sums its bytes as signed values,
                // and maps the sum into the range with floorMod.
                val range = receiver as IntRange
                if (range.isEmpty())
                    throw IllegalArgumentException("Failed requirement.")
                val randomId = capture as String
                val digest = MessageDigest.getInstance(DigestAlgorithm.instance.value())
                val toByteArray = randomId.toByteArray(Charsets.UTF_8)
                val bytes = digest.digest(toByteArray)
                // Maps the digest's byte sum into the range.
                val sum = bytes.sum()
                val size = if (range.isEmpty()) 0 else (range.last + 1 - range.first)
                // floorMod keeps the index non-negative even for a negative sum. For the range
                // 10..14 (size 5) and a sum of -7, the index is 3 and the result is 13.
                val index = Math.floorMod(sum, size)

                return range.first + index
            }
            24 -> {
                // For each package this collects signing info and the first install time,
                // returning PackageDetails in input order. An empty list returns an empty result
                // without casting the capture.
                val packages = receiver as List<PackageEntry>
                val result = ArrayList<PackageDetails>()
                for (entry in packages) {
                    val packageId = entry.packageName
                    val scanner = capture as PackageScanner
                    val packageChecker = scanner.packageChecker
                    // Signing info is gathered under a 1000 ms limit. A timeout or failure falls
                    // back to a SigningInfo with two empty lists.
                    val timeout = Helpers.runWithTimeout(1000L, SigningInfoTask(packageChecker, packageId, 1))
                    val signingInfo =
                        Helpers.getOrDefault(timeout, SigningInfo(emptyList(), emptyList())) as SigningInfo

                    val packageChecker1 = scanner.packageChecker
                    val packageId1 = entry.packageName
                    // Reuses case 22 through a nested SwitchLambda. A failed lookup gives null and
                    // leaves the install timestamp null.
                    val packageInfo = Helpers.getOrDefault(
                        Helpers.catching(SwitchLambda(
                            22,
                            packageChecker1,
                            packageId1
                        )),
                        null
                    ) as PackageInfo?
                    val installTimestamp = if (packageInfo != null) {
                        CacheLimit(packageInfo.firstInstallTime)
                    } else {
                        null
                    }
                    val packageDetails = PackageDetails(packageId, signingInfo, installTimestamp)

                    result.add(packageDetails)
                }
                return result
            }
            25 -> {
                // Builds an Environment from the init options and a DeviceContext for the held
                // context. The casts of the URL, package name and package list throw if those
                // fields are null.
                val context = (receiver as ContextHolder).context
                val options = capture as InitOptions
                val configurationUrl = options.configurationUrl as String
                val packageName = options.packageName as String
                val enabled = options.enabled
                val packages = options.packages as List<*>
                val deviceContext = DeviceContext(context)
                val installId = deviceContext.installId
                val ioDispatcher = deviceContext.ioDispatcher
                // The same IO dispatcher fills both slots of the pair.
                val dispatcherPair = DispatcherPair(ioDispatcher, ioDispatcher, true)
                val mainDispatcher = deviceContext.mainDispatcher
                val dispatchChain = DispatchChain(mainDispatcher, dispatcherPair)
                val headerBuilder = HeaderBuilder(
                    dispatchChain,
                    configurationUrl,
                    packageName,
                    installId,
                    enabled,
                    packages
                )
                val store = deviceContext.store
                val workItem = androidx.work.s_2(0)
                val runner = IndexedRunner(workItem, 26)
                val contentResolver = deviceContext.contentResolver
                val resolverHolder = ContentResolverHolder(contentResolver)
                val dispatcher = Dispatcher(1)
                // A second holder wraps the same content resolver and fills a separate slot in the
                // bundle.
                val secondResolverHolder = ContentResolverHolder(contentResolver)
                val packageChecker = PackageChecker(deviceContext.packageManager)
                val sensorFactory = DeviceContext.sensorFactory
                val sensorTask = IndexedTask(24, deviceContext.sensorManager, sensorFactory)
                val components = deviceContext.components
                val userCall = IndexedCall(deviceContext.userManager, 23)
                val bundle = ComponentBundle(
                    packageChecker,
                    sensorTask,
                    userCall,
                    installId,
                    components,
                    store,
                    runner,
                    resolverHolder,
                    dispatcher,
                    secondResolverHolder,
                    deviceContext.buildInfo,
                    deviceContext.firstTask,
                    deviceContext.firstWorkItem,
                    deviceContext.secondWorkItem,
                    deviceContext.serviceHolder,
                    deviceContext.secondTask,
                    deviceContext.valueReader,
                    deviceContext.thirdTask,
                    deviceContext.firstCall,
                    deviceContext.secondCall
                )
                // This chain uses the main dispatcher with no dispatcher pair and serves only the
                // version task.
                val plainChain = DispatchChain(mainDispatcher, null)
                val versionRange = deviceContext.versionRange
                val appName = deviceContext.appName
                val versionInfo = VersionInfo(appName, packageName, "2.4.0", versionRange)
                val versionTask = IndexedTask(25, plainChain, versionInfo)
                val initPayload = deviceContext.initPayload
                val wrappedDispatcher = WrappedDispatcher(DispatcherWrapper(ioDispatcher))
                val networkState = deviceContext.networkState
                val fragmentPart = androidx.fragment.app.g_2(
                    versionTask,
                    initPayload,
                    wrappedDispatcher,
                    sensorFactory,
                    networkState,
                    1
                )
                // The Environment combines the header builder, the component bundle and the
                // version-aware part, together with the main dispatcher and the context's second
                // call.
                return Environment(
                    headerBuilder,
                    bundle,
                    fragmentPart,
                    deviceContext.mainDispatcher,
                    deviceContext.secondCall
                )
            }
            26 -> {
                val viewModel = receiver as CashoutViewModel2
                // The warning is dismissed before tracking the cancellation event.
                viewModel.dismissWarning()
                val tracker = Analytics.tracker()
                val confirmationCancelled = AnalyticsEvent.CashoutFlowConfirmationWarningCancelled
                val json = (capture as CashoutInfo).toJson() as Map<String, Any?>
                val props =
                    json + mapOf(Pair("Current Earnings", UserStats.current.earnings))
                tracker.track(confirmationCancelled, props)
                return Unit
            }
            27 -> {
                val viewModel = receiver as CashoutViewModel2
                // The pending action is cleared before onDone runs, so the callback sees no
                // pending action.
                viewModel.pendingAction.update(null)
                val onDone = capture as () -> Any?
                onDone.invoke()
                return Unit
            }
            28 -> {
                val callback = receiver as (CashoutOption) -> Any?
                val cashoutOption = capture as CashoutOption
                // Passes the captured option to the captured callback.
                callback.invoke(cashoutOption)
                return Unit
            }
            else -> {
                (receiver as OfferwallViewModel).select(capture as Offer)
                // Selects the captured offer on the offerwall view model.
                return Unit
            }
        }
    }
}
