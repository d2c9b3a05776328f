/*
 * Request body for creating a partner certificate, holding the alias and the toUseFrom string; the
 * no-argument constructor and setters let it be filled one property at a time.
 */
package de.ei.eas2.api.v2.partner.cerficate;

public class PartnerCertificateCreateRequest
{
    private String alias;
    private String toUseFrom;

    public PartnerCertificateCreateRequest()
    {
    }

    public PartnerCertificateCreateRequest(String alias, String toUseFrom)
    {
        this.alias = alias;
        this.toUseFrom = toUseFrom;
    }

    public String getAlias()
    {
        return alias;
    }

    public void setAlias(String alias)
    {
        this.alias = alias;
    }

    public String getToUseFrom()
    {
        return toUseFrom;
    }

    public void setToUseFrom(String toUseFrom)
    {
        this.toUseFrom = toUseFrom;
    }
}
