/*
 * Android Parcelable creator that rebuilds IcyHeaders objects from a Parcel and allocates
 * IcyHeaders arrays.
 */
package ixtefen;

import android.os.Parcel;
import android.os.Parcelable;

import io.bidmachine.media3.extractor.metadata.icy.IcyHeaders;

public final class IcyHeadersCreator implements Parcelable.Creator<IcyHeaders> {
    @Override // android.os.Parcelable.Creator
    public IcyHeaders createFromParcel(Parcel parcel) {
        return new IcyHeaders(parcel);
    }

    /**
     * Returns an array of size i with every element null; a negative i throws
     * NegativeArraySizeException.
     */
    @Override // android.os.Parcelable.Creator
    public IcyHeaders[] newArray(int i) {
        return new IcyHeaders[i];
    }
}
