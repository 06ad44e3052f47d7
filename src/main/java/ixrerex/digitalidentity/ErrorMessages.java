package ixrerex.digitalidentity;

import com.ixrerex.core.MobileContext;
import com.mocatec.pisto.R;

public abstract class ErrorMessages {
    public static final String getErrorMessage(int i, MobileContext mobileContext) {
        String string;
        mobileContext.getClass();
        // Code 2 means cancelled; 501 to 503 have their own texts; every other code, including 0
        // and negatives, gets the unknown-error text.
        if (i != 2) {
            switch (i) {
                case 501:
                    string = mobileContext.getString(R.string.ixrerex_di_retry_expire);
                    break;
                case 502:
                    string = mobileContext.getString(R.string.ixrerex_di_retry_third_party_verification_error);
                    break;
                case 503:
                    string = mobileContext.getString(R.string.ixrerex_di_retry_service_error);
                    break;
                default:
                    string = mobileContext.getString(R.string.ixrerex_di_retry_unknown);
                    break;
            }
        } else {
            string = mobileContext.getString(R.string.ixrerex_error_case_cancelled);
        }
        // Throws if the resource lookup returned null, so callers never get null.
        string.getClass();
        return string;
    }
}
