/*
 * Binds one MMKV key to a Parcelable value. Setting null removes the key, and get returns the
 * fallback while the key is absent.
 */
package app.util

import android.os.Parcelable
import java.lang.reflect.ParameterizedType

open class MmkvParcelableValue<T : Parcelable>(val key: String, val defaultValue: T?) {
    fun persist() {
        MmkvManager.persist(this)
    }

    fun set(value: T?) {
        val mmkv = MmkvManager.mmkv()
        if (value == null) mmkv.removeValueForKey(key) else mmkv.encode(key, value)
    }

    @Suppress("UNCHECKED_CAST")
    @JvmOverloads
    fun get(defaultValue: T? = this.defaultValue): T? {
        val mmkv = MmkvManager.mmkv()
        return if (mmkv.containsKey(this.key)) {
            // The class to decode is read from the subclass's type argument, so this only works on
            // a subclass that fixes T.
            val type = javaClass.genericSuperclass as ParameterizedType
            mmkv.decodeParcelable(this.key, type.actualTypeArguments[0] as Class<T>)
        } else defaultValue
    }
}
