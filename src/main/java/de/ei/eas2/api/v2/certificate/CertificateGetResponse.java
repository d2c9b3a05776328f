/*
 * Mutable bean for one certificate held by the server. Its alias, name, operator email and
 * description are strings. Its three flags are primitive booleans, so an unset flag reads as false
 * and a response never holds a null flag. The flags are kept in separate fields with no rule tying
 * them together.
 */
package de.ei.eas2.api.v2.certificate;

/**
 * A certificate held by the e-AS2 server.
 */
public class CertificateGetResponse
{
  private String alias;
  private String name;
  /**
   * Unlike the Boolean filter of the same name in CertificateSearchRequest, this field cannot
   * express "unknown".
   */
  private boolean privateFlag;
  private boolean defaultFlag;
  /**
   * Stored on its own field; nothing here stops both defaultFlag and secondaryDefault from being
   * true.
   */
  private boolean secondaryDefault;
  private String operatorEmail;
  private String description;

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

  public boolean isPrivateFlag ()
  {
    return privateFlag;
  }

  public void setPrivateFlag (final boolean privateFlag)
  {
    this.privateFlag = privateFlag;
  }

  public boolean isDefaultFlag ()
  {
    return defaultFlag;
  }

  public void setDefaultFlag (final boolean defaultFlag)
  {
    this.defaultFlag = defaultFlag;
  }

  public boolean isSecondaryDefault ()
  {
    return secondaryDefault;
  }

  public void setSecondaryDefault (final boolean secondaryDefault)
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
}
