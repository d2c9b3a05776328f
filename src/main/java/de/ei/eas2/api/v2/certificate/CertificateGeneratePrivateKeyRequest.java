/*
 * Mutable bean describing a key pair to generate: alias, subject name, key algorithm, key size and
 * signature algorithm. No setter checks its value, and nothing here checks that the algorithm
 * names belong together.
 */
package de.ei.eas2.api.v2.certificate;

/**
 * Generation of a key pair with a self-signed certificate for the subject in name.
 */
public class CertificateGeneratePrivateKeyRequest
{
  private String alias;
  private String name;
  private String algorithm;
  /**
   * Primitive int, so an unset size reads as 0 while the unset string fields read as null.
   */
  private int keySize;
  private String signatureAlgorithm;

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

  public String getAlgorithm ()
  {
    return algorithm;
  }

  public void setAlgorithm (final String algorithm)
  {
    this.algorithm = algorithm;
  }

  public int getKeySize ()
  {
    return keySize;
  }

  public void setKeySize (final int keySize)
  {
    this.keySize = keySize;
  }

  public String getSignatureAlgorithm ()
  {
    return signatureAlgorithm;
  }

  public void setSignatureAlgorithm (final String signatureAlgorithm)
  {
    this.signatureAlgorithm = signatureAlgorithm;
  }
}
