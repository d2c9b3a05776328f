/*
 * Mutable bean for uploading a certificate as multipart form data. The flags are Boolean wrappers,
 * so they start as null and stay null when unset, rather than reading as false. The file content
 * arrives as a Spring MultipartFile and the text fields are plain strings. No setter validates or
 * copies anything.
 */
package de.ei.eas2.api.v2.certificate;

import org.springframework.web.multipart.MultipartFile;

/**
 * Upload of a certificate, sent as multipart form data.
 */
public class CertificateCreateRequest
{
  /**
   * Null means the flag was not given, which is different from an explicit false.
   */
  private Boolean privateFlag;
  private Boolean certificateReply;
  private String alias;
  private String password;
  private String operatorEmail;
  private String description;
  /**
   * The uploaded part keeps Spring's MultipartFile API, so callers read its bytes or stream from
   * it directly.
   */
  private MultipartFile data;

  public Boolean getPrivateFlag ()
  {
    return privateFlag;
  }

  public void setPrivateFlag (final Boolean privateFlag)
  {
    this.privateFlag = privateFlag;
  }

  public Boolean getCertificateReply ()
  {
    return certificateReply;
  }

  public void setCertificateReply (final Boolean certificateReply)
  {
    this.certificateReply = certificateReply;
  }

  public String getAlias ()
  {
    return alias;
  }

  public void setAlias (final String alias)
  {
    this.alias = alias;
  }

  public String getPassword ()
  {
    return password;
  }

  public void setPassword (final String password)
  {
    this.password = password;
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

  public MultipartFile getData ()
  {
    return data;
  }

  public void setData (final MultipartFile data)
  {
    this.data = data;
  }
}
