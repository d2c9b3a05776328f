/*
 * Holds the body of the partner-list reply that DefaultPartnerService maps from JSON: six
 * interface flags and the partner records. Under NON_NULL only the list can be left out on
 * serialization, because the flags are primitives and are always written. Flags missing from the
 * incoming JSON read as false.
 */
package de.ei.eas2.api.partner;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PartnerResponse {

    /**
     * Each flag has an is-prefixed getter, so Jackson uses the field name as its JSON key, for
     * example primaryInterfaceActive.
     */
    private boolean primaryInterfaceActive;
    private boolean secondaryInterfaceActive;
    private boolean primaryRestInterfaceActive;
    private boolean secondaryRestInterfaceActive;
    private boolean tertiaryRestInterfaceActive;
    private boolean quaternaryRestInterfaceActive;
    /**
     * Null when the reply has no partners key, and empty when it holds an empty array; callers
     * must handle both before iterating.
     */
    private List<PartnerDocument> partners;

    public boolean isPrimaryInterfaceActive() {
        return primaryInterfaceActive;
    }

    public void setPrimaryInterfaceActive(boolean primaryInterfaceActive) {
        this.primaryInterfaceActive = primaryInterfaceActive;
    }

    public boolean isSecondaryInterfaceActive() {
        return secondaryInterfaceActive;
    }

    public void setSecondaryInterfaceActive(boolean secondaryInterfaceActive) {
        this.secondaryInterfaceActive = secondaryInterfaceActive;
    }

    public boolean isPrimaryRestInterfaceActive() {
        return primaryRestInterfaceActive;
    }

    public void setPrimaryRestInterfaceActive(boolean primaryRestInterfaceActive) {
        this.primaryRestInterfaceActive = primaryRestInterfaceActive;
    }

    public boolean isSecondaryRestInterfaceActive() {
        return secondaryRestInterfaceActive;
    }

    public void setSecondaryRestInterfaceActive(boolean secondaryRestInterfaceActive) {
        this.secondaryRestInterfaceActive = secondaryRestInterfaceActive;
    }

    public boolean isTertiaryRestInterfaceActive() {
        return tertiaryRestInterfaceActive;
    }

    public void setTertiaryRestInterfaceActive(boolean tertiaryRestInterfaceActive) {
        this.tertiaryRestInterfaceActive = tertiaryRestInterfaceActive;
    }

    public boolean isQuaternaryRestInterfaceActive() {
        return quaternaryRestInterfaceActive;
    }

    public void setQuaternaryRestInterfaceActive(boolean quaternaryRestInterfaceActive) {
        this.quaternaryRestInterfaceActive = quaternaryRestInterfaceActive;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this response.
     */
    public List<PartnerDocument> getPartners() {
        return partners;
    }

    public void setPartners(List<PartnerDocument> partners) {
        this.partners = partners;
    }
}
