/*
 * Abstract FragmentActivity subclass adding only a public, mutable enabled flag.
 */
package belnotra;

public abstract class BaseFragment extends androidx.fragment.app.FragmentActivity {

    public boolean enabled;

}
