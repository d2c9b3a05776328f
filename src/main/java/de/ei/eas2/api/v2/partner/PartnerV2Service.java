/*
 * Client for the partner REST endpoints. Listing and deletion use the base partners path, while
 * get, create and update each come in three variants for the email, http and AS2 sub-paths. Every
 * call follows the same steps: build a URI with the inherited getURI from a path, optional query
 * parameters and an optional "id" path variable, call the RestTemplate that getRestTemplate
 * returns for the given credentials, and hand back the response body. Any exception is logged
 * together with the URI and rethrown unchanged, so callers see the original failure.
 */
package de.ei.eas2.api.v2.partner;

import de.ei.eas2.api.UsernamePasswordAuthentication;
import de.ei.eas2.api.v2.AbstractV2Service;
import de.ei.eas2.api.v2.partner.eas2.Eas2PartnerCreateRequest;
import de.ei.eas2.api.v2.partner.eas2.Eas2PartnerGetResponse;
import de.ei.eas2.api.v2.partner.eas2.Eas2PartnerUpdateRequest;
import de.ei.eas2.api.v2.partner.email.EmailPartnerCreateRequest;
import de.ei.eas2.api.v2.partner.email.EmailPartnerGetResponse;
import de.ei.eas2.api.v2.partner.email.EmailPartnerUpdateRequest;
import de.ei.eas2.api.v2.partner.http.HttpPartnerCreateRequest;
import de.ei.eas2.api.v2.partner.http.HttpPartnerGetResponse;
import de.ei.eas2.api.v2.partner.http.HttpPartnerUpdateRequest;
import de.ei.eas2.api.v2.rest.Pageable;

import java.net.URI;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class PartnerV2Service extends AbstractV2Service {

    private static final Logger LOGGER = LoggerFactory.getLogger(PartnerV2Service.class);

    // General Partner
    private static final String PARTNER_V2_PATH = "/rest/v2/partners";
    // Partners email
    private static final String EMAIL_PARTNER_PATH = "/rest/v2/partners/email";
    // Partners http
    private static final String HTTP_PARTNER_PATH = "/rest/v2/partners/http";
    // Partners as2
    private static final String AS2_PARTNER_PATH ="/rest/v2/partners/as2";

    /**
     * Only hands scheme, host and port to AbstractV2Service; no request is made here.
     */
    public PartnerV2Service(@Nonnull String scheme, @Nonnull String host, int port) {
        super(scheme, host, port);
    }

    /**
     * Lists partners, optionally filtered and paged. Query parameters come from getQueryParams, so
     * when the search request is null, only what addPageableParams contributes for the given
     * Pageable is sent.
     */
    @Nullable
    public List<PartnerGetResponse> getPartners(@Nullable PartnerSearchRequest partnerSearchRequest, @Nullable Pageable pageable, @Nonnull UsernamePasswordAuthentication auth) {
        URI uri = getURI(PARTNER_V2_PATH, getQueryParams(partnerSearchRequest, pageable), null);
        try {
            // The anonymous ParameterizedTypeReference subclass carries List<PartnerGetResponse>
            // to Spring at run time; without it, the elements could not be bound to
            // PartnerGetResponse.
            ResponseEntity<List<PartnerGetResponse>> responseEntity =
                    getRestTemplate(auth).exchange(uri, HttpMethod.GET, null, new ParameterizedTypeReference<List<PartnerGetResponse>>() {});
            // getBody is null when the server sends no body, hence the @Nullable on this and the
            // other returning methods.
            return responseEntity.getBody();
        } catch (Exception e) {
            // Catching Exception and rethrowing e compiles without a throws clause because the try
            // block throws only unchecked exceptions; the catch only adds a log line naming the
            // URI.
            LOGGER.error(String.format("Unable to retrieve data from rest url '%s'.", uri), e);
            throw e;
        }
    }

    /**
     * Reads one email partner. The id is not concatenated into the path but passed as the value of
     * the {id} placeholder through the uriVariables map given to getURI.
     */
    @Nullable
    public EmailPartnerGetResponse getEmailPartner(@Nonnull String partnerId, @Nonnull UsernamePasswordAuthentication auth) {
        HashMap<String, Object> uriVariables = new HashMap<>();
        uriVariables.put("id", partnerId);
        URI uri = getURI(EMAIL_PARTNER_PATH + "/{id}", null, uriVariables);
        try {
            // getForEntity sends a GET and binds the body directly to EmailPartnerGetResponse, so
            // no type reference is needed for a non-generic type.
            ResponseEntity<EmailPartnerGetResponse> responseEntity =
                    getRestTemplate(auth).getForEntity(uri, EmailPartnerGetResponse.class);
            return responseEntity.getBody();
        } catch (Exception e) {
            LOGGER.error(String.format("Unable to retrieve data from rest url '%s'.", uri), e);
            throw e;
        }
    }

    /**
     * Creates an email partner with a POST to the collection path, with no id variable. The
     * request is wrapped by the inherited createRequestEntity, and the server's view of the new
     * partner is returned.
     */
    @Nullable
    public EmailPartnerGetResponse createEmailPartner(@Nonnull EmailPartnerCreateRequest createRequest, @Nonnull UsernamePasswordAuthentication auth) {
        URI uri = getURI(EMAIL_PARTNER_PATH, null, null);
        try {
            ResponseEntity<EmailPartnerGetResponse> responseEntity =
                    getRestTemplate(auth).postForEntity(
                            uri,
                            createRequestEntity(createRequest),
                            EmailPartnerGetResponse.class);
            return responseEntity.getBody();
        } catch (Exception e) {
            LOGGER.error(String.format("Unable to retrieve data from rest url '%s'.", uri), e);
            throw e;
        }
    }

    /**
     * Updates by id with a PUT through exchange rather than RestTemplate.put, because put returns
     * nothing while exchange yields a ResponseEntity whose body is the updated partner.
     */
    @Nullable
    public EmailPartnerGetResponse updateEmailPartner(@Nonnull String partnerId,
                                                      @Nonnull EmailPartnerUpdateRequest updateRequest,
                                                      @Nonnull UsernamePasswordAuthentication auth) {
        HashMap<String, Object> uriVariables = new HashMap<>();
        uriVariables.put("id", partnerId);
        URI uri = getURI(EMAIL_PARTNER_PATH + "/{id}", null, uriVariables);
        try {
            ResponseEntity<EmailPartnerGetResponse> responseEntity =
                    getRestTemplate(auth).exchange(
                            uri,
                            HttpMethod.PUT,
                            createRequestEntity(updateRequest),
                            EmailPartnerGetResponse.class);
            return responseEntity.getBody();
        } catch (Exception e) {
            LOGGER.error(String.format("Unable to retrieve data from rest url '%s'.", uri), e);
            throw e;
        }
    }

    /**
     * Same steps as getEmailPartner, against HTTP_PARTNER_PATH and bound to
     * HttpPartnerGetResponse.
     */
    @Nullable
    public HttpPartnerGetResponse getHttpPartner(@Nonnull String partnerId, @Nonnull UsernamePasswordAuthentication auth) {
        HashMap<String, Object> uriVariables = new HashMap<>();
        uriVariables.put("id", partnerId);
        URI uri = getURI(HTTP_PARTNER_PATH + "/{id}", null, uriVariables);
        try {
            ResponseEntity<HttpPartnerGetResponse> responseEntity =
                    getRestTemplate(auth).getForEntity(uri, HttpPartnerGetResponse.class);
            return responseEntity.getBody();
        } catch (Exception e) {
            LOGGER.error(String.format("Unable to retrieve data from rest url '%s'.", uri), e);
            throw e;
        }
    }

    /**
     * Same POST flow as createEmailPartner, against HTTP_PARTNER_PATH.
     */
    @Nullable
    public HttpPartnerGetResponse createHttpPartner(@Nonnull HttpPartnerCreateRequest createRequest, @Nonnull UsernamePasswordAuthentication auth) {
        URI uri = getURI(HTTP_PARTNER_PATH, null, null);
        try {
            ResponseEntity<HttpPartnerGetResponse> responseEntity =
                    getRestTemplate(auth).postForEntity(
                            uri,
                            createRequestEntity(createRequest),
                            HttpPartnerGetResponse.class);
            return responseEntity.getBody();
        } catch (Exception e) {
            LOGGER.error(String.format("Unable to retrieve data from rest url '%s'.", uri), e);
            throw e;
        }
    }

    /**
     * Same PUT-via-exchange flow as updateEmailPartner, against HTTP_PARTNER_PATH.
     */
    @Nullable
    public HttpPartnerGetResponse updateHttpPartner(@Nonnull String partnerId,
                                              @Nonnull HttpPartnerUpdateRequest updateRequest,
                                              @Nonnull UsernamePasswordAuthentication auth) {
        HashMap<String, Object> uriVariables = new HashMap<>();
        uriVariables.put("id", partnerId);
        URI uri = getURI(HTTP_PARTNER_PATH + "/{id}", null, uriVariables);
        try {
            ResponseEntity<HttpPartnerGetResponse> responseEntity =
                    getRestTemplate(auth).exchange(
                            uri,
                            HttpMethod.PUT,
                            createRequestEntity(updateRequest),
                            HttpPartnerGetResponse.class);
            return responseEntity.getBody();
        } catch (Exception e) {
            LOGGER.error(String.format("Unable to retrieve data from rest url '%s'.", uri), e);
            throw e;
        }
    }

    /**
     * Same GET flow for AS2 partners; the path segment is "as2" while the request and response
     * types carry the Eas2 prefix.
     */
    @Nullable
    public Eas2PartnerGetResponse getAs2Partner(@Nonnull String partnerId, @Nonnull UsernamePasswordAuthentication auth) {
        HashMap<String, Object> uriVariables = new HashMap<>();
        uriVariables.put("id", partnerId);
        URI uri = getURI(AS2_PARTNER_PATH + "/{id}", null, uriVariables);
        try {
            ResponseEntity<Eas2PartnerGetResponse> responseEntity =
                    getRestTemplate(auth).getForEntity(uri, Eas2PartnerGetResponse.class);
            return responseEntity.getBody();
        } catch (Exception e) {
            LOGGER.error(String.format("Unable to retrieve data from rest url '%s'.", uri), e);
            throw e;
        }
    }

    /**
     * Same POST flow as the other create methods, against AS2_PARTNER_PATH.
     */
    @Nullable
    public Eas2PartnerGetResponse createAs2Partner(@Nonnull Eas2PartnerCreateRequest createRequest, @Nonnull UsernamePasswordAuthentication auth) {
        URI uri = getURI(AS2_PARTNER_PATH, null, null);
        try {
            ResponseEntity<Eas2PartnerGetResponse> responseEntity =
                    getRestTemplate(auth).postForEntity(
                            uri,
                            createRequestEntity(createRequest),
                            Eas2PartnerGetResponse.class);
            return responseEntity.getBody();
        } catch (Exception e) {
            LOGGER.error(String.format("Unable to retrieve data from rest url '%s'.", uri), e);
            throw e;
        }
    }

    /**
     * Same PUT-via-exchange flow as the other update methods, against AS2_PARTNER_PATH.
     */
    @Nullable
    public Eas2PartnerGetResponse updateAs2Partner(@Nonnull String partnerId,
                                              @Nonnull Eas2PartnerUpdateRequest updateRequest,
                                              @Nonnull UsernamePasswordAuthentication auth) {
        HashMap<String, Object> uriVariables = new HashMap<>();
        uriVariables.put("id", partnerId);
        URI uri = getURI(AS2_PARTNER_PATH + "/{id}", null, uriVariables);
        try {
            ResponseEntity<Eas2PartnerGetResponse> responseEntity =
                    getRestTemplate(auth).exchange(
                            uri,
                            HttpMethod.PUT,
                            createRequestEntity(updateRequest),
                            Eas2PartnerGetResponse.class);
            return responseEntity.getBody();
        } catch (Exception e) {
            LOGGER.error(String.format("Unable to retrieve data from rest url '%s'.", uri), e);
            throw e;
        }
    }

    /**
     * Deletes by id on the general partners path, whatever the partner kind. RestTemplate.delete
     * returns nothing, so success is signalled only by the absence of an exception.
     */
    public void deletePartner(@Nonnull String partnerId,
                              @Nonnull UsernamePasswordAuthentication auth) {
        HashMap<String, Object> uriVariables = new HashMap<>();
        uriVariables.put("id", partnerId);
        // An empty map is passed to getURI here, while the other single-partner calls pass null
        // for the query parameters.
        MultiValueMap<String, String> queryParams = new LinkedMultiValueMap<>();
        URI uri = getURI(PARTNER_V2_PATH + "/{id}", queryParams, uriVariables);
        try {
            getRestTemplate(auth).delete(uri);
        } catch (Exception e) {
            LOGGER.error(String.format("Unable to retrieve data from rest url '%s'.", uri), e);
            throw e;
        }
    }

    @Nonnull
    private MultiValueMap<String, String> getQueryParams(PartnerSearchRequest partnerSearchRequest, Pageable pageable) {
        MultiValueMap<String, String> queryParams = new LinkedMultiValueMap<>();
        if(partnerSearchRequest != null) {
            if(partnerSearchRequest.getCustomerNumber() != null) {
                queryParams.add("customerNumber", partnerSearchRequest.getCustomerNumber());
            }
            if(partnerSearchRequest.getId() != null) {
                queryParams.add("id", partnerSearchRequest.getId());
            }
            if(partnerSearchRequest.getCertificateAlias() != null) {
                queryParams.add("certificateAlias", partnerSearchRequest.getCertificateAlias());
            }
        }

        return addPageableParams(pageable, queryParams);
    }
}
