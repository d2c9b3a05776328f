/*
 * Mutable bean for one server interface: its name and an active flag that reads false until set.
 */
package de.ei.eas2.api.v2.interfaces;

/**
 * An interface of the e-AS2 server.
 */
public class InterfaceGetResponse
{
  private String name;
  private boolean active;

  public String getName ()
  {
    return name;
  }

  public void setName (final String name)
  {
    this.name = name;
  }

  public boolean isActive ()
  {
    return active;
  }

  public void setActive (final boolean active)
  {
    this.active = active;
  }
}
