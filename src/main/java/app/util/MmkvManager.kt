package app.util

import android.os.Parcelable
import com.tencent.mmkv.MMKV

/** The one key-value store behind every MmkvValue and MmkvParcelableValue. */
object MmkvManager {

    fun mmkv(): MMKV = MMKV.defaultMMKV()

    /** Stores [value] under the key with the encoder its type needs; null removes the key. */
    fun <T> put(key: MmkvValue<T>, value: T) {
        val mmkv = mmkv()
        when (value) {
            null -> mmkv.removeValueForKey(key.key)
            is Int -> mmkv.encode(key.key, value)
            is Long -> mmkv.encode(key.key, value)
            is Float -> mmkv.encode(key.key, value)
            is Double -> mmkv.encode(key.key, value)
            is String -> mmkv.encode(key.key, value)
            is Boolean -> mmkv.encode(key.key, value)
            is ByteArray -> mmkv.encode(key.key, value)
            else -> throw RuntimeException("MMKV can't support the data type(${value!!::class.java.name})")
        }
    }

    /** Writes the key's current value back, its default when nothing is stored yet. */
    fun <T : Parcelable> persist(key: MmkvParcelableValue<T>) {
        key.set(key.get())
    }

    /** Registers a key in the store: it keeps its stored value, or takes its default. */
    @Suppress("UNCHECKED_CAST")
    fun register(key: Any) {
        when (key) {
            is MmkvValue<*> -> (key as MmkvValue<Any?>).set(key.get())
            is MmkvParcelableValue<*> -> persist(key as MmkvParcelableValue<Parcelable>)
        }
    }

    fun remove(key: Any) {
        mmkv().removeValueForKey(
            when (key) {
                is MmkvValue<*> -> key.key
                is MmkvParcelableValue<*> -> key.key
                else -> key.toString()
            }
        )
    }
}
