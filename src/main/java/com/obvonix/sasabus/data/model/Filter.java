/*
 * Holds one line entry for a filter list: a numeric line id, its display name and two mutable
 * flags, checked and enabled. Equality and hashing cover the id, the name and the checked flag
 * only, so toggling enabled never changes how filters compare.
 */
package com.obvonix.sasabus.data.model;

import kotlin.jvm.internal.Intrinsics;

public final class Filter {
    private final int lineId;
    private final String line;
    private boolean isChecked;

    /**
     * Two filters are equal when id, name and checked flag all match; isEnabled is ignored, and
     * null or a non-Filter argument gives false.
     */
    public boolean equals(Object other) {
        boolean result;
        if(this != other) {
            if(other instanceof Filter) {
                Filter filter = (Filter)other;
                if(this.lineId == filter.lineId && Intrinsics.areEqual(this.line, filter.line) && this.isChecked == filter.isChecked) {
                    result = true;
                    return result;
                }
            }

            result = false;
        } else {
            result = true;
        }

        return result;
    }

    public int hashCode() {
        // Uses the 31-multiplier pattern over the same three fields as equals; for lineId 2, line
        // "A" (hash 65) and checked true the result is (2*31 + 65)*31 + 1 = 3938.
        int hash = this.lineId * 31;
        String line = this.line;
        hash = (hash + (line != null?line.hashCode():0)) * 31;
        boolean checked = this.isChecked;
        int checkedHash = checked?1:0;
        return hash + checkedHash;
    }

    public String toString() {
        return "Filter(lineId=" + this.lineId + ", line=" + this.line + ", isChecked=" + this.isChecked + ")";
    }

    public Filter(int lineId, String line, boolean isChecked) {
        // Rejects a null name; lineId and both flags accept any value.
        Intrinsics.checkParameterIsNotNull(line, "line");
        this.lineId = lineId;
        this.line = line;
        this.isChecked = isChecked;
        // Every new filter starts enabled; after this, only setEnabled changes the flag.
        this.isEnabled = true;
    }

    private boolean isEnabled;

    public final int getLineId() {
        return this.lineId;
    }

    public final String getLine() {
        return this.line;
    }

    public final boolean isChecked() {
        return this.isChecked;
    }

    /**
     * Because isChecked takes part in equals and hashCode, this call changes the filter's hash
     * value.
     */
    public final void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public final boolean isEnabled() {
        return this.isEnabled;
    }

    public final void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    /**
     * Returns the same value as getLineId.
     */
    public final int getId() {
        return this.lineId;
    }

    /**
     * Returns the same value as isChecked.
     */
    public final boolean isSelected() {
        return this.isChecked;
    }
}
