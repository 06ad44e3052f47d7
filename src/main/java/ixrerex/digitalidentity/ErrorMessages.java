/*
 * Maps a digital identity retry code to a localized message from the given MobileContext.
 */
package ixrerex.digitalidentity;

import com.ixrerex.core.MobileContext;
import com.ixrerex.sdk.retry.IxrerexRetryReasonDigitalIdentity;
import com.mocatec.pisto.R;

public abstract class ErrorMessages {
    /**
     * Throws if mobileContext is null or the lookup returns null. Code 2 gives the cancelled
     * message before the switch is consulted; any code not listed, such as 99, gives the
     * unknown-reason message.
     */
    public static final String getErrorMessage(int code, MobileContext mobileContext) {
        String string;
        mobileContext.getClass();
        if (code != 2) {
            switch (code) {
                case IxrerexRetryReasonDigitalIdentity.EXPIRED:
                    string = mobileContext.getString(R.string.ixrerex_di_retry_expire);
                    break;
                case IxrerexRetryReasonDigitalIdentity.THIRD_PARTY_VERIFICATION_ERROR:
                    string = mobileContext.getString(R.string.ixrerex_di_retry_third_party_verification_error);
                    break;
                case IxrerexRetryReasonDigitalIdentity.SERVICE_ERROR:
                    string = mobileContext.getString(R.string.ixrerex_di_retry_service_error);
                    break;
                default:
                    string = mobileContext.getString(R.string.ixrerex_di_retry_unknown);
                    break;
            }
        } else {
            string = mobileContext.getString(R.string.ixrerex_error_case_cancelled);
        }
        string.getClass();
        return string;
    }
}
