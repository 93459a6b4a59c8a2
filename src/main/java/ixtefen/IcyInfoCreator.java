/*
 * Android Parcelable creator that rebuilds IcyInfo objects from a Parcel and allocates IcyInfo
 * arrays.
 */
package ixtefen;

import android.os.Parcel;
import android.os.Parcelable;

import io.bidmachine.media3.extractor.metadata.icy.IcyInfo;

public final class IcyInfoCreator implements Parcelable.Creator<IcyInfo> {
    @Override // android.os.Parcelable.Creator
    public IcyInfo createFromParcel(Parcel parcel) {
        return new IcyInfo(parcel);
    }

    /**
     * Returns an array of size i with every element null; a negative i throws
     * NegativeArraySizeException.
     */
    @Override // android.os.Parcelable.Creator
    public IcyInfo[] newArray(int i) {
        return new IcyInfo[i];
    }
}
