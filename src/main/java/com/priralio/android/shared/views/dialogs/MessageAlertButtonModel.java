/*
 * Carries a dialog button's title and style across Android Parcels. writeToParcel writes the
 * title, then the style's enum name. Creator reads them back in that same order and rebuilds the
 * style with valueOf.
 */
package com.priralio.android.shared.views.dialogs;

import android.os.Parcel;
import android.os.Parcelable;

import com.priralio.android.shared.views.buttons.BigRoundedButton;

public final class MessageAlertButtonModel implements Parcelable {
    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<MessageAlertButtonModel> CREATOR = new Creator();
    public final String title;
    public final BigRoundedButton.ButtonStyle style;

    public static class Creator implements Parcelable.Creator<MessageAlertButtonModel> {
        @Override
        public final MessageAlertButtonModel createFromParcel(Parcel parcel) {
            // The read order must mirror writeToParcel (title, then style). valueOf throws
            // IllegalArgumentException if the stored name no longer matches a ButtonStyle
            // constant.
            return new MessageAlertButtonModel(parcel.readString(), BigRoundedButton.ButtonStyle.valueOf(parcel.readString()));
        }

        @Override
        public final MessageAlertButtonModel[] newArray(int i) {
            return new MessageAlertButtonModel[i];
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so no content flags are
        // reported.
        return 0;
    }

    public MessageAlertButtonModel(String str, BigRoundedButton.ButtonStyle buttonStyle) {
        this.title = str;
        this.style = buttonStyle;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.title);
        // Stores the style by name, so style must be non-null, or name() throws.
        parcel.writeString(this.style.name());
    }
}
