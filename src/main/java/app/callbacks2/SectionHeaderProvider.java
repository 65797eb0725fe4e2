/*
 * Answers header queries for a list by position, reading each item as a
 * DigitalMonthlyYearlyResponse.Order.Data.
 */
package app.callbacks2;

import app.sections.HeaderLookup;

import com.alvozo.model.response.DigitalMonthlyYearlyResponse;

import java.util.ArrayList;

public final class SectionHeaderProvider implements HeaderLookup {
    /**
     * Shared with the caller, not copied; each element must be an Order.Data, or the casts in both
     * methods throw ClassCastException.
     */
    public final ArrayList items;
    public SectionHeaderProvider(final ArrayList items) {
        this.items = items;
    }

    @Override
    public final boolean isHeader(final int n) {
        // Positions outside the list make ArrayList.get throw IndexOutOfBoundsException.
        return ((DigitalMonthlyYearlyResponse.Order.Data)this.items.get(n)).isHeader();
    }

    @Override
    public final String getHeaderKey(final int n) {
        String key;
        if ((key = ((DigitalMonthlyYearlyResponse.Order.Data)this.items.get(n)).getKey()) == null) {
            // A null key becomes an empty string, so callers never get null back.
            key = "";
        }
        return key;
    }
}
