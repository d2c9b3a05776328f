package de.ei.eas2.api.v2.interfaces;

import javax.annotation.Nullable;

/**
 * Search parameters for the interfaces.
 */
public class InterfaceSearchRequest
{
  private Boolean active;

  /**
   * Returns the active flag to filter by.
   *
   * @return the active flag, null for all interfaces
   */
  @Nullable
  public Boolean getActive ()
  {
    return active;
  }

  public void setActive (@Nullable final Boolean active)
  {
    this.active = active;
  }
}
