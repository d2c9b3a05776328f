/*
 * Mutable bean for one mail server, with its name and a protocol type limited to the three
 * constants of the nested enum.
 */
package de.ei.eas2.api.v2.mailserver;

public class MailServerGetResponse {

    private String name;
    /**
     * Null until set, since the enum field has no default.
     */
    private MailServerType type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public MailServerType getType() {
        return type;
    }

    public void setType(MailServerType type) {
        this.type = type;
    }

    public enum MailServerType {
        SMTP, POP3, IMAP
    }
}
