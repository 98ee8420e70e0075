/*
 * Binds one MMKV key to a number, Boolean, String or byte array. set delegates to MmkvManager.put,
 * and get picks a decoder from typeClass. typeClass reads T from the generic superclass, so
 * instances must come from a subclass with a concrete type argument.
 */
package app.util

import java.lang.reflect.ParameterizedType

open class MmkvValue<T>(val key: String, val defaultValue: T) {
    @Suppress("UNCHECKED_CAST")
    val typeClass: Class<T>
        get() {
            val type = javaClass.genericSuperclass as ParameterizedType
            return type.actualTypeArguments[0] as Class<T>
        }

    fun set(value: T) {
        MmkvManager.put(this, value)
    }

    @Suppress("UNCHECKED_CAST")
    @JvmOverloads
    fun get(defaultValue: T = this.defaultValue): T {
        var result: T = defaultValue
        val mmkv = MmkvManager.mmkv()
        if (mmkv.containsKey(key)) {
            // Type arguments show up as boxed Java classes, e.g. Int as java.lang.Integer, which
            // is why these branches match. An unsupported type throws only when the key exists.
            // Otherwise the default is returned unchecked.
            result = when (typeClass) {
                Integer::class.java -> mmkv.decodeInt(key) as T
                java.lang.Long::class.java -> mmkv.decodeLong(key) as T
                java.lang.Float::class.java -> mmkv.decodeFloat(key) as T
                java.lang.Double::class.java -> mmkv.decodeDouble(key) as T
                String::class.java -> mmkv.decodeString(key) as T
                java.lang.Boolean::class.java -> mmkv.decodeBool(key) as T
                ByteArray::class.java -> mmkv.decodeBytes(key) as T
                else -> throw RuntimeException("MMKV can't support the data type(${typeClass.name})")
            }
        }
        return result
    }
}
