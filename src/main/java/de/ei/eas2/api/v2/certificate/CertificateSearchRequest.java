/*
 * Mutable filter bean for certificate searches, extending FulltextSearchRequest so it also carries
 * the full-text term. It mirrors the fields of CertificateGetResponse and adds partnerId. Every
 * field, including the flags, is a wrapper or a string, so null can stand for "not set". A search
 * can therefore tell "any value" apart from an explicit true or false.
 */
package de.ei.eas2.api.v2.certificate;

/**
 * Search parameters for certificates; a null value matches any.
 */
public class CertificateSearchRequest extends FulltextSearchRequest
{
  private String alias;
  private String name;
  /**
   * Boolean rather than boolean, so the three flags can each be left null while the others are
   * set.
   */
  private Boolean privateFlag;
  private Boolean defaultFlag;
  private Boolean secondaryDefault;
  private String operatorEmail;
  private String description;
  private String partnerId;

  public String getAlias ()
  {
    return alias;
  }

  public void setAlias (final String alias)
  {
    this.alias = alias;
  }

  public String getName ()
  {
    return name;
  }

  public void setName (final String name)
  {
    this.name = name;
  }

  /**
   * Returns Boolean, not boolean, so the result may be null and unboxing it directly can throw
   * NullPointerException.
   */
  public Boolean isPrivateFlag ()
  {
    return privateFlag;
  }

  public void setPrivateFlag (final Boolean privateFlag)
  {
    this.privateFlag = privateFlag;
  }

  public Boolean isDefaultFlag ()
  {
    return defaultFlag;
  }

  public void setDefaultFlag (final Boolean defaultFlag)
  {
    this.defaultFlag = defaultFlag;
  }

  public Boolean isSecondaryDefault ()
  {
    return secondaryDefault;
  }

  public void setSecondaryDefault (final Boolean secondaryDefault)
  {
    this.secondaryDefault = secondaryDefault;
  }

  public String getOperatorEmail ()
  {
    return operatorEmail;
  }

  public void setOperatorEmail (final String operatorEmail)
  {
    this.operatorEmail = operatorEmail;
  }

  public String getDescription ()
  {
    return description;
  }

  public void setDescription (final String description)
  {
    this.description = description;
  }

  public String getPartnerId ()
  {
    return partnerId;
  }

  public void setPartnerId (final String partnerId)
  {
    this.partnerId = partnerId;
  }
}
