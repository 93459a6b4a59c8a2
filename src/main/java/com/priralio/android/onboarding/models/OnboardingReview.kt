/*
 * A reviewer's name, image name and review text, made Parcelable by hand so it can be passed
 * through a Bundle or Intent.
 */
package com.priralio.android.onboarding.models

import android.os.Parcel
import android.os.Parcelable

data class OnboardingReview(val reviewerName: String,
                            val imageName: String,
                            val review: String) : Parcelable {

    /**
     * The fields are written in constructor order, and createFromParcel must read them back in
     * exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(reviewerName)
        parcel.writeString(imageName)
        parcel.writeString(review)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OnboardingReview> {
        override fun createFromParcel(parcel: Parcel): OnboardingReview {
            // The !! operator throws if a read returns null, so every field must have been written
            // as a non-null string.
            return OnboardingReview(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<OnboardingReview?> {
            return arrayOfNulls(size)
        }
    }
}
