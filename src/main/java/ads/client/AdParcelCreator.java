/*
 * Reads an object header that bounds the data, then loops over field headers, keeping each known
 * field by its id and skipping the rest, and finally checks that reading stopped exactly at the
 * end before building an AdSizeParcel. Any field absent from the parcel keeps its default of null,
 * 0 or false.
 */
package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds an AdSizeParcel from a parcel of tagged fields that ends at a known position.
 */
public final class AdParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the position just after this object's data; the loop below stops once the read
        // position reaches it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults used for any field id that never appears in the parcel.
        String str = null;
        AdSizeParcel[] adSizeParcels = null;
        boolean z = false;
        int i = 0;
        int i2 = 0;
        boolean z2 = false;
        int i3 = 0;
        int i4 = 0;
        boolean z3 = false;
        boolean z4 = false;
        boolean z5 = false;
        boolean z6 = false;
        boolean z7 = false;
        boolean z8 = false;
        boolean z9 = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header int as the field id; for example
            // a header whose low 16 bits are 3 stores its value in i. If an id repeats, the later
            // value overwrites the earlier one.
            switch ((char) readInt) {
                case 2:
                    str = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 3:
                    i = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 4:
                    i2 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 5:
                    z = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 6:
                    i3 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 7:
                    i4 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 8:
                    adSizeParcels = (AdSizeParcel[]) SafeParcelReader.createTypedArray(parcel, readInt, AdSizeParcel.CREATOR);
                    break;
                case 9:
                    z2 = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 10:
                    z3 = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 11:
                    z4 = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 12:
                    z5 = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 13:
                    z6 = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 14:
                    z7 = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 15:
                    z8 = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 16:
                    z9 = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                // Unknown ids, including id 1, are skipped by size so that parcels carrying extra
                // fields can still be read.
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Fails if reading did not stop exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Constructor order differs from field ids: id 5's boolean z goes fourth, ahead of ids 6
        // and 7, and id 8's array goes seventh, so a new field must be placed by position, not by
        // id.
        return new AdSizeParcel(str, i, i2, z, i3, i4, adSizeParcels, z2, z3, z4, z5, z6, z7, z8, z9);
    }

    /**
     * Used by the platform to build typed arrays of AdSizeParcel.
     */
    @Override
    public final Object[] newArray(int i) {
        return new AdSizeParcel[i];
    }
}
