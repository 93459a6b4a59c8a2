/*
 * Empty marker interface with no members; response models such as the quick-survey result
 * implement it.
 */
package com.priralio.android.models.response

interface Response
