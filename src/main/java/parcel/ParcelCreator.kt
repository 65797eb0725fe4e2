package parcel

import android.os.Parcel
import android.os.Parcelable
import com.alvozo.model.request.NotificationData

/**
 * Parcelable.Creator for the hand-parcelled models; kind 7 reads a NotificationData in the order
 * NotificationData.writeToParcel writes it.
 */
class ParcelCreator(private val kind: Int) : Parcelable.Creator<NotificationData> {
    override fun createFromParcel(source: Parcel): NotificationData {
        val title = source.readString()
        val time = source.readString()
        val typeImageRes = if (source.readInt() == 0) null else source.readInt()
        return NotificationData(title, time, typeImageRes)
    }

    override fun newArray(size: Int): Array<NotificationData?> = arrayOfNulls(size)
}
