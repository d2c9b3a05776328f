/*
 * E-mail partner response that adds a string id to EmailPartnerBase and nests a two-value receipt
 * mode enum.
 */
package de.ei.eas2.api.v2.partner.email;

public class EmailPartnerGetResponse extends EmailPartnerBase {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public enum EmailReceiptMode {
        NONE, TEXT
    }
}
