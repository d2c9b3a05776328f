package de.ei.eas2.api.v2.certificate;

import de.ei.eas2.api.UsernamePasswordAuthentication;
import de.ei.eas2.api.v2.AbstractV2Service;
import de.ei.eas2.api.v2.rest.Pageable;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Certificate v2 rest service
 */
@SuppressWarnings ("unused")
public class CertificateV2Service extends AbstractV2Service
{
  // Every endpoint in this class is built from this base path plus a suffix, so changing it moves
  // all calls at once.
  private static final String CERTIFICATES_V2_PATH = "/rest/v2/certificates";

  /**
   * Instantiates a new Certificate v2 rest service with the given server base url.
   *
   * @param scheme the server url scheme, http or https
   * @param host   the server host domain
   * @param port   the server port
   */
  public CertificateV2Service (@Nonnull final String scheme,
                               @Nonnull final String host,
                               final int port)
  {
    super (scheme, host, port);
  }

  /**
   * Returns a list of all certificates for given query
   * arguments.
   *
   * @param searchRequest Query arguments
   * @param pageable      Pageable
   * @param auth          Username Password Authentication
   * @return List of <code>CertificateGetResponse</code>
   */
  @Nullable
  public List <CertificateGetResponse> getCertificates (@Nullable final CertificateSearchRequest searchRequest,
                                                        @Nullable final Pageable pageable,
                                                        @Nonnull final UsernamePasswordAuthentication auth)
  {
    // The static type of searchRequest picks the CertificateSearchRequest overload of
    // getQueryParams; the algorithm and cipher methods below pass a FulltextSearchRequest and get
    // only the fulltext filter.
    final URI uri = getURI (CERTIFICATES_V2_PATH, getQueryParams (searchRequest, pageable), null);

    // A ParameterizedTypeReference is used because a plain class token cannot carry the List
    // element type; the body may be null, hence the nullable return.
    return getRestTemplate (auth).exchange (uri, HttpMethod.GET, null, new ParameterizedTypeReference <List <CertificateGetResponse>> () {}).getBody ();
  }

  /**
   * Returns a list of all supported algorithms.
   *
   * @param searchRequest Query arguments
   * @param pageable      Pageable
   * @param auth          Username Password Authentication
   * @return <code>CertificateSupportedAlgorithmsResponse</code>
   */
  @Nullable
  public CertificateSupportedAlgorithmsResponse getSupportedAlgorithms (@Nullable final FulltextSearchRequest searchRequest,
                                                                        @Nullable final Pageable pageable,
                                                                        @Nonnull final UsernamePasswordAuthentication auth)
  {
    final String uriTemplate = CERTIFICATES_V2_PATH + "/supportedAlgorithms";
    // Only the fulltext filter and paging are sent here, since this overload takes a
    // FulltextSearchRequest.
    final URI uri = getURI (uriTemplate, getQueryParams (searchRequest, pageable), null);

    return getRestTemplate (auth).getForEntity (uri, CertificateSupportedAlgorithmsResponse.class)
                                 .getBody ();
  }

  /**
   * Returns a list of all supported signature algorithms.
   *
   * @param searchRequest Query arguments
   * @param pageable      Pageable
   * @param auth          Username Password Authentication
   * @return <code>CertificateSignatureAlgorithmsResponse</code>
   */
  @Nullable
  public CertificateSignatureAlgorithmsResponse getSignatureAlgorithms (@Nullable final FulltextSearchRequest searchRequest,
                                                                        @Nullable final Pageable pageable,
                                                                        @Nonnull final UsernamePasswordAuthentication auth)
  {
    final String uriTemplate = CERTIFICATES_V2_PATH + "/signatureAlgorithms";
    final URI uri = getURI (uriTemplate, getQueryParams (searchRequest, pageable), null);

    return getRestTemplate (auth).getForEntity (uri,
                                                CertificateSignatureAlgorithmsResponse.class)
                                 .getBody ();
  }

  /**
   * Returns a list of all supported digest algorithms.
   *
   * @param searchRequest Query arguments
   * @param pageable      Pageable
   * @param auth          Username Password Authentication
   * @return <code>CertificateDigestAlgorithmsResponse</code>
   */
  @Nullable
  public CertificateDigestAlgorithmsResponse getDigestAlgorithms (@Nullable final FulltextSearchRequest searchRequest,
                                                                  @Nullable final Pageable pageable,
                                                                  @Nonnull final UsernamePasswordAuthentication auth)
  {
    final String uriTemplate = CERTIFICATES_V2_PATH + "/digestAlgorithms";
    final URI uri = getURI (uriTemplate, getQueryParams (searchRequest, pageable), null);

    return getRestTemplate (auth).getForEntity (uri,
                                                CertificateDigestAlgorithmsResponse.class)
                                 .getBody ();
  }

  /**
   * Returns a list of all supported ciphers.
   *
   * @param searchRequest Query arguments
   * @param pageable      Pageable
   * @param auth          Username Password Authentication
   * @return <code>CertificateCiphersResponse</code>
   */
  @Nullable
  public CertificateCiphersResponse getCiphers (@Nullable final FulltextSearchRequest searchRequest,
                                                @Nullable final Pageable pageable,
                                                @Nonnull final UsernamePasswordAuthentication auth)
  {
    final String uriTemplate = CERTIFICATES_V2_PATH + "/ciphers";
    final URI uri = getURI (uriTemplate, getQueryParams (searchRequest, pageable), null);

    return getRestTemplate (auth).getForEntity (uri, CertificateCiphersResponse.class).getBody ();
  }

  /**
   * Searches and returns the matching certificate object
   * for the given alias.
   *
   * @param alias Certificate alias
   * @param auth  Username Password Authentication
   * @return <code>CertificateGetResponse</code>
   */
  @Nullable
  public CertificateGetResponse getCertificate (@Nonnull final String alias,
                                                @Nonnull final UsernamePasswordAuthentication auth)
  {
    final String uriTemplate = CERTIFICATES_V2_PATH + "/{alias}";
    // The map key must match the {alias} placeholder in the template, otherwise the variable is
    // not filled in.
    final Map <String, Object> uriVariables = new HashMap <> ();
    uriVariables.put ("alias", alias);
    final URI uri = getURI (uriTemplate, null, uriVariables);

    return getRestTemplate (auth).getForEntity (uri, CertificateGetResponse.class).getBody ();
  }

  /**
   * Creates a new certificate.
   *
   * @param createRequest <code>CertificateCreateRequest</code>
   * @param auth          Username Password Authentication
   * @return <code>CertificateGetResponse</code>
   */
  @Nullable
  public CertificateGetResponse createCertificate (@Nonnull final CertificateCreateRequest createRequest,
                                                   @Nonnull final UsernamePasswordAuthentication auth) throws IOException
  {
    final URI uri = getURI (CERTIFICATES_V2_PATH, null, null);

    // The body is sent as multipart form data; building it reads the uploaded file into memory,
    // which is where the IOException comes from.
    return getRestTemplate (auth).postForEntity (uri,
                                                 buildMultipartRequestEntity (createRequest),
                                                 CertificateGetResponse.class)
                                 .getBody ();
  }

  /**
   * Updates a certificate.
   *
   * @param alias         Certificate alias
   * @param updateRequest <code>CertificateUpdateRequest</code>
   * @param auth          Username Password Authentication
   * @return <code>CertificateGetResponse</code>
   */
  @Nullable
  public CertificateGetResponse updateCertificate (@Nonnull final String alias,
                                                   @Nonnull final CertificateUpdateRequest updateRequest,
                                                   @Nonnull final UsernamePasswordAuthentication auth)
  {
    final String uriTemplate = CERTIFICATES_V2_PATH + "/{alias}";
    final Map <String, Object> uriVariables = new HashMap <> ();
    uriVariables.put ("alias", alias);
    final URI uri = getURI (uriTemplate, null, uriVariables);

    // exchange is used instead of put because put returns nothing, while this call hands back the
    // updated certificate.
    return getRestTemplate (auth).exchange (uri,
                                            HttpMethod.PUT,
                                            createRequestEntity (updateRequest),
                                            CertificateGetResponse.class)
                                 .getBody ();
  }

  /**
   * Generates a new private certificate.
   *
   * @param request <code>CertificateGeneratePrivateKeyRequest</code>
   * @param auth    Username Password Authentication
   * @return <code>CertificateGetResponse</code>
   */
  @Nullable
  public CertificateGetResponse generatePrivateCertificate (@Nonnull final CertificateGeneratePrivateKeyRequest request,
                                                            @Nonnull final UsernamePasswordAuthentication auth)
  {
    final String uriTemplate = CERTIFICATES_V2_PATH + "/actions/generatePrivateKey";
    final URI uri = getURI (uriTemplate, null, null);

    // The request object is sent as the POST body and the generated certificate is read from the
    // response.
    return getRestTemplate (auth).exchange (uri,
                                            HttpMethod.POST,
                                            createRequestEntity (request),
                                            CertificateGetResponse.class)
                                 .getBody ();
  }

  /**
   * Deletes the certificate by its alias.
   *
   * @param alias Certificate alias
   * @param auth  Username Password Authentication
   */
  public void deleteCertificate (@Nonnull final String alias,
                                 @Nonnull final UsernamePasswordAuthentication auth)
  {
    final String uriTemplate = CERTIFICATES_V2_PATH + "/{alias}";
    final Map <String, Object> uriVariables = new HashMap <> ();
    uriVariables.put ("alias", alias);
    final URI uri = getURI (uriTemplate, null, uriVariables);

    // The response has no body to read, so Void.class is requested and the result is dropped.
    getRestTemplate (auth).exchange (uri, HttpMethod.DELETE, null, Void.class);
  }

  /**
   * Exports the public key by given certificate alias.
   *
   * @param alias  Certificate alias
   * @param format Public key format
   * @param auth   Username Password Authentication
   * @return Returns the Response Entity
   */
  @Nullable
  public ResponseEntity <byte[]> exportPublicKey (@Nonnull final String alias,
                                                  @Nullable final PublicKeyFormat format,
                                                  @Nonnull final UsernamePasswordAuthentication auth)
  {
    final String uriTemplate = CERTIFICATES_V2_PATH + "/{alias}/exportPublicKey";
    final Map <String, Object> uriVariables = new HashMap <> ();
    uriVariables.put ("alias", alias);
    final MultiValueMap <String, String> queryParams = new LinkedMultiValueMap <> ();
    // When no format is given, no format parameter is sent at all, rather than an empty one.
    if (Objects.nonNull (format))
    {
      // The enum constant name is sent as the value, so renaming a constant changes the request.
      queryParams.add ("format", format.name ());
    }
    final URI uri = getURI (uriTemplate, queryParams, uriVariables);

    // The whole response entity is returned rather than the body, so callers can read the headers
    // alongside the key bytes.
    return getRestTemplate (auth).getForEntity (uri,
                                                byte[].class);
  }

  /**
   * Returns the certification request by given certificate alias.
   *
   * @param alias Certificate alias
   * @param auth  Usernme Password Authentication
   * @return Returns the Response Entity
   */
  @Nullable
  public ResponseEntity <byte[]> getCertificationRequest (@Nonnull final String alias,
                                                          @Nonnull final UsernamePasswordAuthentication auth)
  {
    final String uriTemplate = CERTIFICATES_V2_PATH + "/{alias}/certificationRequest";
    final Map <String, Object> uriVariables = new HashMap <> ();
    uriVariables.put ("alias", alias);
    final URI uri = getURI (uriTemplate, null, uriVariables);

    // As with the public key export, the whole entity is returned so the headers stay visible.
    return getRestTemplate (auth).getForEntity (uri,
                                                byte[].class);
  }

  /**
   * Returns the private key as byte array.
   *
   * @param alias    Certificate alias
   * @param password Certificate password
   * @param auth     Username Password Authentication
   * @return Returns the Response Entity
   */
  @Nullable
  public ResponseEntity <byte[]> exportPrivateKey (@Nonnull final String alias,
                                                   @Nonnull final String password,
                                                   @Nonnull final UsernamePasswordAuthentication auth)
  {
    final String uriTemplate = CERTIFICATES_V2_PATH + "/{alias}/exportPrivateKey";
    final Map <String, Object> uriVariables = new HashMap <> ();
    uriVariables.put ("alias", alias);
    final URI uri = getURI (uriTemplate, null, uriVariables);

    // The password travels as the POST body rather than in the URI, so it does not appear in the
    // query string or path.
    return getRestTemplate (auth).postForEntity (uri, password, byte[].class);
  }

  /**
   * Returns multi value map filled with query parameters from <code>CertificateSearchRequest</code> and <code>Pageable</code> class.
   *
   * @param searchRequest <code>CertificateSearchRequest</code>
   * @param pageable      <code>Pageable</code>
   * @return <code>MultiValueMap</code>
   */
  @Nonnull
  private MultiValueMap <String, String> getQueryParams (final CertificateSearchRequest searchRequest,
                                                         final Pageable pageable)
  {
    // LinkedMultiValueMap keeps insertion order, so the parameters appear in the URI in the order
    // they are added below.
    final MultiValueMap <String, String> queryParams = new LinkedMultiValueMap <> ();

    if (searchRequest != null)
    {
      // Each filter is added only when its value is non-null, so unset fields are left out of the
      // query; an empty string is non-null and is still sent.
      Optional.ofNullable (searchRequest.getFulltext ()).ifPresent (p -> queryParams.add ("fulltext", p));
      Optional.ofNullable (searchRequest.getAlias ()).ifPresent (p -> queryParams.add ("alias", p));
      Optional.ofNullable (searchRequest.getName ()).ifPresent (p -> queryParams.add ("name", p));
      // Boolean flags are sent as "true" or "false" via toString.
      Optional.ofNullable (searchRequest.isPrivateFlag ()).ifPresent (p -> queryParams.add ("privateFlag", p.toString ()));
      Optional.ofNullable (searchRequest.isDefaultFlag ()).ifPresent (p -> queryParams.add ("defaultFlag", p.toString ()));
      Optional.ofNullable (searchRequest.isSecondaryDefault ()).ifPresent (p -> queryParams.add ("secondaryDefault", p.toString ()));
      Optional.ofNullable (searchRequest.getOperatorEmail ()).ifPresent (p -> queryParams.add ("operatorEmail", p));
      Optional.ofNullable (searchRequest.getDescription ()).ifPresent (p -> queryParams.add ("description", p));
      Optional.ofNullable (searchRequest.getPartnerId ()).ifPresent (p -> queryParams.add ("partnerId", p));
    }

    // Paging parameters are added last, after all filters.
    return addPageableParams (pageable, queryParams);
  }

  /**
   * Returns multi value map filled with query parameters from <code>FulltextSearchRequest</code> and <code>Pageable</code> class.
   *
   * @param searchRequest <code>FulltextSearchRequest</code>
   * @param pageable      <code>Pageable</code>
   * @return <code>MultiValueMap</code>
   */
  @Nonnull
  private MultiValueMap <String, String> getQueryParams (final FulltextSearchRequest searchRequest,
                                                         final Pageable pageable)
  {
    final MultiValueMap <String, String> queryParams = new LinkedMultiValueMap <> ();

    // A null search request yields only the paging parameters.
    if (searchRequest != null)
    {
      Optional.ofNullable (searchRequest.getFulltext ()).ifPresent (p -> queryParams.add ("fulltext", p));
    }

    return addPageableParams (pageable, queryParams);
  }

  /**
   * Builds the multipart request entity
   *
   * @param createRequest Certificate create request
   * @return the multipart request entity
   */
  private HttpEntity <MultiValueMap <String, Object>> buildMultipartRequestEntity (final CertificateCreateRequest createRequest) throws IOException
  {
    final MultiValueMap <String, Object> body = new LinkedMultiValueMap <> ();
    // These fields are added even when null, unlike the data part below.
    body.add ("privateFlag", createRequest.getPrivateFlag ());
    body.add ("certificateReply", createRequest.getCertificateReply ());
    body.add ("alias", createRequest.getAlias ());
    body.add ("password", createRequest.getPassword ());
    body.add ("operatorEmail", createRequest.getOperatorEmail ());
    body.add ("description", createRequest.getDescription ());

    // The data part is added only when a file is present and not empty; otherwise the request
    // carries no data part.
    if (createRequest.getData () != null && !createRequest.getData ().isEmpty ())
    {
      // ByteArrayResource reports no filename by default; overriding it makes the multipart writer
      // emit the part with the original filename, so it is sent as a file upload.
      final ByteArrayResource resource = new ByteArrayResource (createRequest.getData ().getBytes ())
      {
        @Override
        public String getFilename ()
        {
          return createRequest.getData ().getOriginalFilename ();
        }
      };
      body.add ("data", resource);
    }

    final HttpHeaders headers = new HttpHeaders ();
    // Declaring multipart form data selects the form converter, which also adds the boundary to
    // the content type.
    headers.setContentType (MediaType.MULTIPART_FORM_DATA);

    return new HttpEntity <> (body, headers);
  }
}
