package app.ui.account;

import android.content.Context;

/** What a DialTel1Span reads when tapped: its host's context and the info naming the numbers. */
public interface DialTel1Owner {
    Host getHost();

    Info getInfo();

    /** The screen the span is shown on. */
    interface Host {
        Context getMContext();
    }

    /** The two contact numbers (dw_tel1, dw_tel2). */
    interface Info {
        String getDw_tel1();

        String getDw_tel2();
    }
}
