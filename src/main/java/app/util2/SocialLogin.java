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
        // Read off the main thread; an unset token gives "" (RxJava refuses a null value).
        return Single.fromCallable(() -> accessToken != null ? accessToken : "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
