/*
 * AS2 partner response that adds only a string id to Eas2PartnerBase.
 */
package de.ei.eas2.api.v2.partner.eas2;

public class Eas2PartnerGetResponse extends Eas2PartnerBase
{
    private String id;

    public String getId()
    {
        return id;
    }

    public void setId(final String id)
    {
        this.id = id;
    }
}
