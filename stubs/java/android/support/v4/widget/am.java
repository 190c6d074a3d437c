// Stand-in for the support library's SwipeRefreshLayout.OnRefreshListener, under its obfuscated
// top-level name.
package android.support.v4.widget;

public interface am {
	/** onRefresh */
	void a();
}
