package com.priralio.android.core

/**
 * Pairs of keys and values the app keeps; no screen reads one yet.
 */
interface PairRepository<K, V>
