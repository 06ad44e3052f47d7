/*
 * Holds one contact e-mail and turns it into a contacts-provider insert. toContentOperation builds
 * a ContactsContract.Data row with the email_v2 mimetype and the address in data1, linked to its
 * raw contact either by id or by back-reference into the same batch. equals and hashCode use
 * address, isPrimary and label only, so two entries differing just in metadata are equal, though
 * toString prints metadata too.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import java.util.Objects;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * An e-mail entry of a contact.
 */
public final class Email {
    public final String address;
    public final Boolean isPrimary;
    public final Label label;
    public final Metadata metadata;

    public Email(String address, Boolean isPrimary, Label label, Metadata metadata) {
        this.address = address;
        this.isPrimary = isPrimary;
        this.label = label;
        this.metadata = metadata;
    }

    /**
     * Create a new Android contact-provider operation containing this email.
     * Set bits of {@code defaults} reset rawContactId (1), backRef (2) and yieldTo (4) to their defaults.
     */
    public static ContentProviderOperation toContentOperation(Email email, Long rawContactId, int backRef, boolean yieldTo, int defaults) {
        // Example: defaults = 3 drops rawContactId and sets backRef to 0, so the row links to the
        // result of the batch's first operation; yieldTo is kept.
        if ((defaults & 1) != 0) {
            rawContactId = null;
        }

        if ((defaults & 2) != 0) {
            backRef = 0;
        }

        if ((defaults & 4) != 0) {
            yieldTo = false;
        }

        // Reads email.label before building, so a null label throws NullPointerException.
        Pair mimetypeAndValue = EmailMappings.labelPair(email.label.type, email.label.value);
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);

        // An explicit id wins; otherwise raw_contact_id is taken from the result at index backRef
        // of the same applyBatch, which must be the raw-contact insert.
        if (rawContactId != null)
            builder.withValue("raw_contact_id", rawContactId.longValue());
        else
            builder.withValueBackReference("raw_contact_id", backRef);
        if (yieldTo)
            builder.withYieldAllowed(true);

        builder.withValue("mimetype", "vnd.android.cursor.item/email_v2");
        builder.withValue("data1", email.address);
        ContactBuilderUtils.addLabel(builder, mimetypeAndValue);
        ContactBuilderUtils.setPrimary(builder, email.isPrimary);
        return builder.build();
    }

    @Override
    public final boolean equals(Object other) {
        // Empty branches fall through to return true. address uses equals, so a null address
        // throws when compared with another Email, while isPrimary and label are compared
        // null-safely.
        if (this == other)
            ;
        else if (other instanceof Email) {
            if ((this.address.equals(((Email) other).address)) && Intrinsics.areEqual(this.isPrimary, ((Email) other).isPrimary) && Intrinsics.areEqual(this.label, ((Email) other).label))
                ;
            else
                return false;
        } else
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields equals compares, keeping the hashes of equal objects equal.
        return Objects.hash(this.address, this.isPrimary, this.label);
    }

    @Override
    public final String toString() {
        return "Email(address=" + this.address + ", isPrimary=" + this.isPrimary + ", label=" + this.label + ", metadata=" + this.metadata + ")";
    }
}
