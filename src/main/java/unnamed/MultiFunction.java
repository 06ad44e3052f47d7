/*
 * One Function2 whose behaviour is chosen by the kind given at construction. Most cases are
 * two-argument fold steps over coroutine context elements. Others are the step that merges one
 * context into another, attribute and colour lookups on a TypedArray, and conversions of contact
 * data plus a long into operation objects. The default merges two static models. The caller must
 * pass argument types that match the kind, or the casts throw ClassCastException.
 */
package unnamed;

import android.content.res.TypedArray;

import com.ixrerex.core.model.StaticModel;
import com.ixrerex.core.models.LegalStatementModel;
import com.ixrerex.core.overlay.Overlay;
import com.ixrerex.defaultui.view.ScanFragment;
import com.ixrerex.sdk.consent.IxrerexLegalStatement;

import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class MultiFunction implements Function2 {

    /**
     * Fixed for the object's lifetime; 0–21 select the explicit cases, and any other value falls
     * to the model merge.
     */
    public final int kind;

    public MultiFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        switch (kind) {
            case 0:
                String acc = (String) a;
                CoroutineContext.Element element = (CoroutineContext.Element) b;
                Intrinsics.checkNotNullParameter(acc, "acc");
                Intrinsics.checkNotNullParameter(element, "element");
                // Joins element descriptions: starting from "", elements A then B give "A", then
                // "A, B".
                return acc.length() == 0 ? element.toString() : acc + ", " + element;

            case 1:
                CoroutineContext folded = (CoroutineContext) a;
                CoroutineContext.Element element2 = (CoroutineContext.Element) b;
                CoroutineContext result = element2;
                Intrinsics.checkNotNullParameter(folded, "folded");
                Intrinsics.checkNotNullParameter(result, "element");
                // Replaces any entry with the element's key, keeping the interceptor outermost.
                CoroutineContext removed = folded.minusKey(element2.getKey());
                // If nothing else remains, the element alone is the result.
                if (removed != EmptyCoroutineContext.INSTANCE) {
                    ContinuationInterceptor.Key key = ContinuationInterceptor.Key;
                    ContinuationInterceptor interceptor = (ContinuationInterceptor) removed.get(key);
                    // Without an interceptor, the element is simply appended after the rest.
                    if (interceptor == null) {
                        result = new CombinedContext(removed, element2);
                    } else {
                        CoroutineContext left = removed.minusKey(key);
                        if (left == EmptyCoroutineContext.INSTANCE) {
                            result = new CombinedContext(result, interceptor);
                        } else {
                            result = new CombinedContext(new CombinedContext(left, element2), interceptor);
                        }
                    }
                }
                return result;

            case 2:
                Boolean flag = (Boolean) a;
                // Unboxing the flag throws if it is null; the element is ignored and the flag
                // passes through unchanged.
                flag.booleanValue();
                CoroutineContext.Element contextElement4 = (CoroutineContext.Element) b;
                return flag;

            case 3:
                CoroutineContext context = (CoroutineContext) a;
                CoroutineContext.Element contextElement = (CoroutineContext.Element) b;
                // Cases 3 and 4 both add the element with plus, which itself replaces any element
                // under the same key.
                return context.plus(contextElement);

            case 4:
                CoroutineContext context2 = (CoroutineContext) a;
                CoroutineContext.Element contextElement2 = (CoroutineContext.Element) b;
                return context2.plus(contextElement2);

            case 5:
                IxrerexLegalStatement legalStatement = (IxrerexLegalStatement) a;
                Boolean isAccepted = (Boolean) b;
                LegalStatementModel.Companion companion = LegalStatementModel.Companion;
                // getClass here acts only as a null check on the statement; this case always
                // returns null.
                legalStatement.getClass();
                return null;

            case 6:
                IxrerexLegalStatement legalStatement2 = (IxrerexLegalStatement) a;
                Long acceptCount = (Long) b;
                LegalStatementModel.Companion companion2 = LegalStatementModel.Companion;
                legalStatement2.getClass();
                acceptCount.getClass();
                // The statement and count are null-checked, and the result is always 0L.
                return 0L;

            case 7:
                TypedArray attrs = (TypedArray) a;
                Integer attrId = (Integer) b;
                // Delegates the attribute lookup for attrId to the overlay companion.
                return Overlay.Companion.attributeValue(attrs, attrId);

            case 8:
                AddressData addressData = (AddressData) a;
                ((Long) b).getClass();
                addressData.getClass();
                return AddressData.toOperation(addressData, ((Long) b).longValue(), 0, false, 6);

            case 9:
                OrganizationData organization = (OrganizationData) a;
                ((Long) b).getClass();
                organization.getClass();
                return OrganizationData.toOperation(organization, ((Long) b).longValue(), 0, false, 6);

            case 10:
                Email email = (Email) a;
                ((Long) b).getClass();
                email.getClass();
                return Email.toContentOperation(email, ((Long) b).longValue(), 0, false, 6);

            case 11:
                SocialMediaContact contactData = (SocialMediaContact) a;
                ((Long) b).getClass();
                contactData.getClass();
                return SocialMediaContact.toInsertOperation(contactData, ((Long) b).longValue(), 0, false, 6);

            case 12:
                RelationData relation = (RelationData) a;
                ((Long) b).getClass();
                relation.getClass();
                return RelationData.toOperation(relation, ((Long) b).longValue(), 0, false, 6);

            case 13:
                EventData event = (EventData) a;
                ((Long) b).getClass();
                event.getClass();
                return EventData.toOperation(event, ((Long) b).longValue(), 0, false, 6);

            case 14:
                NoteData noteData = (NoteData) a;
                ((Long) b).getClass();
                noteData.getClass();
                return NoteData.toOperation(noteData, ((Long) b).longValue(), 0, false, 6);

            case 15:
               WebsiteData websiteData = (WebsiteData) a;
                ((Long) b).getClass();
                websiteData.getClass();
                return WebsiteData.toOperation(websiteData, ((Long) b).longValue(), 0, false, 6);

            case 16:
               PhoneData phoneData = (PhoneData) a;
                ((Long) b).getClass();
                phoneData.getClass();
                return PhoneData.toOperation(phoneData, ((Long) b).longValue(), 0, false, 6);

            case 17:
                int countStartingFromOne = (Integer) a;
                CoroutineContext.Element contextElement3 = (CoroutineContext.Element) b;
                // Adds one per element and ignores the element, so folding three elements from 0
                // yields 3.
                return countStartingFromOne + 1;

            case 18:
                TypedArray array = (TypedArray) a;
                Integer color = (Integer) b;
                // Reads the colour at the given index through the scan fragment's helper.
                return ScanFragment.colorAt(array, color);

            case 19:
                CoroutineContext.Element contextElement5 = (CoroutineContext.Element) b;
                // Passes the accumulator through unchanged.
                return a;

            case 20:
                // A null accumulator passes through as null; anything else is handed to
                // Failures.unexpected.
                if (a == null) {
                    CoroutineContext.Element contextElement6 = (CoroutineContext.Element) b;
                } else {
                    Failures.unexpected();
                }
                return null;

            case 21:
                ContextValue contextValue = (ContextValue) a;
                CoroutineContext.Element contextElement7 = (CoroutineContext.Element) b;
                // Returns the accumulated value as-is, ignoring the element.
                return contextValue;

            default:
                StaticModel oldModel = (StaticModel) a;
                StaticModel model = (StaticModel) b;

                // Any kind not matched above merges the older model with the new one.
                return ixrerex.core.StaticModelMerger.merge(oldModel, model);
        }
    }
}
