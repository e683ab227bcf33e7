/*
 * Holds a dated bulletin with a title and three optional text sections, and makes it Parcelable so
 * it can be passed between Android components. writeToParcel and Creator.createFromParcel use the
 * same fixed field order, so they must change together.
 */
package com.ralneno.models

import android.os.Parcel
import android.os.Parcelable

data class Bulletin(
    val id: Long,
    val date: Long,
    val title: String,
    val announcements: String = "",
    val callToWorship: String = "",
    val divineHour: String = ""
) : Parcelable {
    class Creator : Parcelable.Creator<Bulletin> {
        /**
         * The non-null assertions hold because every property is non-nullable, so writeToParcel
         * never writes a null string.
         */
        override fun createFromParcel(parcel: Parcel): Bulletin = Bulletin(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )
        override fun newArray(size: Int): Array<Bulletin?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, where the Parcelable framework looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Bulletin> = Creator()
    }
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id); dest.writeLong(date); dest.writeString(title)
        dest.writeString(announcements); dest.writeString(callToWorship); dest.writeString(divineHour)
    }
}
