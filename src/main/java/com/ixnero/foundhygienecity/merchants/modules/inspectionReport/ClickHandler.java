/*
 * A click callback that opens the media page for a result from the report screen, using one intent
 * setup for type 0 (image card) and another for type 1 (voice card), then returns Unit as the
 * Kotlin callback requires.
 */
package com.ixnero.foundhygienecity.merchants.modules.inspectionReport;

import app.inspection.report.media.SetTypeOneIntentAction;
import app.inspection.report.media.SetTypeTwoIntentAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;
import common.util.CommonUtils;

/**
 * Opens the media page from the image card (type 0) or the voice card (type 1).
 */
public final class ClickHandler extends Lambda implements Function1 {
    /**
     * Chooses the branch taken in invoke; only 0 and 1 are handled.
     */
    public final int type;

    /**
     * The screen the media page is started from, for its result.
     */
    public final InspectionReportActivity activity;

    @Override
    public final Object invoke(final Object p0) {
        switch (this.type) {
            case 0: {
                CommonUtils.startActivityForResult(this.activity, InspectionReportActivity.InspectionReportMediaActivity.class, 1, 1, SetTypeOneIntentAction.INSTANCE);
                return Unit.INSTANCE;
            }
            case 1: {
                CommonUtils.startActivityForResult(this.activity, InspectionReportActivity.InspectionReportMediaActivity.class, 2, 1, SetTypeTwoIntentAction.INSTANCE);
                return Unit.INSTANCE;
            }
        
            default:
                // Any other type makes invoke throw, so callers must pass 0 or 1.
                throw null;
        }
    }

    public ClickHandler(final int type, @NotNull final InspectionReportActivity activity) {
        // Passes an arity of 1, matching the single clicked-view argument that invoke receives and
        // ignores.
        super(1);
        this.type = type;
        this.activity = activity;
    }
}
