/*
 * RxJava Function that checks only that its input is non-null and returns the Gson JSON of the
 * report passed to its constructor.
 */
package app.main;

import com.ixnero.foundhygienecity.merchants.entity.MainReportEntity;
import com.google.gson.Gson;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class SellerModeJsonMapper<T, R> implements Function<T, R> {
    @Override
    public final R apply(Object it) {
        if (it == null) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            throw null;
        }
        String json = null;
        // If the report or its seller_mode is null, the function returns null instead of JSON.
        if ((this.report != null ? this.report.getSeller_mode() : null) != null) {
            json = new Gson().toJson(this.report.getSeller_mode());
        }
        return (R) json;
    }

    public SellerModeJsonMapper(MainReportEntity report) {
        this.report = report;
    }

    public final MainReportEntity report;
}
