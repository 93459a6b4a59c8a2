/*
 * Carries an offerwall payload of an optional banner, an optional daily poll and a list of
 * surveys, and flattens it into an Android Parcel and back. writeToParcel and the Parcel
 * constructor must read and write in the same order: for each nullable field a 0 or 1 presence
 * flag, then that field's own parcel data; then the survey count, followed by each survey written
 * with writeValue.
 */
package com.priralio.android.offerwall.models

import android.os.Parcel
import android.os.Parcelable
import com.priralio.android.banner.model.Banner
import com.priralio.android.dailyPoll.models.DailyPoll
import com.priralio.android.shared.models.Survey

data class OfferwallResponseModel(
    val banner: Banner?,
  val dailyPoll: DailyPoll?,
    val surveys: List<Survey>
) : Parcelable {


    constructor(source: Parcel) : this(
      when (source.readInt()) {
        0 -> null
        else -> Banner.CREATOR.createFromParcel(source)
      },
      when (source.readInt()) {
        0 -> null
        else -> DailyPoll.CREATOR.createFromParcel(source)
      },
      mutableListOf<Any?>().apply {
        repeat(source.readInt()) {
          // readValue needs a class loader that can resolve Survey; the cast to List<Survey> is
          // unchecked, so a wrong element type only shows when an element is used.
          add(source.readValue(OfferwallResponseModel::class.java.classLoader))
        }
      } as List<Survey>
    )

    override fun describeContents() = 0

    companion object {
      @JvmField val CREATOR: Parcelable.Creator<OfferwallResponseModel> = object : Parcelable.Creator<OfferwallResponseModel> {
        override fun createFromParcel(source: Parcel): OfferwallResponseModel =
          OfferwallResponseModel(source)

        override fun newArray(size: Int): Array<OfferwallResponseModel?> = arrayOfNulls(size)
      }

      fun create(banner: Banner?, dailyPoll: DailyPoll?, surveys: List<Survey>): OfferwallResponseModel =
        OfferwallResponseModel(banner, dailyPoll, surveys)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The flag is written before the banner's data so the reader knows whether to call
        // Banner.CREATOR at all.
        when (banner) {
          null -> writeInt(0)
          else -> {
            writeInt(1)
            banner.writeToParcel(this, flags)
          }
        }
        when (dailyPoll) {
          null -> writeInt(0)
          else -> {
            writeInt(1)
            dailyPoll.writeToParcel(this, flags)
          }
        }

        writeInt(surveys.size)
        surveys.forEach { writeValue(it) }

    }
}
