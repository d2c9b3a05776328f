/*
 * Adds nothing to HttpPartnerBase, so it is sent with exactly the inherited fields.
 */
package de.ei.eas2.api.v2.partner.http;

public class HttpPartnerCreateRequest extends HttpPartnerBase
{
}
