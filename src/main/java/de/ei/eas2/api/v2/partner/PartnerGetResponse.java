/*
 * Partner response that adds an id to PartnerBase and nests the Status and AckMode enums. The
 * example uses these enums on an AS2 create request.
 */
package de.ei.eas2.api.v2.partner;

public class PartnerGetResponse extends PartnerBase {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public enum Status {
        INACTIVE, SEND, RECEIVE, BOTH
    }

    public enum AckMode {
        NONE, SYNC, ASYNC
    }
}
