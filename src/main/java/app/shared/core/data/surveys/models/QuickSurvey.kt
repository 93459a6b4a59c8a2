package app.shared.core.data.surveys.models

import android.os.Parcel
import android.os.Parcelable
import com.priralio.android.screens.surveys.models.LiveQuickSurveyPresentation.Question.InputQuestion
import common.core.app.features.surveys.models.SurveyPresentation

/**
 * A quick survey's card: what it is about, what it pays and how long it takes.
 */
open class QuickSurvey(
    override val id: String,
    val title: String,
    val reward: String,
    val time: String,
    val image: String,
    override val screenerQuestions: List<InputQuestion>?
) : SurveyPresentation {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        listOf(id, title, reward, time, image).forEach(parcel::writeString)
        parcel.writeValue(screenerQuestions)
    }

    companion object CREATOR : Parcelable.Creator<QuickSurvey> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel) = QuickSurvey(
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
            parcel.readString()!!, parcel.readValue(QuickSurvey::class.java.classLoader) as List<InputQuestion>?
        )

        override fun newArray(size: Int) = arrayOfNulls<QuickSurvey>(size)
    }
}
