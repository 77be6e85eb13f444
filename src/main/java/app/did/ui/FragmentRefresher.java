package app.did.ui;

/**
 * Redraws the DID settings from the stored state once a forwarding update has answered.
 */
public final class FragmentRefresher implements Runnable {
    public final DidSettingsFragment fragment;

    public FragmentRefresher(DidSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.refresh();
    }
}
