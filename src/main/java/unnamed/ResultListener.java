/*
 * Callback for a final string result and for numbered progress steps.
 */
package unnamed;

public interface ResultListener {
	public abstract void onResult(String result);

	public abstract void onProgress(int step);
}
