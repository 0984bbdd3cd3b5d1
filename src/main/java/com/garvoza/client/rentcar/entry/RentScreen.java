/*
 * Holds one filter choice whose identity is its id.
 */
package com.garvoza.client.rentcar.entry;

/** One choice of a filter group. */
public class RentScreen {
    public long id;
    public String contentName;
    public boolean isChecked;

    /**
     * Choices with the same id are equal whatever their name or checked state.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof RentScreen && ((RentScreen) o).id == id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }
}
