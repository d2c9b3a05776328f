/*
 * Mutable bean for the names of the supported signature algorithms, returned exactly as set and
 * null until set.
 */
package de.ei.eas2.api.v2.certificate;

import java.util.List;

/**
 * The supported signature algorithms.
 */
public class CertificateSignatureAlgorithmsResponse
{
  private List <String> signatureAlgorithms;

  public List <String> getSignatureAlgorithms ()
  {
    return signatureAlgorithms;
  }

  public void setSignatureAlgorithms (final List <String> signatureAlgorithms)
  {
    this.signatureAlgorithms = signatureAlgorithms;
  }
}
