package zenrevia.kotlin.base.recovery

import com.ixnero.foundhygienecity.merchants.entity.JsonParcelable

/** The crash-recovery record kept in the key-value store (app.recovery.RecoverySilentInfoStore). */
object RecoveryDataStoreUtil {
    /** One crash's record; nothing in this app writes or reads a field of it. */
    class RecoveryCrashData : JsonParcelable() {
        companion object {
            @JvmField
            val CREATOR = Creator(RecoveryCrashData::class.java)
        }
    }
}
