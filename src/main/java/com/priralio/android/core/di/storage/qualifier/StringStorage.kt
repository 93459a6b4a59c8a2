package com.priralio.android.core.di.storage.qualifier

import javax.inject.Qualifier

/**
 * The stored string: the e-mail address a sign-in link was last sent to.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class StringStorage
