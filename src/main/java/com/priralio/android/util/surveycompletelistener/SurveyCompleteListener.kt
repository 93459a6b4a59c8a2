package com.priralio.android.util.surveycompletelistener

import dagger.Component
import dagger.Module
import dagger.Provides

/**
 * Told when the user completed a survey.
 */
interface SurveyCompleteListener {
    fun onSurveyCompleted()
}

@Component(modules = [SurveyCompleteListenerModule::class])
interface SurveyCompleteListenerComponent {
    fun surveyCompleteListener(): SurveyCompleteListener
}

@Module
class SurveyCompleteListenerModule(private val listener: SurveyCompleteListener) {
    @Provides
    fun surveyCompleteListener() = listener
}
