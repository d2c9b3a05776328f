/*
 * Immutable paging request holding a page number, a page size and a Sort. The page number and size
 * are stored without any range check. A null sort is replaced at construction, so getSort never
 * returns null.
 */
package de.ei.eas2.api.v2.rest;

import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class Pageable {
    private final int page;
    private final int size;
    private final Sort sort;

    public Pageable(int page, int size, @Nullable Sort sort) {
        this.page = page;
        this.size = size;
        // The cast selects Sort's List<Order> constructor. For example, new Pageable(0, 20, null)
        // ends up holding a Sort built from a null order list.
        this.sort = Objects.isNull(sort) ? new Sort((List<Order>) null) : sort;
    }

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    @Nonnull
    public Sort getSort() {
        return sort;
    }
}
