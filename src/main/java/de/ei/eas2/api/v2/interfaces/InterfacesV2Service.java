package de.ei.eas2.api.v2.interfaces;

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
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Interfaces v2 rest service
 */
@SuppressWarnings ("unused")
public class InterfacesV2Service extends AbstractV2Service
{
  private static final Logger LOGGER = LoggerFactory.getLogger (InterfacesV2Service.class);

  private static final String INTERFACES_V2_PATH = "/rest/v2/interfaces";

  /**
   * Instantiates a new interfaces rest service with the given server base url.
   *
   * @param scheme the server url scheme, http or https
   * @param host the server host domain
   * @param port the server port
   */
  public InterfacesV2Service (@Nonnull final String scheme, @Nonnull final String host, final int port)
  {
    super (scheme, host, port);
  }

  /**
   * Returns interfaces.
   *
   * @param searchRequest The search request containing search parameters for any api call.
   * @param auth Authentication used for rest call.
   *
   * @return Returns a {@link List} with all available interfaces.
   */
  @Nullable
  public List <InterfaceGetResponse> getInterfaces (@Nullable final InterfaceSearchRequest searchRequest,
                                                    @Nonnull final UsernamePasswordAuthentication auth)
  {
    final URI uri = getURI (INTERFACES_V2_PATH, getQueryParams (searchRequest), null);

    try
    {
      // A ParameterizedTypeReference keeps the List element type for deserialisation.
      return getRestTemplate (auth).exchange (uri, HttpMethod.GET, null, new ParameterizedTypeReference <List <InterfaceGetResponse>> () {}).getBody ();
    }
    catch (final Exception e)
    {
      // The failing URI is logged with the exception, then the same exception is rethrown
      // unchanged; only unchecked exceptions can reach here, so no throws clause is needed.
      LOGGER.error (String.format ("Unable to retrieve data from rest url '%s'.", uri), e);

      throw e;
    }
  }

  /**
   * Returns multi value map filled with query parameters from {@link InterfaceSearchRequest}.
   *
   * @param searchRequest <code>InterfaceSearchRequest</code>
   * @return <code>MultiValueMap</code>
   */
  private MultiValueMap <String, String> getQueryParams (@Nullable final InterfaceSearchRequest searchRequest)
  {
    final MultiValueMap <String, String> queryParams = new LinkedMultiValueMap <> ();

    // The active filter is sent only when set; with a null request or a null flag the map stays
    // empty.
    if (searchRequest != null && searchRequest.getActive () != null)
    {
      // The flag is sent as "true" or "false" via toString.
      queryParams.add ("active", searchRequest.getActive ().toString ());
    }

    return queryParams;
  }
}
