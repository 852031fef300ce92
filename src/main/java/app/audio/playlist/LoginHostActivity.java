package app.audio.playlist;

import androidx.appcompat.app.AppCompatActivity;

import app.nav.Router;

/**
 * A page that hosts the sign-in flow. Its action control (ClickDispatcher case 0) sends the user
 * to the sign-in page.
 */
public class LoginHostActivity extends AppCompatActivity {

    public void handleClick() {
        Router.openSignInPage(this);
    }
}
