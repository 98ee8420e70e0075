package app.basicdata.edit;

/**
 * Only keeps a reference to the given certificates host.
 */
public final class WrappedListener implements d.e.a.c.e {
    public final CertificatesHost holder;

    public WrappedListener(CertificatesHost certificatesHost) {
        this.holder = certificatesHost;
    }
}
