/*
 * Parcels the fields of a share confirmation dialog. The layout matches the repost model minus
 * contentId and repostEnabled. The write and read sides must stay in the same field order.
 */
package mobi.renvitec.share.utils

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class ShareConfirmDialogModel(
    val shareContentImage: Uri, val shareContentTitle: String,
    val shareContentSubTitle: String,
    val shareToTitle: String,
    val shareIconUri: Uri?,
    val sourceType: Int
) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(shareContentImage, flags)
        out.writeString(shareContentTitle)
        out.writeString(shareContentSubTitle)
        out.writeString(shareToTitle)
        // Written even when null, so the following sourceType read stays in position.
        out.writeParcelable(shareIconUri, flags)
        out.writeInt(sourceType)
    }

    companion object CREATOR : Parcelable.Creator<ShareConfirmDialogModel> {
        override fun createFromParcel(parcel: Parcel): ShareConfirmDialogModel {
            // The image Uri and the three strings are asserted with !!, so a null in any of them
            // throws here instead of yielding a partial model.
            return ShareConfirmDialogModel(
                shareContentImage = parcel.readParcelable(ShareConfirmDialogModel::class.java.classLoader)!!,
                shareContentTitle = parcel.readString()!!,
                shareContentSubTitle = parcel.readString()!!,
                shareToTitle = parcel.readString()!!,
                shareIconUri = parcel.readParcelable(ShareConfirmDialogModel::class.java.classLoader),
                sourceType = parcel.readInt()
            )
        }

        /**
         * Used by the framework for typed arrays; entries start as null.
         */
        override fun newArray(size: Int): Array<ShareConfirmDialogModel?> {
            return arrayOfNulls(size)
        }
    }
}
