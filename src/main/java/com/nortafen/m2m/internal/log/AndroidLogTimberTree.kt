package com.nortafen.m2m.internal.log

import timber.log.Timber

/** The Timber tree that LogI plants once: writes to android.util.Log under the caller's tag. */
class AndroidLogTimberTree : Timber.DebugTree()
