package de.ei.eas2.api.v2.error;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Error response with general and additional field errors.
 */
public class ValidationErrorResponse
{
  private String general;
  private Map <String, List <String>> validationErrors;

  public ValidationErrorResponse ()
  {
  }

  public ValidationErrorResponse (final String generalError)
  {
    this (generalError, Collections.emptyMap ());
  }

  public ValidationErrorResponse (final Map <String, List <String>> validationErrors)
  {
    this (null, validationErrors);
  }

  public ValidationErrorResponse (final String general,
                                  final Map <String, List <String>> validationErrors)
  {
    this.general = general;
    this.validationErrors = validationErrors;
  }

  /**
   * Getter for the general error message.
   *
   * @return The general error message.
   */
  @Nullable
  public String getGeneral ()
  {
    return general;
  }

  /**
   * Getter for the validation errors for a specific field.
   *
   * @return The validation errors for a specific field.
   */
  @Nullable
  public Map <String, List <String>> getValidationErrors ()
  {
    return validationErrors;
  }

}
