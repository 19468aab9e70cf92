package app.dratelor;

/**
 * The tab bar's listener under the app's own name.
 */
public interface OnTabSelectListener extends com.flyco.tablayout.listener.OnTabSelectListener {
}
