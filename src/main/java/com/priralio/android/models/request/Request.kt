/*
 * Marker interface with no members, implemented by every request model here.
 */
package com.priralio.android.models.request

interface Request
