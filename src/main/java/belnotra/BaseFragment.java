package belnotra;

public abstract class BaseFragment extends androidx.fragment.app.l_2 {

    /**
     * Flag for subclasses; this class never reads or sets it.
     */
    public boolean enabled;

}
