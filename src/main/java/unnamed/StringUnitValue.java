/*
 * Holds a string value with an optional unit, both normalized on construction. It writes them into
 * a Bundle, and equality and hashing work on the normalized strings.
 */
package unnamed;

import android.os.Bundle;

import java.util.Objects;

public final class StringUnitValue extends BundleWritable {

    public final String value;
    public final String unit;

    public StringUnitValue(String value, String unit) {
        // Only value is required; unit is passed to normalize without a null check.
        Objects.requireNonNull(value);
        this.value = StringUtils.normalize(value);
        this.unit = StringUtils.normalize(unit);
    }

    @Override
    public final void writeToBundle(Bundle bundle) {
        // The keys "value" and "unit" are what a reader of the Bundle must use.
        bundle.putString("value", value);
        bundle.putString("unit", unit);
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof StringUnitValue)) {
            return false;
        }
        StringUnitValue other = (StringUnitValue) o;
        StringUnitValue _this = this;
        // Two instances whose normalized value and unit match are equal, and hashCode uses the
        // same two fields.
        if (_this == other) {
            return true;
        }
        return Objects.equals(_this.value, other.value)
                && Objects.equals(_this.unit, other.unit);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(value, unit);
    }

    @Override
    public final String toString() {
        return StringBuilderHelper.appendAndBuild(new StringBuilder().append(StringUnitValue.class.getSimpleName())
                .append("{mValue=").append(value).append(", mUnit="), unit, "}");
    }
}
