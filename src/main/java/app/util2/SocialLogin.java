package app.util2;

public class SocialLogin {
    public static String accessToken;

    public static boolean isEnabled() {
        // Always returns false, whatever accessToken holds.
        return false;
    }

    public static v7.q_2<String> getAccessToken() {
        com.facebook.e_2 source = com.facebook.e_2.l;
        return new i8.a_2<>(source).g(q8.a_2.c).d(w7.a_2.a());
    }
}
