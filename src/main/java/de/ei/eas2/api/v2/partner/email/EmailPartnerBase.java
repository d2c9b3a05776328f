/*
 * Abstract bean that adds email-partner settings to PartnerBase: ack mode, MDN timeout and MDN
 * email, plus the email receipt mode, receipt text and server. The fields are plain values with
 * getters and setters and no validation. An unset mdnTimeout therefore reads as 0, and unset
 * references read as null. Concrete subclasses extend it.
 */
package de.ei.eas2.api.v2.partner.email;

import de.ei.eas2.api.v2.partner.PartnerBase;
import de.ei.eas2.api.v2.partner.PartnerGetResponse;

public abstract class EmailPartnerBase extends PartnerBase {
    private PartnerGetResponse.AckMode ackMode;
    private int mdnTimeout;
    private String mdnEmail;
    /**
     * The receipt mode type is nested in EmailPartnerGetResponse, while the ack mode comes from
     * PartnerGetResponse, so this base class depends on both response classes.
     */
    private EmailPartnerGetResponse.EmailReceiptMode emailReceiptMode;
    private String emailReceiptText;
    private String emailServer;

    public PartnerGetResponse.AckMode getAckMode() {
        return ackMode;
    }

    public void setAckMode(final PartnerGetResponse.AckMode ackMode) {
        this.ackMode = ackMode;
    }

    public String getMdnEmail() {
        return mdnEmail;
    }

    public void setMdnEmail(final String mdnEmail) {
        this.mdnEmail = mdnEmail;
    }

    public int getMdnTimeout() {
        return mdnTimeout;
    }

    public void setMdnTimeout(final int mdnTimeout) {
        this.mdnTimeout = mdnTimeout;
    }

    public EmailPartnerGetResponse.EmailReceiptMode getEmailReceiptMode() {
        return emailReceiptMode;
    }

    public void setEmailReceiptMode(final EmailPartnerGetResponse.EmailReceiptMode emailReceiptMode) {
        this.emailReceiptMode = emailReceiptMode;
    }

    public String getEmailReceiptText() {
        return emailReceiptText;
    }

    public void setEmailReceiptText(final String emailReceiptText) {
        this.emailReceiptText = emailReceiptText;
    }

    public String getEmailServer() {
        return emailServer;
    }

    public void setEmailServer(final String emailServer) {
        this.emailServer = emailServer;
    }
}
