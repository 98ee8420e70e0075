/*
 * Options-select listener that holds a CertificatesActivity but does nothing on a pick. All three
 * option indices and the view are ignored.
 */
package app.basicdata.edit;

import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.ixnero.foundhygienecity.merchants.modules.basicData.CertificatesActivity;

public final class WrappedListener implements OnOptionsSelectListener {
    public final CertificatesActivity holder;

    public WrappedListener(CertificatesActivity certificatesHost) {
        this.holder = certificatesHost;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
    }
}
