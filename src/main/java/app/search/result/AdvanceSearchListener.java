/*
 * Gets each search outcome: an exception on failure, otherwise a null exception and the result.
 */
package app.search.result;

public interface AdvanceSearchListener {

    public void onResult(Exception exc, AdvanceSearchResult result);
}
