/*
 * Singleton store for one RecoveryCrashData value under the key recovery_data_store_silent_info.
 * It passes null as the base constructor's second argument.
 */
package app.recovery;

import zenrevia.kotlin.base.recovery.RecoveryDataStoreUtil;

import app.util.MmkvParcelableValue;

public final class RecoverySilentInfoStore extends MmkvParcelableValue<RecoveryDataStoreUtil.RecoveryCrashData>
{
    public static final RecoverySilentInfoStore INSTANCE = new RecoverySilentInfoStore();

    public RecoverySilentInfoStore()
    {
        super("recovery_data_store_silent_info", null);
    }
}
