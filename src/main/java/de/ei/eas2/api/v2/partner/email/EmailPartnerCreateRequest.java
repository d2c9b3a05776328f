/*
 * Adds nothing to EmailPartnerBase, so it is sent with exactly the inherited fields.
 */
package de.ei.eas2.api.v2.partner.email;

public class EmailPartnerCreateRequest extends EmailPartnerBase
{
}
