/*
 * Carries the data for a repost dialog through an Android Parcel, for example inside a Bundle.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order and with the
 * same types. Moving a field on one side only shifts every later read.
 */
package mobi.renvitec.share.utils

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class RepostDialogModel(
    val shareContentImage: Uri, val shareContentTitle: String,
    val shareContentSubTitle: String,
    val contentId: Long,
    val shareToTitle: String,
    val repostEnabled: Boolean,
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
        out.writeLong(contentId)
        out.writeString(shareToTitle)
        // The Boolean travels as an Int of 1 or 0, and any nonzero Int reads back as true.
        out.writeInt(if (repostEnabled) 1 else 0)
        // The icon may be null; it is still written so that sourceType stays aligned for the
        // reader.
        out.writeParcelable(shareIconUri, flags)
        out.writeInt(sourceType)
    }

    companion object CREATOR : Parcelable.Creator<RepostDialogModel> {
        override fun createFromParcel(parcel: Parcel): RepostDialogModel {
            // The non-null fields are asserted with !!, so a parcel holding null for them throws
            // during unparcelling.
            return RepostDialogModel(
                shareContentImage = parcel.readParcelable(RepostDialogModel::class.java.classLoader)!!,
                shareContentTitle = parcel.readString()!!,
                shareContentSubTitle = parcel.readString()!!,
                contentId = parcel.readLong(),
                shareToTitle = parcel.readString()!!,
                repostEnabled = parcel.readInt() != 0,
                shareIconUri = parcel.readParcelable(RepostDialogModel::class.java.classLoader),
                sourceType = parcel.readInt()
            )
        }

        /**
         * Lets the framework allocate typed arrays of this model; every slot starts as null.
         */
        override fun newArray(size: Int): Array<RepostDialogModel?> {
            return arrayOfNulls(size)
        }
    }
}
