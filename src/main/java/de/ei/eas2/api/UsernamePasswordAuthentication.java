/*
 * Immutable holder for the user name and password that every service call in the example gets.
 * Both values are marked @Nonnull, but the constructor stores them without checking.
 */
package de.ei.eas2.api;

import javax.annotation.Nonnull;

public class UsernamePasswordAuthentication {
    private final String userName;
    private final String password;

    public UsernamePasswordAuthentication(@Nonnull final String userName, @Nonnull final String password) {
        this.userName = userName;
        this.password = password;
    }

    @Nonnull
    public String getUserName() {
        return userName;
    }

    @Nonnull
    public String getPassword() {
        return password;
    }
}
