/*
 * Holds one cashout choice, whose threshold is kept both in cents and as a display string. It is
 * built from a JSON object by create, turned back into a key-value map by toJSON, and passed
 * between Android components as a Parcel. createFromParcel reads fields in exactly the order
 * writeToParcel writes them, so the two must change together.
 */
package com.priralio.android.cashout.models

import android.os.Parcel
import android.os.Parcelable
import l1.SurveyMarker
import org.json.JSONException
import org.json.JSONObject

data class CashoutOption(
    val campaignId: String,
    val id: String,
    val imageURL: String,
    val name: String,
    val cashoutThresholdCents: Int,
    val cashoutThresholdString: String
) : Parcelable, SurveyMarker {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CashoutOption> = object : Parcelable.Creator<CashoutOption> {
            /**
             * Creates a CashoutOption object from parcelable.
             */
            override fun createFromParcel(parcel: Parcel): CashoutOption {
                // Reads four strings, then the int threshold, then the threshold string, which is
                // the same order writeToParcel uses; a null string read throws through !!.
                return CashoutOption(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!
                )
            }

            /**
             * Creates an array of CashoutOption.
             */
            override fun newArray(size: Int): Array<CashoutOption?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Creates and returns a CashoutOption from JSONObject.
         */
        @Throws(JSONException::class)
        fun create(json: JSONObject): CashoutOption {
            // Every key is required: getString and getInt throw JSONException when a key is
            // missing, or when cashoutThresholdCents cannot be read as an int.
            return CashoutOption(
                json.getString("campaignId"),
                json.getString("id"),
                json.getString("imageURL"),
                json.getString("name"),
                json.getInt("cashoutThresholdCents"),
                json.getString("cashoutThresholdString")
            )
        }
    }

    /**
     * Returns a map with its values.
     */
    override fun toJSON(): Map<String, Any> {
        // The keys are the same ones create reads, so feeding this map back through a JSONObject
        // rebuilds an equal object.
        return mapOf(
            "campaignId" to campaignId,
            "id" to id,
            "imageURL" to imageURL,
            "name" to name,
            "cashoutThresholdCents" to cashoutThresholdCents,
            "cashoutThresholdString" to cashoutThresholdString
        )
    }

    /**
     * There is no parcelable special object in CashoutOption.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes CashoutOption to parcelable.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Swapping two writeString calls would silently exchange those fields on reading, and
        // moving writeInt would misalign every later read.
        out.writeString(campaignId)
        out.writeString(id)
        out.writeString(imageURL)
        out.writeString(name)
        out.writeInt(cashoutThresholdCents)
        out.writeString(cashoutThresholdString)
    }
}
