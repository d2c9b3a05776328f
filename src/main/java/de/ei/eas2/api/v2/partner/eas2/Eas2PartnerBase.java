/*
 * Bean that adds acknowledgement and MDN settings to HttpPartnerBase: ack mode, MDN timeout, MDN
 * email and an autoAck flag. Each is a plain field with a getter and setter and no checks, so an
 * unset timeout reads as 0.
 */
package de.ei.eas2.api.v2.partner.eas2;

import de.ei.eas2.api.v2.partner.PartnerGetResponse;
import de.ei.eas2.api.v2.partner.http.HttpPartnerBase;

public class Eas2PartnerBase extends HttpPartnerBase
{
    private PartnerGetResponse.AckMode ackMode;
    private int mdnTimeout;
    private String mdnEmail;
    private boolean autoAck;

    public PartnerGetResponse.AckMode getAckMode()
    {
        return ackMode;
    }

    public void setAckMode(final PartnerGetResponse.AckMode ackMode)
    {
        this.ackMode = ackMode;
    }

    public int getMdnTimeout()
    {
        return mdnTimeout;
    }

    public void setMdnTimeout(final int mdnTimeout)
    {
        this.mdnTimeout = mdnTimeout;
    }

    public String getMdnEmail()
    {
        return mdnEmail;
    }

    public void setMdnEmail(final String mdnEmail)
    {
        this.mdnEmail = mdnEmail;
    }

    /**
     * The boolean getter uses the get-prefix rather than is, so the property is exposed as
     * autoAck.
     */
    public boolean getAutoAck()
    {
        return autoAck;
    }

    public void setAutoAck(final boolean autoAck)
    {
        this.autoAck = autoAck;
    }
}
