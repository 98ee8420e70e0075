/*
 * Parcelable done with Gson. The whole object becomes one JSON string in the Parcel and is parsed
 * back into the class given to Creator.
 */
package com.ixnero.foundhygienecity.merchants.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/** 实体的 Parcelable：字段和接口返回的一样，按 JSON 写进 Parcel 再读回来. */
abstract class JsonParcelable : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    class Creator<T>(private val type: Class<T>) : Parcelable.Creator<T> {
        override fun createFromParcel(source: Parcel): T = Gson().fromJson(source.readString(), type)

        // Reflection builds a typed array, because an Array<T> cannot be created directly from a
        // generic T.
        @Suppress("UNCHECKED_CAST")
        override fun newArray(size: Int) = java.lang.reflect.Array.newInstance(type, size) as Array<T?>
    }
}
