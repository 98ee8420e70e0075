/*
 * Click callbacks for the basic data screen, run as one-argument Kotlin functions whose argument
 * must be non-null but is otherwise unused. Kinds 0 and 1 open a child screen for a result. Kind 2
 * submits only when both image adapters report FINISHED, joins their image paths and sends them
 * with the activity's user info through SellerApi.updateSellerInfo. That request is bound to the
 * activity's lifecycle, and its outcome goes to BasicDataSubmitCallback.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatEditText;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.adapter.MediaSelectorAdapter;
import com.ixnero.foundhygienecity.merchants.modules.basicData.BasicDataActivity;
import com.ixnero.foundhygienecity.merchants.modules.basicData.IDCardEditActivity;
import com.ixnero.foundhygienecity.merchants.modules.basicData.SetAddressActivity;

import java.util.Iterator;

import app.seller.api.SellerApi;
import app.basicdata.edit.BasicDataSubmitCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import common.util.CommonUtils;

// kind 0 opens the address screen, kind 1 the ID card screen, kind 2 submits the basic data
public final class BasicDataClickHandler extends Lambda implements Function1
{
    /**
     * Picks the branch in invoke; any value other than 0, 1 or 2 throws a NullPointerException.
     */
    public final int kind;
    /**
     * Expected to be a BasicDataActivity; each branch casts it, so another type throws a
     * ClassCastException.
     */
    public final Object activity;
    
    public BasicDataClickHandler(final int kind, final Object activity) {
        super(1);
        this.kind = kind;
        this.activity = activity;
    }
    
    @Override
    public final Object invoke(final Object o) {
        switch (kind) {
            default: {
                throw null;
            }
            case 2: {
                if (o == null) {
                    Intrinsics.throwNpe("it");
                    throw null;
                }
                final BasicDataActivity basicDataActivity = (BasicDataActivity)this.activity;
                // The first adapter is judged before the pic adapter, so its failure is reported
                // even while the pic list is still processing.
                final MediaSelectorAdapter.FinishState finishState = basicDataActivity.adapter.getFinishState();
                if (finishState == MediaSelectorAdapter.FinishState.FINISHED) {
                    final MediaSelectorAdapter.FinishState finishState2 = ((BasicDataActivity)this.activity).picAdapter.getFinishState();
                    if (finishState2 == MediaSelectorAdapter.FinishState.FINISHED) {
                        // Both image lists are sent as comma separated half URLs
                        String plus = "";
                        String pics = "";
                        // The isEmpty check is needed: on an empty list the builder stays empty
                        // and substring(0, -1) would throw.
                        if (basicDataActivity.adapter.getSelectorData().isEmpty()) {
                            plus = "";
                        }
                        else {
                            final StringBuilder sb = new StringBuilder();
                            final Iterator<MediaSelectorAdapter.MediaSelectorItem> iterator = basicDataActivity.adapter.getSelectorData().iterator();
                            while (iterator.hasNext()) {
                                sb.append(iterator.next().getUrlHalf());
                                sb.append(',');
                            }
                            // Drops the trailing comma: half URLs a.jpg and b.jpg build
                            // "a.jpg,b.jpg," and end as "a.jpg,b.jpg".
                            plus = sb.substring(0, sb.length() - 1);
                        }
                        if (!basicDataActivity.picAdapter.getSelectorData().isEmpty()) {
                            final StringBuilder sb2 = new StringBuilder();
                            final Iterator<MediaSelectorAdapter.MediaSelectorItem> iterator2 = basicDataActivity.picAdapter.getSelectorData().iterator();
                            while (iterator2.hasNext()) {
                                sb2.append(iterator2.next().getUrlHalf());
                                sb2.append(',');
                            }
                            // Same trimming as the first list; an empty pic list leaves pics as
                            // the empty string.
                            pics = sb2.substring(0, sb2.length() - 1);
                        }
                        final SellerApi sellerApi = SellerApi.getInstance();
                        final String seller_name = basicDataActivity.userInfo.getSeller_name();
                        final String type_id = basicDataActivity.userInfo.getType_id();
                        final String type_name = basicDataActivity.userInfo.getType_name();
                        final String contact_name = basicDataActivity.userInfo.getContact_name();
                        final String contact_tel = basicDataActivity.userInfo.getContact_tel();
                        final String work_time = basicDataActivity.userInfo.getWork_time();
                        final String faren = basicDataActivity.userInfo.getFaren();
                        final String idcard_code = basicDataActivity.userInfo.getIdcard_code();
                        final String idcard_front = basicDataActivity.userInfo.getIdcard_front();
                        final String idcard_back = basicDataActivity.userInfo.getIdcard_back();
                        final String seller_address = basicDataActivity.userInfo.getSeller_address();
                        final String business_status = basicDataActivity.userInfo.getBusiness_status();
                        final String latitude = basicDataActivity.userInfo.getLatitude();
                        final String longitude = basicDataActivity.userInfo.getLongitude();
                        final String jd_id = basicDataActivity.userInfo.getJd_id();
                        final String jd_name = basicDataActivity.userInfo.getJd_name();
                        // The text of edit_content is sent as the last argument; String.valueOf
                        // turns a null text into the string "null".
                        final AppCompatEditText appCompatEditText = (AppCompatEditText)basicDataActivity.getCachedView(R.id.edit_content);
                        Intrinsics.checkExpressionValueIsNotNull(appCompatEditText, "edit_content");
                        // Argument order must match updateSellerInfo's parameters, with both
                        // joined image strings placed between business_status and latitude.
                        CommonUtils.subscribe(CommonUtils.bindLifecycle(sellerApi.updateSellerInfo(seller_name, type_id, type_name, contact_name, contact_tel, work_time, faren, idcard_code, idcard_front, idcard_back, seller_address, business_status, plus, pics, latitude, longitude, jd_id, jd_name, String.valueOf(appCompatEditText.getText())), basicDataActivity), new BasicDataSubmitCallback(basicDataActivity));
                    }
                    else if (finishState2 == MediaSelectorAdapter.FinishState.UPLOAD_FAIL) {
                        // Reached when the pic adapter reports UPLOAD_FAIL; the toast asks the
                        // user to retry the failed upload.
                        CommonUtils.showToast("有图片上传失败，请重试");
                    }
                    else {
                        // Any other pic adapter state counts as still processing, and the user is
                        // asked to wait.
                        CommonUtils.showToast("图片处理中，请稍后");
                    }
                }
                else if (finishState == MediaSelectorAdapter.FinishState.UPLOAD_FAIL) {
                    // The first adapter's UPLOAD_FAIL gets the retry message without the pic
                    // adapter being checked.
                    CommonUtils.showToast("有图片上传失败，请重试");
                }
                else {
                    CommonUtils.showToast("图片处理中，请稍后");
                }
                // Every kind 2 call that passed the null check ends here, whether or not a request
                // was sent.
                return Unit.INSTANCE;
            }
            case 1: {
                if (o != null) {
                    // The ID card screen's result comes back to the activity with request code 17,
                    // which its result handling must match.
                    CommonUtils.startActivityForResult((BasicDataActivity)activity, IDCardEditActivity.class, 17);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwNpe("it");
                throw null;
            }
            case 0: {
                if (o != null) {
                    // Request code 18 marks the address screen's result, kept distinct from the ID
                    // card's 17.
                    CommonUtils.startActivityForResult((BasicDataActivity)activity, SetAddressActivity.class, 18);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwNpe("it");
                throw null;
            }
        }
    }
}
