/*
 * Certificate data returned by the partner certificate calls: the alias, toUseFrom as a plain
 * string and the privateKey flag. It is filled either through the full constructor or through the
 * no-argument constructor and setters.
 */
package de.ei.eas2.api.v2.partner.cerficate;

public class PartnerCertificateGetResponse
{
    private String alias;
    private String toUseFrom;
    private boolean privateKey;

    public PartnerCertificateGetResponse()
    {
    }

    public PartnerCertificateGetResponse(String alias, String toUseFrom, boolean privateKey)
    {
        this.alias = alias;
        this.toUseFrom = toUseFrom;
        this.privateKey = privateKey;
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

    /**
     * The boolean getter uses the is-prefix, so bean tools see the property as privateKey.
     */
    public boolean isPrivateKey()
    {
        return privateKey;
    }

    public void setPrivateKey(boolean privateKey)
    {
        this.privateKey = privateKey;
    }
}
