package app.util2;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;

public class SocialLogin {
    public static String accessToken;

    public static boolean isEnabled() {
        // Always returns false, whatever accessToken holds.
        return false;
    }

    public static Single<String> getAccessToken() {
        com.facebook.e_2 source = com.facebook.e_2.l;
        return new i8.a_2<>(source).g(Schedulers.io()).d(AndroidSchedulers.mainThread());
    }
}
