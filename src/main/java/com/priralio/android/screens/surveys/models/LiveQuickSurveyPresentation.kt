/*
 * Holds a quick survey ready for display: the survey, its intro screen, its input questions in
 * order, its completion screen, its state and the response it was built from, all sent between
 * Android components as one Parcelable. Writing and reading are strict mirror images, because a
 * Parcel is read back field by field in the order it was written. Each question type writes its
 * own fields in a fixed order, and its matching creator reads them back in that same order.
 * getAllQuestions flattens the screens into one list in the order they appear.
 */
package com.priralio.android.screens.surveys.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.priralio.android.models.SurveyQuestionModel
import com.priralio.android.models.response.FetchLiveQuickSurveysResponse
import app.shared.core.data.surveys.models.QuickSurvey

/**
 * Both wraps `survey` and is itself a QuickSurvey, built from that survey's id, title, reward,
 * time, image and screener questions, so it can be passed wherever a QuickSurvey is expected.
 */
@Keep
data class LiveQuickSurveyPresentation(
  val templateId: String,
  val survey: QuickSurvey,
  val intro: Question.Intro,
  val questions: List<Question.InputQuestion>,
  val complete: Question.Complete,
  val state: State,
  val source: FetchLiveQuickSurveysResponse
) : QuickSurvey(survey.id, survey.title, survey.reward, survey.time, survey.image, survey.screenerQuestions),
  Parcelable {

  /**
   * Returns a new list each call, so callers may change it freely. For example, with three input
   * questions the result has five items: intro at index 0, the inputs at 1 to 3, and complete at
   * 4.
   */
  fun getAllQuestions(): List<Question> {
    val list = arrayListOf<Question>()
    list.add(intro)
    list.addAll(questions)
    list.add(complete)
    return list
  }

  /**
   * The order here is the wire format. createFromParcel reads the same fields in the same order,
   * so any field added, removed or moved must change both methods together.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(templateId)
    parcel.writeParcelable(survey, flags)
    // Written with no class header because the reader calls Intro.CREATOR directly; `complete`
    // below is handled the same way.
    intro.writeToParcel(parcel, 0)
    parcel.writeInt(questions.size)
    questions.forEach {
      // writeParcelable records each item's concrete class, so readParcelable can rebuild the
      // right InputQuestion subtype. The count written just before tells the reader how many items
      // to read.
      parcel.writeParcelable(it, flags)
    }
    complete.writeToParcel(parcel, 0)
    // Stored by constant name, so the State constants can be reordered safely. Renaming one makes
    // State.valueOf throw IllegalArgumentException when an older parcel is read.
    parcel.writeString(state.name)
    // Uses writeValue, which is read back with readValue and then cast. A value of another type
    // fails at that cast.
    parcel.writeValue(source)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<LiveQuickSurveyPresentation> = ParcelCreator()
  }

  class ParcelCreator : Parcelable.Creator<LiveQuickSurveyPresentation> {
    override fun createFromParcel(parcel: Parcel): LiveQuickSurveyPresentation {
      // Arguments are evaluated in order, which matches the write order in writeToParcel.
      return LiveQuickSurveyPresentation(
        templateId = parcel.readString(),
        survey = parcel.readParcelable(LiveQuickSurveyPresentation::class.java.classLoader),
        intro = Question.Intro.CREATOR.createFromParcel(parcel),
        questions = parcel.readInt().let { count ->
          ArrayList<Question.InputQuestion>(count)
            .apply {
              // Reads exactly the count written earlier. A count of zero gives an empty list.
              repeat(count) {
                add(parcel.readParcelable(LiveQuickSurveyPresentation::class.java.classLoader))
              }
            }
        },
        complete = Question.Complete.CREATOR.createFromParcel(parcel),
        state = State.valueOf(parcel.readString()),
        source = parcel.readValue(FetchLiveQuickSurveysResponse::class.java.classLoader) as FetchLiveQuickSurveysResponse
      )
    }

    /**
     * Required by Parcelable.Creator. Returns an array of `size` nulls for the framework to fill.
     */
    override fun newArray(size: Int): Array<LiveQuickSurveyPresentation?> {
      return arrayOfNulls(size)
    }
  }

  /**
   * Persisted through its constant names. See the notes in writeToParcel.
   */
  @Keep
  enum class State {
    CREATED,
    COMPLETED,
    EXPIRED,
    FAILED_SCREENER,
    LIVE,
    STARTED,
    TERMINATED
  }

  // Subclasses override every property, so these base values are never read.
  sealed class Question(
    open val id: String,
    open val text: String,
    open val source: SurveyQuestionModel
  ) : Parcelable {

    /**
     * First screen of a survey. Parcelled with its own fixed field order, which IntroParcelCreator
     * mirrors exactly.
     */
    @Keep
    data class Intro(
      override val id: String,
      val wait: Int,
      val topic: String,
      val earnings: String,
      override val text: String,
      override val source: SurveyQuestionModel
    ) : Question(text, id, source) {
      override fun describeContents() = 0

      override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(wait)
        parcel.writeString(topic)
        parcel.writeString(earnings)
        parcel.writeString(text)
        // `source` goes through Java serialization, and the reader casts it back to
        // SurveyQuestionModel.
        parcel.writeSerializable(source)
      }

      companion object {
        @JvmField val CREATOR: Parcelable.Creator<Intro> = IntroParcelCreator()
      }

      class IntroParcelCreator : Parcelable.Creator<Intro> {
        override fun createFromParcel(parcel: Parcel): Intro {
          return Intro(
            id = parcel.readString(),
            wait = parcel.readInt(),
            topic = parcel.readString(),
            earnings = parcel.readString(),
            text = parcel.readString(),
            source = parcel.readSerializable() as SurveyQuestionModel
          )
        }

        override fun newArray(size: Int): Array<Intro?> {
          return arrayOfNulls(size)
        }
      }
    }

    /**
     * Last screen of a survey. earningsCents is an Int amount and earningsText a separate String,
     * and both are carried independently.
     */
    @Keep
    data class Complete(
      override val id: String,
      val earningsCents: Int,
      val earningsText: String,
      override val text: String,
      override val source: SurveyQuestionModel
    ) : Question(text, id, source) {
      override fun describeContents() = 0

      override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(earningsCents)
        parcel.writeString(earningsText)
        parcel.writeString(text)
        parcel.writeSerializable(source)
      }

      companion object {
        @JvmField val CREATOR: Parcelable.Creator<Complete> = CompleteParcelCreator()
      }

      class CompleteParcelCreator : Parcelable.Creator<Complete> {
        override fun createFromParcel(parcel: Parcel): Complete {
          return Complete(
            id = parcel.readString(),
            earningsCents = parcel.readInt(),
            earningsText = parcel.readString(),
            text = parcel.readString(),
            source = parcel.readSerializable() as SurveyQuestionModel
          )
        }

        override fun newArray(size: Int): Array<Complete?> {
          return arrayOfNulls(size)
        }
      }
    }

    /**
     * Groups the question types that take an answer. Being sealed lets a `when` over them be
     * exhaustive, and it is the element type read back with readParcelable.
     */
    sealed class InputQuestion(
      id: String,
      text: String,
      source: SurveyQuestionModel
    ) : Question(text, id, source) {
      /**
       * Answer options keep their list order through the parcel.
       */
      @Keep
      data class SingleChoice(
        override val id: String,
        val options: List<String>,
        override val text: String,
        override val source: SurveyQuestionModel
      ) : InputQuestion(text, id, source) {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
          parcel.writeString(id)
          // Paired with createStringArrayList in the creator, which rebuilds the list as an
          // ArrayList.
          parcel.writeStringList(options)
          parcel.writeString(text)
          parcel.writeSerializable(source)
        }

        companion object {
          @JvmField val CREATOR: Parcelable.Creator<SingleChoice> =
            SingleChoiceParcelCreator()
        }

        class SingleChoiceParcelCreator :
          Parcelable.Creator<SingleChoice> {
          override fun createFromParcel(parcel: Parcel): SingleChoice {
            return SingleChoice(
              id = parcel.readString(),
              options = parcel.createStringArrayList(),
              text = parcel.readString(),
              source = parcel.readSerializable() as SurveyQuestionModel
            )
          }

          override fun newArray(size: Int): Array<SingleChoice?> {
            return arrayOfNulls(size)
          }
        }
      }

      /**
       * Same layout as SingleChoice, with the randomize flag stored between the id and the
       * options.
       */
      @Keep
      data class MultipleChoice(
        override val id: String,
        val randomize: Boolean,
        val options: List<String>,
        override val text: String,
        override val source: SurveyQuestionModel
      ) : InputQuestion(text, id, source) {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
          parcel.writeString(id)
          // Parcel has no boolean field here, so the flag is stored as 1 or 0. The reader treats
          // any non-zero value as true.
          parcel.writeInt(if (randomize) 1 else 0)
          parcel.writeStringList(options)
          parcel.writeString(text)
          parcel.writeSerializable(source)
        }

        companion object {
          @JvmField val CREATOR: Parcelable.Creator<MultipleChoice> =
            MultipleChoiceParcelCreator()
        }

        class MultipleChoiceParcelCreator :
          Parcelable.Creator<MultipleChoice> {
          /**
           * Reads in the same order as MultipleChoice.writeToParcel: id, flag, options, text,
           * source.
           */
          override fun createFromParcel(parcel: Parcel): MultipleChoice {
            return MultipleChoice(
              id = parcel.readString(),
              randomize = parcel.readInt() != 0,
              options = parcel.createStringArrayList(),
              text = parcel.readString(),
              source = parcel.readSerializable() as SurveyQuestionModel
            )
          }

          override fun newArray(size: Int): Array<MultipleChoice?> {
            return arrayOfNulls(size)
          }
        }
      }

      /**
       * Carries a numeric flag and a minimum character count. Both are stored as ints after the
       * id.
       */
      @Keep
      data class FreeResponse(
        override val id: String,
        val numerical: Boolean,
        val minCharCount: Int,
        override val text: String,
        override val source: SurveyQuestionModel
      ) : InputQuestion(text, id, source) {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
          parcel.writeString(id)
          // Encoded as 1 or 0 and decoded with `!= 0`, as in MultipleChoice.
          parcel.writeInt(if (numerical) 1 else 0)
          parcel.writeInt(minCharCount)
          parcel.writeString(text)
          parcel.writeSerializable(source)
        }

        companion object {
          @JvmField val CREATOR: Parcelable.Creator<FreeResponse> =
            FreeResponseParcelCreator()
        }

        class FreeResponseParcelCreator :
          Parcelable.Creator<FreeResponse> {
          /**
           * Reads the flag before minCharCount because both are ints, so swapping the order would
           * silently mix them up instead of failing.
           */
          override fun createFromParcel(parcel: Parcel): FreeResponse {
            return FreeResponse(
              id = parcel.readString(),
              numerical = parcel.readInt() != 0,
              minCharCount = parcel.readInt(),
              text = parcel.readString(),
              source = parcel.readSerializable() as SurveyQuestionModel
            )
          }

          override fun newArray(size: Int): Array<FreeResponse?> {
            return arrayOfNulls(size)
          }
        }
      }
    }
  }
}
