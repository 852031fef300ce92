package app.jsresults;

import app.core2.UserResponse;

/**
 * The user profile the page asks for; null when it could not be loaded.
 */
public class ProfileResult {
    public UserResponse.UserData profile;
}
