/*
 * Ordered list of Order entries; a Sort with no entries counts as unsorted.
 */
package de.ei.eas2.api.v2.rest;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class Sort {
    private final List<Order> orders;

    /**
     * A null list becomes an empty one; a non-null list is kept by reference and not copied.
     */
    public Sort(List<Order> orders) {
        if (Objects.isNull(orders)) {
            this.orders = new ArrayList<>();
        } else {
            this.orders = orders;
        }
    }

    public Sort(Order order) {
        this.orders = new ArrayList<>();
        if (Objects.nonNull(order)) {
            orders.add(order);
        }
    }

    @Nonnull
    public List<Order> getOrders() {
        return orders;
    }

    @Nullable
    public Order getOrderFor(String propertyName) {
        // Returns the first order whose property equals propertyName by Objects.equals, or null if
        // none matches.
        return orders.stream().filter(order -> Objects.equals(order.getProperty(), propertyName)).findFirst().orElse(null);
    }

    public boolean isSorted() {
        return !this.orders.isEmpty();
    }
}
