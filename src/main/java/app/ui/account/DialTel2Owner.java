package app.ui.account;

/** What a DialTel2Span reads when tapped (one owner may serve both spans). */
public interface DialTel2Owner {
    DialTel1Owner.Host getHost();

    DialTel1Owner.Info getInfo();
}
