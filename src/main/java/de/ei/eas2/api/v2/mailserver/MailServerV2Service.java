/*
 * Fetches the list of mail servers over REST, optionally filtered by type. getMailServers turns
 * the search request into query parameters with getQueryParams and builds the URI through the
 * inherited getURI. It then sends a GET with the RestTemplate that getRestTemplate returns for the
 * given credentials, and returns the deserialized body. Any failure is logged together with the
 * URI and rethrown unchanged.
 */
package de.ei.eas2.api.v2.mailserver;

import de.ei.eas2.api.UsernamePasswordAuthentication;
import de.ei.eas2.api.v2.AbstractV2Service;

import java.net.URI;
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

public class MailServerV2Service extends AbstractV2Service {

    private static final Logger LOGGER = LoggerFactory.getLogger(MailServerV2Service.class);

    private static final String MAIL_SERVER_V2_PATH ="/rest/v2/mailServers";

    public MailServerV2Service(@Nonnull String scheme, @Nonnull String host, int port) {
        super(scheme, host, port);
    }

    @Nullable
    public List<MailServerGetResponse> getMailServers(@Nullable MailServerSearchRequest searchRequest, @Nonnull UsernamePasswordAuthentication auth) {
        URI uri = getURI(MAIL_SERVER_V2_PATH, getQueryParams(searchRequest), null);
        try {

            // The anonymous ParameterizedTypeReference subclass carries the generic type
            // List<MailServerGetResponse> to Spring at run time, so array elements are bound to
            // MailServerGetResponse rather than to plain maps.
            ResponseEntity<List<MailServerGetResponse>> responseEntity =
                    getRestTemplate(auth).exchange(uri, HttpMethod.GET, null, new ParameterizedTypeReference<List<MailServerGetResponse>>() {});
            // The body is null when the response has none, which is why the method is marked
            // @Nullable.
            return responseEntity.getBody();
        } catch (Exception e) {
            LOGGER.error(String.format("Unable to retrieve data from rest url '%s'.", uri), e);
            throw e;
        }
    }

    /**
     * Returns an empty map, so no filter is sent, when the request or its type is null; otherwise
     * the map holds a single "type" entry with the type's toString() value.
     */
    private MultiValueMap<String, String> getQueryParams(@Nullable MailServerSearchRequest searchRequest) {
        MultiValueMap<String, String> queryParams = new LinkedMultiValueMap<>();
        if(searchRequest != null) {
            if(searchRequest.getType() != null) {
                queryParams.add("type", searchRequest.getType().toString());
            }
        }
        return queryParams;
    }
}
