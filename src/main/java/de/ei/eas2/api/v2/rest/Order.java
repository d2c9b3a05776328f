/*
 * Immutable sort key made of a property name and an ASC or DESC direction. Both are marked
 * @Nonnull, but the constructor stores them unchecked.
 */
package de.ei.eas2.api.v2.rest;

import javax.annotation.Nonnull;

public class Order {
    private final String property;
    private final Direction direction;

    public Order(@Nonnull String property, @Nonnull Direction direction) {
        this.property = property;
        this.direction = direction;
    }

    @Nonnull
    public String getProperty() {
        return property;
    }

    @Nonnull
    public Direction getDirection() {
        return direction;
    }

    public enum Direction {
        ASC, DESC
    }
}
