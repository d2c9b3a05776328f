/*
 * Client for a partner's certificate endpoints, with calls to list, fetch, create, update and
 * delete. Each method fills a map of path variables, builds a URI from the shared template through
 * the inherited getURI, and sends the call through a RestTemplate taken from getRestTemplate(auth)
 * on every call. Create and update wrap their request object with createRequestEntity, and the
 * other calls send no body. The nested testable subclass overrides getRestTemplate so that tests
 * can inject a template.
 */
package de.ei.eas2.api.v2.partner.cerficate;

import de.ei.eas2.api.UsernamePasswordAuthentication;
import de.ei.eas2.api.v2.AbstractV2Service;

import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestTemplate;

public class PartnerCertificateV2Service extends AbstractV2Service
{
    /**
     * Path template with a {pid} placeholder; the single-certificate calls append /{alias} and
     * then also put alias into the variable map.
     */
    public static final String REST_V2_PARTNERS_CERTIFICATES = "/rest/v2/partners/{pid}/certificates";

    public PartnerCertificateV2Service(@Nonnull final String scheme, @Nonnull final String host, final int port)
    {
        super(scheme, host, port);
    }

    @Nullable
    public List<PartnerCertificateGetResponse> getPartnerCertificates(@Nonnull final String partnerId, @Nonnull final UsernamePasswordAuthentication auth)
    {
        final Map<String, Object> uriVariables = new HashMap<>();
        uriVariables.put("pid", partnerId);

        final URI uri = getURI(REST_V2_PARTNERS_CERTIFICATES, null, uriVariables);
        // Uses exchange with a ParameterizedTypeReference because List.class alone would lose the
        // element type, while the anonymous subclass keeps List<PartnerCertificateGetResponse> for
        // reading the body.
        return getRestTemplate(auth).exchange(uri, HttpMethod.GET, null, new ParameterizedTypeReference<List<PartnerCertificateGetResponse>>() {}).getBody();
    }

    @Nullable
    public PartnerCertificateGetResponse getPartnerCertificate(@Nonnull final String partnerId, @Nonnull final String alias, @Nonnull final UsernamePasswordAuthentication auth)
    {
        final Map<String, Object> uriVariables = new HashMap<>();
        uriVariables.put("pid", partnerId);
        uriVariables.put("alias", alias);

        final URI uri = getURI(REST_V2_PARTNERS_CERTIFICATES + "/{alias}", null, uriVariables);
        // getForEntity sends a GET with no body; the response body may be absent, which is why the
        // result is @Nullable.
        return getRestTemplate(auth).getForEntity(uri, PartnerCertificateGetResponse.class).getBody();
    }

    @Nullable
    public PartnerCertificateGetResponse createPartnerCertificate(@Nonnull final String partnerId, @Nonnull final PartnerCertificateCreateRequest createRequest, @Nonnull final UsernamePasswordAuthentication auth)
    {
        final Map<String, Object> uriVariables = new HashMap<>();
        uriVariables.put("pid", partnerId);

        final URI uri = getURI(REST_V2_PARTNERS_CERTIFICATES, null, uriVariables);
        // POST to the collection path, with the returned body read as a
        // PartnerCertificateGetResponse.
        return getRestTemplate(auth).exchange(uri, HttpMethod.POST, createRequestEntity(createRequest), PartnerCertificateGetResponse.class).getBody();
    }

    @Nullable
    public PartnerCertificateGetResponse updatePartnerCertificate(@Nonnull final String partnerId, @Nonnull final String alias, @Nonnull final PartnerCertificateUpdateRequest updateRequest, @Nonnull final UsernamePasswordAuthentication auth)
    {
        final Map<String, Object> uriVariables = new HashMap<>();
        uriVariables.put("pid", partnerId);
        uriVariables.put("alias", alias);

        final URI uri = getURI(REST_V2_PARTNERS_CERTIFICATES + "/{alias}", null, uriVariables);
        // PUT to the alias path; the alias comes from the path and not from the update request.
        return getRestTemplate(auth).exchange(uri, HttpMethod.PUT, createRequestEntity(updateRequest), PartnerCertificateGetResponse.class).getBody();
    }

    public void deletePartnerCertificate(@Nonnull final String partnerId, @Nonnull final String alias, @Nonnull final UsernamePasswordAuthentication auth)
    {
        final Map<String, Object> uriVariables = new HashMap<>();
        uriVariables.put("pid", partnerId);
        uriVariables.put("alias", alias);

        final URI uri = getURI(REST_V2_PARTNERS_CERTIFICATES + "/{alias}", null, uriVariables);
        // delete gives back no response body, so this method returns nothing.
        getRestTemplate(auth).delete(uri);
    }

    /**
     * Test subclass that ignores the authentication argument and returns the RestTemplate given to
     * its constructor, so every inherited call goes through that template.
     */
    public static class PartnerCertificateV2ServiceTestable extends PartnerCertificateV2Service
    {
        private final RestTemplate mockRestTemplate;

        public PartnerCertificateV2ServiceTestable(final String scheme, final String host, final int port, final RestTemplate mockRestTemplate)
        {
            super(scheme, host, port);
            this.mockRestTemplate = mockRestTemplate;
        }

        @Override
        @Nonnull
        protected RestTemplate getRestTemplate(final UsernamePasswordAuthentication authentication)
        {
            return this.mockRestTemplate;
        }
    }

}
