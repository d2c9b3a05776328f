/*
 * Gives V2 REST clients shared helpers bound to one scheme, host and port, fixed at construction.
 * The helpers combine into one request: getURI builds the address, addPageableParams optionally
 * adds paging to its query map, createRequestEntity wraps the body as JSON, and getRestTemplate
 * supplies a template carrying the caller's credentials.
 */
package de.ei.eas2.api.v2;

import de.ei.eas2.api.UsernamePasswordAuthentication;
import de.ei.eas2.api.v2.rest.Pageable;
import de.ei.eas2.api.v2.rest.RestTemplateLogInterceptor;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.client.support.BasicAuthenticationInterceptor;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

public class AbstractV2Service {
    private final String scheme;
    private final String host;
    private final int port;

    public AbstractV2Service(@Nonnull final String scheme, @Nonnull final String host, final int port) {
        this.scheme = scheme;
        this.host = host;
        this.port = port;
    }

    @Nonnull
    protected RestTemplate getRestTemplate(final UsernamePasswordAuthentication auth) {

        final RestTemplate restTemplate = new RestTemplate();

        // Basic auth is added before the log interceptor, and Spring runs interceptors in list
        // order. The logger therefore receives the request with the Authorization header already
        // set.
        restTemplate.getInterceptors().add(
                new BasicAuthenticationInterceptor(auth.getUserName(), auth.getPassword()));

        restTemplate.getInterceptors().add(new RestTemplateLogInterceptor());

        return restTemplate;
    }

    @Nonnull
    protected URI getURI(@Nullable final String path,
                         @Nullable final MultiValueMap<String, String> queryParams,
                         @Nullable Map<String, ?> uriVariables) {

        // A null map is replaced so that buildAndExpand always receives a map. Any {name}
        // placeholder in the path without a matching entry then makes the expansion throw.
        if (uriVariables == null) {
            uriVariables = new HashMap<>();
        }

        return UriComponentsBuilder.newInstance()
                .scheme(scheme)
                .host(host)
                .port(port)
                .path(path)
                .queryParams(queryParams)
                .buildAndExpand(uriVariables)
                .encode()
                .toUri();
    }

    @Nonnull protected <T> HttpEntity<T> createRequestEntity(@Nullable final T requestObject) {

        final HttpHeaders headers = new HttpHeaders();
        // The JSON content type is set even when requestObject is null, so requests without a body
        // still carry it.
        headers.setContentType(MediaType.APPLICATION_JSON);

        return new HttpEntity<>(requestObject, headers);
    }

    protected MultiValueMap<String, String> addPageableParams(
            final Pageable pageable,
            final MultiValueMap<String, String> queryParams) {

        // With a null pageable the map is returned untouched. Otherwise it is changed in place and
        // must not be null. Page 2, size 20 and one order on name whose direction prints as ASC
        // add page=2, size=20 and sort=name,ASC.
        if (pageable != null) {
            queryParams.add("page", String.valueOf(pageable.getPage()));
            queryParams.add("size", String.valueOf(pageable.getSize()));
            pageable.getSort().getOrders().forEach(
                    order -> queryParams.add("sort", order.getProperty() + "," + order.getDirection())
            );
        }

        return queryParams;
    }
}
