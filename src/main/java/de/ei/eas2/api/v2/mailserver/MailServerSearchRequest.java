/*
 * Holds an optional mail server type filter for searches; withType sets it and returns this same
 * instance so calls can be chained.
 */
package de.ei.eas2.api.v2.mailserver;

public class MailServerSearchRequest {

    private MailServerGetResponse.MailServerType type;

    public MailServerGetResponse.MailServerType getType() {
        return type;
    }

    public void setType(MailServerGetResponse.MailServerType type) {
        this.type = type;
    }

    public MailServerSearchRequest withType(MailServerGetResponse.MailServerType type) {
        this.setType(type);
        return this;
    }
}
